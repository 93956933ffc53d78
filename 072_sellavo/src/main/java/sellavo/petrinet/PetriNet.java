package sellavo.petrinet;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

import sellavo.SellavoFile;

public class PetriNet {
	public static final int TOKEN_BLACK = 0;
	public static final int TOKEN_NUM_TYPES = Component.s_tokenColors.length;

	public static final int NUM_VARS = 4;

	private boolean m_universe[];

	private String m_id;
	private int m_numPlaces;
	private ArrayList<Place> m_places;
	private int m_numTransitions;
	private ArrayList<Transition> m_transitions;
	private ArrayList<Arc> m_arcs;
	private ArrayList<Label> m_labels;

	private ArrayList<Component> m_selected;

	private PNState m_state;

	public PetriNet(String id) {
		m_id = id;
		m_numPlaces = 0;
		m_numTransitions = 0;
		m_places = new ArrayList<Place>();
		m_transitions = new ArrayList<Transition>();
		m_arcs = new ArrayList<Arc>();
		m_labels = new ArrayList<Label>();
		m_selected = new ArrayList<Component>();

		// One flag per token colour; a new net enables only black tokens.
		m_universe = new boolean[TOKEN_NUM_TYPES];
		m_universe[TOKEN_BLACK] = true;

		m_state = PNState.PN_STATE_EDIT;
	}

	/**
	 * Draw all Places, Transitions, and Arcs in this Petri net.
	 * @param gc Draw onto this graphics context
	 */
	public void draw(GC gc) {
		Iterator<Place> pit = m_places.iterator();
		while (pit.hasNext()) {
			Place p = pit.next();
			p.draw(gc);
		}
		Iterator<Transition> tit = m_transitions.iterator();
		while (tit.hasNext()) {
			Transition t = tit.next();
			t.draw(gc);
		}

		Iterator<Arc> ait = m_arcs.iterator();
		while (ait.hasNext()) {
			Arc a = ait.next();
			a.draw(gc);
		}
	}

	/**
	 * Add a Component to this Net. A new unique ID is assigned if the
	 * Component has none yet.
	 * @param c A deep copy of the Component
	 * @param select Add Component to the selection
	 */
	public void addComponent(Component c, boolean select) {
		// Places and transitions get an ID only when they have none, so parsed or copied
		// components keep theirs. The counter advances once, so the ID and the label text match,
		// e.g. "p3" for both.
		switch (c.getType()) {
		case CTYPE_PLACE:
			if (c.getID() == null) {
				// set new name only if not transmitted
				c.setID("p" + m_numPlaces);			
				c.getLabel().setText("p" + m_numPlaces++);
			}
			m_places.add((Place)c);
			m_labels.add(c.getLabel());
			break;
		case CTYPE_TRANS:
			if (c.getID() == null) {
				c.setID("t" + m_numTransitions);
				c.getLabel().setText("t" + m_numTransitions++);
			}
			m_transitions.add((Transition)c);
			m_labels.add(c.getLabel());
			break;
		case CTYPE_ARC:
			// Duplicate detection relies on Arc.equals, not identity. A second arc equal to an
			// existing one is deleted and never enters m_arcs.
			boolean arcExists = false;
			Iterator<Arc> ait = m_arcs.iterator();
			while (!arcExists && ait.hasNext()) {
				if (ait.next().equals(c)) {
					arcExists = true;
				}
			}
			if (arcExists) {
				// delete dulicate arc
				c.delete(this);
			} else {
				m_arcs.add((Arc)c);				
				m_labels.add(c.getLabel());
			}
			break;
		default:
			// delete this unknown Component
			c.delete(this);
			break;
		}
		
		// Every component is registered, including deleted duplicates. The isDeleted check keeps
		// those out of the selection.
		c.registerPetriNet(this);
		if (!c.isDeleted() && select) {
			m_selected.add(c);
			c.select();
		}
	}

	public void addSubNet(PetriNet subnet) throws Exception {
		SellavoFile vf = new SellavoFile(subnet);
		vf.parseSubNet(this, true);
	}

