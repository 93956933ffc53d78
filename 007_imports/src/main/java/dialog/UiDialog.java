/*
 * Builds an SWT window that lists equipment entries stored one full path per line in
 * Arquivos\Balancas.txt under the classpath root, and runs the event loop until the window is
 * closed. The widgets are static fields so the anonymous listeners and the static helpers
 * fillTable and remove can share them. createDialog must run first, because fillTable and remove
 * dereference table. Every new, edit or remove action ends by reloading the table from the file
 * and disabling the Edit and Remove buttons, since reloading empties the table and clears the
 * selection. The convert button hands off to FilesConverterAction and shows the text it returns.
 */
package dialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import src.Equipment;
import src.FilesConverterAction;

import util.CommandUtil;

public class UiDialog {
	private static Composite composite;
	private static MessageBox msgBox;
	private static Shell shell;
	private static Table table;
	private static Button btnNew;
	private static Button btnEdit;
	private static Button btnRemove;
	private static Button btnDoConvert;


	/**
	 * The same charset is used to read and to rewrite the list file, so its bytes go back out
	 * unchanged.
	 */
	private static final String ENCODE = "ISO-8859-1";
	/**
	 * Appended after every line that remove keeps, including the last one.
	 */
	protected static final char[] CR_LF = new char[] {'\r', '\n'};

	/**
	 * Column order matters: column 0 holds the file name and column 1 the directory, matching the
	 * strItem indices in fillTable and the getText(0) and getText(1) calls elsewhere.
	 */
	private static String[] titles = {"Nome Arquivo Produtos", "Diretório"};


	public static void createDialog() {
		Display display = new Display();
		shell = new Shell(display);
		shell.setText("Conversor de Arquivos Urano");

		GridLayout layout = new GridLayout(1, false);
		shell.setLayout(layout);

		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);

		composite = new Composite(shell, SWT.NONE);
		gridData.horizontalSpan = 4;
		composite.setLayoutData(gridData);
		// Four columns put the label and the three buttons on one row.
		composite.setLayout(new GridLayout(4, false));

		Label lbl = new Label(composite, SWT.FILL);
		lbl.setText("Balanças");

