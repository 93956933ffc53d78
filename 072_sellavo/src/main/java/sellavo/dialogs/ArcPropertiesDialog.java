package sellavo.dialogs;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

import sellavo.petrinet.Arc;

/**
 * Edits the labelling of an arc: tokens of each colour of the net, and of each variable
 */
public class ArcPropertiesDialog extends PropertiesDialog {
	private Arc			m_arc;
	private boolean[]	m_universe;
	private Spinner[]	m_labelling;

	public ArcPropertiesDialog(Shell parent, Arc arc, boolean[] universe) {
		super(parent, "Arc properties");
		m_arc = arc;
		m_universe = universe;
	}

	@Override
	protected void createContents() {
		m_labelling = addCounts(m_arc.getLabelling(), m_universe);
	}

	@Override
	protected void okPressed() {
		m_arc.setLabelling(counts(m_labelling, m_arc.getLabelling()));
	}
}
