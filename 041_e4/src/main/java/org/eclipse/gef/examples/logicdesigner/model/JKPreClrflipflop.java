package org.eclipse.gef.examples.logicdesigner.model;

/** JK flip-flop with preset and clear inputs: PRE = 1 sets, CLR = 1 clears at once. */
public class JKPreClrflipflop extends JKflipflop {

	private static final long serialVersionUID = 1;

	public JKPreClrflipflop() {
		super("JKPreClrflipflop");
	}

	public String[] getInputTerminals() {
		return new String[] { "PRE", "J", "CLK", "K", "CLR" };
	}

	protected int compute() {
		int q = super.compute();
		if (getInput("CLR") == 1)
			return 0;
		if (getInput("PRE") == 1)
			return 1;
		return q;
	}
}
