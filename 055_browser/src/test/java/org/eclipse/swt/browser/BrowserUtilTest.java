package org.eclipse.swt.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * Checks BrowserUtil's accessors for a BrowserFunction. On a live Browser, the token getter
 * returns the function's own token and the function stays callable from script. A null function
 * gives a null token, but isBrowserFunctionEvaluate throws NullPointerException for it.
 */
class BrowserUtilTest {

	@Test
	void functionGettersReadALiveBrowserFunction() {
		Display display = new Display();
		try {
			Browser browser = new Browser(new Shell(display), SWT.NONE);
			BrowserFunction function = new BrowserFunction(browser, "answer") {
				@Override
				public Object function(Object[] arguments) {
					return 42;
				}
			};
			String token = BrowserUtil.getSWTBrowserFunctionToken(function);
			assertNotNull(token);
			assertEquals(function.token, token);
			assertFalse(BrowserUtil.isBrowserFunctionEvaluate(function));
			// The Java int 42 comes back through JavaScript as a number, which Java sees as the
			// Double 42.0.
			assertEquals(42.0, browser.evaluate("return answer();"));
		} finally {
			display.dispose();
		}
	}

	@Test
	void nullFunction() {
		assertNull(BrowserUtil.getSWTBrowserFunctionToken(null));
		assertThrows(NullPointerException.class, () -> BrowserUtil.isBrowserFunctionEvaluate(null));
	}
}
