package mx.dravotra.gob.util;

import mx.dravotra.gob.PasswordData;

/**
 * Validaciones de los campos de la solicitud: RFC, CURP, correo, campos de
 * texto y fortaleza de la contraseña.
 */
public final class FieldValidator
{
    private static final String DATE = "[0-9]{2}(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[01])";

    /** RFC de persona moral (12) o física (13): letras, fecha AAMMDD y homoclave. */
    public static boolean isValidRfc(String rfc)
    {
        return rfc != null && rfc.matches("[A-ZÑ&]{3,4}" + DATE + "[A-Z0-9]{2}[0-9A]");
    }

    /** CURP de 18 caracteres: letras, fecha AAMMDD, sexo, entidad, consonantes y dígitos. */
    public static boolean isValidCurp(String curp)
    {
        return curp != null && curp.matches("[A-Z][AEIOUX][A-Z]{2}" + DATE + "[HM](AS|BC|BS|CC|CL|CM|CS|CH|DF|DG|GT|GR|HG|JC|MC|MN|MS|NT|NL|OC|PL|QT|QR|SP|SL|SR|TC|TS|TL|VZ|YN|ZS|NE)[B-DF-HJ-NP-TV-Z]{3}[A-Z0-9][0-9]");
    }

    /**
     * Un campo no vacío, sin espacios a los lados, sin caracteres de control ni
     * '|' (separador de la cadena original) y sin pasar la longitud de su nombre.
     */
    public static boolean isValidField(String name, String value)
    {
        if(value == null || value.isEmpty() || !value.equals(value.trim()))
        {
            return false;
        }
        int maxLength = "curp".equals(name) ? 18 : "rfc".equals(name) ? 13 : 256;
        return value.length() <= maxLength && !PasswordData.matchesRegex("[|\\p{Cntrl}]", value);
    }

    public static boolean isValidEmail(String email)
    {
        return email != null && email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }

    /**
     * Fortaleza de 0 a 100: hasta 40 por la longitud (16 caracteres o más) y 15
     * por cada clase presente: minúsculas, mayúsculas, dígitos y otros.
     */
    public static int passwordStrength(String password)
    {
        if(password == null)
        {
            return 0;
        }
        int strength = Math.min(password.length(), 16) * 5 / 2;
        String[] classes = { "[a-z]", "[A-Z]", "[0-9]", "[^a-zA-Z0-9]" };
        for(String characterClass : classes)
        {
            if(PasswordData.matchesRegex(characterClass, password))
            {
                strength += 15;
            }
        }
        return strength;
    }
}
