package org.eclipse.gef.e4;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.gef.examples.logicdesigner.model.LogicSubpart;
import org.junit.jupiter.api.Test;

/**
 * Job 2: a circuit built from the palette (switch, LED, AND gate, clock, bit displays, wires);
 * Simulate shows the computed values; LED increment/decrement; the clock ticks and stops, another part selected.
 */
class SimulateTest extends DesignerHarness {

	@Test
	void buildSimulateAndClock() throws Exception {
		LogicSubpart sw = place("DipSwitch", 20, 20);
		LogicSubpart led = place("LED", 20, 120);
		LogicSubpart and = place("AND", 170, 60);
		LogicSubpart out = place("LED1", 320, 60);
		LogicSubpart clock = place("ClockOutput", 20, 240);
		LogicSubpart not = place("NOT", 170, 240);
		LogicSubpart tick = place("LED1", 320, 240);
		wire(sw, 0, and, 0);
		wire(led, 0, and, 1);
		wire(and, 0, out, 0);
		wire(clock, 0, not, 0);
		wire(not, 0, tick, 0);
		assertEquals(5, onUi(() -> app.getGraphicalViewer().getEditPartRegistry().values().stream()
				.filter(p -> p instanceof org.eclipse.gef.ConnectionEditPart).count()).intValue());

		doubleClick(sw); // flip the switch to 1
		select(led);
		tool("Increment LED");
		tool("Simulate");
		assertEquals(1, led.getValue());
		assertEquals(1, out.getValue());
		assertEquals(out.getName() + "\n1", shown(out));

		tool("Decrement LED");
		tool("Simulate");
		assertEquals(out.getName() + "\n0", shown(out));

		tool("Simulate");
		assertEquals(1, tick.getValue()); // NOT of the stopped clock's 0
		select(clock);
		tool("Start Clock");
		select(led); // the clock Start acted on ticks and stops, whatever is selected now
		waitFor(() -> clock.getValue() == 1 && tick.getValue() == 0);
		tool("Stop Clock");
		assertEquals(0, clock.getValue());
		assertEquals(1, tick.getValue());
	}
}
