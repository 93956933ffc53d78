package nn.pp.obmevex.impl.rfb.img;

import java.util.ArrayList;
import java.util.List;

/**
 * YCbCr to RGB (full range, JFIF/BT.601). Luma bytes are unsigned (0 to 255); chroma bytes are
 * signed, 0 meaning no colour. Works on 16x16 blocks: a block whose entry in skipped is non-zero
 * keeps the pixels it has in the target.
 *
 * <p>Arguments of the convert methods: target pixels (ARGB), plane width and height, the area
 * (x, y, width, height, multiples of 16), the target's scanline, then each plane with its offset,
 * then the skipped flags of all blocks, row by row. The Y plane is width wide; the chroma planes
 * are width/2 wide and height/2 high (4:2:0), width/2 wide and height high (4:2:2), or full size
 * (4:4:4).
 */
public final class ColorConverter {
    private boolean fastPath = false;
    private int threads = 1;

    /** Integer arithmetic instead of floating point (may differ by one step per channel). */
    public void setFastPath(boolean enable) {
        fastPath = enable;
    }

    /** Number of threads the rows of blocks are split over. */
    public void setThreads(int threads) {
        this.threads = Math.max(1, threads);
    }

    public void convert420(int[] target, int w, int h, int x, int y, int cw, int ch, int scanline,
            byte[] yp, int yo, byte[] up, int uo, byte[] vp, int vo, byte[] skipped) {
        convert(target, w, x, y, cw, ch, scanline, yp, yo, up, uo, vp, vo, skipped, 1, 1);
    }

    public void convert422(int[] target, int w, int h, int x, int y, int cw, int ch, int scanline,
            byte[] yp, int yo, byte[] up, int uo, byte[] vp, int vo, byte[] skipped) {
        convert(target, w, x, y, cw, ch, scanline, yp, yo, up, uo, vp, vo, skipped, 1, 0);
    }

    public void convert444(int[] target, int w, int h, int x, int y, int cw, int ch, int scanline,
            byte[] yp, int yo, byte[] up, int uo, byte[] vp, int vo, byte[] skipped) {
        convert(target, w, x, y, cw, ch, scanline, yp, yo, up, uo, vp, vo, skipped, 0, 0);
    }

    /** xs and ys: how far chroma is subsampled (as a shift) across and down. */
    private void convert(int[] target, int w, int x0, int y0, int cw, int ch, int scanline,
            byte[] yp, int yo, byte[] up, int uo, byte[] vp, int vo, byte[] skipped, int xs, int ys) {
        int blockRows = ch / 16;
        int n = Math.min(threads, Math.max(1, blockRows));
        if (n == 1) {
            rows(target, w, x0, y0, cw, 0, blockRows, scanline, yp, yo, up, uo, vp, vo, skipped, xs, ys);
            return;
        }
        List<Thread> workers = new ArrayList<Thread>();
        for (int t = 0; t < n; t++) {
            int from = blockRows * t / n;
            int to = blockRows * (t + 1) / n;
            Thread worker = new Thread(() -> rows(target, w, x0, y0, cw, from, to, scanline,
                    yp, yo, up, uo, vp, vo, skipped, xs, ys), "ColorConverter");
            workers.add(worker);
            worker.start();
        }
        for (Thread worker : workers) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private void rows(int[] target, int w, int x0, int y0, int cw, int fromRow, int toRow,
            int scanline, byte[] yp, int yo, byte[] up, int uo, byte[] vp, int vo, byte[] skipped,
            int xs, int ys) {
        int cStride = w >> xs;
        int blocksPerRow = w / 16;
        for (int by = fromRow; by < toRow; by++) {
            for (int bx = 0; bx < cw / 16; bx++) {
                int px = x0 + bx * 16;
                int py = y0 + by * 16;
                if (skipped[(py / 16) * blocksPerRow + px / 16] != 0) {
                    continue;
                }
                for (int row = py; row < py + 16; row++) {
                    for (int col = px; col < px + 16; col++) {
                        int c = ((row >> ys) * cStride) + (col >> xs);
                        target[row * scanline + col] = rgb(yp[yo + row * w + col] & 0xff,
                                up[uo + c], vp[vo + c]);
                    }
                }
            }
        }
    }

    private int rgb(int luma, int cb, int cr) {
        int r, g, b;
        if (fastPath) {
            r = luma + ((91881 * cr) >> 16);
            g = luma - ((22554 * cb + 46802 * cr) >> 16);
            b = luma + ((116130 * cb) >> 16);
        } else {
            r = (int) Math.round(luma + 1.402 * cr);
            g = (int) Math.round(luma - 0.344136 * cb - 0.714136 * cr);
            b = (int) Math.round(luma + 1.772 * cb);
        }
        return 0xff000000 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
