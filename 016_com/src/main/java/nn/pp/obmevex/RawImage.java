package nn.pp.obmevex;

import java.awt.Dimension;

/**
 * Undecoded frame data as it came from the device.
 */
public final class RawImage {
	public static enum ColorFormat {
		RGB24, YCBCR420, YCBCR422, YCBCR444
	}

	public final ColorFormat format;
	public final Dimension size;
	public final byte[] data;

	public RawImage(ColorFormat format, Dimension size, byte[] data) {
		this.format = format;
		this.size = size;
		this.data = data;
	}
}
