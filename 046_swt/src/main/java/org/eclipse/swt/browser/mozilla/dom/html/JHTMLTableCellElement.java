/*
 * Exposes the attributes of a native table cell element through the W3C HTMLTableCellElement
 * interface, forwarding each public method to the object from getHTMLTableCellElement after
 * checkThreadAccess. Text attributes travel through a DOMString buffer that each method frees on
 * every exit. The cell index, the spans and the no-wrap flag come back through a one-slot array
 * that the native getter fills, and go out as plain arguments. Any native result other than NS_OK
 * is rethrown as a JDOMException, and no state is kept beyond the inherited wrapper.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLTableCellElement;
import org.w3c.dom.html.HTMLTableCellElement;

/**
 * A TD or TH element, over the native nsIDOMHTMLTableCellElement.
 */
public class JHTMLTableCellElement extends JHTMLElement implements HTMLTableCellElement {

	/**
	 * Package-private; the wrapper is passed unchanged to JHTMLElement.
	 */
	JHTMLTableCellElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * The cast assumes the element behind getHTMLElement is a table cell; all accessors below go
	 * through it.
	 */
	nsIDOMHTMLTableCellElement getHTMLTableCellElement() {
		return (nsIDOMHTMLTableCellElement) getHTMLElement();
	}

	/**
	 * Read-only in the interface, so there is no matching setter. The value is whatever the native
	 * getter writes into the one-slot array.
	 */
	public int getCellIndex() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableCellElement().GetCellIndex(retVal);
		// On failure the slot is never read, and the exception carries the mapped code; for
		// example, NS_ERROR_NULL_POINTER becomes INVALID_ACCESS_ERR.
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public String getAbbr() {
		checkThreadAccess();
		// Freed on the failure path before the throw and after toString on success, so this buffer
		// never outlives the call.
		DOMString retVal = new DOMString();
		int rc = getHTMLTableCellElement().GetAbbr(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setAbbr(String abbr) {
		checkThreadAccess();
		// Freed before the result is checked, so a failing set still releases the buffer before
		// JDOMException is thrown.
		DOMString domString = new DOMString(abbr);
		int rc = getHTMLTableCellElement().SetAbbr(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getAlign() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableCellElement().GetAlign(retVal.getAddress());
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
		DOMString domString = new DOMString(align);
		int rc = getHTMLTableCellElement().SetAlign(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getAxis() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableCellElement().GetAxis(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setAxis(String axis) {
		checkThreadAccess();
		DOMString domString = new DOMString(axis);
		int rc = getHTMLTableCellElement().SetAxis(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getBgColor() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableCellElement().GetBgColor(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setBgColor(String bgColor) {
		checkThreadAccess();
		DOMString domString = new DOMString(bgColor);
		int rc = getHTMLTableCellElement().SetBgColor(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getCh() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableCellElement().GetCh(retVal.getAddress());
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
		int rc = getHTMLTableCellElement().SetCh(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getChOff() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableCellElement().GetChOff(retVal.getAddress());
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
		int rc = getHTMLTableCellElement().SetChOff(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * The span comes straight from the native getter. A zero or negative value would be returned
	 * unchanged, since nothing here checks the range.
	 */
	public int getColSpan() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableCellElement().GetColSpan(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * The span is passed as is. A value such as 0 or -1 is not rejected here; only a failure
	 * result from the native setter raises an exception.
	 */
	public void setColSpan(int colSpan) {
		checkThreadAccess();
		int rc = getHTMLTableCellElement().SetColSpan(colSpan);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Headers is returned as one string; any splitting into header ids is left to the caller.
	 */
	public String getHeaders() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableCellElement().GetHeaders(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setHeaders(String headers) {
		checkThreadAccess();
		DOMString domString = new DOMString(headers);
		int rc = getHTMLTableCellElement().SetHeaders(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getHeight() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableCellElement().GetHeight(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setHeight(String height) {
		checkThreadAccess();
		DOMString domString = new DOMString(height);
		int rc = getHTMLTableCellElement().SetHeight(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * The boolean slot starts false and is read only after NS_OK, so the value returned is
	 * whatever the native getter left there.
	 */
	public boolean getNoWrap() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getHTMLTableCellElement().GetNoWrap(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * The flag goes to the native setter directly, with no buffer to allocate or free.
	 */
	public void setNoWrap(boolean noWrap) {
		checkThreadAccess();
		int rc = getHTMLTableCellElement().SetNoWrap(noWrap);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Same one-slot pattern as getColSpan: the array exists only so the native call can write the
	 * value back.
	 */
	public int getRowSpan() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableCellElement().GetRowSpan(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * As with setColSpan, there is no range check before the native call. A failure result such as
	 * 0x80530001 has low bits 1 and becomes INDEX_SIZE_ERR.
	 */
	public void setRowSpan(int rowSpan) {
		checkThreadAccess();
		int rc = getHTMLTableCellElement().SetRowSpan(rowSpan);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getScope() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableCellElement().GetScope(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setScope(String scope) {
		checkThreadAccess();
		DOMString domString = new DOMString(scope);
		int rc = getHTMLTableCellElement().SetScope(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * The text is returned as the native side gives it, with no check against a fixed set of
	 * values.
	 */
	public String getVAlign() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableCellElement().GetVAlign(retVal.getAddress());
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
		int rc = getHTMLTableCellElement().SetVAlign(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getWidth() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableCellElement().GetWidth(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	/**
	 * Width is a string here, unlike the span attributes, so it goes through a DOMString buffer
	 * rather than as a number.
	 */
	public void setWidth(String width) {
		checkThreadAccess();
		DOMString domString = new DOMString(width);
		int rc = getHTMLTableCellElement().SetWidth(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
