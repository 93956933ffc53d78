package org.eclipse.gef.examples.logicdesigner.model.commands;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.examples.logicdesigner.model.LogicSubpart;

/** Sets a part's value (LED increment or decrement, a clock tick, a switch flip). */
public class ValueCommand extends Command {

	private final LogicSubpart part;
	private final int value;
	private int oldValue;

	public ValueCommand(String label, LogicSubpart part, int value) {
		super(label);
		this.part = part;
		this.value = value;
	}

	public void execute() {
		oldValue = part.getValue();
		part.setValue(value);
	}

	public void undo() {
		part.setValue(oldValue);
	}
}
