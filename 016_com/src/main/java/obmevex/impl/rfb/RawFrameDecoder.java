package obmevex.impl.rfb;

import java.util.logging.Logger;

import nn.pp.obmevex.impl.ImageDrawer;

/**
 * Decoder for raw frames: the pixels arrive already decoded (see RawImageDecoder) and are drawn as
 * they are.
 */
public final class RawFrameDecoder extends FrameDecoder {
    public RawFrameDecoder(ImageDrawer drawer, Logger logger) {
        super(drawer, logger);
    }
}
