package hydraulic.cryptography

import hydraulic.cryptography.impl.getCertPath
import hydraulic.cryptography.impl.getName
import hydraulic.cryptography.impl.toJCAList
import hydraulic.cryptography.impl.validateChainsTo
import java.io.ByteArrayOutputStream
import java.security.KeyStore
import java.security.cert.CertPathValidatorException
import java.security.cert.X509Certificate
import java.time.Duration
import java.time.Instant
import java.util.Arrays
import kotlin.text.Charsets
import org.bouncycastle.asn1.cms.CMSAttributes
import org.bouncycastle.asn1.cms.Time
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.cms.CMSProcessableByteArray
import org.bouncycastle.cms.CMSSignedData
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder

/**
 * A message whose signature has been checked by [Companion.validate] or
 * [Companion.validateWithDetachedSignature].
 *
 * @property message The message data.
 * @property certificate The first certificate included with the signature.
 * @property signedAt The earliest embedded timestamp of the signature, or else the message's Signing-Time attribute.
 * @property signedAtVerifiedBy If a timestamp was provided, the name of the certificate path that signed
 * the timestamp, else null.
 * @property messageAsUTF8String The message as a UTF-8 string.
 * @property signerName The canonical subject name of [certificate].
 */
class SignedMessage private constructor(val message: ByteArray, val certificate: X509Certificate, val signedAt: Instant, val signedAtVerifiedBy: String?) {
    /**
     * An exception indicating the signature on the message is somehow invalid. Reasons this can occur
     * are provided in the exception message.
     *
     * @constructor Instantiate a new InvalidSignedMessage, with explanatory strings.
     */
    class InvalidSignedMessage(description: String, cause: Throwable? = null): IllegalArgumentException(description, cause)

    /** Get message bytes as a UTF-8 string. */
    val messageAsUTF8String: String = message.toString(Charsets.UTF_8)

    /** The canonical subject name of the certificate. */
    val signerName: String get() = certificate.subjectX500Principal.getName("CANONICAL")

