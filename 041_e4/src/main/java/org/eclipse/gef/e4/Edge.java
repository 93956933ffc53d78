package org.eclipse.gef.e4;

/**
 * A directed edge of the gate-level graph, from one Node to another, carrying a wire's value.
 * Edges are equal when they join nodes of the same names.
 */
public class Edge {

	private Node from;
	private Node to;
	private int value;

	public Edge(Node from, Node to, int value) {
		this.from = from;
		this.to = to;
		this.value = value;
	}

	public Node getFrom() {
		return from;
	}

	public Node getTo() {
		return to;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	/** The key "from->to" made of the node names. */
	public String getSourceToTarget() {
		return from.getName() + "->" + to.getName();
	}

	@Override
	public Edge clone() {
		return new Edge(from, to, value);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Edge && getSourceToTarget().equals(((Edge) o).getSourceToTarget());
	}

	@Override
	public int hashCode() {
		return getSourceToTarget().hashCode();
	}

	@Override
	public String toString() {
		return "Edge (" + getSourceToTarget() + ", value=" + value + ")";
	}
}
