/*
 * Builds the text of a Windows MSIX package manifest from the manifest settings and the signing
 * certificate's subject name. The public render call delegates to renderUnvalidated and then
 * validates the result when the config asks for it. Rendering builds the XML fragments first:
 * resources, capabilities, extensions and one Application element per launcher. It then fills the
 * Package template with String.format, so any literal '%' in user text must be doubled first. The
 * startOnLogin flag is mutable state, and it only takes effect if it is set before render is
 * called.
 */
package hydraulic.conveyor.win

import hydraulic.conveyor.app.xmlEscapeForAttribute
import hydraulic.conveyor.config.views.MSIXConfig
import hydraulic.conveyor.config.views.WindowsConfig
import hydraulic.conveyor.tasks.win.WindowsMSIXTask
import hydraulic.kotlin.utils.text.joinToLines
import hydraulic.kotlin.utils.text.splitToLineSequence
import java.nio.file.Path
import javax.security.auth.x500.X500Principal

class MSIXManifestRenderer(val config: WindowsConfig.Manifests) {
    private val msixConfig = config.msix
    /**
     * When true, a startup-task extension is added to the GUI launcher's extensions. It is read
     * only while rendering.
     */
    var startOnLogin: Boolean = false

    /**
     * An executable to expose as an application; gui marks the one that gets the full app list
     * entry and the extra extensions.
     */
    class Launcher(val exeName: String, val gui: Boolean): Comparable<Launcher> {
        /**
         * Ordering and equality for sorted sets use only exeName, so two launchers with the same
         * exeName count as one.
         */
        override operator fun compareTo(other: Launcher) = exeName.compareTo(other.exeName)
    }

    /** Generate an appxmanifest.xml file for MSIX. */
    fun render(x500Principal: X500Principal, launchers: List<Launcher>): String {
        // A custom manifest returned unchanged by renderUnvalidated still goes through validation
        // here.
        val manifest = renderUnvalidated(x500Principal, launchers)
        if (config.validate) validateMSIXManifest(manifest)
        return manifest
    }

