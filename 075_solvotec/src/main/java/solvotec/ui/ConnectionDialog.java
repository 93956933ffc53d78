/*
 * Shows the LDAP and JDBC connection settings in two tabs, prefilled from
 * SolvoTecWindow.properties, and on OK opens both connections before anything is saved. connect
 * builds the LDAP host and user lists and a JDBC Connection, and assigns them and the SQL lists to
 * static fields of SolvoTecWindow. Only after that succeeds does saveConnectionSettings write the
 * fields back and store the properties, and the dialog then closes. Any exception along the way
 * stays inside the dialog: its class and message are appended to the read-only messages box, so
 * the user can correct the fields and press OK again.
 */
package solvotec.ui;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import solvotec.datamodel.EntryListException;
import solvotec.datamodel.JdbcEntryList;
import solvotec.datamodel.LdapHostEntryList;
import solvotec.datamodel.LdapUserEntryList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.graphics.Image;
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
 * Connection settings dialog box.
 */
public class ConnectionDialog extends TitleAreaDialog {

	/**
	 * Package-visible, unlike the other fields; the tab folder's focus listener moves focus here.
	 */
	Text ldapConnectionText;
	private Text ldapUserText;
	private Text ldapPasswordText;
	private Text jdbcConnectionText;
	private Text jdbcUserText;
	private Text jdbcPasswordText;
	/**
	 * Its state decides whether passwords are written to the properties, and the state itself is
	 * saved as connection.save_passwords.
	 */
	private Button savePasswordsButton;
	/**
	 * A read-only log of connect and save progress; connect clears it at the start of every
	 * attempt.
	 */
	private Text connectionMessagesText;
	private CTabFolder tabFolder;
	
	public ConnectionDialog(Shell shell) {
		super(shell);
	}

