/*
 * Describes how a pixel is laid out: bit width, depth, true-color or palette mode, byte order, and
 * a maximum and shift for each channel. Six preset instances cover 32-, 16- and 8-bit layouts in
 * both modes. intern builds a format from separate values and returns a shared preset when all ten
 * fields match one of the three true-color presets, relying on the field-wise equals.
 */
package obmevex.impl.rfb;

public final class PixelFormat {
    /**
     * All fields are public and mutable, and intern can hand out a shared preset, so writing to a
     * field of a returned instance changes that preset for every holder and for later intern
     * lookups.
     */
    public int bitsPerPixel;
    public int depth;
    public boolean trueColor;
    public boolean bigEndian;
    public int redMax;
    public int greenMax;
    public int blueMax;
    public int redShift;
    public int greenShift;
    public int blueShift;

    private PixelFormat(int bitsPerPixel, int depth, boolean trueColor, boolean bigEndian, int redMax, int greenMax,
                        int blueMax, int redShift, int greenShift, int blueShift) {
        this.bitsPerPixel = bitsPerPixel;
        this.depth = depth;
        this.trueColor = trueColor;
        this.bigEndian = bigEndian;
        this.redMax = redMax;
        this.greenMax = greenMax;
        this.blueMax = blueMax;
        this.redShift = redShift;
        this.greenShift = greenShift;
        this.blueShift = blueShift;
    }

    private static PixelFormat RGB32_TRUE = new PixelFormat(32, 24, true, true, 255, 255, 255, 16, 8, 0);
    /**
     * Channel maxima of 31, 63 and 31 give 5, 6 and 5 bits; red shifted by 11 and green by 5 fill
     * all 16 bits.
     */
    public static PixelFormat RGB16_TRUE = new PixelFormat(16, 16, true, true, 31, 63, 31, 11, 5, 0);
    /**
     * Red sits in the low bits (max 7, shift 0), green above it (shift 3) and blue in the top two
     * bits (max 3, shift 6).
     */
    public static PixelFormat RGB8_TRUE = new PixelFormat(8, 8, true, true, 7, 7, 3, 0, 3, 6);
    public static PixelFormat RGB32_PALETTE = new PixelFormat(32, 24, false, true, 255, 255, 255, 16, 8, 0);
    public static PixelFormat RGB16_PALETTE = new PixelFormat(16, 16, false, true, 31, 63, 31, 11, 5, 0);
    public static PixelFormat RGB8_PALETTE = new PixelFormat(8, 8, false, true, 7, 7, 3, 0, 3, 6);

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PixelFormat) {
            PixelFormat p = (PixelFormat) o;
            return (p.bitsPerPixel == bitsPerPixel &&
                    p.depth == depth &&
                    p.trueColor == trueColor &&
                    p.bigEndian == bigEndian &&
                    p.redMax == redMax &&
                    p.greenMax == greenMax &&
                    p.blueMax == blueMax &&
                    p.redShift == redShift &&
                    p.greenShift == greenShift &&
                    p.blueShift == blueShift);
        } else
            return false;
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(bitsPerPixel, depth, trueColor, bigEndian, redMax, greenMax, blueMax,
                redShift, greenShift, blueShift);
    }

    /**
     * intern looks up only these true-color presets; a palette format never equals one of them, so
     * intern always returns a fresh instance for it.
     */
    private static PixelFormat[] KNOWN_FORMATS = {
            RGB32_TRUE,
            RGB16_TRUE,
            RGB8_TRUE
    };

    public static PixelFormat intern(int bitsPerPixel, int depth, boolean trueColor, boolean bigEndian, int redMax,
                                     int greenMax, int blueMax, int redShift, int greenShift, int blueShift) {
        PixelFormat p = new PixelFormat(bitsPerPixel, depth, trueColor, bigEndian, redMax, greenMax, blueMax,
                redShift, greenShift, blueShift);
        for (int index = 0; index < KNOWN_FORMATS.length; index++) {
            PixelFormat q = KNOWN_FORMATS[index];
            if (q.equals(p))
                return q;
        }
        return p;
    }

}
