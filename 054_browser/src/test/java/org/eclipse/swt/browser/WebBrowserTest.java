/*
 * Tests the WebBrowser facade without running any DOM browser constructor. allocate creates
 * instances through sun.misc.Unsafe's allocateInstance, which skips constructors and field
 * initializers. facade then puts a Mozilla browser into the private browserMoz field by
 * reflection. The tests call the facade's locale, key-event, popup-sizing and session-history
 * code. Anonymous nsIDOMKeyEvent, nsISHistory and nsIWebNavigation subclasses supply fixed values
 * through one-element out arrays and return 0.
 */
package org.eclipse.swt.browser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.mozilla.dom.events.JKeyEvent;
import org.eclipse.swt.internal.mozilla.nsIDOMKeyEvent;
import org.eclipse.swt.internal.mozilla.nsISHistory;
import org.eclipse.swt.internal.mozilla.nsIWebNavigation;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * The DOM browsers behind the facade need XULRunner or IE, so their constructors can't run here: the facade and
 * its Mozilla browser are allocated without them, and Gecko's session history and key event are stand-ins.
 */
class WebBrowserTest {

	/** A Mozilla DOM browser whose session history is the test's. */
	static class HistoryBrowser extends DOMMozillaBrowser {
		/**
		 * Set directly by the test after allocation; the overridden getters below hand these
		 * objects to the code under test.
		 */
		nsISHistory history;
		nsIWebNavigation navigation;

		HistoryBrowser() {
			// allocate bypasses constructors, so this super call never runs in these tests.
			super(null, 0);
		}

		public nsISHistory getHistory() {
			return history;
		}

		public nsIWebNavigation getWebNavigation() {
			return navigation;
		}
	}

	/** A Mozilla DOM browser in the given shell. */
	static class PopupBrowser extends DOMMozillaBrowser {
		Shell shell;

		PopupBrowser() {
			super(null, 0);
		}

		public Shell getShell() {
			return shell;
		}
	}

	/**
	 * Reaches Unsafe through its private theUnsafe field and calls allocateInstance reflectively.
	 * The new object's fields all keep their default values of null, 0 or false.
	 */
	static <T> T allocate(Class<T> type) throws Exception {
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Object unsafe = f.get(null);
		return type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
	}

	/**
	 * Only browserMoz is set. Facade methods that touch any other field see its default value.
	 */
	static WebBrowser facade(DOMMozillaBrowser mozilla) throws Exception {
		WebBrowser browser = allocate(WebBrowser.class);
		Field f = WebBrowser.class.getDeclaredField("browserMoz");
		f.setAccessible(true);
		f.set(browser, mozilla);
		return browser;
	}

	@Test
	void putsTheLocaleFirstAndMapsKeyEvents() throws Exception {
		DOMMozillaBrowser mozilla = allocate(DOMMozillaBrowser.class);
		WebBrowser browser = facade(mozilla);

		Method prependLocale = WebBrowser.class.getDeclaredMethod("prependLocale", String.class);
		prependLocale.setAccessible(true);
		// The default locale is shared by the whole JVM, so it is restored in the finally block.
		Locale saved = Locale.getDefault();
		try {
			Locale.setDefault(new Locale("da", "DK"));
			// With a da_DK default, "da-dk,da" comes first, followed by the given list with spaces
			// trimmed, empty entries dropped and the repeated "da" left out. So "en-us, da ,,en"
			// becomes "da-dk,da,en-us,en", and an empty list gives only the locale pair.
			assertEquals("da-dk,da,en-us,en", prependLocale.invoke(browser, "en-us, da ,,en"));
			assertEquals("da-dk,da", prependLocale.invoke(browser, ""));
		} finally {
			Locale.setDefault(saved);
		}

		// Each getter fills element 0 of its out array and returns 0 for success. GetAltKey leaves
		// its flag untouched, so only Ctrl and Shift are expected in the state mask.
		nsIDOMKeyEvent f1 = new nsIDOMKeyEvent(1) {
			public int GetKeyCode(int[] code) {
				code[0] = 112;
				return 0;
			}

			public int GetCtrlKey(boolean[] down) {
				down[0] = true;
				return 0;
			}

			public int GetAltKey(boolean[] down) {
				return 0;
			}

			public int GetShiftKey(boolean[] down) {
				down[0] = true;
				return 0;
			}
		};
		// JKeyEvent's constructor is not public, so it is opened by reflection and handed the key
		// event wrapped with a new WeakReferenceManager.
		Constructor<JKeyEvent> keyEvent = JKeyEvent.class.getDeclaredConstructor(nsISupportsWrapper.class);
		keyEvent.setAccessible(true);
		Event event = browser.makeSWTEvent(keyEvent.newInstance(new nsISupportsWrapper(new WeakReferenceManager(), f1)));
		assertEquals(SWT.F1, event.keyCode);
		assertEquals(SWT.CTRL | SWT.SHIFT, event.stateMask);
		assertEquals("F1", event.text);
		// The SWT event's widget is the inner Mozilla browser, not the facade.
		assertSame(mozilla, event.widget);
	}

