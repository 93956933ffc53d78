/*
 * Tests of MSIXManifestRenderer. Each case builds a WindowsConfig.Manifests from a small HOCON
 * text, renders it with a signer principal and a list of launchers, and then reads the result back
 * with a namespace-aware DOM parser. The checks cover XML escaping, the Windows publisher name,
 * the CPU name, the order and Ids of applications, the execution alias, the startup task,
 * capabilities and CRLF line endings. The first case also covers custom content and validation
 * failures; the second checks that percent signs pass through unchanged.
 */
package hydraulic.conveyor.win

import com.typesafe.config.ConfigFactory
import hydraulic.conveyor.config.views.WindowsConfig
import hydraulic.conveyor.win.MSIXManifestRenderer.Launcher
import hydraulic.utils.error.UserError
import java.io.StringReader
import javax.security.auth.x500.X500Principal
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.w3c.dom.Element
import org.xml.sax.InputSource

class MSIXManifestRendererTest {
    /**
     * The extra settings come after the msix block, so a later key such as identity-name replaces
     * the one above it; the names hold `&` and `<` so that escaping is exercised.
     */
    private fun renderer(settings: String) = MSIXManifestRenderer(WindowsConfig.Manifests(ConfigFactory.parseString("""
        app.windows.manifests.msix {
          display-name = "Tools & Co", identity-name = AcmeTools, vendor = "Acme <Labs>", description = "Fix & mend"
          cpu = x86-64, version-quad = "1.2.0.0", capabilities = [ internetClient, "rescap:runFullTrust" ]
        }
        $settings
    """)))

    private val signer = X500Principal("CN=Acme Labs, O=\"Acme, Inc.\", C=GB")

    @Test
    fun `a manifest is rendered from the config and launchers and validated, custom content returned as given`() {
        val manifest = renderer("").apply { startOnLogin = true }.render(signer, listOf(Launcher("bin\\Tool.exe", false), Launcher("app.exe", true)))
        // Every newline must be part of a CRLF pair: once each "\r\n" is removed, no bare "\n" may
        // remain.
        assertTrue(manifest.contains("\r\n") && !manifest.replace("\r\n", "").contains("\n"))
        val root = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder()
            .parse(InputSource(StringReader(manifest))).documentElement
        // The `*` namespace matches elements of any namespace, and i picks the i-th match in
        // document order.
        fun element(name: String, i: Int = 0) = root.getElementsByTagNameNS("*", name).item(i) as Element
        assertEquals("Tools & Co", element("DisplayName").textContent)
        assertEquals("Acme <Labs>", element("PublisherDisplayName").textContent)
        assertEquals("Fix & mend", element("Description").textContent)
        assertEquals("CN=Acme Labs, O=\"Acme, Inc.\", C=GB", element("Identity").getAttribute("Publisher"))
        // `x86-64` becomes X86_64 through uppercase() and the '-' to '_' swap, and its Microsoft
        // name is `x64`.
        assertEquals("x64", element("Identity").getAttribute("ProcessorArchitecture"))
        // apps in exe name order; the console one only has an execution alias
        assertEquals(listOf("AcmeTools" to "app.exe", "AcmeTools.App2" to "bin\\Tool.exe"),
            (0..1).map { element("Application", it).let { app -> app.getAttribute("Id") to app.getAttribute("Executable") } })
        // The alias is the file name of bin\Tool.exe, lowercased and without its directory.
        assertEquals("tool.exe", element("ExecutionAlias").getAttribute("Alias"))
        assertEquals("app.exe", element("StartupTask").parentNode.attributes.getNamedItem("Executable").nodeValue)
        // `rescap:runFullTrust` keeps only `runFullTrust` in Name, and the configured order is
        // kept.
        assertEquals(listOf("internetClient", "runFullTrust"), (0..1).map { element("Capability", it).getAttribute("Name") })

        // Two launchers that are both marked true are rejected.
        assertThrows<IllegalArgumentException> { renderer("").render(signer, listOf(Launcher("a.exe", true), Launcher("b.exe", true))) }
        val custom = "<Package>mine</Package>"
        assertEquals(custom, renderer("app.windows.manifests { validate = false, msix.content = \"$custom\" }").render(signer, listOf(Launcher("a.exe", true))))
        // Without validate = false the same content fails, because its Package root has no
        // namespace and so fails validateMSIXManifest's root check.
        assertThrows<UserError> { renderer("app.windows.manifests.msix.content = \"$custom\"").render(signer, listOf(Launcher("a.exe", true))) }
        // The first application's Id is identity-name, and "not valid" contains a space, so it
        // fails the Id pattern.
        assertThrows<UserError> { renderer("app.windows.manifests.msix.identity-name = \"not valid\"").render(signer, listOf(Launcher("a.exe", true))) }
    }

    @Test
    fun `a percent sign in the name, vendor, description, colour or signer is rendered as written`() {
        val manifest = renderer("app.windows.manifests.msix { display-name = \"100% Tools\", vendor = \"Acme 50% Labs\", description = \"Saves 20% time\", background-color = \"50%\" }")
            .render(X500Principal("CN=100% Labs, C=GB"), listOf(Launcher("app.exe", true)))
        val root = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder()
            .parse(InputSource(StringReader(manifest))).documentElement
        fun element(name: String) = root.getElementsByTagNameNS("*", name).item(0) as Element
        assertEquals("100% Tools", element("DisplayName").textContent)
        assertEquals("Acme 50% Labs", element("PublisherDisplayName").textContent)
        assertEquals("Saves 20% time", element("Description").textContent)
        assertEquals("CN=100% Labs, C=GB", element("Identity").getAttribute("Publisher"))
        // VisualElements repeats the name, description and colour as attributes, and these must
        // come through unchanged as well.
        assertEquals("100% Tools", element("VisualElements").getAttribute("DisplayName"))
        assertEquals("Saves 20% time", element("VisualElements").getAttribute("Description"))
        assertEquals("50%", element("VisualElements").getAttribute("BackgroundColor"))
    }
}
