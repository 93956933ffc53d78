package org.eclipse.swt.browser;

import org.eclipse.swt.internal.SWTEventListener;
import org.eclipse.swt.widgets.Widget;

/**
 * Implementers of this listener should implement this interface to use
 * Browser#newWindow
 *
 */
public interface NewWindowListener extends SWTEventListener {

	/**
	 * This method is called to give notice that a new window is opening and to
	 * give the opportunity to handle it not in SWT
	 * before a new Shell is allocated to display it.
	 * 
	 * @return True if processing should happen in the standard browser,
	 *         otherwise this is saying handled.
	 */
	public boolean onBeforeNewWindow(String url);

	/**
	 * This method is called after the new window is opened - it give a chance
	 * to set things to things to this new window for example a title.
	 * 
	 * @param newWindowWidget
	 *            this widget is either a Shell if not handled before or the
	 *            appropriate widget from onBeforeNewWindow
	 */
	public void onAfterNewWindow(Widget newWindowWidget);
}
