/*
 * Drives the main window as a user would and checks the net's XML, token counts, log rows and
 * progress bar after each step. Each test gets a fresh window whose file chooser is overridden to
 * return chosenFile, so menu commands that pick a file never block. Helpers send SWT events
 * straight to the tool items, canvas and menu items, then flush the event queue so each step's
 * handlers have run before the next step. drawChain builds a place-transition-place chain that
 * most tests start from. A modal properties dialog is answered by a runnable queued before the
 * double-click that opens it.
 */
package sellavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sellavo.petrinet.Place;

/** Drives the window as a user does: tools, mouse on the canvas, keys, menus and dialogs. */
class SellavoTest {
	private final Display display = Display.getDefault();
	private Sellavo w;
	private String chosenFile;
	@TempDir Path dir;

	@BeforeEach
	void open() {
		// Returns the test's chosenFile instead of opening a dialog; a test sets it before any
		// menu command that asks for a file.
		w = new Sellavo(display) {
			@Override
			protected String chooseFile(int style) {
				return chosenFile;
			}
		};
		w.m_shell.open();
		flush();
	}

	@AfterEach
	void close() {
		w.m_shell.dispose();
		flush();
	}

	/**
	 * Runs every pending event until the queue is empty, without waiting for new ones.
	 */
	private void flush() {
		while (display.readAndDispatch()) {
		}
	}

