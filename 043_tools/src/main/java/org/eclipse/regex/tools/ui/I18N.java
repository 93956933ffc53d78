/*
 * Loads every localized UI string once, when the class is initialized, from a ResourceBundle whose
 * base name is this class's fully qualified name. Each constant is final and is assigned in the
 * static block, so every key must be present. ResourceBundle.getString throws
 * MissingResourceException for an absent key, and an exception in a static initializer leaves the
 * whole class unusable. Adding a string therefore takes three matching changes: a field, an
 * assignment below, and a key in the properties file.
 */
package org.eclipse.regex.tools.ui;

import java.util.ResourceBundle;

final class I18N {
	/**
	 * Because the base name is the class name, the properties file must sit in this package under
	 * this class's simple name.
	 */
	private static final String BUNDLE_NAME = I18N.class.getName();

	/**
	 * Messages for the AssertionErrors thrown on branches the UI classes treat as impossible.
	 */
	public static final String ERR_UNEXPECTED_BRANCH;
	public static final String ERR_INVALID_ELEMENT;

	public static final String TOOLTIP_PATTERN_TABLE;
	public static final String COL_FLAGS;
	public static final String COL_PATTERNS;
	public static final String MXG_REGEX_VALID;
	public static final String BTN_ADD_PATTERN;
	public static final String BTN_REMOVE_PATTERN;
	public static final String TITLE_DLG_REGEX_VALID;

	/**
	 * Each checkbox label is paired with a tooltip, one pair for each Pattern flag the editor
	 * exposes.
	 */
	public static final String CHK_CASE_INSENSITIVE;
	public static final String TOOLTIP_CASE_INSENSITIVE;
	public static final String CHK_CANON_EQ;
	public static final String TOOLTIP_CANON_EQ;
	public static final String CHK_COMMENTS;
	public static final String TOOLTIP_COMMENTS;
	public static final String CHK_DOTALL;
	public static final String TOOLTIP_DOTALL;
	public static final String CHK_MULTILINE;
	public static final String TOOLTIP_MULTILINE;
	public static final String CHK_UNICODE_CASE;
	public static final String TOOLTIP_UNICODE_CASE;
	public static final String CHK_UNIX_LINES;
	public static final String TOOLTIP_UNIX_LINES;
	public static final String BTN_DEFAULTS;
	public static final String TOOLTIP_DEFAULTS;

	public static final String TOOLTIP_PATTERN_FIELD;
	public static final String TOOLTIP_VALIDATE_BTN;

	static {
		// This uses the default locale and throws MissingResourceException if no matching bundle
		// can be found.
		ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME);

		// Each key string spells the same name as the field it fills.
		ERR_UNEXPECTED_BRANCH = bundle.getString("ERR_UNEXPECTED_BRANCH");
		ERR_INVALID_ELEMENT = bundle.getString("ERR_INVALID_ELEMENT");

		TOOLTIP_PATTERN_TABLE = bundle.getString("TOOLTIP_PATTERN_TABLE");
		COL_FLAGS = bundle.getString("COL_FLAGS");
		COL_PATTERNS = bundle.getString("COL_PATTERNS");
		MXG_REGEX_VALID = bundle.getString("MXG_REGEX_VALID");
		BTN_ADD_PATTERN = bundle.getString("BTN_ADD_PATTERN");
		BTN_REMOVE_PATTERN = bundle.getString("BTN_REMOVE_PATTERN");
		TITLE_DLG_REGEX_VALID = bundle.getString("TITLE_DLG_REGEX_VALID");
		CHK_CASE_INSENSITIVE = bundle.getString("CHK_CASE_INSENSITIVE");
		TOOLTIP_CASE_INSENSITIVE = bundle
				.getString("TOOLTIP_CASE_INSENSITIVE");
		CHK_CANON_EQ = bundle.getString("CHK_CANON_EQ");
		TOOLTIP_CANON_EQ = bundle.getString("TOOLTIP_CANON_EQ");
		CHK_COMMENTS = bundle.getString("CHK_COMMENTS");
		TOOLTIP_COMMENTS = bundle.getString("TOOLTIP_COMMENTS");
		CHK_DOTALL = bundle.getString("CHK_DOTALL");
		TOOLTIP_DOTALL = bundle.getString("TOOLTIP_DOTALL");
		CHK_MULTILINE = bundle.getString("CHK_MULTILINE");
		TOOLTIP_MULTILINE = bundle.getString("TOOLTIP_MULTILINE");
		CHK_UNICODE_CASE = bundle.getString("CHK_UNICODE_CASE");
		TOOLTIP_UNICODE_CASE = bundle.getString("TOOLTIP_UNICODE_CASE");
		CHK_UNIX_LINES = bundle.getString("CHK_UNIX_LINES");
		TOOLTIP_UNIX_LINES = bundle.getString("TOOLTIP_UNIX_LINES");
		BTN_DEFAULTS = bundle.getString("BTN_DEFAULTS");
		TOOLTIP_DEFAULTS = bundle.getString("TOOLTIP_DEFAULTS");

		TOOLTIP_PATTERN_FIELD = bundle.getString("TOOLTIP_PATTERN_FIELD");
		TOOLTIP_VALIDATE_BTN = bundle.getString("TOOLTIP_VALIDATE_BTN");
	}

}
