package com.meltalor.swt.ui.dialog;

import com.meltalor.report.ReportFont;

import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.SwtGraphicsUtil;

/**
 * Turns report fonts into SWT font data.
 */
public class ReportFontFactory {

	/** The same family and style, with the report height in points, kept to the fraction. */
	public static FontData toFontData(ReportFont f) {
		return SwtGraphicsUtil.createFontDataWithPreciseHeight(f.name,
				f.heightInReportUnits / (float) ReportFont.REPORT_UNITS_PER_POINT, f.style);
	}
}
