package org.eclipse.swt.browser;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Button;

/**
 * Toggles the prompt dialog's check box when it is clicked.
 */
final class CheckboxMouseListener implements MouseListener {

	final WebControlSite.PromptDialog dialog;
	
	private final Button checkBox;

	CheckboxMouseListener(WebControlSite.PromptDialog dlg, Button button) {
		super();
		this.dialog = dlg;
		this.checkBox = button;
	}
	public void mouseDoubleClick(MouseEvent e) {
		// Nothing interesting here...
	}
	/**
	 * The box flips on press only; release and double click do nothing, so each press toggles it
	 * exactly once.
	 */
	public void mouseDown(MouseEvent e) {
		checkBox.setSelection(!checkBox.getSelection()); // toggle
	}
	public void mouseUp(MouseEvent e) {
		// Nothing interesting here...
	}
}
