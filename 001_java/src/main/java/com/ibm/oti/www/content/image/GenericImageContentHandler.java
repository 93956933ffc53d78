package com.ibm.oti.www.content.image;

import java.awt.Image;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

/**
 * ContentHandler for Image content.  This handler returns the image
 * source created by the registered factory.
 */
public class GenericImageContentHandler extends ContentHandler {
    /**
     * Shared by every handler instance and null until set.
     */
    private static IURLImageSourceFactory gURLImageSourceFactory = null;
	public static void setURLImageSourceFactory(
		IURLImageSourceFactory urlImageSourceFactory) {
		gURLImageSourceFactory = urlImageSourceFactory;
	}
	public Object getContent(URLConnection uConn) throws IOException {
		Object result = Image.UndefinedProperty;
		// Throws NullPointerException if no factory has been registered; the factory's result is
		// returned unchanged.
		return gURLImageSourceFactory.getImageSource( uConn.getURL() );
	}

}
