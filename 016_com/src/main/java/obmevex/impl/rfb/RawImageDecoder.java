/*
 * Turns one raw frame, tagged with a numeric color format and a size, into a BufferedImage on
 * first request and caches it. decode sets up an ImageDrawer and a RawFrameDecoder of the frame's
 * size. It fills the decoder's pixel array, either by copying 16x16 RGB blocks or by parsing a bit
 * stream of 16x16 YCbCr blocks into Y, U and V planes for a shared ColorConverter. It then marks
 * the whole frame dirty, updates it and reads the image back from the drawer. In the YCbCr
 * streams, run lengths of skipped blocks sit between coded blocks, and the extended flag changes
 * the run codes, adds bits per block and adds byte alignment.
 */
package obmevex.impl.rfb;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import nn.pp.platform.io.BitInputStream;
import nn.pp.obmevex.impl.ImageDrawer;
import nn.pp.obmevex.impl.rfb.img.ColorConverter;
import nn.pp.obmevex.RcOptions;
import nn.pp.obmevex.RawImage;

public final class RawImageDecoder {
    private final RawImage imageData;
    /**
     * Stays null until the first successful decode; a failed decode leaves it null, so each later
     * getImage call decodes again.
     */
    private BufferedImage cachedImage = null;
    /**
     * Turns on readSkip and skipPadding and widens the long run-length code. It also routes all
     * three YCbCr formats to the decodeYcbcr methods instead of only handling 4:2:0 inline.
     */
    private final boolean extended;

    /**
     * One converter is shared by all instances, so setFastPath and setThreads change how every
     * decoder converts.
     */
    private static ColorConverter converter = new ColorConverter();

    /**
     * Maps the codes 0 to 3 onto RGB24 and the three YCbCr subsamplings; any other code throws
     * IllegalArgumentException before any field is set.
     */
    public RawImageDecoder(int colorFormat, int width, int height, byte[] rawImageData, boolean extended) {
        RawImage.ColorFormat imageFormat;
        switch (colorFormat) {
            case COLOR_FORMAT_RGB24:
                imageFormat = RawImage.ColorFormat.RGB24;
                break;
            case COLOR_FORMAT_YCBCR420:
                imageFormat = RawImage.ColorFormat.YCBCR420;
                break;
            case COLOR_FORMAT_YCBCR422:
                imageFormat = RawImage.ColorFormat.YCBCR422;
                break;
            case COLOR_FORMAT_YCBCR444:
                imageFormat = RawImage.ColorFormat.YCBCR444;
                break;
            default:
                throw new IllegalArgumentException();
        }
        this.extended = extended;
        this.imageData = new RawImage(imageFormat, new Dimension(width, height), rawImageData);
    }

    public static void setFastPath(boolean enable) {
        converter.setFastPath(enable);
    }

    public static void setThreads(int threads) {
        converter.setThreads(threads);
    }

    public final RawImage getImageData() {
        return imageData;
    }

    public final BufferedImage getImage(Logger logger) {
        if (cachedImage == null)
            cachedImage = decode(logger);
        return cachedImage;
    }

    private static final int COLOR_FORMAT_RGB24 = 0;
    private static final int COLOR_FORMAT_YCBCR420 = 1;
    private static final int COLOR_FORMAT_YCBCR422 = 2;
    private static final int COLOR_FORMAT_YCBCR444 = 3;

