/*
 * Runs a desktop form that collects Oracle connection data, an SQL query and CSV output options,
 * writes an SQL*Plus export script through OracleExportFileGenerator, shows that script, and can
 * run it with sqlplus. main stores an optional properties path, the constructor builds the actions
 * before the menu that uses them, and open() builds the tabbed widgets. run then loads the
 * properties into those widgets and drives the event loop. Radio and check buttons copy their
 * state into boolean fields, which the generate action reads together with the text widgets.
 */
package gui;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Properties;

import io.FileToString;
import io.FileUtils;
import shell.ShellUtils;
import sqlplus.OracleExportFileGenerator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * Top-level window with no parent shell; every widget is placed with fixed pixel bounds and no
 * layout, so moving one means adjusting its neighbours by hand.
 */
public class OracleExportTool extends ApplicationWindow {
	Text txtNumberFormat;
	Text txtTNS;
	Text txtOutput;
	Action actionGenerateScript;
	Text txtDateFormat;
	Combo cbxSeparator;
	Text txtDynamicSpoolFileName;
	Text txtStaticSpoolFileName;
	Text txtScriptFileName;
	Text txtSQL;
	Text txtJdbcUrl;
	Text txtPassword;
	Text txtUser;
	Action actionExit;
	/**
	 * Mirrors the spool-file radio buttons: true uses txtStaticSpoolFileName as the output name,
	 * false uses the query in txtDynamicSpoolFileName; it starts true to match the preselected
	 * static radio.
	 */
	boolean useStaticFilename = true;
	/**
	 * These two flags mirror the check boxes and start true, as the boxes do; setDefaults never
	 * touches them, so a properties file cannot change them.
	 */
	boolean includeHeader = true;
	boolean maskQuote = true;
	/**
	 * Static because main sets it from the first argument before any window exists; an empty
	 * string means there is no properties file.
	 */
	private static String propertiesFilename="";
	/**
	 * Overwrites form fields with values from a properties file, and a missing key becomes empty
	 * text. Reading stops at the first exception, so fields already set keep the file's values and
	 * later ones keep their defaults. options.separatorChar is an item index into cbxSeparator,
	 * e.g. 2 selects <TAB>; a missing key yields "", which Integer.parseInt rejects, so the date
	 * and number formats stay unchanged and the read-error dialog appears.
	 */
	private void setDefaults(String filename) {
		Properties props = new Properties();
		// An empty name, which comes from starting without arguments, skips loading and keeps the
		// defaults from createContents.
		if (!(filename.equals(""))) {
			try {
				FileInputStream in = new FileInputStream(filename);
				try {
					props.load(in);
				} finally {
					// Closed in finally so the stream is released even when load fails.
					in.close();
				}
				txtUser.setText((props.get("connect.user") == null? "" : (String) props.get("connect.user")));
				txtPassword.setText((props.get("connect.password") == null? "" : (String) props.get("connect.password")));
				txtJdbcUrl.setText((props.get("connect.jdbcUrl") == null? "" : (String) props.get("connect.jdbcUrl")));
				txtTNS.setText((props.get("connect.tns") == null? "" :(String) props.get("connect.tns")));
				txtSQL.setText((props.get("sql.text") == null? "" : (String) props.get("sql.text")));
				txtScriptFileName.setText((props.get("options.scriptFilename") == null? "" :(String) props.get("options.scriptFilename")));
				txtStaticSpoolFileName.setText((props.get("options.staticSpoolFilename") == null? "" :(String) props.get("options.staticSpoolFilename")));
				txtDynamicSpoolFileName.setText((props.get("options.dynamicSpoolFilename") == null? "" :(String) props.get("options.dynamicSpoolFilename")));
				String sepChar = (props.get("options.separatorChar") == null? "" : (String) props.get("options.separatorChar"));
				cbxSeparator.select(Integer.parseInt(sepChar));
				txtDateFormat.setText((props.get("options.dateFormat") == null? "" : (String) props.get("options.dateFormat")));
				txtNumberFormat.setText((props.get("options.numberFormat") == null? "" :(String) props.get("options.numberFormat")));
				// Reached only after every field was set, so this message confirms a complete
				// load.
				MessageDialog.openInformation(getShell(), "OracleExportTool", 
						new StringBuffer("Lade Parameter aus Datei: ").append(filename).toString());
			} catch (FileNotFoundException e) {
				// Caught ahead of the general Exception because it is more specific and gets its
				// own message.
				MessageDialog.openError(getShell(), "OracleExportTool", new StringBuffer("Properties file:").append(filename).append(" kann nicht geöffnet werden!").toString());
			} catch (Exception e) {
				MessageDialog.openError(getShell(), "OracleExportTool", new StringBuffer("Properties file Lesefehler:").append(filename).append(" : ").append(e.getMessage()).toString());
			}
		}
	}
	
