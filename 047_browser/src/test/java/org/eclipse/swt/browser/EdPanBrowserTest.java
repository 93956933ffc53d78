package org.eclipse.swt.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class EdPanBrowserTest {

	@Test
	void alertIsATipUnderThePointerAndMenusComeFromTheListener() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try {
			EdPanBrowser browser = new EdPanBrowser(shell, SWT.NONE);
			display.setCursorLocation(300, 200);
			Point cursor = display.getCursorLocation();

			browser.alert(null, "Alert", "first");
			Shell first = browser.tip;
			browser.alert(null, "Alert", "Saved.");
			assertTrue(first.isDisposed());
			assertTrue(browser.tip.isVisible());
			assertEquals(new Point(cursor.x, cursor.y + 21), browser.tip.getLocation());
			assertEquals("Saved.", ((Label) browser.tip.getChildren()[0]).getText());

			assertNull(browser.getMenu("link"));
			Menu menu = new Menu(shell);
			String[] asked = new String[1];
			browser.setContextMenuListener(nodeValue -> {
				asked[0] = nodeValue;
				return menu;
			});
			assertSame(menu, browser.getMenu("link"));
			assertEquals("link", asked[0]);
		} finally {
			shell.dispose();
		}
	}
}