    /**
     * Returns null for a format and flag pair that no branch handles, since without the flag only
     * RGB24 and 4:2:0 are decoded. It also returns null for any exception thrown while decoding,
     * which is logged as a warning. Width and height are expected to be multiples of 16, because
     * every path walks whole 16x16 blocks and counts w / 16 blocks per row.
     */
    private BufferedImage decode(Logger logger) {
        try {
            ImageDrawer drawer = new ImageDrawer();
            int w = imageData.size.width;
            int h = imageData.size.height;
            FrameDecoder decoder = new RawFrameDecoder(drawer, logger);
            decoder.setScaleMode(RcOptions.ScaleMode.NONE);
            decoder.setSize(w, h);
            drawer.setSize(imageData.size);
            // Every branch below fills this array in place rather than building its own buffer.
            int[] target = decoder.getPixels();
            if (imageData.format == RawImage.ColorFormat.RGB24) {
                // the data holds 16x16 blocks of RGB triplets, left to right, top to bottom
                int input = 0;
                int i = 0;
                // The running index i places blocks in raster order. After each block, i moves 16
                // pixels right; once a strip of w / 16 blocks is done, it also jumps 15 rows (w *
                // 15) to the next strip. For w = 32, blocks start at 0 and 16, and the third at 32
                // + 480 = 512, which is row 16, column 0.
                int blocksPerRow = w / 16;
                int linecount = 0;
                int rowAdd = w * 15;

                for (int offs = 0; offs < h; offs += 16) {
                    for (int x = 0; x < w; x += 16) {

                        // The wrap is checked before a block is placed, so the jump happens at the
                        // start of the next strip and never after the last block.
                        if (linecount == blocksPerRow) {
                            linecount = 0;
                            i += rowAdd;
                        }

                        // Each block uses 768 input bytes (256 triplets), so the data must hold at
                        // least w * h * 3 bytes; alpha is forced to opaque.
                        int[] rgbaBuffer = new int[256];
                        int rgbBuffOffs = 0;
                        for (int a = 0; a < 256; a++) {
                            byte r = imageData.data[input++];
                            byte g = imageData.data[input++];
                            byte b = imageData.data[input++];
                            rgbaBuffer[rgbBuffOffs++] = 0xFF000000 | (r & 0xff) << 16 | (g & 0xff) << 8 | b & 0xff;
                        }

                        for (int a = 0; a < 16; a++) {
                            // Row a of the block starts at a * 16 in the buffer and at i + a * w
                            // in the target.
                            System.arraycopy(rgbaBuffer, a << 4, target, i + a * w, 16);
                        }
                        i += 16;
                        linecount++;
                    }
                }

            } else if (!extended && imageData.format == RawImage.ColorFormat.YCBCR420) {
                BitInputStream in = new BitInputStream(new ByteArrayInputStream(imageData.data));
                // One flag per 16x16 block in raster order; a 1 marks a block with no data,
                // whether it was passed over by a run or lies after the end marker.
                int blockCount = w * h / 256;
                byte[] yPlane = new byte[w * h];
                // Each chroma plane is w / 2 wide and h / 2 high, one sample per 2x2 pixels.
                byte[] uPlane = new byte[w * h / 4];
                byte[] vPlane = new byte[w * h / 4];
                byte[] skipped = new byte[blockCount];
                // Chroma samples of blocks that are never written keep the byte value -128.
                Arrays.fill(uPlane, (byte) -128);
                Arrays.fill(vPlane, (byte) -128);

                int yoffset = 0;
                int coffset = 0;
                int blocksPerRow = w / 16;
                int col = 0;
                // yDelta and cDelta finish a strip. After w / 16 blocks, yoffset has moved one
                // luma row (w) and coffset one chroma row (w / 2); adding 15 more luma rows or 7
                // more chroma rows reaches the first row of the next strip. For w = 32, coffset
                // goes 0, 8, then 16 + 7 * 16 = 128, which is row 8 of the 16-wide chroma plane.
                int yDelta = w * 15;
                int cDelta = 7 * (w / 2);
                // The first run length is read before any block, so a stream can open with skipped
                // blocks.
                int skip = readRunLength(in);
                int currentBlock = 0;
                for (int y = 0; y < h; y += 16) {
                    int x = 0;
                    // Each iteration handles one block position. A pending skip count passes it
                    // over, a zero count reads a coded block, and a negative count (the end
                    // marker) stops both loops.
                    while (x < w && skip >= 0) {
                        // Skipped blocks advance the plane offsets exactly like coded ones, so
                        // later blocks still land in the right place.
                        if (skip > 0) {
                            if (col == blocksPerRow) {
                                col = 0;
                                yoffset += yDelta;
                                coffset += cDelta;
                            }
                            yoffset += 16;
                            coffset += 8;
                            col++;
                            skip--;
                            skipped[currentBlock] = 1;
                        } else {
                            if (col == blocksPerRow) {
                                col = 0;
                                yoffset += yDelta;
                                coffset += cDelta;
                            }
                            byte[] yBlock = new byte[256];
                            byte[] uBlock = new byte[64];
                            byte[] vBlock = new byte[64];
                            int yIndex = 0;
                            int cIndex = 0;
                            // each pair of rows: a luma-only row, then a row interleaved with chroma
                            for (int line = 0; line < 8; line++) {
                                // Each of the 8 row pairs takes 48 bytes, 384 per block. Luma is
                                // stored as read, whereas the extended paths subtract 128 from it.
                                for (int pixel = 0; pixel < 16; pixel++) {
                                    yBlock[yIndex++] = (byte) in.read();
                                }
                                // Chroma comes once per horizontal pixel pair on the second row
                                // only, so each block yields 8x8 chroma samples per plane.
                                for (int pixel = 0; pixel < 8; pixel++) {
                                    yBlock[yIndex++] = (byte) in.read();
                                    uBlock[cIndex] = (byte) (in.read() - 128);
                                    yBlock[yIndex++] = (byte) in.read();
                                    vBlock[cIndex++] = (byte) (in.read() - 128);
                                }
                            }

                            for (int line = 0; line < 16; line++) {
                                System.arraycopy(yBlock, line << 4, yPlane, yoffset + line * w, 16);
                            }
                            for (int line = 0; line < 8; line++) {
                                // (line << 4) / 2 equals line * 8, the start of chroma row line in
                                // the 8-wide block; each plane row is w / 2 wide.
                                System.arraycopy(uBlock, (line << 4) / 2, uPlane, coffset + line * w / 2, 8);
                            }
                            for (int line = 0; line < 8; line++) {
                                System.arraycopy(vBlock, (line << 4) / 2, vPlane, coffset + line * w / 2, 8);
                            }
                            yoffset += 16;
                            coffset += 8;
                            col++;
                            // Reading the next run length right after a coded block lets a zero
                            // count mean that the next block is coded too.
                            skip = readRunLength(in);
                        }
                        x += 16;
                        currentBlock++;
                    }
                    if (skip < 0)
                        break;
                }

                // Blocks from where the stream ended up to the last one are flagged as having no
                // data.
                Arrays.fill(skipped, currentBlock, blockCount, (byte) 1);

                converter.convert420(target, w, h, 0, 0, w, h, w, yPlane, 0, uPlane, 0, vPlane, 0, skipped);

            } else if (extended && imageData.format == RawImage.ColorFormat.YCBCR420) {
                decodeYcbcr420(w, h, target);
            } else if (extended && imageData.format == RawImage.ColorFormat.YCBCR422) {
                decodeYcbcr422(w, h, target);
            } else if (extended && imageData.format == RawImage.ColorFormat.YCBCR444) {
                decodeYcbcr444(w, h, target);
            } else {
                logger.log(Level.INFO, "Unsupported color format: " + imageData.format);
                return null;
            }

            // Covers the full frame, coded and skipped blocks alike, before the image is read back
            // from the drawer.
            decoder.markDirty(new Rectangle(0, 0, imageData.size.width, imageData.size.height));

            decoder.update(0, 0, imageData.size.width, imageData.size.height);

            return drawer.getImage((Rectangle) null);

        } catch (Exception e) {
            logger.log(Level.WARNING, "Error decoding raw image data", e);
        }
        return null;
    }

