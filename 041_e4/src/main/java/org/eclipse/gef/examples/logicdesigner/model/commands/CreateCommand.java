/*
 * Places a new part at the requested bounds and adds it at the end of the diagram's list; undo
 * removes it again.
 */
package org.eclipse.gef.examples.logicdesigner.model.commands;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.examples.logicdesigner.model.LogicDiagram;
import org.eclipse.gef.examples.logicdesigner.model.LogicSubpart;

/** Adds a new part to the diagram at a place. */
public class CreateCommand extends Command {

	private final LogicDiagram parent;
	private final LogicSubpart child;
	private final Rectangle bounds;

	public CreateCommand(LogicDiagram parent, LogicSubpart child, Rectangle bounds) {
		super("Create " + child.getName());
		this.parent = parent;
		this.child = child;
		this.bounds = bounds;
	}

	public void execute() {
		child.setLocation(bounds.getLocation());
		// A zero or negative width or height, as from a plain click, keeps the part's current
		// size, which is 90 by 50 for a new part.
		if (bounds.width > 0 && bounds.height > 0)
			child.setSize(bounds.getSize());
		parent.addChild(child);
	}

	public void undo() {
		// Undo does not reset location or size; a redo sets them again from bounds.
		parent.removeChild(child);
	}
}
