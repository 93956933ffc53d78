/*
 * Drives each circuit part: it listens to the model while active and redraws its PartFigure from
 * the part's name, value and terminals. It turns user requests into commands, such as delete, wire
 * creation from an output terminal to an input terminal, LED increment and decrement, and switch
 * flips. Wire ends attach through anchors looked up on the figure by terminal name, or by nearness
 * to the pointer while a wire is being drawn.
 */
package org.eclipse.gef.examples.logicdesigner.edit;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.AccessibleEditPart;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.examples.logicdesigner.figures.PartFigure;
import org.eclipse.gef.examples.logicdesigner.model.DipSwitch;
import org.eclipse.gef.examples.logicdesigner.model.LED;
import org.eclipse.gef.examples.logicdesigner.model.LogicDiagram;
import org.eclipse.gef.examples.logicdesigner.model.LogicLabel;
import org.eclipse.gef.examples.logicdesigner.model.LogicLabelId;
import org.eclipse.gef.examples.logicdesigner.model.LogicSubpart;
import org.eclipse.gef.examples.logicdesigner.model.Wire;
import org.eclipse.gef.examples.logicdesigner.model.commands.ConnectionCommand;
import org.eclipse.gef.examples.logicdesigner.model.commands.DeleteCommand;
import org.eclipse.gef.examples.logicdesigner.model.commands.ValueCommand;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.DropRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.swt.graphics.Color;

/**
 * Edit part of a circuit part: its figure shows the name and value, its terminals anchor the
 * wires; it answers delete and wiring requests, "Increment"/"Decrement" on an LED, and a
 * double-click flips a switch.
 */
public class LogicEditPart extends AbstractGraphicalEditPart implements NodeEditPart, PropertyChangeListener {

	/**
	 * The factory gives this class to every model that is not a diagram, clock or wire, so the
	 * cast holds for those models.
	 */
	public LogicSubpart getLogicSubpart() {
		return (LogicSubpart) getModel();
	}

	public void activate() {
		super.activate();
		// The listener is added after super.activate and removed before super.deactivate, so the
		// model holds this part only while it is active.
		getLogicSubpart().addPropertyChangeListener(this);
	}

	public void deactivate() {
		getLogicSubpart().removePropertyChangeListener(this);
		super.deactivate();
	}

	protected IFigure createFigure() {
		return new PartFigure();
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
			protected Command createDeleteCommand(GroupRequest request) {
				// The parent edit part's model is used as the diagram the part is removed from.
				return new DeleteCommand((LogicDiagram) getHost().getParent().getModel(), getLogicSubpart());
			}
		});
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new GraphicalNodeEditPolicy() {
			protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
				// The wire starts at the output terminal nearest the click; a part with no outputs
				// gives null, so no wire can start there.
				PartFigure.TerminalAnchor a = getPartFigure().getAnchorAt(request.getLocation(), false);
				if (a == null)
					return null;
				Command c = new ConnectionCommand(new Wire(getLogicSubpart(), a.getTerminal()), false);
				// The start command is kept on the request so that the completing target can read
				// it back and fill in the wire's other end.
				request.setStartCommand(c);
				return c;
			}

			protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
				ConnectionCommand c = (ConnectionCommand) request.getStartCommand();
				// The end goes to the input terminal nearest the pointer, and the command from the
				// source is returned with its wire now complete.
				PartFigure.TerminalAnchor a = getPartFigure().getAnchorAt(request.getLocation(), true);
				if (a == null)
					return null;
				c.getWire().setTarget(getLogicSubpart(), a.getTerminal());
				return c;
			}

			// Returning null for both reconnect cases means a wire end cannot be dragged to
			// another terminal.
			protected Command getReconnectSourceCommand(ReconnectRequest request) {
				return null;
			}

			protected Command getReconnectTargetCommand(ReconnectRequest request) {
				return null;
			}
		});
	}

	public Command getCommand(Request request) {
		Object type = request.getType();
		LogicSubpart part = getLogicSubpart();
		if ("Increment".equals(type) && part instanceof LED)
			return new ValueCommand("Increment LED", part, (part.getValue() + 1) % 16);
		if ("Decrement".equals(type) && part instanceof LED)
			return new ValueCommand("Decrement LED", part, (part.getValue() + 15) % 16);
		return super.getCommand(request);
	}

	public void performRequest(Request request) {
		// A double-click on a switch runs through the command stack, so it can be undone; a value
		// of 1 becomes 0, and any other value becomes 1.
		if (RequestConstants.REQ_OPEN.equals(request.getType()) && getModel() instanceof DipSwitch)
			getViewer().getEditDomain().getCommandStack().execute(
					new ValueCommand("Flip switch", getLogicSubpart(), getLogicSubpart().getValue() == 1 ? 0 : 1));
	}

	/** Adapters come from the part itself: the platform's adapter manager needs a running workbench. */
	public Object getAdapter(Class key) {
		// Any key other than AccessibleEditPart gets null.
		return key == AccessibleEditPart.class ? getAccessibleEditPart() : null;
	}

	public boolean isSelectable() {
		// Every part is selectable except a LogicLabelId whose own flag says otherwise.
		return !(getModel() instanceof LogicLabelId) || ((LogicLabelId) getModel()).isSelectable();
	}

	protected List getModelSourceConnections() {
		return getLogicSubpart().getSourceConnections();
	}

	protected List getModelTargetConnections() {
		return getLogicSubpart().getTargetConnections();
	}

	protected PartFigure getPartFigure() {
		return (PartFigure) getFigure();
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		// An existing wire's source attaches to the named output terminal and its target to the
		// named input terminal; the anchor is null if the figure no longer lists that name.
		return getPartFigure().getAnchor(((Wire) connection.getModel()).getSourceTerminal(), false);
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return getPartFigure().getAnchor(((Wire) connection.getModel()).getTargetTerminal(), true);
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		// During wire creation, the feedback anchor is the nearest terminal on the matching side
		// to the pointer location.
		return getPartFigure().getAnchorAt(((DropRequest) request).getLocation(), false);
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return getPartFigure().getAnchorAt(((DropRequest) request).getLocation(), true);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		// Changes to inputs rebuild the incoming wires and changes to outputs rebuild the outgoing
		// ones; any other property only redraws.
		if (LogicSubpart.INPUTS.equals(prop))
			refreshTargetConnections();
		else if (LogicSubpart.OUTPUTS.equals(prop))
			refreshSourceConnections();
		else
			refreshVisuals();
	}

	protected void refreshVisuals() {
		LogicSubpart part = getLogicSubpart();
		// A label shows only its contents; any other part shows its name and value on two lines.
		String text = part instanceof LogicLabel ? ((LogicLabel) part).getLabelContents()
				: part.getName() + "\n" + part.getValue();
		// The fill is white for labels; otherwise it is green for value 1, grey for 0 and yellow
		// for any other value, such as an LED at 5.
		Color color = part instanceof LogicLabel ? ColorConstants.white
				: part.getValue() == 1 ? ColorConstants.lightGreen
				: part.getValue() == 0 ? ColorConstants.lightGray : ColorConstants.yellow;
		// Passing the terminal arrays here is what lets getAnchor and getAnchorAt find terminals
		// by name or position.
		getPartFigure().setContents(text, part.getInputTerminals(), part.getOutputTerminals(), color);
		if (part instanceof LogicLabelId)
			getFigure().setVisible(((LogicLabelId) part).isVisibilityValue());
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(),
				new Rectangle(part.getLocation(), part.getSize()));
	}
}