    /**
     * In the extended 4:2:0 layout, readSkip consumes 8 or 11 bits before each coded block and
     * their value is dropped. The block takes 512 bytes of Y Y U V groups over 16 rows, and
     * skipPadding byte-aligns the stream before the next run length. Unlike the non-extended path,
     * the chroma planes are not prefilled and luma is stored minus 128.
     */
    private void decodeYcbcr420(int w, int h, int[] image) throws IOException {
        BitInputStream in = new BitInputStream(new ByteArrayInputStream(imageData.data));
        int blockCount = w * h / 256;
        byte[] yPlane = new byte[w * h];
        byte[] uPlane = new byte[w * h / 4];
        byte[] vPlane = new byte[w * h / 4];
        byte[] skipped = new byte[blockCount];

        int yoffset = 0;
        int coffset = 0;
        int blocksPerRow = w / 16;
        int col = 0;
        int ydelta = w * 15;
        int cdelta = 7 * (w / 2);
        int skip = readRunLength(in);
        int currentBlock = 0;
        for (int y = 0; y < h; y += 16) {
            int x = 0;
            while (x < w && skip >= 0) {
                if (skip > 0) {
                    if (col == blocksPerRow) {
                        col = 0;
                        yoffset += ydelta;
                        coffset += cdelta;
                    }
                    yoffset += 16;
                    coffset += 8;
                    col++;
                    skip--;
                    skipped[currentBlock] = 1;
                } else {
                    readSkip(in);
                    if (col == blocksPerRow) {
                        col = 0;
                        yoffset += ydelta;
                        coffset += cdelta;
                    }
                    byte[] yBlock = new byte[256];
                    // Sized 128, but only the first 64 entries are filled and copied, from rows 8
                    // to 15.
                    byte[] uBlock = new byte[128];
                    byte[] vBlock = new byte[128];
                    int yIndex = 0;
                    int cIndex = 0;
                    for (int line = 0; line < 16; line++) {
                        for (int pair = 0; pair < 8; pair++) {
                            yBlock[yIndex++] = (byte) (in.read() - 128);
                            yBlock[yIndex++] = (byte) (in.read() - 128);
                            // only the chroma of the last eight rows is kept
                            if (line >= 8) {
                                uBlock[cIndex] = (byte) (in.read() - 128);
                                vBlock[cIndex++] = (byte) (in.read() - 128);
                            } else {
                                in.read();
                                in.read();
                            }
                        }
                    }

                    for (int line = 0; line < 16; line++) {
                        System.arraycopy(yBlock, line << 4, yPlane, yoffset + line * w, 16);
                    }
                    for (int line = 0; line < 8; line++) {
                        System.arraycopy(uBlock, (line << 4) / 2, uPlane, coffset + line * w / 2, 8);
                    }
                    for (int line = 0; line < 8; line++) {
                        System.arraycopy(vBlock, (line << 4) / 2, vPlane, coffset + line * w / 2, 8);
                    }
                    yoffset += 16;
                    coffset += 8;
                    col++;
                    // Aligning here makes each run length that follows a coded block start on a
                    // byte boundary.
                    skipPadding(in);
                    skip = readRunLength(in);
                }
                x += 16;
                currentBlock++;
            }
            if (skip < 0)
                break;
        }

        Arrays.fill(skipped, currentBlock, blockCount, (byte) 1);

        converter.convert420(image, w, h, 0, 0, w, h, w, yPlane, 0, uPlane, 0, vPlane, 0, skipped);
    }

