package sellavo.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

import sellavo.petrinet.Component;
import sellavo.petrinet.PetriNet;

/**
 * A modal dialog of labelled fields with OK and Cancel; the properties dialogs fill it
 */
abstract class PropertiesDialog {
	protected Shell		m_shell;
	private boolean		m_changed;

	protected PropertiesDialog(Shell parent, String title) {
		m_shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		m_shell.setText(title);
		m_shell.setLayout(new GridLayout(2, false));
	}

	/** Adds the fields */
	protected abstract void createContents();

	/** Takes the values of the fields */
	protected abstract void okPressed();

	protected Text addText(String label, String text) {
		new Label(m_shell, SWT.NONE).setText(label);
		Text t = new Text(m_shell, SWT.BORDER);
		t.setText(text);
		t.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return t;
	}

	/**
	 * Adds a spinner per token colour of the universe (null where the colour is not in it), then one
	 * per variable if there are more counts than colours
	 */
	protected Spinner[] addCounts(int[] counts, boolean[] universe) {
		Spinner[] spinners = new Spinner[counts.length];
		for (int i = 0; i < counts.length; i++) {
			if (i < PetriNet.TOKEN_NUM_TYPES && !universe[i]) {
				continue;
			}
			new Label(m_shell, SWT.NONE).setText(Component.s_tokenIDs[i]);
			spinners[i] = new Spinner(m_shell, SWT.BORDER);
			spinners[i].setMaximum(999);
			spinners[i].setSelection(counts[i]);
		}
		return spinners;
	}

	/** The spinners' values; counts of colours without a spinner stay as they are */
	protected static int[] counts(Spinner[] spinners, int[] counts) {
		for (int i = 0; i < counts.length; i++) {
			if (spinners[i] != null) {
				counts[i] = spinners[i].getSelection();
			}
		}
		return counts;
	}

	/**
	 * Opens the dialog and waits until it is closed
	 * @return true if OK was pressed
	 */
	public boolean open() {
		createContents();
		Composite buttons = new Composite(m_shell, SWT.NONE);
		buttons.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 2, 1));
		buttons.setLayout(new GridLayout(2, true));
		Button ok = new Button(buttons, SWT.PUSH);
		ok.setText("OK");
		ok.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				okPressed();
				m_changed = true;
				m_shell.close();
			}
		});
		Button cancel = new Button(buttons, SWT.PUSH);
		cancel.setText("Cancel");
		cancel.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				m_shell.close();
			}
		});
		m_shell.setDefaultButton(ok);
		m_shell.pack();
		m_shell.open();
		Display display = m_shell.getDisplay();
		while (!m_shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return m_changed;
	}
}