	protected Control createDialogArea(Composite parent) {

		// Dialog area
		Composite dialogArea = (Composite) super.createDialogArea(parent);

		// Dialog composite
		Composite dialogComposite = new Composite(dialogArea, SWT.NONE);
		dialogComposite.setLayout(new FormLayout());
		dialogComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
										  
		// Content composite
		Composite contentComposite = new Composite(dialogComposite, SWT.NONE);		
		contentComposite.setLayout(new GridLayout());
		// The content fills the dialog composite with a 4 pixel inset at the top, left and right
		// and none at the bottom.
		FormData data = new FormData();
		data.bottom = new FormAttachment(100, 0);
		data.right  = new FormAttachment(100, -4);
		data.top  	= new FormAttachment(0, 4);
		data.left  	= new FormAttachment(0, 4);
		contentComposite.setLayoutData(data);          
		
		// LDAP section object		
		tabFolder = new CTabFolder(contentComposite, SWT.BORDER);
		// The selected tab is drawn in the folder's own background colour.
		tabFolder.setSelectionBackground(tabFolder.getBackground()); 
		tabFolder.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		// Whenever the tab folder gains focus, it hands that focus to the LDAP URL field.
		tabFolder.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ldapConnectionText.setFocus();
			}
		});
		
		CTabItem tabItem = new CTabItem(tabFolder, SWT.NULL);
		tabItem.setText("LDAP");
		// createImage allocates an operating-system image that SWT widgets do not release on their
		// own; disposeImageWith ties its disposal to the tab.
		tabItem.setImage(ImageDescriptor.createFromFile(this.getClass(), "images/tree.gif").createImage());
		disposeImageWith(tabItem);
		
		// LDAP section
		Composite composite = new Composite(tabFolder, SWT.NULL);
		// Two columns pair each label with its text field; the JDBC tab repeats the same layout
		// values.
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 7;
		layout.marginHeight = 7;
		layout.horizontalSpacing = 15;
		composite.setLayout(layout);
		composite.setFocus();
		tabItem.setControl(composite);

		// LDAP connection string
		new Label(composite, SWT.NULL).setText(SolvoTecWindow.translate("ui.dialog.connection.label.connection"));
		ldapConnectionText = new Text(composite, SWT.BORDER);
		ldapConnectionText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Each field starts from the stored properties, so a previously saved URL, user and
		// password reappear.
		ldapConnectionText.setText(SolvoTecWindow.properties.getProperty("connection.ldap.url"));

		// LDAP User
		new Label(composite, SWT.NULL).setText(SolvoTecWindow.translate("ui.dialog.connection.label.user"));
		ldapUserText = new Text(composite, SWT.BORDER);
		ldapUserText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		ldapUserText.setText(SolvoTecWindow.properties.getProperty("connection.ldap.user"));

		// LDAP Password
		new Label(composite, SWT.NULL).setText(SolvoTecWindow.translate("ui.dialog.connection.label.password"));
		ldapPasswordText = new Text(composite, SWT.BORDER);
		ldapPasswordText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		ldapPasswordText.setText(SolvoTecWindow.properties.getProperty("connection.ldap.password"));
		// The echo character masks the typed password on screen; getText still returns the plain
		// value that connect and saveConnectionSettings use.
		ldapPasswordText.setEchoChar('*');
		
		
		// JDBC section
		tabItem = new CTabItem(tabFolder, SWT.NULL);
		tabItem.setText("JDBC");
		tabItem.setImage(ImageDescriptor.createFromFile(this.getClass(), "images/table.gif").createImage());
		disposeImageWith(tabItem);
		composite = new Composite(tabFolder, SWT.NULL);
		layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 7;
		layout.marginHeight = 7;
		layout.horizontalSpacing = 15;
		composite.setLayout(layout);
		tabItem.setControl(composite);

		// JDBC connection string
		new Label(composite, SWT.NULL).setText(SolvoTecWindow.translate("ui.dialog.connection.label.connection"));
		jdbcConnectionText = new Text(composite, SWT.BORDER);
		jdbcConnectionText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		jdbcConnectionText.setText(SolvoTecWindow.properties.getProperty("connection.jdbc.url"));

		// JDBC User
		new Label(composite, SWT.NULL).setText(SolvoTecWindow.translate("ui.dialog.connection.label.user"));
		jdbcUserText = new Text(composite, SWT.BORDER);
		jdbcUserText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		jdbcUserText.setText(SolvoTecWindow.properties.getProperty("connection.jdbc.user"));

		// JDBC Password
		new Label(composite, SWT.NULL).setText(SolvoTecWindow.translate("ui.dialog.connection.label.password"));
		jdbcPasswordText = new Text(composite, SWT.BORDER);
		jdbcPasswordText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		jdbcPasswordText.setText(SolvoTecWindow.properties.getProperty("connection.jdbc.password"));
		jdbcPasswordText.setEchoChar('*');

		// Save passwords check box
		savePasswordsButton = new Button(contentComposite, SWT.CHECK);
		savePasswordsButton.setText(SolvoTecWindow.translate("ui.dialog.connection.label.save_passwords"));
		// Checked only when the stored value equals "true".
		savePasswordsButton
				.setSelection(SolvoTecWindow.properties.getProperty(
						"connection.save_passwords").equals("true"));

		// Connection messages object
		Group connectionMessagesGroup = new Group(contentComposite, SWT.NULL);
		connectionMessagesGroup
				.setText(SolvoTecWindow
						.translate("ui.dialog.connection.label.connection_messages"));
		connectionMessagesGroup.setLayoutData(new GridData(
				GridData.FILL_BOTH));
		connectionMessagesGroup.setLayout(new GridLayout());

		connectionMessagesText = new Text(connectionMessagesGroup, SWT.MULTI
				| SWT.BORDER | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
		// A heightHint of 40 pixels gives the box a starting height, and FILL_BOTH lets it grow
		// with the dialog.
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint = 40;
		connectionMessagesText.setLayoutData(gd);
		connectionMessagesText.setEditable(false);

		setTitle(SolvoTecWindow.translate("ui.dialog.connection.title"));
		setMessage(SolvoTecWindow
				.translate("ui.dialog.connection.message"));

		tabFolder.setFocus();

		return dialogArea;
	}

	// The tab image is released together with its tab.
	private static void disposeImageWith(CTabItem item) {
		// The image is captured now, so the listener disposes this exact image even if the tab's
		// image is replaced later.
		final Image image = item.getImage();
		item.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				image.dispose();
			}
		});
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// OK is made the default button, so pressing Enter in a field runs okPressed.
		createButton(parent, IDialogConstants.OK_ID, SolvoTecWindow
				.translate("ui.dialog.ok"), true);
		createButton(parent, IDialogConstants.CANCEL_ID, SolvoTecWindow
				.translate("ui.dialog.cancel"), false);
	}

	protected void okPressed() {
		try {
			// The order matters: settings are saved only after connect succeeded, and
			// super.okPressed closes the dialog only after both steps. An exception from either
			// step skips the rest and leaves the dialog open.
			connect();
			saveConnectionSettings();
			super.okPressed();
		} catch (Exception e) {
			// Logged as "[exception class] message" after whatever connect had already written;
			// the stack trace also goes to standard error.
			connectionMessagesText.append("[" + e.getClass().getName() + "] "
					+ e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	private void saveConnectionSettings() throws IOException {
		// LDAP connection settings (host, user, password)
		SolvoTecWindow.properties.setProperty("connection.ldap.url",
				ldapConnectionText.getText());
		SolvoTecWindow.properties.setProperty("connection.ldap.user",
				ldapUserText.getText());
		// With the box unchecked, the stored password becomes an empty string, so the field opens
		// blank next time. For example, unchecked with "x" typed saves "", while connect has
		// already used "x".
		if (savePasswordsButton.getSelection())
			SolvoTecWindow.properties.setProperty(
					"connection.ldap.password", ldapPasswordText.getText());
		else
			SolvoTecWindow.properties.setProperty(
					"connection.ldap.password", "");
		// JDBC connection settings (host, user, password)
		SolvoTecWindow.properties.setProperty("connection.jdbc.url",
				jdbcConnectionText.getText());
		SolvoTecWindow.properties.setProperty("connection.jdbc.user",
				jdbcUserText.getText());
		if (savePasswordsButton.getSelection())
			SolvoTecWindow.properties.setProperty(
					"connection.jdbc.password", jdbcPasswordText.getText());
		else
			SolvoTecWindow.properties.setProperty(
					"connection.jdbc.password", "");
		// Password storage check box
		if (savePasswordsButton.getSelection())
			SolvoTecWindow.properties.setProperty(
					"connection.save_passwords", "true");
		else
			SolvoTecWindow.properties.setProperty(
					"connection.save_passwords", "false");
		// Writes the updated properties out. An IOException here reaches okPressed, which logs it
		// and keeps the dialog open, although connect has already replaced the lists.
		SolvoTecWindow.saveProperties();
		connectionMessagesText.append("Connection settings saved"
				+ Text.DELIMITER);
	}

	/**
	 * The LDAP lists are built before JDBC, so a JDBC failure leaves the new LDAP lists assigned
	 * in SolvoTecWindow.
	 */
	private void connect() throws EntryListException, ClassNotFoundException, SQLException {
		// Clearing the log first keeps only the messages of the current attempt.
		connectionMessagesText.setText("");
		connectionMessagesText.append("LDAP connection ..." + Text.DELIMITER);
		// LDAP lists instantiating
		SolvoTecWindow.hosts = new LdapHostEntryList(ldapConnectionText
				.getText(), SolvoTecWindow.properties
				.getProperty("connection.ldap.context.hosts"), ldapUserText
				.getText(), ldapPasswordText.getText());
		SolvoTecWindow.users = new LdapUserEntryList(ldapConnectionText
				.getText(), SolvoTecWindow.properties
				.getProperty("connection.ldap.context.users"), ldapUserText
				.getText(), ldapPasswordText.getText());
		connectionMessagesText.append("LDAP connected" + Text.DELIMITER);
		connectionMessagesText.append("JDBC connection ..." + Text.DELIMITER);
		// JDBC database connection
		Class.forName("org.firebirdsql.jdbc.FBDriver");
		// The URL, user and password come straight from the fields, not from the stored
		// properties, so the current, still unsaved edits are what gets tested.
		Connection connection = DriverManager.getConnection(jdbcConnectionText
				.getText(), jdbcUserText.getText(), jdbcPasswordText.getText());
		// JDBC stored procedures text replacement flag
		boolean translateProcedures = "true".equals(SolvoTecWindow.properties
				.getProperty("ui.view.traffic.translate"));
		// SQL queries list initialization
		SolvoTecWindow.queryList = new JdbcEntryList(connection, "",
				translateProcedures);
		// Comparing against the literal means a missing ui.view.traffic.translate property counts
		// as false. One connection is shared by the query list and, when translation is on, by the
		// procedures list; with translation off, proceduresList keeps whatever it held before.
		if (translateProcedures) {
			SolvoTecWindow.proceduresList = new JdbcEntryList(connection,
					"", true);
			SolvoTecWindow.proceduresList.setSqlProceduresList();
		}
		connectionMessagesText.append("JDBC connected" + Text.DELIMITER);
	}

	// Window caption
	protected void configureShell(Shell shell) {
		// The caption comes from the translation table, separately from the title that
		// createDialogArea sets.
		super.configureShell(shell);
		shell.setText(SolvoTecWindow
				.translate("ui.dialog.connection.caption"));
	}
}
