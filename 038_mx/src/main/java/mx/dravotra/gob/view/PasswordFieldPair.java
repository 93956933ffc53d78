/*
 * A two-row panel that pairs the private-key password field with its confirmation, each under a
 * label. Both fields are public and named so that callers and listeners can reach them directly.
 */
package mx.dravotra.gob.view;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Panel con la contraseña de la llave privada y su confirmación.
 */
public final class PasswordFieldPair extends JPanel
{
    /**
     * Created as a JPasswordField but typed as JTextField, so callers use getText and plain
     * text-field methods on it.
     */
    public JTextField passwordField = new JPasswordField(20);

    public JTextField confirmField = new JPasswordField(20);

    public PasswordFieldPair()
    {
        super(new GridLayout(2, 2, 4, 4));
        passwordField.setName("tfContrasenia");
        confirmField.setName("tfConfirmaContrasenia");
        add(new JLabel("Contraseña:"));
        add(passwordField);
        add(new JLabel("Confirmar contraseña:"));
        add(confirmField);
    }
}
