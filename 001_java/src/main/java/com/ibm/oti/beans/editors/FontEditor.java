/*
 * Parses property text with Font.decode, so "Serif-BOLD-14" sets a 14-point bold Serif font.
 */
package com.ibm.oti.beans.editors;

import java.awt.Font;
import java.beans.PropertyEditorSupport;

public class FontEditor extends PropertyEditorSupport {
public void setAsText(String textValue) throws IllegalArgumentException {
	setValue(Font.decode(textValue));
}
}
