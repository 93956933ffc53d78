/*
 * Builds and runs a modal SWT print dialog whose controls are filled from a Mozilla
 * nsIPrintSettings object; pressing Print writes the user's choices back into that same object.
 * open lays out four groups through the create helpers, which keep their widgets in fields and
 * seed them from the settings; updateSettings later reads those fields, so it can run only after
 * open has built them. open runs its own event loop until the shell is disposed and then returns
 * the result code set by the Print or Cancel listener. The printer list comes from an
 * nsIPrintOptions enumerator of nsISupportsString items, each copied into a Java string and
 * released.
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
 * This class provides a print dialog that lets the user choose the
 * printer, the print range, the number of copies and how frames are
 * printed, and writes the choices into Mozilla print settings.
 */
public final class PrintDialog extends Dialog {

	/**
	 * Created in open and shared by the button listeners, the resize listener, the preferences
	 * button and showErrorMsg, which uses it as the parent of its message boxes.
	 */
	Shell shell;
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
	 * Every visible string is looked up by key in this bundle; ResourceBundle.getString throws
	 * MissingResourceException for an absent key, which would abort building the dialog.
	 */
	private ResourceBundle rcBundle = ResourceBundle.getBundle("org.eclipse.swt.browser.ui.dialogs");//$NON-NLS-1$
	
/**
 * The title comes from the same "Print" key as the Print button; open copies it onto the shell and
 * showErrorMsg onto each message box.
 */
PrintDialog (Shell parent, int style) {
	super (parent, style);
	 setText (rcBundle.getString("Print"));//$NON-NLS-1$
}
	
/**
 * Constructs a <code>PrintDialog</code> with the given parent shell.
 *
 * @param parent The parent <code>Shell</code> for the <code>PrintDialog</code>
 */	
public PrintDialog (Shell parent) {
	// Dialog keeps this style, but open does not read it and always builds its shell as
	// application-modal.
	this (parent, SWT.PRIMARY_MODAL);
}	
	
/**
 * Blocks the caller until the dialog closes, with options used only to list printers and settings
 * both read for defaults and written on Print; returns 0 after a successful Print, the abort code
 * after Cancel, or whatever rc held when the shell was closed another way.
 */
public int open(final nsIPrintOptions options, final nsIPrintSettings settings) {
	
	shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.RESIZE);
	shell.setText(getText());
	
	// The printer, frames and button rows span both columns, so the range and copies groups share
	// the middle row side by side.
	GridLayout rootLayout = new GridLayout();
	rootLayout.numColumns = 2;
	shell.setLayout(rootLayout);
	
	GridData gData = new GridData();
	gData.horizontalAlignment = GridData.FILL;
	gData.verticalAlignment = GridData.FILL;
	gData.horizontalSpan = 2;
	gData.grabExcessHorizontalSpace = true;
	Group printerGroup = new Group(shell, SWT.NONE);
	printerGroup.setLayoutData(gData);
	printerGroup.setLayout(new FillLayout());
	printerGroup.setText(rcBundle.getString("Printer"));//$NON-NLS-1$
	createPrinterComposite(options, settings, printerGroup);
	
	gData = new GridData();
	gData.horizontalAlignment = GridData.FILL;
	gData.verticalAlignment = GridData.FILL;
	gData.grabExcessHorizontalSpace = true;
	Group printRangeGroup = new Group(shell, SWT.NONE);
	printRangeGroup.setLayoutData(gData);
	printRangeGroup.setLayout(new FillLayout());
	printRangeGroup.setText(rcBundle.getString("PrintRange"));//$NON-NLS-1$
	createPrintRangeComposite(settings, printRangeGroup);
	
	gData = new GridData();
	gData.horizontalAlignment = GridData.FILL;
	gData.verticalAlignment = GridData.FILL;
	Group copiesGrp = new Group(shell, SWT.NONE);
	copiesGrp.setLayoutData(gData);
	copiesGrp.setLayout(new FillLayout());
	copiesGrp.setText(rcBundle.getString("Copies"));
	createCopiesComposite(settings, copiesGrp);

