/*
 * Holds one file's name, password and confirmation, extension, bytes, signature, description and
 * date in public fields, and checks the name and the password confirmation. The constructor sets
 * the strings to empty so the checks can call isEmpty; a string field later set to null makes them
 * throw.
 */
package mx.dravotra.gob;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File information holder.
 */
public final class FileRecord
{
    public String fileName = null;

    public String password = null;

    public String passwordConfirmation = null;

    public String extension = null;

    public byte[] content = null;

    public byte[] signature = null;

    public String description = null;

    public Date date;

    public FileRecord() 
    {
        this.fileName = "";
        this.password = "";
        this.passwordConfirmation = "";
        this.extension = "";
        this.content = null;
        this.signature = null;
        this.description = "";
    }

    public final boolean hasValidFileName()
    {
        if(this.fileName.isEmpty())
        {
            return false;
        }
        
        // Allows 1 to 64 characters, none of / * : " < > | $ ?; "informe.pdf" matches, while "a/b"
        // and a 65-character name do not.
        String filePattern = "[^/*:\"<>|$?]{1,64}";
        Pattern fileNamePattern = Pattern.compile(filePattern);
        Matcher fileNameMatcher = fileNamePattern.matcher(this.fileName);
        
        boolean hasOnlyAllowedCharacters = fileNameMatcher.matches();
        
        // Backslash is missing from the class above, so it is rejected here.
        if(this.fileName.contains("\\"))
        {
            hasOnlyAllowedCharacters = false;
        }
        return hasOnlyAllowedCharacters;
    }

    public final boolean hasPassword()
    {
        if(this.password.isEmpty())
        {
            return false;
        }
        return true;
    }

    public final boolean isPasswordConfirmed()
    {
        // Matching passwords still give false when the file name is invalid, for example empty.
        if ((hasValidFileName()) && (hasPassword()) && (this.passwordConfirmation.isEmpty()) == false && this.password.length() > 0 && this.passwordConfirmation.length() > 0 && this.password.equals(this.passwordConfirmation) == true) {
            return true;
        }

        return false;
    }
}
