/*
 * Runs a single modal SWT settings window where the user picks a source directory and one of seven
 * file models, and stores them as the importDir and importType properties in Config.txt under an
 * Arquivos folder at the classpath root. createUI builds the widgets, fills them from that file
 * through configFind, then runs the event loop until the shell is disposed, so show and run block
 * the calling UI thread. The Save button calls save, which turns the combo text into a number from
 * 1 to 7, has createFileConfig make sure the file exists, then reloads, updates and rewrites the
 * properties. The widgets are kept in static fields, so only the most recently built window's
 * widgets are reachable.
 */
package dialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import util.CommandUtil;
import util.FilesUtil;

public class ConfigEditDialog implements Runnable {

	private Display display; // Display environment
	private Shell shell; // Actual dialog
	private Button buttonSave; // Button to save the configurations

	/**
	 * Created lazily by getInstance and cleared by close, so the next getInstance after close
	 * returns a new object with empty importDir and importType.
	 */
	private static ConfigEditDialog instance;
	private static Composite composite; // Parent composite
	private static Text txtImportDir; // Import directory field widget
	private static Button btnImportDir; // Import directory selection button widget
	private static String importDirectory; // import directory path

	private static Label lblImportDir; // Import directory widget label
	private static Label lblIportType; // Import type widget label

	private static MessageBox msgBox;

	private static Combo comboImportType; // Import type field widget
	/**
	 * Order matters: the entry at index i is saved as importType i+1 by save and restored by
	 * select(importType-1) in createUI, and each string must match its switch case in save
	 * exactly.
	 */
	private static String items[] = {
		"Converter os arquivo do formato Modelo T", 
		"Converter os arquivo do formato Modelo T v.3",
		"Converter os arquivo do formato Modelo T v.6",
		"Converter os arquivo do formato Modelo F com receitas e nutri.txt",
		"Converter os arquivo do formato Modelo F completo",
		"Converter os arquivo do formato Modelo F com receitas opcional",
		"Converter os arquivo do formato utilizado pelo aplicativo Urano URF32"}; // Import type field options

	/**
	 * Both hold values as the strings read from or written to the properties file; configFind sets
	 * them to null when a key is absent.
	 */
	private String importDir = ""; // import directory path variable
	private String importType = ""; // import type variable

	private final String PREF_IMPORT_DIR = "importDir";
	private final String PREF_IMPORT_TYPE = "importType";

	private ConfigEditDialog() {
	}

	public static ConfigEditDialog getInstance() {
		if (instance == null) {
			instance = new ConfigEditDialog();
		}
		return instance;
	}

	/**
	 * Builds a new window when none exists or the last one was disposed, otherwise brings the open
	 * one to the front; createUI does not return until its window closes.
	 */
	public void show() {
		if (shell == null) {
			instance.createUI();
		} else if (shell.isDisposed()) {
			instance.createUI();
		} else {
			shell.setActive();
		}
	}

	public void close() {
		if (shell != null) {
			shell.dispose();
		}
		// Dropping the singleton here is what lets getInstance start over with fresh state.
		instance = null;
	}

