/*
 * Filters files by a fixed set of extensions for commons-io directory walks.
 */
package com.zallavia.epa.core.helper;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.IOFileFilter;

/**
 * 
 * This filter class is defined to filter the files based on the extension provided.
 *
 */
class ExtIOFilter implements IOFileFilter {

	private HashSet<String> extensions;
	
	public ExtIOFilter(String[] extensions) {
		if(extensions != null) {
			this.extensions = new HashSet<String>(Arrays.asList(extensions));
		} else {
			this.extensions = new HashSet<String>();
		}
	}

	@Override
	public boolean accept(File file) {
		// The file's extension is lowercased but the stored entries are not, so entries must be
		// lowercase and without a dot: "txt" matches "A.TXT". A name with no extension yields "",
		// which matches only if "" was supplied.
		if(extensions.contains(FilenameUtils.getExtension(file.getName()).toLowerCase())) {
			return true;
		}
		return false;
	}

	@Override
	public boolean accept(File dir, String subFileName) {
		return true;
	}

}
