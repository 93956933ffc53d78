/*
 * Parses text as a decimal Integer; "2147483648" overflows and throws NumberFormatException, an
 * IllegalArgumentException.
 */
package com.ibm.oti.beans.editors;

import java.beans.PropertyEditorSupport;

public class intEditor extends PropertyEditorSupport {
public void setAsText(String textValue) throws IllegalArgumentException {
	setValue(new Integer(textValue));
}
}
