package sellavo.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows an error message and the exception's type; it may be created from any thread and returns
 * once the message is closed
 */
public class ErrorDialog {
	public ErrorDialog(Shell parent, String message, Exception e) {
		parent.getDisplay().syncExec(new Runnable() {
			public void run() {
				MessageBox box = new MessageBox(parent, SWT.ICON_ERROR | SWT.OK);
				box.setText("Error");
				box.setMessage((message != null ? message : "") + (e != null ? "\n\n" + e : ""));
				box.open();
			}
		});
	}
}
