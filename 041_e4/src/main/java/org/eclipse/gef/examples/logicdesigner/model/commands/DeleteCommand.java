/*
 * Removes a part after detaching every wire at both of its ends, and remembers the wires and the
 * list index so undo can rebuild both.
 */
package org.eclipse.gef.examples.logicdesigner.model.commands;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.examples.logicdesigner.model.LogicDiagram;
import org.eclipse.gef.examples.logicdesigner.model.LogicSubpart;
import org.eclipse.gef.examples.logicdesigner.model.Wire;

/** Removes a part and the wires on it from the diagram; undo puts them back. */
public class DeleteCommand extends Command {

	private final LogicDiagram parent;
	private final LogicSubpart child;
	private final List<Wire> wires = new ArrayList<Wire>();
	private int index;

	public DeleteCommand(LogicDiagram parent, LogicSubpart child) {
		super("Delete " + child.getName());
		this.parent = parent;
		this.child = child;
	}

	public void execute() {
		// Cleared so a redo collects the part's current wires instead of adding them to the list a
		// second time.
		wires.clear();
		// The getters return copies, so detaching inside the loop does not change the lists being
		// read.
		wires.addAll(child.getSourceConnections());
		wires.addAll(child.getTargetConnections());
		for (Wire w : wires) {
			w.detachSource();
			w.detachTarget();
		}
		// Taken before removal; undo reinserts the part at this index.
		index = parent.getChildren().indexOf(child);
		parent.removeChild(child);
	}

	public void undo() {
		// The part goes back first, then each saved wire is attached at both ends.
		parent.addChild(child, index);
		for (Wire w : wires) {
			w.attachSource();
			w.attachTarget();
		}
	}
}
