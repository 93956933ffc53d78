package hydraulic.cryptography

import java.security.cert.X509Certificate

import org.bouncycastle.asn1.ASN1String
import org.bouncycastle.asn1.x500.style.BCStyle
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder

/**
 * Gets the value of the single component with X.500 attribute name [componentName] from the subject name.
 * Mainly useful for extracting the CN component, for example.
 */
fun X509Certificate.getSubjectNameComponent(componentName: String): String {
    // Maps a name such as "CN" to its OID.
    val oid = BCStyle.INSTANCE.attrNameToOID(componentName)
    val name = JcaX509CertificateHolder(this).subject
    val components = name.getRDNs(oid)

    // Exactly one matching RDN is required.
    require(components.size == 1) { "The certificate has zero or more than one $componentName components in the X.500 name" }

    // Only that RDN's first value is read. A non-string value fails the cast.
    return (components[0].first.value as ASN1String).string
}
