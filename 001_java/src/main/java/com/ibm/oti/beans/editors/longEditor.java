/*
 * Parses text as a decimal Long; a suffix as in "5L" is rejected with NumberFormatException.
 */
package com.ibm.oti.beans.editors;

import java.beans.PropertyEditorSupport;

public class longEditor extends PropertyEditorSupport {
public void setAsText(String textValue) throws IllegalArgumentException {
	setValue(new Long(textValue));
}
}
