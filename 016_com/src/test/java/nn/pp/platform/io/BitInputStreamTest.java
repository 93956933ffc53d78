/*
 * Checks that BitInputStream hands out bits most significant first across byte boundaries, that
 * alignToByte drops the rest of a partly read byte, and that read returns -1 at the end of the
 * data.
 */
package nn.pp.platform.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class BitInputStreamTest {
	@Test
	void bitsMostSignificantFirstAndAlignment() throws IOException {
		BitInputStream in = new BitInputStream(new ByteArrayInputStream(new byte[] {(byte) 0xA5, (byte) 0xF0, 0x3C, 0x12}));
		assertEquals(0b101, in.readBits(3));
		// The 13 bits are the low 5 bits of 0xA5 (00101) followed by all 8 bits of 0xF0.
		assertEquals(0b0010111110000, in.readBits(13));
		assertEquals(0b0, in.readBits(1));
		// Only the first bit of 0x3C was read; aligning skips its other 7, so the next byte read
		// is 0x12.
		in.alignToByte();
		assertEquals(0x12, in.read());
	}

	@Test
	void readGivesMinusOneAtTheEnd() throws IOException {
		BitInputStream in = new BitInputStream(new ByteArrayInputStream(new byte[] {0x12}));
		assertEquals(0x12, in.read());
		assertEquals(-1, in.read());
	}
}
