package hydraulic.config

import com.typesafe.config.Config

/**
 * Adds derived values to a config view: [BaseConfigView] hands it the part of the file it reads, and uses what
 * [enhance] returns as a fallback below the file's own values, above the view's defaults.
 */
interface ConfigEnhancer {
    /** The path of the part being read, or null for the whole file; set before [enhance] is called. */
    fun setSubPath(subPath: String?)

    /** Returns the extra values for [config], which is the file plus defaults with references resolved where they can be. */
    fun enhance(config: Config): Config
}
