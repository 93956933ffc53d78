package hydraulic.config

import com.typesafe.config.Config

/** Config helpers for Java callers. */
object ConfigUtilities {
    /** The config rendered as indented JSON. */
    @JvmStatic
    fun getJson(config: Config): String = config.json
}
