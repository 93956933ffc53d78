package org.elranix.util;

import java.net.FileNameMap;
import java.net.URLConnection;

/**
 * Maps file names to the content types the dictionary server sends,
 * by the Java runtime's table of file name extensions.
 */

public class MimeTypeMap {

	public static final String DEFAULT_TYPE = "application/octet-stream";

	private static MimeTypeMap instance;

	private FileNameMap map = URLConnection.getFileNameMap();

	private MimeTypeMap() {
	}

	public static synchronized MimeTypeMap getInstance() {
		if (instance == null) {
			instance = new MimeTypeMap();
		}
		return instance;
	}

	public String getContentTypeFor(String fileName) {
		String type = map.getContentTypeFor(fileName);
		return (type != null) ? type : DEFAULT_TYPE;
	}

}
