// Stand-in for the KVM device (the target) that 016_com's client connects to in direct mode. Speaks the
// RFB 3.8 handshake (security None), sends the screen as raw frames (encoding RAW_FRAME: color format 0,
// RGB24 in 16x16 blocks, the form the client's RawImageDecoder reads) and records the key and pointer
// events it receives. Keeps the keyboard's Caps, Num and Scroll lock, toggled by the lock keys it receives, and
// sends them to the clients that ask for the LED state pseudo-encoding. Listens on loopback.
package kxus.target;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Target implements AutoCloseable {
	/** Encoding number of a raw frame rectangle: u8 color format, u8 extended, u32 length, data. */
	public static final int RAW_FRAME = 0x4B460001;
	/** RFB's LED state pseudo-encoding: a rectangle with one byte, bit 0 Scroll, 1 Num, 2 Caps lock. */
	public static final int LED_STATE = -261;

	private final int width;
	private final int height;
	private final int[] screen;
	private final ServerSocket server;
	private final List<String> events = new ArrayList<>();
	private int version = 0;
	private int leds = 0;

	/** A target with a screen of that size (multiples of 16), left half red, right half blue. */
	public Target(int port, int width, int height) throws IOException {
		this.width = width;
		this.height = height;
		this.screen = new int[width * height];
		for (int i = 0; i < screen.length; i++) {
			screen[i] = i % width < width / 2 ? 0xff0000 : 0x0000ff;
		}
		server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::accept, "target");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Fills the screen with one color (0xRRGGBB); clients waiting for an update get it. */
	public synchronized void fill(int rgb) {
		java.util.Arrays.fill(screen, rgb);
		version++;
		notifyAll();
	}

	public synchronized List<String> events() {
		return new ArrayList<>(events);
	}

	/** Waits up to millis for an event starting with prefix. */
	public synchronized String await(String prefix, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			for (String e : events) {
				if (e.startsWith(prefix)) {
					return e;
				}
			}
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				return null;
			}
			wait(left);
		}
	}

	/** A lock key pressed toggles its LED. */
	private synchronized void key(boolean down, int keysym) {
		record(String.format("key %s 0x%x", down ? "down" : "up", keysym));
		if (down) {
			leds ^= keysym == 0xff14 ? 1 : keysym == 0xff7f ? 2 : keysym == 0xffe5 ? 4 : 0;
		}
	}

	private synchronized void record(String event) {
		events.add(event);
		System.out.println("target: " + event);
		notifyAll();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				Thread t = new Thread(() -> serve(s), "target-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		try (s) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.write("RFB 003.008\n".getBytes(StandardCharsets.US_ASCII));
			out.flush();
			in.readFully(new byte[12]);
			out.write(new byte[] {1, 1});
			out.flush();
			in.readUnsignedByte();
			out.writeInt(0);
			in.readUnsignedByte();
			byte[] name = "KVM target".getBytes(StandardCharsets.US_ASCII);
			out.writeShort(width);
			out.writeShort(height);
			out.write(new byte[] {32, 24, 0, 1, 0, (byte) 255, 0, (byte) 255, 0, (byte) 255, 16, 8, 0, 0, 0, 0});
			out.writeInt(name.length);
			out.write(name);
			out.flush();
			record("connected");
			// the screen version and LEDs the client has; whether it takes LED states
			int[] sent = {-1, -1};
			boolean ledState = false;
			while (true) {
				int type = in.readUnsignedByte();
				switch (type) {
				case 0:
					in.readFully(new byte[19]);
					break;
				case 2:
					in.readUnsignedByte();
					for (int n = in.readUnsignedShort(); n > 0; n--) {
						ledState |= in.readInt() == LED_STATE;
					}
					break;
				case 3:
					boolean incremental = in.readUnsignedByte() != 0;
					in.readFully(new byte[8]);
					sent[0] = incremental ? sent[0] : -1;
					sendUpdate(out, sent, ledState);
					break;
				case 4:
					boolean down = in.readUnsignedByte() != 0;
					in.readUnsignedShort();
					key(down, in.readInt());
					break;
				case 5:
					int mask = in.readUnsignedByte();
					int x = in.readUnsignedShort();
					record("pointer " + x + "," + in.readUnsignedShort() + " " + mask);
					break;
				case 6:
					in.readFully(new byte[3]);
					in.readFully(new byte[in.readInt()]);
					break;
				default:
					throw new IOException("Unknown message " + type);
				}
			}
		} catch (IOException | InterruptedException e) {
			record("disconnected");
		}
	}

	/**
	 * Sends the screen and the LEDs (with ledState) that changed since those sent (waiting up to 200 ms for a
	 * change), and records them in sent.
	 */
	private void sendUpdate(DataOutputStream out, int[] sent, boolean ledState) throws IOException, InterruptedException {
		byte[] data = new byte[width * height * 3];
		int lockLeds;
		boolean frame;
		synchronized (this) {
			if (version == sent[0] && (!ledState || leds == sent[1])) {
				wait(200);
			}
			lockLeds = ledState && leds != sent[1] ? leds : -1;
			frame = version != sent[0];
			sent[0] = version;
			int o = 0;
			for (int by = 0; frame && by < height; by += 16) {
				for (int bx = 0; bx < width; bx += 16) {
					for (int y = by; y < by + 16; y++) {
						for (int x = bx; x < bx + 16; x++) {
							int p = screen[y * width + x];
							data[o++] = (byte) (p >> 16);
							data[o++] = (byte) (p >> 8);
							data[o++] = (byte) p;
						}
					}
				}
			}
		}
		out.write(new byte[] {0, 0});
		out.writeShort((frame ? 1 : 0) + (lockLeds >= 0 ? 1 : 0));
		if (lockLeds >= 0) {
			out.write(new byte[8]);
			out.writeInt(LED_STATE);
			out.write(lockLeds);
			sent[1] = lockLeds;
		}
		if (!frame) {
			out.flush();
			return;
		}
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(width);
		out.writeShort(height);
		out.writeInt(RAW_FRAME);
		out.write(new byte[] {0, 0});
		out.writeInt(data.length);
		out.write(data);
		out.flush();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	/** Arguments: the port (0 for a free one), optionally WIDTHxHEIGHT. */
	public static void main(String[] args) throws Exception {
		String[] size = (args.length > 1 ? args[1] : "640x480").split("x");
		Target target = new Target(Integer.parseInt(args[0]), Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		System.out.println("target: listening on 127.0.0.1:" + target.getPort());
		Thread.currentThread().join();
	}
}
