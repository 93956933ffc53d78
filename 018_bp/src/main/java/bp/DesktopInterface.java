/*
 * Builds a desktop window in which a browser page and a Swing table hold the same list of points,
 * each with an order number, latitude and longitude. The table model is the single shared store:
 * buttons, menu items and two JavaScript-callable functions add, insert, delete, load, save or
 * send its rows. After most edits the handlers renumber column 0 to 1..n and redraw the page by
 * calling deleteMarkers with the row count, then update once per row in model order. Saving and
 * sending to a serial port both emit one line, START, then order, latitude and longitude for each
 * row, then END; opening a file reads that format back.
 */
package bp;

import java.awt.Dialog;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import jssc.SerialPort;
import jssc.SerialPortException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import swing2swt.layout.BorderLayout;

/**
 * Keeps the table as a field so the anonymous listeners and the inner browser-function classes all
 * reach the same model.
 */
public class DesktopInterface {


	String comport;
	Double lati, lngi;
	/**
	 * Columns are fixed at index 0 for order, 1 for latitude and 2 for longitude, and every
	 * handler indexes them by those numbers.
	 */
	private JTable table;
	private Text txtZemDlzka;
	private Text txtPoradie;
	private Text txtZemSirka;
	private Text txtSriovPort;
	private Text txtBaudRate;

	
	
	/**
	 * Builds the UI and blocks in the SWT event loop inside start until the window closes.
	 */
	public static void main(String[] args) throws IOException {
		DesktopInterface desktopInterface = new DesktopInterface();
		desktopInterface.start();
	}

	/**
	 * Row values are concatenated into JavaScript source, so only a Java double literal or NaN
	 * ever reaches the script. For example, " 48.1 " gives "48.1", the Integer 5 gives "5.0", and
	 * "abc" or null (which becomes the text "null") gives "NaN".
	 */
	private static String jsNumber(Object value) {
		try {
			return Double.toString(Double.parseDouble(String.valueOf(value).trim()));
		} catch (NumberFormatException e) {
			return "NaN";
		}
	}

	/**
	 * Any failure to open the connection, of any exception type, yields false. It runs on the
	 * calling thread, so the open-file handler waits for it before redrawing.
	 */
	public static boolean connectivity() {
		try {
		final URL url = new URL("http://www.google.com/");
		final URLConnection conn = url.openConnection();
		conn.connect();
		return true;
		} catch (Exception e) {
		return false;
		}
	}
	
	

