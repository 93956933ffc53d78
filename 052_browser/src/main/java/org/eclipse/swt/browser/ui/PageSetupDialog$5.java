/*
 * Selection listener that closes the page setup dialog's shell without applying the fields to the
 * print settings or setting a return code.
 */
package org.eclipse.swt.browser.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class PageSetupDialog$5 extends SelectionAdapter {
	final PageSetupDialog pageSetupDialog;

	PageSetupDialog$5(PageSetupDialog pageSetupDialog) {
		this.pageSetupDialog = pageSetupDialog;
	}

	public void widgetSelected(SelectionEvent event) {
		this.pageSetupDialog.shell.dispose();
	}
}
