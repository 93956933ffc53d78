package nn.pp.platform.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Both directions of a protocol connection: big-endian reads from the peer, writes to it. Counts
 * the bytes read, see {@link #getPosition()}.
 */
public class MessageReader {
	private final DataInputStream in;
	private final OutputStream out;
	private int position = 0;

	public MessageReader(final InputStream in, final OutputStream out) {
		this.in = new DataInputStream(in);
		this.out = out;
	}

	/** Number of bytes read so far. */
	public final int getPosition() {
		return position;
	}

	private <T> T count(final T value, final int bytes) {
		position += bytes;
		return value;
	}

	public final int read() throws IOException {
		final int b = in.read();
		return count(b, b < 0 ? 0 : 1);
	}

	public final int read(final byte[] buffer) throws IOException {
		return read(buffer, 0, buffer.length);
	}

	public final int read(final byte[] buffer, final int offset, final int length) throws IOException {
		final int n = in.read(buffer, offset, length);
		return count(n, Math.max(n, 0));
	}

	/** Reads exactly buffer.length bytes or throws EOFException. */
	public final void readFully(final byte[] buffer) throws IOException {
		in.readFully(buffer);
		position += buffer.length;
	}

	public final byte readByte() throws IOException {
		return count(in.readByte(), 1);
	}

	public final int readUnsignedShort() throws IOException {
		return count(in.readUnsignedShort(), 2);
	}

	public final int readInt() throws IOException {
		return count(in.readInt(), 4);
	}

	public final long readLong() throws IOException {
		return count(in.readLong(), 8);
	}

	/** Writes and flushes; a failure is thrown unchecked. */
	public final void write(final byte[] buffer, final int offset, final int length) {
		try {
			writeBytes(buffer, offset, length);
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public final void writeBytes(final byte[] buffer, final int offset, final int length) throws IOException {
		synchronized (out) {
			out.write(buffer, offset, length);
			out.flush();
		}
	}
}
