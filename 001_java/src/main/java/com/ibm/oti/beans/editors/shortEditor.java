/*
 * Parses text as a decimal Short; values beyond -32768..32767 throw NumberFormatException.
 */
package com.ibm.oti.beans.editors;

import java.beans.PropertyEditorSupport;

public class shortEditor extends PropertyEditorSupport {
public void setAsText(String textValue) throws IllegalArgumentException {
	setValue(new Short(textValue));
}
}