	/**
	 * Creates the display and shell, wires all widgets and listeners, then runs the dispatch loop
	 * until the shell is disposed.
	 */
	private void start() throws UnknownHostException {
		Display display = new Display();
		Shell Window = new Shell(display);
		Window.setText("");
		Window.setImage(null);
		Window.setSize(792, 575);
		Window.setLayout(new BorderLayout(0, 0));
		
		Browser browser = new Browser(Window, SWT.NONE);
		browser.setTouchEnabled(true);
		browser.setLayoutData("Center");

		// Both functions are created before the page URL is set, so the page's script can call
		// them by these two names.
		CustomFunction f = new CustomFunction(browser, "theJavaFunction", Window);
		DeleteFunction g = new DeleteFunction(browser, "theDeleteFunction", Window);
		// The relative path is resolved against the process working directory, not the class
		// location.
		File f1 = new File("src/index.html");
		browser.setUrl(f1.getAbsolutePath());
		
		Window.open();
		
		Composite composite = new Composite(Window, SWT.BORDER);
		composite.setLayoutData("West");
		GridLayout gl_composite = new GridLayout(1, false);
		composite.setLayout(gl_composite);
		
		// SWT.EMBEDDED is what lets SWT_AWT.new_Frame host the Swing scroll pane and table inside
		// this composite.
		Composite compositeTable = new Composite(composite, SWT.EMBEDDED);
		GridData gd_compositeTable = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_compositeTable.heightHint = 259;
		compositeTable.setLayoutData(gd_compositeTable);
		
		
		Frame frame = SWT_AWT.new_Frame(compositeTable);
		frame.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
		
		JScrollPane scrollPane = new JScrollPane();
		frame.add(scrollPane, "Center");
		
		table = new JTable();
		// With single selection and a row sorter enabled, sorting changes only the view;
		// renumbering and redraws below walk model rows, so the drawing order follows the model.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setModel(new DefaultTableModel(
			new Object[][] {
			},
			new String[] {
				"Poradie", "Zem. šírka", "Zem. dĺžka"
			}
		));
		scrollPane.setViewportView(table);
		table.setAutoCreateRowSorter(true);
		
		Composite compositeButtons = new Composite(composite, SWT.NONE);
		GridData gd_compositeButtons = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_compositeButtons.widthHint = 230;
		compositeButtons.setLayoutData(gd_compositeButtons);
		compositeButtons.setLayout(new RowLayout(SWT.HORIZONTAL));
		
		Button btnAktualizovatTab = new Button(compositeButtons, SWT.NONE);
		btnAktualizovatTab.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Renumbers the order column 1..n to match the model row positions, the order the route is drawn in.
				for (int i = 0; i < table.getRowCount(); i++) {
				    table.getModel().setValueAt(i+1, i, 0);
				    
				}
				// Clears the page with the current row count, then replays every row so the
				// markers match the renumbered model.
				browser.evaluate("deleteMarkers(+" + table.getRowCount() + ");");
				DefaultTableModel model = (DefaultTableModel) table.getModel(); 
				int numRows = model.getRowCount();
				for (int j=0; j<numRows; j++) {
					browser.evaluate("update(" + jsNumber(model.getValueAt(j, 1)) + "," + jsNumber(model.getValueAt(j, 2)) +");");
				}
			}
		});
		btnAktualizovatTab.setText("Aktualizovať tab.");
		
		Button btnVymazatVsetko = new Button(compositeButtons, SWT.NONE);
		btnVymazatVsetko.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Markers are cleared while the old row count is still known. Rows are then
				// removed from the last index down, so no removal shifts a row that is still to be
				// removed.
				browser.evaluate("deleteMarkers(+" + table.getRowCount() + ");");
				DefaultTableModel model = (DefaultTableModel) table.getModel();
				int numRows = model.getRowCount();
				for (int i= numRows - 1; i >= 0; i--) {
				    model.removeRow(i);
				}
				
			}
		});
		btnVymazatVsetko.setText("Vymazať všetko");
		
		Composite compositeVlozenie = new Composite(composite, SWT.NONE);
		compositeVlozenie.setLayout(new FormLayout());
		GridData gd_compositeVlozenie = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_compositeVlozenie.heightHint = 86;
		gd_compositeVlozenie.widthHint = 217;
		compositeVlozenie.setLayoutData(gd_compositeVlozenie);
		
		Group grpVloenie = new Group(compositeVlozenie, SWT.NONE);
		FormData fd_grpVloenie = new FormData();
		fd_grpVloenie.bottom = new FormAttachment(0, 82);
		fd_grpVloenie.right = new FormAttachment(0, 217);
		fd_grpVloenie.top = new FormAttachment(0, 3);
		fd_grpVloenie.left = new FormAttachment(0);
		grpVloenie.setLayoutData(fd_grpVloenie);
		grpVloenie.setText("Vloženie GPS Súradnice");
		grpVloenie.setLayout(new GridLayout(3, false));
		
		txtPoradie = new Text(grpVloenie, SWT.BORDER);
		txtPoradie.setToolTipText("Poradie");
		GridData gd_txtPoradie = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtPoradie.widthHint = 35;
		txtPoradie.setLayoutData(gd_txtPoradie);
		
		txtZemSirka = new Text(grpVloenie, SWT.BORDER);
		txtZemSirka.setToolTipText("Zem. šírka");
		GridData gd_txtZemSirka = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtZemSirka.widthHint = 55;
		txtZemSirka.setLayoutData(gd_txtZemSirka);
		
		txtZemDlzka = new Text(grpVloenie, SWT.BORDER);
		txtZemDlzka.setToolTipText("Zem. dĺžka");
		GridData gd_txtZemDlzka = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtZemDlzka.widthHint = 55;
		txtZemDlzka.setLayoutData(gd_txtZemDlzka);
		
		Button btnVlozit = new Button(grpVloenie, SWT.NONE);
		btnVlozit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				DefaultTableModel model = (DefaultTableModel) table.getModel();
				// Non-numeric input is ignored here, before the table is touched.
				int index;
				try {
					index = Integer.parseInt(txtPoradie.getText())-1;
				} catch (NumberFormatException ex) {
					return;
				}
				// Clamps the 1-based position into the valid insert range. With 3 rows, "10" gives
				// index 9 and is clamped to 3, an append, while "0" gives -1 and becomes 0, a
				// prepend.
				if (index < 0) index = 0;
				if (index >model.getRowCount()) index = model.getRowCount();
				model.insertRow(index, new Object[]{Integer.parseInt(txtPoradie.getText()), Double.parseDouble(txtZemSirka.getText()), Double.parseDouble(txtZemDlzka.getText())});
				// The order value typed into the field is overwritten here, so column 0 always
				// ends up as the row's 1-based model position.
				for (int i = 0; i < table.getRowCount(); i++) {
				    model.setValueAt(i+1, i, 0);
				    
				}
				browser.evaluate("deleteMarkers(+" + table.getRowCount() + ");");
				
				int numRows = model.getRowCount();
				for (int i=0; i<numRows; i++) {
					browser.evaluate("update(" + jsNumber(model.getValueAt(i, 1)) + "," + jsNumber(model.getValueAt(i, 2)) +");");
				}
			}
		});
		btnVlozit.setText("Vložiť");
		
		Label label = new Label(grpVloenie, SWT.NONE);
		
		Label label_1 = new Label(grpVloenie, SWT.NONE);
		
		Composite compositeSerial = new Composite(composite, SWT.NONE);
		compositeSerial.setLayout(new FormLayout());
		GridData gd_compositeSerial = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_compositeSerial.heightHint = 86;
		gd_compositeSerial.widthHint = 217;
		compositeSerial.setLayoutData(gd_compositeSerial);
		
		Group grpSerial = new Group(compositeSerial, SWT.NONE);
		FormData fd_grpSerial = new FormData();
		fd_grpSerial.bottom = new FormAttachment(0, 85);
		fd_grpSerial.right = new FormAttachment(0, 217);
		fd_grpSerial.top = new FormAttachment(0, 3);
		fd_grpSerial.left = new FormAttachment(0);
		grpSerial.setLayoutData(fd_grpSerial);
		grpSerial.setText("Odoslanie na sériový port");
		grpSerial.setLayout(new GridLayout(2, false));
		
		txtSriovPort = new Text(grpSerial, SWT.BORDER);
		txtSriovPort.setToolTipText("Sériový port");
		GridData gd_txtSriovPort = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtSriovPort.widthHint = 130;
		txtSriovPort.setLayoutData(gd_txtSriovPort);
		
		txtBaudRate = new Text(grpSerial, SWT.BORDER);
		txtBaudRate.setToolTipText("Baud rate");
		txtBaudRate.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Button btnOdoslat = new Button(grpSerial, SWT.NONE);
		btnOdoslat.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				DefaultTableModel model = (DefaultTableModel) table.getModel();
				// With rows (1, 48.1, 17.1) and (2, 48.2, 17.2) the payload is
				// START,1,48.1,17.1,2,48.2,17.2,END; an empty table sends START,END.
				String suradnice = "START";
				for(int i = 0; i<model.getRowCount(); i++)
					suradnice += "," + model.getValueAt(i, 0) + "," + model.getValueAt(i, 1) + "," + model.getValueAt(i, 2);
				suradnice += ",END";
				SerialPort serialPort = new SerialPort(txtSriovPort.getText());
				try {
					serialPort.openPort();
					// Uses 8 data bits, 1 stop bit and no parity. A non-numeric baud rate throws
					// after the port is open and is caught below.
					serialPort.setParams(Integer.parseInt(txtBaudRate.getText()), SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
					// String.getBytes uses the platform default charset.
					serialPort.writeBytes(suradnice.getBytes());
					serialPort.closePort();
				} catch (SerialPortException ex) {
					System.out.println(ex);
				} catch (NumberFormatException ex) {
					System.out.println(ex);
				} finally {
					// Closes the port only if an exception left it open; on success closePort has
					// already run and isOpened is false.
					if (serialPort.isOpened()) {
						try {
							serialPort.closePort();
						} catch (SerialPortException ex) {
							System.out.println(ex);
						}
					}
				}
				
			}
		});
		btnOdoslat.setText("Odoslať");
		
		Label label_2 = new Label(grpSerial, SWT.NONE);

		Menu menu = new Menu(Window, SWT.BAR);
		Window.setMenuBar(menu);
		
		MenuItem mntmSubor = new MenuItem(menu, SWT.CASCADE);
		mntmSubor.setText("Súbor");
		
		Menu menuSubor = new Menu(mntmSubor);
		mntmSubor.setMenu(menuSubor);
		
		MenuItem mntmOtvoritSubor = new MenuItem(menuSubor, SWT.NONE);
		mntmOtvoritSubor.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				FileDialog dialog = new FileDialog(Window, SWT.OPEN);
				// Offers .txt first and any file as a fallback; the dialog starts in the given
				// folder.
				dialog.setFilterExtensions(new String[] { "*.txt", "*.*" });
				dialog.setFilterPath("c:\\temp");
				String result = dialog.open();

				if (result != null) {
					BufferedReader br = null;
					try {
						String line;

						br = new BufferedReader(new FileReader(result));
						DefaultTableModel model = (DefaultTableModel) table.getModel();
						
						while ((line = br.readLine()) != null) {
							// Each line is split on commas. Index 0, the START token, is skipped,
							// and the loop steps by 3 while i stays below the last index, so the
							// END token is never read. For START,1,48.1,17.1,END the length is 5,
							// i=1 adds one row and i=4 stops.
							String[] entry = line.split(",");
							for (int i = 1; i < entry.length - 1; i+=	3) {
								// Values are stored as the raw strings from the file, which is why
								// the redraw passes them through jsNumber. Loaded rows are
								// appended after any rows already in the table.
								model.addRow(new Object[] {entry[i],entry[i + 1],entry[i + 2]});
							}
						}
						// Discards the order numbers read from the file and numbers all rows, old
						// and new, by their position.
						for (int i = 0; i < table.getRowCount(); i++) {
						    model.setValueAt(i+1, i, 0);
						    
						}
					// The page is redrawn only when the connectivity check succeeds; the table is
					// filled either way.
					if (connectivity()) {	
						browser.evaluate("deleteMarkers(+" + table.getRowCount() + ");");
					
						int numRows = model.getRowCount();
						for (int j=0; j<numRows; j++) {
							browser.evaluate("update(" + jsNumber(model.getValueAt(j, 1)) + "," + jsNumber(model.getValueAt(j, 2)) +");");
						}
					}
					
					
					} catch (FileNotFoundException fnfe) {
						fnfe.printStackTrace();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					} finally {
						if (br != null) {
							try {
								br.close();
							} catch (IOException ioe) {
								ioe.printStackTrace();
							}
						}
					}

				}
			    
			}
		});
		mntmOtvoritSubor.setText("Otvoriť súbor");
		
		MenuItem mntmUlozenieDoSuboru = new MenuItem(menuSubor, SWT.NONE);
		mntmUlozenieDoSuboru.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(Window, SWT.SAVE);
				dialog.setFilterExtensions(new String[] { "*.txt" });
				dialog.setFilterPath("c:\\temp");
				String file = dialog.open();

			    if (file != null) {
			      try {
			        // Writes the same single-line START ... END format used for the serial port,
			        // so the open menu item can read the file back.
			        PrintWriter writer = new PrintWriter(file);
			        
			        DefaultTableModel model = (DefaultTableModel) table.getModel();
			        String suradnice = "START";
			        for(int i = 0; i<model.getRowCount(); i++)
			        	suradnice += "," + model.getValueAt(i, 0) + "," + model.getValueAt(i, 1) + "," + model.getValueAt(i, 2);
			        suradnice += ",END";
			        // close also flushes, so the line reaches the file only after this call.
			        writer.println(suradnice);
			        writer.close();

			      } catch (FileNotFoundException fnfe) {
			        fnfe.printStackTrace();
			      }
			    }
				
			}
		});
		mntmUlozenieDoSuboru.setText("Uloženie do súboru");

		// Standard SWT loop: dispatch pending events and sleep when none are queued, until the
		// shell is closed.
		while (!Window.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	// Obsluha JS mapy
	class CustomFunction extends BrowserFunction { // Ziskane suradnice z kliku do JS mapy

		Shell shell;

		CustomFunction(Browser browser, String name, Shell shell) {
			super(browser, name);
			this.shell = shell;
		}

		public Object function(Object[] arguments) {
			// JavaScript numbers arrive as Double, so these casts unbox them; a non-numeric
			// argument would fail here.
			double lat = (double) arguments[0];
			double lng = (double) arguments[1];// Normalizacia dlzky do rozsahu 0 - 360
			// Examples: -10 gives -10 - 360*floor(-10/360) = -10 + 360 = 350, and 370 gives 370 -
			// 360 = 10.
			lng = lng - 360 * Math.floor(lng / 360);
			DefaultTableModel model = (DefaultTableModel) table.getModel();
			model.addRow(new Object[] { new Integer(model.getRowCount()+1), lat, lng });

			return null;
		}

	}
	
	/**
	 * Called from the page's script with a 0-based model row index. It removes that row and
	 * renumbers the rest so column 0 stays 1..n.
	 */
	class DeleteFunction extends BrowserFunction { // Odstranenie bodu z tabulky podla indexu z JS mapy

		Shell shell;

		DeleteFunction(Browser browser, String name, Shell shell) {
			super(browser, name);
			this.shell = shell;
		}

		public Object function(Object[] arguments) {
			Double id = (Double) arguments[0];
			DefaultTableModel model = (DefaultTableModel) table.getModel();
			// The JavaScript number is truncated by intValue to a row index; removeRow throws if
			// it lies outside 0..rowCount-1.
			model.removeRow(id.intValue());
			// Without this pass the rows after the removed one would keep numbers one too high.
			for (int i = 0; i < model.getRowCount(); i++) {
			    model.setValueAt(i+1, i, 0);
			}
			return null;
		}

	}


		
}
