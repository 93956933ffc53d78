package nn.pp.platform.io;

import java.io.ByteArrayOutputStream;

/**
 * An outgoing message: its bytes are collected with write and go out in one piece through
 * {@link MessageWriter#send(ProtocolMessage)}, which empties the message again.
 */
public class ProtocolMessage {
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();

	public final void write(final byte[] bytes) {
		body.write(bytes, 0, bytes.length);
	}

	final byte[] takeBytes() {
		final byte[] bytes = body.toByteArray();
		body.reset();
		return bytes;
	}
}