		btnNew = new Button(composite, SWT.LEFT);
		btnNew.setText("    Novo    ");
		btnNew.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Passing null rather than an Equipment; the table is reloaded after show returns
				// so it reflects whatever is now in the file.
				EquipmentEditDialog.getInstance().show(null);
			    fillTable();
			    btnEdit.setEnabled(false);
			    btnRemove.setEnabled(false);
			}
		});

		btnEdit = new Button(composite, SWT.NONE);
		btnEdit.setText("    Editar    ");
		btnEdit.setEnabled(false);
		btnEdit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Equipment equipment = new Equipment();
				// The Equipment is rebuilt from the selected row's text. The directory keeps the
				// trailing backslash that fillTable leaves on it.
				equipment.setExportDir(table.getItem(table.getSelectionIndex()).getText(1));
				equipment.setProductFileName(table.getItem(table.getSelectionIndex()).getText(0));

				EquipmentEditDialog.getInstance().show(equipment);
				fillTable();
				btnEdit.setEnabled(false);
				btnRemove.setEnabled(false);
			}
		});

		btnRemove = new Button(composite, SWT.NONE);
		btnRemove.setText("    Remover    ");
		btnRemove.setEnabled(false);
		btnRemove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				MessageDialog msgDialog = new MessageDialog(shell, "Conversor de Arquivos", null,"Deseja realmente remover o equipamento selecionado?",
						MessageDialog.QUESTION, new String[] { "Sim", "Não" }, 0);
				// open returns the index of the chosen button label, so only the first label in
				// the array goes on to remove.
				if (msgDialog.open() == 0) {
					if (remove()) {
						msgBox = new MessageBox(shell, SWT.OK);
						msgBox.setText("Conversor de Arquivos Urano");
						msgBox.setMessage("Equipamento removido com sucesso.");
						msgBox.open();


						btnEdit.setEnabled(false);
					}
				}
				// The table is reloaded whether the user declined, the removal failed or it
				// succeeded.
				fillTable();
				btnRemove.setEnabled(false);
			}
		});

		Composite compositeMain = new Composite(shell, SWT.NONE);
		GridLayout layoutMain = new GridLayout(3, true);
		GridData dataMain = new GridData(GridData.FILL_BOTH);
		dataMain.widthHint = 680;
		dataMain.heightHint = 400;
		compositeMain.setLayoutData(dataMain);
		compositeMain.setLayout(layoutMain);
		compositeMain.setBackground(shell.getBackground());

		table = new Table(compositeMain, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		GridData data = new GridData(SWT.FILL, SWT.NONE, true, true);
		data.heightHint = 400;
		data.horizontalSpan = 3;
		table.setLayoutData(data);

		for (int i = 0; i < titles.length; i++) {
		    TableColumn column = new TableColumn(table, SWT.NONE);
			// Columns cannot be resized by the user; their widths come only from the pack calls in
			// fillTable.
			column.setResizable(false);
		    column.setText(titles[i]);
		}

		table.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				Equipment equipment = new Equipment();
				equipment.setExportDir(table.getItem(table.getSelectionIndex()).getText(1));
				equipment.setProductFileName(table.getItem(table.getSelectionIndex()).getText(0));
				EquipmentEditDialog.getInstance().show(equipment);
				fillTable();
				btnEdit.setEnabled(false);
				btnRemove.setEnabled(false);
			}
			@Override
				public void widgetSelected(SelectionEvent e) {
					// Both buttons are enabled first, then disabled again when the selection index
					// is -1, so they end up enabled exactly when a row is selected.
					if (!btnEdit.isEnabled()) {
						btnEdit.setEnabled(true);
					}
					if (table.getSelectionIndex() == -1) {
						btnEdit.setEnabled(false);
					}
					if (!btnRemove.isEnabled()) {
						btnRemove.setEnabled(true);
					}
					if (table.getSelectionIndex() == -1) {
						btnRemove.setEnabled(false);
					}
				}
		});

		table.addListener(SWT.MeasureItem, new Listener() {
			@Override
			public void handleEvent (Event event) {
				// Fixes every row at 20 pixels high.
				event.height = 20;
			}
		});

		// Loaded before shell.pack so the packed column widths count toward the window size.
		fillTable();

	    btnDoConvert = new Button(compositeMain, SWT.NONE);
	    btnDoConvert.setText("Pesquisar");
	    gridData = new GridData(524288, SWT.FILL, false, false);
	    gridData.horizontalSpan = 1;
	    btnDoConvert.setLayoutData(gridData);
	    btnDoConvert.setText("    Converter Arquivos e exportar dados   ");
	    btnDoConvert.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String messages = FilesConverterAction.convertFiles();

				// Only the returned text picks the icon: any occurrence of "Erro" gives an error
				// box, otherwise a plain OK box.
				if (messages.contains("Erro")) {
					msgBox = new MessageBox(shell, SWT.ICON_ERROR);
				} else {
					msgBox = new MessageBox(shell, SWT.OK);
				}

				msgBox.setText("Conversor De Arquivos Urano");
				msgBox.setMessage(messages);

				msgBox.open();
			}
		});

		Menu menu = new Menu(shell, SWT.BAR);
	    shell.setMenuBar(menu);
		createMenu(menu);

		shell.pack();
		shell.open();

		// createDialog blocks in this loop until the shell is disposed, then releases the Display.
		while(!shell .isDisposed()){
			if(!display.readAndDispatch()) {
				display.sleep();
			}
		}

		display.dispose();
	}

	private static void createMenu(Menu menu) {
		MenuItem menuConfig = new MenuItem(menu, SWT.CASCADE);
		menuConfig.setText("Configurações");

		Menu subMenuConfig = new Menu(shell, SWT.DROP_DOWN);
		menuConfig.setMenu(subMenuConfig);

		MenuItem itemConfig = new MenuItem(subMenuConfig, SWT.PUSH);
		itemConfig.setText("Configurações de Conversão de dados");
		itemConfig.addListener (SWT.Selection, new Listener () {
			@Override
			public void handleEvent (Event e) {
				ConfigEditDialog.getInstance().show();
			}
		});
	}

	public static void fillTable() {
		try {
			table.removeAll();
			// The path is the classpath root, passed through CommandUtil.convertUrl, with
			// backslash separators appended.
			String filesConverterPath = CommandUtil.convertUrl(ClassLoader.getSystemResource("").getPath()) + "\\Arquivos\\Balancas.txt";
			File file = new File(filesConverterPath);

			// A missing file leaves the table empty, with no message.
			if (file.exists()) {
				LineNumberReader lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(filesConverterPath), ENCODE));
				try {
				String lineString = null;
				while ((lineString = lnr.readLine()) != null) {
					String[] strItem = new String[2];
					TableItem ti = new TableItem(table, SWT.NULL);

					// Each line holds the full path: file name after the last backslash, directory before it
					strItem[0] = lineString.substring(lineString.lastIndexOf("\\") + 1, lineString.length());
					// The directory keeps its trailing backslash, so directory plus name rebuilds
					// the original line. For example, C:\dados\itens.txt gives itens.txt and
					// C:\dados\. A line with no backslash gives lastIndexOf -1, so the start index
					// is 0: the name is the whole line and the directory is empty.
					strItem[1] = lineString.substring(0, lineString.lastIndexOf("\\") + 1) ;

					ti.setText(strItem);
				}
				} finally {
					lnr.close();
				}
			}

			// Each column is sized to its current contents after every reload.
			for (int i = 0; i < titles.length; i++) {
				table.getColumn(i).pack();
			}
		} catch(Exception e) {
			// Any failure is only printed, leaving whatever rows were added before it.
			e.printStackTrace();
		}
	}

	/**
	 * Rewrites the list file, keeping every line except those equal to the selected row's
	 * directory plus file name. Returns false after showing an error box if reading or writing
	 * fails.
	 */
	public static boolean remove() {
		boolean toReturn = true;
		StringBuilder fileContent = new StringBuilder();
		try {
			String filesConverterPath = CommandUtil.convertUrl(ClassLoader.getSystemResource("").getPath());

			LineNumberReader lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(filesConverterPath + "\\Arquivos\\Balancas.txt"), ENCODE));
			try {
			String lineString = null;
			// Both cells come from the same selected row, so they must be read before anything
			// reloads the table.
			String productFileNameequipment = table.getItem(table.getSelectionIndex()).getText(0);
			String exportDir = table.getItem(table.getSelectionIndex()).getText(1);
			while ((lineString = lnr.readLine()) != null) {
					// The match is exact and case-sensitive. Every duplicate of the selected path
					// is dropped, not just the first one.
					if (!lineString.equals(exportDir + productFileNameequipment)) {
						fileContent.append(lineString);
						fileContent.append(CR_LF);
					}
		        }
			} finally {
				lnr.close();
			}

			try {
				String fileName = filesConverterPath + "\\Arquivos\\Balancas.txt";
				// FileOutputStream truncates the file, so the whole list is replaced by the kept
				// lines.
				OutputStream os = new FileOutputStream(fileName);
				try {
					os.write(fileContent.toString().getBytes(ENCODE));
				} finally {
					os.close();
				}
				fileContent = null;
				toReturn = true;
			} catch (IOException e) {
				toReturn = false;
				msgBox = new MessageBox(shell, SWT.ICON_ERROR);
				msgBox.setText("Conversor de Arquivos Urano");
				msgBox.setMessage("Erro ao remover o equipamento!\n" + e.getMessage());
				msgBox.open();
				e.printStackTrace();
			}
		} catch (Exception e) {
			// Covers failures before writing, such as an unreadable or missing list file.
			toReturn = false;
			msgBox = new MessageBox(shell, SWT.ICON_ERROR);
			msgBox.setText("Conversor de Arquivos Urano");
			msgBox.setMessage("Erro ao remover o equipamento!\n" + e.getMessage());
			msgBox.open();
			e.printStackTrace();
		}

		return toReturn;
	}
}
