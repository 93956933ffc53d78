/*
 * Sends each message's collected bytes as one write and flush while holding the stream's lock, so
 * concurrent senders do not interleave; IOException is rethrown unchecked.
 */
package nn.pp.platform.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Sends whole protocol messages over a connection.
 */
public class MessageWriter {
	private final OutputStream out;

	public MessageWriter(final OutputStream out) {
		this.out = out;
	}

	public final void send(final ProtocolMessage message) {
		try {
			synchronized (out) {
				out.write(message.takeBytes());
				out.flush();
			}
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
