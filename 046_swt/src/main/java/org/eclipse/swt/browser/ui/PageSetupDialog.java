/*
 * Shows a modal page-setup dialog that loads an XPCOM print-settings object into SWT widgets and
 * writes the edited values back when OK is pressed. open builds a shell with two tabs. Each tab's
 * builder methods query ps through its getters, fill the widgets and keep them in instance fields.
 * open then runs a nested event loop until the shell is disposed. The OK handler calls
 * updateSettings, which reads those fields back in a fixed order and calls the matching setters,
 * stopping at the first failure and leaving the dialog open. Each header/footer combo keeps its
 * own copy of the code table, which HFModifyListener updates through the nested TextInputDialog
 * when the custom entry is picked.
 */
package org.eclipse.swt.browser.ui;

import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIPrintSettings;
import org.eclipse.swt.internal.mozilla.nsIPrintSettings_1_8;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

public final class PageSetupDialog extends Dialog {
    /**
     * Every visible label, button text and error message comes from this bundle. getBundle runs
     * once when the class loads and throws MissingResourceException if the bundle is absent. Each
     * getString call below throws the same exception if its key is missing.
     */
    static private ResourceBundle rcBundle = 
        ResourceBundle.getBundle("org.eclipse.swt.browser.ui.dialogs");
    
