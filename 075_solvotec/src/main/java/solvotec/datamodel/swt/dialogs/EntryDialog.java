package solvotec.datamodel.swt.dialogs;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.ResourceBundle;

import solvotec.datamodel.LdapEntry;
import solvotec.datamodel.LdapEntryList;
import solvotec.datamodel.LdapEntryReflector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog to edit ldap entry.
 */
public class EntryDialog extends Dialog {

  /**Content list. */
  private LdapEntryList list;
  /**Edited content entry. */
  private LdapEntry entry;
  /**Reflexive API for content class. */
  private LdapEntryReflector reflector;

  /**Array with entry fields modifying controls. */
  private ArrayList editControls = new ArrayList();
  
  /**
   * Dialog constructor.
   * @param parent parent shell
   * @param list entry list
   * @param entry entry to edit
   */
  public EntryDialog(Shell parent, LdapEntryList list, LdapEntry entry) {
    super(parent);
    this.list = list;
    this.entry = entry;
    // The describe, getter and setter method lists are read in parallel by index, so entry i of
    // each belongs to the same field.
    reflector = new LdapEntryReflector(list.getEntryClass());
  }
  
  /**
   * Create dialog area contents (overrides parent method).
   */
  protected Control createDialogArea(Composite parent) {
    Composite area = (Composite) super.createDialogArea(parent);
    Composite composite = new Composite(area, SWT.NONE);
    composite.setLayout(new FormLayout());
    GridData gridData = new GridData(GridData.FILL_BOTH);
    gridData.widthHint = 500;
    composite.setLayoutData(gridData);
    Composite border = new Composite(composite, SWT.NONE);
    border.setLayout(new GridLayout());
    FormData formData = new FormData();
    // Each edge is pushed 5 pixels past the parent. For example, FormAttachment(100, 5) means 100%
    // of the width plus 5 pixels, and FormAttachment(0, -5) starts 5 pixels before the left edge.
    formData.bottom = new FormAttachment(100, 5);
    formData.right = new FormAttachment(100, 5);
    formData.top = new FormAttachment(0, -5);
    formData.left = new FormAttachment(0, -5);
    border.setLayoutData(formData);
    Group group = new Group(border, SWT.NONE);
    group.setLayoutData(new GridData(GridData.FILL_BOTH));
    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    layout.marginWidth = 7;
    layout.marginHeight = 7;
    layout.horizontalSpacing = 15;
    group.setLayout(layout);
    createEntryEditor(group);
    return area;
  }

  /**
   * Create entry controls.
   * @param group parent group
   */
  private void createEntryEditor(Group group) {
    // Each pass adds one label and one control, filling both columns of the grid. This keeps
    // editControls index i matched to method index i.
    for (int i = 0; i < reflector.getDescribeMethods().size(); i++) {
      try {
        Label label = new Label(group, SWT.NONE);
        String methodName = reflector.getDescribeMethods().get(i).toString();
        // The describe method is called with no entry instance, so its label text needs no entry.
        label.setText(reflector.invokeMethod(null, methodName));
        methodName = reflector.getGetterMethods().get(i).toString();
        if (methodName.startsWith("get")) {
          Text text = new Text(group, SWT.BORDER);
          editControls.add(text);
          text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
          if (entry != null) {
            // Fields are filled only when editing; a new entry starts with empty controls.
            text.setText(reflector.invokeMethod(entry, methodName));
          }
        } else if (methodName.startsWith("is")) {
          Button check = new Button(group, SWT.CHECK);
          editControls.add(check);
          if (entry != null) {
            Object param = reflector.invokeMethod(entry, methodName);
            check.setSelection(param == "true");
          }
        } else {
          // A field that is neither get nor is still needs a control, so the grid columns and the
          // list indexes stay aligned.
          Composite placeHolder = new Composite(group, SWT.NONE);
          editControls.add(placeHolder);
        }
      } catch (IOException e) {
        // A failing field is printed and the loop goes on with the next field.
        e.printStackTrace();
        if (editControls.size() == i) {
          Composite placeHolder = new Composite(group, SWT.NONE);
          editControls.add(placeHolder);
        }
      }
    }
    // Control 0 holds the id. It is locked when editing an existing entry, and fillEntryFields
    // never writes it.
    if (reflector.getDescribeMethods().size() > 0 && entry != null) {
      ((Control) editControls.get(0)).setEnabled(false);
    }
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
    try {
      // A null entry means the dialog was opened to add a new entry.
      if (entry == null) {
        addEntry();
      } else {
        editEntry();
      }
      // Reached only on success, so after an error the dialog stays open behind the message.
      super.okPressed();
    } catch (Exception e) {
      MessageDialog.openError(getShell(), getShell().getText(),
          new StringBuffer("[")
          .append(e.getClass().getName())
          .append("] ")
          .append(e.getLocalizedMessage())
          .toString());
      e.printStackTrace();
    }
  }
  
  /**
   * Add entry to the list.
   * @throws Exception add entry error
   */
  protected void addEntry() throws Exception {
    try {
      Constructor[] constructors = list.getEntryClass().getDeclaredConstructors();
      // Control 0 must be a Text. Its text is passed as the only argument to the first declared
      // constructor.
      String id = ((Text) editControls.get(0)).getText();
      entry = (LdapEntry) constructors[0].newInstance(id);
      fillEntryFields();
      list.add(entry);
    } finally {
      // Resetting to null keeps the dialog in add mode, so a retry builds a new instance.
      entry = null;
    }
  }
  
  /**
   * Copy dialog data to ldap entry fields.
   * @throws IOException reflective call error
   */
  private void fillEntryFields() throws IOException {
    // Starts at 1 because the id is set through the constructor.
    for (int i = 1; i < editControls.size(); i++) {
      Object setter = reflector.getSetterMethods().get(i);
      // A null setter entry marks a field that cannot be written, so it is skipped.
      if (setter != null) {
        String methodName = setter.toString();
        Object param = methodParam(i, methodName);       
        reflector.invokeMethod(entry, methodName, param);
      }
    }
  }
  
  /**
   * Get entry field modifying method calling parameter.
   * @param i number of the entry modifying control 
   * @param methodName modifying method name
   * @return calling parameter
   * @throws IOException parameter error
   */
  private Object methodParam(int i, String methodName) throws IOException {
    // The placeholder Composite matches neither branch and yields null.
    Object param = null;
    if (editControls.get(i) instanceof Text) {
      param = ((Text) editControls.get(i)).getText();
    } else if (editControls.get(i) instanceof Button) {
      param = new Boolean(((Button) editControls.get(i)).getSelection());
    }
    return param;
  }
  
  /**
   * Copy dialog data to edited entry.
   * @throws Exception modification error
   */
  protected void editEntry() throws Exception {
    fillEntryFields();
  }

  /**
   * Configure dialog shell (overrides parent method).
   */
  protected void configureShell(Shell shell) {
    super.configureShell(shell);
    shell.setText(translate("ui.dialog.entry.caption"));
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
    // The bundle is looked up on every call. A missing key throws MissingResourceException.
    return bundle.getString(key);
  }
}
