package nn.pp.platform.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bits are delivered most significant first, refilled one whole byte at a time.
 */
public class BitInputStream extends InputStream
{
	/**
	 * MASKS[n] has the low n bits set, for n from 0 to 16.
	 */
	private static final int[] MASKS = { 0x0, 0x1, 0x3, 0x7, 0xf, 0x1f, 0x3f, 0x7f, 0xff,
										 0x1ff, 0x3ff, 0x7ff, 0xfff, 0x1fff, 0x3fff, 0x7fff, 0xffff };

	/**
	 * Constructs an BitInputStream with the underlying input stream to read from.
	 * @param _input      source InputStream
	 */
	public BitInputStream(final InputStream _input)
	{
		this.input = _input;
	}

	/**
	 * Returns the given number of bits.
	 * @param numBits number of bits to read
	 * @return        the requested bits
	 */
	public final int readBits(final int numBits) throws IOException
	{
		// The 16-bit limit matches the largest mask in MASKS.
		assert numBits <= 16;

		// first read the remaining bits in the value
		if (this.valueBits < numBits)
		{
			// Top up value to exactly numBits; its pending bits shift up and stay in front.
			value = readBitsSlow(value, numBits - this.valueBits);
			this.valueBits = numBits;
		}

		// then pick the desired bits
		final int result = (value >> (this.valueBits - numBits)) & MASKS[numBits];
		value &= MASKS[this.valueBits - numBits];
		this.valueBits -= numBits;

		return result;
	}

	/**
	 * Slow version of readBits. Only required if value does not contain enough bits.
	 * @param val      bits that are already in the value but not completely
	 * @param numBits  number of bits to 'in-place' insert into 'val'.
	 * @return         value with 'numBits' bits filled in.
	 * @throws IOException
	 */
	private final int readBitsSlow (int val, final int numBits) throws IOException
	{
		if (numBits == 0) {
			return val;
		}
		// refill buffer
		while (this.bufferedBits < numBits) {
			// End of stream throws EOFException before any state is changed.
			final int next = this.input.read();
			if (next < 0) {
				throw new EOFException();
			}
			final byte nextByte = (byte)next;
			this.buffer = (int)(((long)(this.buffer << 8)) | (nextByte & 0xff));
			this.bufferedBits += 8;
		}
		
		// bring in desired bits
		this.bufferedBits -= numBits;
		// The top numBits of buffer are appended below the bits already in val.
		val = (int)((((long) val)     << numBits) | 
					(( (long)buffer)  >> bufferedBits));
		assert this.bufferedBits < 3 * 8 && this.bufferedBits >= 0;
		
		// clear remaining bits in the buffer
		this.buffer &= BitInputStream.MASKS[this.bufferedBits];
		return val;
	}

	/**
	 * Overrides the standard read method. It simply return a whole byte
	 * @throws IOException
	 */
	@Override
	public int read() throws IOException
	{
		try
		{
			return this.readBits(8);
		}
		catch (final EOFException e)
		{
			return -1;
		}
	}

	/**
	 * Aligns the input to the next byte by skipping bits to the next byte.
	 * Bits are simply dropped.
	 * @throws IOException
	 */
	public final void alignToByte() throws IOException
	{
		// Refills are whole bytes, so pending bits mod 8 is the offset into the current byte;
		// example: 3 in value plus 8 buffered skips 3.
		final int skipCount = (this.valueBits + this.bufferedBits) % 8;
		readBits(skipCount);
	}

	// underlying input
	private InputStream input;
	// bits that are already requested but have not been consumed yet
	private int value;
	// the current buffer
	private int buffer;
	// number of bits that are currently valid
	private int valueBits;
	// the number of bits that are currently buffered
	private int bufferedBits;
}
