/*
 * Shows a modal dialog that edits a Mozilla print-settings object: paper size, print command,
 * color mode and the four margins. open builds the shell, fills both panels from the settings,
 * then runs its own event loop until the shell is disposed. OK copies the edited values back
 * through updateSettings and closes only when that returns 0. Cancel closes without writing. The
 * control fields are filled by the two create methods and read by updateSettings, so
 * updateSettings works only after open has built them.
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
import org.eclipse.swt.internal.mozilla.nsIPrintSettings_1_8;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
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
 * Each call to open replaces the shell and every control field, so one instance drives one open
 * dialog at a time.
 */
final class PrinterPrefsDialog extends Dialog{
	/**
	 * Loaded once when the class initializes; a missing bundle makes getBundle throw
	 * MissingResourceException, so the class fails to load.
	 */
	private static ResourceBundle rcBundle = ResourceBundle.getBundle("org.eclipse.swt.browser.ui.dialogs");//$NON-NLS-1$

	/**
	 * Parallel to paperNames: the combo shows paperSizes[i] but writes paperNames[i], so picking
	 * "A4 (8.3x11.7 inch)" at index 1 stores "A4". Both arrays must keep the same length and
	 * order.
	 */
	private static final String [] paperSizes = {
		"A5 (5.8x8.3 inch)", //$NON-NLS-1$
		"A4 (8.3x11.7 inch)", //$NON-NLS-1$
		"A3 (11.7x16.5 inch)", //$NON-NLS-1$
		"Letter (8.5x11 inch)", //$NON-NLS-1$
		"Legal (8.5x14 inch)", //$NON-NLS-1$
		"Executive (7.5x10 inch)"}; //$NON-NLS-1$
	private static final String [] paperNames = {
		"A5", //$NON-NLS-1$
		"A4", //$NON-NLS-1$
		"A3", //$NON-NLS-1$
		"Letter", //$NON-NLS-1$
		"Legal", //$NON-NLS-1$
		"Executive"}; //$NON-NLS-1$

	/**
	 * Set by open; it is also the parent of the error boxes from showErrorMsg.
	 */
	Shell shell;
	private Combo paperCombo;
	private Text printCommandText;
	private Button colorBtn;
	private Text topText;
	private Text bottomText;
	private Text leftText;
	private Text rightText;

	/**
	 * Only the title is set here; open creates its shell with its own style flags and does not use
	 * the style passed in.
	 */
	PrinterPrefsDialog(Shell parent, int style){
		super(parent, style);
		setText(rcBundle.getString("PrinterPrefs")); //$NON-NLS-1$
	}
	PrinterPrefsDialog(Shell parent){
		this(parent, SWT.PRIMARY_MODAL);
	}

	int open(final nsIPrintSettings_1_8 ps){
	shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.RESIZE);
	shell.setText(getText());

	GridLayout gridLayout = new GridLayout();
	shell.setLayout(gridLayout);

	GridData gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	gd. verticalAlignment =GridData.FILL; 
	gd.grabExcessHorizontalSpace = true;
	Composite cmp = new Composite(shell, SWT.NONE);
	cmp.setLayoutData(gd);
	cmp.setLayout(new FillLayout());

	// Builds paperCombo, printCommandText and colorBtn, which the OK listener needs.
	createPrinterComposite(ps, cmp);

	gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	gd. verticalAlignment =GridData.FILL; 
	gd.grabExcessHorizontalSpace = true;
	Group gap = new Group(shell, SWT.NONE);
	gap.setLayoutData(gd);
	gap.setLayout(new FillLayout());
	gap.setText(rcBundle.getString("Margins")); //$NON-NLS-1$

	createGapComposite(ps, gap);

	// the table of buttons
	gd = new GridData();
	gd.horizontalSpan = 2;
	gd.horizontalAlignment = GridData.END;

	Composite buttons = new Composite(shell, SWT.NONE);
	buttons.setLayoutData(gd);
	gridLayout = new GridLayout();
	gridLayout.numColumns = 2;
	gridLayout.marginWidth = 0;
	gridLayout.makeColumnsEqualWidth = true;
	buttons.setLayout(gridLayout);

	gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	Button btn = new Button(buttons, SWT.PUSH);
	btn.setLayoutData(gd);
	btn.setText(rcBundle.getString("cmdOK")); //$NON-NLS-1$
	// A one-element array lets the listener store a result that open returns after the loop. It
	// starts at 0, so Cancel or closing the window returns 0 unless an earlier OK failed, whose
	// code then stays.
	final int[] rc = new int[1];
	rc[0] = 0;
	btn.addSelectionListener(new SelectionAdapter(){
		public void widgetSelected(SelectionEvent e){
			rc[0] = updateSettings(ps);
			// On failure updateSettings has already shown a message, so the dialog stays open for
			// correction. Settings written before the failing one keep their new values.
			if (rc[0] == 0)
				shell.dispose();
		}
	});

	gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	btn = new Button(buttons, SWT.PUSH);
	btn.setLayoutData(gd);
	btn.setText(rcBundle.getString("cmdCancel")); //$NON-NLS-1$
	btn.addSelectionListener(new SelectionAdapter(){
		public void widgetSelected(SelectionEvent e){
			shell.dispose();
		}
	});

	// The packed size becomes the minimum size enforced by the resize listener below.
	shell.pack();
	final Point minimumSize = shell.getSize();
	Rectangle parentRect = shell.getParent().getBounds();
	Rectangle rect = shell.getBounds();
	// Puts the dialog's corner a sixth of the way into the parent; a parent at x=100 with width
	// 1200 gives x=300.
	rect.x = parentRect.x + parentRect.width / 6;
	rect.y = parentRect.y + parentRect.height / 6;
	shell.setBounds(rect);
	shell.addControlListener(new ControlAdapter(){
		public void controlResized(ControlEvent e){
			Point size = shell.getSize();
			// Each dimension is raised back to the packed size on its own; shrinking to 200x500
			// with a minimum of 350x400 gives 350x500.
			if (size.x < minimumSize.x || size.y < minimumSize.y)
				shell.setSize(Math.max(size.x, minimumSize.x), Math.max(size.y, minimumSize.y));
		}
	});
	shell.open();

	Display display = getParent().getDisplay();
	// This local event loop blocks the caller while still dispatching events, until OK, Cancel or
	// the window close disposes the shell.
	while (!shell.isDisposed()) {
		if (!display.readAndDispatch()) display.sleep();
	}

	return rc[0];
}

/** 
 * Create the content UI for printer settings
 *@param ps PrintSettings instance whose current values are shown in the panel.
 *@param parent Composite instance 
 */
private void createPrinterComposite(nsIPrintSettings_1_8 ps, Composite parent){
	// Three columns: each label is followed by a control spanning two columns, or by the two color
	// radio buttons.
	Composite composite = new Composite(parent, SWT.NONE);
	GridLayout gridLayout = new GridLayout();
	gridLayout.numColumns = 3;
	composite.setLayout(gridLayout);

	// paper size
	GridData gd = new GridData();
	gd.horizontalAlignment = GridData.END;      // right align text

	Label label = new Label(composite, SWT.NONE);
	label.setLayoutData(gd);
	label.setText(rcBundle.getString("PaperSize")); //$NON-NLS-1$ 

	gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	gd.horizontalSpan = 2;
	gd.grabExcessHorizontalSpace = true;

	paperCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
	paperCombo.setLayoutData(gd);
	String paperName = null;
	int[] retval = new int[1];
	// On success retval[0] holds a native pointer to a null-terminated UTF-16 string; 0 means no
	// name.
	int rc =ps.GetPaperName(retval);
	if ((rc == XPCOM.NS_OK) && (retval[0] != 0)){
		int length = XPCOM.strlen_PRUnichar(retval[0]);
		char[] dest = new char[length];
		// Each character is two bytes, so "A4" has length 2 and copies 4 bytes. The native buffer
		// is freed right after the copy.
		XPCOM.memmove(dest, retval[0], length * 2);
		paperName = new String(dest);

		XPCOM.free(retval[0]);
		paperName = paperName.trim();
	}
	// With no name or a blank one, the bundle's "Letter" text is shown and also written back, so
	// the settings change even if the user cancels.
	if ((paperName == null) || (paperName.length() == 0)){
		// Default to Letter
		paperName = rcBundle.getString("Letter"); //$NON-NLS-1$ 
		// Java fills a new char array with zeros, so the extra slot ends the string for the native
		// call.
		char[] arg = paperName.toCharArray();
		char[] c = new char[arg.length + 1];
		System.arraycopy(arg, 0, c, 0, arg.length);
		rc = ps.SetPaperName(c);		
	}

	// Matching ignores case and the last match wins. With no match the combo has no selection, and
	// updateSettings then keeps the stored paper name.
	int index = -1;
	for (int i = 0; i < paperSizes.length; i++){
		paperCombo.add(paperSizes[i]);
		if (paperName.equalsIgnoreCase(paperNames[i])) index = i; 
	}
	if (index >= 0){
		paperCombo.select(index);
	}

	// Print Command
	gd = new GridData();
	gd.horizontalAlignment = GridData.END;      // right align text
	label = new Label(composite, SWT.NONE);
	label.setLayoutData(gd);
	label.setText(rcBundle.getString("PrintCommand")); //$NON-NLS-1$ 

	gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	gd.horizontalSpan = 2;
	gd.grabExcessHorizontalSpace = true;
	printCommandText = new Text(composite, SWT.BORDER);
	printCommandText.setLayoutData(gd);
	// Cleared so the check below cannot see the paper-name pointer, which has already been freed.
	retval[0] = 0;
	rc = ps.GetPrintCommand(retval);
	if ((rc == XPCOM.NS_OK) && (retval[0] != 0)){
		int length = XPCOM.strlen_PRUnichar(retval[0]);
		char[] dest = new char[length];
		XPCOM.memmove(dest, retval[0], length * 2);
		String str = new String(dest);

		XPCOM.free(retval[0]);
		printCommandText.setText(str.trim());
	}

	// Color or grayscale
	gd = new GridData();
	gd.horizontalAlignment = GridData.END;      // right align text
	label = new Label(composite, SWT.NONE);
	label.setLayoutData(gd);
	label.setText(rcBundle.getString("Color")); //$NON-NLS-1$ 

	gd = new GridData();
	// Both radio buttons share one composite, so SWT lets only one be selected. Only colorBtn is
	// kept because updateSettings reads it alone.
	Button grayBtn = new Button(composite, SWT.RADIO);
	grayBtn.setLayoutData(gd); 
	grayBtn.setText(rcBundle.getString("GrayScale")); //$NON-NLS-1$ 

	gd = new GridData();
	colorBtn = new Button(composite, SWT.RADIO);
	colorBtn.setLayoutData(gd); 
	colorBtn.setText(rcBundle.getString("Color")); //$NON-NLS-1$ 
	boolean[] bretval = new boolean[1];
	// Grayscale is selected when the call fails or reports false.
	rc =ps.GetPrintInColor(bretval);
	if ((rc == XPCOM.NS_OK) && (bretval[0])){
		colorBtn.setSelection(true);
	}else{
		grayBtn.setSelection(true);
	}
}

