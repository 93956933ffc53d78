/*
 * Maps the row attributes and cell operations of an HTML table row onto the native row interface,
 * and every public method follows the same sequence. First checkThreadAccess runs, then the native
 * call returns its result through a one-element array or a native DOMString buffer. Any result
 * code other than XPCOM.NS_OK becomes a JDOMException. Returned native objects are wrapped in Java
 * objects tied to this element's wrapper before the local native handle is released. The class
 * declares no fields, so every read goes to the native element.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLCollection;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLTableRowElement;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLTableRowElement;

/**
 * A TR element, over the native nsIDOMHTMLTableRowElement.
 */
public class JHTMLTableRowElement extends JHTMLElement implements HTMLTableRowElement {

	/**
	 * Package-private, so only code in this package can create one. The wrapper's native object
	 * has to be a table row element, or the cast in getHTMLTableRowElement fails on first use.
	 */
	JHTMLTableRowElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Casts on each call rather than caching, so a wrapper holding some other element throws
	 * ClassCastException here, not at construction.
	 */
	nsIDOMHTMLTableRowElement getHTMLTableRowElement() {
		return (nsIDOMHTMLTableRowElement) getHTMLElement();
	}

	/**
	 * The native getter writes the index into retVal[0]. It is read only after the code is NS_OK,
	 * so a failed call never yields the array's default 0.
	 */
	public int getRowIndex() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableRowElement().GetRowIndex(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * Same pattern as getRowIndex, but the native side counts rows within the row's own table
	 * section rather than within the whole table.
	 */
	public int getSectionRowIndex() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableRowElement().GetSectionRowIndex(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * A zero pointer means no collection and maps to null. Otherwise the collection is wrapped
	 * with this element's wrapper as its parent, and Release then balances the reference the
	 * native getter handed out.
	 */
	public HTMLCollection getCells() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableRowElement().GetCells(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMHTMLCollection e = new nsIDOMHTMLCollection(retVal[0]);
		HTMLCollection res = new JHTMLCollection(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	/**
	 * The DOMString buffer is native memory. It is freed on the error path before throwing, and
	 * again after its text is copied into a Java String. Every string getter here has this shape.
	 */
	public String getAlign() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableRowElement().GetAlign(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	/**
	 * The buffer is freed before the result code is checked, so it is released whether SetAlign
	 * succeeds or fails. The other setters keep this order.
	 */
	public void setAlign(String align) {
		checkThreadAccess();
		DOMString domString = new DOMString(align);
		int rc = getHTMLTableRowElement().SetAlign(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getBgColor() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableRowElement().GetBgColor(retVal.getAddress());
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
		int rc = getHTMLTableRowElement().SetBgColor(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getCh() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableRowElement().GetCh(retVal.getAddress());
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
		int rc = getHTMLTableRowElement().SetCh(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getChOff() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableRowElement().GetChOff(retVal.getAddress());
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
		int rc = getHTMLTableRowElement().SetChOff(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getVAlign() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableRowElement().GetVAlign(retVal.getAddress());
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
		int rc = getHTMLTableRowElement().SetVAlign(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * index is passed through unchecked, so a range error comes back as a non-OK code and then a
	 * JDOMException. CreateHTMLElement picks the Java element type for the new cell before the
	 * local handle is released.
	 */
	public HTMLElement insertCell(int index) {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableRowElement().InsertCell(index, retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMHTMLElement e = new nsIDOMHTMLElement(retVal[0]);
		HTMLElement res = JHTMLElement.CreateHTMLElement(wrapper, e);
		e.Release();
		return res;
	}

	/**
	 * Returns nothing but the code, so a failed delete shows only as a JDOMException.
	 */
	public void deleteCell(int index) {
		checkThreadAccess();
		int rc = getHTMLTableRowElement().DeleteCell(index);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
