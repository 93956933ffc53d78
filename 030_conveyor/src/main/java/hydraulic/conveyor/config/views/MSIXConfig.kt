package hydraulic.conveyor.config.views

import com.typesafe.config.Config
import dev.hydraulic.types.machines.CPUArchitecture
import hydraulic.config.BaseConfigView
import hydraulic.config.read

/** The MSIX package settings, `app.windows.manifests.msix`; defaults in MSIXConfig.defaults.conf. */
class MSIXConfig(config: Config) : BaseConfigView(config, "app.windows.manifests.msix") {
    /** A whole manifest to use as it is, instead of rendering one. */
    val content: String? = this.config.read("content")
    val languages: List<String> = this.config.getStringList("languages")
    /** Capabilities, with a namespace prefix where needed, e.g. `rescap:runFullTrust` or `internetClient`. */
    val capabilities: List<String> = this.config.getStringList("capabilities")
    val displayName: String = this.config.getString("display-name")
    val description: String? = this.config.read("description")
    /** The package's processor, `x86-64` or `aarch64`; null for any. */
    val cpu: CPUArchitecture? = this.config.read<String>("cpu")?.let { CPUArchitecture.valueOf(it.uppercase().replace('-', '_')) }
    val codePage: String = this.config.getString("code-page")
    val identityName: String = this.config.getString("identity-name")
    /** Extra XML inside the GUI application's `<Extensions>`. */
    val extensionsXML: String? = this.config.read("extensions-xml")
    val backgroundColor: String = this.config.getString("background-color")
    /** The publisher's display name; "Self published" if null. */
    val vendor: String? = this.config.read("vendor")
    /** The version as four numbers, e.g. `1.2.0.0`. */
    val versionQuad: String = this.config.getString("version-quad")
    val minVersion: String = this.config.getString("min-version")
    val maxVersionTested: String = this.config.getString("max-version-tested")
}
