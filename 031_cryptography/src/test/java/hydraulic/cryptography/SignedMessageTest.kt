/*
 * Tests of CMS signing and checking. They build throwaway EC or RSA keys and certificates valid
 * from a day before now to a day after, all issued by a test root. Messages are signed attached
 * and detached with CMSMessageSigner and read back with SignedMessage, including tampered input
 * and a root store the chain doesn't reach. A local HTTP time-stamping authority serves tokens to
 * TimestampServer, so the timestamped path runs without any network access.
 */
package hydraulic.cryptography

import com.sun.net.httpserver.HttpServer
import hydraulic.cryptography.SignedMessage.InvalidSignedMessage
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.time.Duration
import java.time.Instant
import java.util.Date
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.BasicConstraints
import org.bouncycastle.asn1.x509.ExtendedKeyUsage
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.KeyPurposeId
import org.bouncycastle.cert.jcajce.JcaCertStore
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder
import org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder
import org.bouncycastle.tsp.TSPAlgorithms
import org.bouncycastle.tsp.TimeStampRequest
import org.bouncycastle.tsp.TimeStampResponseGenerator
import org.bouncycastle.tsp.TimeStampTokenGenerator
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class SignedMessageTest {
    private var serial = 1L

    /**
     * RSA keys are 2048 bits; any other algorithm, such as EC, gets a 256-bit key.
     */
    private fun keys(algorithm: String): KeyPair = KeyPairGenerator.getInstance(algorithm).apply { initialize(if (algorithm == "RSA") 2048 else 256) }.generateKeyPair()

    /**
     * If issuer is null, the certificate is self-signed: its issuer name is its own subject and
     * issuerKey defaults to its own private key. Any extension given is marked critical.
     */
    private fun cert(subject: String, keys: KeyPair, issuer: X509Certificate? = null, issuerKey: PrivateKey = keys.private,
                     extension: Pair<ASN1ObjectIdentifier, org.bouncycastle.asn1.ASN1Encodable>? = null): X509Certificate {
        val now = Instant.now()
        // The issuer name is copied from the issuer's encoded subject, so it matches that subject
        // exactly, which getCertPath's name comparison and PKIX chaining depend on.
        val builder = JcaX509v3CertificateBuilder(issuer?.let { X500Name.getInstance(it.subjectX500Principal.encoded) } ?: X500Name(subject),
            BigInteger.valueOf(serial++), Date.from(now - Duration.ofDays(1)), Date.from(now + Duration.ofDays(1)), X500Name(subject), keys.public)
        extension?.let { builder.addExtension(it.first, true, it.second) }
        val algorithm = if (issuerKey.algorithm == "RSA") "SHA256withRSA" else "SHA256withECDSA"
        return JcaX509CertificateConverter().getCertificate(builder.build(JcaContentSignerBuilder(algorithm).build(issuerKey)))
    }

    /**
     * load(null) creates an empty in-memory PKCS12 store, and each certificate becomes a trusted
     * entry named root0, root1 and so on.
     */
    private fun roots(vararg certs: X509Certificate) = KeyStore.getInstance("PKCS12").apply {
        load(null)
        certs.forEachIndexed { i, it -> setCertificateEntry("root$i", it) }
    }

    private val caKeys = keys("EC")
    /**
     * BasicConstraints(true) lets PKIX accept this root as the issuer of the other certificates.
     */
    private val ca = cert("CN=Test Root,O=Tests", caKeys, extension = Extension.basicConstraints to BasicConstraints(true))
    private val signerKeys = keys("EC")
    private val signerCert = cert("CN=Signer,O=Tests", signerKeys, ca, caKeys.private)

    @Test
    fun `sign attached and detached, verify, reject tampering, chain to a root store`() {
        // The chain starts with the signer's certificate, and null means no timestamp is
        // requested.
        val signer = CMSMessageSigner(signerKeys.private, listOf(signerCert, ca), null)
        val attached = signer.sign("hello, world", detached = false)
        val message = SignedMessage.validate(attached)
        assertEquals("hello, world", message.messageAsUTF8String)
        assertEquals(signerCert, message.certificate)
        assertEquals(signerCert.subjectX500Principal.getName("CANONICAL"), message.signerName)
        assertTrue(Duration.between(message.signedAt, Instant.now()).abs() < Duration.ofMinutes(1))

        // ISO-8859-1 maps each byte to one char, so indexOf returns the byte offset of the
        // content; changing its `h` to `j` must make validation fail.
        val at = String(attached, Charsets.ISO_8859_1).indexOf("hello, world")
        val tampered = attached.copyOf().also { it[at] = 'j'.code.toByte() }
        assertThrows<InvalidSignedMessage> { SignedMessage.validate(tampered) }

        val detached = signer.sign("hello, world".toByteArray(), detached = true)
        SignedMessage.validateWithDetachedSignature("hello, world".toByteArray(), detached)
        // A detached signature doesn't carry the content, so the content has to be supplied, and
        // changing one letter's case must fail the check.
        assertThrows<InvalidSignedMessage> { SignedMessage.validateWithDetachedSignature("hello, World".toByteArray(), detached) }

        // Without a timestamp or a time, the chain is checked as of the end certificate's expiry.
        SignedMessage.validate(attached, roots(ca), now = null, offline = true)
        // This root never issued the signer's certificate, so the chain can't reach it.
        val otherRootKeys = keys("EC")
        val otherRoot = cert("CN=Other Root", otherRootKeys)
        val error = assertThrows<InvalidSignedMessage> { SignedMessage.validate(attached, roots(otherRoot), now = null, offline = true) }
        assertTrue(error.message!!.startsWith("Couldn't verify the certificate chain."))
    }

    @Test
    fun `offline check of a signature without a timestamp, as of now`() {
        val attached = CMSMessageSigner(signerKeys.private, listOf(signerCert, ca), null).sign("hello", detached = false)
        // With no time given, the check is made as of now, which falls inside the one-day validity
        // window.
        assertEquals("hello", SignedMessage.validate(attached, roots(ca), offline = true).messageAsUTF8String)
    }

    @Test
    fun `timestamped signature from a local authority`() {
        val tsaKeys = keys("EC")
        // RFC 3161 requires the authority's certificate to have a critical timeStamping key usage,
        // and cert() marks the extension critical.
        val tsaCert = cert("CN=Test TSA,O=Tests", tsaKeys, ca, caKeys.private,
            Extension.extendedKeyUsage to ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping))
        val digests = JcaDigestCalculatorProviderBuilder().build()
        // The token carries the authority's certificate and the root, so getCertPath builds a path
        // that holds only tsaCert and stops before the self-signed root.
        val tokens = TimeStampTokenGenerator(
            JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withECDSA", tsaKeys.private, tsaCert),
            digests.get(DefaultDigestAlgorithmIdentifierFinder().find("SHA-256")), ASN1ObjectIdentifier("1.2.3.4")
        ).apply { addCertificates(JcaCertStore(listOf(tsaCert, ca))) }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/tsa") { exchange ->
            val request = TimeStampRequest(exchange.requestBody.readBytes())
            // ALLOWED accepts SHA-256, the digest that TimestampServer asks for; the stamp time is
            // the moment of the request.
            val reply = TimeStampResponseGenerator(tokens, TSPAlgorithms.ALLOWED).generate(request, BigInteger.valueOf(serial++), Date()).encoded
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        try {
            val rsaKeys = keys("RSA")
            // The message signer uses RSA while the root and the authority use EC, so mixed key
            // types are exercised.
            val rsaCert = cert("CN=RSA Signer,O=Tests", rsaKeys, ca, caKeys.private)
            val url = URI("http://127.0.0.1:${server.address.port}/tsa")
            // A second is subtracted because the stamp time may be written in whole seconds, which
            // can fall before an instant taken just earlier.
            val before = Instant.now().minusSeconds(1)
            val signature = CMSMessageSigner(rsaKeys.private, listOf(rsaCert, ca), TimestampServer(url)).sign("release", detached = true)
            // offline skips revocation checks, since the test certificates publish no revocation
            // lists.
            val message = SignedMessage.validateWithDetachedSignature("release".toByteArray(), signature, roots(ca), offline = true)
            // This is the authority's subject in the default RFC 2253 form, the same form that
            // CertPath.getName() returns.
            assertEquals(tsaCert.subjectX500Principal.name, message.signedAtVerifiedBy)
            assertTrue(message.signedAt in before..Instant.now())
        } finally {
            // stop(0) runs in finally, so the port is released even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun `read a name component`() {
        assertEquals("Signer", signerCert.getSubjectNameComponent("CN"))
        // The subject has no OU, so asking for it throws.
        assertThrows<IllegalArgumentException> { signerCert.getSubjectNameComponent("OU") }
    }
}
