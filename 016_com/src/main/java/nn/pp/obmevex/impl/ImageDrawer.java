package nn.pp.obmevex.impl;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Holds the picture of the remote screen that frame decoders draw into.
 */
public class ImageDrawer {
	private BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);

	/** Starts a new, black picture of that size. */
	public synchronized void setSize(Dimension size) {
		image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
	}

	public synchronized Dimension getSize() {
		return new Dimension(image.getWidth(), image.getHeight());
	}

	/**
	 * Copies the area from pixels (ARGB, scanline pixels per row, same coordinates as the
	 * picture).
	 */
	public synchronized void draw(int[] pixels, int scanline, Rectangle area) {
		Rectangle r = area.intersection(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
		if (!r.isEmpty()) {
			image.setRGB(r.x, r.y, r.width, r.height, pixels, r.y * scanline + r.x, scanline);
		}
	}

	/** The whole picture for null, else that part of it (sharing its pixels). */
	public synchronized BufferedImage getImage(Rectangle area) {
		return area == null ? image : image.getSubimage(area.x, area.y, area.width, area.height);
	}
}