    /**
     * Throws if launchers is empty, or if the number of gui launchers is not exactly one. Both
     * checks run before a custom manifest is returned.
     */
    private fun renderUnvalidated(x500Principal: X500Principal, launchers: List<Launcher>): String {
        require(launchers.isNotEmpty())
        // Exactly one launcher must be the GUI app.
        val guiLauncher = launchers.single { it.gui }

        // Custom content skips every setting below, including startOnLogin and the launcher list.
        msixConfig.content?.let { return it } // We have custom XML here, don't mess with it.

        // Languages are sorted, so ["fr", "en-US"] emits en-US first. trimEnd strips whatever
        // trails the last entry, so the %s slot adds no blank line.
        val resourcesXML = joinToLines(msixConfig.languages.sorted().map {
            "    <Resource Language=\"$it\" />"
        }).trimEnd()

        // A prefix before ':' becomes an element prefix. "rescap:runFullTrust" renders as
        // <rescap:Capability Name="runFullTrust" />, while "internetClient" renders as an
        // unprefixed <Capability Name="internetClient" />.
        val capabilitiesXML = joinToLines(msixConfig.capabilities.sorted().map {
            val rescap = if (':' in it) it.substringBefore(':') + ':' else ""
            "    <${rescap}Capability Name=\"${it.substringAfter(':')}\" />"
        }).trimEnd()

        // Every prefix here is declared on the Package element, so capabilities and extensions may
        // use any of them.
        val namespaces = mapOf(
            "com" to "http://schemas.microsoft.com/appx/manifest/com/windows10",
            "com2" to "http://schemas.microsoft.com/appx/manifest/com/windows10/2",
            "desktop" to "http://schemas.microsoft.com/appx/manifest/desktop/windows10",
            "desktop2" to "http://schemas.microsoft.com/appx/manifest/desktop/windows10/2",
            "desktop3" to "http://schemas.microsoft.com/appx/manifest/desktop/windows10/3",
            "desktop4" to "http://schemas.microsoft.com/appx/manifest/desktop/windows10/4",
            "desktop5" to "http://schemas.microsoft.com/appx/manifest/desktop/windows10/5",
            "desktop6" to "http://schemas.microsoft.com/appx/manifest/desktop/windows10/6",
            "desktop7" to "http://schemas.microsoft.com/appx/manifest/desktop/windows10/7",
            "desktop8" to "http://schemas.microsoft.com/appx/manifest/desktop/windows10/8",
            "desktop9" to "http://schemas.microsoft.com/appx/manifest/desktop/windows10/9",
            "f2" to "http://schemas.microsoft.com/appx/manifest/foundation/windows10/2",
            "rescap" to "http://schemas.microsoft.com/appx/manifest/foundation/windows10/restrictedcapabilities",
            "rescap2" to "http://schemas.microsoft.com/appx/manifest/foundation/windows10/restrictedcapabilities/2",
            "rescap3" to "http://schemas.microsoft.com/appx/manifest/foundation/windows10/restrictedcapabilities/3",
            "rescap4" to "http://schemas.microsoft.com/appx/manifest/foundation/windows10/restrictedcapabilities/4",
            "rescap6" to "http://schemas.microsoft.com/appx/manifest/foundation/windows10/restrictedcapabilities/6",
            "uap" to "http://schemas.microsoft.com/appx/manifest/uap/windows10",
            "uap2" to "http://schemas.microsoft.com/appx/manifest/uap/windows10/2",
            "uap3" to "http://schemas.microsoft.com/appx/manifest/uap/windows10/3",
            "uap4" to "http://schemas.microsoft.com/appx/manifest/uap/windows10/4",
            "uap5" to "http://schemas.microsoft.com/appx/manifest/uap/windows10/5",
            "uap6" to "http://schemas.microsoft.com/appx/manifest/uap/windows10/6",
            "uap7" to "http://schemas.microsoft.com/appx/manifest/uap/windows10/7",
            "uap8" to "http://schemas.microsoft.com/appx/manifest/uap/windows10/8",
            "virtualization" to "http://schemas.microsoft.com/appx/manifest/virtualization/windows10"
        )

        val appName = msixConfig.displayName.xmlEscapeForAttribute()
        val appDescription = msixConfig.description?.xmlEscapeForAttribute()

        // Without a configured CPU the package is marked architecture-neutral.
        val arch = msixConfig.cpu?.getMicrosoftName() ?: "neutral"
        // The code page element is emitted only for the exact value "UTF-8"; any other value
        // yields an empty Properties element.
        val codePageXML =
            if (msixConfig.codePage == "UTF-8") "<uap8:ActiveCodePage>${msixConfig.codePage}</uap8:ActiveCodePage>" else ""

        // The trailing newline keeps user-supplied extension XML from starting on the startup
        // task's last line.
        val startupTaskXML = if (!startOnLogin) "" else """
                <desktop:Extension Category="windows.startupTask" Executable="${guiLauncher.exeName}" EntryPoint="Windows.FullTrustApplication">
                  <desktop:StartupTask TaskId="${msixConfig.identityName}.StartupTask" Enabled="true" DisplayName="${appName}" />
                </desktop:Extension>
            """.trimIndent() + "\n"

        // trimIndent removes the common leading indent of the user XML, so the fixed eight-space
        // prefix below sets its depth.
        val extensionsXML: String = (msixConfig.extensionsXML ?: "").trimIndent()
        val combinedExtensions = startupTaskXML + extensionsXML
        // Indent each extension line to sit inside the <Extensions> element.
        val completedExtensionsXML =
            joinToLines(combinedExtensions.splitToLineSequence().map { "        $it" }).trimEnd()

        // Counts rendered applications and is shared by each renderApp call. The first one
        // rendered keeps the bare identity name as its Id; the second gets "<identityName>.App2",
        // and so on.
        var ref = 1
        fun renderApp(exeName: String, extensions: String, withVisualStudio: Boolean): String {
            // The alias is the lower-cased file name, accepting either kind of path separator.
            val aliasName = exeName.substringAfterLast('/').substringAfterLast('\\').lowercase()
            val appId = if (ref > 1) "${msixConfig.identityName}.App$ref" else msixConfig.identityName
            ref++

            if (withVisualStudio) {
                // The extensions are inserted with format after trimMargin, so their own leading
                // spaces survive. The name, description and background colour have each '%' doubled so
                // format keeps it.
                return """
                    |    <Application Id="$appId" EntryPoint="Windows.FullTrustApplication" Executable="${exeName}">
                    |      <uap:VisualElements AppListEntry="default" DisplayName="${appName.escapeForFormat()}" Description="${appDescription?.escapeForFormat() ?: "Application"}" BackgroundColor="${msixConfig.backgroundColor.escapeForFormat()}" Square150x150Logo="logo150.png" Square44x44Logo="logo44.png"/>
                    |      <uap7:Properties>$codePageXML</uap7:Properties>
                    |      <Extensions>
                    |%s
                    |      </Extensions>
                    |    </Application>            
                    """.trimMargin().format(extensions)
            } else {
                // Non-GUI launchers are hidden from the app list and get their own command-line
                // alias. Their display name appends the file name, such as "MyApp (tool.exe)".
                // This text is not passed through format, so no '%' escaping is needed.
                return """
                    |    <Application Id="$appId" EntryPoint="Windows.FullTrustApplication" Executable="${exeName}">
                    |      <uap:VisualElements AppListEntry="none" DisplayName="${appName} (${Path.of(exeName).fileName})" Description="${appDescription ?: "Application"}" BackgroundColor="${msixConfig.backgroundColor}" Square150x150Logo="logo150.png" Square44x44Logo="logo44.png"/>
                    |      <uap7:Properties>$codePageXML</uap7:Properties>
                    |      <Extensions>
                    |        <uap3:Extension Category="windows.appExecutionAlias" Executable="${exeName}" EntryPoint="Windows.FullTrustApplication">
                    |          <uap3:AppExecutionAlias><uap8:ExecutionAlias Alias="${aliasName}"/></uap3:AppExecutionAlias>
                    |        </uap3:Extension>
                    |      </Extensions>
                    |    </Application>
                    """.trimMargin()
            }
        }

        // Iteration follows exeName order, not list order, so the GUI launcher does not
        // necessarily receive the bare Id. A later launcher whose exeName repeats an earlier one
        // is dropped by the set.
        val applications = buildString {
            for (launcher in launchers.toSortedSet()) {
                // Only the GUI launcher gets the configured and startup extensions; all others
                // receive an empty string, which their branch ignores.
                append(renderApp(launcher.exeName, if (launcher.gui) completedExtensionsXML else "", launcher.gui))
                append('\n')
            }
        }

        // The Publisher attribute uses the certificate subject in the Windows form, escaped for
        // use inside an attribute.
        val certFriendlyName = WindowsMSIXTask.formatX500NameForWindows(x500Principal).xmlEscapeForAttribute()

        // Used when no vendor is configured.
        val vendor = msixConfig.vendor ?: "Self published"

        // The format arguments fill the %s slots in order: namespaces, resources, applications,
        // capabilities. The names and description have each '%' doubled so format keeps it.
        var manifest = """
                <?xml version="1.0" encoding="utf-8"?>
                <Package IgnorableNamespaces="rescap6 uap7 uap8" xmlns="http://schemas.microsoft.com/appx/manifest/foundation/windows10" %s>
                  <Identity Name="${msixConfig.identityName}" Version="${msixConfig.versionQuad}" 
                            Publisher="${certFriendlyName.escapeForFormat()}" ProcessorArchitecture="${arch}" />
                  <Properties>
                    <DisplayName>${appName.escapeForFormat()}</DisplayName>
                    <PublisherDisplayName>${vendor.xmlEscapeForAttribute().escapeForFormat()}</PublisherDisplayName>
                    ${appDescription?.let { "<Description>${it.escapeForFormat()}</Description>" } ?: ""}
                    <Logo>logo150.png</Logo>
                  </Properties>
                  <Resources>
                %s
                  </Resources>
                  <Applications>
                %s
                  </Applications>
                  <Capabilities>
                %s
                  </Capabilities>
                  <Dependencies>
                    <TargetDeviceFamily Name="Windows.Desktop" MinVersion="${msixConfig.minVersion
                        }" MaxVersionTested="${msixConfig.maxVersionTested}" />
                  </Dependencies>
                </Package>
            """.trimIndent().format(
            namespaces.map { (prefix, url) -> "xmlns:$prefix=\"$url\"" }.joinToString(" "),
            resourcesXML, applications, capabilitiesXML
        )
        // Normalize line endings to CR-LF.
        return manifest.splitToLineSequence().joinToString("\r\n")
    }
}

/** Doubles each '%' so that String.format gives the text back unchanged. */
private fun String.escapeForFormat() = replace("%", "%%")
