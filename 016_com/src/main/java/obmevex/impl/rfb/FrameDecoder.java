package obmevex.impl.rfb;

import java.awt.Rectangle;
import java.util.logging.Logger;

import nn.pp.obmevex.RcOptions;
import nn.pp.obmevex.impl.ImageDrawer;

/**
 * Decodes frame data into a pixel buffer (ARGB, one int per pixel, row by row) and hands the
 * changed areas to the image drawer on update.
 */
public abstract class FrameDecoder {
    protected final ImageDrawer drawer;
    protected final Logger logger;
    private RcOptions.ScaleMode scaleMode = RcOptions.ScaleMode.NONE;
    private int width = 0;
    private int height = 0;
    private int[] pixels = new int[0];
    private Rectangle dirty = null;

    protected FrameDecoder(ImageDrawer drawer, Logger logger) {
        this.drawer = drawer;
        this.logger = logger;
    }

    /** How the view fits the picture; decoding itself always works at the frame's size. */
    public final void setScaleMode(RcOptions.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public final RcOptions.ScaleMode getScaleMode() {
        return scaleMode;
    }

    /** A new, black buffer of that size; nothing is dirty. */
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
        this.dirty = null;
    }

    public final int[] getPixels() {
        return pixels;
    }

    public final void markDirty(Rectangle area) {
        dirty = dirty == null ? new Rectangle(area) : dirty.union(area);
    }

    /** Draws the dirty part of the area; what was drawn is no longer dirty. */
    public final void update(int x, int y, int w, int h) {
        if (dirty == null) {
            return;
        }
        Rectangle area = new Rectangle(x, y, w, h);
        Rectangle r = dirty.intersection(area).intersection(new Rectangle(0, 0, width, height));
        if (!r.isEmpty()) {
            drawer.draw(pixels, width, r);
        }
        if (area.contains(dirty)) {
            dirty = null;
        }
    }
}
