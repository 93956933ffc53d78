// Stand-in for Image of the SWT port on the qooxdoo browser toolkit (not served); not the real SWT.
// The image is known by its URL and loaded when it is made; each observer hears whether it loaded.
package org.eclipse.swt.graphics;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import javax.imageio.ImageIO;

public class Image {

	private final String url;
	private final String error;

	public Image(String url) {
		this.url = url;
		String err = null;
		try (InputStream in = URI.create(url).toURL().openStream()) {
			if (ImageIO.read(in) == null) {
				err = "not an image: " + url;
			}
		} catch (IOException | IllegalArgumentException e) {
			err = e.toString();
		}
		error = err;
	}

	public String getUrl() {
		return url;
	}

	public void addImageObserver(ImageObserver observer) {
		if (error == null) {
			observer.onLoad();
		} else {
			observer.onError(error);
		}
	}
}