    companion object {
        /**
         * Validate a CMS SignedData message that carries its content.
         *
         * It does the following:
         *
         * 1. Every timestamp token in the signer's unsigned attributes is validated, and each must be for
         *    this signature; otherwise an InvalidSignedMessage is raised.
         * 2. If acceptedRootCertificates is given and the message contains a certificate path, that path must
         *    chain to one of those roots. It is checked as of the earliest timestamp; without a timestamp, as of
         *    [now] (offline if [now] is more than 12 hours away from the current time); and without either, as
         *    of the expiry of the end certificate.
         * 3. The signature is verified with the key of the validated path, or else with the key of the first
         *    certificate included in the message.
         * 4. The signing time is the earliest timestamp, or else the message's Signing-Time attribute.
         *
         * @param encoded The ASN.1 DER-encoded CMS SignedData buffer to decode.
         * @param acceptedRootCertificates A KeyStore of trusted root certificates to validate signatures
         * and timestamp certs against. If this is null, no chain validation is done and the first certificate
         * in the certificate set included in the signature is simply used to validate the signature.
         * @param now The time to validate the certificate path at if there is no timestamp.
         * @param offline Whether to only consult caches for certificate revocation information.
         * @return A new SignedMessage containing the message and its signing details.
         * @throws IllegalArgumentException if the given message is a detached signature.
         * @throws InvalidSignedMessage if the message signature didn't validate or an unexpected error
         * happened during decoding of the message.
         */
        @JvmOverloads
        @JvmStatic
        fun validate(encoded: ByteArray, acceptedRootCertificates: KeyStore? = null, now: Instant? = Instant.now(), offline: Boolean = false): SignedMessage {
            try {
                val signedData = CMSSignedData(encoded) // This still may throw if something goes wrong.
                // A null signedContent means the content is not encapsulated.
                if (signedData.signedContent == null) {
                    throw IllegalArgumentException("Given message is a detached signature, you must use validateWithDetachedSignature to verify it.")
                }
                return innerValidate(signedData, acceptedRootCertificates, now, offline)
            } catch (err: IllegalArgumentException) {
                // InvalidSignedMessage extends IllegalArgumentException, so this rethrow keeps
                // both the detached/attached mismatch and validation failures unwrapped.
                throw err
            } catch (e: InvalidSignedMessage) {
                throw e    // This is an expected exception
            } catch (e: java.lang.Exception) {
                throw InvalidSignedMessage("Unexpected error during CMS message verification", e)
            }
        }

        /**
         * Validate a detached signature on a message. The checks are the same as for [validate].
         *
         * @param message The signed message data.
         * @param signature The ASN.1 DER-encoded CMS SignedData buffer to decode.
         * @param acceptedRootCertificates A KeyStore of trusted root certificates to validate signatures and
         * timestamp certs against. If this is null, no chain validation is done and the first certificate in the
         * certificate set included in the signature is simply used to validate the signature.
         * @param now The time to validate the certificate path at if there is no timestamp.
         * @param offline Whether to only consult caches for certificate revocation information.
         * @return A data structure describing the message and signature.
         * @throws IllegalArgumentException if the given signature is not a detached signature.
         * @throws InvalidSignedMessage if the message signature didn't validate or an unexpected error
         * happened during decoding of the message.
         */
        @JvmOverloads
        @JvmStatic
        fun validateWithDetachedSignature(message: ByteArray, signature: ByteArray, acceptedRootCertificates: KeyStore? = null, now: Instant? = Instant.now(), offline: Boolean = false): SignedMessage {
            try {
                val signedData = CMSSignedData(signature) // This still may throw if something goes wrong.
                // Encapsulated content here would mean the message argument is not what was
                // signed.
                if (signedData.signedContent != null) {
                    throw IllegalArgumentException("This signature is not a detached signature.")
                }
                // The signature is parsed again with the message attached, so signedContent holds
                // the message for verification and for the copy.
                val detachedDataSigned = CMSSignedData(CMSProcessableByteArray(message), signature)
                return innerValidate(detachedDataSigned, acceptedRootCertificates, now, offline)
            } catch (err: IllegalArgumentException) {
                throw err
            } catch (e: InvalidSignedMessage) {
                throw e    // This is an expected exception
            } catch (e: java.lang.Exception) {
                throw InvalidSignedMessage("Unexpected error during CMS message verification", e)
            }
        }

        private fun innerValidate(data: CMSSignedData, acceptedRootCertificates: KeyStore?, now: Instant?, offlineMode: Boolean): SignedMessage {
            // The signed content is copied out as bytes so the result keeps the exact data that
            // was verified.
            val mycopy = ByteArrayOutputStream()
            data.signedContent.write(mycopy)
            val copyData = mycopy.toByteArray()

            // Zero or several signers are rejected. UnsupportedOperationException is not an
            // IllegalArgumentException, so the callers wrap it as InvalidSignedMessage.
            val signerInfo = data.signerInfos.singleOrNull() ?: throw UnsupportedOperationException("The message has either no signers, or more than one signer.")

            val myCertPath = getCertPath(data)

            // Validate each embedded timestamp token and collect the timestamps.
            val allTimestamps = signerInfo.unsignedAttributes?.get(PKCSObjectIdentifiers.id_aa_signatureTimeStampToken)?.attrValues?.map {
                val timestamp = TimestampWithHash.validate(it.toASN1Primitive().getEncoded("DER"), acceptedRootCertificates, offlineMode)

                // Verify that the timestamp matches the signature in our SignerInfo that we're verifying.
                if (!Arrays.equals(timestamp.hash, HashShortcuts.sha256(signerInfo.signature)))
                    throw InvalidSignedMessage("Embedded timestamp is not for this signature.")

                timestamp.timestamp
            }

            // allTimestamps is null when there is no timestamp attribute, and minByOrNull gives
            // null for an empty list. Either way the later steps fall back to now or to
            // Signing-Time.
            val bestTimestamp = allTimestamps?.minByOrNull { it.timestamp.time }

            // The key comes from the validated path only when both roots and a certificate path
            // are present. Otherwise no chain check is made.
            val key = if(acceptedRootCertificates != null && myCertPath != null) {
                try {
                    if (bestTimestamp != null) {
                        validateChainsTo(
                            myCertPath,
                            acceptedRootCertificates,
                            null,
                            bestTimestamp.timestamp.toInstant(),
                            offlineMode
                        )
                    } else if (now != null) {
                        // Revocation is checked offline when offlineMode is set, or when now is
                        // more than 12 hours from the clock. For example, a now one day old gives
                        // 86400 > 43200, so the check is offline; a now 5 minutes old is checked
                        // online unless offlineMode is set.
                        validateChainsTo(
                            myCertPath,
                            acceptedRootCertificates,
                            null,
                            now,
                            offlineMode || (Duration.between(now, Instant.now()).abs().seconds > 43200L)
                        ) // 60 * 60 * 12
                    } else {
                        // With neither a timestamp nor now, the path is checked as of the end
                        // certificate's notAfter. An expired certificate is then still accepted.
                        validateChainsTo(
                            myCertPath,
                            acceptedRootCertificates,
                            null,
                            (myCertPath.certificates.first() as X509Certificate).notAfter.toInstant(),
                            offlineMode
                        )
                    }
                } catch(error: CertPathValidatorException) {
                    // Chain failures, including revocation lookups, surface as
                    // InvalidSignedMessage. The message names the JVM properties that enable
                    // fetching revocation data.
                    throw InvalidSignedMessage("""|Couldn't verify the certificate chain.
|If you're getting errors about revocation checking, try setting these JVM system properties to true:
|• com.sun.security.enableCRLDP
|• com.sun.security.enableAIAcaIssuers
|• ocsp.enable
|""".trimMargin(), error)
                }
            } else {
                // first() throws on an empty certificate set, and the callers wrap that as
                // InvalidSignedMessage.
                data.certificates.toJCAList().first().publicKey
            }

            // Now verify the signature.
            if(!signerInfo.verify(JcaSimpleSignerInfoVerifierBuilder().build(key)))
                throw InvalidSignedMessage("Signature doesn't match the given message.")

            // Extract signing time.
            val signedAt = bestTimestamp?.timestamp?.toInstant() ?: run {
                // Signing-Time is read only when there is no timestamp. It must carry exactly one
                // value, and it is not backed by a timestamp authority.
                val signingTime = signerInfo.signedAttributes.get(CMSAttributes.signingTime)?.attrValues?.singleOrNull()?.toASN1Primitive()
                    ?: throw InvalidSignedMessage("The message doesn't provide a Signing-Time timestamp attribute.")
                Time.getInstance(signingTime).date.toInstant()
            }

            // signedAtVerifiedBy is null when no timestamp was embedded.
            return SignedMessage(copyData, data.certificates.toJCAList().first(), signedAt, bestTimestamp?.signerCertPath?.getName())
        }
    }
}
