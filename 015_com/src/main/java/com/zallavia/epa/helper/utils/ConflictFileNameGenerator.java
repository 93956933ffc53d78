package com.zallavia.epa.helper.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Names the copy of a file that conflicts with a newer one: the time is put before the
 * extension, e.g. "report.txt" becomes "report (conflict 2024-05-01 10-20-30).txt".
 */
public final class ConflictFileNameGenerator {

	private ConflictFileNameGenerator() {
	}

	public static String generateConflictFileName(String fileName) {
		String stamp = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date());
		int dot = fileName.lastIndexOf('.');
		if (dot <= 0) {
			return fileName + " (conflict " + stamp + ")";
		}
		return fileName.substring(0, dot) + " (conflict " + stamp + ")" + fileName.substring(dot);
	}
}
