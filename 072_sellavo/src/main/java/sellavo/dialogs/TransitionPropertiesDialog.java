/*
 * Dialog that shows a transition's label text in a name field and, on OK, sets the label to the
 * edited text.
 */
package sellavo.dialogs;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import sellavo.petrinet.Transition;

/**
 * Edits the name of a transition
 */
public class TransitionPropertiesDialog extends PropertiesDialog {
	private Transition	m_transition;
	private Text		m_name;

	public TransitionPropertiesDialog(Shell parent, Transition transition) {
		super(parent, "Transition properties");
		m_transition = transition;
	}

	@Override
	protected void createContents() {
		m_name = addText("Name", m_transition.getLabel().getText());
	}

	@Override
	protected void okPressed() {
		// Runs only on OK; Cancel leaves the label as it was.
		m_transition.getLabel().setText(m_name.getText());
	}
}
