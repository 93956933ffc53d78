package org.eclipse.swt.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * Loads ChromiumImpl by name, as the Chromium base type, and checks that its getHandle override
 * returns the shell's own native handle field.
 */
class ChromiumImplTest {

	@Test
	void handsChromiumTheParentsNativeHandle() throws Exception {
		Display display = new Display();
		try {
			Shell shell = new Shell(display);
			// Loaded by name, as SWT's BrowserFactory does for SWT.CHROMIUM.
			Chromium hook = (Chromium) Class.forName("org.eclipse.swt.browser.ChromiumImpl")
					.getDeclaredConstructor().newInstance();
			assertEquals(shell.handle, hook.getHandle(shell));
		} finally {
			display.dispose();
		}
	}
}
