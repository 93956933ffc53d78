/*
 * Wraps a native CSS value as a W3C CSSValue, reading and setting its text and reporting its value
 * type. A nonzero native status becomes a JDOMException, and DOMString buffers are freed on both
 * paths.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSValue;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSValue;

public class JCSSValue extends JDOMBase implements CSSValue {

	JCSSValue(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Protected, so subclasses reach the same native object; the wrapper must hold a CSS value for
	 * the cast to succeed.
	 */
	protected nsIDOMCSSValue getCSSValue() {
		return (nsIDOMCSSValue) wrapper.getnsISupports();
	}

	public String getCssText() {
		checkThreadAccess();
		DOMString value = new DOMString();
		int rc = getCSSValue().GetCssText(value.getAddress());
		if (rc != 0) {
			value.freeMemory();
			throw new JDOMException(rc);
		}
		String result = value.toString();
		value.freeMemory();
		return result;
	}

	public void setCssText(String cssText) throws DOMException {
		checkThreadAccess();
		DOMString value = new DOMString(cssText);
		int rc = getCSSValue().SetCssText(value.getAddress());
		value.freeMemory();
		if (rc != 0)
			throw new JDOMException(rc);
	}

	/**
	 * The type code is read through a one-element out array and returned unchanged.
	 */
	public short getCssValueType() {
		checkThreadAccess();
		short[] aValueType = new short[1];
		int rc = getCSSValue().GetCssValueType(aValueType);
		if (rc != 0)
			throw new JDOMException(rc);
		return aValueType[0];
	}
}
