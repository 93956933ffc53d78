/*
 * Keeps the ordered list of parts and the diagram settings. Adding or removing a part, or changing
 * the router, fires a property change so listeners can refresh. It has no terminals, so it never
 * joins the wiring.
 */
package org.eclipse.gef.examples.logicdesigner.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The diagram: its parts, the connection router (ROUTER_MANUAL straight wires,
 * ROUTER_MANHATTAN right-angled) and the grid and zoom stored with it.
 */
public class LogicDiagram extends LogicSubpart {

	private static final long serialVersionUID = 1;

	public static final String CHILDREN = "children", ID_ROUTER = "router";
	public static final Integer ROUTER_MANUAL = 1, ROUTER_MANHATTAN = 2;

	private final List<LogicSubpart> children = new ArrayList<LogicSubpart>();
	private Integer connectionRouter = ROUTER_MANUAL;
	private boolean gridEnabled = true;
	private double zoom = 1.0;

	public LogicDiagram() {
		super("Diagram");
	}

	public void addChild(LogicSubpart child) {
		// An index of -1 means append at the end.
		addChild(child, -1);
	}

	public void addChild(LogicSubpart child, int index) {
		// A non-negative index inserts at that place, which DeleteCommand uses to put a part back
		// where it was; an index above the list size throws IndexOutOfBoundsException.
		if (index >= 0)
			children.add(index, child);
		else
			children.add(child);
		// A null old value with the child as new value signals an addition; removeChild sends the
		// reverse pair.
		firePropertyChange(CHILDREN, null, child);
	}

	public void removeChild(LogicSubpart child) {
		children.remove(child);
		firePropertyChange(CHILDREN, child, null);
	}

	public List<LogicSubpart> getChildren() {
		// Returns the live list, so changes made through it fire no CHILDREN event.
		return children;
	}

	public Integer getConnectionRouter() {
		return connectionRouter;
	}

	public void setPropertyValue(Object id, Object value) {
		if (ID_ROUTER.equals(id)) {
			Integer old = connectionRouter;
			// The cast throws if value is not an Integer; any id other than ID_ROUTER is ignored.
			connectionRouter = (Integer) value;
			firePropertyChange(ID_ROUTER, old, value);
		}
	}

	public boolean isGridEnabled() {
		return gridEnabled;
	}

	public void setGridEnabled(boolean gridEnabled) {
		// Grid and zoom setters fire no property change.
		this.gridEnabled = gridEnabled;
	}

	public double getZoom() {
		return zoom;
	}

	public void setZoom(double zoom) {
		this.zoom = zoom;
	}

	public String[] getInputTerminals() {
		return new String[0];
	}

	public String[] getOutputTerminals() {
		return new String[0];
	}
}
