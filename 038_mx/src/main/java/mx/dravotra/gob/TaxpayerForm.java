/*
 * Stores a taxpayer's identity and contact fields as strings and answers validity questions about
 * them by delegating format checks to FieldValidator. The combined checks call the single-field
 * ones, so changing one field rule changes every combination that uses it. The password data and
 * file list are static and shared by all instances, and each constructor call replaces them with
 * new empty ones.
 */
package mx.dravotra.gob;

import java.util.Vector;

import mx.dravotra.gob.util.FieldValidator;

/**
 * Holds the taxpayer form fields and their validations.
 */
public final class TaxpayerForm
{
    private String curp = null;
    
    private String fullName = null;
    
    private String phone = null;
    
    private String taxId = null;
    
    private String name = null;
    
    private String email = null;
    
    private String rfc = null;
    
    private String selectedPath = null;
    
    private FieldValidator validator = null;
    
    /**
     * Reached as TaxpayerForm.credentials. Code that kept the old reference keeps the old
     * PasswordData after a new form is built.
     */
    public static PasswordData credentials = null;
    
    public static Vector<FileRecord> documents = null;
    
    public boolean verified = false;
    
    public boolean saved = false;

    public String statusMessage = null;
    
    public int retryCount = 0;

    public int maxRetries;
    
    public TaxpayerForm(){
        documents = new Vector<FileRecord>();
        credentials = new PasswordData();
    }
    
    public final void setCurp(String curp){
        this.curp = curp;
    }

    public final String getCurp(){
        return this.curp;
    }
    
    public final void setFullName(String fullName){
        this.fullName = fullName;
    }

    public final String getFullName(){
        return this.fullName;
    }
    
    public final void setPhone(String phone){
        this.phone = phone;
    }

    public final String getPhone(){
        return this.phone;
    }
    
    public final void setTaxId(String taxId){
        this.taxId = taxId;
    }

    public final String getTaxId(){
        return this.taxId;
    }
    
    public final void setName(String name){
        this.name = name;
    }

    public final String getName(){
        return this.name;
    }
    
    public final void setEmail(String email){
        this.email = email;
    }

    public final String getEmail(){
        return this.email;
    }
    
    public final void setRfc(String rfc){
        this.rfc = rfc;
    }

    public final String getRfc(){
        return this.rfc;
    }
    
    public final void setSelectedPath(String path){
        this.selectedPath = path;
    }
    
    /**
     * Null and empty both come back as "", so callers never receive null.
     */
    public final String getSelectedPath(){
        if(this.selectedPath != null && this.selectedPath.length() > 0){
            return this.selectedPath;
        }
        return "";
    }
    
    public final boolean hasSelectedPath(){
        if(this.selectedPath != null && this.selectedPath.length() > 0){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Sets empty rather than null. hasSelectedPath is false afterwards and getSelectedPath returns
     * "".
     */
    public final void clearSelectedPath(){
        this.selectedPath = "";
        
    }
    
    public final boolean isTaxIdValid(){
        if(this.taxId == null){
            return false;
        }
        validator = new FieldValidator();
        // The tax id is checked with the same RFC rule as rfc, but without the 13-character length
        // requirement that isRfcValid adds.
        if(FieldValidator.isValidRfc(this.taxId)){
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public final boolean isCurpValid(){
        if(this.curp == null || this.curp.equals("")){
            return false;
        }
        else{
            
            // Both FieldValidator checks must pass; an empty string is rejected before either
            // runs.
            if(FieldValidator.isValidCurp(this.curp)
             && FieldValidator.isValidField("curp", this.curp)){
                return true;
            }else{
                return false;
            }
        }
    }
    
    public final boolean isEmailValid(){
        if(this.email == null){
            return false;
        }
        if(FieldValidator.isValidEmail(this.email))
        {
            return true;
        }else{
            return false;
        }
    }
    
    public final boolean isRfcValid(){
        if(this.rfc == null){
            return false;
        }
        if(FieldValidator.isValidRfc(this.rfc)){
            // Only 13-character values pass, so a value the format check accepts but whose length
            // is 12 still yields false.
            if(this.rfc.length() == 13){
                return true;
            }
            else
                return false;
        }else{
            return false;
        }
    }
    
    public final boolean isCurpAndEmailValid(){
        if(this.isEmailValid()
           && this.isCurpValid())
        {
            return true;
        }else{
            return false;
        }
    }
    
    public final boolean isAllValid(){
        if(this.isEmailValid()
           && this.isCurpValid()
           && this.isRfcValid())
        {
            return true;
        }else{
            return false;
        }
    }
    
    public final boolean isTaxIdPairValid(){
        // A null tax id, or one of exactly 13 characters, fails at once. For example, a
        // 12-character tax id with a valid email and a valid 13-character rfc returns true.
        if(this.taxId == null || this.taxId.length() == 13)
            return false;
        
        if(this.isEmailValid() 
           && this.isRfcValid() 
           && this.rfc.length() == 13)
        {
            return true;
        }else{
            return false;
        }
    }
}