	gData = new GridData();
	gData.horizontalAlignment = GridData.FILL;
	gData.verticalAlignment = GridData.FILL;
	gData.horizontalSpan = 2;
	gData.grabExcessHorizontalSpace = true;
	Group printFrameGroup = new Group(shell, SWT.NONE);
	printFrameGroup.setLayoutData(gData);
	printFrameGroup.setLayout(new FillLayout());
	printFrameGroup.setText(rcBundle.getString("PrintFrames"));//$NON-NLS-1$
	createPrintFramesComposite(settings, printFrameGroup);

	/* Create a composite to house the buttons */
	gData = new GridData();
	gData.horizontalSpan = 2;
	gData.horizontalAlignment = GridData.END;
	Composite btnComp = new Composite(shell, SWT.NONE);
	btnComp.setLayoutData(gData);
	GridLayout gridLayout = new GridLayout();
	gridLayout.numColumns = 2;
	gridLayout.marginWidth = 0;
	gridLayout.makeColumnsEqualWidth = true;
	btnComp.setLayout(gridLayout);

	gData = new GridData();
	gData.horizontalAlignment = GridData.FILL;	
	Button printBtn = new Button(btnComp, SWT.PUSH);
	printBtn.setLayoutData(gData);
	printBtn.setText(rcBundle.getString("Print"));//$NON-NLS-1$

	// A one-element array lets the anonymous listeners, which can capture only final locals, hand
	// a result back to the code after the event loop.
	final int[] rc = new int[1];
	rc[0] = 0;
	printBtn.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			// updateSettings has already shown its own error message on failure, so a nonzero
			// result leaves the dialog open for the user to correct the input.
			rc[0] = updateSettings(settings);
			if (rc[0] == 0)
				shell.dispose();
		}
	});

	gData = new GridData();
	gData.horizontalAlignment = GridData.FILL;	
	Button cancelBtn = new Button(btnComp, SWT.PUSH);
	cancelBtn.setLayoutData(gData);
	cancelBtn.setText(rcBundle.getString("cmdCancel"));//$NON-NLS-1$

	cancelBtn.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			/* NS_ERROR_ABORT */
			rc[0] = 0x80004004;
			shell.dispose();
		}
	});

	// Packing first gives the shell its preferred size, which is captured below as the smallest
	// size allowed.
	shell.pack();
	final Point size = shell.getSize();
	Rectangle parenBounds =  shell.getParent().getBounds();
	Rectangle shellBnds = shell.getBounds();
	// Offsets the dialog by one sixth of the parent's size, e.g. a parent at x=100 that is 600
	// wide puts the dialog at x=200.
	shellBnds.x = parenBounds.x + parenBounds.width / 6;
	shellBnds.y = parenBounds.y + parenBounds.height / 6;
	shell.setBounds(shellBnds);
	
	/* The dialog cannot be made smaller than the size at which it was first opened */
	shell.addControlListener(new ControlAdapter() {
		// If either dimension drops below the packed size, both are restored, e.g. a packed
		// 400x300 resized to 500x250 snaps back to 400x300.
		public void controlResized(ControlEvent e) {
			final Point newSize = shell.getSize();
			if (newSize.x < size.x || newSize.y < size.y)
				shell.setSize(size);
		}
	});
	
	shell.open();
	Display display = getParent().getDisplay();
	// Sleeps whenever no event is pending, so this loop returns only once a listener or the window
	// manager disposes the shell.
	while (!shell.isDisposed()) {
		if (!display.readAndDispatch()) display.sleep();
	}

	return rc[0];
}

/**
 * Fills the combo with every printer that the enumerator yields as a readable string and selects
 * the one matching the current settings; when settings name no printer, the first listed printer
 * that settings accept becomes the selection.
 */
