package hydraulic.cryptography

import hydraulic.cryptography.SignedMessage.InvalidSignedMessage
import hydraulic.cryptography.impl.getCertPath
import hydraulic.cryptography.impl.validateChainsTo
import java.security.KeyStore
import java.security.cert.CertPath
import java.security.cert.X509Certificate
import java.util.Date
import org.bouncycastle.asn1.cms.ContentInfo
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder
import org.bouncycastle.tsp.TSPException
import org.bouncycastle.tsp.TimeStampToken

/**
 * An RFC 3161 time-stamp token.
 *
 * @property timestamp When the authority signed it.
 * @property signerCertPath The authority's certificate path, its own certificate first, if the token carries it.
 * @property originalBytes The token's DER encoding (a CMS ContentInfo).
 */
class Timestamp(val timestamp: Date, val signerCertPath: CertPath?, val originalBytes: ByteArray?) {
    internal constructor(token: TimeStampToken) :
        this(token.timeStampInfo.genTime, getCertPath(token.toCMSSignedData()), token.encoded)
}

/** A checked time-stamp token, with the hash that the authority stamped. */
class TimestampWithHash(val hash: ByteArray, val timestamp: Timestamp) {
    companion object {
        /**
         * Reads a DER-encoded time-stamp token and checks that the certificate it carries signed it, for time
         * stamping and within that certificate's validity; with [roots], also that this certificate chains to one of
         * them at the time of the stamp ([offline] as in [validateChainsTo]).
         *
         * @throws InvalidSignedMessage if it doesn't.
         */
        fun validate(encoded: ByteArray, roots: KeyStore?, offline: Boolean): TimestampWithHash {
            val token = TimeStampToken(ContentInfo.getInstance(encoded))
            val timestamp = Timestamp(token)
            val certPath = timestamp.signerCertPath
                ?: throw InvalidSignedMessage("The timestamp doesn't include the certificate of its signer.")
            try {
                token.validate(JcaSimpleSignerInfoVerifierBuilder().build(certPath.certificates.first() as X509Certificate))
            } catch (e: TSPException) {
                throw InvalidSignedMessage("The timestamp's signature is not valid: ${e.message}", e)
            }
            if (roots != null) validateChainsTo(certPath, roots, null, timestamp.timestamp.toInstant(), offline)
            return TimestampWithHash(token.timeStampInfo.messageImprintDigest, timestamp)
        }
    }
}
