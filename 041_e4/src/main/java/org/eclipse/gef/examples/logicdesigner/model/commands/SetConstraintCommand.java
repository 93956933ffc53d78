/*
 * Moves or resizes a part to new bounds, keeping the previous location and size for undo.
 */
package org.eclipse.gef.examples.logicdesigner.model.commands;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.examples.logicdesigner.model.LogicSubpart;

/** Moves or resizes a part. */
public class SetConstraintCommand extends Command {

	private final LogicSubpart part;
	private final Rectangle bounds;
	private Point oldLocation;
	private Dimension oldSize;

	public SetConstraintCommand(LogicSubpart part, Rectangle bounds) {
		super("Move " + part.getName());
		this.part = part;
		this.bounds = bounds;
	}

	public void execute() {
		// Saved on each execute, so a redo after undo captures the bounds current at that time.
		oldLocation = part.getLocation();
		oldSize = part.getSize();
		part.setLocation(bounds.getLocation());
		// The size from bounds is applied without the zero check that CreateCommand makes.
		part.setSize(bounds.getSize());
	}

	public void undo() {
		part.setLocation(oldLocation);
		part.setSize(oldSize);
	}
}
