/*
 * Exposes the attributes of a native table column element through the W3C HTMLTableColElement
 * interface. Each public method calls checkThreadAccess, forwards to the object from
 * getHTMLTableColElement, and throws a JDOMException when the native result is not NS_OK. Text
 * goes through a DOMString buffer that is freed on every exit, while the span travels as a plain
 * int.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLTableColElement;
import org.w3c.dom.html.HTMLTableColElement;

/**
 * A COL or COLGROUP element, over the native nsIDOMHTMLTableColElement.
 */
public class JHTMLTableColElement extends JHTMLElement implements HTMLTableColElement {

	/**
	 * Package-private; the wrapper is handed unchanged to JHTMLElement.
	 */
	JHTMLTableColElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Assumes the element behind getHTMLElement is a column element; every accessor depends on
	 * this cast.
	 */
	nsIDOMHTMLTableColElement getHTMLTableColElement() {
		return (nsIDOMHTMLTableColElement) getHTMLElement();
	}

	public String getAlign() {
		checkThreadAccess();
		// Freed before the throw on failure and after toString on success, so no path keeps the
		// native buffer.
		DOMString retVal = new DOMString();
		int rc = getHTMLTableColElement().GetAlign(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setAlign(String align) {
		checkThreadAccess();
		// Freed right after the native call and before rc is checked, so the buffer is released
		// even when the set fails.
		DOMString domString = new DOMString(align);
		int rc = getHTMLTableColElement().SetAlign(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getCh() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableColElement().GetCh(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setCh(String ch) {
		checkThreadAccess();
		DOMString domString = new DOMString(ch);
		int rc = getHTMLTableColElement().SetCh(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getChOff() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableColElement().GetChOff(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setChOff(String chOff) {
		checkThreadAccess();
		DOMString domString = new DOMString(chOff);
		int rc = getHTMLTableColElement().SetChOff(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * The native getter writes the span into the single slot, which is read only after NS_OK.
	 */
	public int getSpan() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableColElement().GetSpan(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * No range check here: a value such as 0 reaches the native setter unchanged, and only a
	 * failure result from that setter turns into a JDOMException.
	 */
	public void setSpan(int span) {
		checkThreadAccess();
		int rc = getHTMLTableColElement().SetSpan(span);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getVAlign() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableColElement().GetVAlign(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setVAlign(String vAlign) {
		checkThreadAccess();
		DOMString domString = new DOMString(vAlign);
		int rc = getHTMLTableColElement().SetVAlign(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Width is a string in this interface, so no numeric parsing happens in either direction.
	 */
	public String getWidth() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableColElement().GetWidth(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setWidth(String width) {
		checkThreadAccess();
		DOMString domString = new DOMString(width);
		int rc = getHTMLTableColElement().SetWidth(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