    /**
     * In the extended 4:2:2 layout, the chroma planes are w / 2 wide but full height, so every
     * block adds 16 chroma rows of 8 samples and cdelta is 15 rows of w / 2. Each block is 512
     * bytes: each row has 8 groups of two luma samples, one U and one V, and all of them are kept.
     */
    private void decodeYcbcr422(int w, int h, int image[]) throws IOException {

        final BitInputStream in = new BitInputStream(new ByteArrayInputStream(imageData.data));

        final int blockCount = w * h / 256;
        final byte[] yPlane = new byte[w * h];
        final byte[] uPlane = new byte[w * h / 2];
        final byte[] vPlane = new byte[w * h / 2];
        final byte[] skipped = new byte[blockCount];

        int yoffset = 0;
        int coffset = 0;
        int blocksPerRow = w / 16;
        int col = 0;
        int ydelta = w * 15;
        // For w = 32, coffset goes 0, 8, then 16 + 15 * 16 = 256, which is row 16 of the 16-wide
        // chroma plane.
        int cdelta = 15 * (w / 2);
        int skip = readRunLength(in);
        int currentBlock = 0;
        for (int y = 0; y < h; y += 16) {
            int x = 0;
            while (x < w && skip >= 0) {
                if (skip > 0) {
                    if (col == blocksPerRow) {
                        col = 0;
                        yoffset += ydelta;
                        coffset += cdelta;
                    }
                    yoffset += 16;
                    coffset += 8;
                    col++;
                    skip--;
                    skipped[currentBlock] = 1;

                } else {
                    readSkip(in);
                    if (col == blocksPerRow) {
                        col = 0;
                        yoffset += ydelta;
                        coffset += cdelta;
                    }
                    byte[] aY_ = new byte[256];
                    byte[] aU_ = new byte[128];
                    byte[] aV_ = new byte[128];
                    int yIndex = 0;
                    int cIndex = 0;
                    for (int line = 0; line < 16; line++) {
                        for (int pair = 0; pair < 8; pair++) {
                            aY_[yIndex++] = (byte) (in.read() - 128);
                            aY_[yIndex++] = (byte) (in.read() - 128);
                            aU_[cIndex] = (byte) (in.read() - 128);
                            aV_[cIndex++] = (byte) (in.read() - 128);
                        }
                    }

                    for (int line = 0; line < 16; line++) {
                        System.arraycopy(aY_, line << 4, yPlane, yoffset + line * w, 16);
                    }
                    for (int line = 0; line < 16; line++) {
                        System.arraycopy(aU_, (line << 4) / 2, uPlane, coffset + line * w / 2, 8);
                    }
                    for (int line = 0; line < 16; line++) {
                        System.arraycopy(aV_, (line << 4) / 2, vPlane, coffset + line * w / 2, 8);
                    }
                    yoffset += 16;
                    coffset += 8;
                    col++;
                    skipPadding(in);
                    skip = readRunLength(in);

                }
                x += 16;
                currentBlock++;
            }
            if (skip < 0)
                break;

        }
        Arrays.fill(skipped, currentBlock, blockCount, (byte) 1);
        converter.convert422(image, w, h, 0, 0, w, h, w, yPlane, 0, uPlane, 0, vPlane, 0, skipped);
    }

