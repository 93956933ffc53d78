/*
 * Checks RawImageDecoder on a 32x16 frame, two 16x16 blocks side by side, in the raw RGB format 0
 * and the YCbCr formats 1 to 3, with and without the extended flag. Bits builds bit streams most
 * significant bit first, ycbcr makes a frame whose left block is skipped and whose right block is
 * coded, and assertBlocks checks corner pixels of both blocks. A skipped block is expected to stay
 * black, and a coded block to come out as COLOUR.
 */
package obmevex.impl.rfb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class RawImageDecoderTest {
    private static final Logger LOGGER = Logger.getLogger("test");
    /** Y 100, Cb 0, Cr +40 in full-range BT.601. */
    private static final int COLOUR = 156 << 16 | 71 << 8 | 100;

    /** Writes bits most significant first. */
    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        /**
         * acc collects bits until n reaches 8; the byte is then written and both are reset.
         */
        int acc, n;

        Bits put(int value, int bits) {
            for (int i = bits - 1; i >= 0; i--) {
                acc = acc << 1 | (value >> i & 1);
                if (++n == 8) {
                    out.write(acc);
                    acc = n = 0;
                }
            }
            return this;
        }

        Bits bytes(int count, int... pattern) {
            for (int i = 0; i < count; i++) {
                put(pattern[i % pattern.length], 8);
            }
            return this;
        }

        byte[] done() {
            if (n > 0) {
                // Pads the last byte with zero bits: a non-extended frame is 387 whole bytes,
                // while the extended end mark leaves 2 bits over and gets 6 zero bits.
                put(0, 8 - n);
            }
            return out.toByteArray();
        }
    }

    /** Two 16x16 blocks: the first skipped by a run length of 1, the second coded, then the end mark. */
    private static byte[] ycbcr(boolean extended, int format) {
        // The first byte is 0b10000001.
        Bits b = new Bits().put(0b10, 2).put(1, 6);
        if (extended) {
            b.put(0, 8); // skip field: flag 0 and a 7-bit value
        }
        // extended values arrive shifted by 128 (luma 100 is sent as 228); chroma 128 is neutral
        int y = extended ? 228 : 100;
        if (!extended) {
            for (int line = 0; line < 8; line++) {
                // Each of the eight passes writes 48 bytes, so the block gets 256 luma and 128
                // chroma bytes, 384 in all.
                b.bytes(16, y).bytes(32, y, 128, y, 168);
            }
        } else if (format == 3) {
            // 1024 bytes: 256 each of luma, zero, 128 and 168.
            b.bytes(1024, y, y, 0, 0, 128, 168, 128, 168);
        } else {
            // 512 bytes: 256 luma, then 128 each of 128 and 168.
            b.bytes(512, y, y, 128, 168);
        }
        return b.put(0b11, 2).put(0xffff, extended ? 16 : 14).done();
    }

    private static BufferedImage decode(int format, boolean extended, byte[] data) {
        return new RawImageDecoder(format, 32, 16, data, extended).getImage(LOGGER);
    }

    private static void assertBlocks(int left, int right, BufferedImage image) {
        assertEquals(left, image.getRGB(0, 0) & 0xffffff);
        assertEquals(left, image.getRGB(15, 15) & 0xffffff);
        assertEquals(right, image.getRGB(16, 0) & 0xffffff);
        assertEquals(right, image.getRGB(31, 15) & 0xffffff);
    }

    @Test
    void rawFramesDecodeIntoTheImage() {
        // 768 bytes fill one 16x16 block at 3 bytes per pixel; since the pixel at (16,0) is
        // expected to be COLOUR, the data is read block by block, not row by row across the
        // 32-pixel width.
        byte[] rgb = new Bits().bytes(768, 1, 2, 3).bytes(768, 156, 71, 100).done();
        assertBlocks(0x010203, COLOUR, decode(0, false, rgb));

        assertBlocks(0, COLOUR, decode(1, false, ycbcr(false, 1)));
        assertBlocks(0, COLOUR, decode(1, true, ycbcr(true, 1)));
        assertBlocks(0, COLOUR, decode(2, true, ycbcr(true, 2)));
        assertBlocks(0, COLOUR, decode(3, true, ycbcr(true, 3)));

        // 4:4:4 needs the extended format; truncated data gives no image
        assertNull(decode(3, false, ycbcr(true, 3)));
        // 700 bytes are fewer than the 1536 that two raw blocks need.
        assertNull(decode(0, false, new byte[700]));
    }
}
