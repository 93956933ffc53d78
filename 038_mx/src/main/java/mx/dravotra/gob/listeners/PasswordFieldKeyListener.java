/*
 * Keeps typed text within length limits and drives password feedback in the form. keyTyped drops
 * keystrokes past a field's limit. keyReleased recolors the password field by strength and enables
 * or disables the submit button from the shared FileRecord's isPasswordConfirmed. Fields are told
 * apart only by their component names, so renaming a field changes which branch it takes. It
 * relies on the second entry of SolcediV2.panels being the PasswordFieldPair whose borders it
 * turns green.
 */
package mx.dravotra.gob.listeners;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JTextField;

import mx.dravotra.gob.SolcediV2;
import mx.dravotra.gob.util.FieldValidator;
import mx.dravotra.gob.view.PasswordFieldPair;

public final class PasswordFieldKeyListener implements KeyListener
{
    private JButton submitButton = null;

    private JTextField passwordField = null;

    public PasswordFieldKeyListener(JButton submitButton, JTextField passwordField){
        this.submitButton = submitButton;
        this.passwordField = passwordField;
    }

    @Override
    public final void keyTyped(KeyEvent e)
    {
        if(e.getSource() instanceof JTextField)
        {
            
            JTextField target = (JTextField)e.getSource();
            // Names without Contrasenia or Confirma are non-password fields. Of these, only names
            // containing Sucursal get a limit, of 64 characters.
            if((!target.getName().contains("Contrasenia") && !target.getName().contains("Confirma")))
            {
                if(target.getName().contains("Sucursal") && target.getText().length() == 64)
                {
                    // With a selection the typed key replaces it, so the length does not grow and
                    // the key is let through.
                    if(target.getSelectedText() != null)
                    {
                        return;
                    }
                    e.consume();
                    return;
                }
                return;
            }

            // Password fields accept at most 256 characters unless text is selected
            if(target.getText().length() == 256)
            {
                
                if(target.getSelectedText() != null)
                {
                    return;
                }
                else
                {
                    
                    e.consume();
                }
                return;
            }
            
        }
    }

    @Override
    public final void keyPressed(KeyEvent e)
    {
        
    }

    @Override
    public final void keyReleased(KeyEvent e)
    {
        
        JTextField target = (JTextField)e.getSource();

        // Only the field named exactly tfContrasenia gets strength coloring; every other field
        // goes straight to the confirmation check.
        if(target.getName().equals("tfContrasenia"))
        {
            int strengthValue = FieldValidator.passwordStrength(target.getText());

            // Strength under 50 is red, 50 to 74 yellow, and 75 or more the SAT_GREN property
            // color; for example, 60 gives yellow. The color goes on the constructor's
            // passwordField, whichever field fired the event.
            if(strengthValue < 50)
            {
                this.passwordField.setBackground(Color.RED);
            }
            else if(strengthValue >= 50 && strengthValue < 75)
            {
                this.passwordField.setBackground(Color.YELLOW);
            }
            else if(strengthValue >= 75)
            {
                this.passwordField.setBackground(Color.decode(SolcediV2.getInstance().getProperties().getProperty("SAT_GREN")));
            }
            // Confirmation state comes from the FileRecord rather than from the fields' text.
            if(!SolcediV2.getInstance().getFileRecord().isPasswordConfirmed()){
                if(this.submitButton.isEnabled()){
                    this.submitButton.setEnabled(false);
                }
            }
            else if(SolcediV2.getInstance().getFileRecord().isPasswordConfirmed() && !this.submitButton.isEnabled()){
                PasswordFieldPair passwordFields = (PasswordFieldPair)SolcediV2.panels.toArray()[1];
                // Color.decode needs the CORRECT_GREEN property to hold a number string such as a
                // hex color. The 2-pixel border marks both fields as matching.
                passwordFields.confirmField.setBorder(BorderFactory.createLineBorder(Color.decode(SolcediV2.getInstance().getProperties().getProperty("CORRECT_GREEN")), 2));
                passwordFields.passwordField.setBorder(BorderFactory.createLineBorder(Color.decode(SolcediV2.getInstance().getProperties().getProperty("CORRECT_GREEN")), 2));
                this.submitButton.setEnabled(true);
            }
        }
        else{
            if(SolcediV2.getInstance().getFileRecord().isPasswordConfirmed())
            {
                PasswordFieldPair passwordFields = (PasswordFieldPair) SolcediV2.panels.toArray()[1];
                passwordFields.confirmField.setBorder(BorderFactory.createLineBorder(Color.decode(SolcediV2.getInstance().getProperties().getProperty("CORRECT_GREEN")), 2));
                passwordFields.passwordField.setBorder(BorderFactory.createLineBorder(Color.decode(SolcediV2.getInstance().getProperties().getProperty("CORRECT_GREEN")), 2));
                this.submitButton.setEnabled(true);
                this.submitButton.setFocusable(true);
            }
            else if(this.submitButton.isEnabled())
            {
                this.submitButton.setEnabled(false);
            }
        }
    }
}