    /**
     * In the extended 4:4:4 layout, all three planes are full size, so the single offset yoffset
     * places luma and chroma alike. Each block is 1024 bytes: each row has 8 groups of 8 bytes. A
     * group gives two luma samples, two ignored bytes, then U and V for the first pixel and U and
     * V for the second.
     */
    private void decodeYcbcr444(final int w, final int h, final int[] image) throws IOException {
        final BitInputStream in = new BitInputStream(new ByteArrayInputStream(imageData.data));

        final int blockCount = w * h / 256;
        final byte[] yPlane = new byte[w * h];
        final byte[] uPlane = new byte[w * h];
        final byte[] vPlane = new byte[w * h];
        final byte[] skipped = new byte[blockCount];

        int yoffset = 0;
        int blocksPerRow = w / 16;
        int col = 0;
        int ydelta = w * 15;
        int skip = readRunLength(in);
        int currentBlock = 0;

        for (int y = 0; y < h; y += 16) {
            int x = 0;
            while (x < w && skip >= 0) {

                if (skip > 0) {
                    if (col == blocksPerRow) {
                        col = 0;
                        yoffset += ydelta;
                    }
                    yoffset += 16;
                    col++;
                    skip--;
                    skipped[currentBlock] = 1;

                } else {
                    readSkip(in);
                    if (col == blocksPerRow) {
                        col = 0;
                        yoffset += ydelta;
                    }
                    byte[] aY_ = new byte[256];
                    byte[] aU_ = new byte[256];
                    byte[] aV_ = new byte[256];
                    // p indexes the pixel pair within the 256-sample block for all three arrays
                    // and advances by two per group.
                    int p = 0;
                    for (int line = 0; line < 16; line++) {
                        for (int pair = 0; pair < 8; pair++) {
                            aY_[p] = (byte) (in.read() - 128);
                            aY_[p + 1] = (byte) (in.read() - 128);

                            // two bytes that are not used
                            in.read();
                            in.read();

                            aU_[p] = (byte) (in.read() - 128);
                            aV_[p] = (byte) (in.read() - 128);

                            aU_[p + 1] = (byte) (in.read() - 128);
                            aV_[p + 1] = (byte) (in.read() - 128);
                            p += 2;
                        }
                    }

                    for (int line = 0; line < 16; line++) {
                        System.arraycopy(aY_, line << 4, yPlane, yoffset + line * w, 16);
                    }
                    for (int line = 0; line < 16; line++) {
                        System.arraycopy(aU_, line << 4, uPlane, yoffset + line * w, 16);
                    }
                    for (int line = 0; line < 16; line++) {
                        System.arraycopy(aV_, line << 4, vPlane, yoffset + line * w, 16);
                    }
                    yoffset += 16;
                    col++;
                    skipPadding(in);
                    skip = readRunLength(in);
                }
                x += 16;
                currentBlock++;
            }

            if (skip < 0)
                break;

        }
        Arrays.fill(skipped, currentBlock, blockCount, (byte) 1);
        converter.convert444(image, w, h, 0, 0, w, h, w, yPlane, 0, uPlane, 0, vPlane, 0, skipped);

    }

    /**
     * Returns -1 without reading when the flag is off. Otherwise one flag bit picks a 7-bit value
     * (flag 0) or a 10-bit value (flag 1), so 8 or 11 bits are consumed. Callers drop the value
     * and use the call only for its reads.
     */
    private int readSkip(BitInputStream input) throws IOException {
        if (!extended)
            return -1;
        if (input.readBits(1) == 0) {
            return input.readBits(7);
        } else
            return input.readBits(10);
    }

    /**
     * Only extended streams are byte-aligned after a coded block; otherwise the bit position
     * carries straight on.
     */
    private void skipPadding(BitInputStream input) throws IOException {
        if (extended)
            input.alignToByte();
    }

    // number of unchanged blocks that follow; -1 ends the block data
    private int readRunLength(BitInputStream input) throws IOException {
        // Code forms: a single 0 bit gives 0; 10 followed by 6 bits gives 0 to 63; 11 followed by
        // 16 bits (extended) or 14 bits gives a longer count, with all ones meaning the end.
        // Example: the bits 1 0 000101 give 5.
        if (input.readBits(1) == 0) {
            return 0;
        }
        if (input.readBits(1) == 0) {
            return input.readBits(6);
        }
        if (extended) {
            int runLength = input.readBits(16);
            // The largest real count is therefore 65534 when extended and 16382 otherwise.
            if (runLength == 0xFFFF)
                return -1;
            else
                return runLength;
        } else {
            int runLength = input.readBits(14);
            if (runLength == 0x3FFF)
                return -1;
            else
                return runLength;
        }
    }
}
