/*
 * Resize listener that keeps the page setup dialog's shell at or above a minimum size, reading the
 * dialog's shell field on each event.
 */
package org.eclipse.swt.browser.ui;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;

final class PageSetupDialog$6 extends ControlAdapter {
	final PageSetupDialog pageSetupDialog;
	private final Point minimumSize;

	PageSetupDialog$6(PageSetupDialog pageSetupDialog, Point minimumSize) {
		this.pageSetupDialog = pageSetupDialog;
		this.minimumSize = minimumSize;
	}

	public void controlResized(ControlEvent event) {
		Point size = this.pageSetupDialog.shell.getSize();
		// If either side falls short, the whole minimum is applied.
		if (size.x < this.minimumSize.x || size.y < this.minimumSize.y)
			this.pageSetupDialog.shell.setSize(this.minimumSize);
	}
}
