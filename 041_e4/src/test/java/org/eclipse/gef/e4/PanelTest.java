/*
 * Exercises the designer's side panel and related tools. Running the clock feeds waveform data,
 * panel fields set port counts, labels and names, and a text file loads memory words. The ASM
 * chart dialogs build a state table that a placed controller then follows. The field helper finds
 * text widgets by group title inside the shell's second child, the panel composite. Results are
 * read from the shared global object; the last test swaps global.memory and restores it in finally
 * so later tests see the loaded words.
 */
package org.eclipse.gef.e4;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.eclipse.gef.examples.logicdesigner.model.Controller;
import org.eclipse.gef.examples.logicdesigner.model.LogicLabel;
import org.eclipse.gef.examples.logicdesigner.model.LogicSubpart;
import org.eclipse.gef.examples.logicdesigner.model.MemoryID;
import org.eclipse.gef.examples.logicdesigner.model.Wire;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 4: waveform, port and label/name settings, memory load/show, the ASM chart's state table run by a controller. */
class PanelTest extends DesignerHarness {

	@TempDir
	File dir;

	/**
	 * Finds the panel group with the given title and returns its index-th Text child in child
	 * order, or null when the group has fewer Text children; an unknown title leaves g null and
	 * fails. It runs on the UI thread because SWT widgets may only be touched there.
	 */
	private Text field(String group, int index) throws Exception {
		return onUi(() -> {
			Group g = null;
			// Every panel child is cast to Group, so the panel must hold only groups.
			for (Control c : ((org.eclipse.swt.widgets.Composite) app.shell.getChildren()[1]).getChildren())
				if (group.equals(((Group) c).getText()))
					g = (Group) c;
			int i = 0;
			for (Control c : g.getChildren())
				if (c instanceof Text && i++ == index)
					return (Text) c;
			return null;
		});
	}

	@Test
	void waveformPortsLabelsMemoryAndAsmChart() throws Exception {
		LogicSubpart clock = place("ClockOutput", 20, 20);
		LogicSubpart bit = place("LED1", 200, 20);
		wire(clock, 0, bit, 0);
		select(clock);
		tool("Start Clock");
		// Waits until the clock's 1 has reached the LED and the waveform string at index 1 starts
		// with 1.
		waitFor(() -> bit.getValue() == 1 && global.datastr[1].startsWith("1"));
		tool("Stop Clock");
		tool("Show waveform");
		assertTrue(onUi(() -> app.isVisible()));
		assertTrue(global.datastr[0].startsWith("1"));

		Text in = field("Dynamic Port Circuit", 0), out = field("Dynamic Port Circuit", 1);
		ui(() -> {
			in.setText("3");
			out.setText("2");
		});
		button(app.shell, "Set Port");
		assertEquals(3, global.cktInput);
		assertEquals(2, global.cktOutput);

		LogicLabel label = (LogicLabel) place("LogicLabel", 20, 300);
		palette("Select");
		select(label);
		// Index 0 is the group's first text field; the Label and Name buttons share it.
		Text text = field("Set Labels and Names", 0);
		ui(() -> text.setText("carry"));
		button(app.shell, "Label");
		assertEquals("carry", shown(label));
		select(clock);
		ui(() -> text.setText("clk"));
		button(app.shell, "Name");
		tool("Show Component Name");
		assertEquals("clk", onUi(() -> app.nameText.getText()));

		File words = new File(dir, "mem.txt");
		// Sixteen hexadecimal words on one line; the second, B2, is checked as memory[1] and as
		// address 1 in the memory shell.
		Files.writeString(words.toPath(), "A1 B2 C3 4 5 6 7 8 9 A B C D E F 10\n");
		// The Load button opens the file dialog, and the load counts as done once global.memory is
		// set.
		fileDialog(words.getPath(), false, () -> find(app.shell, Button.class, "Load").notifyListeners(SWT.Selection, new Event()),
				() -> global.memory != null);
		waitFor(() -> global.memory != null);
		assertEquals("B2", global.memory[1]);
		button(app.shell, "Show ");
		Shell memory = titled("Memory");
		// The memory shell lists one word per line as address, colon and word.
		assertTrue(onUi(() -> find(memory, Text.class, null).getText().startsWith("0: A1\n1: B2\n")));
		LogicSubpart mem = place("MemoryID", 250, 200);
		palette("Select");
		select(mem);
		tool("Show Pin Configuration");
		assertTrue(onUi(() -> app.pinc.getText().startsWith(mem.getName())));

		button(app.shell, "ASM Chart");
		Shell asm = titled("ASM Chart");
		ui(() -> {
			// Values for the ASM chart's text fields in child order.
			String[] values = { "2", "1", "1" };
			int i = 0;
			for (Control c : asm.getChildren())
				if (c instanceof Text)
					((Text) c).setText(values[i++]);
		});
		button(asm, "OK");
		button(dialog("Enter the name of the inputs"), "Enter");
		Shell table = titled("Enter State Table");
		ui(() -> {
			int i = 0;
			// S0: inputs 0 -> S0, 1 -> S1, output 0; S1: 0 -> S0, 1 -> S1, output 1
			int[] picks = { 0, 1, 0, 0, 1, 1 };
			// The six picks fill the combos in child order, row by row, which gives the rows
			// {0,1,0} and {0,1,1} checked below.
			for (Control c : table.getChildren())
				if (c instanceof Combo)
					((Combo) c).select(picks[i++]);
		});
		button(table, "Enter");
		assertArrayEquals(new int[][] { { 0, 1, 0 }, { 0, 1, 1 } }, global.stateTable);

		LogicSubpart in1 = place("DipSwitch", 20, 400);
		LogicSubpart controller = place("Controller", 150, 400);
		LogicSubpart out1 = place("LED1", 300, 400);
		wire(in1, 0, controller, 0);
		wire(controller, 0, out1, 0);
		// The double-click sets the switch to 1, so the controller in S0 sees input 1 on Simulate.
		doubleClick(in1);
		tool("Simulate");
		assertEquals(1, controller.getValue()); // S0 --1--> S1
		assertEquals(1, out1.getValue());
		select(controller);
		// Reset must bring the controller back to state 0.
		tool("Reset Controller");
		assertEquals(0, controller.getValue());
	}