	/**
	 * Keeps dispatching for a fixed time so that timers and other threads' asyncExec calls get
	 * handled, sleeping 5 ms whenever the queue is empty.
	 */
	private void pump(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				Thread.sleep(5);
			}
		}
	}

	/**
	 * The tool item's state is set first, because notifying listeners does not change the
	 * selection itself, and the window's handler may read it.
	 */
	private void tool(Tool t) {
		ToolItem item = w.m_toolItems[t.ordinal()];
		item.setSelection(true);
		item.notifyListeners(SWT.Selection, new Event());
		flush();
	}

	/**
	 * Button 1 is set so the canvas handlers treat the event as a left-button action.
	 */
	private void mouse(int type, int x, int y) {
		Event e = new Event();
		e.x = x;
		e.y = y;
		e.button = 1;
		w.m_canvas.notifyListeners(type, e);
		flush();
	}

	private void click(int x, int y) {
		mouse(SWT.MouseDown, x, y);
		mouse(SWT.MouseUp, x, y);
	}

	private void drag(int x1, int y1, int x2, int y2) {
		mouse(SWT.MouseDown, x1, y1);
		mouse(SWT.MouseMove, x2, y2);
		mouse(SWT.MouseUp, x2, y2);
	}

	private void key(int keyCode, int stateMask) {
		Event e = new Event();
		e.keyCode = keyCode;
		e.stateMask = stateMask;
		w.m_canvas.notifyListeners(SWT.KeyDown, e);
		flush();
	}

	/** Clicks through the menu bar, e.g. "File", "Open..."; a check item toggles */
	private void menu(String... path) {
		// Each menu gets a Show event before it is searched, so show listeners can update its
		// items; '&' mnemonics are stripped so "File" matches "&File".
		Menu menu = w.m_shell.getMenuBar();
		for (String text : path) {
			menu.notifyListeners(SWT.Show, new Event());
			MenuItem item = Arrays.stream(menu.getItems()).filter(i -> i.getText().replace("&", "").equals(text))
				.findFirst().orElseThrow();
			if (item.getMenu() != null) {
				menu = item.getMenu();
				continue;
			}
			// Sending Selection does not toggle a check item, so the toggle is done here first, as
			// a real click would.
			if ((item.getStyle() & SWT.CHECK) != 0) {
				item.setSelection(!item.getSelection());
			}
			item.notifyListeners(SWT.Selection, new Event());
			flush();
		}
	}

	private static void collect(Composite c, List<Control> list) {
		for (Control child : c.getChildren()) {
			list.add(child);
			if (child instanceof Composite) {
				collect((Composite) child, list);
			}
		}
	}

	/** Double-clicks at (x, y); the properties dialog that opens gets its text fields and spinners set, then OK */
	private void properties(int x, int y, String name, int... counts) {
		// The dialog is modal, so the double-click below does not return until it closes; this
		// runnable runs inside the dialog's own event loop, finds it as the main shell's first
		// child shell, fills it and presses OK.
		display.asyncExec(() -> {
			Shell dialog = w.m_shell.getShells()[0];
			List<Control> controls = new ArrayList<>();
			collect(dialog, controls);
			int n = 0;
			// Every text field gets the name; spinners get counts in the order collect visits
			// them, and spinners beyond counts.length keep their values.
			for (Control c : controls) {
				if (c instanceof Text) {
					((Text) c).setText(name);
				} else if (c instanceof Spinner && n < counts.length) {
					((Spinner) c).setSelection(counts[n++]);
				}
			}
			for (Control c : controls) {
				if (c instanceof Button && ((Button) c).getText().equals("OK")) {
					c.notifyListeners(SWT.Selection, new Event());
					return;
				}
			}
		});
		mouse(SWT.MouseDoubleClick, x, y);
	}

	/** p0 at (100,100) -> t0 at (200,100) -> p1 at (300,100), p0 with the given black tokens */
	private void drawChain(int tokens) {
		tool(Tool.TOOLS_PLACE);
		click(100, 100);
		click(300, 100);
		tool(Tool.TOOLS_TRANS);
		click(200, 100);
		tool(Tool.TOOLS_ARCS);
		drag(100, 100, 200, 100);
		drag(200, 100, 300, 100);
		tool(Tool.TOOLS_SELECT);
		properties(100, 100, "p0", tokens);
	}

	private String xml() {
		return w.m_petriNet.toXML();
	}

	private static int count(String s, String part) {
		// split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of matches: "x<arc y<arc " splits into 3 pieces, giving 2. part is read as a
		// regex, so the patterns passed here contain no special characters.
		return s.split(part, -1).length - 1;
	}

	private int tokens(int x, int y, int type) {
		// Whatever checkSelect finds at (x, y) is cast to Place; the index picks a token colour,
		// with 0 used for black.
		return ((Place) w.m_petriNet.checkSelect(x, y)).getTokens()[type];
	}

	private Table runLog() {
		// The run log's first child is taken to be its table.
		return (Table) w.m_runLog.getChildren()[0];
	}

	@Test
	void drawSelectDragCopyDeleteAndEditProperties() {
		drawChain(2);
		tool(Tool.TOOLS_ARCS);
		drag(100, 100, 200, 100);	// the same arc again
		drag(100, 100, 300, 100);	// place to place
		assertEquals(2, count(xml(), "<arc "));
		assertTrue(xml().contains("<arc id=\"p0-t0\" source=\"p0\" target=\"t0\">"));

		tool(Tool.TOOLS_SELECT);
		properties(200, 100, "go");
		assertTrue(xml().contains("<text>go</text>"));
		assertTrue(xml().contains("<value>Schwarz,2,Rot,0,"));
		drag(300, 100, 300, 200);
		assertTrue(xml().contains("<place id=\"p1\">\n<graphics>\n<position x=\"300\" y =\"200\"/>"));

		drag(50, 50, 350, 250);		// frame around the whole net
		assertEquals(2 + 1 + 2 + 3, w.m_petriNet.getSelected().size());	// nodes, arcs, names
		key('c', SWT.MOD1);
		key('v', SWT.MOD1);
		assertEquals(4, count(xml(), "<place "));
		assertEquals(2, count(xml(), "<transition "));
		assertEquals(4, count(xml(), "<arc "));
		// The pasted copy is shifted by 20 pixels each way: p1, moved to (300,200), comes back as
		// p3 at (320,220).
		assertTrue(xml().contains("<place id=\"p3\">\n<graphics>\n<position x=\"320\" y =\"220\"/>"));
		key(SWT.DEL, 0);			// the pasted copy is selected
		assertEquals(2, count(xml(), "<place "));
		assertEquals(2, count(xml(), "<arc "));

		tool(Tool.TOOL_DELETE);
		click(200, 100);			// the transition goes with its arcs
		assertEquals(0, count(xml(), "<transition "));
		assertEquals(0, count(xml(), "<arc "));
	}

	@Test
	void saveOpenAndImportSubNet() throws Exception {
		drawChain(1);
		String net = xml();
		chosenFile = dir.resolve("net.xml").toString();
		menu("File", "Save As...");
		assertTrue(Files.readString(dir.resolve("net.xml")).startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<pnml>\n<net "));
		menu("File", "New");
		assertEquals(0, count(xml(), "<place "));
		menu("File", "Open...");
		assertEquals(net, xml());
		assertEquals("Sellavo - " + chosenFile, w.m_shell.getText());

		menu("File", "Import Sub-net...");	// the same net again, with new IDs
		assertEquals(4, count(xml(), "<place "));
		assertTrue(xml().contains("<arc id=\"p2-t1\" source=\"p2\" target=\"t1\">"));
		assertEquals(2, count(xml(), "<text>p1</text>"));	// the imported places keep their names
		// Five matches the imported net's two places, one transition and two arcs.
		assertEquals(5, w.m_petriNet.getSelected().size());
		tool(Tool.TOOLS_PLACE);
		click(500, 300);
		// After the import has used p2 and p3, a new place gets the next free ID, p4.
		assertTrue(xml().contains("<place id=\"p4\">"));
	}

	@Test
	void manualSimulationFiresEnabledTransitionsOnly() {
		drawChain(1);
		menu("Simulation", "Simulate");
		// In simulation mode a click on an enabled transition fires it, moving p0's single token
		// to p1.
		click(200, 100);
		assertEquals(0, tokens(100, 100, 0));
		assertEquals(1, tokens(300, 100, 0));
		click(200, 100);			// disabled now
		assertEquals(1, tokens(300, 100, 0));
		assertEquals(1, runLog().getItemCount());
		assertEquals("t0", runLog().getItem(0).getText(1));

		menu("Simulation", "Stop");	// the initial marking comes back
		assertEquals(1, tokens(100, 100, 0));
		assertEquals(0, tokens(300, 100, 0));
	}

	@Test
	void variableArcsBindAColourTheInputPlaceHolds() {
		menu("Simulation", "Token colours", "Rot");
		drawChain(0);
		// The counts fill the spinners in order: 0 black tokens, 2 red.
		properties(100, 100, "p0", 0, 2);	// two red tokens
		// (150,100) is the midpoint of the p0-t0 arc; only the third of its six spinners is set to
		// 1.
		properties(150, 100, "", 0, 0, 1, 0, 0, 0);	// p0 -> t0 takes X
		properties(250, 100, "", 0, 0, 1, 0, 0, 0);	// t0 -> p1 gives X
		assertTrue(xml().contains("<text>X</text>"));
		menu("Simulation", "Simulate");
		click(200, 100);
		assertEquals(1, tokens(100, 100, 1));
		assertEquals(1, tokens(300, 100, 1));
		assertEquals(0, tokens(300, 100, 0));
	}

	@Test
	void autoSimulationFiresTheGivenNumberAndLogsEach() throws Exception {
		drawChain(5);
		w.m_steps.setSelection(3);
		w.m_delay.setSelection(5);
		menu("Simulation", "Auto-simulate");
		long end = System.currentTimeMillis() + 10000;
		// Waits up to ten seconds until both the progress bar and the log show three firings.
		while (System.currentTimeMillis() < end && (w.m_progressBar.getSelection() < 3 || runLog().getItemCount() < 3)) {
			if (!display.readAndDispatch()) {
				Thread.sleep(5);
			}
		}
		pump(100);	// it goes on refreshing, but fires no more
		assertEquals(3, w.m_progressBar.getMaximum());
		assertEquals(3, w.m_progressBar.getSelection());
		assertEquals(3, runLog().getItemCount());
		assertEquals("t0", runLog().getItem(2).getText(1));
		// Five tokens minus three firings leaves 2 in p0 and puts 3 in p1.
		assertEquals(2, tokens(100, 100, 0));
		assertEquals(3, tokens(300, 100, 0));
		menu("Simulation", "Stop");
		assertFalse(w.m_toolItems[Tool.TOOLS_AUTO_SIM.ordinal()].getSelection());
		// Stopping brings back the initial marking of 5 tokens in p0.
		assertEquals(5, tokens(100, 100, 0));
		pump(100);	// the thread's last pass
	}
}
