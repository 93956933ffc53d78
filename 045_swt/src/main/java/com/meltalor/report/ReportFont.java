package com.meltalor.report;

import java.util.Objects;

/**
 * A font as a report stores it: family name, height in report units (twips, a twentieth of a point) and style
 * bits (bold 1, italic 2, as SWT's and AWT's). Fonts with equal values are equal.
 */
public class ReportFont {

	public static final int REPORT_UNITS_PER_POINT = 20;

	public final String name;
	public final int heightInReportUnits;
	public final int style;

	public ReportFont(String name, int heightInReportUnits, int style) {
		this.name = name;
		this.heightInReportUnits = heightInReportUnits;
		this.style = style;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ReportFont)) {
			return false;
		}
		ReportFont f = (ReportFont) o;
		return Objects.equals(name, f.name) && heightInReportUnits == f.heightInReportUnits && style == f.style;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, heightInReportUnits, style);
	}
}
