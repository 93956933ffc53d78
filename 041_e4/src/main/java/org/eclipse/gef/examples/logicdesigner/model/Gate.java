package org.eclipse.gef.examples.logicdesigner.model;

/**
 * A logic gate of one kind: AND, OR, NOT, NAND, NOR, XOR or XNOR, inputs A and B (NOT only A).
 * An input that is not 0 or 1 makes the output 3 (unknown) unless the other input decides it.
 */
public class Gate extends SimpleOutput {

	private static final long serialVersionUID = 1;

	public static final String[] KINDS = { "AND", "OR", "NOT", "NAND", "NOR", "XOR", "XNOR" };

	private final String kind;

	public Gate(String kind) {
		super(kind);
		this.kind = kind;
	}

	public String getKind() {
		return kind;
	}

	public String[] getInputTerminals() {
		return kind.equals("NOT") ? new String[] { "A" } : new String[] { "A", "B" };
	}

	protected int compute() {
		int a = getInput("A");
		if (kind.equals("NOT"))
			return a == 0 ? 1 : a == 1 ? 0 : 3;
		int b = getInput("B");
		boolean known = (a == 0 || a == 1) && (b == 0 || b == 1);
		switch (kind) {
		case "AND":
			return a == 0 || b == 0 ? 0 : known ? 1 : 3;
		case "NAND":
			return a == 0 || b == 0 ? 1 : known ? 0 : 3;
		case "OR":
			return a == 1 || b == 1 ? 1 : known ? 0 : 3;
		case "NOR":
			return a == 1 || b == 1 ? 0 : known ? 1 : 3;
		case "XOR":
			return known ? a ^ b : 3;
		default:
			return known ? 1 - (a ^ b) : 3;
		}
	}
}
