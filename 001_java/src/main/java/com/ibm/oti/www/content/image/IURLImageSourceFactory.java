package com.ibm.oti.www.content.image;

import java.net.URL;

/**
 * Whatever getImageSource returns becomes the content object of a URL connection.
 */
public interface IURLImageSourceFactory {
	
	/**
	 * Create a Image Source with a URL
	 */
	public Object getImageSource( URL url );
}
