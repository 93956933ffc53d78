// Stand-in for the KVM device (the target) that 016_com's client connects to in direct mode. Speaks the
// RFB 3.8 handshake (security None), sends the screen as raw frames (encoding RAW_FRAME: color format 0,
// RGB24 in 16x16 blocks, the form the client's RawImageDecoder reads) and records the key and pointer
// events it receives. Listens on loopback.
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

	private final int width;
	private final int height;
	private final int[] screen;
	private final ServerSocket server;
	private final List<String> events = new ArrayList<>();
	private int version = 0;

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
			int sent = -1;
			while (true) {
				int type = in.readUnsignedByte();
				switch (type) {
				case 0:
					in.readFully(new byte[19]);
					break;
				case 2:
					in.readUnsignedByte();
					in.readFully(new byte[4 * in.readUnsignedShort()]);
					break;
				case 3:
					boolean incremental = in.readUnsignedByte() != 0;
					in.readFully(new byte[8]);
					sent = sendFrame(out, incremental ? sent : -1);
					break;
				case 4:
					boolean down = in.readUnsignedByte() != 0;
					in.readUnsignedShort();
					record(String.format("key %s 0x%x", down ? "down" : "up", in.readInt()));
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

	/** Sends the screen when it changed since version sent (waiting up to 200 ms); returns the version sent. */
	private int sendFrame(DataOutputStream out, int sent) throws IOException, InterruptedException {
		byte[] data = new byte[width * height * 3];
		int v;
		synchronized (this) {
			if (version == sent) {
				wait(200);
			}
			if (version == sent) {
				out.write(new byte[] {0, 0, 0, 0});
				out.flush();
				return sent;
			}
			v = version;
			int o = 0;
			for (int by = 0; by < height; by += 16) {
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
		out.write(new byte[] {0, 0, 0, 1});
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(width);
		out.writeShort(height);
		out.writeInt(RAW_FRAME);
		out.write(new byte[] {0, 0});
		out.writeInt(data.length);
		out.write(data);
		out.flush();
		return v;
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
