/*
 * Stores the property text as the value unchanged, including empty or null strings.
 */
package com.ibm.oti.beans.editors;

import java.beans.PropertyEditorSupport;

public class StringEditor extends PropertyEditorSupport {
public void setAsText(String textValue) throws IllegalArgumentException {
	setValue(textValue);
}
}
