package hydraulic.config

import com.typesafe.config.Config
import com.typesafe.config.ConfigRenderOptions
import com.typesafe.config.ConfigResolveOptions

/** The config with every reference resolved that can be; the others stay as they are. */
val Config.partiallyResolved: Config
    get() = resolve(ConfigResolveOptions.defaults().setAllowUnresolved(true))

/** The config rendered as indented JSON, without comments. */
val Config.json: String
    get() = root().render(ConfigRenderOptions.concise().setFormatted(true).setJson(true))
