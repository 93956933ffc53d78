/*
 * Keeps the signer's encoded certificate and parses it with the standard X.509 CertificateFactory,
 * which reads DER or PEM, each time getCertificate is called. A parse failure becomes a
 * SigningException with code 1 and the parser's message.
 */
package mx.selvarel.cms.signing.envelope;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Certificado del firmante, leído de su codificación (DER o PEM).
 */
public final class SignerCredentials
{
    /**
     * Stored as passed in; the array is not copied.
     */
    private final byte[] encoded;

    public SignerCredentials(byte[] encoded)
    {
        this.encoded = encoded;
    }

    public final X509Certificate getCertificate() throws SigningException
    {
        try
        {
            // Parsed again on every call, so each call returns a new certificate object.
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(encoded));
        }
        catch(CertificateException ce)
        {
            throw new SigningException("Certificado no válido. " + ce.getMessage(), 1);
        }
    }
}
