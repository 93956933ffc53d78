package obmevex.impl.rfb;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import nn.pp.obmevex.RemoteConsole;
import nn.pp.obmevex.impl.ImageDrawer;
import nn.pp.platform.io.MessageReader;

/**
 * A client connection to a target: handshake, then frame updates drawn into the image drawer
 * until the connection ends. VNC servers send raw rectangles (32-bit pixels); the KVM target also
 * sends raw frames (encoding RAW_FRAME: color format, extended flag, length, data), decoded by
 * RawImageDecoder. The target's keyboard LEDs come in rectangles of the LED state pseudo-encoding.
 */
public final class RfbClient extends RfbVersionNegotiator implements Runnable {
    public static final int RAW = 0;
    public static final int RAW_FRAME = 0x4B460001;
    /** One byte: bit 0 Scroll Lock, bit 1 Num Lock, bit 2 Caps Lock. */
    public static final int LED_STATE = -261;

    private final Socket socket;
    private final ImageDrawer drawer;
    private final Logger logger;
    private final Runnable onFrame;
    private FrameDecoder decoder;
    private int width;
    private int height;
    private String name = "";
    private Consumer<List<RemoteConsole.Led>> ledHandler = null;

    /** onFrame runs on the reading thread after each update is drawn. */
    public RfbClient(Socket socket, ImageDrawer drawer, Logger logger, Runnable onFrame) {
        this.socket = socket;
        this.drawer = drawer;
        this.logger = logger;
        this.onFrame = onFrame;
    }

    /** Handshake and initialisation; afterwards run reads the updates. */
    public void open() throws IOException {
        connect(new MessageReader(socket.getInputStream(), socket.getOutputStream()));
        // RFB 3.8 answers the security type with a result, also for None
        if (reader.readInt() != 0) {
            throw new IOException("Security handshake failed");
        }
        stream.write(new byte[] {1}, 0, 1);
        width = reader.readUnsignedShort();
        height = reader.readUnsignedShort();
        reader.readFully(new byte[16]);
        byte[] n = new byte[reader.readInt()];
        reader.readFully(n);
        name = new String(n, java.nio.charset.StandardCharsets.UTF_8);
        decoder = new RawFrameDecoder(drawer, logger);
        decoder.setSize(width, height);
        drawer.setSize(new java.awt.Dimension(width, height));
        // 32 bits per pixel, depth 24, little endian, true color, red 16, green 8, blue 0
        stream.write(new byte[] {0, 0, 0, 0, 32, 24, 0, 1, 0, (byte) 255, 0, (byte) 255, 0, (byte) 255,
                16, 8, 0, 0, 0, 0}, 0, 20);
        stream.write(new byte[] {2, 0, 0, 3, 0x4B, 0x46, 0, 1, 0, 0, 0, 0, -1, -1, -2, -5}, 0, 16);
        requestUpdate(false);
    }

    public String getName() {
        return name;
    }

    public java.awt.Dimension getSize() {
        return new java.awt.Dimension(width, height);
    }

    /** handler gets the LEDs that are on each time the target reports them, on the reading thread. */
    public void setLedHandler(Consumer<List<RemoteConsole.Led>> handler) {
        ledHandler = handler;
    }

    public RfbChannel getChannel() {
        return stream;
    }

    public void requestUpdate(boolean incremental) {
        stream.write(new byte[] {3, (byte) (incremental ? 1 : 0), 0, 0, 0, 0, (byte) (width >> 8),
                (byte) width, (byte) (height >> 8), (byte) height}, 0, 10);
    }

    /** Reads and draws one frame update message, skipping the other server messages. */
    public void readMessage() throws IOException {
        int type = reader.read();
        switch (type) {
        case 0:
            reader.readByte();
            int rects = reader.readUnsignedShort();
            for (int i = 0; i < rects; i++) {
                readRectangle();
            }
            onFrame.run();
            requestUpdate(true);
            break;
        case 1:
            reader.readByte();
            reader.readUnsignedShort();
            reader.readFully(new byte[6 * reader.readUnsignedShort()]);
            break;
        case 2:
            break;
        case 3:
            reader.readFully(new byte[3]);
            reader.readFully(new byte[reader.readInt()]);
            break;
        default:
            throw new IOException("Unknown server message " + type);
        }
    }

    private void readRectangle() throws IOException {
        int x = reader.readUnsignedShort();
        int y = reader.readUnsignedShort();
        int w = reader.readUnsignedShort();
        int h = reader.readUnsignedShort();
        int encoding = reader.readInt();
        if (encoding == LED_STATE) {
            int state = reader.read();
            List<RemoteConsole.Led> leds = new ArrayList<>();
            if ((state & 2) != 0) {
                leds.add(RemoteConsole.Led.LED_NUMLOCK);
            }
            if ((state & 4) != 0) {
                leds.add(RemoteConsole.Led.LED_CAPSLOCK);
            }
            if ((state & 1) != 0) {
                leds.add(RemoteConsole.Led.LED_SCROLLLOCK);
            }
            if (ledHandler != null) {
                ledHandler.accept(leds);
            }
            return;
        }
        int[] pixels = decoder.getPixels();
        if (encoding == RAW) {
            byte[] data = new byte[w * h * 4];
            reader.readFully(data);
            for (int row = 0, i = 0; row < h; row++) {
                for (int col = 0; col < w; col++, i += 4) {
                    pixels[(y + row) * width + x + col] = 0xff000000 | (data[i + 2] & 0xff) << 16
                            | (data[i + 1] & 0xff) << 8 | data[i] & 0xff;
                }
            }
        } else if (encoding == RAW_FRAME) {
            int format = reader.read();
            boolean extended = reader.read() != 0;
            byte[] data = new byte[reader.readInt()];
            reader.readFully(data);
            BufferedImage image = new RawImageDecoder(format, w, h, data, extended).getImage(logger);
            if (image == null) {
                throw new IOException("Undecodable frame");
            }
            for (int row = 0; row < h; row++) {
                image.getRGB(0, row, w, 1, pixels, (y + row) * width + x, w);
            }
        } else {
            throw new IOException("Unsupported encoding " + encoding);
        }
        Rectangle area = new Rectangle(x, y, w, h);
        decoder.markDirty(area);
        decoder.update(x, y, w, h);
    }

    @Override
    public void run() {
        try {
            while (!socket.isClosed()) {
                readMessage();
            }
        } catch (IOException | RuntimeException e) {
            if (!socket.isClosed()) {
                logger.log(Level.INFO, "Connection to the target ended", e);
            }
        }
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