	/**
	 * Parse the given Components, find the referenced Nodes, and return a new
	 * Arc.
	 * @param sourceID The ID of the source Node
	 * @param targetID The ID of the target Node
	 * @return The new Arc or null if the given IDs cannot be linked
	 */
	public Arc constructArc(String sourceID, String targetID) {
		// Find source node...
		Node sourceNode = null;
		Iterator<Place> ip = m_places.iterator();
		while (sourceNode == null && ip.hasNext()) {
			Node c = ip.next();
			if (c.getID().equals(sourceID)) {
				sourceNode = c;
			}
		}
		Iterator<Transition> it = m_transitions.iterator();
		while (sourceNode == null && it.hasNext()) {
			Node c = it.next();
			if (c.getID().equals(sourceID)) {
				sourceNode = c;
			}
		}
		if (sourceNode == null) {
			return null;
		}

		// ...and the target node
		Node targetNode = null;
		ip = m_places.iterator();
		while (targetNode == null && ip.hasNext()) {
			Node c = ip.next();
			if (c.getID().equals(targetID)) {
				targetNode = c;
			}
		}
		it = m_transitions.iterator();
		while (targetNode == null && it.hasNext()) {
			Node c = it.next();
			if (c.getID().equals(targetID)) {
				targetNode = c;
			}
		}
		// Arcs may only join a place and a transition. Two nodes of the same type yield null, just
		// like an unknown ID.
		if (targetNode == null || sourceNode.getType() == targetNode.getType()) {
			// no proper nodes found
			return null;
		}

		// Finally, construct the arc
		return new Arc(sourceNode, targetNode);
	}

	/**
	 * Return the Component that is selected by these coordinates or
	 * null if no Component is located at this position. Components
	 * are ordered by their true appearance (Z order).
	 * @param x X-position
	 * @param y Y-position
	 */
	public Component checkSelect(int x, int y) {
		// Lists are scanned from the end so later-added components, which lie on top, are hit
		// first. Labels come before nodes and arcs come last. In simulation, transitions are
		// checked before everything else.
		if (m_state != PNState.PN_STATE_EDIT) {
			// While simulating, check transitions first to enable
			// manual firing even if a transition is covered.
			for (int i = m_transitions.size()-1; i >= 0; --i) {
				Transition t = m_transitions.get(i);
				if (t.checkSelect(x, y)) {
					return t;
				}
			}
		}

		for (int i = m_labels.size()-1; i >= 0; --i) {
			Label l = m_labels.get(i);
			if (l.checkSelect(x, y)) {
				return l;
			}
		}

		for (int i = m_places.size()-1; i >= 0; --i) {
			Place p = m_places.get(i);
			if (p.checkSelect(x, y)) {
				return p;
			}
		}

		if (m_state == PNState.PN_STATE_EDIT) {
			for (int i = m_transitions.size()-1; i >= 0; --i) {
				Transition t = m_transitions.get(i);
				if (t.checkSelect(x, y)) {
					return t;
				}
			}
		}

		// now, check for arcs
		// TODO Should properly check all uppermost arcs and then return
		// the one that is closest to he (x,y) coordinate
		for (int i = m_arcs.size()-1; i >= 0; --i) {
			Arc a = m_arcs.get(i);
			if (a.checkSelect(x, y)) {
				return a;
			}
		}

		return null;
	}

	/**
	 * Try to select a Component with the given coordinates.
	 * @param x X-coordinate
	 * @param y Y-coordinate
	 * @return True if a component was found and selected
	 */
	public boolean selectComponent(int x, int y) {
		Component c = checkSelect(x, y);
		if (c != null) {
			if (!c.isSelected()) {
				c.select();
				m_selected.add(c);
			}
			return true;
		}
		return false;
	}

	/**
	 * Check all components if they are completely inside the
	 * given rectangle. All matching components are marked as
	 * selected.
	 * @param r The selection rectangle
	 */
	public void selectComponents(Rectangle r) {
		Iterator<Label> il = m_labels.iterator();
		while (il.hasNext()) {
			Label l = il.next();
			// The isSelected test keeps a component from entering m_selected twice when the
			// rectangle is dragged over an existing selection.
			if (l.checkSelect(r) && !l.isSelected()) {
				l.select();
				m_selected.add(l);
			}
		}

		Iterator<Place> ip = m_places.iterator();
		while (ip.hasNext()) {
			Place p = ip.next();
			if (p.checkSelect(r) && !p.isSelected()) {
				p.select();
				m_selected.add(p);
			}
		}

		Iterator<Transition> it = m_transitions.iterator();
		while (it.hasNext()) {
			Transition t = it.next();
			if (t.checkSelect(r) && !t.isSelected()) {
				t.select();
				m_selected.add(t);
			}
		}

		Iterator<Arc> ia = m_arcs.iterator();
		while (ia.hasNext()) {
			Arc a = ia.next();
			if (a.checkSelect(r) && !a.isSelected()) {
				a.select();
				m_selected.add(a);
			}
		}
	}

