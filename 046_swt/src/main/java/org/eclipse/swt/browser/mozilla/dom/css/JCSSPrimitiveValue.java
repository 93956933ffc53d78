/*
 * Presents a native CSS primitive value as a W3C CSSPrimitiveValue, storing and reading everything
 * through the native string value. The unit type is never asked of the native side: determineType
 * infers it from the text, so getPrimitiveType, getFloatValue and getStringValue all depend on
 * that parsing. Writes are gated by the types array fixed at construction, and setValue passes the
 * inferred type, not the caller's, to the native setter. Counter, rect and RGB color values are
 * fetched as native objects, wrapped as JCounter, JRect or JRGBColor, and then the getter's
 * reference is released.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSPrimitiveValue;
import org.eclipse.swt.internal.mozilla.nsIDOMCounter;
import org.eclipse.swt.internal.mozilla.nsIDOMRGBColor;
import org.eclipse.swt.internal.mozilla.nsIDOMRect;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.css.Counter;
import org.w3c.dom.css.RGBColor;
import org.w3c.dom.css.Rect;

public final class JCSSPrimitiveValue extends JCSSValue implements CSSPrimitiveValue {
	/**
	 * Types this value may be set to or read as. isTypeAllowed scans this array, so an empty array
	 * rejects every type.
	 */
	private short[] types;
	String propertyName;
	
	/**
	 * Single-type form, stored as a one-element array so that isTypeAllowed treats both
	 * constructors alike.
	 */
	JCSSPrimitiveValue(nsISupportsWrapper wrapper, short type) {
		super(wrapper);
		types = new short[] {type};
	}

	/**
	 * The array is kept as given, not copied, so later changes by the caller change what is
	 * allowed.
	 */
	JCSSPrimitiveValue(nsISupportsWrapper wrapper, short[] types) {
		super(wrapper);
		this.types = types;
	}

	protected nsIDOMCSSPrimitiveValue getPrimitiveValue() {
		return (nsIDOMCSSPrimitiveValue)getCSSValue();
	}
		
	/**
	 * Returns the type of value based on the given value
	 */
	short determineType(String value) {
		// Empty text counts as an identifier.
		if (value.length() == 0) {
			return CSSPrimitiveValue.CSS_IDENT;
		}
		// Only a leading digit or minus sign marks a number, and only the five suffixes below are
		// recognised. For example, "-3mm" gives CSS_MM, "12em" or "5" gives CSS_IDENT, and "auto"
		// never reaches the suffix checks.
		if (Character.isDigit(value.charAt(0)) || (value.charAt(0) == '-')) {
			if (value.endsWith("px")) {
				return CSSPrimitiveValue.CSS_PX;
			}
			if (value.endsWith("cm")) {
				return CSSPrimitiveValue.CSS_CM;
			}
			if (value.endsWith("in")) {
				return CSSPrimitiveValue.CSS_IN;
			}
			if (value.endsWith("pc")) {
				return CSSPrimitiveValue.CSS_PC;
			}
			if (value.endsWith("mm")) {
				return CSSPrimitiveValue.CSS_MM;
			}
		}
		return CSSPrimitiveValue.CSS_IDENT;
	}

	/**
	 * Sets the value of the property
	 */
	void setValue(String value) throws DOMException {
		// The type handed to the native setter is inferred from the text, so "4cm" is stored as
		// CSS_CM whatever type the caller named.
		DOMString text = new DOMString(value);
		int rc = getPrimitiveValue().SetStringValue(determineType(value), text.getAddress());
		text.freeMemory();
		if (rc != 0) throw new JDOMException(rc);
	}

	/**
	 * Gets the value of the property
	 */
	String getValue() {
		DOMString text = new DOMString();
		int rc = getPrimitiveValue().GetStringValue(text.getAddress());
		// Free the buffer before throwing; on success it is freed after the text has been copied.
		if (rc != 0) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns whether the given type is allowed for this property
	 */
	boolean isTypeAllowed(short type) {
		// Linear search. Duplicates are harmless, and any match allows the type.
		for (int i=0; i<types.length; i++) {
			if (types[i] == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the suffix written for the given length unit, or an empty string
	 */
	private static String unitSuffix(short unitType) {
		// Inverse of the suffix checks in determineType for the five length units. Every other
		// type maps to "", so the number is written bare.
		switch (unitType) {
			case CSSPrimitiveValue.CSS_PX: return "px";
			case CSSPrimitiveValue.CSS_CM: return "cm";
			case CSSPrimitiveValue.CSS_IN: return "in";
			case CSSPrimitiveValue.CSS_PC: return "pc";
			case CSSPrimitiveValue.CSS_MM: return "mm";
			default: return "";
		}
	}

	/**
	 * @see org.w3c.dom.css.CSSPrimitiveValue#getPrimitiveType()
	 */
	public short getPrimitiveType() {
		checkThreadAccess();
		
		// Let's examine the value instead (since it is a string)
		return determineType(getValue());
	}

	/**
	 * @see org.w3c.dom.css.CSSPrimitiveValue#setFloatValue(short, float)
	 */
	public void setFloatValue(short unitType, float floatValue)
			throws DOMException {
		checkThreadAccess();
		
		if (isTypeAllowed(unitType)) {
			// The unit suffix is appended, so 2.5f in CSS_PX is stored as "2.5px"; types without a
			// suffix store the bare number, which determineType classes as CSS_IDENT.
			setValue(Float.toString(floatValue) + unitSuffix(unitType));
		} else {
			throw new JDOMException(DOMException.INVALID_ACCESS_ERR, "Type not allowed");
		}
	}

	/**
	 * @see org.w3c.dom.css.CSSPrimitiveValue#getFloatValue(short)
	 */
	public float getFloatValue(short unitType) throws DOMException {
		checkThreadAccess();
		
		// The stored text must classify as exactly this unit. For "2.5px" and CSS_PX,
		// determineType gives CSS_PX, the two-letter suffix is cut to leave "2.5", and 2.5f is
		// returned; asking the same value for CSS_CM throws. A unit without a suffix strips
		// nothing from the text.
		if (getPrimitiveType() == unitType) {
			String text = getValue();
			return Float.valueOf(text.substring(0, text.length() - unitSuffix(unitType).length())).floatValue();
		} else {
			throw new JDOMException(DOMException.INVALID_ACCESS_ERR, "Cannot convert type");
		}
	}

	/**
	 * @see org.w3c.dom.css.CSSPrimitiveValue#setStringValue(short, java.lang.String)
	 */
	public void setStringValue(short stringType, String stringValue)
			throws DOMException {
		checkThreadAccess();
		
		// stringType only decides whether the call is allowed; setValue still infers the stored
		// type from stringValue.
		if (isTypeAllowed(stringType)) {
			setValue(stringValue);
		} else {
			throw new JDOMException(DOMException.INVALID_ACCESS_ERR, "Type not allowed");
		}
	}

	/**
	 * @see org.w3c.dom.css.CSSPrimitiveValue#getStringValue()
	 */
	public String getStringValue() throws DOMException {
		checkThreadAccess();
		
		// determineType yields only CSS_IDENT or one of five length units, so CSS_IDENT is the
		// only accepted type that can match here. As a result, "10px" throws while "bold" is
		// returned.
		short pt = getPrimitiveType();
		if (pt == CSSPrimitiveValue.CSS_STRING || pt == CSSPrimitiveValue.CSS_IDENT || pt == CSSPrimitiveValue.CSS_ATTR 
				|| pt == CSSPrimitiveValue.CSS_URI) {
			return getValue();			
		} else {
			throw new JDOMException(DOMException.INVALID_ACCESS_ERR, "Cannot convert type");
		}
	}

	/**
	 * @see org.w3c.dom.css.CSSPrimitiveValue#getCounterValue()
	 */
	public Counter getCounterValue() throws DOMException {
		checkThreadAccess();
		
		// This checks the allowed types, not the current text, before asking the native side for a
		// counter. The rect and RGB color getters below follow the same pattern.
		if (isTypeAllowed(CSSPrimitiveValue.CSS_COUNTER)) {
			int[] retVal = new int[1];
			int rc = getPrimitiveValue().GetCounterValue(retVal);
			if (rc != 0) throw new JDOMException(rc);
			// A zero pointer on success yields null.
			if (retVal[0] == 0) return null;
			
			nsIDOMCounter nsCounter = new nsIDOMCounter(retVal[0]);
			Counter ret = new JCounter(new nsISupportsWrapper(wrapper, nsCounter));
			// Release the getter's reference now that the JCounter wraps the object.
			nsCounter.Release();
			return ret;
		} else {
			throw new JDOMException(DOMException.INVALID_ACCESS_ERR, "Not a counter type");
		}
	}

	/**
	 * @see org.w3c.dom.css.CSSPrimitiveValue#getRectValue()
	 */
	public Rect getRectValue() throws DOMException {
		checkThreadAccess();
		
		if (isTypeAllowed(CSSPrimitiveValue.CSS_RECT)) {
			int[] retVal = new int[1];
			int rc = getPrimitiveValue().GetRectValue(retVal);
			if (rc != 0) throw new JDOMException(rc);
			if (retVal[0] == 0) return null;
			
			nsIDOMRect nsRect = new nsIDOMRect(retVal[0]);
			Rect ret = new JRect(new nsISupportsWrapper(wrapper, nsRect));
			// Release the getter's reference once the JRect has been built from it.
			nsRect.Release();
			return ret;
		} else {
			throw new JDOMException(DOMException.INVALID_ACCESS_ERR, "Not a rect type");
		}
	}

	/**
	 * @see org.w3c.dom.css.CSSPrimitiveValue#getRGBColorValue()
	 */
	public RGBColor getRGBColorValue() throws DOMException {
		checkThreadAccess();
		
		if (isTypeAllowed(CSSPrimitiveValue.CSS_RGBCOLOR)) {
			int[] retVal = new int[1];
			int rc = getPrimitiveValue().GetRGBColorValue(retVal);
			if (rc != 0) throw new JDOMException(rc);
			if (retVal[0] == 0) return null;
			
			nsIDOMRGBColor nsRgb = new nsIDOMRGBColor(retVal[0]);
			RGBColor ret = new JRGBColor(new nsISupportsWrapper(wrapper, nsRgb));
			// Release the getter's reference once the JRGBColor has been built from it.
			nsRgb.Release();
			return ret;
		} else {
			throw new JDOMException(DOMException.INVALID_ACCESS_ERR, "Not an RGB color type");
		}
	}
}
