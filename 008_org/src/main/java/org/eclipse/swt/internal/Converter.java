/*
 * Converts between strings and byte arrays using the platform default charset. The codePage
 * argument is never read, and the shorter overloads pass null for it.
 */
package org.eclipse.swt.internal;

public final class Converter {
	
	private static final byte[] NullByteArray = new byte[1];
	private static final byte[] EmptyByteArray = new byte[0];
	
	public static char[] mbcsToWcs(byte[] buffer) {
		return Converter.mbcsToWcs(null, buffer);
	}

	public static char[] mbcsToWcs(String codePage, byte[] buffer) {
		return new String(buffer).toCharArray();
	}

	public static byte[] wcsToMbcs(String s, boolean terminate) {
		return Converter.wcsToMbcs(null, s, terminate);
	}

	/**
	 * With terminate set, a NUL char is appended before encoding, so "ab" yields three bytes
	 * ending in 0.
	 */
	public static byte[] wcsToMbcs(String codePage, String s, boolean terminate) {
		if (terminate) {
			s += "\0";
		}
		return s.getBytes();
	}
}
