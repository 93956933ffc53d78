/*
 * Converts text to Boolean: only "true", in any letter case, gives true; anything else, null
 * included, gives false.
 */
package com.ibm.oti.beans.editors;

import java.beans.PropertyEditorSupport;

public class booleanEditor extends PropertyEditorSupport {
public void setAsText(String textValue) throws IllegalArgumentException {
	setValue(new Boolean(textValue));
}
}