private void createPrinterComposite(nsIPrintOptions options, final nsIPrintSettings settings, Composite parent) {
	
	GridData gData;
	Composite printerComp = new Composite(parent, SWT.NONE);
	printerComp.setLayout(new GridLayout());
	
	GridData rowLayout_gData = new GridData();
	Composite rowLayoutComp = new Composite(printerComp, SWT.NONE);
	rowLayoutComp.setLayoutData(rowLayout_gData);
	RowLayout rowLayout = new RowLayout();
	rowLayout.type = SWT.HORIZONTAL;
	rowLayoutComp.setLayout(rowLayout);
	Label printerLbl = new Label(rowLayoutComp, SWT.NONE);
	printerLbl.setText(rcBundle.getString("PrintTo"));//$NON-NLS-1$
	// This is the only destination radio and has no listener, so it stays selected and has no
	// effect on the settings.
	Button printerRadBtn = new Button(rowLayoutComp, SWT.RADIO);
	printerRadBtn.setText(rcBundle.getString("Printer"));//$NON-NLS-1$
	printerRadBtn.setSelection(true);
	
	gData = new GridData();
	gData.horizontalAlignment = GridData.FILL;
	gData.grabExcessHorizontalSpace = true;
	Composite printerCombComp = new Composite(printerComp, SWT.NONE);
	printerCombComp.setLayoutData(gData);
	GridLayout gridLayout = new GridLayout();
	gridLayout.numColumns = 3;
	printerCombComp.setLayout(gridLayout);
	
	gData = new GridData();
	gData.horizontalAlignment = GridData.END;
	printerLbl = new Label(printerCombComp, SWT.NONE);
	printerLbl.setText(rcBundle.getString("Printer1"));//$NON-NLS-1$
	printerLbl.setLayoutData(gData);
	
	gData = new GridData();
	gData.horizontalAlignment = GridData.FILL;
	gData.grabExcessHorizontalSpace = true;
	printerCombo = new Combo(printerCombComp, SWT.DROP_DOWN | SWT.READ_ONLY);
	printerCombo.setLayoutData(gData);

	String defaultPrinter = null;
	
	int[] pStr = new int[1];	
	// The getter returns a pointer to a native wide string; length*2 bytes are copied because each
	// PRUnichar is two bytes, and the buffer is freed with PR_Free once copied.
	if ((settings.GetPrinterName(pStr) == XPCOM.NS_OK) && (pStr[0] != 0)) {
		int length = XPCOM.strlen_PRUnichar(pStr[0]);
		char[] dest = new char[length];
		XPCOM.memmove(dest, pStr[0], length * 2);
		String printer = new String(dest);
		XPCOM.PR_Free(pStr[0]);
		defaultPrinter = printer.trim();
	}
	
	// Stays -1 when no listed printer matches, leaving the combo without a selection.
	int index = -1;
	boolean[] more = new boolean[1];
	pStr[0] = 0;
	if (options.AvailablePrinters(pStr) == XPCOM.NS_OK && (pStr[0] != 0)) {
		nsISimpleEnumerator list = new nsISimpleEnumerator(pStr[0]);
		more[0] = false;
		int rc = list.HasMoreElements(more);
		/* i counts only the printers that were added to the combo */
		int i = 0;
		// Stops at the first failing HasMoreElements call as well as at the end of the list; items
		// that fail GetNext or the interface query are skipped without ending the loop.
		for(; rc == XPCOM.NS_OK && more[0]; rc = list.HasMoreElements(more)) {
			pStr[0] = 0;
			if (list.GetNext(pStr) == XPCOM.NS_OK && (pStr[0] != 0)) {
				nsISupports item = new nsISupports(pStr[0]);
				pStr[0] = 0;
				int queryRc = item.QueryInterface(nsISupportsString.NS_ISUPPORTSSTRING_IID, pStr);
				// QueryInterface gives the new interface its own reference, so the generic item
				// can be released at once.
				item.Release();
				if (queryRc == XPCOM.NS_OK && pStr[0] != 0) {
					nsISupportsString _str = new nsISupportsString(pStr[0]);
					pStr[0] = 0;
					if ((_str.ToString(pStr) == XPCOM.NS_OK) && (pStr[0] != 0)) {
						int length = XPCOM.strlen_PRUnichar(pStr[0]);
						char[] dest = new char[length];
						XPCOM.memmove(dest, pStr[0], length * 2);
						String printer = new String(dest);
						XPCOM.PR_Free(pStr[0]);
						printer = printer.trim();
						printerCombo.add(printer);
						
						// The first printer only becomes the default if settings accept it; if
						// SetPrinterName fails, the next printer is tried the same way.
						if (defaultPrinter == null) {
							char[] newPrinter = printer.toCharArray();
							// The extra trailing element stays zero, giving the native call a
							// terminated wide string.
							char[] prntr = new char[printer.length() + 1];
							System.arraycopy(newPrinter, 0, prntr, 0, newPrinter.length);
							if (settings.SetPrinterName(prntr) == XPCOM.NS_OK) {
								defaultPrinter = printer;
								index = i;
							}
						} else {
							// Both names are trimmed, and the match ignores case, so "HP1" in
							// settings selects a listed "hp1 ".
							if (defaultPrinter.equalsIgnoreCase(printer))
								index = i;
						}
						i++;
					}
					_str.Release();
				}							
			}
		}
		list.Release();
	}

	// Without a selection, pressing Print reports the Msg2 error instead of printing.
	if (index >= 0)
		printerCombo.select(index);
	
	gData = new GridData();
	gData.horizontalAlignment = GridData.FILL;
	Button prefBtn = new Button(printerCombComp, SWT.PUSH);
	prefBtn.setText(rcBundle.getString("Preferences"));//$NON-NLS-1$
	prefBtn.setLayoutData(gData);
	prefBtn.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			// The preferences dialog receives the same settings object, so anything it changes is
			// kept alongside the values written here.
			PrinterPrefsDialog dlg = new PrinterPrefsDialog(shell);
			dlg.open(settings);
		}
	});
}


