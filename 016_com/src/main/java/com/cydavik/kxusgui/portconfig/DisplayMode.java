/*
 * Holds one display configuration as four mutable values: resolution, quality, color mode and an
 * enabled flag. Equality is by value, so two instances with the same four values compare equal and
 * hash alike. Color mode is a plain int that is compared against the ColorMode constants, and it
 * alone decides the width that getTargetWidth reports.
 */
package com.cydavik.kxusgui.portconfig;

public final class DisplayMode {
    /**
     * The image resolution.
     */
    private int resolution;
    /**
     * The image quality.
     */
    private int quality;
    /**
     * The color mode.
     */
    private int colorMode;
    /**
     * Whether this mode is enabled.
     */
    private boolean enabled;

    /**
     * Color mode values.
     */
    public static final class ColorMode {
        public static final int SINGLE = 1;
        public static final int DUAL = 2;

        private ColorMode() {

        }
        private static final int[] VALUES = { SINGLE, DUAL };
    }

    public DisplayMode(int resolution, int quality, int colorMode,
            boolean enabled) {
        this.resolution = resolution;
        this.quality = quality;
        this.colorMode = colorMode;
        this.enabled = enabled;
    }

    public DisplayMode() {
        this(10, 1, ColorMode.DUAL, false);
    }

    /**
     * Copies the other instance field by field, so the two objects share no state afterwards; a
     * null argument throws NullPointerException when its fields are read.
     */
    public DisplayMode(DisplayMode other) {
        this(other.resolution, other.quality, other.colorMode, other.enabled);
    }

    public final int getResolution() {
        return resolution;
    }

    public final void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public final int getQuality() {
        return quality;
    }

    public final void setQuality(int quality) {
        this.quality = quality;
    }

    public final int getColorMode() {
        return colorMode;
    }

    public final int getTargetWidth() {
        // Only DUAL gives 256. SINGLE, and any other int that setColorMode accepts without a
        // check, gives 512.
        return (colorMode == ColorMode.DUAL ? 256 : 512);
    }

    public final void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false with no separate check;
        // because the class is final, no subclass can make the comparison asymmetric.
        if (!(obj instanceof DisplayMode)) {
            return false;
        }
        DisplayMode other = (DisplayMode) obj;
        return (resolution == other.resolution)
                && (quality == other.quality) && (colorMode == other.colorMode)
                && (enabled == other.enabled);
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields that equals compares, so equal objects hash equally; e.g.
        // the default (10, 1, DUAL = 2, false) gives ((10*31+1)*31+2)*31+0 = 298933.
        int result = resolution;
        result = 31 * result + quality;
        result = 31 * result + colorMode;
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }
}
