/*
 * Parses text as a Double, so "1e3" gives 1000.0; unparsable text throws NumberFormatException.
 */
package com.ibm.oti.beans.editors;

import java.beans.PropertyEditorSupport;

public class doubleEditor extends PropertyEditorSupport {
public void setAsText(String textValue) throws IllegalArgumentException {
	setValue(new Double(textValue));
}
}
