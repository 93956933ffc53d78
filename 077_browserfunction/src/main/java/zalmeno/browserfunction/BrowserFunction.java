package zalmeno.browserfunction;

import org.eclipse.swt.browser.Browser;

public class BrowserFunction {
	public BrowserFunction() {
	}
	public BrowserFunction(Browser browser, String name, Function func) {
		// Exposes func to the page's JavaScript under the given name
		new org.eclipse.swt.browser.BrowserFunction(browser, name) {
			// Runs on each page script call; func's result becomes the script's return value.
			public Object function(Object[] arguments) {
				return func.exec(arguments);
			}
		};
	}

}
