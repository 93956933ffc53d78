/*
 * Parses text as a decimal Byte; values outside -128..127 throw NumberFormatException.
 */
package com.ibm.oti.beans.editors;

import java.beans.PropertyEditorSupport;

public class byteEditor extends PropertyEditorSupport {
public void setAsText(String textValue) throws IllegalArgumentException {
	setValue(new Byte(textValue));
}
}
