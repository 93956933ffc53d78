/*
 * Composite that pairs a bordered text field with a "..." push button: the button opens a
 * save-style file dialog preset to the current text and writes back the chosen path, while
 * getText, setText and setEnabled forward to the inner widgets.
 */
package solvotec.datamodel.swt.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;

/**
 * File name text with a browse button.
 */
public class FileText extends Composite {

  private Text text;
  private Button button;

  public FileText(Composite parent, int style) {
    super(parent, style);
    GridLayout layout = new GridLayout(2, false);
    // Zero margins keep the composite's edges flush with its two children; of the two columns only
    // the text, with FILL_HORIZONTAL, takes up extra width.
    layout.marginWidth = layout.marginHeight = 0;
    setLayout(layout);
    text = new Text(this, SWT.BORDER);
    text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    button = new Button(this, SWT.PUSH);
    button.setText("...");
    button.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent event) {
        FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
        dialog.setFileName(text.getText());
        String name = dialog.open();
        // FileDialog.open returns null when the user cancels, so the field keeps its previous
        // text.
        if (name != null) {
          text.setText(name);
        }
      }
    });
  }

  public String getText() {
    return text.getText();
  }

  public void setText(String s) {
    text.setText(s);
  }

  /**
   * The children are set explicitly so that their own enabled state, and so their look, follows
   * the composite.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    text.setEnabled(enabled);
    button.setEnabled(enabled);
  }
}