/**
 * Builds the all / pages / selection radios and the from-to fields, seeding the fields from the
 * start and end page range and the radio from the print range.
 */
private void createPrintRangeComposite(nsIPrintSettings settings, Composite parent) {
	Composite printRangeCom = new Composite(parent, SWT.NONE);
	GridData gData;
	GridLayout gridLayout = new GridLayout();
	gridLayout.numColumns = 5;
	printRangeCom.setLayout(gridLayout);
	
	gData = new GridData();
	gData.horizontalAlignment = GridData.FILL;
	gData.verticalAlignment = GridData.FILL;
	gData.horizontalSpan = 5;
	gData.grabExcessHorizontalSpace = true;
	allBtn = new Button(printRangeCom, SWT.RADIO);
	allBtn.setLayoutData(gData);
	allBtn.setText(rcBundle.getString("AllPages"));//$NON-NLS-1$

	gData = new GridData();
	gData.horizontalAlignment = GridData.FILL;
	gData.verticalAlignment = GridData.FILL;
	pagesBtn = new Button(printRangeCom, SWT.RADIO);
	pagesBtn.setLayoutData(gData);
	pagesBtn.setText(rcBundle.getString("Pages"));

	gData = new GridData();
	Label frmVal = new Label(printRangeCom, SWT.NONE);
	frmVal.setText(rcBundle.getString("from"));
	frmVal.setLayoutData(gData);

	gData = new GridData();
	gData.horizontalAlignment = GridData.FILL;
	startRange = new Text (printRangeCom, SWT.BORDER );
	// The hint is the default width of the still-empty field, so filling it with a number below
	// does not widen the layout.
	int strWidth = startRange.computeSize (SWT.DEFAULT, SWT.DEFAULT).x;
	gData.widthHint = strWidth;
	startRange.setLayoutData(gData);

	int[] startRng = new int[1];
	// On a failed getter the field stays empty, which updateSettings later writes as 0.
	if (settings.GetStartPageRange(startRng) == XPCOM.NS_OK)
		startRange.setText(Integer.toString(startRng[0]));

	gData = new GridData();
	Label endVal = new Label(printRangeCom, SWT.NONE);
	endVal.setText(rcBundle.getString("to"));//$NON-NLS-1$
	endVal.setLayoutData(gData);
	
	gData = new GridData();
	gData.horizontalAlignment = GridData.FILL;
	endRange = new Text (printRangeCom, SWT.BORDER );
	strWidth = endRange.computeSize (SWT.DEFAULT, SWT.DEFAULT).x;
	gData.widthHint = strWidth;
	endRange.setLayoutData(gData);

	int[] endRng = new int[1];
	if (settings.GetEndPageRange(endRng) == XPCOM.NS_OK)
		endRange.setText(Integer.toString(endRng[0]));
	
	gData = new GridData();
	gData.horizontalAlignment = GridData.FILL;
	gData.verticalAlignment = GridData.FILL;
	gData.horizontalSpan = 5;
	gData.grabExcessHorizontalSpace = true;
	selectionBtn = new Button(printRangeCom, SWT.RADIO);
	selectionBtn.setLayoutData(gData);
	selectionBtn.setText(rcBundle.getString("Selection"));//$NON-NLS-1$

	short[] pRange = new short[1];
	// Range 0 selects all pages, 1 the page range and 2 the selection, the same mapping
	// updateSettings writes back; any other value leaves no radio selected.
	if (settings.GetPrintRange(pRange) == XPCOM.NS_OK) {
		if (pRange[0] == 0) {
			allBtn.setSelection(true);
		} else if (pRange[0] == 1) {
			pagesBtn.setSelection(true);
		} else if (pRange[0] == 2) {
			selectionBtn.setSelection(true);
		}
	}
}

