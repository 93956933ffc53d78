/*
 * Test-only stand-in for SWT 3.3's org.eclipse.swt.internal.Converter (it converts through the GTK natives, which
 * can't load in a 64-bit JVM): the same conversions with Java's UTF-8. Child JVM of the version check only.
 */
package org.eclipse.swt.internal;

import java.nio.charset.StandardCharsets;

public final class Converter {
	public static byte[] wcsToMbcs(String codePage, String string, boolean terminate) {
		byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
		return terminate ? java.util.Arrays.copyOf(bytes, bytes.length + 1) : bytes;
	}

	public static char[] mbcsToWcs(String codePage, byte[] buffer) {
		return new String(buffer, StandardCharsets.UTF_8).toCharArray();
	}
}