	/**
	 * createActions must run first because createMenuManager adds actionGenerateScript and
	 * actionExit to the menu, and both would otherwise still be null.
	 */
	public OracleExportTool() {
		super(null);
		createActions();
		addToolBar(SWT.NONE);
		addMenuBar();
	}

	/**
	 * Called by ApplicationWindow while open() creates the shell; it fills the widget fields used
	 * by the actions and by setDefaults, which is why setDefaults waits until after open(). The
	 * contents are four tabs: connection, SQL, options and the generated script.
	 */
	protected Control createContents(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		
		Button btnExit = new Button(container, SWT.NONE);
		btnExit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Delegates to actionExit, so the button and the menu entry end the process the
				// same way.
				actionExit.run();
			}
		});
		btnExit.setBounds(400, 325, 100, 25);
		btnExit.setText("Exit");
		
		TabFolder tabFolder = new TabFolder(container, SWT.NONE);
		tabFolder.setBounds(10, 10, 490, 305);
		
		TabItem tabItemConnection = new TabItem(tabFolder, SWT.NONE);
		tabItemConnection.setText("Datenbankverbindung");
		
		Composite compConnection = new Composite(tabFolder, SWT.NONE);
		tabItemConnection.setControl(compConnection);
		
		Group group = new Group(compConnection, SWT.NONE);
		group.setBounds(5, 5, 465, 160);
		group.setText("Datenbankverbindung");
		
		Label lblUser = new Label(group, SWT.NONE);
		lblUser.setBounds(15, 25, 65, 15);
		lblUser.setText("User:");
		
		Label lblPassword = new Label(group, SWT.NONE);
		lblPassword.setBounds(15, 50, 70, 15);
		lblPassword.setText("Passwort:");
		
		Label lblJdbcUrl = new Label(group, SWT.NONE);
		lblJdbcUrl.setBounds(15, 80, 70, 15);
		lblJdbcUrl.setText("JDBC-Url:");
		
		txtUser = new Text(group, SWT.BORDER);
		txtUser.setText("demo");
		txtUser.setBounds(95, 20, 225, 20);
		
		// SWT.PASSWORD only masks the display; the text is still passed to the generator and into
		// the sqlplus command.
		txtPassword = new Text(group, SWT.PASSWORD | SWT.BORDER);
		txtPassword.setText("<password>");
		txtPassword.setBounds(95, 50, 225, 20);
		
		txtJdbcUrl = new Text(group, SWT.BORDER);
		txtJdbcUrl.setText("localhost:1521:demo");
		txtJdbcUrl.setBounds(95, 80, 160, 20);
		
		Label lblTNS = new Label(group, SWT.NONE);
		lblTNS.setBounds(15, 110, 70, 15);
		lblTNS.setText("TNS-Connect:");
		
		txtTNS = new Text(group, SWT.BORDER);
		txtTNS.setBounds(95, 110, 130, 20);
		txtTNS.setText("demo");
		
		Label lblTNSSample = new Label(group, SWT.NONE);
		lblTNSSample.setBounds(235, 110, 210, 15);
		lblTNSSample.setText("(Eintrag in der tnsnames.ora, z.B.  prlg1)");
		
		Label lblJdbcUrlSample = new Label(group, SWT.NONE);
		lblJdbcUrlSample.setBounds(260, 80, 185, 15);
		lblJdbcUrlSample.setText("(Host:Port:SID)");
		
		TabItem tabItemSQL = new TabItem(tabFolder, SWT.NONE);
		tabItemSQL.setText("SQL");
		
		Composite compSQL = new Composite(tabFolder, SWT.NONE);
		tabItemSQL.setControl(compSQL);
		
		Group grpSQL = new Group(compSQL, SWT.NONE);
		grpSQL.setText("SQL-Statement, welches exportiert wird");
		grpSQL.setBounds(5, 5, 465, 265);
		
		// Multi-line with scroll bars because the export query may span several lines.
		txtSQL = new Text(grpSQL, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		txtSQL.setText("select user, rownum, sysdate, r.* from ref_codes r");
		txtSQL.setBounds(10, 20, 445, 235);
		
		TabItem tabItemOptions = new TabItem(tabFolder, SWT.NONE);
		tabItemOptions.setText("Optionen");
		
		Composite compOptions = new Composite(tabFolder, SWT.NONE);
		tabItemOptions.setControl(compOptions);
		
		Group grpScriptFile = new Group(compOptions, SWT.NONE);
		grpScriptFile.setText("Skript-Datei");
		grpScriptFile.setBounds(5, 5, 470, 60);
		
		Label lblScriptFileName = new Label(grpScriptFile, SWT.NONE);
		lblScriptFileName.setBounds(10, 25, 60, 15);
		lblScriptFileName.setText("Dateiname:");
		
		txtScriptFileName = new Text(grpScriptFile, SWT.BORDER);
		txtScriptFileName.setText("c:\\cvsQuery.sql");
		txtScriptFileName.setBounds(80, 20, 340, 20);
		
		Group groupSpoolFile = new Group(compOptions, SWT.NONE);
		groupSpoolFile.setBounds(5, 70, 470, 85);
		groupSpoolFile.setText("Ausgabedatei");
		
		txtStaticSpoolFileName = new Text(groupSpoolFile, SWT.BORDER);
		txtStaticSpoolFileName.setText("c:\\queryOutput.csv");
		txtStaticSpoolFileName.setBounds(155, 20, 265, 20);
		
		// Radio buttons sharing groupSpoolFile are mutually exclusive, and each listener only sets
		// useStaticFilename.
		Button radioStaticFileName = new Button(groupSpoolFile, SWT.RADIO);
		radioStaticFileName.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				useStaticFilename = true;
			}
		});
		radioStaticFileName.setSelection(true);
		radioStaticFileName.setBounds(10, 20, 135, 25);
		radioStaticFileName.setText("statischer Dateiname:");
		
		Button radioDynamicFileName = new Button(groupSpoolFile, SWT.RADIO);
		radioDynamicFileName.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				useStaticFilename = false;
			}
		});
		radioDynamicFileName.setBounds(10, 50, 135, 25);
		radioDynamicFileName.setText("dynamischer Dateiname:");
		
		txtDynamicSpoolFileName = new Text(groupSpoolFile, SWT.BORDER);
		txtDynamicSpoolFileName.setText("select 'out_'||to_char(sysdate,'YYMMDD')||'.csv' filename from dual;");
		txtDynamicSpoolFileName.setBounds(155, 50, 265, 20);
		
		Group grpFormat = new Group(compOptions, SWT.NONE);
		grpFormat.setText("Ausgabeformat");
		grpFormat.setBounds(5, 165, 470, 100);
		
		Label lblSeparator = new Label(grpFormat, SWT.NONE);
		lblSeparator.setBounds(10, 20, 80, 15);
		lblSeparator.setText("Trennzeichen:");
		
		// SWT.NONE leaves the combo editable, so getText may return a typed separator as well as
		// one of the three items. Index 1 selects ";", and setDefaults relies on this item order
		// when it selects by number.
		cbxSeparator = new Combo(grpFormat, SWT.NONE);
		cbxSeparator.setItems(new String[] {",", ";", "<TAB>"});
		cbxSeparator.select(1);
		cbxSeparator.setBounds(100, 15, 100, 25);
		
		Label lblDateFormat = new Label(grpFormat, SWT.NONE);
		lblDateFormat.setBounds(10, 45, 80, 15);
		lblDateFormat.setText("Datumsformat:");
		
		txtDateFormat = new Text(grpFormat, SWT.BORDER);
		txtDateFormat.setText("DD.MM.YYYY");
		txtDateFormat.setBounds(100, 45, 135, 20);
		
		Label lblDateFormatSample = new Label(grpFormat, SWT.NONE);
		lblDateFormatSample.setBounds(250, 45, 175, 15);
		lblDateFormatSample.setText("(z.B.: DD.MM.YYYY HH24:MI:SS)");
		
		// Declared final so the anonymous listener can read its selection.
		final Button chkIncludeHeader = new Button(grpFormat, SWT.CHECK);
		chkIncludeHeader.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				includeHeader = chkIncludeHeader.getSelection();
			}
		});
		chkIncludeHeader.setSelection(true);
		chkIncludeHeader.setBounds(250, 15, 215, 25);
		chkIncludeHeader.setText("Spaltennamen in der ersten Zeile?");
		
		Label lblNumberFormat = new Label(grpFormat, SWT.NONE);
		lblNumberFormat.setBounds(10, 70, 80, 15);
		lblNumberFormat.setText("Zahlenformat:");
		
		txtNumberFormat = new Text(grpFormat, SWT.BORDER);
		txtNumberFormat.setBounds(100, 70, 135, 20);
		
		// Final for the same reason as chkIncludeHeader.
		final Button chkMaskQuote = new Button(grpFormat, SWT.CHECK);
		chkMaskQuote.setSelection(true);
		chkMaskQuote.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				maskQuote = chkMaskQuote.getSelection();
			}
		});
		chkMaskQuote.setBounds(250, 65, 210, 25);
		chkMaskQuote.setText("Anführungszeichen maskieren (\" => \"\")?");
		
		TabItem tabItemOutput = new TabItem(tabFolder, SWT.NONE);
		tabItemOutput.setText("Ausgabe");
		
		Composite compOutput = new Composite(tabFolder, SWT.NONE);
		tabItemOutput.setControl(compOutput);
		
		Group grpOutput = new Group(compOutput, SWT.NONE);
		grpOutput.setText("generiertes Skript");
		grpOutput.setBounds(5, 5, 470, 265);
		
		// Shows the generated script, which the generate action reads back from disk.
		txtOutput = new Text(grpOutput, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		txtOutput.setBounds(10, 20, 450, 205);
		
		Button btnExecute = new Button(grpOutput, SWT.NONE);
		btnExecute.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Only an existing script file can be run; otherwise the user is asked to generate
				// it first.
				if (FileUtils.fileExists(txtScriptFileName.getText())) {
					try {
						OracleExportFileGenerator gen = new OracleExportFileGenerator();
						// The wrapper goes to a fixed path and receives the user's script name;
						// sqlplus starts this wrapper, not the user's script directly.
						String exeSqlFilename = "c:\\oracleExportTool.sql";
						gen.generateExecuteSQLScript(exeSqlFilename, txtScriptFileName.getText());
						// Example: user demo, password secret and TNS demo give "sqlplus
						// demo/secret@demo @c:\oracleExportTool.sql".
						String cmd = new StringBuffer("sqlplus ")
							.append(txtUser.getText())
							.append("/")
							.append(txtPassword.getText())
							.append("@")
							.append(txtTNS.getText())
							.append(" @")
							.append(exeSqlFilename).toString();
						// The confirmation leaves out the password and shows the user's script
						// rather than the wrapper.
						MessageDialog.openInformation(getShell(), "Skript ausführen", new StringBuffer("Command: sqlplus ")
								.append(txtUser.getText())
								.append("@")
								.append(txtTNS.getText())
								.append(" @")
								.append(txtScriptFileName.getText()).toString());
						// The command runs on the UI thread, so the wait cursor covers the whole
						// run; it is reset on success and in the IOException branch.
						GuiUtils.showWaitCursor(getShell());
						ShellUtils.ExecuteCommand(cmd);
						GuiUtils.hideWaitCursor();
						MessageDialog.openInformation(getShell(), "Skript ausführen", "Success!");
					} catch (IOException e1) {
						GuiUtils.hideWaitCursor();
						MessageDialog.openError(getShell(), "Error", e1.getMessage());
					}
				} else {
					MessageDialog.openError(getShell(), "Error", new StringBuffer("Das Skript ")
					.append(txtScriptFileName.getText())
					.append(" existiert noch nicht, bitte zuerst 'Skript erzeugen'!").toString());
				}
			}
		});
		btnExecute.setBounds(360, 230, 100, 25);
		btnExecute.setText("Skript ausführen");
		
		Button btnCreateScript = new Button(container, SWT.NONE);
		btnCreateScript.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Runs the same action as the Datei menu entry.
				actionGenerateScript.run();
			}
		});
		btnCreateScript.setBounds(285, 325, 100, 25);
		btnCreateScript.setText("Skript erzeugen");
		
		return container;
	}

	/**
	 * Create the actions
	 */
	private void createActions() {
		// System.exit ends the JVM at once, without closing the window or leaving the event loop.
		actionExit = new Action() {
			public void run() {
				System.exit(0);
			}
		};
		actionExit.setText("Exit");
		
		actionGenerateScript = new Action() {
			public void run() {
				// Cleared first so a failed run does not leave an older script on display.
				txtOutput.setText("");
				OracleExportFileGenerator gen = new OracleExportFileGenerator();
				try {
					String fileName = "";
					// The dynamic choice passes the query text itself, not a file path.
					if (useStaticFilename) {
						fileName = txtStaticSpoolFileName.getText();
					} else {
						fileName = txtDynamicSpoolFileName.getText();					
					}
					GuiUtils.showWaitCursor(getShell());
					// Both the chosen name and the flag are passed so the generator can tell a
					// fixed path from query text; the separator goes in exactly as the combo shows
					// it, e.g. <TAB>.
					gen.generateScript(txtUser.getText(), txtPassword.getText(), txtJdbcUrl.getText(), txtSQL.getText(), 
							includeHeader, maskQuote, cbxSeparator.getText  (), txtDateFormat.getText(), 
							txtNumberFormat.getText(), txtScriptFileName.getText(), useStaticFilename, fileName);
					// Reads back the file the generator just wrote under txtScriptFileName.
					txtOutput.setText(FileToString.getFileAsString(txtScriptFileName.getText()));
					GuiUtils.hideWaitCursor();
					MessageDialog.openInformation(getShell(), "Skript Erstellung", "Success!");
					txtOutput.setFocus();
				} catch (SQLException e) {
					// Each handled failure resets the cursor before the blocking error dialog.
					GuiUtils.hideWaitCursor();
					MessageDialog.openError(getShell(), "Error", e.getMessage());
				} catch (IOException e) {
					GuiUtils.hideWaitCursor();
					MessageDialog.openError(getShell(), "Error", e.getMessage());
				}
			}
		};
		actionGenerateScript.setText("Skript erzeugen");
	}

	/**
	 * Create the menu manager
	 * @return the menu manager
	 */
	protected MenuManager createMenuManager() {
		// The root manager becomes the menu bar; its only entry, Datei, holds generate, a
		// separator and exit.
		MenuManager result = new MenuManager("menu");
		MenuManager menuFile = new MenuManager("Datei");
		result.add(menuFile);
		menuFile.add(actionGenerateScript);
		menuFile.add(new Separator());
		menuFile.add(actionExit);
		return result;
	}

	/**
	 * Create the toolbar manager
	 * @return the toolbar manager
	 */
	protected ToolBarManager createToolBarManager(int style) {
		// The style argument is ignored; the bar always uses FLAT and WRAP.
		return new ToolBarManager(SWT.FLAT | SWT.WRAP);
	}

	/**
	 * open() does not block here because blockOnOpen is never set, so the loop below keeps the
	 * window alive until its shell is disposed.
	 */
	public void run() {
		open();
        Display display = Display.getCurrent();
        Shell shell = getShell();
        shell.setSize(getInitialSize());
        // Runs after open() so the widgets exist and the dialogs have a parent shell.
        setDefaults(propertiesFilename);   
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) display.sleep();
        }
	}
	
	public static void main(String args[]) {
        // Creates the display for this thread, which Display.getCurrent in run and the window then
        // use.
        new Display();
        // Only the first argument is used; with none, setDefaults skips loading.
        propertiesFilename = args.length == 0? "" : args[0];
        OracleExportTool window = new OracleExportTool();
        window.run();
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Oracle Export Tool");
	}

	/**
	 * Large enough for the 490x305 tab folder at 10,10, the buttons reaching y 350, and the menu
	 * and toolbar above them.
	 */
	protected Point getInitialSize() {
		return new Point(518, 418);
	}
}