/**
 * Seeds three radios from the print frame type, using values 1, 2 and 3, mirrored by
 * updateSettings.
 */
private void createPrintFramesComposite(nsIPrintSettings settings, Composite parent) {
	Composite printFrameComp = new Composite(parent, SWT.NONE);
	printFrameComp.setLayout(new GridLayout());
	
	screenBtn = new Button(printFrameComp, SWT.RADIO);
	screenBtn.setText(rcBundle.getString("Str1"));//$NON-NLS-1$
	
	selectedBtn = new Button(printFrameComp, SWT.RADIO);
	selectedBtn.setText(rcBundle.getString("Str2"));//$NON-NLS-1$
	
	frameBtn = new Button(printFrameComp, SWT.RADIO);
	frameBtn.setText(rcBundle.getString("Str3"));//$NON-NLS-1$
	
	short[] pType = new short[1];
	// A value outside 1 to 3 or a failed getter leaves all three unselected, and then
	// updateSettings writes no frame type.
	if (settings.GetPrintFrameType(pType) == XPCOM.NS_OK) {
		if (pType[0] == 1) {
			screenBtn.setSelection(true);
		} else if (pType[0] == 2) {
			selectedBtn.setSelection(true);
		} else if (pType[0] == 3) {
			frameBtn.setSelection(true);
		}
	}
}

/**
 * Builds the copies label and field, sized like the page range fields and seeded from the current
 * copy count.
 */
private void createCopiesComposite(nsIPrintSettings settings, Composite parent) {
	Composite copiesComp = new Composite(parent, SWT.NONE);
	
	GridLayout gridLayout = new GridLayout();
	gridLayout.numColumns = 2;
	copiesComp.setLayout(gridLayout);
	
	GridData gData = new GridData();
	Label copsLabel = new Label(copiesComp, SWT.NONE);
	copsLabel.setText(rcBundle.getString("Numberofcopies"));//$NON-NLS-1$
	copsLabel.setLayoutData(gData);
	
	gData = new GridData();
	numCopies = new Text(copiesComp, SWT.BORDER);
	int strWidth = numCopies.computeSize (SWT.DEFAULT, SWT.DEFAULT).x;
	gData.widthHint = strWidth;
	numCopies.setLayoutData(gData);

	int[] numcps = new int[1];
	if (settings.GetNumCopies(numcps) == XPCOM.NS_OK)
		numCopies.setText(Integer.toString(numcps[0]));
}

/**
 * Writes printer, range, start page, end page, copies and frame type in that order and stops at
 * the first failure, showing a message and returning its code; values written before the failure
 * stay in settings. Returns NS_OK only if every write succeeded.
 */