/**
 * Two columns: a label and a field for each margin. Each double is shown through float, so 0.5
 * appears as "0.5".
 */
private void createGapComposite(nsIPrintSettings_1_8 ps, Composite parent){
	Composite composite = new Composite(parent, SWT.NONE);
	GridLayout gridLayout = new GridLayout();
	gridLayout.numColumns = 2;
	composite.setLayout(gridLayout);

	// top gap 
	GridData gd = new GridData();
	Label label = new Label(composite, SWT.NONE);
	label.setText(rcBundle.getString("Top")); //$NON-NLS-1$ 
	label.setLayoutData(gd);

	gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	gd.grabExcessHorizontalSpace = true;
	topText = new Text(composite, SWT.BORDER);
	topText.setLayoutData(gd);
	double[] retval = new double[1];
	int rc = ps.GetMarginTop(retval);
	if (rc == XPCOM.NS_OK){
		// If the call fails the field stays empty, and updateSettings writes an empty field as 0.
		topText.setText(Float.toString((float)retval[0]));
	}

	// bottom gap 
	gd = new GridData();
	label = new Label(composite, SWT.NONE);
	label.setText(rcBundle.getString("Bottom")); //$NON-NLS-1$ 
	label.setLayoutData(gd);

	gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	gd.grabExcessHorizontalSpace = true;
	bottomText = new Text(composite, SWT.BORDER);
	bottomText.setLayoutData(gd);
	retval = new double[1];
	rc = ps.GetMarginBottom(retval);
	if (rc == XPCOM.NS_OK){
		bottomText.setText(Float.toString((float)retval[0]));
	}

	// left gap 
	gd = new GridData();
	label = new Label(composite, SWT.NONE);
	label.setText(rcBundle.getString("Left")); //$NON-NLS-1$ 
	label.setLayoutData(gd);

	gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	gd.grabExcessHorizontalSpace = true;
	leftText = new Text(composite, SWT.BORDER);
	leftText.setLayoutData(gd);
	retval = new double[1];
	rc = ps.GetMarginLeft(retval);
	if (rc == XPCOM.NS_OK){
		leftText.setText(Float.toString((float)retval[0]));
	}

	// right gap 
	gd = new GridData();
	label = new Label(composite, SWT.NONE);
	label.setText(rcBundle.getString("Right")); //$NON-NLS-1$ 
	label.setLayoutData(gd);

	gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	gd.grabExcessHorizontalSpace = true;
	rightText = new Text(composite, SWT.BORDER);
	rightText.setLayoutData(gd);

	retval = new double[1];
	rc = ps.GetMarginRight(retval);
	if (rc == XPCOM.NS_OK){
		rightText.setText(Float.toString((float)retval[0]));
	}
}

