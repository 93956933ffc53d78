/*
 * Parses text as a Float, rounded to single precision; unparsable text throws
 * NumberFormatException.
 */
package com.ibm.oti.beans.editors;

import java.beans.PropertyEditorSupport;

public class floatEditor extends PropertyEditorSupport {
public void setAsText(String textValue) throws IllegalArgumentException {
	setValue(new Float(textValue));
}
}
