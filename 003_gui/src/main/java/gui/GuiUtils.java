package gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Shell;

public class GuiUtils {

	static Cursor waitCursor = null;
	public static void showWaitCursor(Shell sh)  {
		shell = sh;
	    waitCursor = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
	    shell.setCursor(waitCursor);
	  }
	  
	static Shell shell = null;
	/**
	 * Call only after showWaitCursor; it resets the shell stored there and frees that cursor.
	 */
	public static void hideWaitCursor() {
	    shell.setCursor(null);
	    if (waitCursor != null) waitCursor.dispose();  	
	 }
}
