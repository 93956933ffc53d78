/*
 * Shows a modal message box over the application's main frame and turns the button the user picked
 * into a JOptionPane option code. The constructor chooses the button set. showDialog builds a
 * fresh pane and dialog on every call, adds arrow-key focus movement, blocks until the dialog
 * closes, then maps the chosen value.
 */
package mx.dravotra.gob;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public final class MessageDialog {
    private String message = null;
    private int messageType;
    private String[] options = null;
    private int optionType;
    private JOptionPane optionPane = null;
    private JDialog dialog = null;

    public MessageDialog(String title, String message, int messageType, int optionType) {
        this.message = message;
        this.messageType = messageType;
        this.optionType = optionType;
    }

    public MessageDialog(String title, String message, int messageType, String[] optionsArr) {
        this.message = message;
        this.messageType = messageType;
        this.options = optionsArr;
        this.optionType = 1000;
    }

    public final Integer showDialog() {
        // optionType 1 gives a single Aceptar button, 1000 the caller's labels, and any other
        // value the standard OK and Cancel buttons.
        if (this.optionType == 1) {
            this.optionPane = new JOptionPane(this.message, this.messageType);
            this.optionPane.setOptions(new String[] { "Aceptar" });
        } else if (this.optionType == 1000) {
            this.optionPane = new JOptionPane(this.message, this.messageType);
            this.optionPane.setOptions(this.options);
        } else {
            this.optionPane = new JOptionPane(this.message, this.messageType, JOptionPane.OK_CANCEL_OPTION);
        }

        this.dialog = this.optionPane.createDialog(SolcediV2.mainFrame, "Mensaje");
        this.dialog.setIconImage(null);

        // Dialog focus traversal keys
        Set newForwardKeys = new HashSet(dialog.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
        this.dialog.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        Set newBackwardKeys = new HashSet(dialog.getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
        newBackwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
        this.dialog.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, newBackwardKeys);

        // The dialog from createDialog is modal, so this call returns only after the user closes
        // it, and the value read next is final.
        this.dialog.setVisible(true);
        final Object value = this.optionPane.getValue();
        this.dialog.dispose();
        
        Integer selectedOption;
        
        if(value instanceof Integer)
        {
            selectedOption = (Integer) value;
        }
        else if(value instanceof String)
        {
            String stringValue = (String) value;
            // String labels map by text, ignoring case: "Continuar" gives OK_OPTION, "Cancelar"
            // gives CANCEL_OPTION, and any other label, including Aceptar, gives OK_OPTION. A
            // value that is neither String nor Integer, such as null from closing the window,
            // gives CLOSED_OPTION.
            if (stringValue.equalsIgnoreCase("continuar"))
                selectedOption = JOptionPane.OK_OPTION;
            else if (stringValue.equalsIgnoreCase("cancelar"))
                selectedOption = JOptionPane.CANCEL_OPTION;
            else
                selectedOption = JOptionPane.OK_OPTION;
        }
        else
            selectedOption = JOptionPane.CLOSED_OPTION;
        return selectedOption;
    }
}
