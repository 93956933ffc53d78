/*
 * Builds and runs a modal print dialog that reads its initial values from a Mozilla print settings
 * object and writes the user's choices back to it. open() creates the shell, and the
 * create*Composite helpers fill the printer, range, copies and frames groups from the settings,
 * storing their widgets in fields. When Print is pressed, updateSettings reads those widgets and
 * pushes each value into the same settings object, stopping at the first failure. open() then runs
 * the event loop until the shell is disposed and returns the code recorded by the Print or Cancel
 * handler.
 */
package org.eclipse.swt.browser.ui;

import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIPrintOptions;
import org.eclipse.swt.internal.mozilla.nsIPrintSettings;
import org.eclipse.swt.internal.mozilla.nsISimpleEnumerator;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.eclipse.swt.internal.mozilla.nsISupportsString;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Widget fields are assigned by the create*Composite helpers during open() and read later by
 * updateSettings, so open() must build the controls before any settings update can run.
 */
public final class PrintDialog extends Dialog {
	private Shell shell;
	private Combo printerCombo;
	private Button allBtn;
	private Button pagesBtn;
	private Button selectionBtn;
	private Text startRange;
	private Text endRange;
	private Text numCopies;
	private Button screenBtn;
	private Button selectedBtn;
	private Button frameBtn;
	/**
	 * Loaded once per dialog instance; each getString call throws MissingResourceException if a
	 * key is absent from the bundle.
	 */
	private ResourceBundle rcBundle = ResourceBundle.getBundle("org.eclipse.swt.browser.ui.dialogs");

	/**
	 * Print Dialog constructor.
	 * @param shell parent shell 
	 * @param style SWT style bits passed on to the dialog
	 */
	 PrintDialog(Shell shell, int style) {
		// Package-private, so only classes in this package can choose the style bits; the title
		// comes from the bundle's "Print" entry.
		super(shell, style);
		setText(rcBundle.getString("Print"));
	}
	/**
	 * Print Dialog constructor.
	 * @param shell parent shell 
	 *  	 
	 * SWT.PRIMARY_MODAL will be used as default SWT style bit.
	 */
	public PrintDialog(Shell shell) {
		this(shell, SWT.PRIMARY_MODAL);
	}

