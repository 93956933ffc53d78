/*
 * On every text insertion or removal, calls updateState(0) on the application when the shared
 * FileRecord's password is confirmed, and otherwise does nothing. Attribute-only changes are
 * ignored.
 */
package mx.dravotra.gob.listeners;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import mx.dravotra.gob.SolcediV2;

public final class ValidationDocumentListener implements DocumentListener{
    @Override
    public final void insertUpdate(DocumentEvent event){
        if(SolcediV2.getInstance().getFileRecord().isPasswordConfirmed()){
            SolcediV2.getInstance().updateState(0);
        }
    }

    @Override
    public final void removeUpdate(DocumentEvent event){
        if(SolcediV2.getInstance().getFileRecord().isPasswordConfirmed()){
            SolcediV2.getInstance().updateState(0);
        }
    }

    @Override
    public final void changedUpdate(DocumentEvent event){
    	
    }
}
