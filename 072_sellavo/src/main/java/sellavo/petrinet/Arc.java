package sellavo.petrinet;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;

import sellavo.dialogs.ArcPropertiesDialog;

/**
 * An arc from a place to a transition (input arc) or from a transition to a place (output arc).
 * Its labelling says how many tokens of each colour it moves, plus how many tokens of the colours
 * bound to the variables (X, Y, A, B). It is straight unless it was dragged, then it bends through
 * that point.
 */
public class Arc extends Component {
	private static final int SEGMENTS = 16;

	private Node		m_source, m_target;
	/** token counts: TOKEN_NUM_TYPES colours, then NUM_VARS variables */
	private int[]		m_labelling = new int[PetriNet.TOKEN_NUM_TYPES + PetriNet.NUM_VARS];
	private boolean		m_isCurved;

	public Arc(Node source, Node target) {
		m_type = CType.CTYPE_ARC;
		m_source = source;
		m_target = target;
		m_labelling[PetriNet.TOKEN_BLACK] = 1;
		source.m_outArcs.add(this);
		target.m_inArcs.add(this);
		updateID();
		new Label(this);
		updateLabel();
	}

	@Override
	public int getX() {
		return m_isCurved ? m_x : (m_source.getX() + m_target.getX()) / 2;
	}

	@Override
	public int getY() {
		return m_isCurved ? m_y : (m_source.getY() + m_target.getY()) / 2;
	}

	public boolean isCurved() {
		return m_isCurved;
	}

	public Node getSource() {
		return m_source;
	}

	public Node getTarget() {
		return m_target;
	}

	/** The ID follows the nodes' IDs, e.g. "p0-t1" */
	public void updateID() {
		m_id = m_source.getID() + "-" + m_target.getID();
	}

	public int[] getLabelling() {
		return m_labelling.clone();
	}

	public void setLabelling(int[] labelling) {
		m_labelling = labelling.clone();
		updateLabel();
	}

	/** The label shows the labelling, e.g. "2Rot+X"; a single black token shows nothing */
	private void updateLabel() {
		String text = "";
		for (int i = 0; i < m_labelling.length; i++) {
			if (m_labelling[i] > 0) {
				text += (text.isEmpty() ? "" : "+") + (m_labelling[i] > 1 ? m_labelling[i] + "" : "") + s_tokenIDs[i];
			}
		}
		m_label.setText(text.equals(s_tokenIDs[PetriNet.TOKEN_BLACK]) ? "" : text);
	}

