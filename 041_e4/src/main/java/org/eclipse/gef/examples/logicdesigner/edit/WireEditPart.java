/*
 * Shows a wire as a 2-pixel polyline and recolours it whenever its model fires a property change.
 * Deleting the wire goes through a ConnectionCommand built with the flag true, where creation in
 * LogicEditPart uses false.
 */
package org.eclipse.gef.examples.logicdesigner.edit;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gef.examples.logicdesigner.model.Wire;
import org.eclipse.gef.examples.logicdesigner.model.commands.ConnectionCommand;
import org.eclipse.gef.requests.GroupRequest;

/** Edit part of a wire: a line coloured by the level it carries (1 green, 0 black, unknown grey). */
public class WireEditPart extends AbstractConnectionEditPart implements PropertyChangeListener {

	public void activate() {
		// Listening starts after activation and stops before deactivation, so an inactive part is
		// not redrawn by model events.
		super.activate();
		((Wire) getModel()).addPropertyChangeListener(this);
	}

	public void deactivate() {
		((Wire) getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}

	protected IFigure createFigure() {
		PolylineConnection line = new PolylineConnection();
		line.setLineWidth(2);
		return line;
	}

	protected void createEditPolicies() {
		// The endpoint policy gives a selected wire its end handles; reconnecting those ends is
		// refused by the parts' node policy.
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
		installEditPolicy(EditPolicy.CONNECTION_ROLE, new ConnectionEditPolicy() {
			protected Command getDeleteCommand(GroupRequest request) {
				return new ConnectionCommand((Wire) getModel(), true);
			}
		});
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Every property change redraws, whatever property it names.
		refreshVisuals();
	}

	protected void refreshVisuals() {
		int v = ((Wire) getModel()).getValue();
		// Only the values 1 and 0 have their own colours; any other value, such as 2, is drawn
		// grey.
		getFigure().setForegroundColor(v == 1 ? ColorConstants.darkGreen : v == 0 ? ColorConstants.black : ColorConstants.gray);
	}
}
