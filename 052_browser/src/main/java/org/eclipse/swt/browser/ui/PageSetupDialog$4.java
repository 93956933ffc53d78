/*
 * Selection listener that writes the dialog's fields into the print settings, keeps the returned
 * code in a shared one-element array, and closes the shell on code 0.
 */
package org.eclipse.swt.browser.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.internal.mozilla.nsIPrintSettings;

final class PageSetupDialog$4 extends SelectionAdapter {
	final PageSetupDialog pageSetupDialog;
	private final int[] returnCode;
	private final nsIPrintSettings settings;

	PageSetupDialog$4(PageSetupDialog pageSetupDialog, int[] returnCode, nsIPrintSettings settings) {
		this.pageSetupDialog = pageSetupDialog;
		this.returnCode = returnCode;
		this.settings = settings;
	}

	public void widgetSelected(SelectionEvent event) {
		this.returnCode[0] = this.pageSetupDialog.updateSettings(this.settings);
		// Any nonzero code leaves the shell open.
		if (this.returnCode[0] == 0)
			this.pageSetupDialog.shell.dispose();
	}
}
