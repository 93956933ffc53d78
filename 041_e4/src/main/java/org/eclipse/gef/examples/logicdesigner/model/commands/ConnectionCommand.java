package org.eclipse.gef.examples.logicdesigner.model.commands;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.examples.logicdesigner.model.Wire;

/**
 * Adds a wire between two terminals (a new wire whose target is set) or, for deletion, removes
 * one; undo does the opposite.
 */
public class ConnectionCommand extends Command {

	private final Wire wire;
	private final boolean delete;

	public ConnectionCommand(Wire wire, boolean delete) {
		super(delete ? "Delete wire" : "Connect");
		this.wire = wire;
		this.delete = delete;
	}

	public Wire getWire() {
		return wire;
	}

	public boolean canExecute() {
		return delete || wire.getTarget() != null && wire.getTarget() != wire.getSource();
	}

	public void execute() {
		if (delete)
			detach();
		else
			attach();
	}

	public void undo() {
		if (delete)
			attach();
		else
			detach();
	}

	private void attach() {
		wire.attachSource();
		wire.attachTarget();
	}

	private void detach() {
		wire.detachSource();
		wire.detachTarget();
	}
}
