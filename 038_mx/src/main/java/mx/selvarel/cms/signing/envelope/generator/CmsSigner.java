/*
 * Produces a CMS signed-data structure with the Bouncy Castle streaming generator. The input is
 * digested with SHA-1, signed with a private key, and written to the output together with the
 * signer's certificate and the content itself. Only the first element of each credential and key
 * array is used. Failures from the certificate store, provider, key and CMS calls are rethrown as
 * SigningException with code 1, while IOException passes to the caller.
 */
package mx.selvarel.cms.signing.envelope.generator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import mx.selvarel.cms.signing.envelope.SignerCredentials;
import mx.selvarel.cms.signing.envelope.SigningException;
import mx.selvarel.cms.signing.envelope.SigningKeyHolder;

import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedDataStreamGenerator;
import org.bouncycastle.cms.CMSSignedGenerator;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.CollectionCertStoreParameters;
import org.bouncycastle.util.io.Streams;

public class CmsSigner
{
    private Hashtable cache = null;
    
    protected SignerBase baseSigner = null;
    
    public CmsSigner()
    {
        cache = new Hashtable();
    }
    
    /**
     * Firma el contenido de entrada como datos CMS (SHA-1) con el primer
     * certificado y la primera llave, y lo escribe en la salida.
     * @return true si se generó la firma.
     * @throws SigningException si falla el firmado
     * @throws IOException si falla la lectura o escritura
     */
    public final boolean writeSignedData(SignerCredentials[] credentials, SigningKeyHolder[] keyHolders, 
            InputStream input, OutputStream output) throws SigningException, IOException
    {
        try
        {
            List cert = new ArrayList();
            // An empty credentials or keyHolders array throws ArrayIndexOutOfBoundsException,
            // which none of the catch clauses below handle.
            X509Certificate x509Cert = credentials[0].getCertificate();
            
            // "BC" requires the Bouncy Castle provider to be registered; otherwise
            // NoSuchProviderException becomes code 1.
            CertStore certStore = CertStore.getInstance("Collection",
                    new CollectionCertStoreParameters(cert),"BC");
            cert.add(x509Cert);
            CMSSignedDataStreamGenerator generator = new CMSSignedDataStreamGenerator();
            generator.addSigner(keyHolders[0].getPrivateKey(), x509Cert,CMSSignedGenerator.DIGEST_SHA1,"BC");
            generator.addCertificatesAndCRLs(certStore);
            // true embeds the content in the signed data, so the output carries both the data and
            // the signature.
            OutputStream outp = generator.open(output,true);
            Streams.pipeAll(input, outp);
            // Closing the signing stream writes the signature and ends the structure; without it
            // the output is incomplete. The input stream is left open.
            outp.close();
            return true;
        }
        catch(SigningException se)
        {
            // Rewrapping sets code 1 on a SigningException, whatever code it carried.
            throw new SigningException(se.getMessage(),1);
        }
        catch(NoSuchAlgorithmException nsae)
        {
            throw new SigningException(nsae.getMessage(),1);
        }
        catch(NoSuchProviderException nspe)
        {
            throw new SigningException(nspe.getMessage(),1);
        }
        catch(InvalidKeyException ke)
        {
            throw new SigningException(ke.getMessage(),1);
        }
        catch(CertStoreException cse)
        {
            throw new SigningException(cse.getMessage(),1);
        }
        catch(CMSException ce)
        {
            throw new SigningException(ce.getMessage(), 1);
        }catch(InvalidAlgorithmParameterException iape)
        {
            throw new SigningException(iape.getMessage(), 1);
        }catch (IllegalArgumentException iae)
        {
            throw new SigningException(iae.getMessage(), 1);
        }
    }
}
