/*
 * Dialog for a place: createContents shows the label text in a name field and a spinner for each
 * colour of the given universe, and okPressed writes the name and the counts back.
 */
package sellavo.dialogs;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

import sellavo.petrinet.Place;

/**
 * Edits the name of a place and its tokens of each colour of the net
 */
public class PlacePropertiesDialog extends PropertiesDialog {
	private Place		m_place;
	private boolean[]	m_universe;
	private Text		m_name;
	private Spinner[]	m_tokens;

	public PlacePropertiesDialog(Shell parent, Place place, boolean[] universe) {
		super(parent, "Place properties");
		m_place = place;
		m_universe = universe;
	}

	@Override
	protected void createContents() {
		m_name = addText("Name", m_place.getLabel().getText());
		// Colours outside the universe get no spinner.
		m_tokens = addCounts(m_place.getTokens().clone(), m_universe);
	}

	@Override
	protected void okPressed() {
		m_place.getLabel().setText(m_name.getText());
		// Counts without a spinner keep the place's current values from the clone.
		m_place.setTokens(counts(m_tokens, m_place.getTokens().clone()));
	}
}