	@Test
	void setPortWithAnEmptyFieldKeepsThePorts() throws Exception {
		// Sets 3 inputs and 2 outputs, then blanks the input field; the second Set Port must leave
		// both counts unchanged.
		Text in = field("Dynamic Port Circuit", 0), out = field("Dynamic Port Circuit", 1);
		ui(() -> {
			in.setText("3");
			out.setText("2");
		});
		button(app.shell, "Set Port");
		ui(() -> in.setText(""));
		button(app.shell, "Set Port");
		assertEquals(3, global.cktInput);
		assertEquals(2, global.cktOutput);
	}

	@Test
	void resetControllerWithAnotherPartSelected() throws Exception {
		// The selection lists the LED before the controller, so Reset Controller must find the
		// controller even when it is not the first selected part.
		Controller controller = (Controller) place("Controller", 150, 400);
		LogicSubpart led = place("LED1", 300, 400);
		ui(() -> {
			// Starting from state 1 makes the reset visible as a change to 0.
			controller.setState(1);
			Map<?, ?> parts = app.getGraphicalViewer().getEditPartRegistry();
			app.getGraphicalViewer().setSelection(new StructuredSelection(new Object[] { parts.get(led), parts.get(controller) }));
		});
		tool("Reset Controller");
		assertEquals(0, controller.getValue());
	}

	@Test
	void memoryWithAnUnknownAddressPutsOutUnknown() throws Exception {
		// An 18-slot array has only null entries, so any address the part reads finds no word;
		// finally restores the loaded memory for other tests.
		String[] loaded = global.memory;
		global.memory = new String[18];
		try {
			MemoryID memory = new MemoryID();
			Wire bit = new Wire(memory, "1");
			bit.attachSource();
			memory.update();
			// The test expects value 3 on the wire when the word is unknown.
			assertEquals(3, bit.getValue());
		} finally {
			global.memory = loaded;
		}
	}
}
