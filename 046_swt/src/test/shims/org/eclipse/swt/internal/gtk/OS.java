/*
 * Test-only stand-in for SWT 3.3's GTK x86 natives class org.eclipse.swt.internal.gtk.OS (32-bit libswt-pi can't
 * load in a 64-bit JVM): getenv, strlen and memmove with int pointers, over Java memory. Put first on the class path
 * of the child JVM that runs DOMBrowser's version check; never on the test class path.
 */
package org.eclipse.swt.internal.gtk;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class OS {
	/** Memory blocks; pointer n is block n - 1. */
	private static final List<byte[]> MEMORY = new ArrayList<>();

	public static synchronized int getenv(byte[] name) {
		int len = 0;
		while (len < name.length && name[len] != 0) len++;
		String value = System.getenv(new String(name, 0, len, Charset.defaultCharset()));
		if (value == null) return 0;
		byte[] bytes = value.getBytes(Charset.defaultCharset());
		MEMORY.add(java.util.Arrays.copyOf(bytes, bytes.length + 1));
		return MEMORY.size();
	}

	public static synchronized int strlen(int ptr) {
		byte[] block = MEMORY.get(ptr - 1);
		int len = 0;
		while (block[len] != 0) len++;
		return len;
	}

	public static synchronized void memmove(byte[] dest, int src, int size) {
		System.arraycopy(MEMORY.get(src - 1), 0, dest, 0, size);
	}
}
