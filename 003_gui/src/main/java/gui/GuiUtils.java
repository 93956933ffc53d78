/*
 * Shows and hides a busy cursor on one shell at a time; the last shell and a lazily built cursor
 * live in static fields shared by both calls.
 */
package gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Shell;

public class GuiUtils {

	static Cursor waitCursor = null;
	public static void showWaitCursor(Shell sh)  {
		shell = sh;
	    // A cursor freed by hideWaitCursor reports isDisposed, so the next call builds a fresh
	    // one.
	    if (waitCursor == null || waitCursor.isDisposed())
	    	waitCursor = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
	    shell.setCursor(waitCursor);
	  }
	  
	static Shell shell = null;
	/**
	 * Resets the shell stored by showWaitCursor, if any, and frees that cursor.
	 */
	public static void hideWaitCursor() {
	    if (shell != null) shell.setCursor(null);
	    if (waitCursor != null) waitCursor.dispose();  	
	 }
}
