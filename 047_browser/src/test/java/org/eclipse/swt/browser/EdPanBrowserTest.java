/*
 * Builds an EdPanBrowser over the test Mozilla engine, with getHandle overridden to 42 so the
 * embedding records that window. Two page alerts are then sent through the prompt-service factory
 * the browser registered: the second must replace the first tip, shown 21 pixels under the pointer
 * and holding the text. Finally a context-menu listener is set and the recorded container window
 * is asked for a link's menu. The shell is disposed in finally.
 */
package org.eclipse.swt.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.mozilla.interfaces.nsIContextMenuListener;
import org.mozilla.interfaces.nsIDOMNode;
import org.mozilla.interfaces.nsIDOMWindow;
import org.mozilla.interfaces.nsIPromptService;
import org.mozilla.interfaces.nsISupports;
import org.mozilla.xpcom.Mozilla;

class EdPanBrowserTest {

	@Test
	void pageAlertIsATipUnderThePointerAndContextMenusComeFromTheListener() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try {
			// MozillaBrowser's GTK 2 box is not in the current SWT: this one gives a window of its own
			EdPanBrowser browser = new EdPanBrowser(shell, SWT.NONE) {
				protected long getHandle() {
					return 42;
				}
			};
			assertEquals(42, Mozilla.parentWindow);
			display.setCursorLocation(300, 200);
			// The tip position is checked against the location read back, not the values set.
			Point cursor = display.getCursorLocation();

			// a page's alert(): Gecko asks the prompt service registered under its contract
			nsIPromptService prompts = (nsIPromptService) Mozilla.factory.createInstance(null, nsIPromptService.NS_IPROMPTSERVICE_IID);
			// getTop returns this window, and the test engine's window watcher answers with the
			// browser's container window, so the alert reaches this browser.
			nsIDOMWindow page = new nsIDOMWindow() {
				public nsIDOMWindow getTop() { return this; }
				public nsISupports queryInterface(String iid) { return this; }
			};
			prompts.alert(page, "Alert", "first");
			Shell first = browser.tip;
			prompts.alert(page, "Alert", "Saved.");
			assertTrue(first.isDisposed());
			assertTrue(browser.tip.isVisible());
			assertEquals(new Point(cursor.x, cursor.y + 21), browser.tip.getLocation());
			assertEquals("Saved.", ((Label) browser.tip.getChildren()[0]).getText());

			// a right click on a link: Gecko calls the container window's context-menu listener
			Menu menu = new Menu(shell);
			// A one-element array lets the lambda record the node value it is asked about.
			String[] asked = new String[1];
			browser.setContextMenuListener(nodeValue -> {
				asked[0] = nodeValue;
				return menu;
			});
			// Its value "link" is passed through onShowContextMenu and getMenu to the listener.
			nsIDOMNode link = new nsIDOMNode() {
				public String getNodeValue() { return "link"; }
				public nsISupports queryInterface(String iid) { return this; }
			};
			((nsIContextMenuListener) Mozilla.chrome.queryInterface(nsIContextMenuListener.NS_ICONTEXTMENULISTENER_IID))
					.onShowContextMenu(0, null, link);
			assertEquals("link", asked[0]);
			assertTrue(menu.getVisible());
		} finally {
			shell.dispose();
		}
	}
}