/** 
 * Copy the values from UI to the PrintSettings object.
 *@param ps PrintSettings instance 
 */
final int updateSettings(final nsIPrintSettings_1_8 ps){
	// Paper size
	// With no paper selected, the paper name already stored on ps is kept.
	int paperIndex = paperCombo.getSelectionIndex();
	char [] buff;
	int rc;
	// Settings are written in order. The first failure shows its message and returns its code, and
	// the settings written before it keep their new values.
	if (paperIndex >= 0){
		char [] paperName = paperNames[paperIndex].toCharArray();
		buff = new char[paperName.length + 1];
		System.arraycopy(paperName, 0, buff, 0, paperName.length);
		rc = ps.SetPaperName(buff);
		if (rc != XPCOM.NS_OK){
			this.showErrorMsg(rcBundle.getString("Msg28")); //$NON-NLS-1$
			return rc;
		}
	}

	// print command 
	char[] txt = printCommandText.getText().trim().toCharArray();
	// Trailing zero as for the paper name; an empty command becomes a single zero char.
	buff = new char[txt.length + 1];
	System.arraycopy(txt, 0, buff, 0, txt.length);
	rc = ps.SetPrintCommand(buff);
	if (rc != XPCOM.NS_OK){
		this.showErrorMsg(rcBundle.getString("Msg29")); //$NON-NLS-1$
		return rc;
	}

	// Unselected color, which means grayscale was chosen, writes false.
	rc = ps.SetPrintInColor(colorBtn.getSelection());
	if (rc != XPCOM.NS_OK){
		this.showErrorMsg(rcBundle.getString("Msg30")); //$NON-NLS-1$
		return rc;		
	}

	// Any margin that does not parse shows Msg21 and returns NS_ERROR_FAILURE. Margins written
	// before it stay set; with top "0.5" and bottom "abc", the top margin is already stored.
	try{
		String text = topText.getText().trim();
		if (text.length() > 0){
			// truncate to one decimal place
			double value = (int)(Double.parseDouble(text) * 10);
			// The int cast truncates toward zero: "0.57" gives 5.7, then 5, then 0.5, and "-0.57"
			// gives -0.5. Values past the int range are clamped by the cast.
			rc = ps.SetMarginTop(value / 10);
		}else{
			// An empty field sets the margin to 0 instead of leaving it unchanged.
			rc = ps.SetMarginTop(0);
		}
		if (rc != XPCOM.NS_OK){
			this.showErrorMsg(rcBundle.getString("Msg17")); //$NON-NLS-1$ 
			return rc;
		}

		text = bottomText.getText().trim();
		if (text.length() > 0){
			// truncate to one decimal place
			double value = (int)( Double.parseDouble(text) * 10);
			rc = ps.SetMarginBottom(value / 10);
		}else{
			rc = ps.SetMarginBottom(0);
		}
		if (rc != XPCOM.NS_OK){
			this.showErrorMsg(rcBundle.getString("Msg18")); //$NON-NLS-1$ 
			return rc;
		}

		text = leftText.getText().trim();
		if (text.length() > 0){
			// truncate to one decimal place
			double value = (int)( Double.parseDouble(text) * 10);
			rc = ps.SetMarginLeft(value / 10);
		}else{
			rc = ps.SetMarginLeft(0);
		}
		if (rc != XPCOM.NS_OK){
			this.showErrorMsg(rcBundle.getString("Msg19")); //$NON-NLS-1$ 
			return rc;
		}

		text = rightText.getText().trim();
		if (text.length() > 0){
			// truncate to one decimal place
			double value = (int)( Double.parseDouble(text) * 10);
			rc = ps.SetMarginRight(value / 10);
		}else{
			rc = ps.SetMarginRight(0);
		}
		if (rc != XPCOM.NS_OK){
			this.showErrorMsg(rcBundle.getString("Msg20")); //$NON-NLS-1$ 
			return rc;
		}
		// Here rc equals NS_OK, which the OK listener compares with 0 to decide whether to close.
		return rc;
	}catch (NumberFormatException e){
		this.showErrorMsg(rcBundle.getString("Msg21")); //$NON-NLS-1$ 
		return XPCOM.NS_ERROR_FAILURE;
	}
}

/** 
 *  Display the error message to the user.
 */
private void showErrorMsg(String msg){
	// The box is a child of the dialog shell and blocks until dismissed, so this must be called
	// while that shell exists.
	MessageBox msgbox = new MessageBox(shell, SWT.ICON_ERROR | SWT.APPLICATION_MODAL | SWT.OK);
	msgbox.setText(getText());
	msgbox.setMessage(msg);
	msgbox.setText(getText());
	msgbox.open();
}

}