int updateSettings(nsIPrintSettings settings) {

	int selIndex = printerCombo.getSelectionIndex();
	if (selIndex < 0) {
		showErrorMsg(rcBundle.getString("Msg2"));//$NON-NLS-1$
		return XPCOM.NS_ERROR_FAILURE;
	}
	String printername = printerCombo.getItem(selIndex);
	
	// Same terminated wide-string conversion as in createPrinterComposite.
	char[] name = printername.toCharArray();
	char[] prntr = new char[printername.length() + 1];
	System.arraycopy(name, 0, prntr, 0, name.length);
	int rc = settings.SetPrinterName(prntr);
	
	if (rc != XPCOM.NS_OK) {
		showErrorMsg(rcBundle.getString("Msg2"));
		return rc;
	}
	
	// With no range radio selected, rc keeps the NS_OK from SetPrinterName and the stored range is
	// left unchanged.
	if (allBtn.getSelection())
		rc = settings.SetPrintRange((short) 0);
	else if (pagesBtn.getSelection())		
		rc = settings.SetPrintRange((short) 1);
	else if (selectionBtn.getSelection())		
		rc = settings.SetPrintRange((short) 2);

	if (rc != XPCOM.NS_OK) {
		showErrorMsg(rcBundle.getString("Msg4"));//$NON-NLS-1$
		return rc;
	}

	try {
		// The text is trimmed and parsed, so " 12 " writes 12, an empty field writes 0, and "1a"
		// throws NumberFormatException and reports Msg7.
		String size = startRange.getText().trim();
		if (size.length() > 0)
			rc = settings.SetStartPageRange(Integer.parseInt(size));
		else
			rc = settings.SetStartPageRange(0);
			
		if (rc != XPCOM.NS_OK) {
			showErrorMsg(rcBundle.getString("Msg5"));
			return rc;
		}
	} catch (NumberFormatException e) {
		showErrorMsg(rcBundle.getString("Msg7"));//$NON-NLS-1$
		return XPCOM.NS_ERROR_FAILURE;
	}

	try {
		// Parsed the same way as the start page, sharing the Msg7 message for text that is not a
		// number.
		String size = endRange.getText().trim();
		if (size.length() > 0)
			rc = settings.SetEndPageRange(Integer.parseInt(size));
		else
			rc = settings.SetEndPageRange(0);
			
		if (rc != XPCOM.NS_OK) {
			showErrorMsg(rcBundle.getString("Msg6"));//$NON-NLS-1$
			return rc;
		}
	} catch (NumberFormatException e) {
		showErrorMsg(rcBundle.getString("Msg7"));//$NON-NLS-1$
		return XPCOM.NS_ERROR_FAILURE;
	}
	
	try {
		// An empty field writes 0 copies; text that is not a number reports Msg9 instead.
		String size = numCopies.getText().trim();
		if (size.length() > 0)
			rc = settings.SetNumCopies(Integer.parseInt(size));
		else
			rc = settings.SetNumCopies(0);
		if (rc != XPCOM.NS_OK) {
			showErrorMsg(rcBundle.getString("Msg8"));//$NON-NLS-1$
			return rc;
		}
	} catch (NumberFormatException e) {
		showErrorMsg(rcBundle.getString("Msg9"));//$NON-NLS-1$
		return XPCOM.NS_ERROR_FAILURE;
	}
	
	// With no frame radio selected, rc keeps the result of SetNumCopies, which was NS_OK to get
	// this far.
	if (screenBtn.getSelection())
		rc = settings.SetPrintFrameType((short) 1);
	else if (selectedBtn.getSelection())		
		rc = settings.SetPrintFrameType((short) 2);
	else if (frameBtn.getSelection())		
		rc = settings.SetPrintFrameType((short) 3);
	
	if (rc != XPCOM.NS_OK)
		showErrorMsg(rcBundle.getString("Msg10"));//$NON-NLS-1$
	return rc;
}

/**
 * Opens a modal error box over the dialog shell and blocks until it is dismissed, so callers
 * return their error code only after the user has seen it.
 */
private void showErrorMsg(String error) {
	MessageBox msgBox = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK | SWT.APPLICATION_MODAL);
	msgBox.setText(getText());
	msgBox.setMessage(error);
	msgBox.setText(getText());
	msgBox.open();
}
}
