package solvotec.datamodel.swt.dialogs;

import java.io.File;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for parameters input and control of content export operation.
 */
public class ExportDialog extends Dialog {

  private FileText fileText;
  private FileText appText;
  private Combo styleCombo;
  Button appCheck;
  Button styleCheck;
  private SAXSource source;
  private Properties properties;

  /**
   * Dialog constructor.
   * @param parent parent shell
   * @param source XML input source
   * @param properties application properties
   */
  public ExportDialog(Shell parent, SAXSource source, Properties properties) {
    super(parent);
    this.source = source;
    this.properties = properties;
  }
  
  /**
   * Create dialog area contents (overrides parent method).
   */
  protected Control createDialogArea(Composite parent) {
    Composite area = (Composite) super.createDialogArea(parent);
    Composite composite = new Composite(area, SWT.NONE);
    composite.setLayout(new FormLayout());
    GridData gridData = new GridData(GridData.FILL_BOTH);
    gridData.widthHint = 400;
    composite.setLayoutData(gridData);
    Composite border = new Composite(composite, SWT.NONE);
    border.setLayout(new GridLayout());
    FormData formData = new FormData();
    // Each edge is pushed 5 pixels past the parent composite, for example 100% of the width plus 5
    // pixels.
    formData.bottom = new FormAttachment(100, 5);
    formData.right = new FormAttachment(100, 5);
    formData.top = new FormAttachment(0, -5);
    formData.left = new FormAttachment(0, -5);
    border.setLayoutData(formData);
    Group group = new Group(border, SWT.NONE);
    group.setLayoutData(new GridData(GridData.FILL_BOTH));
    GridLayout layout = new GridLayout();
    layout.marginWidth = 7;
    layout.marginHeight = 7;
    layout.horizontalSpacing = 15;
    group.setLayout(layout);

    // Output file
    Label label = new Label(group, SWT.NONE);
    label.setText(translate("ui.dialog.export.label.file"));
    fileText = new FileText(group, SWT.NONE);
    fileText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    // The default name ends in .xml. setStyleCheck swaps the extension when the stylesheet option
    // is toggled.
    fileText.setText(makeFileName());
    
    // XSLT stylesheet files list
    styleCheck =  new Button(group, SWT.CHECK);
    styleCheck.setText(translate("ui.dialog.export.label.style"));
    styleCheck.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent event) {
        setStyleCheck(styleCheck.getSelection());
      }
    });
    styleCombo = new Combo(group, SWT.NONE);
    styleCombo.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
    // The check box is still unselected here. The real state is applied by setStyleCheck below.
    styleCombo.setEnabled(styleCheck.getSelection());
    // These are bare file names. exportData joins the chosen one with export.path.xslt.
    String[] xsltFileNames = makeXsltFileNames();
    styleCombo.setItems(xsltFileNames != null ? xsltFileNames : new String[0]);
    if (styleCombo.getItemCount() > 0) {
      styleCombo.setText(styleCombo.getItem(0));
    }
    boolean defaultCheck = 
      properties.getProperty("export.apply.xslt").equals("true");
    styleCheck.setSelection(defaultCheck);
    // SWT does not send a selection event for setSelection, so the listener's work is done by
    // hand.
    setStyleCheck(defaultCheck);

    // Application
    appCheck =  new Button(group, SWT.CHECK);
    appCheck.setText(translate("ui.dialog.export.label.application"));
    appCheck.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent event) {
        setAppCheck(appCheck.getSelection());
      }
    });
    appText = new FileText(group, SWT.NONE);
    appText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    appText.setEnabled(appCheck.getSelection());
    appText.setText(properties.getProperty("export.path.application"));
    defaultCheck = properties.getProperty("export.apply.application").equals("true");
    appCheck.setSelection(defaultCheck);
    // As above, the listener does not run for setSelection, so the text field's enabled state is
    // set directly.
    setAppCheck(defaultCheck);

    return area;
  }
  
  /**
   * Create buttons OK, Cancel (overrides parent method).
   */
  protected void createButtonsForButtonBar(Composite parent) {
    createButton(parent, IDialogConstants.OK_ID,
        translate("ui.dialog.ok"), true);
    createButton(parent, IDialogConstants.CANCEL_ID,
        translate("ui.dialog.cancel"), false);
  }
  
  /**
   * Do operation on OK-button press (overrides parent method).
   */
  protected void okPressed() {
    // Export runs first so the file exists before the application opens it. Settings are stored
    // only if both steps succeed.
    try {
      exportData();
      openData();
      saveSettings();
      
    } catch (Exception e) {
      MessageDialog.openError(getShell(), getShell().getText(),
          new StringBuffer("[")
          .append(e.getClass().getName())
          .append("] ")
          .append(e.getLocalizedMessage())
          .toString());
      e.printStackTrace();
    }
    // This runs whether or not the export succeeded, so the dialog closes after any error message.
    super.okPressed();
  }
  
  /**
   * Export content into XML file with applying XSLT stylsheet.
   * @throws Exception export error
   */
  private void exportData() throws Exception {
    // Read style sheet
    TransformerFactory factory = TransformerFactory.newInstance();
    Transformer transformer;
    if (styleCheck.getSelection()) {
      // For example, export.path.xslt "xslt" and the choice "list.xsl" give "xslt/list.xsl" on a
      // system whose separator is "/".
      transformer = factory.newTransformer(new StreamSource(
          new StringBuffer()
          .append(properties.getProperty("export.path.xslt"))
          .append(File.separator)
          .append(styleCombo.getText())
          .toString()));
    } else {
      // With no stylesheet this is the identity transform, which copies the input unchanged as
      // XML.
      transformer = factory.newTransformer();
    }
    // Do the transform
    transformer.setOutputProperty(OutputKeys.ENCODING,
        properties.getProperty("export.encoding"));
    transformer.transform(source, new StreamResult(fileText.getText()) );
  }
  
  private void openData() throws Exception {
    if (appCheck.getSelection()) {
      // The command is the application path, then the output file as a separate argument. exec
      // does not wait for the process.
      Runtime.getRuntime()
          .exec(new String[] {appText.getText(), fileText.getText()});
    }
  }

  private void saveSettings() throws Exception {
    // Only the Properties object passed in is updated here. The file and stylesheet paths are not
    // stored.
    properties.setProperty("export.path.application", appText.getText());
    properties.setProperty("export.apply.application", 
        appCheck.getSelection() ? "true" : "false");
    properties.setProperty("export.apply.xslt", 
        styleCheck.getSelection() ? "true" : "false");
  }
  
  /**
   * Configure dialog shell (overrides parent method).
   */
  protected void configureShell(Shell shell) {
    super.configureShell(shell);
    shell.setText(translate("ui.dialog.export.caption"));
  }
  
  /**
   * Make default output file name.
   * @return file name string
   */
  private String makeFileName() {
    // For example, export.path.file "out" gives "out/filename.xml".
    return new StringBuffer()
        .append(properties.getProperty("export.path.file"))
        .append(File.separator)
        .append("filename.xml")
        .toString();
  }

  /**
   * List XSLT stylesheet file names.
   * @return file names array
   */
  private String[] makeXsltFileNames() {
    return new File(properties.getProperty("export.path.xslt")).list();
  }

  /**
   * Set style application button state.
   * (Change extension in output file name.)  
   * @param enabled control enable state
   */
  final void setStyleCheck(boolean enabled) {
    styleCombo.setEnabled(enabled);
    if (enabled) {
      // replaceAll takes a regex; only the extension at the end of the path is replaced. For example,
      // "out/filename.xml" becomes "out/filename.html", and unchecking turns it back.
      fileText.setText(fileText.getText().replaceAll("\\.xml$", ".html"));
    } else {
      fileText.setText(fileText.getText().replaceAll("\\.html$", ".xml"));
    }
  }

  /**
   * Set application using button state.
   * @param enabled control enable state
   */
  final void setAppCheck(boolean enabled) {
    appText.setEnabled(enabled);
  }

  /**
   * Get translated user message.
   * @param key user interface output message identifying key
   * @return String translated user message
   */
  public static String translate(String key) {
    ResourceBundle bundle;
    bundle = ResourceBundle
        .getBundle("solvotec/datamodel/swt/dialogs/translation");
    return bundle.getString(key);
  }
}
