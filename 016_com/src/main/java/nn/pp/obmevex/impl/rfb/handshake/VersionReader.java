package nn.pp.obmevex.impl.rfb.handshake;

import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import obmevex.impl.rfb.RfbChannel;

/**
 * The RFB ProtocolVersion exchange. The client speaks 3.7 and 3.8 (both send the security types as
 * a list); to a newer server it answers 3.8.
 */
public final class VersionReader {
    /** Thrown when the server's version is older than 3.7. */
    public static final class VersionMismatch extends RuntimeException {
        private static final long serialVersionUID = 1L;
        /** major * 1000 + minor */
        public final int server;

        VersionMismatch(int server) {
            super("RFB server version " + server);
            this.server = server;
        }
    }

    public int major;
    public int minor;

    /** Reads the server's version line and answers with the version used. */
    public void exchange(RfbChannel stream) {
        try {
            byte[] line = new byte[12];
            for (int n = 0; n < line.length; ) {
                int r = stream.read(line, n, line.length - n);
                if (r < 0) {
                    throw new EOFException("Connection closed during RFB version exchange");
                }
                n += r;
            }
            String text = new String(line, StandardCharsets.US_ASCII);
            if (!text.matches("RFB \\d{3}\\.\\d{3}\n")) {
                throw new IOException("Not an RFB server: " + text.trim());
            }
            int serverMajor = Integer.parseInt(text.substring(4, 7));
            int serverMinor = Integer.parseInt(text.substring(8, 11));
            if (serverMajor < 3 || (serverMajor == 3 && serverMinor < 7)) {
                throw new VersionMismatch(serverMajor * 1000 + serverMinor);
            }
            major = 3;
            minor = serverMajor == 3 ? Math.min(serverMinor, 8) : 8;
            byte[] reply = String.format("RFB %03d.%03d\n", major, minor)
                    .getBytes(StandardCharsets.US_ASCII);
            stream.writeBytes(reply, 0, reply.length);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
