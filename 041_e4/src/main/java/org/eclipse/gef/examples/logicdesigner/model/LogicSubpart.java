package org.eclipse.gef.examples.logicdesigner.model;

import java.util.Queue;
import java.util.Vector;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * A part of the circuit: a name, a location and size, a value (0, 1, 3 while unknown; a number
 * for displays) and the wires on its named terminals. update() computes the value from the
 * input wires and puts it on the output wires.
 */
public abstract class LogicSubpart extends LogicElement {

	private static final long serialVersionUID = 1;

	public static final String NAME = "name", VALUE = "value", LOCATION = "location",
			SIZE = "size", INPUTS = "inputs", OUTPUTS = "outputs";

	private static int count;

	private String name;
	private int value = 3;
	private Point location = new Point(0, 0);
	private Dimension size = new Dimension(90, 50);
	protected Vector<Wire> inputs = new Vector<Wire>();
	protected Vector<Wire> outputs = new Vector<Wire>();

	protected LogicSubpart(String type) {
		name = type + " " + (++count);
	}

	/** Terminal names on the left (inputs) and right (outputs) of the figure. */
	public abstract String[] getInputTerminals();

	public abstract String[] getOutputTerminals();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		String old = this.name;
		this.name = name;
		firePropertyChange(NAME, old, name);
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		int old = this.value;
		this.value = value;
		firePropertyChange(VALUE, old, value);
	}

	public String getPin_config() {
		return getName() + "\nin: " + String.join(" ", getInputTerminals()) + "\nout: "
				+ String.join(" ", getOutputTerminals());
	}

	public Point getLocation() {
		return location;
	}

	public void setLocation(Point p) {
		Point old = location;
		location = p;
		firePropertyChange(LOCATION, old, p);
	}

	public Dimension getSize() {
		return size;
	}

	public void setSize(Dimension d) {
		Dimension old = size;
		size = d;
		firePropertyChange(SIZE, old, d);
	}

	public Vector getSourceConnections() {
		return (Vector) outputs.clone();
	}

	public Vector getTargetConnections() {
		return (Vector) inputs.clone();
	}

	public void connectInput(Wire w) {
		inputs.add(w);
		firePropertyChange(INPUTS, null, w);
	}

	public void connectOutput(Wire w) {
		outputs.add(w);
		firePropertyChange(OUTPUTS, null, w);
	}

	public void disconnectInput(Wire w) {
		inputs.remove(w);
		firePropertyChange(INPUTS, w, null);
	}

	public void disconnectOutput(Wire w) {
		outputs.remove(w);
		firePropertyChange(OUTPUTS, w, null);
	}

	/** Adds the parts wired to the given output terminal. */
	public void getOutputNodes(Queue output, String terminal) {
		for (Wire w : outputs)
			if (w.getSourceTerminal().equals(terminal))
				output.offer(w.getTarget());
	}

	public void getOutputNodesForDFS(Queue output, String terminal) {
		getOutputNodes(output, terminal);
	}

	/** The wire from this part to the given one, or null. */
	public Wire getBackEdge(LogicSubpart target) {
		for (Wire w : outputs)
			if (w.getTarget() == target)
				return w;
		return null;
	}

	/** The value on the wire into the terminal, 3 when nothing is wired to it. */
	protected int getInput(String terminal) {
		for (Wire w : inputs)
			if (w.getTargetTerminal().equals(terminal))
				return w.getValue();
		return 3;
	}

	/** The new value of this part; by default it keeps its own. */
	protected int compute() {
		return value;
	}

	/** The value sent out of an output terminal; by default the part's value. */
	protected int getOutput(String terminal) {
		return value;
	}

	public void update() {
		setValue(compute());
		for (Wire w : outputs)
			w.setValue(getOutput(w.getSourceTerminal()));
	}

	public String toString() {
		return getName();
	}
}
