package org.eclipse.swt.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/** Runs on SWT 3.106.3 alone (pom: execution "swt-3.106.3"), where Mozilla holds AllFunctions. */
class BrowserUtilMapTest {

	@Test
	void mapGetterSharesMozillasMap() {
		assertSame(Mozilla.AllFunctions, BrowserUtil.getAllBrowserFunctions());
		BrowserUtil.getAllBrowserFunctions().put(7, null);
		assertEquals(1, Mozilla.AllFunctions.size());
		Mozilla.AllFunctions.clear();
	}
}
