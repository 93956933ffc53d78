/*
 * Selection listener that ties the scale text field's enabled state to the shrink button:
 * selecting the button disables the field, and clearing it enables the field again.
 */
package org.eclipse.swt.browser.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class PageSetupDialog$7 extends SelectionAdapter {
	final PageSetupDialog pageSetupDialog;

	PageSetupDialog$7(PageSetupDialog pageSetupDialog) {
		this.pageSetupDialog = pageSetupDialog;
	}

	public void widgetSelected(SelectionEvent event) {
		this.pageSetupDialog.scaleText
				.setEnabled(!this.pageSetupDialog.shrinkBtn.getSelection());
	}
}
