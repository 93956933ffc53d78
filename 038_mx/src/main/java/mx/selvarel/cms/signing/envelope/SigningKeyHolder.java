/*
 * Holds the signer's private key unchanged so that it can be passed to the signing code, as the
 * signing test does.
 */
package mx.selvarel.cms.signing.envelope;

import java.security.PrivateKey;

/**
 * Llave privada del firmante.
 */
public final class SigningKeyHolder
{
    private final PrivateKey privateKey;

    public SigningKeyHolder(PrivateKey privateKey)
    {
        this.privateKey = privateKey;
    }

    public final PrivateKey getPrivateKey()
    {
        return privateKey;
    }
}
