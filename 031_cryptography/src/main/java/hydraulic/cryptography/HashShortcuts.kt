package hydraulic.cryptography

import java.security.MessageDigest
import java.security.cert.CertPath
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/** Digests in one call. */
object HashShortcuts {
    fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)
}

/** The SHA-256 digest of [bytes]. */
fun sha256(bytes: ByteArray): ByteArray = HashShortcuts.sha256(bytes)

/** The certificates as an X.509 certificate path, in their order: the end certificate first. */
val List<X509Certificate>.certPath: CertPath
    get() = CertificateFactory.getInstance("X.509").generateCertPath(this)
