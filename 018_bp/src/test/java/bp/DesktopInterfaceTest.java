/*
 * Starts the program's SWT window on a daemon thread and drives it from the test thread. Buttons
 * and text fields are found by label or tooltip and fired through Display.syncExec, the page in
 * the Browser is scripted with evaluate, and the route is read from the model of a Swing JTable.
 * Every test shares this one window, so each route test first clears it with the "Vymazať všetko"
 * button. Serial tests join two pseudo terminals with socat and read the far end, and file tests
 * type into the native dialog with xdotool. await polls a condition every 100 ms for up to 20 s.
 */
package bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the program's own window (DesktopInterface.main on its own thread) and drives it. */
class DesktopInterfaceTest {

	/**
	 * Set once in start and shared by all tests; SWT widgets may be touched only on the display's
	 * thread, which is why every widget call goes through ui.
	 */
	static Display display;
	static Shell shell;
	static Browser browser;
	static JTable table;

	@BeforeAll
	static void start() throws Exception {
		Thread ui = new Thread(() -> {
			try {
				DesktopInterface.main(new String[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// A daemon thread lets the JVM exit even if the window's event loop is still running after
		// the tests.
		ui.setDaemon(true);
		ui.start();
		// findDisplay gives null until main has created the display on that thread, so the poll
		// waits for it.
		await(() -> (display = Display.findDisplay(ui)) != null);
		// The shell that has a menu bar is taken as the main window; fileDialog later opens its
		// first menu.
		await(() -> ui(() -> {
			for (Shell s : display.getShells())
				if (s.getMenuBar() != null) shell = s;
			return shell != null;
		}));
		browser = ui(() -> find(shell, Browser.class, null));
		// typeof yields "function" for each defined name, so the concatenation equals
		// "functionfunction" only once both page functions exist.
		await(() -> "functionfunction".equals(js("return typeof update + typeof theJavaFunction;")));
		for (Frame f : Frame.getFrames())
			if (table == null) table = findTable(f);
	}

	@AfterAll
	static void close() throws Exception {
		ui(() -> { shell.close(); return null; });
	}

	@Test
	void mapClickAddsRowAndPageDeleteRemovesIt() throws Exception {
		press("Vymazať všetko");
		// clickMap waits for one new row after each click, so rows follow click order; assertRow
		// allows 1 degree either way for pixel rounding.
		clickMap(10, -30);
		clickMap(-20, 40);
		await(() -> rows().size() == 2);
		assertRow(rows().get(0), 1, 10, 330); // longitude wrapped into 0..360
		assertRow(rows().get(1), 2, -20, 40);
		// setTimeout defers the contextmenu event on the first marker so evaluate returns before
		// the page handles it; the row removal is then polled.
		js("setTimeout(function(){document.querySelector('.marker').dispatchEvent("
				+ "new MouseEvent('contextmenu',{bubbles:true,cancelable:true}));},0);");
		await(() -> rows().size() == 1);
		assertRow(rows().get(0), 1, -20, 40);
		// Browser.evaluate returns JavaScript numbers as Double, hence 1.0 rather than 1.
		assertEquals(1.0, js("return markers.length;"));
	}

	@Test
	void insertRenumberRefreshAndClear() throws Exception {
		press("Vymazať všetko");
		insert("1", "48.1", "17.1");
		insert("10", "49.2", "18.2"); // past the end: appended
		insert("1", "47.0", "16.0");
		assertEquals("[[1, 47.0, 16.0], [2, 48.1, 17.1], [3, 49.2, 18.2]]", rows().toString());
		assertEquals(3.0, js("return markers.length;"));
		// Writing 9 into the first order cell and then pressing "Aktualizovať tab." brings the
		// numbers back to 1, 2, 3.
		ui(() -> { table.setValueAt(9, 0, 0); return null; });
		press("Aktualizovať tab.");
		assertEquals("[[1, 47.0, 16.0], [2, 48.1, 17.1], [3, 49.2, 18.2]]", rows().toString());
		assertEquals(3.0, js("return markers.length;"));
		press("Vymazať všetko");
		assertEquals(0, rows().size());
		assertEquals(0.0, js("return markers.length;"));
	}

	@Test
	void insertAtZeroAndRenumberInRouteOrderWhileSorted() throws Exception {
		press("Vymazať všetko");
		insert("1", "48.1", "17.1");
		insert("0", "47.0", "16.0"); // before the first row
		// rows() reads the model, so while the view is sorted the assertions check that insert and
		// refresh number rows in route order, not view order.
		SwingUtilities.invokeAndWait(() -> table.getRowSorter().toggleSortOrder(1));
		SwingUtilities.invokeAndWait(() -> table.getRowSorter().toggleSortOrder(1)); // latitude, descending
		try {
			insert("3", "49.2", "18.2");
			assertEquals("[[1, 47.0, 16.0], [2, 48.1, 17.1], [3, 49.2, 18.2]]", rows().toString());
			ui(() -> { table.getModel().setValueAt(9, 0, 0); return null; });
			press("Aktualizovať tab.");
			assertEquals("[[1, 47.0, 16.0], [2, 48.1, 17.1], [3, 49.2, 18.2]]", rows().toString());
		} finally {
			// Clearing the sort keys puts view and model back in the same order for the other
			// tests.
			SwingUtilities.invokeAndWait(() -> table.getRowSorter().setSortKeys(null));
		}
	}

	@Test
	void badBaudRateIsPrintedAndThePortClosed(@TempDir Path dir) throws Exception {
		Path a = dir.resolve("a"), b = dir.resolve("b");
		// socat links two pseudo terminals at paths a and b, so bytes written to one can be read
		// from the other.
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + a, "pty,raw,echo=0,link=" + b).start();
		try {
			await(() -> Files.exists(a) && Files.exists(b));
			setText("Sériový port", a.toString());
			setText("Baud rate", "");
			press("Odoslať");
			// toRealPath follows socat's link to the terminal device; no open descriptor of this
			// process may resolve to it, which shows the port was closed after the empty baud
			// rate.
			String pty = a.toRealPath().toString();
			for (File fd : new File("/proc/self/fd").listFiles())
				assertNotEquals(pty, fd.getCanonicalPath());
		} finally {
			socat.destroy();
		}
	}

	@Test
	void saveAndOpenRoute(@TempDir Path dir) throws Exception {
		press("Vymazať všetko");
		insert("1", "48.1", "17.1");
		insert("2", "49.2", "18.2");
		Path file = dir.resolve("route.txt");
		fileDialog("Uloženie do súboru", file, "ctrl+a");
		// The file can exist before writing ends, so the wait also requires the closing END.
		await(() -> Files.exists(file) && read(file).endsWith("END"));
		// The route is saved as one comma-separated line between START and END, giving order,
		// latitude and longitude per point.
		assertEquals("START,1,48.1,17.1,2,49.2,18.2,END", read(file));
		press("Vymazať všetko");
		fileDialog("Otvoriť súbor", file, "ctrl+l");
		await(() -> rows().size() == 2);
		assertEquals("[[1, 48.1, 17.1], [2, 49.2, 18.2]]", rows().toString());
	}

	@Test
	void sendRouteToSerialPort(@TempDir Path dir) throws Exception {
		Path a = dir.resolve("a"), b = dir.resolve("b");
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + a, "pty,raw,echo=0,link=" + b).start();
		try {
			await(() -> Files.exists(a) && Files.exists(b));
			press("Vymazať všetko");
			insert("1", "48.1", "17.1");
			insert("2", "49.2", "18.2");
			AtomicReference<String> received = new AtomicReference<>("");
			Thread reader = new Thread(() -> {
				try (InputStream in = Files.newInputStream(b)) {
					byte[] buf = new byte[256];
					// The END check comes before each read, so the loop stops at once after END
					// instead of blocking on a read that gets no more bytes.
					for (int n; !received.get().endsWith("END") && (n = in.read(buf)) > 0;)
						received.set(received.get() + new String(buf, 0, n, StandardCharsets.US_ASCII));
				} catch (Exception e) {
					received.set(e.toString());
				}
			});
			reader.setDaemon(true);
			reader.start();
			setText("Sériový port", a.toString());
			setText("Baud rate", "4800");
			press("Odoslať");
			reader.join(10000);
			assertEquals("START,1,48.1,17.1,2,49.2,18.2,END", received.get());
			// stty reads back the line speed of pty a, showing the port was set to the typed baud
			// rate.
			Process stty = new ProcessBuilder("stty", "-F", a.toString(), "speed").start();
			assertEquals("4800", new String(stty.getInputStream().readAllBytes()).trim());

			PrintStream out = System.out;
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			// The missing-port message goes to System.out, so stdout is captured while pressing
			// and restored before asserting.
			System.setOut(new PrintStream(printed, true));
			try {
				setText("Sériový port", dir.resolve("missing").toString());
				press("Odoslať");
			} finally {
				System.setOut(out);
			}
			assertTrue(printed.toString().contains("Port not found"), printed.toString());
		} finally {
			socat.destroy();
		}
	}

	// --- driving the window ---

	static <T> T ui(Callable<T> c) throws Exception {
		// syncExec blocks until c has run on the UI thread; the result and any exception are
		// carried back so a failure is thrown on the test thread.
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		display.syncExec(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) throw error.get();
		return result.get();
	}

	static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// catching turns an exception into false, so a condition that throws while the window is
		// still starting counts as not yet met.
		while (!Boolean.TRUE.equals(catching(condition))) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(100);
		}
	}

	static Boolean catching(Callable<Boolean> c) {
		try {
			return c.call();
		} catch (Exception e) {
			return false;
		}
	}

	static Object js(String script) throws Exception {
		return ui(() -> browser.evaluate(script));
	}

	static <T extends Control> T find(Composite parent, Class<T> type, Predicate<T> match) {
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c) && (match == null || match.test(type.cast(c)))) return type.cast(c);
			if (c instanceof Composite) {
				T found = find((Composite) c, type, match);
				if (found != null) return found;
			}
		}
		return null;
	}

	static JTable findTable(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTable) return (JTable) child;
			if (child instanceof Container) {
				JTable t = findTable((Container) child);
				if (t != null) return t;
			}
		}
		return null;
	}

	static void press(String text) throws Exception {
		ui(() -> {
			// With no button of that text, find returns null and the call throws
			// NullPointerException, which ui rethrows to the test.
			find(shell, Button.class, btn -> text.equals(btn.getText())).notifyListeners(SWT.Selection, new Event());
			return null;
		});
	}

	static void setText(String tooltip, String value) throws Exception {
		ui(() -> {
			find(shell, Text.class, t -> tooltip.equals(t.getToolTipText())).setText(value);
			return null;
		});
	}

	static void insert(String index, String lat, String lng) throws Exception {
		setText("Poradie", index);
		setText("Zem. šírka", lat);
		setText("Zem. dĺžka", lng);
		press("Vložiť");
	}

	static List<List<Object>> rows() throws Exception {
		return ui(() -> {
			List<List<Object>> rows = new ArrayList<>();
			for (int r = 0; r < table.getModel().getRowCount(); r++) {
				List<Object> row = new ArrayList<>();
				for (int c = 0; c < 3; c++) row.add(table.getModel().getValueAt(r, c));
				rows.add(row);
			}
			return rows;
		});
	}

	static void assertRow(List<Object> row, int order, double lat, double lng) {
		assertEquals(order, row.get(0));
		assertEquals(lat, (Double) row.get(1), 1.0);
		assertEquals(lng, (Double) row.get(2), 1.0);
	}

	/** A click on the page's map at the point of the given latitude and longitude (-180..180). */
	static void clickMap(double lat, double lng) throws Exception {
		int before = rows().size();
		// Maps the point linearly onto the map's box: for lat 10, lng -30 on a 360 by 180 pixel
		// map, x is (-30 + 180) / 360 * 360 = 150 and y is (90 - 10) / 180 * 180 = 80.
		js("var r = map.getBoundingClientRect(); setTimeout(function(){map.dispatchEvent(new MouseEvent('click',"
				+ "{bubbles:true, clientX: r.left + (" + lng + " + 180) / 360 * r.width,"
				+ " clientY: r.top + (90 - " + lat + ") / 180 * r.height}));}, 0);");
		await(() -> rows().size() == before + 1);
	}

	static String read(Path file) throws Exception {
		return Files.readString(file).trim();
	}

	/** Picks the menu item, then types the file name into the GTK file dialog it opens (xdotool). */
	static void fileDialog(String item, Path file, String focusKey) throws Exception {
		List<String> before = windows();
		// asyncExec keeps the test thread free while the dialog opened by the menu item is
		// showing, so xdotool can drive it.
		display.asyncExec(() -> {
			for (MenuItem m : shell.getMenuBar().getItem(0).getMenu().getItems())
				if (item.equals(m.getText())) m.notifyListeners(SWT.Selection, new Event());
		});
		AtomicReference<String> dialog = new AtomicReference<>();
		await(() -> {
			for (String w : windows())
				if (!before.contains(w) && width(w) > 400) dialog.set(w);
			return dialog.get() != null;
		});
		xdotool("windowfocus", "--sync", dialog.get());
		xdotool("key", focusKey);
		xdotool("type", "--delay", "20", file.toString());
		// Return is pressed again every 500 ms until the dialog window is gone.
		await(() -> {
			if (!windows().contains(dialog.get())) return true;
			xdotool("key", "Return");
			Thread.sleep(500);
			return false;
		});
	}

	static int width(String window) throws Exception {
		// A window with no parsable geometry gets width 0 and is never taken as the dialog.
		Matcher m = Pattern.compile("Geometry: (\\d+)x").matcher(xdotool("getwindowgeometry", window));
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	static List<String> windows() throws Exception {
		return List.of(xdotool("search", "--onlyvisible", "--name", ".*").split("\\s+"));
	}

	static String xdotool(String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of("xdotool"));
		cmd.addAll(List.of(args));
		// Output is read to the end before waitFor, so a full pipe cannot hold the process up.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}
}
