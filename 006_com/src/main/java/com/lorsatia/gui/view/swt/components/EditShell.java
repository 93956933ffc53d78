/*
 * Opens a small resizable tool window, owned by the settings window, whose only content is a
 * multi-line wrapping text area for editing a text field from that window in a larger space. The
 * constructor builds everything at once through initShell. A pair of modify listeners keeps the
 * two fields identical in both directions, so typing in either one updates the other. Escape
 * closes the window, and its title joins a decoded constant prefix with the input letter the
 * caller passes in.
 */
package com.lorsatia.gui.view.swt.components;

import com.lorsatia.gui.view.swt.CocoaUIEnhancer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EditShell {
    
    /**
     * Created in initShell and handed out by getShell; nothing here opens it, so showing the
     * window is left to the caller.
     */
    private Shell shell;
    
    private Text originalField;
    private Text editField;

    private String inputLetter;
    
    /**
     * Decoded once at class load from a stored character sequence, using key 205.
     */
    private static final String titlePrefix = decode(205, toChars(""));
    
    public EditShell (ComparisonSettingsShell comparisonSettingsShell, Text originalField, String inputLetter) {
        this.originalField = originalField;
        this.inputLetter = inputLetter;
        initShell(comparisonSettingsShell.getShell());
    }
    
    private void initShell (Shell parentShell) {
        shell = new Shell(parentShell,SWT.TOOL|SWT.TITLE|SWT.RESIZE|SWT.CLOSE|SWT.MAX|SWT.BORDER);
        if (CocoaUIEnhancer.isMac()) {
            shell.setMenuBar(MenuFactory.buildMenuBar(shell));
        }
        MenuFactory.setShellIcon(shell);
        // Only the Escape traversal is handled; every other traversal kind falls through the
        // switch untouched.
        shell.addListener(SWT.Traverse, new Listener() {
            public void handleEvent(Event e) {
                switch (e.detail) {
                case SWT.TRAVERSE_ESCAPE:
                    shell.close();
                    // Clearing detail and doit stops SWT from also running its own traversal for
                    // the key after the window has been closed.
                    e.detail = SWT.TRAVERSE_NONE;
                    e.doit = false;
                    break;
                }
            }
        });
        shell.setText(titlePrefix + inputLetter + "");
        shell.setLayout(new FormLayout());
        
        editField = new Text(shell, SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
        CocoaUIEnhancer.cocoaAutoHidingScrollBars(editField);
        // Starts as a copy of the original text, so both fields are equal before either listener
        // is attached.
        editField.setText(originalField.getText());
        
        editField.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event) {
                if (!shell.isDisposed()) {
                    // Comparing first stops an endless echo: setText on the other field fires that
                    // field's listener, which then finds the texts equal and does nothing.
                    if ( !editField.getText().equals(originalField.getText())) {
                        originalField.setText(editField.getText());
                    }
                }
            }
        });
        
        originalField.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event) {
                // This listener stays on the original field after this window closes, so the
                // disposed check keeps it from writing into the disposed edit field.
                if (!shell.isDisposed()) {
                    if ( !editField.getText().equals(originalField.getText())) {
                        editField.setText(originalField.getText());
                    }
                }
            }
        });
        FormData editFormData = new FormData();
        editFormData.top = new FormAttachment(0,0);
        editFormData.bottom = new FormAttachment(100,0);
        editFormData.left = new FormAttachment(0,0);
        editFormData.right = new FormAttachment(100,0);
        editField.setLayoutData(editFormData);
        
        // The form attachments above pin all four edges to the window, so the text area fills it
        // at every size; the window starts at 300 by 200 and can't shrink below 200 by 100.
        shell.setMinimumSize(200, 100);
        shell.setSize(300, 200);
    }

    public Shell getShell() {
        return shell;
    }
    
    
/**
 * A one-character input has its single char XORed with 245 before decode applies its own mask;
 * longer inputs are only turned into a fresh array, which decode then overwrites in place.
 */
private static char[] toChars(String string) {
         char[] chars = string.toCharArray();
         if (chars.length < 2) {
             chars[0] ^= 245;
         }
         return chars;
     }
    // XORs each character with the key combined with a position-dependent mask
    private static String decode(int k, char[] chars) {
      for (int i = 0, j = chars.length; i < j; i++) {
          int mask;
          // Masks repeat every seven positions, so position 7 uses the same mask (103) as position
          // 0, and position 9 the same as position 2.
          switch (i%7){
          case 0: mask = 103; 
          break;
          case 1: mask = 41;
          break;
          case 2: mask = 124;
          break;
          case 3: mask = 233; 
          break;
          case 4: mask = 142;
          break;
          case 5: mask = 214;
          break;
          default: mask = 245; 
          }
          chars[i] = (char) (chars[i] ^ (k ^ mask));
      }
      // Interning returns the pooled instance, so equal decoded strings share one object.
      return (new String(chars)).intern();
      }

}
