/*
 * Declares no members; CmsSigner holds a field of this type.
 */
package mx.selvarel.cms.signing.envelope.generator;

public class SignerBase
{
}
