/*
 * Maps each model object to the edit part class that displays it.
 */
package org.eclipse.gef.examples.logicdesigner.edit;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.examples.logicdesigner.model.ClockOutput;
import org.eclipse.gef.examples.logicdesigner.model.LogicDiagram;
import org.eclipse.gef.examples.logicdesigner.model.Wire;

/** Makes the edit part for each model object. */
public class LogicEditPartFactory implements EditPartFactory {

	/**
	 * Diagrams, clocks and wires get their own edit parts; any other model falls through to
	 * LogicEditPart.
	 */
	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = model instanceof LogicDiagram ? new LogicDiagramEditPart()
				: model instanceof ClockOutput ? new ClockOutputEditPart()
				: model instanceof Wire ? new WireEditPart() : new LogicEditPart();
		part.setModel(model);
		return part;
	}
}
