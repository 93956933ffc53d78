package org.eclipse.swt.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/**
 * Checks MozillaBrowserPlatform's embedding handle and focus tracking through a subclass that
 * counts activate and deactivate calls. getHandle must be non-zero and stay the same across calls,
 * and findBrowser must map that handle back to the browser.
 */
class MozillaBrowserPlatformTest {

	static class Platform extends MozillaBrowserPlatform {
		int activated, deactivated;

		Platform(Composite parent) {
			super(parent, SWT.NONE);
		}

		void activate() {
			activated++;
		}

		void deactivate() {
			deactivated++;
		}

		void onResize() {
		}
	}

	@Test
	void embedsFindsAndFollowsFocus() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try {
			shell.setLayout(new FillLayout());
			Platform browser = new Platform(shell);
			Text other = new Text(shell, SWT.BORDER);
			shell.setSize(300, 200);
			shell.open();
			long embed = browser.getHandle();
			assertNotEquals(0, embed);
			assertEquals(embed, browser.getHandle());
			assertSame(browser, MozillaBrowserPlatform.findBrowser(embed));

			browser.handleFocus();
			// A second handleFocus while the browser is already active must not activate it again.
			browser.handleFocus();
			assertEquals(1, browser.activated);
			// Focus moving to another control deactivates the browser once. After the next
			// handleFocus, the shell losing activation deactivates it again.
			other.forceFocus();
			other.notifyListeners(SWT.FocusIn, null);
			assertEquals(1, browser.deactivated);

			browser.handleFocus();
			shell.notifyListeners(SWT.Deactivate, null);
			assertEquals(2, browser.activated);
			assertEquals(2, browser.deactivated);
		} finally {
			shell.dispose();
		}
	}
}
