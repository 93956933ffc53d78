package org.eclipse.swt.browser.ui;

import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * The alert of a page with a check box under its text (e.g. "don't show this again"). open()
 * blocks until the user closes it and tells whether OK was pressed; getCheckValue() then gives
 * the state of the check box.
 */
public class AlertCheckDialog extends Dialog {
	private ResourceBundle rcBundle = ResourceBundle.getBundle("org.eclipse.swt.browser.ui.dialogs"); //$NON-NLS-1$
	private boolean checkValue;
	private boolean ok;

	public AlertCheckDialog(Shell parent, String title) {
		super(parent, SWT.APPLICATION_MODAL);
		setText(title);
	}

	/**
	 * @param text the alert's text
	 * @param checkMsg the check box's label
	 * @param showCheck whether the check box is shown
	 * @return true when the dialog was closed with OK
	 */
	public boolean open(String text, String checkMsg, boolean showCheck) {
		final Shell shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(getText());
		shell.setLayout(new GridLayout());
		new Label(shell, SWT.WRAP).setText(text);
		final Button check = showCheck ? new Button(shell, SWT.CHECK) : null;
		if (check != null) check.setText(checkMsg);
		Button okBtn = new Button(shell, SWT.PUSH);
		okBtn.setText(rcBundle.getString("cmdOK")); //$NON-NLS-1$
		okBtn.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		okBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				ok = true;
				checkValue = check != null && check.getSelection();
				shell.close();
			}
		});
		shell.setDefaultButton(okBtn);
		shell.pack();
		shell.open();
		Display display = shell.getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) display.sleep();
		}
		return ok;
	}

	public boolean getCheckValue() {
		return checkValue;
	}
}
