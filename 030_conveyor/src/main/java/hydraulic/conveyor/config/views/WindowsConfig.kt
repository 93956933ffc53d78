package hydraulic.conveyor.config.views

import com.typesafe.config.Config
import hydraulic.config.BaseConfigView

/** Views of the Windows settings, `app.windows`. */
class WindowsConfig {
    /** The package manifests, `app.windows.manifests`. */
    class Manifests(config: Config) : BaseConfigView(config, "app.windows.manifests") {
        /** Whether rendered manifests are checked before use. */
        val validate: Boolean = this.config.getBoolean("validate")

        val msix = MSIXConfig(outerConfig)
    }
}