    /**
     * Small modal prompt for editing one custom header or footer string. open blocks and returns
     * the trimmed text on OK, or null on Cancel or window close.
     */
    static class TextInputDialog extends Dialog {
        TextInputDialog(Shell parent, int style) {
            super(parent, style);
            // The title is stored on the Dialog here and copied onto the shell in open.
            setText(rcBundle.getString("Custom"));
        }
        /**
         * Primary-modal by default, which blocks only the parent shell.
         */
        TextInputDialog(Shell parent) {this(parent, SWT.PRIMARY_MODAL);}
        /**
         * Builds a one-column shell with a prompt label, a text field prefilled with hrtext and an
         * OK/Cancel row. It then spins the display's event loop until either button or the window
         * trim disposes the shell.
         */
        String open(String hrtext) {
            Shell shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
            shell.setText(getText());
            GridLayout gridLayout = new GridLayout();
            gridLayout.makeColumnsEqualWidth = true;
            shell.setLayout(gridLayout);
        
            GridData gd;
            gd = new GridData();
            Label label = new Label(shell, SWT.NONE);
            label.setText(rcBundle.getString("Str6"));
            label.setLayoutData(gd);
        
            gd = new GridData();
            gd.horizontalAlignment = GridData.FILL;
            // Final so the OK listener can read it; the FILL alignment lets it stretch to the
            // width of the equal-width column.
            final Text textControl = new Text(shell, SWT.BORDER);
            textControl.setText(hrtext);
            textControl.setLayoutData(gd);
        
            gd = new GridData();
            gd.horizontalAlignment = GridData.CENTER;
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
            btn.setText(rcBundle.getString("cmdOK"));
            // A one-element array lets the anonymous listener store the result. It stays null
            // unless OK runs, and that null is how the caller tells a cancel from an entry.
            final String[] text = new String[1];
            btn.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    // The text is read before dispose because an SWT widget can no longer be
                    // queried once its shell is disposed.
                    text[0] = textControl.getText().trim();
                    shell.dispose();
                }
            });
            gd = new GridData();
            gd.horizontalAlignment = GridData.FILL;        
            btn = new Button(buttons, SWT.PUSH);
            btn.setLayoutData(gd);
            btn.setText(rcBundle.getString("cmdCancel"));
            btn.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    shell.dispose();
                }
            });
        
            // pack sizes the shell to its preferred size, and that size becomes the smallest one
            // the resize listener allows.
            shell.pack();
            final Point minimumSize = shell.getSize();
            Rectangle parentRect = shell.getParent().getBounds();
            Rectangle rect = shell.getBounds();
            // Places the dialog a sixth of the way into the parent's bounds. For example, a parent
            // at x=120 with width 600 puts the dialog's left edge at 220.
            rect.x = parentRect.x + parentRect.width/6;
            rect.y = parentRect.y + parentRect.height/6;
            shell.setBounds(rect);
            shell.addControlListener(new ControlAdapter() {
                public void controlResized(ControlEvent e) {
                    Point size = shell.getSize();
                    // Only the axis that is too small snaps back. With a minimum of 300x150, a
                    // drag to 200x180 becomes 300x180.
                    if (size.x < minimumSize.x || size.y < minimumSize.y) {
                        shell.setSize(Math.max(size.x, minimumSize.x), Math.max(size.y, minimumSize.y));
                    }
                }
            });
            shell.open();
            Display display = getParent().getDisplay();
            // Nested event loop: open does not return until the shell is disposed, so the caller
            // gets the answer synchronously.
            while (!shell.isDisposed()) {
                if (!display.readAndDispatch()) display.sleep();
            }
            return text[0];
        }
    }

    /**
     * Watches one read-only header or footer combo and keeps its value array in step. Picking the
     * custom entry opens TextInputDialog, prefilled with that combo's stored custom text, and
     * stores the result at the same index.
     */
    private class HFModifyListener implements ModifyListener {
        private Combo combo;
        /**
         * Hides the static table of the same name. This is the combo's own copy, so custom text
         * entered in one combo never reaches another.
         */
        private String[] hfValues;

        HFModifyListener(Combo combo, String[] hfValues) {
            this.combo = combo;
            this.hfValues = hfValues;
        }

        public void modifyText(ModifyEvent e) {
            // A new selection in a read-only combo fires this listener. An index of -1 (nothing
            // selected) or one past the array returns early.
            int idx = combo.getSelectionIndex();
            if (!(0 <= idx && idx < hfValues.length)) return;
            String text = hfValues[idx];
            // Only the custom entry prompts. For the fixed entries, text is the array's own value
            // and is written back unchanged.
            if (combo.getItem(idx).equals(CUSTOM)) {
                // Uses the outer dialog's shell as parent, so open must have created it before any
                // selection change can arrive.
                TextInputDialog dlg = new TextInputDialog(shell);
                text = dlg.open(text);
            }
            // null means the prompt was cancelled or closed, so the earlier custom text is kept.
            if (text != null) {
                hfValues[idx] = text;
            }
        }
    }

    /**
     * Text of the last combo entry. It is both shown in the lists and compared against to detect
     * the custom case.
     */
    static private final String CUSTOM  = "Custom...";
    /**
     * Entries shown in every header and footer combo. Entry i pairs with hfValues[i], so the two
     * arrays must keep the same length and order.
     */
    static private final String[] hfNames = {
        "--blank--", 
        "Title", 
        "URL", 
        "Date/Time", 
        "Page #", 
        "Page # of #", 
        CUSTOM};
    /**
     * Codes written to the print settings for each entry of hfNames. The last slot is a
     * placeholder that each per-combo copy overwrites with custom text.
     */
    static private final String[] hfValues = {
        "", 
        "&T", 
        "&U", 
        "&D", 
        "&P", 
        "&PT", 
        ""};
    
    /**
     * Created by open and used as the parent for the custom-text prompt and for error boxes, so
     * those paths need open to have run first.
     */
    Shell shell;     
    private Button portraitBtn;
    private Button landscapeBtn;
    /**
     * Package-private like shrinkBtn so the anonymous check-box listener can toggle it.
     * updateSettings reads it back.
     */
    Text scaleText;
    Button shrinkBtn;
    private Button printBackGroundBtn;
    private Text topText;
    private Text bottomText;
    private Text leftText;
    private Text rightText;
    private Combo headerLeft, headerCenter, headerRight, 
            footerLeft, footerCenter, footerRight;
    /**
     * Per-combo copies of hfValues, indexed by that combo's selection index. Only the custom slot
     * of each copy ever changes.
     */
    private final String[] headerLeftValues = new String[hfValues.length];
    private final String[] headerCenterValues = new String[hfValues.length];
    private final String[] headerRightValues = new String[hfValues.length];
    private final String[] footerLeftValues = new String[hfValues.length];
    private final String[] footerCenterValues = new String[hfValues.length];
    private final String[] footerRightValues = new String[hfValues.length];
    
    
    /**
     * Copies the static code table into all six per-combo arrays, so custom edits stay local to
     * one combo and to this dialog instance.
     */
    PageSetupDialog(Shell parent, int style) {
        super(parent, style);
        for (int i = 0; i < hfValues.length; i++) {
            headerLeftValues[i] = hfValues[i];
            headerCenterValues[i] = hfValues[i];
            headerRightValues[i] = hfValues[i];
            footerLeftValues[i] = hfValues[i];
            footerCenterValues[i] = hfValues[i];
            footerRightValues[i] = hfValues[i];
        }
        setText(rcBundle.getString("PageSetup"));
    }
    
    public PageSetupDialog(Shell parent) {this(parent, SWT.PRIMARY_MODAL);}
 
    /**
     * Builds the dialog around ps, blocks until it closes and returns the last result of
     * updateSettings. Cancel or closing the window also returns NS_OK, because only the OK handler
     * changes rc.
     */
    public int open(final nsIPrintSettings_1_8 ps) {
        shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        shell.setText(getText());
        GridLayout gridLayout = new GridLayout();
        shell.setLayout(gridLayout);
    
        GridData gd;
        gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        // The tab folder fills the shell's width. The button row below is right-aligned under it.
        TabFolder tab = new TabFolder(shell, SWT.NONE);
        tab.setLayoutData(gd);
    
        TabItem item = new TabItem(tab, SWT.NONE);
        item.setText(rcBundle.getString("FormatOptions"));
        // Each builder reads the current values from ps and assigns the widget fields that
        // updateSettings later reads, so both tabs must be built before OK can be pressed.
        item.setControl(createFormatAndOptions(ps, item.getParent()));

        item = new TabItem(tab, SWT.NONE);
        item.setText(rcBundle.getString("MarginsHeader"));
        item.setControl(createMarginsAndHeaderFooter(ps, item.getParent()));

        gd = new GridData();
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
        btn.setText(rcBundle.getString("cmdOK"));
        // A one-element array so the OK listener can hand its result back to open once the loop
        // ends.
        final int[] rc = new int[1];
        rc[0] = XPCOM.NS_OK;
        btn.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                rc[0] = updateSettings(ps);
                // On failure, updateSettings has already shown an error box, so the shell stays
                // open for the user to correct the entry and press OK again.
                if (rc[0] == XPCOM.NS_OK) shell.dispose();
            }
        });
        gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;        
        btn = new Button(buttons, SWT.PUSH);
        btn.setLayoutData(gd);
        btn.setText(rcBundle.getString("cmdCancel"));
        btn.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                shell.dispose();
            }
        });
    
        // Same sizing, placement a sixth into the parent and minimum-size rule as
        // TextInputDialog.open.
        shell.pack();
        final Point minimumSize = shell.getSize();
        Rectangle parentRect = shell.getParent().getBounds();
        Rectangle rect = shell.getBounds();
        rect.x = parentRect.x + parentRect.width/6;
        rect.y = parentRect.y + parentRect.height/6;
        shell.setBounds(rect);
        shell.addControlListener(new ControlAdapter() {
            public void controlResized(ControlEvent e) {
                Point size = shell.getSize();
                if (size.x < minimumSize.x || size.y < minimumSize.y) {
                    shell.setSize(Math.max(size.x, minimumSize.x), Math.max(size.y, minimumSize.y));
                }
            }
        });
        shell.open();
        Display display = getParent().getDisplay();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) display.sleep();
        }
        return rc[0];
    }
    
    /**
     * Stacks a Format group (orientation, scale, shrink-to-fit) above an Options group (background
     * printing) on one tab page, and returns the page for its TabItem.
     */
    private Control createFormatAndOptions(
            nsIPrintSettings_1_8 ps, TabFolder parent){
    
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        composite.setLayout(gridLayout);
    
        GridData gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        Group format = new Group(composite, SWT.NONE);
        format.setLayoutData(gd);
        format.setLayout(new GridLayout());
        format.setText(rcBundle.getString("Format"));
        createFormatComposite(ps, format);

        gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        Group options = new Group(composite, SWT.NONE);
        options.setLayoutData(gd);
        options.setLayout(new FillLayout());
        options.setText(rcBundle.getString("Options"));
        createOptionsComposite(ps, options);

        return composite;
    }
    
    /**
     * Adds two rows to parent: a three-column orientation row and a four-column scale row, each
     * filled in from ps.
     */
    private void createFormatComposite(final nsIPrintSettings_1_8 ps, Composite parent) {
        GridData gd;
        gd = new GridData();
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(gd);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 3;
        composite.setLayout(gridLayout);
    
        gd = new GridData();
        Label label = new Label(composite, SWT.NONE);
        label.setText(rcBundle.getString("Orientation"));
        label.setLayoutData(gd);

        gd = new GridData();
        // The two radios share one parent composite, so SWT lets only one of them be selected at a
        // time.
        portraitBtn = new Button(composite, SWT.RADIO);
        portraitBtn.setText(rcBundle.getString("Portrait"));
        portraitBtn.setLayoutData(gd);

        gd = new GridData();
        landscapeBtn = new Button(composite, SWT.RADIO);
        landscapeBtn.setText(rcBundle.getString("Landscape"));
        landscapeBtn.setLayoutData(gd);

        int[] retval = new int[1];
        int rc = ps.GetOrientation(retval);
        // If the getter fails or returns any other value, neither radio is selected, and
        // updateSettings then skips SetOrientation.
        if (rc == XPCOM.NS_OK) {
            if (retval[0] == nsIPrintSettings.kPortraitOrientation) {
                portraitBtn.setSelection(true);
            }
            else if (nsIPrintSettings.kLandscapeOrientation == retval[0]) {
                landscapeBtn.setSelection(true);
            }
        }
        
        gd = new GridData();
        composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(gd);
        gridLayout = new GridLayout();
        gridLayout.numColumns = 4;
        composite.setLayout(gridLayout);
        
        gd = new GridData();
        label = new Label(composite, SWT.NONE);
        label.setText(rcBundle.getString("Scale"));
        label.setLayoutData(gd);

        gd = new GridData();
        // Fixed 45x15 hints keep the field the same size whatever its text.
        gd.heightHint = 15;
        gd.widthHint = 45;
        scaleText = new Text(composite, SWT.BORDER);
        scaleText.setLayoutData(gd);
        double[] dretval = new double[1];
        rc = ps.GetScaling(dretval);
        if (rc == XPCOM.NS_OK) {
            // The stored scaling is a fraction and is shown as a percentage. For example, 0.75
            // becomes 75.0f, which equals its int cast and shows as "75"; 0.125 becomes 12.5f and
            // shows as "12.5". If the getter fails, the field stays empty.
            float floatValue = (float)(dretval[0]*100);
            int intValue = (int)floatValue;
            if (intValue == floatValue) {
                scaleText.setText(Integer.toString(intValue));
            } else {
                scaleText.setText(Float.toString(floatValue));
            }
        }
        
        gd = new GridData();
        label = new Label(composite, SWT.NONE);
        label.setText("%");
        label.setLayoutData(gd);
        
        gd = new GridData();
        shrinkBtn = new Button(composite, SWT.CHECK);
        shrinkBtn.setText(rcBundle.getString("Str4"));
        shrinkBtn.setLayoutData(gd);
        boolean[] bretval = new boolean[1];
        rc = ps.GetShrinkToFit(bretval);
        // A failed getter counts as unchecked. The scale field is enabled exactly when
        // shrink-to-fit is off, and the listener below keeps that rule whenever the box is
        // toggled.
        if (rc == XPCOM.NS_OK && bretval[0]) {
            shrinkBtn.setSelection(true);
            scaleText.setEnabled(false);
        }
        else {
            shrinkBtn.setSelection(false);
            scaleText.setEnabled(true);
        }
        shrinkBtn.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                scaleText.setEnabled(!shrinkBtn.getSelection());
            }
        });
    }
    
    /**
     * One check box stands for two settings. It starts checked only when both background colors
     * and background images are on, and updateSettings writes its state to both.
     */
    private void createOptionsComposite(final nsIPrintSettings_1_8 ps, Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 10;
        composite.setLayout(gridLayout);

        printBackGroundBtn = new Button(composite, SWT.CHECK);
        printBackGroundBtn.setText(rcBundle.getString("Str5"));
        boolean[] bretval = new boolean[1];
        int rc = ps.GetPrintBGColors(bretval);
        if (rc == XPCOM.NS_OK && bretval[0]) {
            // The images getter is asked only after colors report true, and bretval is reused for
            // its answer.
            rc = ps.GetPrintBGImages(bretval);
            if (rc == XPCOM.NS_OK && bretval[0]) {
                printBackGroundBtn.setSelection(true);
            }
        }
    }

    /**
     * Second tab page: a Margins group with the four fields and a preview, above a Headers and
     * Footers group with six combos.
     */
    private Control createMarginsAndHeaderFooter(final nsIPrintSettings_1_8 ps, TabFolder parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        composite.setLayout(gridLayout);

        GridData gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        Group margins = new Group(composite, SWT.NONE);
        margins.setLayoutData(gd);
        // Three columns hold a spacer, the margin grid and a second spacer, all added by
        // createMarginsComposite.
        GridLayout gl = new GridLayout();
        gl.numColumns = 3;
        margins.setLayout(gl);
        margins.setText(rcBundle.getString("Margins"));
        createMarginsComposite(ps, margins);

        gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        Group hf = new Group(composite, SWT.NONE);
        hf.setLayoutData(gd);
        hf.setLayout(new FillLayout());
        hf.setText(rcBundle.getString("HeadersFooters"));
        createHeadersAndFootersComposite(ps, hf);
        
        return composite;
    }
    
    /**
     * Lays out the four margin fields around a white page preview, loads each margin from ps, and
     * wires the fields to shared one-element arrays that the preview paints from.
     */
    private void createMarginsComposite(final nsIPrintSettings_1_8 ps, Composite parent) {
        GridData gd;
        
        // A 20-pixel spacer in the first of the parent's three columns; composite2 fills the
        // third, so the grid sits in the middle.
        gd = new GridData();
        gd.widthHint = 20;
        Composite composite1 = new Composite(parent, SWT.NONE);
        composite1.setLayoutData(gd);
      
        gd = new GridData();
        gd.horizontalAlignment = GridData.CENTER;
        gd.verticalAlignment = GridData.CENTER;
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(gd);
        GridLayout gridLayout = new GridLayout();
        // Seven columns make every row add up: Top label (span 4) plus field (span 3); left box
        // (3) plus preview (3) plus right box (1); Bottom label (4) plus field (3). The top and
        // bottom fields therefore start in column 5, inside the preview's columns 4 to 6.
        gridLayout.numColumns = 7;
        composite.setLayout(gridLayout);

        gd = new GridData();
        gd.horizontalAlignment = GridData.END;
        gd.horizontalSpan = 4;
        Label label = new Label(composite, SWT.NONE);
        label.setText(rcBundle.getString("Top"));
        label.setLayoutData(gd);

        gd = new GridData();
        gd.horizontalSpan = 3;
        gd.horizontalAlignment = GridData.BEGINNING;
        gd.verticalAlignment = GridData.FILL;
        topText = new Text(composite, SWT.BORDER);
        gd.heightHint = 15;
        gd.widthHint = 45;
        topText.setLayoutData(gd);

        gd = new GridData();
        gd.horizontalSpan = 3;
        gd.verticalAlignment = GridData.CENTER;
        // Label and field stacked in one column, vertically centred beside the preview.
        Composite leftcmp = new Composite(composite, SWT.NONE);
        leftcmp.setLayoutData(gd);
        gridLayout = new GridLayout();
        leftcmp.setLayout(gridLayout);
      
        gd = new GridData();
        label = new Label(leftcmp, SWT.NONE);
        label.setText(rcBundle.getString("Left"));
        label.setLayoutData(gd);

        gd = new GridData();
        gd.verticalAlignment = GridData.FILL;
        leftText = new Text(leftcmp, SWT.BORDER);
        gd.heightHint = 15;
        gd.widthHint = 45;
        leftText.setLayoutData(gd);

        gd = new GridData();
        gd.horizontalSpan = 3;
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        final Composite middlecmp = new Composite(composite, SWT.NONE);
        // The white background makes the area read as a sheet of paper. The hints size it to
        // 80x100 pixels.
        middlecmp.setBackground(middlecmp.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        gd.heightHint = 100;
        gd.widthHint = 80;
        middlecmp.setLayoutData(gd);

        gd = new GridData();
        gd.horizontalSpan = 1;
        gd.verticalAlignment = GridData.CENTER;
        Composite rightcmp = new Composite(composite, SWT.NONE);
        rightcmp.setLayoutData(gd);
        gridLayout = new GridLayout();
        rightcmp.setLayout(gridLayout);
      
        gd = new GridData();
        label = new Label(rightcmp, SWT.NONE);
        label.setText(rcBundle.getString("Right"));
        label.setLayoutData(gd);

        gd = new GridData();
        gd.verticalAlignment = GridData.FILL;
        rightText = new Text(rightcmp, SWT.BORDER);
        gd.heightHint = 15;
        gd.widthHint = 45;
        rightText.setLayoutData(gd);
        
        gd = new GridData();
        gd.horizontalSpan = 4;
        gd.horizontalAlignment = GridData.END;
        label = new Label(composite, SWT.NONE);
        label.setText(rcBundle.getString("Bottom"));
        label.setLayoutData(gd);
        
        gd = new GridData();
        gd.horizontalSpan = 3;
        gd.horizontalAlignment = GridData.BEGINNING;
        gd.verticalAlignment = GridData.FILL;
        bottomText = new Text(composite, SWT.BORDER);
        gd.heightHint = 15;
        gd.widthHint = 45;
        bottomText.setLayoutData(gd);
    
        // Right-hand spacer that mirrors composite1.
        gd = new GridData();
        gd.widthHint = 20;
        Composite composite2 = new Composite(parent, SWT.NONE);
        composite2.setLayoutData(gd);

        // Margin values live in final one-element arrays so the paint listener and the four modify
        // listeners can share and update them. A margin stays 0 if its getter fails.
        final float[] top = new float[1];
        final float[] bottom = new float[1];
        final float[] left = new float[1];
        final float[] right = new float[1];
        double[] retval = new double[1];
        int rc = ps.GetMarginTop(retval);
        if (rc == XPCOM.NS_OK) {
            // Narrowed to float for display; for example, 0.5 is shown as "0.5".
            top[0] = (float)retval[0];
            topText.setText(Float.toString(top[0]));
        }
        retval = new double[1];
        rc = ps.GetMarginBottom(retval);
        if (rc == XPCOM.NS_OK) {
            bottom[0] = (float)retval[0];
            bottomText.setText(Float.toString(bottom[0]));
        }
        retval = new double[1];
        rc = ps.GetMarginLeft(retval);
        if (rc == XPCOM.NS_OK) {
            left[0] = (float)retval[0];
            leftText.setText(Float.toString(left[0]));
        }
        retval = new double[1];
        rc = ps.GetMarginRight(retval);
        if (rc == XPCOM.NS_OK) {
            right[0] = (float)retval[0];
            rightText.setText(Float.toString(right[0]));
        }
        // Preview of the margins as a dotted rectangle inside the page area
        middlecmp.addPaintListener(new PaintListener() {
            // Each margin unit is drawn as 10 pixels and clamped so the dotted rectangle stays at
            // least 3 pixels inside the area. In an 80x100 client area, a left and right margin of
            // 0.5 each give x=5 and w=80-5-5=70.
            public void paintControl(PaintEvent e) {
                Rectangle clientArea = middlecmp.getClientArea();
                int width = clientArea.width;
                int height = clientArea.height;
                e.gc.setLineStyle(SWT.LINE_DOT);
                int x = (int)(10*left[0]);
                // A zero or negative margin gets a 3-pixel inset, so the dotted line never lands
                // on the edge; a margin too large is pulled back to 3 pixels from the far side.
                if (x <= 0) x = 3;
                if (x > (width - 3)) x = width - 3;
                int y = (int)(10*top[0]);
                if (y <= 0) y = 3;
                if (y > (height - 3)) y = height - 3;
                // w and h are measured from the already clamped x and y. A width that comes out
                // non-positive or wider than width-6 (74 for an 80-pixel area) is replaced by
                // width-6.
                int w = (width - (int)(10*right[0])) - x;
                if (w <= 0 || w > width - 6) w = width - 6;
                int h = (height - (int)(10*bottom[0])) - y;
                if (h <= 0 || h > height - 6) h = height - 6;
                e.gc.drawRectangle(x, y, w, h);
            }
        });
        // Listeners are attached after the initial setText calls, so loading values from ps never
        // reaches them. On each edit the field is re-parsed. Valid text updates the shared value.
        // An empty field is reset to "0", which fires this listener again and parses 0. Unparsable
        // text such as a lone "-" shows an error box and keeps the previous value.
        topText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event) {
                try {
                    String text = topText.getText().trim();
                    if (text.length() > 0) {
                        top[0] = Float.parseFloat(text);
                    }
                    else {
                        topText.setText("0");
                    }                
                } catch (NumberFormatException e) {
                    showErrorMsg(rcBundle.getString("Msg11"));
                }
                // redraw only queues a paint request; update makes it happen now, so the preview
                // follows typing.
                middlecmp.redraw();
                middlecmp.update();
            }
        });
        // Same parse, reset and redraw rules as the top field, applied to the bottom margin.
        bottomText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event) {
                try {
                    String text = bottomText.getText().trim();
                    if (text.length() > 0) {
                        bottom[0] = Float.parseFloat(text);
                    }
                    else {
                        bottomText.setText("0");
                    }                
                } catch (NumberFormatException e) {
                    showErrorMsg(rcBundle.getString("Msg11"));
                }
                middlecmp.redraw();
                middlecmp.update();
            }
        });
        // Same rules for the left margin.
        leftText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event) {
                try {
                    String text = leftText.getText().trim();
                    if (text.length() > 0) {
                        left[0] = Float.parseFloat(text);
                    }
                    else {
                        leftText.setText("0");
                    }                
                } catch (NumberFormatException e) {
                    showErrorMsg(rcBundle.getString("Msg11"));
                }
                middlecmp.redraw();
                middlecmp.update();
            }
        });
        // Same rules for the right margin.
        rightText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event) {
                try {
                    String text = rightText.getText().trim();
                    if (text.length() > 0) {
                        right[0] = Float.parseFloat(text);
                    }
                    else {
                        rightText.setText("0");
                    }                
                } catch (NumberFormatException e) {
                    showErrorMsg(rcBundle.getString("Msg11"));
                }
                middlecmp.redraw();
                middlecmp.update();
            }
        });
    }

    /**
     * Builds a three-column grid: three header combos, a row of Left/Center/Right labels, then
     * three footer combos. Each combo starts selected on the entry that matches the string
     * currently stored in ps.
     */
    private void createHeadersAndFootersComposite(final nsIPrintSettings_1_8 ps, Composite parent) {
        GridData gd;
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 3;
        composite.setLayout(gridLayout);
       
        gd = new GridData();
        headerLeft = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
        headerLeft.setLayoutData(gd);
        String str = "";
        int[] retval = new int[1];
        // The getter returns a native pointer to a UTF-16 string. strlen_PRUnichar counts its
        // chars, and memmove copies length*2 bytes because each char takes two bytes. The native
        // buffer is freed once copied. A zero pointer or a failed call leaves str empty.
        int rc = ps.GetHeaderStrLeft(retval);
        if (rc == XPCOM.NS_OK && retval[0] != 0) {
            int length = XPCOM.strlen_PRUnichar(retval[0]);
            char[] dest = new char[length];
            XPCOM.memmove(dest, retval[0], length * 2);
            str = new String(dest);
            XPCOM.free(retval[0]);
            str = str.trim();
        }
        // Matching is case-insensitive and takes the first code equal to str. If none matches, str
        // is treated as custom text and stored in this combo's custom slot, so the prompt offers
        // it for editing later.
        int index = -1;
        for (int i = 0; i < hfNames.length; i++) {
            headerLeft.add(hfNames[i]);
            if (index < 0 && str.equalsIgnoreCase(hfValues[i])) {
                index = i;
            }
        }
        if (index >= 0) {
            headerLeft.select(index);
        }
        else {
            index = headerLeft.indexOf(CUSTOM);
            headerLeftValues[index] = str;
            headerLeft.select(index);
        }
        // The listener is added after the initial select, so that programmatic selection cannot
        // trigger it.
        headerLeft.addModifyListener(
            new HFModifyListener(headerLeft, headerLeftValues));
    
        gd = new GridData();
        headerCenter = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
        headerCenter.setLayoutData(gd);
        str = "";
        // retval is cleared before each getter, so a failed call cannot leave the previous,
        // already freed pointer in place.
        retval[0] = 0;
        rc = ps.GetHeaderStrCenter(retval);
        if (rc == XPCOM.NS_OK && retval[0] != 0) {
            int length = XPCOM.strlen_PRUnichar(retval[0]);
            char[] dest = new char[length];
            XPCOM.memmove(dest, retval[0], length * 2);
            str = new String(dest);
            XPCOM.free(retval[0]);
            str = str.trim();
        }
        index = -1;
        for (int i = 0; i < hfNames.length; i++) {
            headerCenter.add(hfNames[i]);
            if (index < 0 && str.equalsIgnoreCase(hfValues[i])) {
                index = i;
            }
        }
        if (index >= 0) {
            headerCenter.select(index);
        }
        else {
            index = headerCenter.indexOf(CUSTOM);
            headerCenterValues[index] = str;
            headerCenter.select(index);
        }
        // Same decoding and matching as the left header, for the center slot.
        headerCenter.addModifyListener(
            new HFModifyListener(headerCenter, headerCenterValues));
        
        gd = new GridData();
        headerRight = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
        headerRight.setLayoutData(gd);
        str = "";
        retval[0] = 0;
        rc = ps.GetHeaderStrRight(retval);
        if (rc == XPCOM.NS_OK && retval[0] != 0) {
            int length = XPCOM.strlen_PRUnichar(retval[0]);
            char[] dest = new char[length];
            XPCOM.memmove(dest, retval[0], length * 2);
            str = new String(dest);
            XPCOM.free(retval[0]);
            str = str.trim();
        }
        index = -1;
        for (int i = 0; i < hfNames.length; i++) {
            headerRight.add(hfNames[i]);
            if (index < 0 && str.equalsIgnoreCase(hfValues[i])) {
                index = i;
            }
        }
        if (index >= 0) {
            headerRight.select(index);
        }
        else {
            index = headerRight.indexOf(CUSTOM);
            headerRightValues[index] = str;
            headerRight.select(index);
        }
        // Same again for the right header slot.
        headerRight.addModifyListener(
            new HFModifyListener(headerRight, headerRightValues));
        
        gd = new GridData();
        gd.horizontalAlignment = GridData.CENTER;
        // This label row sits between the header and footer combos and names each column for both.
        Label label = new Label(composite, SWT.NONE);
        label.setText(rcBundle.getString("Left"));
        label.setLayoutData(gd);

        gd = new GridData();
        gd.horizontalAlignment = GridData.CENTER;
        label = new Label(composite, SWT.NONE);
        label.setText(rcBundle.getString("Center"));
        label.setLayoutData(gd);

        gd = new GridData();
        gd.horizontalAlignment = GridData.CENTER;
        label = new Label(composite, SWT.NONE);
        label.setText(rcBundle.getString("Right"));
        label.setLayoutData(gd);

        gd = new GridData();
        // The footer combos repeat the header decoding and matching, each bound to its own value
        // array.
        footerLeft = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
        footerLeft.setLayoutData(gd);
        str = "";
        retval[0] = 0;
        rc = ps.GetFooterStrLeft(retval);
        if (rc == XPCOM.NS_OK && retval[0] != 0) {
            int length = XPCOM.strlen_PRUnichar(retval[0]);
            char[] dest = new char[length];
            XPCOM.memmove(dest, retval[0], length * 2);
            str = new String(dest);
            XPCOM.free(retval[0]);
            str = str.trim();
        }
        index = -1;
        for (int i = 0; i < hfNames.length; i++) {
            footerLeft.add(hfNames[i]);
            if (index < 0 && str.equalsIgnoreCase(hfValues[i])) {
                index = i;
            }
        }
        if (index >= 0) {
            footerLeft.select(index);
        }
        else {
            index = footerLeft.indexOf(CUSTOM);
            footerLeftValues[index] = str;
            footerLeft.select(index);
        }
        footerLeft.addModifyListener(
            new HFModifyListener(footerLeft, footerLeftValues));
    
        gd = new GridData();
        footerCenter = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
        footerCenter.setLayoutData(gd);
        str = "";
        retval[0] = 0;
        rc = ps.GetFooterStrCenter(retval);
        if (rc == XPCOM.NS_OK && retval[0] != 0) {
            int length = XPCOM.strlen_PRUnichar(retval[0]);
            char[] dest = new char[length];
            XPCOM.memmove(dest, retval[0], length * 2);
            str = new String(dest);
            XPCOM.free(retval[0]);
            str = str.trim();
        }
        index = -1;
        for (int i = 0; i < hfNames.length; i++) {
            footerCenter.add(hfNames[i]);
            if (index < 0 && str.equalsIgnoreCase(hfValues[i])) {
                index = i;
            }
        }
        if (index >= 0) {
            footerCenter.select(index);
        }
        else {
            index = footerCenter.indexOf(CUSTOM);
            footerCenterValues[index] = str;
            footerCenter.select(index);
        }
        // Footer center uses its own array, so custom text there stays separate from the header
        // center.
        footerCenter.addModifyListener(
            new HFModifyListener(footerCenter, footerCenterValues));
        
        gd = new GridData();
        footerRight = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
        footerRight.setLayoutData(gd);
        str = "";
        retval[0] = 0;
        rc = ps.GetFooterStrRight(retval);
        if (rc == XPCOM.NS_OK && retval[0] != 0) {
            int length = XPCOM.strlen_PRUnichar(retval[0]);
            char[] dest = new char[length];
            XPCOM.memmove(dest, retval[0], length * 2);
            str = new String(dest);
            XPCOM.free(retval[0]);
            str = str.trim();
        }
        index = -1;
        for (int i = 0; i < hfNames.length; i++) {
            footerRight.add(hfNames[i]);
            if (index < 0 && str.equalsIgnoreCase(hfValues[i])) {
                index = i;
            }
        }
        if (index >= 0) {
            footerRight.select(index);
        }
        else {
            index = footerRight.indexOf(CUSTOM);
            footerRightValues[index] = str;
            footerRight.select(index);
        }
        // Last combo; its listener, like the others, only rewrites the custom slot.
        footerRight.addModifyListener(
            new HFModifyListener(footerRight, footerRightValues));
    }

    /**
     * Writes every widget value to ps in a fixed order: orientation, scale, shrink-to-fit,
     * background colors and images, four margins, then six header/footer strings. At the first
     * result other than NS_OK it shows an error box and returns, and settings written before that
     * point stay written. It must run after both tabs are built, because it reads their widget
     * fields.
     */
    final int updateSettings(final nsIPrintSettings_1_8 ps) {
        int rc = 0;
        // Orientation is set only when a radio is selected; with neither selected, rc keeps its
        // initial 0.
        if (portraitBtn.getSelection()) {
            rc = ps.SetOrientation(nsIPrintSettings.kPortraitOrientation);
        }
        else if (landscapeBtn.getSelection()) {
            rc = ps.SetOrientation(nsIPrintSettings.kLandscapeOrientation);
        }
        if (rc != XPCOM.NS_OK) {
            showErrorMsg(rcBundle.getString("Msg12"));
            return rc;
        }

        try {
            String text = scaleText.getText().trim();
            if (text.length() > 0) {
                // The field holds a percentage, so "75" is stored as 0.75. An empty field stores
                // 0. Text that does not parse fails with an error box before any later setting is
                // written.
                rc = ps.SetScaling(Double.parseDouble(text)/100);
            }
            else {
                rc = ps.SetScaling(0);
            }
            if (rc != XPCOM.NS_OK) {
                showErrorMsg(rcBundle.getString("Msg13"));
                return rc;
            }
        } catch (NumberFormatException e) {
            showErrorMsg(rcBundle.getString("Msg13"));
            return XPCOM.NS_ERROR_FAILURE;
        }

        // Written whether or not the scale field is enabled; the scale value above is written
        // either way as well.
        rc = ps.SetShrinkToFit(shrinkBtn.getSelection());
        if (rc != XPCOM.NS_OK) {
            showErrorMsg(rcBundle.getString("Msg14"));
            return rc;
        }
    
        // The one check box drives both background settings, matching how createOptionsComposite
        // loaded it.
        rc = ps.SetPrintBGColors(printBackGroundBtn.getSelection());
        if (rc != XPCOM.NS_OK) {
            showErrorMsg(rcBundle.getString("Msg15"));
            return rc;
        }
        rc = ps.SetPrintBGImages(printBackGroundBtn.getSelection());
        if (rc != XPCOM.NS_OK) {
            showErrorMsg(rcBundle.getString("Msg16"));
            return rc;
        }
    
        // Any unparsable margin jumps to the shared catch, which shows a single general message.
        // Margins written before it stay set.
        try {
            String text = topText.getText().trim();
            if (text.length() > 0) {
                // Margins are cut to one decimal by truncation: "0.56" becomes 5.6, then int 5,
                // then 0.5. "-0.56" becomes -0.5 because the cast rounds toward zero. An empty
                // field stores 0.
                double value = (int)(Double.parseDouble(text)*10);
                rc = ps.SetMarginTop(value/10);
            }
            else {
                rc = ps.SetMarginTop(0);
            }
            if (rc != XPCOM.NS_OK) {
                showErrorMsg(rcBundle.getString("Msg17"));
                return rc;
            }
            text = bottomText.getText().trim();
            if (text.length() > 0) {
                double value = (int)(Double.parseDouble(text)*10);
                rc = ps.SetMarginBottom(value/10);
            }
            else {
                rc = ps.SetMarginBottom(0);
            }
            if (rc != XPCOM.NS_OK) {
                showErrorMsg(rcBundle.getString("Msg18"));
                return rc;
            }
            text = leftText.getText().trim();
            if (text.length() > 0) {
                double value = (int)(Double.parseDouble(text)*10);
                rc = ps.SetMarginLeft(value/10);
            } else {
                rc = ps.SetMarginLeft(0);
            }
            if (rc != XPCOM.NS_OK) {
                showErrorMsg(rcBundle.getString("Msg19"));
                return rc;
            }
            text = rightText.getText().trim();
            if (text.length() > 0) {
                double value = (int)(Double.parseDouble(text)*10);
                rc = ps.SetMarginRight(value/10);
            }
            else {
                rc = ps.SetMarginRight(0);
            }
            if (rc != XPCOM.NS_OK) {
                showErrorMsg(rcBundle.getString("Msg20"));
                return rc;
            }
        } catch (NumberFormatException e) {
            showErrorMsg(rcBundle.getString("Msg21"));
            return XPCOM.NS_ERROR_FAILURE;
        }
    
        // The code or custom text for the selected entry is trimmed and copied into an array one
        // char longer. Java zero-fills the extra element, so the setter receives a terminated
        // string. The index is valid because every combo was selected during construction and is
        // read-only.
        char[] txt = headerLeftValues[headerLeft.getSelectionIndex()].trim().toCharArray();
        char[] buff = new char[txt.length + 1];
        System.arraycopy(txt, 0, buff, 0, txt.length);
        rc = ps.SetHeaderStrLeft(buff);
        if (rc != XPCOM.NS_OK) {
            showErrorMsg(rcBundle.getString("Msg22"));
            return rc;
        }
        // Same copy pattern for the remaining header and footer slots, each with its own error
        // message.
        txt = headerCenterValues[headerCenter.getSelectionIndex()].trim().toCharArray();
        buff = new char[txt.length + 1];
        System.arraycopy(txt, 0, buff, 0, txt.length);
        rc = ps.SetHeaderStrCenter(buff);
        if (rc != XPCOM.NS_OK) {
            showErrorMsg(rcBundle.getString("Msg23"));
            return rc;
        }
        txt = headerRightValues[headerRight.getSelectionIndex()].trim().toCharArray();
        buff = new char[txt.length + 1];
        System.arraycopy(txt, 0, buff, 0, txt.length);
        rc = ps.SetHeaderStrRight (buff);
        if (rc != XPCOM.NS_OK) {
            showErrorMsg(rcBundle.getString("Msg24"));
            return rc;
        }
    
        // Footers follow the headers and use the same array-plus-terminator copy.
        txt = footerLeftValues[footerLeft.getSelectionIndex()].trim().toCharArray();
        buff = new char[txt.length + 1];
        System.arraycopy(txt, 0, buff, 0, txt.length);
        rc = ps.SetFooterStrLeft(buff);
        if (rc != XPCOM.NS_OK) {
            showErrorMsg(rcBundle.getString("Msg25"));
            return rc;
        }
        txt = footerCenterValues[footerCenter.getSelectionIndex()].trim().toCharArray();
        buff = new char[txt.length + 1];
        System.arraycopy(txt, 0, buff, 0, txt.length);
        rc = ps.SetFooterStrCenter(buff);
        if (rc != XPCOM.NS_OK) {
            showErrorMsg(rcBundle.getString("Msg26"));
            return rc;
        }
        txt = footerRightValues[footerRight.getSelectionIndex()].trim().toCharArray();
        buff = new char[txt.length + 1];
        System.arraycopy(txt, 0, buff, 0, txt.length);
        rc = ps.SetFooterStrRight(buff);
        if (rc != XPCOM.NS_OK) {
            showErrorMsg(rcBundle.getString("Msg27"));
            return rc;
        }
        // Reached only when every setter succeeded, so rc holds the last setter's success value.
        return rc;
    }
    
    /**
     * Shows a blocking error box over the dialog shell, titled like the dialog. The shell already
     * exists for every caller, because each call comes from a listener that open or its builders
     * attach.
     */
    private void showErrorMsg(String msg) {
        MessageBox msgbox = new MessageBox(shell, 
                SWT.ICON_ERROR | SWT.OK | SWT.APPLICATION_MODAL);
        msgbox.setText(getText());
        msgbox.setMessage(msg);
        msgbox.setText(getText());
        msgbox.open();
    }
}
