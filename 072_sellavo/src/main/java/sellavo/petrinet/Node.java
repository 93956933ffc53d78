package sellavo.petrinet;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Rectangle;

/**
 * A node of the net (place or transition): it has a size and the arcs that lead in and out
 */
public abstract class Node extends Component {
	protected int			m_size;									// diameter or edge length
	protected ArrayList<Arc> m_inArcs = new ArrayList<Arc>();		// arcs that end here
	protected ArrayList<Arc> m_outArcs = new ArrayList<Arc>();		// arcs that start here

	/**
	 * Returns the size of the node, used for selection and where arcs meet it
	 * @return The size in pixels
	 */
	public int getSize() {
		return m_size;
	}

	/**
	 * Returns a copy of this node with the same ID, position, tokens and label, but no arcs
	 * @return The copy
	 */
	public abstract Node copy();

	@Override
	public boolean checkSelect(Rectangle rect) {
		int r = getSize() / 2;
		return rect.contains(m_x - r, m_y - r) && rect.contains(m_x + r, m_y + r);
	}

	@Override
	public void delete(PetriNet pn) {
		m_isDeleted = true;
		if (m_label != null) {
			m_label.delete(pn);
		}
		// the arcs leave these lists while they are deleted
		ArrayList<Arc> inArcs = new ArrayList<Arc>(m_inArcs);
		for (int i = 0; i < inArcs.size(); i++) {
			Arc a = inArcs.get(i);
			pn.deleteComponent(a);
		}
		ArrayList<Arc> outArcs = new ArrayList<Arc>(m_outArcs);
		for (int i = 0; i < outArcs.size(); i++) {
			Arc a = outArcs.get(i);
			pn.deleteComponent(a);
		}
	}
}
