package org.eclipse.regex.tools.ui;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * A field editor that adds the UI for tracking a single {@link Pattern} to a
 * composite.
 * 
 * 
 */
public class RegexPatternFieldEditor extends FieldEditor {

	/**
	 * Separates the flags number from the pattern text in the stored string.
	 */
	private static final char FLAG_SEP = 1;
	private RegexPatternEditor rpePattern;
	private Label lblTitle = null;

	/**
	 * 
	 * @param preferenceName
	 *            the name of the preference this field editor works on
	 * @param labelText
	 *            the label text of the field editor
	 * @param parent
	 *            the parent of the field editor's control
	 */
	public RegexPatternFieldEditor(String preferenceName, String labelText,
			Composite parent) {
		super(preferenceName, labelText, parent);
	}

	/**
	 * @see org.eclipse.jface.preference.FieldEditor#adjustForNumColumns(int)
	 */
	@Override
	protected void adjustForNumColumns(int numColumns) {
		((GridData) rpePattern.getParent().getLayoutData()).horizontalSpan = numColumns;
	}

	/**
	 * @see org.eclipse.jface.preference.FieldEditor#doFillIntoGrid(org.eclipse.swt.widgets.Composite,
	 *      int)
	 */
	@Override
	protected void doFillIntoGrid(Composite parent, int numColumns) {
		// The label text becomes the group title, so no separate label control is created here.
		Group group = new Group(parent, SWT.NONE);
		group.setText(getLabelText());
		group.setLayout(new GridLayout(1, true));
		GridData groupData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		groupData.horizontalSpan = numColumns;
		group.setLayoutData(groupData);
		rpePattern = new RegexPatternEditor(group, SWT.NONE);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		gridData.horizontalSpan = numColumns;
		rpePattern.setLayoutData(gridData);
	}

	/**
	 * @see org.eclipse.jface.preference.FieldEditor#getLabelControl()
	 */
	@Override
	protected Label getLabelControl() {
		return lblTitle;
	}

	/**
	 * Data encoding method. Convert the pattern's parts such that they may be
	 * written into the preferences store.
	 * 
	 * @param pattern
	 *            the pattern to encode
	 * @return the encoded string
	 */
	public final static String encodePattern(Pattern pattern) {
		// The stored form is the decimal flags, then FLAG_SEP, then the pattern text. For example,
		// CASE_INSENSITIVE (2) with "a+" gives "2", the separator character, then "a+".
		StringBuffer encodeBuffer = new StringBuffer(256);
		encodeBuffer.append(pattern.flags());
		encodeBuffer.append(FLAG_SEP);
		encodeBuffer.append(pattern);
		return encodeBuffer.toString();
	}

	/**
	 * Data decoding method. Convert the data string, as a previous call to
	 * {@link #encodePattern(Pattern)} might have returned, and convert it back
	 * into a pattern instance.
	 * 
	 * @param encoded
	 *            a string previously encoded using
	 *            {@link #encodePattern(Pattern)}.
	 * @return the decoded pattern
	 */
	public final static Pattern decodePattern(String encoded) {
		// The first token must parse as an int, or parseInt throws NumberFormatException. An empty
		// string has no token, so nextToken throws NoSuchElementException.
		StringTokenizer tok = new StringTokenizer(encoded, Character
				.toString(FLAG_SEP), false);
		final int flags;
		flags = Integer.parseInt(tok.nextToken());
		// an empty pattern leaves no token after the separator
		final String patternString = tok.hasMoreTokens() ? tok.nextToken() : "";
		return Pattern.compile(patternString, flags);
	}

	/**
	 * @see org.eclipse.jface.preference.FieldEditor#doLoad()
	 */
	@Override
	protected void doLoad() {
		String encoded = getPreferenceStore().getString(getPreferenceName());
		rpePattern.setRegexPattern(decodePattern(encoded));
	}

	/**
	 * @see org.eclipse.jface.preference.FieldEditor#doStore()
	 */
	@Override
	protected void doStore() {
		Pattern pattern = rpePattern.getRegexPattern();
		if (pattern == null) {
			return;
		}
		this.getPreferenceStore().setValue(getPreferenceName(),
				encodePattern(pattern));
	}

	/**
	 * @see org.eclipse.jface.preference.FieldEditor#doLoadDefault()
	 */
	@Override
	protected void doLoadDefault() {
		// Same default as RegexPatternEditor.loadDefaults: an empty pattern with no flags.
		Pattern defaultPattern = Pattern.compile("");
		rpePattern.setRegexPattern(defaultPattern);
	}

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.FieldEditor#dispose()
     */
    @Override
	public void dispose() {
        super.dispose();
    }
    
    /* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditor#isValid()
	 */
	@Override
	public boolean isValid() {
		// getRegexPattern opens an error dialog when the pattern does not compile, so every
		// validity check on a bad pattern shows one.
		boolean result = rpePattern.getRegexPattern() != null;
		if (result && super.isValid()) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditor#getNumberOfControls()
	 */
	@Override
	public int getNumberOfControls() {
		// The whole editor occupies a single grid control, the group.
		return 1;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditor#setEnabled(boolean, org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void setEnabled(boolean enabled, Composite parent) {
		rpePattern.setEnabled(enabled);
		super.setEnabled(enabled, parent);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditor#setFocus()
	 */
	@Override
	public void setFocus() {
		rpePattern.setFocus();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditor#setLabelText(java.lang.String)
	 */
	@Override
	public void setLabelText(String text) {
		super.setLabelText(text);
		((Group) rpePattern.getParent()).setText(text);
	}

}
