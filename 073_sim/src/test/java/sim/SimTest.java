/*
 * The tests run in @Order order against one application started once in start(). Each test begins
 * with NEW, and some rely on files written by earlier ones: test 7 reuses the toggle.mod written
 * in test 5. The helpers convert grid coordinates to mouse events through the current grid gap and
 * run UI actions on the event dispatch thread through edt. waitFor polls for effects that happen
 * on other threads. ChosenFile stands in for the file dialog, so SAVE_AS and OPEN use chooser.file
 * inside the workspace without showing anything.
 */
package sim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import sim.lib.inputs.Clock;
import sim.lib.memory.Dflipflop;
import sim.lib.memory.Ram;
import sim.lib.memory.Register;
import sim.lib.others.Module;
import sim.lib.others.ModuleID;
import sim.lib.outputs.Pin;
import sim.lib.wires.Wire;

/**
 * Drives the program through its window: the workspace dialog, the module buttons, mouse
 * clicks on the grid and the menus. File dialogs answer with a chosen file.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SimTest
{
	static Path workspace;
	static ChosenFile chooser;

	/** A file dialog that answers with the file a test chose instead of showing itself. */
	static class ChosenFile extends FileDialog
	{
		String file;

		ChosenFile()
		{
			super(MainWindow.MAIN_WINDOW);
		}

		public void setVisible(boolean visible) {}

		public String getFile() { return file; }

		public String getDirectory() { return workspace.toString() + File.separator; }
	}

	@BeforeAll
	static void start() throws Exception
	{
		// The temporary directory becomes the workspace typed into the Workspace dialog.
		workspace = Files.createTempDirectory("retro");
		// main runs on its own daemon thread so start() can go on and poll for the Workspace
		// window.
		Thread main = new Thread(() -> MainWindow.main(new String[0]));
		main.setDaemon(true);
		main.start();
		Window ws = waitFor(() -> find(Workspace.class) != null) ? find(Workspace.class) : null;
		assertNotNull(ws);
		edt(() -> {
			// The path goes into the dialog's first text field.
			all(ws, TextField.class).get(0).setText(workspace.toString());
			click(button(ws, "OK"));
		});
		assertTrue(waitFor(() -> MainWindow.MAIN_WINDOW.isShowing()));
		chooser = new ChosenFile();
		// The stub is built only once the main window shows, because its constructor passes
		// MAIN_WINDOW as the owner.
		SaveLoadShortcut.FILEDIALOG = chooser;
	}

	@Test
	@Order(1)
	void startShowsWorkspaceWindowWithPanelsAndMenus()
	{
		assertEquals("ReTrO V4.2 - " + workspace + File.separator + "Untitle.toy", MainWindow.MAIN_WINDOW.getTitle());
		assertEquals(7, MainWindow.MENU.getMenuCount());
		assertEquals(10, all(MainWindow.WEST_PANEL, ModuleButton.class).size());
		assertTrue(CentralPanel.ACTIVE_GRID.isShowing());
	}

	@Test
	@Order(2)
	void placeEditRotateFlipPropertiesAndDelete() throws Exception
	{
		menu(SimMenuBar.NEW);
		place("D flip flop", 2, 2);
		place("Register", 12, 2);
		place("RAM", 2, 12);
		place("Module ID", 20, 14);
		place("Pin", 30, 3);
		wire(9, 3, 30, 4);
		Grid grid = CentralPanel.ACTIVE_GRID;
		assertEquals(5, grid.getNumberOfComponents());
		// The single diagonal drag wire(9, 3, 30, 4) counts as two wires, since a Wire only
		// accepts a straight segment.
		assertEquals(2, grid.getNumberOfWires());
		// a part overlapping another's pin with another bus size is refused
		place("Register", 2, 1);
		assertEquals(5, grid.getNumberOfComponents());

		ModuleID id = only(ModuleID.class);
		select(id);
		menu(SimMenuBar.ROTATE_RIGHT);
		assertEquals(90, id.getAngle());
		menu(SimMenuBar.FLIP_HORIZONTAL);
		assertTrue(id.isFlipped());

		Register reg = only(Register.class);
		select(reg);
		// invokeLater is used because the property dialog is modal and would block the
		// invokeAndWait of edt; this thread instead polls for the dialog.
		EventQueue.invokeLater(() -> menu(SimMenuBar.PROPERTY));
		assertTrue(waitFor(() -> find(EditShortcut.PropertyDialog.class) != null));
		Window dialog = find(EditShortcut.PropertyDialog.class);
		edt(() -> {
			List<TextField> fields = all(dialog, TextField.class);
			// In the Register dialog, field 1 sets the bus size and field 2 the value, as the
			// assertions below check.
			fields.get(1).setText("4");
			fields.get(2).setText("A");
			click(button(dialog, "OK"));
		});
		assertTrue(waitFor(() -> reg.getBusSize() == 4));
		assertEquals("A", reg.getValue());
		// the modal dialog deactivated the main window (and with it the module panel); without a
		// window manager the user brings it back to the front
		assertTrue(waitFor(() -> !dialog.isShowing()));
		edt(() -> MainWindow.MAIN_WINDOW.dispatchEvent(new WindowEvent(MainWindow.MAIN_WINDOW, WindowEvent.WINDOW_ACTIVATED)));
		assertTrue(WestPanel.MODE_CONTROL.getEditButton().isEnabled());

		select(only(Ram.class));
		menu(SimMenuBar.DELETE);
		assertEquals(4, grid.getNumberOfComponents());
		assertTrue(grid.isModified());
	}

	@Test
	@Order(3)
	void saveOpenAndLoadModuleFile() throws Exception
	{
		menu(SimMenuBar.NEW);
		place("Pin", 4, 4);
		// chooser.file is set before SAVE_AS so the stub dialog answers with part.mod.
		chooser.file = "part.mod";
		menu(SimMenuBar.SAVE_AS);
		menu(SimMenuBar.NEW);
		place("Module", 10, 10);
		Module module = only(Module.class);
		// The Module placed next takes the last chosen file; its label is the file name without
		// the extension.
		assertEquals("part", module.getLabel());
		place("D flip flop", 20, 2);
		wire(10, 13, 6, 13);
		place("RAM", 30, 12);
		chooser.file = "circuit.toy";
		menu(SimMenuBar.SAVE_AS);
		String saved = new String(Files.readAllBytes(workspace.resolve("circuit.toy")));
		assertTrue(saved.startsWith("V4.2|#"));
		// The saved file refers to the module through the <WORKSPACE> prefix.
		assertTrue(saved.contains("<WORKSPACE>part.mod"));
		assertFalse(CentralPanel.ACTIVE_GRID.isModified());

		menu(SimMenuBar.NEW);
		assertEquals(0, CentralPanel.ACTIVE_GRID.getNumberOfComponents());
		// OPEN answers with the still-chosen circuit.toy.
		menu(SimMenuBar.OPEN);
		Grid grid = CentralPanel.ACTIVE_GRID;
		assertEquals(3, grid.getNumberOfComponents());
		assertEquals(1, grid.getNumberOfWires());
		// Once loaded, the module's path is expanded to the absolute path inside the workspace.
		assertEquals(workspace.resolve("part.mod").toString(), only(Module.class).getPath());
		// the grid puts each loaded part first in its block, so the records come back in another order
		assertEquals(new java.util.TreeSet<String>(List.of(saved.split("#"))),
				new java.util.TreeSet<String>(List.of(SaveLoadShortcut.GUI_FILE_LINK.getData(grid).split("#"))));
		assertTrue(MainWindow.MAIN_WINDOW.getTitle().endsWith("circuit.toy"));
		menu(SimMenuBar.STEP);	// the module makes it save the grid to temp.toym and load it again
		assertEquals(3, CentralPanel.ACTIVE_GRID.getNumberOfComponents());
		only(Ram.class);
		menu(SimMenuBar.STOP);
	}

	@Test
	@Order(4)
	void toggleFlipFlopRunsPausesStepsAndStops() throws Exception
	{
		// a D flip-flop whose inverted output feeds D, clocked every 10 time units (rising at 5, 15, ...)
		menu(SimMenuBar.NEW);
		place("Clock", 2, 4);
		place("D flip flop", 10, 2);
		place("Pin", 20, 2);
		// Clock output to the flip-flop's clock input; the next wire is Q to the pin; the last
		// three carry the inverted output back to D.
		wire(6, 5, 10, 5);
		wire(17, 3, 20, 3);
		wire(17, 7, 19, 9);
		wire(19, 9, 8, 3);
		wire(8, 3, 10, 3);
		Pin q = only(Pin.class);
		// With a step size of 1.0, the time shown in the status box advances in whole units.
		SimulationProperties.STEP_SIZE = 1.0;
		SimulationProperties.SPEED = 5;

		menu(SimMenuBar.STEP);
		assertTrue(waitFor(() -> "1".equals(q.getValue())));
		// While the simulation runs, the Edit mode button is disabled.
		assertFalse(WestPanel.MODE_CONTROL.getEditButton().isEnabled());

		menu(SimMenuBar.RUN);
		assertTrue(waitFor(() -> time() >= 30));
		menu(SimMenuBar.PAUSE);
		// join waits for the play thread to end, so the time and Q read below no longer move.
		RunShortcut.PLAY_THREAD.join(2000);
		double t = time();
		// Q starts at 1 and changes one unit after each rising clock edge: at 6, 16, 26, ...
		int changes = (int)Math.floor((t - 6) / 10) + 1;
		assertEquals(changes % 2 == 0 ? "1" : "0", q.getValue(), "at time " + t);

		menu(SimMenuBar.STOP);
		// STOP clears the pin's value to the empty string.
		assertEquals("", q.getValue());
		assertTrue(WestPanel.MODE_CONTROL.getEditButton().isEnabled());
	}

	@Test
	@Order(5)
	void moduleRunsTheCircuitOfItsFile() throws Exception
	{
		// the toggle flip-flop of the test above as a module file: pin 1 (left) clocks it, pin 2 (top) is Q
		String w = "#sim.lib.wires.Wire|null|";
		// Each wire record gives x, y, then dx, dy and bus size, as Wire.getSpecificParameters
		// writes them. For example, 17|3|3|0|1 runs from (17, 3) to (20, 3), like wire(17, 3, 20,
		// 3) in the test above.
		Files.write(workspace.resolve("toggle.mod"), ("V4.2|#50|50|100|false|1.0|100|true|red|blue|#10|"
				+ "#sim.lib.outputs.Pin|null|2|4|1|1|CLK|#sim.lib.outputs.Pin|null|20|2|1|2|Q|"
				+ "#sim.lib.memory.Dflipflop|null|10|2|1.0|false|false|" + w + "2|5|8|0|1|" + w + "17|3|3|0|1|"
				+ w + "17|7|2|0|1|" + w + "19|7|0|2|1|" + w + "19|9|-11|0|1|" + w + "8|9|0|-6|1|" + w + "8|3|2|0|1|#").getBytes());
		menu(SimMenuBar.NEW);
		// The file name is chosen before the Module is placed, so the module binds to toggle.mod.
		chooser.file = "toggle.mod";
		place("Clock", 2, 10);
		place("Module", 10, 8);
		place("Pin", 20, 4);
		// The clock feeds the module's pin at (10, 11), and the module's pin at (13, 8) drives the
		// output Pin.
		wire(6, 11, 10, 11);
		wire(13, 8, 20, 5);
		Pin q = only(Pin.class);

		menu(SimMenuBar.RUN);
		assertTrue(waitFor(() -> time() >= 30));
		menu(SimMenuBar.PAUSE);
		RunShortcut.PLAY_THREAD.join(2000);
		double t = time();
		int changes = (int)Math.floor((t - 6) / 10) + 1;
		assertEquals(changes % 2 == 0 ? "1" : "0", q.getValue(), "at time " + t);
		// the module's parts are built into the engine but not shown on the grid
		assertEquals(3, CentralPanel.ACTIVE_GRID.getNumberOfComponents());
		menu(SimMenuBar.STOP);
	}

	@Test
	@Order(6)
	void exportToVhdlWritesEntities() throws Exception
	{
		menu(SimMenuBar.NEW);
		place("D flip flop", 2, 2);
		place("Register", 12, 2);
		menu(SimMenuBar.VHDL);
		String vhdl = new String(Files.readAllBytes(workspace.resolve("gates.vhd")));
		assertTrue(vhdl.contains("entity Dflipflop is"));
		assertTrue(vhdl.contains("entity REG8 is"));
	}

	@Test
	@Order(6)
	void exportToVhdlWritesEachFlipFlopSetting() throws Exception
	{
		menu(SimMenuBar.NEW);
		place("D flip flop", 2, 2);
		place("D flip flop", 12, 2);
		// Inverting the first flip-flop's clock makes the export write both the plain and the
		// _NCLK entity.
		all(CentralPanel.ACTIVE_GRID, Dflipflop.class).get(0).setInvertCLK(true);
		menu(SimMenuBar.VHDL);
		String vhdl = new String(Files.readAllBytes(workspace.resolve("gates.vhd")));
		assertTrue(vhdl.contains("entity Dflipflop is"));
		assertTrue(vhdl.contains("entity Dflipflop_NCLK is"));
		assertTrue(vhdl.contains("if falling_edge(clk) then"));
	}

	@Test
	@Order(6)
	void exportToVhdlWritesARamWhoseNameBeginsAnothers() throws Exception
	{
		// writeVHDLEntity is called directly, without the grid. The name RAM_ADDR16_DATA2 is a
		// prefix of RAM_ADDR16_DATA24, and both entities must appear in gates.vhd.
		Ram wide = new Ram();
		wide.setAddressSpace(16);
		wide.setBusSize(24);
		wide.writeVHDLEntity(workspace.toString());
		Ram narrow = new Ram();
		narrow.setAddressSpace(16);
		narrow.setBusSize(2);
		narrow.writeVHDLEntity(workspace.toString());
		String vhdl = new String(Files.readAllBytes(workspace.resolve("gates.vhd")));
		assertTrue(vhdl.contains("entity RAM_ADDR16_DATA24 is"));
		assertTrue(vhdl.contains("entity RAM_ADDR16_DATA2 is"));
	}

	@Test
	@Order(7)
	void moduleStepKeepsTheCircuitWhenTheGridCanNotBeSaved() throws Exception
	{
		// a folder in the way of temp.toym; toggle.mod is the module file of the test above
		File temp = new File("temp.toym");
		// temp.toym is a relative path, resolved against the process's working directory. A
		// directory of that name makes writing the file fail.
		Files.deleteIfExists(temp.toPath());
		assertTrue(temp.mkdir());
		try
		{
			menu(SimMenuBar.NEW);
			chooser.file = "toggle.mod";
			place("Module", 10, 8);
			place("Pin", 20, 4);
			Grid grid = CentralPanel.ACTIVE_GRID;
			menu(SimMenuBar.STEP);
			// When the grid cannot be written, the same grid stays active and showing, with its
			// two parts.
			assertSame(grid, CentralPanel.ACTIVE_GRID);
			assertTrue(grid.isShowing());
			assertEquals(2, grid.getNumberOfComponents());
			menu(SimMenuBar.STOP);
		}
		finally
		{
			temp.delete();
		}
	}

	@Test
	@Order(8)
	void parametersKeepCharactersBeyondOneByte() throws Exception
	{
		String name = "Z\u00fcrich \u03a9";
		// extractParameter reads up to SEPARATOR; characters outside one byte must come back
		// unchanged.
		assertEquals(name, SaveLoadShortcut.GUI_FILE_LINK.extractParameter(new StringReader(name + Wrapper.SEPARATOR)));
	}

	@Test
	@Order(9)
	void moduleIdTooLargeForItsBusDrivesTheLowBits() throws Exception
	{
		menu(SimMenuBar.NEW);
		place("Pin", 12, 3);
		Pin pin = only(Pin.class);
		// Field 0 of the Pin's properties sets its bus size to 8.
		properties(pin, 0, "8");	// the Module ID's bus is 8 wide
		place("Module ID", 2, 2);
		wire(5, 4, 12, 4);
		ModuleID id = only(ModuleID.class);
		// 300 is 1 0010 1100; the 8-bit bus carries its low 8 bits
		properties(id, 2, "300");
		menu(SimMenuBar.STEP);
		// The low 8 bits of 300 are 300 - 256 = 44, which is 2C in hex.
		assertTrue(waitFor(() -> "2C".equals(pin.getValue())), pin.getValue());
		menu(SimMenuBar.STOP);
		// a negative manual ID is refused: the part keeps ID 300 and manual mode
		properties(id, 2, "-1");
		menu(SimMenuBar.STEP);
		assertTrue(waitFor(() -> "2C".equals(pin.getValue())), pin.getValue());
		menu(SimMenuBar.STOP);
	}

	// ---- helpers ----

	static double time()
	{
		// The status box reads "time = " followed by a number; any other text counts as 0, so
		// waitFor(time() >= 30) keeps polling.
		String comment = SouthPanel.STATUS_BOX.getComment();
		return comment.startsWith("time = ") ? Double.parseDouble(comment.substring(7)) : 0;
	}

	static <T> T only(Class<T> type)
	{
		// The search covers the grid's whole component tree, and the assertion demands exactly one
		// match.
		List<T> found = all(CentralPanel.ACTIVE_GRID, type);
		assertEquals(1, found.size(), type.getSimpleName());
		return found.get(0);
	}

	static void place(String help, int x, int y) throws Exception
	{
		// After the press and release at one grid point, the test returns to Edit mode so the next
		// mouse action does not place the part again.
		choose(help);
		mouse(x, y, x, y);
		choose("Edit");
	}

	static void wire(int x1, int y1, int x2, int y2) throws Exception
	{
		choose("Wire");
		mouse(x1, y1, x2, y2);
		choose("Edit");
	}

	static void select(Wrapper w) throws Exception
	{
		// Clicks the part's pixel centre, given in fractional grid units because mouse multiplies
		// by the gap again; the int cast may move the point by under one pixel.
		int gap = CentralPanel.ACTIVE_GRID.getCurrentGridGap();
		int x = w.getX() + w.getWidth() / 2, y = w.getY() + w.getHeight() / 2;
		mouse(x / (double)gap, y / (double)gap, x / (double)gap, y / (double)gap);
	}

	/** Selects a part, types text into a field of its Edit > Properties dialog and presses OK. */
	static void properties(Wrapper w, int field, String text) throws Exception
	{
		select(w);
		EventQueue.invokeLater(() -> menu(SimMenuBar.PROPERTY));
		assertTrue(waitFor(() -> find(EditShortcut.PropertyDialog.class) != null));
		Window dialog = find(EditShortcut.PropertyDialog.class);
		edt(() -> {
			all(dialog, TextField.class).get(field).setText(text);
			click(button(dialog, "OK"));
		});
		assertTrue(waitFor(() -> !dialog.isShowing()));
		// the modal dialog deactivated the main window; the user brings it back to the front
		edt(() -> MainWindow.MAIN_WINDOW.dispatchEvent(new WindowEvent(MainWindow.MAIN_WINDOW, WindowEvent.WINDOW_ACTIVATED)));
	}

	static void choose(String help) throws Exception
	{
		for(ModuleButton b : all(MainWindow.WEST_PANEL, ModuleButton.class))
		{
			// Buttons are matched by their bubble help text, such as "Wire" from
			// Wire.getBubbleHelp.
			if(b.getHelp().equals(help))
			{
				edt(() -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1)));
				return;
			}
		}
		throw new AssertionError("no button " + help);
	}

	/** Presses at one grid point and releases at another. */
	static void mouse(double x1, double y1, double x2, double y2) throws Exception
	{
		Grid grid = CentralPanel.ACTIVE_GRID;
		int gap = grid.getCurrentGridGap();
		edt(() -> {
			// Press and release go in one edt call, at grid units times the gap; the release
			// carries no modifier flags.
			grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, (int)(x1 * gap), (int)(y1 * gap), 1, false, MouseEvent.BUTTON1));
			grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, (int)(x2 * gap), (int)(y2 * gap), 1, false, MouseEvent.BUTTON1));
		});
	}

	static void menu(MenuItem item)
	{
		Runnable r = () -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
		// menu is also called from the dispatch thread (inside invokeLater for PROPERTY), where
		// invokeAndWait would throw, so there it runs directly.
		if(EventQueue.isDispatchThread()) { r.run(); }
		else { edt(r); }
	}

	static void click(Button b)
	{
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	static Button button(Container c, String label)
	{
		for(Button b : all(c, Button.class)) { if(b.getLabel().equals(label)) { return b; } }
		throw new AssertionError("no button " + label);
	}

	static void edt(Runnable r)
	{
		// Failures inside invokeAndWait come back wrapped and are rethrown as AssertionError to
		// fail the test.
		try { EventQueue.invokeAndWait(r); }
		catch(Exception e) { throw new AssertionError(e); }
	}

	static Window find(Class<? extends Window> type)
	{
		// Only showing windows count, so a dialog closed earlier is not found again.
		for(Window w : Window.getWindows()) { if(type.isInstance(w) && w.isShowing()) { return w; } }
		return null;
	}

	static <T> List<T> all(Container c, Class<T> type)
	{
		List<T> result = new ArrayList<T>();
		for(Component child : c.getComponents())
		{
			if(type.isInstance(child)) { result.add(type.cast(child)); }
			// Depth first: each container is checked before its children, so matches follow tree
			// order.
			if(child instanceof Container) { result.addAll(all((Container)child, type)); }
		}
		return result;
	}

	static boolean waitFor(BooleanSupplier condition)
	{
		// Polls every 20 ms for up to 10 seconds; an interrupt ends the wait with false.
		long end = System.currentTimeMillis() + 10000;
		while(System.currentTimeMillis() < end)
		{
			if(condition.getAsBoolean()) { return true; }
			try { Thread.sleep(20); } catch(InterruptedException e) { return false; }
		}
		return false;
	}
}
