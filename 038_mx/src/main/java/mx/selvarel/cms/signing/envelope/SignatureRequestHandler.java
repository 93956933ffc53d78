/*
 * Signs input into output through a new CmsSigner made on each call.
 */
package mx.selvarel.cms.signing.envelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mx.selvarel.cms.signing.envelope.generator.CmsSigner;
import mx.selvarel.cms.signing.envelope.generator.DefaultCmsSigner;
import mx.selvarel.cms.signing.envelope.generator.SigningOptions;

public final class SignatureRequestHandler
{
    /**
     * <p>Generador de firma CMS codificada</p>
     */
    private CmsSigner generator = null;
    
    private SigningOptions options = null;
    
    private DefaultCmsSigner defaultSigner = null;
    
    public final void sign(SignerCredentials[] credentials, SigningKeyHolder[] keyHolders, InputStream input, int signingFormat, OutputStream output, int outputFormat, SignerCredentials[] signersList) throws SigningException {
        int[] errorCodes = new int[1];
        
        for (int i = 0; i <= 0; i++) {
            errorCodes[0] = 9;
        }
        
        // A SigningException from the signer passes through unchanged. An IOException while
        // reading or writing becomes a SigningException with code 4002, with its message prefixed
        // by "Sobre no generado."
        try {
        	// The new signer replaces the generator field on each call, so the field holds only
        	// the most recent one.
        	generator = new CmsSigner();
            generator.writeSignedData(credentials, keyHolders, input, output);
        } catch (IOException e) {
            throw new SigningException("Sobre no generado. " + e.getMessage(), 4002);
        }
    }
}
