/*
 * Checks the PasswordData rules and the window's live feedback: the background colour for password
 * strength, the confirmation field's border colour and when the submit button is enabled. The
 * frame comes from the shared SolcediV2 instance, and components are found by their layout
 * position. Key releases are simulated by calling the fields' key listeners directly.
 */
package mx.dravotra.gob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import mx.dravotra.gob.view.PasswordFieldPair;

import org.junit.jupiter.api.Test;

class PasswordTest
{
    @Test
    void passwordRules()
    {
        PasswordData data = new PasswordData();
        // The test expects an unset password and lengths 7 and 257 to fail, and length 8 to pass.
        assertFalse(data.isPasswordLengthValid());
        data.setPassword("1234567");
        assertFalse(data.isPasswordLengthValid());
        data.setPassword("12345678");
        assertTrue(data.isPasswordLengthValid());
        data.setPassword("x".repeat(257));
        assertFalse(data.isPasswordLengthValid());

        data.setPassword("Secreta1");
        // Matching fails while the confirmation is still unset.
        assertFalse(data.passwordsMatch());
        data.setPasswordConfirmation("Secreta1");
        assertTrue(data.passwordsMatch());

        data.setNewPassword("Secreta1");
        assertFalse(data.isNewPasswordValid());
        data.setNewPassword("Nueva#22");
        assertTrue(data.isNewPasswordValid());
        // The confirmation counts as invalid until it equals the new password.
        assertTrue(data.isNewPasswordConfirmationInvalid());
        data.setNewPasswordConfirmation("Nueva#22");
        assertFalse(data.isNewPasswordConfirmationInvalid());
    }

    /**
     * Calls each key listener synchronously on the test thread, bypassing the event queue, so the
     * frame needs no focus or display.
     */
    private static void release(JTextField field)
    {
        KeyEvent event = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a');
        for(KeyListener listener : field.getKeyListeners())
        {
            listener.keyReleased(event);
        }
    }

    private static Color colour(String key)
    {
        // Decodes the colour stored under the key in the program's properties.
        return Color.decode(SolcediV2.getInstance().getProperties().getProperty(key));
    }

    @Test
    void strengthColourAndSubmitOfTheFrame()
    {
        JFrame frame = SolcediV2.getInstance().createFrame();
        // createFrame placed the submit button in the south of the content pane.
        JButton submit = (JButton) ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
        // Component 7 of the data grid is the branch field, in the fourth row and second column.
        JTextField branch = (JTextField) ((JPanel) SolcediV2.panels.toArray()[0]).getComponent(7);
        PasswordFieldPair pair = (PasswordFieldPair) SolcediV2.panels.toArray()[1];

        // The inline strengths follow FieldValidator.passwordStrength: min(length, 16) * 5 / 2
        // plus 15 per character class. Eight lowercase letters give 20 + 15 = 35, and
        // "Abcdefghijk1" gives 30 + 45 = 75.
        pair.passwordField.setText("abcdefgh"); // strength 35
        release(pair.passwordField);
        assertEquals(Color.RED, pair.passwordField.getBackground());
        pair.passwordField.setText("abcdefg1"); // 50
        release(pair.passwordField);
        assertEquals(Color.YELLOW, pair.passwordField.getBackground());
        pair.passwordField.setText("Abcdefghijk1"); // 75
        release(pair.passwordField);
        assertEquals(colour("SAT_GREN"), pair.passwordField.getBackground());
        // Still disabled, because the branch and the confirmation are empty.
        assertFalse(submit.isEnabled());

        branch.setText("Matriz");
        pair.confirmField.setText("Abcdefghijk1");
        // The button is enabled by the document events of setText alone, before any key release.
        assertTrue(submit.isEnabled());
        release(pair.confirmField);
        assertEquals(colour("CORRECT_GREEN"), ((LineBorder) pair.confirmField.getBorder()).getLineColor());

        // Dropping the last character breaks the match, and the release disables the button again.
        pair.confirmField.setText("Abcdefghijk");
        release(pair.confirmField);
        assertFalse(submit.isEnabled());
        // Disposes the window; the shared instance stays, and the next createFrame builds new
        // components.
        frame.dispose();
    }
}
