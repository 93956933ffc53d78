/*
 * Closes the prompt dialog on either a plain or a default selection, first setting its continued
 * flag to false and then disposing its shell.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Closes the prompt dialog without continuing.
 */
final class CancelSelectionListener implements SelectionListener {
	
	/**
	 * Dialog whose flag and shell both handlers change.
	 */
	final WebControlSite.PromptDialog dialog;

	CancelSelectionListener(WebControlSite.PromptDialog dlg) {
		super();
		this.dialog = dlg;
	}
	public void widgetDefaultSelected(SelectionEvent e) {
		dialog.bContinued = false;
		dialog.shell.dispose();
	}
	public void widgetSelected(SelectionEvent e) {
		dialog.bContinued = false;
		dialog.shell.dispose();
	}
}
