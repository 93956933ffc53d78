package hydraulic.conveyor.win

import hydraulic.utils.error.UserError
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource
import org.xml.sax.SAXException

private const val FOUNDATION = "http://schemas.microsoft.com/appx/manifest/foundation/windows10"
private val APP_ID = Regex("[A-Za-z][A-Za-z0-9]*(\\.[A-Za-z][A-Za-z0-9]*)*")
private val VERSION_QUAD = Regex("\\d+\\.\\d+\\.\\d+\\.\\d+")

/**
 * Checks an MSIX `appxmanifest.xml`: well-formed XML with a `Package` root in the foundation namespace, an `Identity`
 * with a name, publisher and four-part version, `Properties` with a display name, publisher display name and logo,
 * and one or more `Application`s, each with an executable and a unique Id of letters and digits in dot-separated parts
 * (at most 64 characters).
 *
 * @throws UserError naming the first rule broken.
 */
fun validateMSIXManifest(manifest: String) {
    val document = try {
        DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder()
            .apply { setErrorHandler(null) }
            .parse(InputSource(StringReader(manifest)))
    } catch (e: SAXException) {
        throw UserError("The MSIX manifest isn't well-formed XML: ${e.message}", e)
    }
    fun fail(message: String): Nothing = throw UserError("The MSIX manifest is invalid: $message")
    fun Element.child(name: String): Element = getElementsByTagNameNS(FOUNDATION, name).let { it.item(0) as? Element } ?: fail("no <$name> in <$localName>")
    fun Element.need(attribute: String): String = getAttribute(attribute).ifEmpty { fail("<$localName> has no $attribute") }

    val root = document.documentElement
    if (root.localName != "Package" || root.namespaceURI != FOUNDATION) fail("the root element isn't <Package> of $FOUNDATION")
    val identity = root.child("Identity")
    identity.need("Name")
    identity.need("Publisher")
    if (!VERSION_QUAD.matches(identity.need("Version"))) fail("the version ${identity.getAttribute("Version")} isn't four numbers")
    val properties = root.child("Properties")
    for (name in listOf("DisplayName", "PublisherDisplayName", "Logo"))
        if (properties.child(name).textContent.isBlank()) fail("<$name> is empty")
    val applications = root.child("Applications").getElementsByTagNameNS(FOUNDATION, "Application")
    if (applications.length == 0) fail("there is no <Application>")
    val ids = HashSet<String>()
    for (i in 0 until applications.length) {
        val application = applications.item(i) as Element
        val id = application.need("Id")
        application.need("Executable")
        if (!APP_ID.matches(id) || id.length > 64) fail("the application Id $id isn't letters and digits in dot-separated parts of at most 64 characters")
        if (!ids.add(id)) fail("the application Id $id is used twice")
    }
}
