/*
 * Checks that a report font keeps its name and style and its fractional point height when turned
 * into FontData.
 */
package com.meltalor.swt.ui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.meltalor.report.ReportFont;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.junit.jupiter.api.Test;

class ReportFontFactoryTest {

	@Test
	void reportFontBecomesFontDataWithItsFractionalPointHeight() {
		FontData fd = ReportFontFactory.toFontData(new ReportFont("Helvetica", 210, SWT.BOLD | SWT.ITALIC));
		assertEquals("Helvetica", fd.getName());
		// 210 report units / 20 per point = 10.5; the float field keeps the fraction while
		// getHeight yields the int 10.
		assertEquals(10.5f, fd.height);
		assertEquals(10, fd.getHeight());
		assertEquals(SWT.BOLD | SWT.ITALIC, fd.getStyle());
	}
}
