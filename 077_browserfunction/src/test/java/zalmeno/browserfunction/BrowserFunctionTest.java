/*
 * Loads a page whose onload calls a Java-backed greet function and checks the page title it sets.
 * The display is pumped until loading completes or a 30-second timer gives up, the title is read
 * through evaluate, and the display is disposed either way.
 */
package zalmeno.browserfunction;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.ProgressAdapter;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class BrowserFunctionTest {

	@Test
	void pageScriptGetsCallbackValue() {
		Display display = new Display();
		try {
			Shell shell = new Shell(display);
			Browser browser = new Browser(shell, SWT.NONE);
			// The handler gets the script's arguments as an array; args[0] is 'Bob'.
			new BrowserFunction(browser, "greet", args -> "Hello " + args[0]);
			boolean[] done = new boolean[1];
			browser.addProgressListener(new ProgressAdapter() {
				@Override
				public void completed(ProgressEvent event) {
					done[0] = true;
				}
			});
			browser.setText("<html><body onload=\"document.title = greet('Bob')\"></body></html>");
			// If loading never completes, this timer ends the loop and the assertion then fails.
			display.timerExec(30000, () -> done[0] = true);
			while (!done[0]) {
				if (!display.readAndDispatch()) display.sleep();
			}
			assertEquals("Hello Bob", browser.evaluate("return document.title;"));
		} finally {
			display.dispose();
		}
	}
}
