/*
 * Declares no members; SignatureRequestHandler holds a field of this type.
 */
package mx.selvarel.cms.signing.envelope.generator;

public final class SigningOptions
{
}
