package obmevex.impl.rfb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import nn.pp.platform.io.MessageReader;

import org.junit.jupiter.api.Test;

class RfbHandshakeTest {
    /** A server on loopback that sends its version and security types and returns what the client answered. */
    private static byte[] handshake(String version, byte[] types, RfbVersionNegotiator client) throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CompletableFuture<byte[]> answer = CompletableFuture.supplyAsync(() -> {
                try (Socket peer = server.accept()) {
                    OutputStream out = peer.getOutputStream();
                    out.write(version.getBytes("US-ASCII"));
                    DataInputStream in = new DataInputStream(peer.getInputStream());
                    byte[] reply = new byte[13];
                    in.readFully(reply, 0, 12);
                    out.write(types);
                    reply[12] = (byte) in.read();
                    return reply;
                } catch (IOException e) {
                    return null;
                }
            });
            try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
                socket.setSoTimeout(5000);
                client.connect(new MessageReader(socket.getInputStream(), socket.getOutputStream()));
            }
            return answer.get(5, TimeUnit.SECONDS);
        }
    }

    @Test
    void versionAndSecurityNegotiated() throws Exception {
        RfbVersionNegotiator client = new RfbVersionNegotiator();
        byte[] reply = handshake("RFB 003.008\n", new byte[] {2, 2, 1}, client);
        assertArrayEquals("RFB 003.008\n\u0001".getBytes("US-ASCII"), reply);
        assertEquals(1, client.securityType);
        assertEquals(0, client.securitySubtype);

        // a newer server gets 3.8
        reply = handshake("RFB 003.889\n", new byte[] {1, 1}, new RfbVersionNegotiator());
        assertArrayEquals("RFB 003.008\n\u0001".getBytes("US-ASCII"), reply);

        assertThrows(UnsupportedOperationException.class,
                () -> handshake("RFB 003.003\n", new byte[0], new RfbVersionNegotiator()));
        assertThrows(RuntimeException.class,
                () -> handshake("RFB 003.008\n", new byte[] {1, 2}, new RfbVersionNegotiator()));
    }
}