	@Test
	void mapsTheDomDeleteAndInsertKeys() throws Exception {
		WebBrowser browser = facade(allocate(DOMMozillaBrowser.class));
		Constructor<JKeyEvent> keyEvent = JKeyEvent.class.getDeclaredConstructor(nsISupportsWrapper.class);
		keyEvent.setAccessible(true);
		// DOM key codes and the SWT key codes expected from them, matched by index.
		int[] codes = {46, 45};
		int[] expected = {SWT.DEL, SWT.INSERT};
		for (int i = 0; i < codes.length; i++) {
			// Copied into an effectively final local so the anonymous class can capture it.
			int code = codes[i];
			nsIDOMKeyEvent key = new nsIDOMKeyEvent(1) {
				public int GetKeyCode(int[] keyCode) {
					keyCode[0] = code;
					return 0;
				}

				public int GetCtrlKey(boolean[] down) {
					return 0;
				}

				public int GetAltKey(boolean[] down) {
					return 0;
				}

				public int GetShiftKey(boolean[] down) {
					return 0;
				}
			};
			Event event = browser.makeSWTEvent(keyEvent.newInstance(new nsISupportsWrapper(new WeakReferenceManager(), key)));
			assertEquals(expected[i], event.keyCode);
		}
	}

	@Test
	void sizesThePopupsOwnShell() throws Exception {
		Display display = Display.getDefault();
		Shell opener = new Shell(display);
		Shell popup = new Shell(display);
		try {
			opener.setBounds(10, 10, 400, 300);
			opener.open();
			// Drains pending events so the opener's size has settled before it is recorded.
			while (display.readAndDispatch()) {
			}
			Point openerSize = opener.getSize();
			popup.setBounds(50, 50, 100, 100);
			PopupBrowser mozilla = allocate(PopupBrowser.class);
			mozilla.shell = popup;
			WebBrowser browser = facade(mozilla);
			// A page request from the popup's browser for a 320x240 client area.
			MozillaWindowEvent show = new MozillaWindowEvent(popup);
			show.widget = mozilla;
			show.size = new Point(320, 240);

			browser.new BrowserWindowListener().show(show);

			// The popup's outer size must equal the trim around 320x240, while the opener keeps
			// its size. This shows that show() resizes only the browser's own shell.
			Rectangle trim = popup.computeTrim(0, 0, 320, 240);
			assertEquals(new Point(trim.width, trim.height), popup.getSize());
			assertEquals(openerSize, opener.getSize());
		} finally {
			// Disposing the default display also disposes both shells.
			display.dispose();
		}
	}

	@Test
	void listsAndNavigatesTheSessionHistory() throws Exception {
		List<Integer> read = new ArrayList<>();
		List<Integer> visited = new ArrayList<>();
		HistoryBrowser mozilla = allocate(HistoryBrowser.class);
		// Four entries with the current one at index 2, so the back entries are 1 and 0 and the
		// forward entry is 3.
		mozilla.history = new nsISHistory(1) {
			public int GetIndex(int[] index) {
				index[0] = 2;
				return 0;
			}

			public int GetCount(int[] count) {
				count[0] = 4;
				return 0;
			}

			public int GetEntryAtIndex(int index, boolean modify, int[] entry) {
				read.add(index);
				entry[0] = 100 + index;
				return 0;
			}
		};
		mozilla.navigation = new nsIWebNavigation(1) {
			public int GotoIndex(int index) {
				visited.add(index);
				return 0;
			}
		};
		WebHistory history = new WebHistory(facade(mozilla));

		assertEquals(2, history.getBackList().length);
		// Back entries are read nearest first, from index - 1 down to 0.
		assertEquals(List.of(1, 0), read);
		read.clear();
		assertEquals(1, history.getForwardList().length);
		assertEquals(List.of(3), read);
		// GetIndex keeps answering 2, so each offset is taken from 2: -2 goes to index 0 and 1
		// goes to index 3.
		history.navigate(-2);
		history.navigate(1);
		assertArrayEquals(new Object[] {0, 3}, visited.toArray());

		// A facade with no Mozilla browser makes the WebHistory constructor throw.
		assertThrows(Exception.class, () -> new WebHistory(facade(null)));
	}
}