	public boolean hasVariableArcLabelings() {
		for (int v = 0; v < PetriNet.NUM_VARS; v++) {
			if (m_labelling[PetriNet.TOKEN_NUM_TYPES + v] > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks whether the source place holds the tokens this input arc takes
	 * @return null if not; else the bindings of the variables (colour index or -1 for an unused
	 *         variable) that the place can serve, empty for an arc without variables
	 */
	public ArrayList<int[]> isFulfilled() {
		int[] tokens = ((Place) m_source).getTokens();
		int[] need = new int[PetriNet.TOKEN_NUM_TYPES];
		for (int i = 0; i < PetriNet.TOKEN_NUM_TYPES; i++) {
			need[i] = m_labelling[i];
			if (tokens[i] < need[i]) {
				return null;
			}
		}
		ArrayList<int[]> modes = new ArrayList<int[]>();
		if (!hasVariableArcLabelings()) {
			return modes;
		}
		int[] mode = new int[PetriNet.NUM_VARS];
		java.util.Arrays.fill(mode, -1);
		bind(0, mode, need, tokens, modes);
		return modes.isEmpty() ? null : modes;
	}

	private void bind(int v, int[] mode, int[] need, int[] tokens, ArrayList<int[]> modes) {
		if (v == PetriNet.NUM_VARS) {
			modes.add(mode.clone());
			return;
		}
		int w = m_labelling[PetriNet.TOKEN_NUM_TYPES + v];
		if (w == 0) {
			bind(v + 1, mode, need, tokens, modes);
			return;
		}
		for (int c = 0; c < PetriNet.TOKEN_NUM_TYPES; c++) {
			if (tokens[c] >= need[c] + w) {
				need[c] += w;
				mode[v] = c;
				bind(v + 1, mode, need, tokens, modes);
				need[c] -= w;
				mode[v] = -1;
			}
		}
	}

	/**
	 * Takes the tokens from the source place or puts them on the target place
	 * @param mode The colour bound to each variable; may be null if the arc has no variables
	 */
	public void fire(int[] mode) {
		int[] delta = new int[PetriNet.TOKEN_NUM_TYPES];
		for (int i = 0; i < PetriNet.TOKEN_NUM_TYPES; i++) {
			delta[i] = m_labelling[i];
		}
		for (int v = 0; v < PetriNet.NUM_VARS; v++) {
			if (m_labelling[PetriNet.TOKEN_NUM_TYPES + v] > 0) {
				delta[mode[v]] += m_labelling[PetriNet.TOKEN_NUM_TYPES + v];
			}
		}
		for (int i = 0; i < PetriNet.TOKEN_NUM_TYPES; i++) {
			if (m_source instanceof Place) {
				((Place) m_source).removeToken(delta[i], i);
			} else {
				((Place) m_target).addToken(delta[i], i);
			}
		}
	}

	/** Points along the arc, from the border of the source to the border of the target */
	private int[] points() {
		double sx = m_source.getX(), sy = m_source.getY(), ex = m_target.getX(), ey = m_target.getY();
		// control point so that the curve passes through (getX, getY)
		double cx = 2 * getX() - (sx + ex) / 2, cy = 2 * getY() - (sy + ey) / 2;
		double d = Math.max(1, Math.hypot(cx - sx, cy - sy));
		sx += (cx - sx) * m_source.getSize() / 2 / d;
		sy += (cy - sy) * m_source.getSize() / 2 / d;
		d = Math.max(1, Math.hypot(ex - cx, ey - cy));
		ex -= (ex - cx) * m_target.getSize() / 2 / d;
		ey -= (ey - cy) * m_target.getSize() / 2 / d;
		int[] p = new int[2 * (SEGMENTS + 1)];
		for (int i = 0; i <= SEGMENTS; i++) {
			double t = (double) i / SEGMENTS, a = (1 - t) * (1 - t), b = 2 * (1 - t) * t, c = t * t;
			p[2 * i] = (int) Math.round(a * sx + b * cx + c * ex);
			p[2 * i + 1] = (int) Math.round(a * sy + b * cy + c * ey);
		}
		return p;
	}

	@Override
	public void draw(GC gc) {
		int[] p = points();
		gc.setLineWidth(1);
		gc.setForeground(m_isSelected ? s_componentColors[2] : s_componentColors[1]);
		gc.setBackground(m_isSelected ? s_componentColors[2] : s_componentColors[1]);
		gc.drawPolyline(p);
		int n = p.length;
		double dx = p[n - 2] - p[n - 4], dy = p[n - 1] - p[n - 3], d = Math.max(1, Math.hypot(dx, dy));
		dx /= d;
		dy /= d;
		gc.fillPolygon(new int[] {p[n - 2], p[n - 1],
			(int) (p[n - 2] - 10 * dx - 5 * dy), (int) (p[n - 1] - 10 * dy + 5 * dx),
			(int) (p[n - 2] - 10 * dx + 5 * dy), (int) (p[n - 1] - 10 * dy - 5 * dx)});
		m_label.draw(gc);
	}

	/** Bends the arc through (x, y) */
	@Override
	public void drag(int x, int y) {
		m_x = x;
		m_y = y;
		m_isCurved = true;
	}

	@Override
	public boolean checkSelect(int x, int y) {
		int[] p = points();
		for (int i = 0; i + 3 < p.length; i += 2) {
			double dx = p[i + 2] - p[i], dy = p[i + 3] - p[i + 1], l = dx * dx + dy * dy;
			double t = l == 0 ? 0 : Math.max(0, Math.min(1, ((x - p[i]) * dx + (y - p[i + 1]) * dy) / l));
			if (Math.hypot(p[i] + t * dx - x, p[i + 1] + t * dy - y) <= 4) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean checkSelect(Rectangle rect) {
		int[] p = points();
		for (int i = 0; i < p.length; i += 2) {
			if (!rect.contains(p[i], p[i + 1])) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean openPropertiesDialog(Canvas parent) {
		return new ArcPropertiesDialog(parent.getShell(), this, m_petrinet.getUniverse()).open();
	}

	@Override
	public void removeTokenType(int tokenType) {
		m_labelling[tokenType] = 0;
		updateLabel();
	}

	@Override
	public void delete(PetriNet pn) {
		m_isDeleted = true;
		m_label.delete(pn);
		// by identity: an equal arc (same nodes) may still be in the lists
		Iterator<Arc> it = m_source.m_outArcs.iterator();
		while (it.hasNext()) {
			if (it.next() == this) {
				it.remove();
			}
		}
		it = m_target.m_inArcs.iterator();
		while (it.hasNext()) {
			if (it.next() == this) {
				it.remove();
			}
		}
	}

	/**
	 * Builds this arc between the nodes of the same IDs in another net
	 * @return The new arc or null if that net lacks one of the nodes
	 */
	public Arc copy(PetriNet net) {
		Arc a = net.constructArc(m_source.getID(), m_target.getID());
		if (a != null) {
			a.setLabelling(m_labelling);
			if (m_isCurved) {
				a.drag(m_x, m_y);
			}
			a.getLabel().drag(m_label.getX(), m_label.getY());
		}
		return a;
	}

	/** Arcs are equal if they join the same nodes in the same direction */
	@Override
	public boolean equals(Object o) {
		return o instanceof Arc && ((Arc) o).m_source == m_source && ((Arc) o).m_target == m_target;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(m_source) * 31 + System.identityHashCode(m_target);
	}

	@Override
	public String toXML() {
		String xml = "<arc id=\"" + m_id + "\" source=\"" + m_source.getID() + "\" target=\"" + m_target.getID() + "\">\n";
		if (m_isCurved) {
			xml += "<graphics>\n<position x=\"" + m_x + "\" y=\"" + m_y + "\"/>\n</graphics>\n";
		}
		xml += m_label.toXML();
		xml += "<inscription>\n<value>";
		for (int i = 0; i < m_labelling.length; i++) {
			xml += (i > 0 ? "," : "") + s_tokenIDs[i] + "," + m_labelling[i];
		}
		xml += "</value>\n</inscription>\n</arc>\n";
		return xml;
	}
}
