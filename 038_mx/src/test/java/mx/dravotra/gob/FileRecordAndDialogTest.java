/*
 * Tests FileRecord's file-name and password-confirmation checks, and the option codes that
 * MessageDialog.showDialog returns. showDialog blocks the test thread, so choose first starts a
 * helper thread. That thread waits for a dialog to show, then clicks one of its buttons or closes
 * the window on the event thread.
 */
package mx.dravotra.gob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class FileRecordAndDialogTest
{
    /**
     * Sets the three public fields directly, without going through any window.
     */
    private static FileRecord record(String fileName, String password, String confirmation)
    {
        FileRecord record = new FileRecord();
        record.fileName = fileName;
        record.password = password;
        record.passwordConfirmation = confirmation;
        return record;
    }

    @Test
    void fileNameAndPasswordConfirmation()
    {
        // A name with spaces is accepted. The test expects an empty name, a slash, a backslash and
        // 65 characters to be rejected.
        assertTrue(record("Sucursal Centro", "", "").hasValidFileName());
        assertFalse(record("", "", "").hasValidFileName());
        assertFalse(record("a/b", "", "").hasValidFileName());
        assertFalse(record("a\\b", "", "").hasValidFileName());
        assertFalse(record("x".repeat(65), "", "").hasValidFileName());

        // Confirmation needs equal, non-empty passwords. The last case also fails with matching
        // passwords and the file name "a?b", so the check depends on the file name too.
        assertTrue(record("Matriz", "Clave#2024", "Clave#2024").isPasswordConfirmed());
        assertFalse(record("Matriz", "Clave#2024", "Clave#2025").isPasswordConfirmed());
        assertFalse(record("Matriz", "", "").isPasswordConfirmed());
        assertFalse(record("a?b", "Clave#2024", "Clave#2024").isPasswordConfirmed());
    }

    /**
     * Collects buttons depth-first in component order and does not search inside a button.
     */
    private static void buttons(Container container, List<JButton> found)
    {
        for(Component c : container.getComponents())
        {
            if(c instanceof JButton)
            {
                found.add((JButton) c);
            }
            else if(c instanceof Container)
            {
                buttons((Container) c, found);
            }
        }
    }

    /** Shows the dialog and clicks its button number {@code index} once it is on screen; -1 closes its window. */
    private static int choose(MessageDialog dialog, int index)
    {
        // Polls every 100 ms with no time limit; an interrupt restores the flag and ends the
        // thread.
        Thread clicker = new Thread(() -> {
            try
            {
                while(true)
                {
                    Thread.sleep(100);
                    for(Window w : Window.getWindows())
                    {
                        if(w instanceof JDialog && w.isShowing())
                        {
                            List<JButton> found = new ArrayList<JButton>();
                            buttons(w, found);
                            // The click or close runs on the event thread, where the dialog's
                            // listeners expect it.
                            SwingUtilities.invokeLater(() -> {
                                if(index < 0)
                                    w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
                                else
                                    found.get(index).doClick();
                            });
                            // Acts on the first dialog that shows and then stops.
                            return;
                        }
                    }
                }
            }
            catch(InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        });
        clicker.start();
        // Blocks until the helper thread answers the dialog, which is why the helper must start
        // first.
        return dialog.showDialog();
    }

    @Test
    void showDialogReturnsTheChosenOption()
    {
        String[] options = { "Continuar", "Cancelar" };
        // The test expects CANCEL_OPTION for the second button and OK_OPTION for the first, both
        // with custom options and with OK_CANCEL_OPTION, so the result is a JOptionPane code
        // rather than the button index.
        assertEquals(JOptionPane.CANCEL_OPTION, choose(new MessageDialog("t", "¿Continuar?", 0, options), 1));
        assertEquals(JOptionPane.OK_OPTION, choose(new MessageDialog("t", "¿Continuar?", 0, options), 0));
        assertEquals(JOptionPane.CANCEL_OPTION, choose(new MessageDialog("t", "¿Guardar?", 0, JOptionPane.OK_CANCEL_OPTION), 1));
    }

    @Test
    void closingTheDialogIsNoConfirmation()
    {
        // Closing the window through WINDOW_CLOSING must give CLOSED_OPTION, not a choice.
        assertEquals(JOptionPane.CLOSED_OPTION, choose(new MessageDialog("t", "¿Continuar?", 0, new String[] { "Continuar", "Cancelar" }), -1));
    }
}
