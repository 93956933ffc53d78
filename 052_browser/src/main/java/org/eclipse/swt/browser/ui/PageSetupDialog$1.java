/*
 * Selection listener that hands back the typed text through a shared one-element array and closes
 * the dialog's shell.
 */
package org.eclipse.swt.browser.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

final class PageSetupDialog$1 extends SelectionAdapter {
	final PageSetupDialog.TextInputDialog dialog;
	private final String[] result;
	private final Text textControl;
	private final Shell shell;

	PageSetupDialog$1(PageSetupDialog.TextInputDialog dialog, String[] result, Text textControl, Shell shell) {
		this.dialog = dialog;
		this.result = result;
		this.textControl = textControl;
		this.shell = shell;
	}

	public void widgetSelected(SelectionEvent event) {
		// Trimmed so surrounding whitespace is dropped; the text must be read before dispose,
		// which destroys the control.
		this.result[0] = this.textControl.getText().trim();
		this.shell.dispose();
	}
}
