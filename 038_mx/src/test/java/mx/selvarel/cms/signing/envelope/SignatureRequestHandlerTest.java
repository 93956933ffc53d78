/*
 * Creates one RSA key pair and a self-signed certificate for all tests. It then signs a payload
 * through SignatureRequestHandler.sign into a byte stream and parses the output as CMS SignedData.
 * The checks cover the carried content, the signature against the certificate and the single
 * embedded certificate. A second test expects a Diffie-Hellman key to fail with a SigningException
 * carrying code 1.
 */
package mx.selvarel.cms.signing.envelope;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SignatureRequestHandlerTest
{
    static KeyPair keys;
    static X509Certificate cert;

    @BeforeAll
    static void keyAndCertificate() throws Exception
    {
        // The "BC" provider name used to generate and verify must be registered first.
        Security.addProvider(new BouncyCastleProvider());
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        keys = kpg.generateKeyPair();
        // Self-signed: the subject is also the issuer, and the certificate is signed with its own
        // private key.
        X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
        X500Principal name = new X500Principal("CN=Prueba");
        gen.setSerialNumber(BigInteger.ONE);
        gen.setIssuerDN(name);
        gen.setSubjectDN(name);
        // Valid from one minute before now (60000 ms) to one day after (86400000 ms), so the
        // certificate is already valid when the tests run.
        gen.setNotBefore(new Date(System.currentTimeMillis() - 60000));
        gen.setNotAfter(new Date(System.currentTimeMillis() + 86400000));
        gen.setPublicKey(keys.getPublic());
        gen.setSignatureAlgorithm("SHA1withRSA");
        cert = gen.generate(keys.getPrivate(), "BC");
    }

    private static byte[] sign(SigningKeyHolder key, byte[] content) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // One certificate and one key go in as matching one-element arrays, and the signed output
        // is written to out.
        new SignatureRequestHandler().sign(new SignerCredentials[] { new SignerCredentials(cert.getEncoded()) },
                new SigningKeyHolder[] { key }, new ByteArrayInputStream(content), 0, out, 0, null);
        return out.toByteArray();
    }

    @Test
    void signedDataVerifiesWithTheCertificate() throws Exception
    {
        byte[] content = "solicitud".getBytes(StandardCharsets.UTF_8);
        CMSSignedData signed = new CMSSignedData(sign(new SigningKeyHolder(keys.getPrivate()), content));

        // The signed data carries the content itself, unchanged.
        assertArrayEquals(content, (byte[]) ((CMSProcessableByteArray) signed.getSignedContent()).getContent());
        SignerInformation signer = (SignerInformation) signed.getSignerInfos().getSigners().iterator().next();
        assertTrue(signer.verify(cert, "BC"));
        // Exactly one certificate is embedded in the signed data.
        assertEquals(1, signed.getCertificatesAndCRLs("Collection", "BC").getCertificates(null).size());
    }

    @Test
    void badKeyGivesSigningExceptionWithCode() throws Exception
    {
        // A Diffie-Hellman key is meant for key agreement and cannot produce a signature, so
        // signing must fail.
        KeyPair dh = KeyPairGenerator.getInstance("DH").generateKeyPair();
        SigningException e = assertThrows(SigningException.class,
                () -> sign(new SigningKeyHolder(dh.getPrivate()), new byte[] { 1 }));
        assertEquals(1, e.getCode());
    }
}
