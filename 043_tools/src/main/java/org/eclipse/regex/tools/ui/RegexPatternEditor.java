/*
 * An SWT composite for editing a regular expression together with seven of its Pattern flags.
 * setRegexPattern copies a Pattern into the text field and checkboxes. getRegexPattern works the
 * other way: it rebuilds the flag mask and compiles, and on a syntax error it shows an error
 * dialog. The validate and defaults buttons send their clicks to widgetSelected, which dispatches
 * on the event source. The image for the validate button is created with the widget and released
 * in dispose.
 */
package org.eclipse.regex.tools.ui;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.regex.tools.plugin.RegexToolsPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A widget that lets a {@link Pattern} be gathered.
 * 
 * 
 */
public class RegexPatternEditor extends Composite implements SelectionListener {
	/**
	 * An Image holds a native resource, so this one is created per instance and disposed in
	 * dispose.
	 */
	private final Image imgValidate = RegexToolsPlugin.getPluginImage(
			"icons/validate.gif").createImage();
	private final Text txtPattern;
	private final Button chkCaseInsensitive;
	private final Button chkCanonEq;
	private final Button chkComments;
	private final Button chkDotall;
	private final Button chkMultiline;
	private final Button chkUnicodeCaseFolding;
	private final Button chkUnixLines;
	private final Button btnValidate;
	private final Button btnDefaults;

	public RegexPatternEditor(Composite parent, int style) {
		// Clears both scroll bits and NO_BACKGROUND from the caller's style before it reaches
		// Composite.
		super(parent, style & ~SWT.NO_BACKGROUND & ~SWT.V_SCROLL & ~SWT.H_SCROLL);
		// Two columns: the seven checkboxes and the defaults button fill cells left to right, two
		// per row.
		setLayout(new GridLayout(2, false));

		// The inner composite keeps the text field and validate button on one row that spans both
		// outer columns. Its zero margins line it up with the checkboxes.
		Composite pvArea = new Composite(this, SWT.NONE);
		GridLayout pvAreaLayout = new GridLayout(2, false);
		pvAreaLayout.marginHeight = 0;
		pvAreaLayout.marginWidth = 0;
		pvArea.setLayout(pvAreaLayout);
		txtPattern = new Text(pvArea, SWT.BORDER);
		txtPattern.setToolTipText(I18N.TOOLTIP_PATTERN_FIELD);
		txtPattern.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		btnValidate = new Button(pvArea, SWT.PUSH);
		btnValidate.setImage(imgValidate);
		btnValidate.setToolTipText(I18N.TOOLTIP_VALIDATE_BTN);
		btnValidate.addSelectionListener(this);
		btnValidate.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		GridData pvAreaData = new GridData(GridData.FILL_BOTH);
		pvAreaData.horizontalSpan = 2;
		pvArea.setLayoutData(pvAreaData);

		chkCaseInsensitive = new Button(this, SWT.CHECK);
		chkCaseInsensitive.setText(I18N.CHK_CASE_INSENSITIVE);
		chkCaseInsensitive.setToolTipText(I18N.TOOLTIP_CASE_INSENSITIVE);
		chkCaseInsensitive.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		chkCanonEq = new Button(this, SWT.CHECK);
		chkCanonEq.setText(I18N.CHK_CANON_EQ);
		chkCanonEq.setToolTipText(I18N.TOOLTIP_CANON_EQ);
		chkCanonEq.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		chkComments = new Button(this, SWT.CHECK);
		chkComments.setText(I18N.CHK_COMMENTS);
		chkComments.setToolTipText(I18N.TOOLTIP_COMMENTS);
		chkComments.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		chkDotall = new Button(this, SWT.CHECK);
		chkDotall.setText(I18N.CHK_DOTALL);
		chkDotall.setToolTipText(I18N.TOOLTIP_DOTALL);
		chkDotall.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		chkMultiline = new Button(this, SWT.CHECK);
		chkMultiline.setText(I18N.CHK_MULTILINE);
		chkMultiline.setToolTipText(I18N.TOOLTIP_MULTILINE);
		chkMultiline.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		chkUnicodeCaseFolding = new Button(this, SWT.CHECK);
		chkUnicodeCaseFolding.setText(I18N.CHK_UNICODE_CASE);
		chkUnicodeCaseFolding.setToolTipText(I18N.TOOLTIP_UNICODE_CASE);
		chkUnicodeCaseFolding.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		chkUnixLines = new Button(this, SWT.CHECK);
		chkUnixLines.setText(I18N.CHK_UNIX_LINES);
		chkUnixLines.setToolTipText(I18N.TOOLTIP_UNIX_LINES);
		chkUnixLines.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

		btnDefaults = new Button(this, SWT.PUSH);
		btnDefaults.setText(I18N.BTN_DEFAULTS);
		btnDefaults.addSelectionListener(this);
		btnDefaults.setToolTipText(I18N.TOOLTIP_DEFAULTS);
		btnDefaults.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

		// Defaults are loaded after every control exists, because setRegexPattern writes to all of
		// them.
		pack();

		loadDefaults();
	}

