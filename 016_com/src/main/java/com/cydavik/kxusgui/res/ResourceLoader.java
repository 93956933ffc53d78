package com.cydavik.kxusgui.res;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Loads the images that ship in this package. The caller disposes the image.
 */
public final class ResourceLoader {
	private ResourceLoader() {
	}

	public static Image loadImage(Display display, String name) {
		try (InputStream in = ResourceLoader.class.getResourceAsStream(name)) {
			if (in == null) {
				throw new IllegalArgumentException("No image " + name);
			}
			return new Image(display, in);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read image " + name, e);
		}
	}
}