	/**
	 * Create the composite with all the elements on the window.
	 */
	private void createUI() {
		// getCurrent gives the display bound to the calling thread, so createUI must run on the UI
		// thread.
		display = Display.getCurrent();
		// APPLICATION_MODAL blocks input to the application's other windows while this one is
		// open.
		shell = new Shell(display, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText("Conversor de Arquivos Urano");
		GridLayout layout = new GridLayout(2, false);
		shell.setLayout(layout);

		Label lblTitle = new Label(shell, SWT.NONE);
		lblTitle.setText("Configurações");

		GridData gridData = new GridData(SWT.FILL,
				SWT.FILL, true, true);
		composite = new Composite(shell, SWT.BORDER);
		gridData.horizontalSpan = 2;
		gridData.widthHint = 600;
		composite.setLayoutData(gridData);

		composite.setLayout(new GridLayout(2, false));

		lblImportDir = new Label(composite, SWT.NONE);
		lblImportDir.setText("Diretório do arquivo a ser convertido.*");
		gridData = new GridData(SWT.FILL,
				SWT.FILL, true, true);
		gridData.horizontalSpan = 2;
		lblImportDir.setLayoutData(gridData);

		txtImportDir = new Text(composite, SWT.NONE);
		gridData = new GridData(SWT.FILL,
				SWT.FILL, true, true);
		gridData.horizontalSpan = 1;
		txtImportDir.setLayoutData(gridData);

		btnImportDir = new Button(composite, SWT.NONE);
		btnImportDir.setText("Pesquisar");
		btnImportDir.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					// The field is changed only when the directory dialog returns a non-empty
					// path, so cancelling keeps the previous text.
					importDirectory = FilesUtil
							.getDirFromFileDialog(composite.getShell());
					if (importDirectory != null
							&& !importDirectory.equals("")) {
						txtImportDir.setText(importDirectory);
					}
				} catch (Throwable o) {
				}
			}
		});

		lblIportType = new Label(composite, SWT.NONE);
		lblIportType.setText("Modelo do arquivo a ser convertido.*");
		gridData = new GridData(SWT.FILL,
				SWT.FILL, true, true);
		gridData.horizontalSpan = 2;
		lblIportType.setLayoutData(gridData);

		// READ_ONLY limits the text to one of the items, so once an item is selected save always
		// finds a matching case.
		comboImportType = new Combo(composite, SWT.READ_ONLY); 
	    gridData = new GridData(SWT.FILL,
				SWT.FILL, true, true);
		gridData.horizontalSpan = 2;
	 	comboImportType.setLayoutData(gridData);
	    
		comboImportType.setItems(items);
		// Preselecting the first item means a new configuration saves importType "1" unless the
		// user picks another.
		comboImportType.select(0);

		buttonSave = new Button(composite, SWT.NONE);
		gridData = new GridData(524288,
				SWT.FILL, false, false);
		gridData.horizontalSpan = 1;
		buttonSave.setLayoutData(gridData);
		buttonSave.setText("    Salvar    ");
		buttonSave.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					// save shows its own messages for an empty directory or an I/O error and then
					// returns false, so this box appears only on success; the catch handles
					// anything else thrown.
					if (save()) {
						msgBox = new MessageBox(shell, SWT.OK);
						msgBox.setText("Conversor de Arquivos Urano");
						msgBox.setMessage("Configurações salvas com sucesso.");
						msgBox.open();
					}
				} catch (Throwable t) {
					msgBox = new MessageBox(shell, SWT.ICON_ERROR);
					msgBox.setText("Conversor de Arquivos Urano");
					msgBox.setMessage("Erro ao salvar as configurações!\n"
							+ t.getMessage());
					msgBox.open();
				}
			}
		});

		try {
			// The config path is built from the classpath root URL in the same way in save and
			// createFileConfig, so all three places must stay in step.
			String filesConverterPath = CommandUtil.convertUrl(ClassLoader
					.getSystemResource("").getPath());
			if (configFind(new File(filesConverterPath
					+ "\\Arquivos\\Config.txt"))) {
				txtImportDir.setText(getImportDir());
				// Example: importType "3" selects index 2, the Modelo T v.6 entry; a missing or
				// non-numeric value makes Integer.valueOf throw, which the catch below handles,
				// leaving the first item selected.
				comboImportType.select(Integer.valueOf(getImportType())-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		shell.pack();
		shell.open();
		// Standard SWT loop: it dispatches events and sleeps when idle until the shell is
		// disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}

	public void run() {
		this.createUI();
	}

	public String getImportDir() {
		return importDir;
	}

	public void setImportDir(String importDir) {
		this.importDir = importDir;
	}

	public String getImportType() {
		return importType;
	}

	public void setImportType(String importType) {
		this.importType = importType;
	}

	/**
	 * Find configurations file in Config.txt. If file is found, read the import
	 * directory and import type parameters. Return false if file not found.
	 */
	public boolean configFind(File configFile) {
		boolean toReturn = false;
		try {
			
			// A missing file returns false and leaves importDir and importType unchanged.
			if (configFile.exists()) {
				FileInputStream fis = new FileInputStream(configFile);
				try {
					Properties props = new Properties();
					props.load(fis);
					this.setImportDir(props.getProperty(this.PREF_IMPORT_DIR));
					this.setImportType(props.getProperty(this.PREF_IMPORT_TYPE));
					// The result is set before the stream is closed; if close throws, the catch turns
					// it back to false even though the fields are already updated.
					toReturn = true;
				} finally {
					fis.close();
				}
			}
		} catch (IOException e) {
			toReturn = false;
			e.printStackTrace();
		}
		return toReturn;
	}

	/**
	 * Find configurations file "Config.txt". If the file is not found, create
	 * the file. Update the text file with the import directory path and the
	 * import type.
	 */
	public boolean save() {
		boolean toReturn = true;
		try {
			// An empty directory field stops the save with an error message, and nothing is
			// written.
			if ((this.txtImportDir.getText() != null)
					&& (!this.txtImportDir.getText().equals(""))) {
				this.setImportDir(this.txtImportDir.getText());

				// The number depends only on the combo's text; "0" is used when nothing matches,
				// such as when no item is selected.
				switch (comboImportType.getText()) {
				case "Converter os arquivo do formato Modelo T":
					this.setImportType("1");
					break;

				case "Converter os arquivo do formato Modelo T v.3":
					this.setImportType("2");
					break;

				case "Converter os arquivo do formato Modelo T v.6":
					this.setImportType("3");
					break;

				case "Converter os arquivo do formato Modelo F com receitas e nutri.txt":
					this.setImportType("4");
					break;

				case "Converter os arquivo do formato Modelo F completo":
					this.setImportType("5");
					break;

				case "Converter os arquivo do formato Modelo F com receitas opcional":
					this.setImportType("6");
					break;

				case "Converter os arquivo do formato utilizado pelo aplicativo Urano URF32":
					this.setImportType("7");
					break;

				default:
					this.setImportType("0");
					break;
				}

				// createFileConfig creates an empty file when needed so the load below finds it;
				// loading before writing keeps any other keys already in the file.
				if (this.createFileConfig()) {
					String filesConverterPath = CommandUtil
							.convertUrl(ClassLoader.getSystemResource("")
									.getPath());
					Properties props = new Properties();
					FileInputStream fis = new FileInputStream(new File(filesConverterPath
							+ "\\Arquivos\\Config.txt"));
					try {
						props.load(fis);
					} finally {
						fis.close();
					}

					props.setProperty(this.PREF_IMPORT_DIR, this.getImportDir());
					props.setProperty(this.PREF_IMPORT_TYPE, this
							.getImportType());
					FileOutputStream fos = new FileOutputStream(
							filesConverterPath + "\\Arquivos\\Config.txt");
					props.store(fos, "");
					fos.close();
				} else {
					toReturn = false;
				}
			} else {
				toReturn = false;
				msgBox = new MessageBox(shell,
						SWT.ICON_ERROR);
				msgBox.setText("Conversor de Arquivos Urano");
				msgBox.setMessage("Preencha o campo \"Diretório do arquivo a ser convertido.*\"!");
				msgBox.open();
			}

		} catch (IOException e) {
			toReturn = false;
			msgBox = new MessageBox(shell,
					SWT.ICON_ERROR);
			msgBox.setText("Conversor de Arquivos Urano");
			msgBox.setMessage("Erro ao salvar as configurações!\n"
					+ e.getMessage());
			msgBox.open();
			e.printStackTrace();
		}
		return toReturn;
	}

	/**
	 * Find configurations file "Config.txt". If the file is not found, create
	 * the file.
	 */
	public boolean createFileConfig() {
		boolean toReturn = true;
		try {
			String filesConverterPath = CommandUtil.convertUrl(ClassLoader
					.getSystemResource("").getPath());
			File conf = new File(filesConverterPath + "\\Arquivos\\Config.txt");
			// An existing file is left as it is; otherwise an empty one is created, and a
			// FileNotFoundException, for example when the Arquivos folder does not exist, makes
			// the method report an error and return false.
			if (!conf.exists()) {
				FileOutputStream configFile = new FileOutputStream(conf);
				configFile.close();
			}

		} catch (FileNotFoundException e) {
			toReturn = false;
			msgBox = new MessageBox(shell,
					SWT.ICON_ERROR);
			msgBox.setText("Conversor de Arquivos Urano");
			msgBox.setMessage("Erro ao criar o arquivo de configurações!\n"
					+ e.getMessage());
			msgBox.open();
			e.printStackTrace();
		} catch (IOException e) {
			toReturn = false;
			msgBox = new MessageBox(shell,
					SWT.ICON_ERROR);
			msgBox.setText("Conversor de Arquivos Urano");
			msgBox.setMessage("Erro ao criar o arquivo de configurações!\n"
					+ e.getMessage());
			msgBox.open();
			e.printStackTrace();
		}
		return toReturn;
	}
}