	/**
	 * An empty pattern compiled with no flags clears the text and unchecks every flag box.
	 */
	public void loadDefaults() {
		Pattern initPtn = Pattern.compile("");
		this.setRegexPattern(initPtn);
	}

	/**
	 * Each checked box ORs its flag into the mask. For example, case-insensitive (2) plus
	 * multiline (8) gives 10.
	 */
	protected Pattern getRegexPattern() {
		int flags = 0;

		if (chkCaseInsensitive.getSelection())
			flags |= Pattern.CASE_INSENSITIVE;
		if (chkCanonEq.getSelection())
			flags |= Pattern.CANON_EQ;
		if (chkComments.getSelection())
			flags |= Pattern.COMMENTS;
		if (chkDotall.getSelection())
			flags |= Pattern.DOTALL;
		if (chkMultiline.getSelection())
			flags |= Pattern.MULTILINE;
		if (chkUnicodeCaseFolding.getSelection())
			flags |= Pattern.UNICODE_CASE;
		if (chkUnixLines.getSelection())
			flags |= Pattern.UNIX_LINES;

		// On a syntax error this opens a modal error dialog and returns null. Every call with
		// invalid text shows the dialog, including calls made only to test validity, so callers
		// must handle null.
		try {
			return Pattern.compile(txtPattern.getText(), flags);
		} catch (PatternSyntaxException ex) {
			MessageDialog.openError(btnValidate.getShell(),
					I18N.TITLE_DLG_REGEX_VALID, ex.getLocalizedMessage());
		}
		return null;
	}

	/**
	 * The pattern must not be null. Flag bits other than these seven have no checkbox, so they are
	 * dropped the next time getRegexPattern rebuilds the mask.
	 */
	protected void setRegexPattern(Pattern pattern) {
		txtPattern.setText(pattern.pattern());

		final int flags;
		flags = pattern.flags();
		if ((flags & Pattern.CASE_INSENSITIVE) != 0) {
			chkCaseInsensitive.setSelection(true);
		} else {
			chkCaseInsensitive.setSelection(false);
		}
		if ((flags & Pattern.CANON_EQ) != 0) {
			chkCanonEq.setSelection(true);
		} else {
			chkCanonEq.setSelection(false);
		}
		if ((flags & Pattern.COMMENTS) != 0) {
			chkComments.setSelection(true);
		} else {
			chkComments.setSelection(false);
		}
		if ((flags & Pattern.DOTALL) != 0) {
			chkDotall.setSelection(true);
		} else {
			chkDotall.setSelection(false);
		}
		if ((flags & Pattern.MULTILINE) != 0) {
			chkMultiline.setSelection(true);
		} else {
			chkMultiline.setSelection(false);
		}
		if ((flags & Pattern.UNICODE_CASE) != 0) {
			chkUnicodeCaseFolding.setSelection(true);
		} else {
			chkUnicodeCaseFolding.setSelection(false);
		}
		if ((flags & Pattern.UNIX_LINES) != 0) {
			chkUnixLines.setSelection(true);
		} else {
			chkUnixLines.setSelection(false);
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Widget#dispose()
	 */
	@Override
	public void dispose() {
		// The image is released before the child widgets are disposed.
		imgValidate.dispose();
		super.dispose();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Control#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// This toggles the text field, the validate button and the seven checkboxes. btnDefaults
		// and the composite's own enabled state are not changed here.
		btnValidate.setEnabled(enabled);
		chkCaseInsensitive.setEnabled(enabled);
		chkCanonEq.setEnabled(enabled);
		chkComments.setEnabled(enabled);
		chkDotall.setEnabled(enabled);
		chkMultiline.setEnabled(enabled);
		chkUnicodeCaseFolding.setEnabled(enabled);
		chkUnixLines.setEnabled(enabled);
		txtPattern.setEnabled(enabled);
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// there is no default behavior
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		Object source = e.getSource();
		// A successful compile gets an information dialog. A failure has already shown its error
		// dialog inside getRegexPattern.
		if (source == btnValidate) {
			Pattern pattern = getRegexPattern();
			if (pattern != null) {
				MessageDialog.openInformation(btnValidate.getShell(),
						I18N.TITLE_DLG_REGEX_VALID, I18N.MXG_REGEX_VALID);
			}
			return;
		}
		if (source == btnDefaults) {
			loadDefaults();
			return;
		}
		// Only the validate and defaults buttons register this listener, so any other source
		// counts as an impossible branch.
		throw new AssertionError(I18N.ERR_UNEXPECTED_BRANCH);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Control#setFocus()
	 */
	@Override
	public boolean setFocus() {
		// Focus goes to the pattern text field, the control most likely to be edited.
		return this.txtPattern.setFocus();
	}

}
