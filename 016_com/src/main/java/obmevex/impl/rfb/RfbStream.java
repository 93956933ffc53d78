/*
 * Adapts a MessageReader to the RfbChannel interface. Reads and writes pass straight through to
 * the reader, while the position comes from the owning RfbProtocol, and the channel always reports
 * itself as not seekable.
 */
package obmevex.impl.rfb;

import java.io.IOException;

import nn.pp.platform.io.MessageReader;

public final class RfbStream implements RfbChannel {
    private MessageReader stream;
    private RfbProtocol owner;

    public RfbStream(RfbProtocol owner, MessageReader stream) {
        this.stream = stream;
        this.owner = owner;
    }

    @Override
    public final void write(byte[] value, int offset, int length) {
        stream.write(value, offset, length);
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        return stream.read(buffer);
    }

    @Override
    public final int read(byte buffer[], int offset, int length) throws IOException {
        return stream.read(buffer, offset, length);
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        // Returns whatever the reader's read() yields, with no further masking or end-of-stream
        // check here.
        return stream.read();
    }

    @Override
    public final void writeBytes(byte buf[], int off, int len) throws IOException {
        stream.writeBytes(buf, off, len);
    }

    @Override
    public final byte readSignedByte() throws IOException {
        return stream.readByte();
    }

    @Override
    public final int readInt() throws IOException {
        return stream.readInt();
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        return stream.readUnsignedShort();
    }

    @Override
    public final long readLong() throws IOException {
        return stream.readLong();
    }

    @Override
    public final int getPosition() {
        // Delegated to the owner; this class keeps no count of its own.
        return owner.getPosition();
    }

    @Override
    public final boolean isSeekable() {
        return false;
    }
}
