/*
 * Resize listener that pushes the shell back up to a minimum size whenever it is resized too
 * small.
 */
package org.eclipse.swt.browser.ui;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

final class PageSetupDialog$3 extends ControlAdapter {
	final PageSetupDialog.TextInputDialog dialog;
	private final Shell shell;
	private final Point minimumSize;

	PageSetupDialog$3(PageSetupDialog.TextInputDialog dialog, Shell shell, Point minimumSize) {
		this.dialog = dialog;
		this.shell = shell;
		this.minimumSize = minimumSize;
	}

	public void controlResized(ControlEvent event) {
		Point size = this.shell.getSize();
		// One short dimension resets both: 500x150 with a minimum of 300x200 becomes 300x200, so
		// the width narrows too.
		if (size.x < this.minimumSize.x || size.y < this.minimumSize.y)
			this.shell.setSize(this.minimumSize);
	}
}
