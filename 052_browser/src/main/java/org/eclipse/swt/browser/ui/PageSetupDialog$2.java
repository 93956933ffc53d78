/*
 * Selection listener that only disposes the dialog's shell; unlike the listener that stores the
 * trimmed text, it writes no result before closing.
 */
package org.eclipse.swt.browser.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

final class PageSetupDialog$2 extends SelectionAdapter {
	final PageSetupDialog.TextInputDialog dialog;
	private final Shell shell;

	PageSetupDialog$2(PageSetupDialog.TextInputDialog dialog, Shell shell) {
		this.dialog = dialog;
		this.shell = shell;
	}

	public void widgetSelected(SelectionEvent event) {
		this.shell.dispose();
	}
}
