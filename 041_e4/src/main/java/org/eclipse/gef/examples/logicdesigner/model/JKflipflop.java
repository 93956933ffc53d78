package org.eclipse.gef.examples.logicdesigner.model;

/** JK flip-flop: on a rising CLK edge J sets, K resets, both toggle the output Q ("1"). */
public class JKflipflop extends LogicSubpart {

	private static final long serialVersionUID = 1;

	private int lastClock = 0;

	public JKflipflop() {
		this("JKflipflop");
	}

	protected JKflipflop(String type) {
		super(type);
		setValue(0);
	}

	public String[] getInputTerminals() {
		return new String[] { "J", "CLK", "K" };
	}

	public String[] getOutputTerminals() {
		return new String[] { "1" };
	}

	protected int compute() {
		int clock = getInput("CLK");
		int q = getValue();
		if (clock == 1 && lastClock != 1) {
			int j = getInput("J"), k = getInput("K");
			if (j == 1 && k == 1)
				q = q == 1 ? 0 : 1;
			else if (j == 1)
				q = 1;
			else if (k == 1)
				q = 0;
		}
		lastClock = clock;
		return q;
	}
}
