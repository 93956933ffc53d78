package org.eclipse.swt.browser;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.mozilla.interfaces.nsIDOMWindow;
import org.mozilla.interfaces.nsIWebBrowserFocus;
import org.mozilla.interfaces.nsIWebBrowserPrint;

/**
 * Base of the JavaXPCOM browser widgets on the AWT-embedding platform: focus handling of the embedded
 * nsIWebBrowser, printing, and the hooks a subclass overrides for the context menu and alert prompts.
 */
public abstract class AbstractMozillaBrowser extends MozillaBrowserPlatform {

	/** The tooltip shell that a subclass may show in place of an alert box. */
	Shell tip;

	public AbstractMozillaBrowser(Composite parent, int style) {
		super(parent, style);
	}

	void activate() {
		if (webBrowser != null) {
			((nsIWebBrowserFocus) webBrowser.queryInterface(nsIWebBrowserFocus.NS_IWEBBROWSERFOCUS_IID)).activate();
		}
	}

	void deactivate() {
		if (webBrowser != null) {
			((nsIWebBrowserFocus) webBrowser.queryInterface(nsIWebBrowserFocus.NS_IWEBBROWSERFOCUS_IID)).deactivate();
		}
	}

	/**
	 * Prints the current page with the default settings; does nothing before a page is embedded.
	 */
	public void print() {
		if (webBrowser != null) {
			((nsIWebBrowserPrint) webBrowser.queryInterface(nsIWebBrowserPrint.NS_IWEBBROWSERPRINT_IID)).print(null, null);
		}
	}

	/**
	 * The context menu for the DOM node with the given value; none by default.
	 */
	protected Menu getMenu(String nodeValue) {
		return null;
	}

	/**
	 * Shows a page's alert() text in a message box over this browser's shell.
	 */
	protected void alert(nsIDOMWindow parent, String dialogTitle, String text) {
		MessageBox box = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
		box.setText(dialogTitle);
		box.setMessage(text);
		box.open();
	}
}
