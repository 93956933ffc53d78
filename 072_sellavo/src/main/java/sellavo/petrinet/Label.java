package sellavo.petrinet;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;

/**
 * The text shown beside a component (its name, or an arc's labelling). It keeps its offset from
 * the component, so it moves with it.
 */
public class Label extends Component {
	private Component	m_owner;
	private String		m_text = "";
	private int			m_width = 20, m_height = 14;	// size of the text when last drawn

	/**
	 * Creates the label of c and sets it as c's label, below c
	 * @param c The component it belongs to
	 */
	public Label(Component c) {
		m_type = CType.CTYPE_LABEL;
		m_owner = c;
		m_x = c instanceof Node ? -10 : 5;
		m_y = c instanceof Node ? ((Node) c).getSize() / 2 + 2 : 5;
		c.setLabel(this);
	}

	public String getText() {
		return m_text;
	}

	public void setText(String text) {
		m_text = text;
	}

	@Override
	public int getX() {
		return m_owner.getX() + m_x;
	}

	@Override
	public int getY() {
		return m_owner.getY() + m_y;
	}

	@Override
	public void draw(GC gc) {
		Point extent = gc.textExtent(m_text);
		m_width = Math.max(extent.x, 4);
		m_height = extent.y;
		gc.setForeground(m_isSelected ? s_componentColors[2] : s_componentColors[1]);
		gc.drawString(m_text, getX(), getY(), true);
	}

	@Override
	public void drag(int x, int y) {
		m_x = x - m_owner.getX();
		m_y = y - m_owner.getY();
	}

	@Override
	public boolean checkSelect(int x, int y) {
		return !m_isDeleted && !m_text.isEmpty() && new Rectangle(getX(), getY(), m_width, m_height).contains(x, y);
	}

	@Override
	public boolean checkSelect(Rectangle rect) {
		return !m_isDeleted && !m_text.isEmpty() && rect.contains(getX(), getY()) && rect.contains(getX() + m_width, getY() + m_height);
	}

	@Override
	public boolean openPropertiesDialog(Canvas parent) {
		return m_owner.openPropertiesDialog(parent);
	}

	@Override
	public void removeTokenType(int tokenType) {
	}

	/**
	 * A label goes with its component; it is deleted only when that is
	 */
	@Override
	public void delete(PetriNet pn) {
		if (m_owner.isDeleted()) {
			m_isDeleted = true;
		}
	}

	@Override
	public String toXML() {
		return "<name>\n<text>" + m_text.replace("&", "&amp;").replace("<", "&lt;") + "</text>\n"
			+ "<graphics>\n<offset x=\"" + m_x + "\" y=\"" + m_y + "\"/>\n</graphics>\n</name>\n";
	}
}
