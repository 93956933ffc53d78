package org.elranix.dictionary;

import java.io.File;
import java.nio.charset.Charset;

/**
 * A dictionary: the Lucene index of its definitions, made by
 * <code>SearchIndexer</code>.
 */

public class Dictionary {

	private File indexDir;

	public Dictionary(File indexDir) {
		this.indexDir = indexDir;
	}

	public File getIndexDirectory() {
		return indexDir;
	}

	/**
	 * Returns the charset of the definition pages, which the server
	 * writes in the platform's charset.
	 */

	public String getCharset() {
		return Charset.defaultCharset().name();
	}

}
