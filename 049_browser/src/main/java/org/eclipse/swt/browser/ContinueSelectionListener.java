/*
 * Closes the prompt dialog on either a plain or a default selection: it marks the dialog as
 * continued and copies the check box state into its checked flag before disposing its shell.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

/**
 * Closes the prompt dialog, recording the check box state.
 */
final class ContinueSelectionListener implements SelectionListener {
	
	final WebControlSite.PromptDialog dialog;

	private final Button checkBox;

	ContinueSelectionListener(WebControlSite.PromptDialog dlg, Button button) {
		super();
		this.dialog = dlg;
		this.checkBox = button;
	}
	public void widgetDefaultSelected(SelectionEvent e) {
		dialog.bContinued = true;
		// The check box state is copied before the shell is disposed on the next line.
		dialog.bChecked = checkBox.getSelection();
		dialog.shell.dispose();
	}
	
	public void widgetSelected(SelectionEvent e) {
		dialog.bContinued = true;
		dialog.bChecked = checkBox.getSelection();
		dialog.shell.dispose();
	}
}
