/*
 * Reads the security types the server offers and settles on None, the only type accepted here;
 * read fills type and subtype, and send writes one type byte back. A closed connection, a refusal,
 * a list without None or any I/O failure ends read with an UncheckedIOException.
 */
package nn.pp.obmevex.impl.rfb.handshake;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import nn.pp.platform.io.MessageReader;
import obmevex.impl.rfb.RfbChannel;

/**
 * The security types the server offers (RFB 3.7 and later) and the client's choice: None (1),
 * the one type this client runs without authentication.
 */
public final class SecurityTypes {
    public static final int NONE = 1;

    public int type;
    /** Always 0: the None type has no subtypes. */
    public int subtype;

    public void read(MessageReader reader) {
        try {
            // A count of -1 means end of stream; 0 means the server refuses and sends a
            // length-prefixed reason string instead of the list.
            int count = reader.read();
            if (count < 0) {
                throw new IOException("Connection closed before the security types");
            }
            if (count == 0) {
                byte[] reason = new byte[reader.readInt()];
                reader.readFully(reason);
                throw new IOException("Connection refused by the server: "
                        + new String(reason, StandardCharsets.UTF_8));
            }
            byte[] offered = new byte[count];
            reader.readFully(offered);
            for (byte t : offered) {
                // None may sit anywhere in the list: offered {2, 1} still picks None.
                if (t == NONE) {
                    type = NONE;
                    subtype = 0;
                    return;
                }
            }
            throw new IOException("The server offers no supported security type");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void send(RfbChannel stream, int type, int subtype) {
        stream.write(new byte[] {(byte) type}, 0, 1);
    }
}