	/** If the Component is selected, unselect it. Select otherwise. */
	public void toggleSelection(Component c) {
		// contains and remove use equals, so an Arc equal to a selected one counts as selected.
		if (m_selected.contains(c)) {
			m_selected.remove(c);
			c.unselect();
		} else {
			m_selected.add(c);
			c.select();
		}
	}

	/**
	 * Do we have any selected Components yet?
	 * @return True if there is at least 1 component selected
	 */
	public boolean hasSelected() {
		if (m_selected.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * This is the live list, not a copy; changes made by callers alter the selection directly.
	 */
	public ArrayList<Component> getSelected() {
		return m_selected;
	}

	public void unselect() {
		Iterator<Component> ic = m_selected.iterator();
		while (ic.hasNext()) {
			Component c = ic.next();
			c.unselect();
		}

		m_selected.clear();
	}

	/**
	 * Delete all currently selected components and remove them from both
	 * the selection and the net.
	 * @return True if a change to the net has been performed
	 */
	public boolean deleteSelected() {
		// Taken before unselect() clears the list, so the result reflects the selection at call
		// time.
		boolean change = m_selected.size() > 0;

		// let every Component delete all referenced parts
		Iterator<Component> ic = m_selected.iterator();
		while (ic.hasNext()) {
			Component c = ic.next();
			// may already be deleted, e.g. arcs of a deleted node
			if (!c.isDeleted()) {
				deleteComponent(c);
			}
		}

		unselect();
		return change;
	}

	/**
	 * Return a copy of all selected components (without selection frame).
	 * Arcs are copied only if both referenced Nodes have also been copied.
	 * @return The selection copy or null if nothing is selected.
	 */
	public PetriNet copySelected() {
		if (m_selected.isEmpty()) {
			return null;
		}

		PetriNet copy = new PetriNet(m_id + ".selection_copy");

		// copy all Places and Transitions
		Iterator<Component> ic = m_selected.iterator();
		while (ic.hasNext()) {
			Component c = ic.next();
			if (c.getType() == CType.CTYPE_PLACE || c.getType() == CType.CTYPE_TRANS) {
				copy.addComponent(((Node)c).copy(), false);
			}
		}

		// now copy Arcs if possible
		ic = m_selected.iterator();
		while (ic.hasNext()) {
			Component c = ic.next();
			if (c.getType() == CType.CTYPE_ARC) {
				Arc a = ((Arc)c).copy(copy);
				if (a != null) {
					copy.addComponent(a, false);
				}
			}
		}

		return copy;
	}

	/**
	 * Removes a Component from the net and tell it to delete all its
	 * links (Labels, Arcs).
	 */
	public void deleteComponent(Component c) {
		if (c == null) {
			return;
		}

		// The component is in at most one list; removing from all three avoids a type switch.
		m_places.remove(c);
		m_transitions.remove(c);
		m_arcs.remove(c);

		c.delete(this);
	}

	/**
	 * Drag the selected components in a way that the given Component will
	 * follow the mouse cursor and all other components will move accordingly.
	 * @param x X-position of the mouse cursor
	 * @param y Y-position of the mouse cursor
	 */
	public void dragSelected(int x, int y, Component dragReference) {
		// A single selection is dragged directly, whatever its type. With several components
		// selected, dragReference must be non-null.
		switch (m_selected.size()) {
		case 0:
			return;
		case 1:
			m_selected.get(0).drag(x, y);
			break;
		default:
			// The reference position is cached before the loop, so moving the reference itself
			// does not shift the others. Example: reference at (100,50), another node at (130,70),
			// mouse at (200,80): that node goes to (230,100).
			int refX = dragReference.getX();
			int refY = dragReference.getY();
			Iterator<Component> ic = m_selected.iterator();
			while (ic.hasNext()) {
				Component c = ic.next();
				if (c.getType() == CType.CTYPE_LABEL) {
					continue; // labels are moved with their nodes
				} else if (c.getType() == CType.CTYPE_ARC) {
					// do not move straight arcs -> moved by nodes
					if (!((Arc) c).isCurved()) {
						continue;
					}
				}

				// move this component relative to movement of reference
				int dx = c.getX() - refX;
				int dy = c.getY() - refY;
				c.drag(x + dx, y + dy);
			}
			break;
		}
	}

	public void translate(int tx, int ty) {
		Iterator<Place> pit = m_places.iterator();
		while (pit.hasNext()) {
			Place p = pit.next();
			p.drag(p.getX() + tx, p.getY() + ty);
		}
		Iterator<Transition> tit = m_transitions.iterator();
		while (tit.hasNext()) {
			Transition t = tit.next();
			t.drag(t.getX() + tx, t.getY() + ty);
		}

		// Now, translate all non-straight arcs
		Iterator<Arc> ait = m_arcs.iterator();
		while (ait.hasNext()) {
			Arc a = ait.next();
			if (a.isCurved()) {
				a.drag(a.getX() + tx, a.getY() + ty);
			}
		}
	}

	/**
	 * Calculate the center point of this Petri net. Take mid points between
	 * lower-left and upper-right (visually) most point of the Petri net. There
	 * mid point is returned.
	 * @return The center of the Petri net or null if the net is empty
	 */
	public Point getCenter() {
		// Only node centres count; labels and arcs do not widen the box.
		Point ul = new Point(0, 0);
		Point lr = new Point(0, 0);

		// get some point as starting base
		Node n0;
		if (!m_places.isEmpty()) {
			n0 = m_places.get(0);
		} else if (!m_transitions.isEmpty()) {
			n0 = m_transitions.get(0);
		} else {
			// this Petri net is empty
			return null;
		}

		ul.x = lr.x = n0.getX();
		ul.y = lr.y = n0.getY();

		// condider center points of all nodes
		Iterator<Place> pit = m_places.iterator();
		while (pit.hasNext()) {
			Place p = pit.next();
			if (p.getX() > lr.x) {
				lr.x = p.getX();
			}
			if (p.getX() < ul.x) {
				ul.x = p.getX();
			}
			if (p.getY() > lr.y) {
				lr.y = p.getY();
			}
			if (p.getY() < ul.y) {
				ul.y = p.getY();
			}
		}
		Iterator<Transition> tit = m_transitions.iterator();
		while (tit.hasNext()) {
			Transition t = tit.next();
			if (t.getX() > lr.x) {
				lr.x = t.getX();
			}
			if (t.getX() < ul.x) {
				ul.x = t.getX();
			}
			if (t.getY() > lr.y) {
				lr.y = t.getY();
			}
			if (t.getY() < ul.y) {
				ul.y = t.getY();
			}
		}

		// Midpoint of the bounding box, computed as half the span plus the lower bound. Example:
		// ul.x 10, lr.x 25 gives 7 + 10 = 17.
		int cx = (lr.x - ul.x) / 2 + ul.x;
		int cy = (lr.y - ul.y) / 2 + ul.y;

		return new Point(cx, cy);
	}

	/**
	 * u needs at least TOKEN_NUM_TYPES entries. Disabling a colour removes its tokens from places
	 * and arcs; enabling one only sets the flag.
	 */
	public void setUniverse(boolean u[]) {
		for (int i=0; i<TOKEN_NUM_TYPES; ++i) {
			if (m_universe[i] && !u[i]) {
				// deselect i: remove all tokens of this color
				// and remove token type from all arcs
				Iterator<Place> pit = m_places.iterator();
				while (pit.hasNext()) {
					pit.next().removeTokenType(i);
				}
				Iterator<Arc> ait = m_arcs.iterator();
				while (ait.hasNext()) {
					ait.next().removeTokenType(i);
				}
			}
			m_universe[i] = u[i];
		}
	}

	/**
	 * This returns the internal array. Writing to it skips the token removal that setUniverse
	 * performs.
	 */
	public boolean[] getUniverse() {
		return m_universe;
	}

	public void startSimulation() {
		// Clearing the selection first keeps selection marks out of the simulation view.
		unselect();
		Iterator<Place> pit = m_places.iterator();
		while (pit.hasNext()) {
			Place p = pit.next();
			p.startSimulation();
		}
		Iterator<Transition> tit = m_transitions.iterator();
		while (tit.hasNext()) {
			Transition t = tit.next();
			t.startSimulation();
		}
		Iterator<Arc> ait = m_arcs.iterator();
		while (ait.hasNext()) {
			Arc a = ait.next();
			a.startSimulation();
		}
		m_state = PNState.PN_STATE_MANUAL_SIM;
	}

	public void stopSimulation() {
		// Leaves automatic mode first, so auto simulation is always ended before components stop.
		if (m_state == PNState.PN_STATE_AUTO_SIM) {
			stopAutoSimulation();
		}
		Iterator<Place> pit = m_places.iterator();
		while (pit.hasNext()) {
			pit.next().stopSimulation();
		}
		Iterator<Transition> tit = m_transitions.iterator();
		while (tit.hasNext()) {
			tit.next().stopSimulation();
		}
		Iterator<Arc> ait = m_arcs.iterator();
		while (ait.hasNext()) {
			ait.next().stopSimulation();
		}
		m_state = PNState.PN_STATE_EDIT;		
	}

	public void startAutoSimulation() {
		unselect();
		m_state = PNState.PN_STATE_AUTO_SIM;
	}

	public void stopAutoSimulation() {
		m_state = PNState.PN_STATE_MANUAL_SIM;
	}

	public PNState getState() {
		return m_state;
	}

	/**
	 * Fire a single enabled transition. Transition is chosen randomly.
	 * @return The label text of the fired transition or null if none was fired
	 */
	public String fireRandomTransition() throws Exception {
		// Manual simulation fires transitions elsewhere; this is only for the automatic mode.
		if (m_state != PNState.PN_STATE_AUTO_SIM) {
			// Only fire transitions in automatic simulation mode!
			return null;
		}

		// Enabled transitions are collected before any firing, so the choice is uniform among
		// those enabled at this moment.
		ArrayList<Transition> enabledT = new ArrayList<Transition>();
		Iterator<Transition> it = m_transitions.iterator();
		while (it.hasNext()) {
			Transition t = it.next();
			if (t.isEnabled()) {
				enabledT.add(t);
			}
		}
		int numT = enabledT.size();
		if (numT == 0) {
			// there are no enabled transitions
			return null;
		}
		// Math.random() is in [0,1), so the index lies in 0..numT-1. Example: numT 3 and 0.7 give
		// index 2.
		int ran = (int)(Math.random() * numT);
		enabledT.get(ran).fire();

		return enabledT.get(ran).getLabel().getText();
	}

	public String toXML() {
		String xml = "<net id=\"" + m_id + "\" type=\"P/T net\">\n";

		// All token types are written, disabled ones included, each with its enabled flag.
		for (int i=0; i<TOKEN_NUM_TYPES; ++i) {
			xml += getXMLTokenDef(i, Component.s_tokenColors[i]);
		}

		Iterator<Place> ip = m_places.iterator();
		while (ip.hasNext()) {
			xml += ip.next().toXML();
		}

		Iterator<Transition> it = m_transitions.iterator();
		while (it.hasNext()) {
			xml += it.next().toXML();
		}

		Iterator<Arc> ia = m_arcs.iterator();
		while (ia.hasNext()) {
			xml += ia.next().toXML();
		}

		xml += "</net>\n";

		return xml;
	}

	public String getID() {
		return m_id;
	}
	public void setID(String id) {
		m_id = id;
	}

	/** Update all component IDs to match their true appearance in the PN */
	public void serializeComponentIDs() {
		// The counters restart, so later additions continue after the last renumbered node. Only
		// IDs change here, not label texts.
		m_numPlaces = 0;
		Iterator<Place> ip = m_places.iterator();
		while (ip.hasNext()) {
			ip.next().setID("p" + m_numPlaces++);
		}
		m_numTransitions = 0;
		Iterator<Transition> it = m_transitions.iterator();
		while (it.hasNext()) {
			it.next().setID("t" + m_numTransitions++);
		}
		// Arcs are updated after all nodes have their new IDs.
		Iterator<Arc> ia = m_arcs.iterator();
		while (ia.hasNext()) {
			ia.next().updateID();
		}
	}

	private String getXMLTokenDef(int id, Color color) {
		int r = color.getRed();
		int g = color.getGreen();
		int b = color.getBlue();

		return "<token id=\""+(new String(Component.s_tokenIDs[id]))+"\" "+
			"enabled=\""+m_universe[id]+"\" "+
			"red=\""+r+"\" "+
			"green=\""+g+"\" "+
			"blue=\""+b+"\"/>\n";
	}

	/**
	 * Create another Petri net with same structure, IDs, Positions, etc.
	 */
	public PetriNet copy() throws Exception {
		// Built by writing and parsing this net. Component IDs in the copy are then renumbered to
		// list order, so they match the original only if it was already numbered that way.
		PetriNet copy = null;

		// serialize this net, parse it, and return rebuilt net
		SellavoFile vf = new SellavoFile(this);
		copy = vf.parsePetriNet();
		copy.serializeComponentIDs();

		return copy;
	}
}
