package hydraulic.cryptography

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.PrivateKey
import java.security.cert.CertPath
import java.security.cert.X509Certificate
import java.util.Hashtable
import java.util.Vector

import org.bouncycastle.asn1.ASN1InputStream
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.asn1.DERSet
import org.bouncycastle.asn1.cms.Attribute
import org.bouncycastle.asn1.cms.AttributeTable
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.cert.jcajce.JcaCertStore
import org.bouncycastle.cms.CMSSignedData
import org.bouncycastle.cms.CMSSignedDataGenerator
import org.bouncycastle.cms.CMSTypedData
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator
import org.bouncycastle.cms.SignerInformation
import org.bouncycastle.cms.SignerInformationStore
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder

/**
 * A class which can sign messages with a specified X.509 certificate chain using PKCS#7
 *
 * @param privateKey The private key used for signing, either RSA or elliptic
 * @param certificateChain The certificate chain to be sent in CMS; the first certificate is the signer's.
 * @param timestampServer A [TimestampServer] to request timestamps to add to the CMS data
 */
class CMSMessageSigner(private val privateKey: PrivateKey, private val certificateChain: CertPath,
                       private val timestampServer: TimestampServer?) {
    /**
     * Chosen at construction, so a key that is neither RSA nor EC fails when the signer is
     * created, not on the first sign call.
     */
    private val sigAlgo = when(privateKey.algorithm) {
        "RSA" -> "SHA256withRSA"
        "EC" -> "SHA256withECDSA"
        else -> throw IllegalArgumentException("The private key algorithm must be RSA or EC, was ${privateKey.algorithm}")
    }

    constructor(privateKey: PrivateKey, certificates: List<X509Certificate>,
                timestampServer: TimestampServer?): this(privateKey, certificates.certPath, timestampServer)

    /**
     * Maps an OID string to its DER-encoded values, kept in insertion order; each value becomes
     * one attribute with that OID.
     */
    private val extraSignedAttributes = HashMap<String, MutableList<ByteArray>>()

    fun addSignedAttribute(oid: String, value: ByteArray?) {
        // The raw bytes are wrapped as an OCTET STRING, so the stored value is already
        // DER-encoded.
        addSignedAttributeDER(oid, if (value == null) null else DEROctetString(value).encoded)
    }

    /**
     * Adds an already DER-encoded value for the signed attribute [oid], or removes all values for it if [value] is null.
     */
    fun addSignedAttributeDER(oid: String, value: ByteArray?) {
        // A null value clears every value stored for the OID rather than storing a null.
        if (value == null)
            extraSignedAttributes.remove(oid)
        else
            extraSignedAttributes.getOrPut(oid) { ArrayList<ByteArray>() }.add(value)
    }

    /**
     * Sign a UTF-8 string with SignedData. See [sign] for the main method.
     */
    fun sign(message: String, detached: Boolean): ByteArray {
        return sign(message.toByteArray(Charsets.UTF_8), detached)
    }

    /**
     * Sign a byte array with SignedData. See [sign] for the main method.
     */
    fun sign(message: ByteArray, detached: Boolean): ByteArray {
        return sign(message.inputStream(), detached)
    }

    /**
     * Sign data with SignedData and generate the signed data CMS (p7s) file
     *
     * @param message The message to be signed
     * @param detached If true, the message is not encapsulated in the signed data.
     *
     * @return The CMS data in PKCS#7's DER form
     */
    fun sign(message: InputStream, detached: Boolean): ByteArray {
        // The content is typed as plain id-data.
        return signTypedData(StreamWrapper(message, CMSObjectIdentifiers.data), detached)
    }

    private fun signTypedData(cmsTypedContent: CMSTypedData, detached: Boolean): ByteArray {
        val generator = CMSSignedDataGenerator()
        val signer = JcaContentSignerBuilder(sigAlgo).build(privateKey)

        val builder = JcaSignerInfoGeneratorBuilder(JcaDigestCalculatorProviderBuilder().build())

        // The default generator is replaced only when extras exist; it still supplies the standard
        // signed attributes such as content type and message digest.
        if (extraSignedAttributes.isNotEmpty()) {
            builder.setSignedAttributeGenerator(
                DefaultSignedAttributeTableGenerator(
                    AttributeTable(
                        Hashtable(
                            extraSignedAttributes.mapValues { (oid, values) ->
                                Vector(values.map { value ->
                                    val derObject = ASN1InputStream(value).readObject()
                                    Attribute(ASN1ObjectIdentifier(oid), DERSet(derObject))
                                })
                            }
                        )
                    )
                )
            )
        }

        // The first certificate in the path is taken as the signer's; an empty path throws here.
        generator.addSignerInfoGenerator(
            builder.build(signer, certificateChain.certificates.first() as X509Certificate)
        )
        // The whole path, including the signer's certificate, is embedded.
        generator.addCertificates(JcaCertStore(certificateChain.certificates))
        val data = generator.generate(cmsTypedContent, !detached)

        if (timestampServer != null) {
            // The timestamp covers the SHA-256 of each signature value and goes in as an unsigned
            // attribute, so the signatures stay valid. It replaces any unsigned attributes already
            // present.
            val newSigners = data.signerInfos.signers.map { signerInfo ->
                val timestampReply = timestampServer.timestamp(sha256(signerInfo.signature))
                // Throws if the reply carries no original bytes.
                val token = ASN1InputStream(ByteArrayInputStream(timestampReply.originalBytes!!)).readObject()
                val attr = Attribute(PKCSObjectIdentifiers.id_aa_signatureTimeStampToken, DERSet(token))
                SignerInformation.replaceUnsignedAttributes(signerInfo, AttributeTable(attr))
            }

            return CMSSignedData.replaceSigners(data, SignerInformationStore(newSigners)).encoded
        }

        return data.encoded
    }

    /**
     * Wraps a one-shot stream, so the content can be written only once; a second write fails the
     * check.
     */
    private class StreamWrapper(private val stream: InputStream, val typeID: ASN1ObjectIdentifier): CMSTypedData {
        private var consumed = false
        override fun getContentType(): ASN1ObjectIdentifier {
            return this.typeID
        }

        override fun getContent(): InputStream {
            return this.stream
        }

        override fun write(out: OutputStream) {
            check(!consumed)
            stream.transferTo(out)
            consumed = true
        }
    }
}
