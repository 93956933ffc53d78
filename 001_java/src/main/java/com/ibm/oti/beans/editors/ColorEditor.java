/*
 * Parses property text with Color.decode, so "0x00FF00" sets green; non-numeric text throws
 * NumberFormatException.
 */
package com.ibm.oti.beans.editors;

import java.awt.Color;
import java.beans.PropertyEditorSupport;

public class ColorEditor extends PropertyEditorSupport {
public void setAsText(String textValue) throws IllegalArgumentException {
	setValue(Color.decode(textValue));
}
}
