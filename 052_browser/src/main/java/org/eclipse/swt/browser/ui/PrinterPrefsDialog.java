/*
 * Builds a modal printer-preferences window, fills it from a native print-settings object, and
 * writes the edited values back to that same object when the user confirms. open() builds the
 * shell and calls createPrinterComposite and createGapComposite, which fill the input fields. It
 * then runs its own event loop until the shell is disposed. The OK button calls updateSettings,
 * which reads those fields, sets each value in turn and stops at the first failure with an error
 * box. The status of that call becomes the value open() returns.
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
import org.eclipse.swt.internal.mozilla.nsIPrintSettings;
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

final class PrinterPrefsDialog extends Dialog {
    /**
     * Display labels for the paper combo, kept in the same order and count as paperNames, because
     * a combo index is used to look up the matching entry there.
     */
    private static final String[] paperSizes =
        { "A5 (5.8x8.3 inch)", "A4 (8.3x11.7 inch)", "A3 (11.7x16.5 inch)", "Letter (8.5x11 inch)", //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
        "Legal (8.5x14 inch)", "Executive (7.5x10 inch)" }; //$NON-NLS-1$ //$NON-NLS-2$
    /**
     * Names written to and matched against the settings' paper name; index i here belongs to label
     * i in paperSizes.
     */
    private static final String[] paperNames =
        { "A5", "A4", "A3", "Letter", "Legal", "Executive" }; //$NON-NLS-1$ //$NON-NLS-2$
    private static ResourceBundle rcBundle = ResourceBundle.getBundle("org.eclipse.swt.browser.ui.dialogs"); //$NON-NLS-1$
    /**
     * Set by open() and used by the listeners and by showErrorMsg as the parent of error boxes.
     */
    Shell shell;
    /**
     * The combo and the text and button fields below are assigned only while open() builds the
     * window, so updateSettings works only after that.
     */
    private Combo paperCombo;
    private Text printCommandText;
    private Button colorBtn;
    private Text topText;
    private Text bottomText;
    private Text leftText;
    private Text rightText;

    
    /**
     * Create a new PrinterPrefsDialog
     * 
     * @param parent The parent shell for this dialog
     */
    PrinterPrefsDialog(Shell parent) {
        // Defaults to primary-modal style when no style is given.
        this(parent, SWT.PRIMARY_MODAL);        
    }
    
    /**
     * Create a new PrinterPrefsDialog
     * 
     * @param parent The parent shell for this dialog
     * @param style The style of this dialog
     */
    PrinterPrefsDialog(Shell parent, int style) {
	    super(parent,style);
	    setText(rcBundle.getString("PrinterPrefs")); //$NON-NLS-1$
    }

    /**
     * Open the dialog.
     * 
     * @param settings The <code>nsIPrintSettings</code> object to be used in the printer 
     * 		dialog to initialize the printer settings
     * @return The return code
     */
    int open(final nsIPrintSettings settings) {
        // The shell's style is fixed here and is set apart from the style given to the
        // constructor.
        shell = new Shell(getParent(),SWT.DIALOG_TRIM|SWT.RESIZE|SWT.APPLICATION_MODAL);
        shell.setText(getText());
    	GridLayout layout = new GridLayout();
    	shell.setLayout(layout);
    	
        GridData printerData = new GridData();
        printerData.horizontalAlignment = SWT.FILL;
        printerData.verticalAlignment = SWT.FILL;
        printerData.grabExcessHorizontalSpace = true;
        Composite printers = new Composite(shell,SWT.NONE);
        printers.setLayoutData(printerData);
        FillLayout fillLayout = new FillLayout();
        printers.setLayout(fillLayout);
        // Fills the paper, print command and color controls from the current settings.
        createPrinterComposite(settings, printers);
            
        GridData marginData = new GridData();
        marginData.horizontalAlignment = SWT.FILL;
        marginData.verticalAlignment = SWT.FILL;
        marginData.grabExcessHorizontalSpace = true;
        Group margins = new Group(shell,SWT.NONE);
        margins.setLayoutData(marginData);
        fillLayout = new FillLayout();
        margins.setLayout(fillLayout);
        margins.setText(rcBundle.getString("Margins")); //$NON-NLS-1$
        // Fills the four margin fields from the current settings.
        createGapComposite(settings, margins);
            
        GridData buttonCompositeData = new GridData();
        buttonCompositeData.horizontalSpan = 2;
        buttonCompositeData.horizontalAlignment = GridData.END;
        Composite buttons = new Composite(shell,SWT.NONE);
        buttons.setLayoutData(buttonCompositeData);
        GridLayout buttonsLayout = new GridLayout();
        buttonsLayout.numColumns = 2;
        buttonsLayout.marginWidth = 0;
        buttonsLayout.makeColumnsEqualWidth = true;
        buttons.setLayout(buttonsLayout);
        
        GridData okData = new GridData();
        okData.horizontalAlignment = SWT.FILL;
        Button okBtn = new Button(buttons,SWT.PUSH);
        okBtn.setLayoutData(okData);
        okBtn.setText(rcBundle.getString("cmdOK")); //$NON-NLS-1$
        // A one-element array lets the anonymous OK listener store a status that open() returns
        // after its loop. It starts as NS_OK, so Cancel or closing the window returns NS_OK with
        // no settings written by updateSettings.
        final int[] rc = new int[1];
        rc[0] = XPCOM.NS_OK;
        okBtn.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // The shell is disposed only on success; on failure updateSettings has already
                // shown an error, and the window stays open so the user can correct the input.
                rc[0] = updateSettings(settings);
                if (rc[0] == XPCOM.NS_OK) shell.dispose();
            }		
          });
          
        GridData cancelData = new GridData();
        cancelData.horizontalAlignment = SWT.FILL;
        Button cancelBtn = new Button(buttons,SWT.PUSH);
        cancelBtn.setLayoutData(cancelData);
        cancelBtn.setText(rcBundle.getString("cmdCancel")); //$NON-NLS-1$
        cancelBtn.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                shell.dispose();
            }		
          });
          
          shell.pack();
          
          // Taken after pack(), so the packed size becomes the lower bound that the resize
          // listener enforces.
          final Point minimumSize = shell.getSize();
          
          // Position the dialog within the parent frame
          Rectangle parentFrameBounds = shell.getParent().getBounds();
          Rectangle myBounds = shell.getBounds();
          // Places the dialog one sixth of the parent's width and height in from its corner. For
          // example, a parent at x=100 and 1200 wide puts the dialog at x=300.
          myBounds.x = parentFrameBounds.x + parentFrameBounds.width / 6;
          myBounds.y = parentFrameBounds.y + parentFrameBounds.height / 6;
          shell.setBounds(myBounds);
    
          // sink resize so we don't allow the dialog to be smaller than what
          // pack returns. We shouldn't allow resizing
          // smaller than what we are initially showing.
          shell.addControlListener(new ControlAdapter() {
                // If either dimension falls below the packed size, both are reset to the full
                // packed size, not only the one that shrank.
                public void controlResized(ControlEvent event) {
                    Point currentSize = shell.getSize();
                    if (currentSize.x < minimumSize.x || currentSize.y < minimumSize.y)
                        shell.setSize(minimumSize);
                }
               });
        
        shell.open();
        Display display = getParent().getDisplay();
        // Blocks the caller until OK succeeds, Cancel is pressed or the window is closed, since
        // each of these disposes the shell.
        while (!shell.isDisposed()) {
        if (!display.readAndDispatch())
            display.sleep();
        }
        
        // Either the initial NS_OK or the status of the last OK attempt.
        return rc[0];
    }
    
    /**
     * Builds a three-column grid: a right-aligned label, then a control spanning two columns. The
     * color row instead uses its two columns for the gray and color radio buttons.
     */
    private void createPrinterComposite(final nsIPrintSettings settings, Composite parent) {
        Composite printers = new Composite(parent,SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 3;
        printers.setLayout(layout);
        
        // Paper size
        GridData paperLabelData = new GridData();
        paperLabelData.horizontalAlignment = GridData.END;
        Label paperLabel = new Label(printers,SWT.NONE);
        paperLabel.setLayoutData(paperLabelData);
        paperLabel.setText(rcBundle.getString("PaperSize")); //$NON-NLS-1$

        GridData paperComboData = new GridData();
        paperComboData.horizontalAlignment = SWT.FILL;
        paperComboData.horizontalSpan = 2;
        paperComboData.grabExcessHorizontalSpace = true;
        paperCombo = new Combo(printers, SWT.DROP_DOWN|SWT.READ_ONLY);
        paperCombo.setLayoutData(paperComboData);
        
        // The paper name comes back as a pointer to a native UTF-16 string; a zero pointer or
        // failed call leaves defSize null.
        String defSize = null;
        int[] rv = new int[1];
        int rc = settings.GetPaperName(rv);
        if (rc == XPCOM.NS_OK && rv[0] != 0) {
            // strlen_PRUnichar counts 16-bit units, so the copy below moves length*2 bytes. For
            // example, "Letter" is 6 units, which is 12 bytes.
            int length = XPCOM.strlen_PRUnichar(rv[0]);
            char[] dest = new char[length];
            XPCOM.memmove(dest, rv[0], length * 2);
            String defPaperName = new String(dest);
            // The native buffer is freed once its characters are copied into the Java array.
            XPCOM.PR_Free(rv[0]);
            defSize = defPaperName.trim();
        }
        // A missing or blank name falls back to the bundle's "Letter" string. That value is
        // written to the settings at once, before OK, so it stays set even if the dialog is
        // cancelled.
        if (defSize == null || defSize.length() == 0) {
            defSize = rcBundle.getString("Letter"); //$NON-NLS-1$
            // A zero char is appended, so the array holds a null-terminated string for the native
            // setter; "A4" becomes {'A','4','\0'}.
            char[] chars = defSize.toCharArray();
            char[] newChars = new char[chars.length + 1];
            System.arraycopy(chars, 0, newChars, 0, chars.length);
            settings.SetPaperName(newChars);
        }
        
        int currSel = -1;
        // Matching ignores case: a stored "a4" matches paperNames[1] and selects "A4 (8.3x11.7
        // inch)". With no match nothing is selected, and updateSettings then leaves the paper name
        // alone.
        for (int i = 0; i < paperSizes.length; i++) {
            paperCombo.add(paperSizes[i]);
            if (defSize.equalsIgnoreCase(paperNames[i]))
                currSel = i;
        }
        
        if (currSel >= 0) paperCombo.select(currSel);
        
        // Print command
        GridData printCommandLabelData = new GridData();
        printCommandLabelData.horizontalAlignment = GridData.END;
        Label printCommandLabel = new Label(printers,SWT.NONE);
        printCommandLabel.setLayoutData(printCommandLabelData);
        printCommandLabel.setText(rcBundle.getString("PrintCommand")); //$NON-NLS-1$
        
        GridData printCommandTextData = new GridData();
        printCommandTextData.horizontalAlignment = SWT.FILL;
        printCommandTextData.horizontalSpan = 2;
        printCommandTextData.grabExcessHorizontalSpace = true;
        printCommandText = new Text(printers,SWT.BORDER);
        printCommandText.setLayoutData(printCommandTextData);
        // The out slot is cleared so a failed call cannot leave the paper-name pointer that was
        // already freed in rv[0].
        rv[0] = 0;
        rc = settings.GetPrintCommand(rv);
        // Same native UTF-16 copy and free as for the paper name; if it fails, the field stays
        // empty.
        if (rc == XPCOM.NS_OK && rv[0] != 0) {
            int length = XPCOM.strlen_PRUnichar(rv[0]);
            char[] dest = new char[length];
            XPCOM.memmove(dest, rv[0], length * 2);
            String printCommand = new String(dest);
            XPCOM.PR_Free(rv[0]);
            printCommandText.setText(printCommand.trim());
        }
        
        // Gray/color preference
        GridData gcLabelData = new GridData();
        gcLabelData.horizontalAlignment = GridData.END;
        
        Label gcLabel = new Label(printers,SWT.NONE);
        gcLabel.setLayoutData(gcLabelData);
        gcLabel.setText(rcBundle.getString("Color")); //$NON-NLS-1$
        
        GridData grayBtnData = new GridData();
        Button grayBtn = new Button(printers,SWT.RADIO);
        grayBtn.setLayoutData(grayBtnData);
        grayBtn.setText(rcBundle.getString("GrayScale")); //$NON-NLS-1$
        
        GridData colorBtnData = new GridData();
        colorBtn = new Button(printers,SWT.RADIO);
        colorBtn.setLayoutData(colorBtnData);
        colorBtn.setText(rcBundle.getString("Color")); //$NON-NLS-1$
        // If reading the color flag fails, grayscale is selected, so exactly one radio is always
        // on.
        boolean[] colorEnabled = new boolean[1];
        rc = settings.GetPrintInColor(colorEnabled);
        if (rc == XPCOM.NS_OK && colorEnabled[0])
            colorBtn.setSelection(true);
        else
            grayBtn.setSelection(true);
    }
    
    /**
     * Create the UI for the printer margin GAP options
     * 
     * @param settings The <code>nsIPrintSettings</code> used in the Printer dialog   
     * @param parent The parent compposite for this UI
     */
    private void createGapComposite(nsIPrintSettings settings,Composite parent) {
        Composite margins = new Composite(parent,SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        margins.setLayout(layout);

        GridData topLabelData = new GridData();
        Label topLabel = new Label(margins,SWT.NONE);
        topLabel.setText(rcBundle.getString("Top")); //$NON-NLS-1$
        topLabel.setLayoutData(topLabelData);
        
        GridData topTextData = new GridData();
        topTextData.horizontalAlignment = SWT.FILL;
        topTextData.grabExcessHorizontalSpace = true;
        topText = new Text(margins,SWT.BORDER);
        topText.setLayoutData(topTextData);
        // Each margin is shown as a float string, so 0.5 displays as "0.5". If a getter fails, its
        // field stays empty, and updateSettings then writes 0 for it.
        double[] margin = new double[1];
        int rc = settings.GetMarginTop(margin);
        if (rc == XPCOM.NS_OK)
            topText.setText(Float.toString((float)margin[0]));
            
        GridData bottomLabelData = new GridData();
        Label bottomLabel = new Label(margins,SWT.NONE);
        bottomLabel.setText(rcBundle.getString("Bottom")); //$NON-NLS-1$
        bottomLabel.setLayoutData(bottomLabelData);
        
        GridData bottomTextData = new GridData();
        bottomTextData.horizontalAlignment = SWT.FILL;
        bottomTextData.grabExcessHorizontalSpace = true;
        bottomText = new Text(margins,SWT.BORDER);
        bottomText.setLayoutData(bottomTextData);
        margin = new double[1];
        rc = settings.GetMarginBottom(margin);
        if (rc == XPCOM.NS_OK)
        bottomText.setText(Float.toString((float)margin[0]));

        GridData leftLabelData = new GridData();
        Label leftLabel = new Label(margins,SWT.NONE);
        leftLabel.setText(rcBundle.getString("Left")); //$NON-NLS-1$
        leftLabel.setLayoutData(leftLabelData);
        
        GridData leftTextData = new GridData();
        leftTextData.horizontalAlignment = SWT.FILL;
        leftTextData.grabExcessHorizontalSpace = true;
        leftText = new Text(margins,SWT.BORDER);
        leftText.setLayoutData(leftTextData);
        margin = new double[1];
        rc = settings.GetMarginLeft(margin);
        if (rc == XPCOM.NS_OK)
        leftText.setText(Float.toString((float)margin[0]));

        GridData rightLabelData = new GridData();
        Label rightLabel = new Label(margins,SWT.NONE);
        rightLabel.setText(rcBundle.getString("Right")); //$NON-NLS-1$
        rightLabel.setLayoutData(rightLabelData);
        
        GridData rightTextData = new GridData();
        rightTextData.horizontalAlignment = SWT.FILL;
        rightTextData.grabExcessHorizontalSpace = true;
        rightText = new Text(margins,SWT.BORDER);
        rightText.setLayoutData(rightTextData);
        margin = new double[1];
        rc = settings.GetMarginRight(margin);
        if (rc == XPCOM.NS_OK)
        rightText.setText(Float.toString((float)margin[0]));
    }
    
    /**
     * Update the <code>nsIPrintSettings</code> object passed in to this instance using
     * the values in the form
     * 
     * @param settings The <code>nsIPrintSettings</code> object to be updated
     * @return The return code after updating the object
     */
    final int updateSettings(nsIPrintSettings settings) {
    	int rc = XPCOM.NS_OK;
    	// -1 means no paper was selected, and the current paper name is left unchanged.
    	int paperIndex = paperCombo.getSelectionIndex();
    	if (paperIndex >= 0) {
    	    char[] paperName = paperNames[paperIndex].toCharArray();
    	    // Null-terminates the chosen name for the native setter, as in createPrinterComposite.
    	    char[] newPaperName = new char[paperName.length + 1];
    	    System.arraycopy(paperName, 0, newPaperName, 0, paperName.length);
    	    rc = settings.SetPaperName(newPaperName);
    	}
    	if (rc != XPCOM.NS_OK) {
    	    showErrorMsg(rcBundle.getString("Msg28")); //$NON-NLS-1$
    	    return rc;
    	}
    	
    	// The print command is trimmed and written even when empty; an empty command is sent as
    	// just the terminating zero.
    	char[] printCommand = printCommandText.getText().trim().toCharArray();
    	char[] newPrintCommand = new char[printCommand.length + 1];
    	System.arraycopy(printCommand, 0, newPrintCommand, 0, printCommand.length);
    	rc = settings.SetPrintCommand(newPrintCommand);
        if (rc != XPCOM.NS_OK) {
            showErrorMsg(rcBundle.getString("Msg29")); //$NON-NLS-1$
            return rc;
        }
            
        // Only colorBtn is read, because the two radio buttons are exclusive; when it is off,
        // grayscale is stored.
        rc = settings.SetPrintInColor(colorBtn.getSelection());
        if (rc != XPCOM.NS_OK) {
            showErrorMsg(rcBundle.getString("Msg30")); //$NON-NLS-1$
            return rc;
        }
        try {
            String str = topText.getText().trim();
            // An empty field stores a margin of 0. Otherwise the value is cut, not rounded, to one
            // decimal by truncating toward zero: "0.57" gives 5.7, then 5, then 0.5, and "-0.57"
            // gives -0.5.
            if (str.length() > 0) {
                double val = ((int)(Double.parseDouble(str) * 10)) / 10.0;
                rc = settings.SetMarginTop(val);
            }
            else
                rc = settings.SetMarginTop(0);
            if (rc != XPCOM.NS_OK) {
                showErrorMsg(rcBundle.getString("Msg17")); //$NON-NLS-1$
                return rc;
            }
            
            str = bottomText.getText().trim();
            if (str.length() > 0) {
                double val = ((int)(Double.parseDouble(str) * 10)) / 10.0;
                rc = settings.SetMarginBottom(val);
            }
            else
                rc = settings.SetMarginBottom(0);
            if (rc != XPCOM.NS_OK) {
                showErrorMsg(rcBundle.getString("Msg18")); //$NON-NLS-1$
                return rc;
            }
            
            str = leftText.getText().trim();
            if (str.length() > 0) {
                double val = ((int)(Double.parseDouble(str) * 10)) / 10.0;
                rc = settings.SetMarginLeft(val);
            }
            else
                rc = settings.SetMarginLeft(0);
            if (rc != XPCOM.NS_OK) {
                showErrorMsg(rcBundle.getString("Msg19")); //$NON-NLS-1$
                return rc;
            }
            
            str = rightText.getText().trim();
            if (str.length() > 0) {
                double val = ((int)(Double.parseDouble(str) * 10)) / 10.0;
                rc = settings.SetMarginRight(val);
            }
            else
                rc = settings.SetMarginRight(0);
            if (rc != XPCOM.NS_OK) {
                showErrorMsg(rcBundle.getString("Msg20")); //$NON-NLS-1$
                return rc;
            }
        }
        catch (NumberFormatException e) {
            // Thrown by parseDouble for text that is not a number. Paper, command, color and any
            // margins set before the bad field have already been written to the settings.
            showErrorMsg(rcBundle.getString("Msg21")); //$NON-NLS-1$
            // NS_ERROR_FAILURE
            return 0x80004005;
        }
    	// Reached only when every setter returned NS_OK, so this is NS_OK.
    	return rc;
    }
  
    /**
     * Show an error message dialog
     *
     * @param errMsg The error message to display
     */
    private void showErrorMsg(String errMsg) {
      // Parented to the dialog's shell and application-modal, so it blocks until dismissed before
      // updateSettings returns its error status.
      MessageBox msgBox = new MessageBox(shell,SWT.OK|SWT.ICON_ERROR|SWT.APPLICATION_MODAL);
      msgBox.setText(getText());
      msgBox.setMessage(errMsg);
      msgBox.setText(getText());
      msgBox.open();
    }    
}
