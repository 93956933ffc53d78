package mx.dravotra.gob;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Datos de contraseña, su confirmación y la nueva contraseña, con sus
 * validaciones.
 */
public final class PasswordData
{
    private String password = null;
    
    private String passwordConfirmation = null;
    
    private String newPassword = null;
    
    private String newPasswordConfirmation = null;

    /**
     * @param password El password to set
     */
    public final void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * @return El password to get
     */
    public final String getPassword()
    {
        return password;
    }

    /**
     * @param passwordConfirmation El passwordConfirmation to set
     */
    public final void setPasswordConfirmation(String passwordConfirmation)
    {
        this.passwordConfirmation = passwordConfirmation;
    }

    /**
     * @return El passwordConfirmation to get
     */
    public final String getPasswordConfirmation()
    {
        return passwordConfirmation;
    }

    /**
     * @param newPassword El newPassword to set
     */
    public final void setNewPassword(String newPassword)
    {
        this.newPassword = newPassword;
    }

    /**
     * @return El newPassword to get
     */
    public final String getNewPassword()
    {
        return newPassword;
    }

    /**
     * @param newPasswordConfirmation El newPasswordConfirmation to set
     */
    public final void setNewPasswordConfirmation(String newPasswordConfirmation)
    {
        this.newPasswordConfirmation = newPasswordConfirmation;
    }

    /**
     * @return El newPasswordConfirmation to get
     */
    public final String getNewPasswordConfirmation()
    {
        return newPasswordConfirmation;
    }

    /**
     * <p>Valida que el password esté en el rango de 8 a 256 caracteres. No 
     * importa los caracteres en sí sino sólo la longitud.</p>
     * @return true si es válida la contraseña
     */    
    public final boolean isPasswordLengthValid()
    {
        if(null == this.password)
        {
            return false;
        }

        if(this.password.length() >= 8 && this.password.length() <= 256)
        {
            return true;
        }else{
            return false;
        }
    }
    
    public final boolean passwordsMatch()
    {
        if(this.passwordConfirmation == null || this.password == null)
        {
            return false;
        }
        if(this.password.equals(this.passwordConfirmation))
        {
            return true;
        }else{
            return false;
        }
    }
    
    public final boolean isNewPasswordValid()
    {
        if(this.newPassword == null || this.newPassword.equals(" "))
        {
            return false;
        }
        if(this.newPassword.length() > 0 && !this.newPassword.equals(this.password))
        {
            return true;
        }else{
            return false;
        }
    }
    
    public final boolean isNewPasswordConfirmationInvalid()
    {
        if(this.newPasswordConfirmation == null)
        {
            this.newPasswordConfirmation = "";
        }
        if((this.newPasswordConfirmation.equals(this.newPassword) && !this.newPassword.equals("")))
        {
            return false;
        }else{
            return true;
        }
    }
    
    public final boolean isPasswordConfirmationDifferent()
    {
        if(this.newPasswordConfirmation == null)
        {
            this.newPasswordConfirmation = "";
        }
        if(!this.newPasswordConfirmation.equals(this.password))
        {
            return true;
        }else{
            return false;
        }
    }
    
    public static boolean matchesRegex(String regex, String data)
    {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(data);
        
        return matcher.find();
    }
}
