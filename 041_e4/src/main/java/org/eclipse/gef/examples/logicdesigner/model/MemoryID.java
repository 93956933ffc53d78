package org.eclipse.gef.examples.logicdesigner.model;

import org.eclipse.gef.e4.global;

/**
 * A 16-word memory: the address on inputs A1-A4 (A1 lowest) selects a hex word of the loaded
 * memory (global.memory); its twelve bits go out on outputs 1-12. Unknown before a load.
 */
public class MemoryID extends LogicSubpart {

	private static final long serialVersionUID = 1;

	public MemoryID() {
		super("MemoryID");
	}

	public String[] getInputTerminals() {
		return new String[] { "A1", "A2", "A3", "A4" };
	}

	public String[] getOutputTerminals() {
		String[] out = new String[12];
		for (int i = 0; i < out.length; i++)
			out[i] = String.valueOf(i + 1);
		return out;
	}

	protected int compute() {
		String word = word();
		if (word == null)
			return 3;
		return Integer.parseInt(word.trim(), 16);
	}

	protected int getOutput(String terminal) {
		if (word() == null)
			return 3;
		return (getValue() >> (Integer.parseInt(terminal) - 1)) & 1;
	}

	/** The loaded word at the address on A1-A4, or null while the address or the word is unknown. */
	private String word() {
		int address = 0;
		for (int i = 0; i < 4; i++) {
			int bit = getInput("A" + (i + 1));
			if (bit != 0 && bit != 1)
				return null;
			address += bit << i;
		}
		if (global.memory == null)
			return null;
		return global.memory[address];
	}
}
