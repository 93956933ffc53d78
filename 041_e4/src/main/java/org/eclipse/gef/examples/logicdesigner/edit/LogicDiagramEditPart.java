/*
 * Turns the diagram model into a free-form layer that holds one child edit part per model child.
 * New and moved parts become commands on the diagram through its XY layout policy, with grid
 * snapping when the viewer's grid property is on. Property events from the diagram refresh either
 * the children or the wire router, which is first set on activation.
 */
package org.eclipse.gef.examples.logicdesigner.edit;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ManhattanConnectionRouter;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.Request;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.SnapToHelper;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.examples.logicdesigner.model.LogicDiagram;
import org.eclipse.gef.examples.logicdesigner.model.LogicSubpart;
import org.eclipse.gef.examples.logicdesigner.model.commands.CreateCommand;
import org.eclipse.gef.examples.logicdesigner.model.commands.SetConstraintCommand;
import org.eclipse.gef.requests.CreateRequest;

/** Edit part of the diagram: a free-form layer holding the parts; creates and moves them and sets the wire router. */
public class LogicDiagramEditPart extends LogicEditPart {

	/**
	 * FreeformLayout places each child by the rectangle that the child's edit part sets as its
	 * constraint; the border keeps a 5-pixel margin.
	 */
	protected IFigure createFigure() {
		FreeformLayer layer = new FreeformLayer();
		layer.setLayoutManager(new FreeformLayout());
		layer.setBorder(new MarginBorder(5));
		return layer;
	}

	protected void createEditPolicies() {
		// RootComponentEditPolicy keeps the diagram itself from being deleted.
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new RootComponentEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new XYLayoutEditPolicy() {
			// A move or resize becomes a SetConstraintCommand carrying the new bounds rectangle
			// for the part's model.
			protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
				return new SetConstraintCommand((LogicSubpart) child.getModel(), (Rectangle) constraint);
			}

			// The new object comes from the palette entry's factory, and the constraint gives the
			// rectangle where it is dropped.
			protected Command getCreateCommand(CreateRequest request) {
				return new CreateCommand(getLogicDiagram(), (LogicSubpart) request.getNewObject(),
						(Rectangle) getConstraintFor(request));
			}

			// When a part is deleted, the diagram adds no command of its own; the part's own
			// component policy supplies the DeleteCommand.
			protected Command getDeleteDependantCommand(Request request) {
				return null;
			}
		});
	}

	/** With the grid on, new and moved parts snap to it. */
	public Object getAdapter(Class key) {
		// Only the value Boolean.TRUE turns snapping on; a missing or false property falls through
		// to super, which gives no grid helper.
		if (key == SnapToHelper.class && Boolean.TRUE.equals(getViewer().getProperty(SnapToGrid.PROPERTY_GRID_ENABLED)))
			return new SnapToGrid(this);
		return super.getAdapter(key);
	}

	LogicDiagram getLogicDiagram() {
		return (LogicDiagram) getModel();
	}

	protected List getModelChildren() {
		return getLogicDiagram().getChildren();
	}

	/**
	 * The router is set only after activation, when the connection layer can be reached through
	 * the viewer and later router changes arrive through propertyChange.
	 */
	public void activate() {
		super.activate();
		refreshRouter();
	}

	private void refreshRouter() {
		ConnectionLayer layer = (ConnectionLayer) getLayer(LayerConstants.CONNECTION_LAYER);
		// Manhattan routing applies only when the router value equals ROUTER_MANHATTAN; any other
		// value, including null, gives straight lines through ConnectionRouter.NULL.
		layer.setConnectionRouter(LogicDiagram.ROUTER_MANHATTAN.equals(getLogicDiagram().getConnectionRouter())
				? new ManhattanConnectionRouter() : ConnectionRouter.NULL);
	}

	/**
	 * Replaces the inherited handler: diagram events other than children and router are ignored
	 * rather than redrawn.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (LogicDiagram.CHILDREN.equals(evt.getPropertyName()))
			refreshChildren();
		else if (LogicDiagram.ID_ROUTER.equals(evt.getPropertyName()))
			refreshRouter();
	}

	/**
	 * Left empty because the inherited version casts the figure to PartFigure and sets a
	 * constraint on a parent, and this figure is a FreeformLayer.
	 */
	protected void refreshVisuals() {
	}
}
