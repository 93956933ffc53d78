/*
 * Turns Pattern elements into labels for a two-column table. Column 0 is a fixed seven-letter flag
 * summary and column 1 is the pattern source. getText joins the same two parts with a spacer
 * character, which gives one-line text. Every element is cast to Pattern, so a viewer using this
 * provider must supply only Pattern objects.
 */
package org.eclipse.regex.tools.ui;

import java.util.regex.Pattern;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class RegexPatternLabelProvider extends LabelProvider implements
		ITableLabelProvider {
	/**
	 * The spacer required to reliably delimit the flags field from the pattern
	 * in text representations.
	 */
	public static final String SPACER_FLAG_PATTERN = "\u001A";
	/**
	 * Each OFF letter is the lowercase form of its ON letter, so a flag shows as uppercase when
	 * set and lowercase when clear.
	 */
	public static final char FLAG_CASE_INSENSITIVE_ON = 'I';
	public static final char FLAG_CASE_INSENSITIVE_OFF = Character
			.toLowerCase(FLAG_CASE_INSENSITIVE_ON);
	public static final char FLAG_CANON_EQ_ON = 'E';
	public static final char FLAG_CANON_EQ_OFF = Character
			.toLowerCase(FLAG_CANON_EQ_ON);
	public static final char FLAG_COMMENTS_ON = 'C';
	public static final char FLAG_COMMENTS_OFF = Character
			.toLowerCase(FLAG_COMMENTS_ON);
	public static final char FLAG_DOTALL_ON = 'D';
	public static final char FLAG_DOTALL_OFF = Character
			.toLowerCase(FLAG_DOTALL_ON);
	public static final char FLAG_MULTILINE_ON = 'M';
	public static final char FLAG_MULTILINE_OFF = Character
			.toLowerCase(FLAG_MULTILINE_ON);
	public static final char FLAG_UNICODE_CASE_FOLDING_ON = 'F';
	public static final char FLAG_UNICODE_CASE_FOLDING_OFF = Character
			.toLowerCase(FLAG_UNICODE_CASE_FOLDING_ON);
	public static final char FLAG_UNIX_LINES_ON = 'U';
	public static final char FLAG_UNIX_LINES_OFF = Character
			.toLowerCase(FLAG_UNIX_LINES_ON);

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object,
	 *      int)
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		// No column shows an image.
		return null;
	}

	/**
	 * The result is always seven characters, in the order E, I, C, D, M, F, U, which differs from
	 * the order the constants are declared. For example, CASE_INSENSITIVE|MULTILINE gives
	 * "eIcdMfu".
	 */
	private String getFlagsString(Pattern pattern) {
		StringBuffer buffer = new StringBuffer(7);
		if ((pattern.flags() & Pattern.CANON_EQ) != 0) {
			buffer.append(FLAG_CANON_EQ_ON);
		} else {
			buffer.append(FLAG_CANON_EQ_OFF);
		}
		if ((pattern.flags() & Pattern.CASE_INSENSITIVE) != 0) {
			buffer.append(FLAG_CASE_INSENSITIVE_ON);
		} else {
			buffer.append(FLAG_CASE_INSENSITIVE_OFF);
		}
		if ((pattern.flags() & Pattern.COMMENTS) != 0) {
			buffer.append(FLAG_COMMENTS_ON);
		} else {
			buffer.append(FLAG_COMMENTS_OFF);
		}
		if ((pattern.flags() & Pattern.DOTALL) != 0) {
			buffer.append(FLAG_DOTALL_ON);
		} else {
			buffer.append(FLAG_DOTALL_OFF);
		}
		if ((pattern.flags() & Pattern.MULTILINE) != 0) {
			buffer.append(FLAG_MULTILINE_ON);
		} else {
			buffer.append(FLAG_MULTILINE_OFF);
		}
		if ((pattern.flags() & Pattern.UNICODE_CASE) != 0) {
			buffer.append(FLAG_UNICODE_CASE_FOLDING_ON);
		} else {
			buffer.append(FLAG_UNICODE_CASE_FOLDING_OFF);
		}
		if ((pattern.flags() & Pattern.UNIX_LINES) != 0) {
			buffer.append(FLAG_UNIX_LINES_ON);
		} else {
			buffer.append(FLAG_UNIX_LINES_OFF);
		}
		return buffer.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object,
	 *      int)
	 */
	public String getColumnText(Object element, int columnIndex) {
		// An element that is not a Pattern throws ClassCastException here.
		Pattern pattern = (Pattern) element;
		if (columnIndex == 0) {
			return getFlagsString(pattern);
		}
		if (1 == columnIndex) {
			return pattern.pattern();
		}
		// Only columns 0 and 1 exist. Any other index throws an AssertionError.
		throw new AssertionError(I18N.ERR_UNEXPECTED_BRANCH);
	}

	@Override
	public String getText(Object element) {
		// The output is the flag summary, then the spacer, then the pattern source. An empty
		// pattern with no flags yields "eicdmfu" followed by the spacer alone.
		Pattern pattern = (Pattern) element;
		StringBuffer buffer = new StringBuffer(100);
		buffer.append(getFlagsString(pattern));
		buffer.append(SPACER_FLAG_PATTERN);
		buffer.append(pattern.pattern());
		return buffer.toString();
	}

}
