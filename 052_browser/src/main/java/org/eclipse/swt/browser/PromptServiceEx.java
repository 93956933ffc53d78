/*
 * Extends the prompt service so that alert-with-checkbox and confirm requests from the engine open
 * SWT dialogs on the shell of the browser found for the parent window. Native wide strings are
 * copied into Java strings, and answers are written back through caller-supplied int pointers.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.ui.AlertCheckDialog;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.MessageBox;

class PromptServiceEx extends PromptService {

	/** 
	 * Constructor
	 */
	public PromptServiceEx() {
		super();
	}

	public int AlertCheck(int parent, int title, int text, int checkMsg, int checkValue) {
		Control parentControl = getBrowser(parent);

		String titleString = ""; //$NON-NLS-1$
		if (title != 0) {
			// strlen_PRUnichar gives the length in chars, and memmove copies length * 2 bytes
			// because each UTF-16 char is two bytes; the result is trimmed.
			int length = XPCOM.strlen_PRUnichar(title);
			char[] dest = new char[length];
			XPCOM.memmove(dest, title, length * 2);
			titleString = new String(dest).trim();
		}
		String textString = ""; //$NON-NLS-1$
		if (text != 0) {
			int length = XPCOM.strlen_PRUnichar(text);
			char[] dest = new char[length];
			XPCOM.memmove(dest, text, length * 2);
			textString = new String(dest).trim();
		}

		String checkMsgString = ""; //$NON-NLS-1$
		if (checkMsg != 0) {
			int length = XPCOM.strlen_PRUnichar(checkMsg);
			char[] dest = new char[length];
			XPCOM.memmove(dest, checkMsg, length * 2);
			checkMsgString = new String(dest).trim();
		}
		AlertCheckDialog dialog = new AlertCheckDialog(parentControl.getShell(), titleString);
		// The checkbox state is written back only when the dialog returns true and the caller gave
		// a non-zero pointer: 1 for checked, 0 otherwise.
		if (dialog.open(textString, checkMsgString, checkValue != 0)) {
			if (checkValue != 0) {
				int value = dialog.getCheckValue() ? 1 : 0;
				XPCOM.memmove(checkValue, new int[]{value}, 4);
			}
		}		
		return XPCOM.NS_OK;
	}

	public int Confirm(int parent, int title, int message, int retval) {
		Control parentControl = getBrowser(parent);
		// retval is cleared to 0 first, so any outcome but Yes, including closing the box, reports
		// no.
		XPCOM.memmove(retval, new int[] {0}, 4);
		MessageBox messageBox = new MessageBox(parentControl.getShell(), SWT.APPLICATION_MODAL | SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
		if (message != 0) {
			int length = XPCOM.strlen_PRUnichar(message);
			char[] dest = new char[length];
			XPCOM.memmove(dest, message, length * 2);
			// Unlike AlertCheck, message and title are passed on without trimming.
			messageBox.setMessage(new String(dest));
		}	
		if (title != 0) {
			int length = XPCOM.strlen_PRUnichar(title);
			char[] dest = new char[length];
			XPCOM.memmove(dest, title, length * 2);
			messageBox.setText(new String(dest));
		}
		int buttonID = messageBox.open();
		if (SWT.YES == buttonID) {
			XPCOM.memmove(retval, new int[] {1}, 4);
		}		
		// NS_OK is returned whatever the user chose; the answer travels only through retval.
		return XPCOM.NS_OK;
	}

}
