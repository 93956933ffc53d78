package obmevex.impl.rfb;

import java.io.IOException;

/**
 * The connection an RFB protocol reads and writes, big-endian.
 */
public interface RfbChannel {
    /** Writes and flushes; a failure is thrown unchecked. */
    public void write(byte[] value, int offset, int length);

    public void writeBytes(byte buf[], int off, int len) throws IOException;

    public int read(byte[] buffer) throws IOException;

    public int read(byte buffer[], int offset, int length) throws IOException;

    public int readUnsignedByte() throws IOException;

    public byte readSignedByte() throws IOException;

    public int readInt() throws IOException;

    public int readUnsignedShort() throws IOException;

    public long readLong() throws IOException;

    /** Bytes read so far. */
    public int getPosition();

    public boolean isSeekable();
}
