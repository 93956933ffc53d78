/*
 * Shows a modal download dialog with two radio choices and OK/Cancel, and turns the user's answer
 * into an int. open() builds a new shell on each call and runs its own event loop until that shell
 * is disposed. It then returns the action field. The OK listener sets that field from the radio
 * state, while Cancel and the window's close box leave it unchanged.
 */
package org.eclipse.swt.browser.ui;

import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks what to do with a download: open it or save it to disk. open() blocks until the user
 * closes the dialog and answers 0 (cancel), 1 (open) or 2 (save).
 */
public class ChooseActionDialog extends Dialog {
	private static final int CANCEL = 0;
	private static final int OPEN = 1;
	private static final int SAVE = 2;

	private ResourceBundle rcBundle = ResourceBundle.getBundle("org.eclipse.swt.browser.ui.dialogs"); //$NON-NLS-1$
	/**
	 * Starts at CANCEL, so any close that does not go through OK answers 0. open() never resets
	 * it, so a second open() on the same instance starts from the previous answer.
	 */
	private int action = CANCEL;

	public ChooseActionDialog(Shell parent) {
		super(parent, SWT.APPLICATION_MODAL);
		setText(rcBundle.getString("FileDownload")); //$NON-NLS-1$
	}

	public int open() {
		final Shell shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(getText());
		shell.setLayout(new GridLayout());
		new Label(shell, SWT.NONE).setText(rcBundle.getString("ChooseAction")); //$NON-NLS-1$
		final Button openBtn = new Button(shell, SWT.RADIO);
		openBtn.setText(rcBundle.getString("ActionOpen")); //$NON-NLS-1$
		Button saveBtn = new Button(shell, SWT.RADIO);
		saveBtn.setText(rcBundle.getString("ActionSave")); //$NON-NLS-1$
		// Save is preselected, so pressing OK, or Enter on the default button, without touching
		// the radios answers SAVE, which is 2.
		saveBtn.setSelection(true);
		Composite buttons = new Composite(shell, SWT.NONE);
		buttons.setLayout(new GridLayout(2, true));
		buttons.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		Button okBtn = new Button(buttons, SWT.PUSH);
		okBtn.setText(rcBundle.getString("cmdOK")); //$NON-NLS-1$
		okBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Only the Open radio is read. The two radios share one parent, so anything other
				// than Open counts as Save.
				action = openBtn.getSelection() ? OPEN : SAVE;
				shell.close();
			}
		});
		Button cancelBtn = new Button(buttons, SWT.PUSH);
		cancelBtn.setText(rcBundle.getString("cmdCancel")); //$NON-NLS-1$
		cancelBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
		shell.setDefaultButton(okBtn);
		shell.pack();
		shell.open();
		Display display = shell.getDisplay();
		// This nested loop keeps dispatching events, and open() blocks here until a close disposes
		// the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) display.sleep();
		}
		return action;
	}
}