	/**
	 * Displays the Print Dialog and waits till the user exits the dialog.
	 * @param options Mozilla Print Options implementation pointer
	 * @param ps Mozilla Print settings implementation pointer
	 * @return value using which the user can know whether the user pressed OK or pressed CANCEL in the dialog.
	 */
	public int open(nsIPrintOptions options, nsIPrintSettings ps) {
		// A new shell is created on each call, so one instance can be opened again, and the fields
		// then point at the new widgets.
		shell = new Shell(getParent(), SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL | SWT.RESIZE | SWT.CLOSE);
		shell.setText(getText());
		GridLayout layout = new GridLayout();
		// Two columns: Printer and Print Frames span both, while Print Range and Copies sit side
		// by side in the middle row.
		layout.numColumns = 2;
		shell.setLayout(layout);
		//"Printer" group
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		data.horizontalSpan = 2;
		data.grabExcessHorizontalSpace = true;
		Group group = new Group(shell, SWT.NULL);
		group.setLayoutData(data); 
		group.setLayout(new FillLayout());
		group.setText(rcBundle.getString("Printer"));
		createPrinterComposite(options, ps, group);
		
		//"Print Range" group
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		group = new Group(shell, SWT.NULL);
		group.setLayoutData(data); 
		group.setLayout(new FillLayout());
		group.setText(rcBundle.getString("PrintRange"));
		createPrintRangeComposite(ps, group);
		
		//"Copies" group
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		final Group copiesGroup = new Group(shell, SWT.NULL);
		copiesGroup.setLayoutData(data); 
		copiesGroup.setLayout(new FillLayout());
		copiesGroup.setText(rcBundle.getString("Copies"));
		createCopiesComposite(ps, copiesGroup);		
		
		//"Print Frames" group
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		data.horizontalSpan = 2;
		data.grabExcessHorizontalSpace = true;
		group = new Group(shell, SWT.NULL);
		group.setLayoutData(data); 
		group.setLayout(new FillLayout());
		group.setText(rcBundle.getString("PrintFrames"));
		createPrintFramesComposite(ps, group);
		
		// The button row spans both columns and is right-aligned, with equal-width Print and
		// Cancel buttons.
		data = new GridData();
		data.horizontalSpan = 2;
		data.horizontalAlignment = GridData.END;
		final Composite composite = new Composite(shell, SWT.NONE);
		composite.setLayoutData(data);
		layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth=0;
		layout.makeColumnsEqualWidth = true;
		composite.setLayout(layout);

		//Add Print button
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		Button button = new Button(composite, SWT.PUSH);
		button.setLayoutData(data);
		button.setText(rcBundle.getString("Print"));
		// A one-element array serves as a mutable holder because the anonymous listeners can
		// capture only final locals; the abort code is the result when no Print press has
		// succeeded.
		final int[] rc = new int[1];
		rc[0] = 0x80004004; // NS_ERROR_ABORT
		button.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event) {
				// If any setting fails, updateSettings shows an error and the shell stays open so
				// the user can correct the fields and press Print again.
				rc[0] = PrintDialog.this.updateSettings(ps);
				if (XPCOM.NS_OK == rc[0]) //success case close the dialog report the OK to the application
					shell.dispose();	//otherwise dont dispose the dialog the user can change the settings again			
			}
		});

		//Add Cancel button
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button = new Button(composite, SWT.PUSH);
		button.setLayoutData(data);
		button.setText(rcBundle.getString("cmdCancel"));
		button.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event) {
			// Cancel always records the abort code, overwriting a failure code from an earlier
			// Print press.
			rc[0] = 0x80004004; // NS_ERROR_ABORT
				shell.dispose();				
			}
		});

		// The packed size is captured as the minimum, and the shell is placed a sixth of the way
		// into the parent; for a parent at x=100 with width 600, x becomes 200.
		shell.pack();
		final Point minimumSize = shell.getSize(); 
		Rectangle parentRect = shell.getParent().getBounds();
		Rectangle rect = shell.getBounds();
		rect.x = parentRect.x + parentRect.width/6;
		rect.y = parentRect.y + parentRect.height/6;
		shell.setBounds(rect);
		// Resizing below the packed size snaps each too-small dimension back to the minimum while
		// keeping the larger one the user chose.
		shell.addControlListener(new ControlAdapter(){
			public void controlResized(ControlEvent e) {
				Point size = shell.getSize();
				if (size.x < minimumSize.x || size.y < minimumSize.y)
					shell.setSize(Math.max(size.x, minimumSize.x), Math.max(size.y, minimumSize.y));
			}
		});
		shell.open();

		// Blocks here, pumping events, until Print succeeds or Cancel or the close box disposes
		// the shell.
		Display display = getParent().getDisplay();
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		return rc[0];
	}

	/**
	 * Builds the printer group and fills the combo from the available printers, choosing the entry
	 * that matches the settings' printer name.
	 */
	private void createPrinterComposite(final nsIPrintOptions options, final nsIPrintSettings ps, Composite group) {
		//Printer Information
		Composite composite = new Composite(group, SWT.NONE);
		composite.setLayout(new GridLayout());

		GridData data = new GridData();
		Composite printToComposite = new Composite(composite, SWT.NONE);
		printToComposite.setLayoutData(data);
		RowLayout rowLayout = new RowLayout();
		rowLayout.type = SWT.HORIZONTAL;
		printToComposite.setLayout(rowLayout);

		Label label = new Label(printToComposite, SWT.NONE);
		label.setText(rcBundle.getString("PrintTo"));
		Button btn = new Button(printToComposite, SWT.RADIO);
		btn.setText(rcBundle.getString("Printer"));
		// This radio button is the only one in its row, is preselected, and is not stored or read
		// later.
		btn.setSelection(true);

		//printer combo box
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		composite = new Composite(composite, SWT.NONE);
		composite.setLayoutData(data);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		composite.setLayout(layout);

		data = new GridData();
		data.horizontalAlignment = GridData.END;
		label = new Label(composite, SWT.NONE);
		label.setText(rcBundle.getString("Printer1"));
		label.setLayoutData(data);

		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		printerCombo= new Combo(composite, SWT.READ_ONLY | SWT.DROP_DOWN);
		printerCombo.setLayoutData(data);

		//fill combo with printers information
		// get the default printer name from printsettings
		String defaultPrinter = null;
		int[] aPrinter = new int[1];
		// The printer name is a native UTF-16 string; its length in characters is measured and it
		// is copied as two bytes per character.
		if (XPCOM.NS_OK == ps.GetPrinterName(aPrinter) && 0 != aPrinter[0]){
			int len = XPCOM.strlen_PRUnichar(aPrinter[0]);
			char[] chars = new char[len];
			XPCOM.memmove(chars, aPrinter[0], len*2);
			String p = new String(chars);
			// Frees the native string after it is copied, so the Java String no longer depends on
			// it.
			XPCOM.PR_Free(aPrinter[0]);
			defaultPrinter = p.trim();
		}
		//get the availabel printer information
		int printerIndex = -1;
		// Reset before reuse so a zero left by a failed call is detected rather than a stale
		// pointer.
		aPrinter[0] = 0;
		if (XPCOM.NS_OK == options.AvailablePrinters(aPrinter) && 0 != aPrinter[0]){
			nsISimpleEnumerator printersEnumerator = new nsISimpleEnumerator(aPrinter[0]);
			boolean[] bool = new boolean[1];
			bool[0] = false;
			int rc = printersEnumerator.HasMoreElements(bool);
			// Counts only entries actually added to the combo, so it stays equal to the combo
			// index of the next printer.
			int i = 0;
			while (XPCOM.NS_OK == rc && bool[0]){
				aPrinter[0] = 0;
				if (XPCOM.NS_OK == printersEnumerator.GetNext(aPrinter) && 0 != aPrinter[0]) {
					nsISupports supports = new nsISupports(aPrinter[0]);
					aPrinter[0] = 0;
					// The enumerator returns generic objects; each is queried for the string
					// interface and the original reference is released right after.
					int result = supports.QueryInterface(nsISupportsString.NS_ISUPPORTSSTRING_IID, aPrinter);
					supports.Release();
					if (XPCOM.NS_OK == result && 0 != aPrinter[0]) {
						nsISupportsString str = new nsISupportsString(aPrinter[0]);
						aPrinter[0] = 0;
						if (XPCOM.NS_OK == str.ToString(aPrinter) && 0 != aPrinter[0]){
							int len = XPCOM.strlen_PRUnichar(aPrinter[0]);
							char[] chars = new char[len];
							XPCOM.memmove(chars, aPrinter[0], len*2);
							String p = new String(chars);
							XPCOM.PR_Free(aPrinter[0]);
							p = p.trim();
							printerCombo.add(p);
							// With no printer name in the settings, the first listed printer whose
							// name the settings accept becomes the default; later entries are then
							// matched against it.
							if (null == defaultPrinter) {
								char[] chrPf = p.toCharArray(); 
								// The extra slot stays zero because Java zero-fills arrays, giving
								// the native side a terminated string; "HP" becomes three chars
								// with a trailing zero.
								char[] chrPd = new char[p.length()  + 1];
								System.arraycopy(chrPf , 0, chrPd, 0, chrPf.length);
								if (XPCOM.NS_OK == ps.SetPrinterName(chrPd)){									
									defaultPrinter = p;
									printerIndex = i;
								}								
							} else if (defaultPrinter.equalsIgnoreCase(p)){
								printerIndex = i;
							}
							i++;
						}
						str.Release();
					}
				}
				rc = printersEnumerator.HasMoreElements(bool);				
			}//while availablePrinters.HasMoreElements
			// Released only when the enumerator was obtained; each string object is released
			// inside the loop.
			printersEnumerator.Release();
		}
		if (printerIndex>=0) //Default printer initially would be first printer
			printerCombo.select(printerIndex);

		//Preferences button  
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		btn = new Button(composite, SWT.PUSH);
		btn.setText(rcBundle.getString("Preferences"));
		btn.setLayoutData(data);
		btn.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event) {
				// The preferences dialog gets the same settings object, so its changes are there
				// when updateSettings runs.
				new PrinterPrefsDialog(shell).open(ps);			
			}
		});
	}
	
	/**
	 * Five columns hold the "Pages" radio, the from label and field, and the to label and field in
	 * one row, while the All and Selection radios each span the whole row.
	 */
	private void createPrintRangeComposite(nsIPrintSettings settings, Composite group) {
		Composite composite = new Composite(group, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 5;		
		composite.setLayout(layout);

		//All Radio button 
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		data.horizontalSpan = 5;
		data.grabExcessHorizontalSpace = true;		
		allBtn = new Button(composite, SWT.RADIO);
		allBtn.setLayoutData(data);
		allBtn.setText(rcBundle.getString("AllPages"));

		//Pages radio button
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		pagesBtn = new Button(composite, SWT.RADIO);
		pagesBtn.setLayoutData(data);
		pagesBtn.setText(rcBundle.getString("Pages"));

		data = new GridData();
		Label label = new Label(composite, SWT.NULL);
		label.setText(rcBundle.getString("from"));
		label.setLayoutData(data);

		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		startRange = new Text(composite, SWT.BORDER);
		// The width hint is taken from the empty field's default size, before its text is set, so
		// it does not grow with the loaded value.
		data.widthHint = startRange.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
		startRange.setLayoutData(data);

		int[] start = new int[1];
		if (XPCOM.NS_OK == settings.GetStartPageRange(start))
			startRange.setText(Integer.toString(start[0]));
		//get starting page range value from print options/settings
		data = new GridData();
		label = new Label(composite, SWT.NULL);
		label.setText(rcBundle.getString("to"));
		label.setLayoutData(data);

		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		endRange = new Text(composite, SWT.BORDER);
		data.widthHint = endRange.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
		endRange.setLayoutData(data);
		
		// Reuses the array for the end page; the reset keeps a failed read from leaving the start
		// value behind.
		start[0] = 0;
		if (XPCOM.NS_OK == settings.GetEndPageRange(start))
			endRange.setText(Integer.toString(start[0]));
		
		//get end page range value from print options/settings

		//Selection radio button
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;		
		data.horizontalSpan = 5;
		data.grabExcessHorizontalSpace = true;		
		selectionBtn= new Button(composite, SWT.RADIO);
		selectionBtn.setLayoutData(data);
		selectionBtn.setText(rcBundle.getString("Selection"));

		// 0 = all pages, 1 = specified page range, 2 = selection
		short[] flags = new short[1];
		// Any other range value, or a failed read, leaves none of the three range radios selected.
		if (XPCOM.NS_OK == settings.GetPrintRange(flags)) {
			if (flags[0] == 0) {
				allBtn.setSelection(true);
			} else if (flags[0] == 1) {
				pagesBtn.setSelection(true);
			} else if (flags[0] == 2) {
				selectionBtn.setSelection(true);
			}
		}
	}

	/**
	 * Values 1, 2 and 3 select the first, second and third radio; any other value or a failed read
	 * leaves none selected.
	 */
	private void createPrintFramesComposite(nsIPrintSettings settings, Composite group) {
		Composite composite = new Composite(group, SWT.NONE);
		composite.setLayout(new GridLayout());

		screenBtn = new Button(composite, SWT.RADIO);
		screenBtn.setText(rcBundle.getString("Str1"));
		selectedBtn = new Button(composite, SWT.RADIO);
		selectedBtn.setText(rcBundle.getString("Str2"));
		frameBtn = new Button(composite, SWT.RADIO);
		frameBtn.setText(rcBundle.getString("Str3"));
		
		short[] flag = new short[1];
		if (XPCOM.NS_OK == settings.GetPrintFrameType(flag)){
			if (flag[0] == 1) {
				screenBtn.setSelection(true);
			} else if (flag[0] == 2) {
				selectedBtn.setSelection(true);
			} else if (flag[0] == 3) {
				frameBtn.setSelection(true);
			}		
		}
	}
	
	/**
	 * The copies field is filled only when the read succeeds; otherwise it starts empty.
	 */
	private void createCopiesComposite(nsIPrintSettings settings, Composite group) {
		Composite composite = new Composite(group, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);

		GridData data = new GridData();
		Label label = new Label(composite, SWT.NULL);
		label.setText(rcBundle.getString("Numberofcopies"));
		label.setLayoutData(data);

		data = new GridData();
		numCopies = new Text(composite, SWT.BORDER);
		data.widthHint = numCopies.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
		numCopies.setLayoutData(data);
		int[] copies = new int[1];
		if (XPCOM.NS_OK == settings.GetNumCopies(copies))
			numCopies.setText(Integer.toString(copies[0]));
	}

	/**
	 * Writes the dialog's fields into the settings in order: printer, range type, page range,
	 * copies, frame type. Each failure shows its message and returns at once, so later settings
	 * are left as they were.
	 */
	private int updateSettings(nsIPrintSettings settings) {
		int rc = XPCOM.NS_OK;		
		//Set Printer selection
		if (printerCombo.getSelectionIndex() < 0){
			showErrorMsg(rcBundle.getString("Msg2"));
			return XPCOM.NS_ERROR_FAILURE;
		}
		String printer = printerCombo.getItem(printerCombo.getSelectionIndex());
		char[] chrPrt = printer.toCharArray();
		// Same zero-terminated copy as in the printer list: "LPT" becomes four chars ending in
		// zero.
		char[] chrPrin = new char[chrPrt.length + 1];
		System.arraycopy(chrPrt , 0, chrPrin, 0, chrPrt.length);
		rc = settings.SetPrinterName(chrPrin);
		if (rc != XPCOM.NS_OK){
			showErrorMsg(rcBundle.getString("Msg2"));
			return rc;
		}	
		
		//Set print range type
		if (allBtn.getSelection()){
			rc = settings.SetPrintRange((short) 0);
		} else if (pagesBtn.getSelection()){
			rc = settings.SetPrintRange((short) 1);
		} else if (selectionBtn.getSelection()){
			rc = settings.SetPrintRange((short) 2);
		}
		if (rc != XPCOM.NS_OK){
			showErrorMsg(rcBundle.getString("Msg4"));
			return rc;
		}		

		//sets the start and end range 
		try {		
			// Empty or blank text is sent as 0; text like "abc" or "1.5" makes parseInt throw and
			// ends in the Msg7 error.
			String start = startRange.getText().trim();
			if (start.length() > 0)
				rc = settings.SetStartPageRange(Integer.parseInt(start));
			else
				rc = settings.SetStartPageRange(0);
			if (rc != XPCOM.NS_OK){
				showErrorMsg(rcBundle.getString("Msg5"));
				return rc;
			}
			
			String end = endRange.getText().trim();
			if (end.length() > 0)			
				rc = settings.SetEndPageRange(Integer.parseInt(end));
			else
				rc = settings.SetEndPageRange(0);
			if (rc != XPCOM.NS_OK){
				showErrorMsg(rcBundle.getString("Msg6"));
				return rc;
			}
		} catch (NumberFormatException e) {
			showErrorMsg(rcBundle.getString("Msg7"));
			return XPCOM.NS_ERROR_FAILURE;
		}

		
		// The copies count is checked separately so a bad value gets its own message; blank
		// becomes 0, and negative numbers parse and are passed on unchanged.
		try {
			
			//Set number of copies			
			String val = numCopies.getText().trim();				
			if (val.length() > 0)
				rc = settings.SetNumCopies(Integer.parseInt(val));
			else
				rc = settings.SetNumCopies(0);
			if (rc != XPCOM.NS_OK){
				showErrorMsg(rcBundle.getString("Msg8"));
				return rc;
			}
		} catch (NumberFormatException e) {
			showErrorMsg(rcBundle.getString("Msg9"));
			return XPCOM.NS_ERROR_FAILURE;
		}
		
		//set print frame information on printsettings
		if (screenBtn.getSelection()){
			rc = settings.SetPrintFrameType((short) 1);
		} else if (selectedBtn.getSelection()){
			rc = settings.SetPrintFrameType((short) 2);
		} else if (frameBtn.getSelection()){
			rc = settings.SetPrintFrameType((short) 3);
		}
		if (rc != XPCOM.NS_OK){
			showErrorMsg(rcBundle.getString("Msg10"));
			return rc;
		}
		return rc;
	}
	
	/**
	 * Shows a modal error box titled with the dialog text over the print shell; it returns only
	 * after the user dismisses it.
	 */
	private void showErrorMsg(String msg){
		MessageBox dlg = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK | SWT.APPLICATION_MODAL );
        dlg.setText(getText());
        dlg.setMessage(msg);
        dlg.setText(getText());
        dlg.open();       
	}
}
