/*
 * A checked exception that carries a numeric code next to its message; SignerCredentials uses code
 * 1 for a certificate it cannot parse.
 */
package mx.selvarel.cms.signing.envelope;

/**
 * Error de firmado con su código.
 */
public final class SigningException extends Exception
{
    private final int code;

    public SigningException(String message, int code)
    {
        super(message);
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }
}
