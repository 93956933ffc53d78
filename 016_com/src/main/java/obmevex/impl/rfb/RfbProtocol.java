package obmevex.impl.rfb;

import java.io.IOException;

import nn.pp.obmevex.impl.rfb.handshake.VersionReader;
import nn.pp.platform.io.MessageReader;

/**
 * Client side of an RFB connection. {@link #connect(MessageReader)} sets up the handlers and
 * negotiates version and security; subclasses say which features they support.
 */
public abstract class RfbProtocol {
    protected MessageReader reader;
    protected RfbChannel stream;
    /** The security type and subtype agreed on by negotiate. */
    protected int securityType;
    protected int securitySubtype;

    public final int getPosition() {
        return reader.getPosition();
    }

    /**
     * A server version this client does not speak ends the connection: onVersionMismatch decides
     * what is thrown, else an IOException is.
     */
    public void connect(MessageReader reader) throws IOException {
        this.reader = reader;
        this.stream = new RfbStream(this, reader);
        initHandlers();
        try {
            negotiate();
        } catch (VersionReader.VersionMismatch e) {
            onVersionMismatch(e.server);
            throw new IOException("Unsupported RFB server version " + e.server);
        }
    }

    protected abstract void initHandlers();

    /** Exchanges versions and picks the security type; sets securityType and securitySubtype. */
    protected abstract void negotiate();

    /** server is major * 1000 + minor, e.g. 3003 for RFB 003.003. */
    protected abstract void onVersionMismatch(int server);

    public abstract boolean supportsTight();

    protected abstract boolean usesTls();

    protected abstract boolean usesVncAuth();

    protected abstract boolean supportsExtendedKeys();

    protected abstract int preferredSecurityType();

    protected abstract int fallbackSecurityType();
}
