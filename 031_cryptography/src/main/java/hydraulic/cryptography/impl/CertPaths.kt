package hydraulic.cryptography.impl

import java.security.KeyStore
import java.security.PublicKey
import java.security.cert.CertPath
import java.security.cert.CertPathValidator
import java.security.cert.CertStore
import java.security.cert.CertificateFactory
import java.security.cert.PKIXCertPathValidatorResult
import java.security.cert.PKIXParameters
import java.security.cert.X509Certificate
import java.time.Instant
import java.util.Date
import org.bouncycastle.cert.X509CertificateHolder
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cms.CMSSignedData
import org.bouncycastle.util.Store

/** The certificates of the store as JCA certificates. */
fun Store<X509CertificateHolder>.toJCAList(): List<X509Certificate> =
    getMatches(null).map { JcaX509CertificateConverter().getCertificate(it) }

/**
 * The certificate path of the first signer of [data], built from the certificates it carries: the signer's certificate,
 * then each issuer in turn, up to but without a self-signed root. Null if the signer's certificate isn't there.
 */
fun getCertPath(data: CMSSignedData): CertPath? {
    val signer = data.signerInfos.signers.firstOrNull() ?: return null
    val holders = data.certificates.getMatches(null)
    val signerCert = holders.firstOrNull { signer.sid.match(it) } ?: return null
    val path = mutableListOf(signerCert)
    while (true) {
        val last = path.last()
        if (last.issuer == last.subject) break
        val issuer = holders.firstOrNull { it.subject == last.issuer && it !in path } ?: break
        if (issuer.issuer == issuer.subject) break
        path += issuer
    }
    val converter = JcaX509CertificateConverter()
    return CertificateFactory.getInstance("X.509").generateCertPath(path.map { converter.getCertificate(it) })
}

/** The subject name of the path's first certificate. */
fun CertPath.getName(): String = (certificates.first() as X509Certificate).subjectX500Principal.name

/**
 * Checks with PKIX that [certPath] chains to a certificate in [roots], as of [at], and returns the public key of its
 * first certificate. Revocation is checked unless [offline]; the JVM's settings decide where the lists come from,
 * besides [store] if given.
 *
 * @throws java.security.cert.CertPathValidatorException if it doesn't chain or a certificate is revoked.
 */
fun validateChainsTo(certPath: CertPath, roots: KeyStore, store: CertStore?, at: Instant, offline: Boolean): PublicKey {
    val parameters = PKIXParameters(roots).apply {
        date = Date.from(at)
        isRevocationEnabled = !offline
        if (store != null) addCertStore(store)
    }
    return (CertPathValidator.getInstance("PKIX").validate(certPath, parameters) as PKIXCertPathValidatorResult).publicKey
}
