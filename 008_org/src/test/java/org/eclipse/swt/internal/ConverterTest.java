/*
 * Checks SWT's Converter between Java strings and platform bytes: the flag true appends a 0 byte
 * and false does not, non-ASCII text matches String.getBytes, and bytes decode back through a
 * named charset.
 */
package org.eclipse.swt.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ConverterTest {

	@Test
	void convertsInThePlatformCharsetWithOrWithoutTheTerminatingZero() {
		assertArrayEquals(new byte[] {'a', 'b', 0}, Converter.wcsToMbcs("ab", true));
		assertArrayEquals(new byte[] {'a', 'b'}, Converter.wcsToMbcs(null, "ab", false));
		assertEquals("ab\0", new String(Converter.mbcsToWcs(Converter.wcsToMbcs("ab", true))));
		String text = "Grüße €";
		assertArrayEquals(text.getBytes(), Converter.wcsToMbcs(text, false));
		assertEquals(new String(text.getBytes()), new String(Converter.mbcsToWcs("UTF-8", text.getBytes())));
	}
}
