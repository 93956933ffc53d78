/*
 * Runs an RFB handshake through RfbProtocol's hooks. initHandlers creates the version and
 * security-type helpers. negotiate then exchanges versions over stream, reads the offered security
 * type and subtype from reader, stores them in the inherited fields and sends the same choice
 * back. initHandlers must run before negotiate, since both helpers are null until then.
 */
package obmevex.impl.rfb;

import nn.pp.obmevex.impl.rfb.handshake.SecurityTypes;
import nn.pp.obmevex.impl.rfb.handshake.VersionReader;

public class RfbVersionNegotiator extends RfbProtocol {
    private VersionReader versionMessages;
    private SecurityTypes securityTypes;

    @Override
    protected final void initHandlers() {
        versionMessages = new VersionReader();
        securityTypes = new SecurityTypes();
    }

    @Override
    protected final void onVersionMismatch(int server) {
        // Any reported mismatch aborts with UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    protected final void negotiate() {
        versionMessages.exchange(stream);

        securityTypes.read(reader);

        securityType = securityTypes.type;
        securitySubtype = securityTypes.subtype;

        securityTypes.send(stream, securityType, securitySubtype);
    }

    /**
     * Every capability hook here answers false, and both security-type hooks answer 0.
     */
    @Override
    public final boolean supportsTight() {
        return false;
    }

    @Override
    protected final boolean usesTls() {
        return false;
    }

    @Override
    protected final boolean usesVncAuth() {
        return false;
    }

    @Override
    protected final boolean supportsExtendedKeys() {
        return false;
    }

    @Override
    protected final int preferredSecurityType() {
        return 0;
    }

    @Override
    protected final int fallbackSecurityType() {
        return 0;
    }
}
