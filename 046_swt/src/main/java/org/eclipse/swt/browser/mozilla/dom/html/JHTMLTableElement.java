/*
 * Exposes a native table element through the W3C HTMLTableElement interface. Each public method
 * calls checkThreadAccess and then the object from getHTMLTableElement, throwing a JDOMException
 * for any native result other than NS_OK. Values come back in three forms: text attributes through
 * a DOMString buffer freed on every exit; caption, header, footer and inserted-row elements
 * wrapped by JHTMLElement.CreateHTMLElement; and row and body lists wrapped as JHTMLCollection.
 * Wrapped results are built from this table's wrapper, and the native reference returned for each
 * is released once the Java object exists. No state is kept beyond the inherited wrapper.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLCollection;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLTableElement;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLTableCaptionElement;
import org.w3c.dom.html.HTMLTableElement;
import org.w3c.dom.html.HTMLTableSectionElement;

/**
 * A TABLE element, over the native nsIDOMHTMLTableElement.
 */
public class JHTMLTableElement extends JHTMLElement implements HTMLTableElement {

	/**
	 * Package-private; the wrapper is passed unchanged to JHTMLElement.
	 */
	JHTMLTableElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * The cast assumes the element behind getHTMLElement is a table; every method below depends on
	 * it.
	 */
	nsIDOMHTMLTableElement getHTMLTableElement() {
		return (nsIDOMHTMLTableElement) getHTMLElement();
	}

	/**
	 * NS_OK with a zero pointer means there is no caption and returns null. Any other pointer is
	 * wrapped, and then the reference carried by the out parameter is released.
	 */
	public HTMLTableCaptionElement getCaption() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableElement().GetCaption(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMHTMLElement e = new nsIDOMHTMLElement(retVal[0]);
		// The factory's result is cast to the caption type, so the object it builds for this
		// element must implement HTMLTableCaptionElement.
		HTMLTableCaptionElement res = (HTMLTableCaptionElement) JHTMLElement.CreateHTMLElement(wrapper, e);
		e.Release();
		return res;
	}

	public void setCaption(HTMLTableCaptionElement caption) {
		checkThreadAccess();
		// Null becomes address 0. Otherwise the argument is cast to JHTMLElement to reach its
		// native element, so a caption from another DOM implementation fails with
		// ClassCastException before any native call.
		int rc = getHTMLTableElement().SetCaption(caption == null ? 0 : ((JHTMLElement) caption).getHTMLElement().getAddress());
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public HTMLTableSectionElement getTHead() {
		checkThreadAccess();
		int[] retVal = new int[1];
		// Same wrap-and-release steps as getCaption; a missing header section gives null rather
		// than an exception.
		int rc = getHTMLTableElement().GetTHead(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMHTMLElement e = new nsIDOMHTMLElement(retVal[0]);
		HTMLTableSectionElement res = (HTMLTableSectionElement) JHTMLElement.CreateHTMLElement(wrapper, e);
		e.Release();
		return res;
	}

	public void setTHead(HTMLTableSectionElement tHead) {
		checkThreadAccess();
		// As in setCaption, null passes 0, and any other value must be a JHTMLElement to supply a
		// native address.
		int rc = getHTMLTableElement().SetTHead(tHead == null ? 0 : ((JHTMLElement) tHead).getHTMLElement().getAddress());
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public HTMLTableSectionElement getTFoot() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableElement().GetTFoot(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMHTMLElement e = new nsIDOMHTMLElement(retVal[0]);
		HTMLTableSectionElement res = (HTMLTableSectionElement) JHTMLElement.CreateHTMLElement(wrapper, e);
		e.Release();
		return res;
	}

	public void setTFoot(HTMLTableSectionElement tFoot) {
		checkThreadAccess();
		int rc = getHTMLTableElement().SetTFoot(tFoot == null ? 0 : ((JHTMLElement) tFoot).getHTMLElement().getAddress());
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public HTMLCollection getRows() {
		checkThreadAccess();
		int[] retVal = new int[1];
		// A non-zero pointer is a native collection. It is wrapped in a JHTMLCollection built from
		// this table's wrapper and the proxy, and the out reference is released afterwards.
		int rc = getHTMLTableElement().GetRows(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMHTMLCollection e = new nsIDOMHTMLCollection(retVal[0]);
		HTMLCollection res = new JHTMLCollection(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	public HTMLCollection getTBodies() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableElement().GetTBodies(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMHTMLCollection e = new nsIDOMHTMLCollection(retVal[0]);
		HTMLCollection res = new JHTMLCollection(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	public String getAlign() {
		checkThreadAccess();
		// Freed before the throw on failure and after toString on success, so every exit releases
		// the native buffer.
		DOMString retVal = new DOMString();
		int rc = getHTMLTableElement().GetAlign(retVal.getAddress());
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
		// Released immediately after the call and before rc is examined, so a failing set does not
		// leave the buffer allocated.
		DOMString domString = new DOMString(align);
		int rc = getHTMLTableElement().SetAlign(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getBgColor() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableElement().GetBgColor(retVal.getAddress());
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
		int rc = getHTMLTableElement().SetBgColor(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getBorder() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableElement().GetBorder(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setBorder(String border) {
		checkThreadAccess();
		// Border, padding and spacing are strings in this interface, passed to the native setter
		// without parsing or range checks.
		DOMString domString = new DOMString(border);
		int rc = getHTMLTableElement().SetBorder(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getCellPadding() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableElement().GetCellPadding(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setCellPadding(String cellPadding) {
		checkThreadAccess();
		DOMString domString = new DOMString(cellPadding);
		int rc = getHTMLTableElement().SetCellPadding(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getCellSpacing() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableElement().GetCellSpacing(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setCellSpacing(String cellSpacing) {
		checkThreadAccess();
		DOMString domString = new DOMString(cellSpacing);
		int rc = getHTMLTableElement().SetCellSpacing(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Frame and rules are plain strings; nothing here checks them against a set of allowed
	 * keywords.
	 */
	public String getFrame() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableElement().GetFrame(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setFrame(String frame) {
		checkThreadAccess();
		DOMString domString = new DOMString(frame);
		int rc = getHTMLTableElement().SetFrame(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getRules() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableElement().GetRules(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setRules(String rules) {
		checkThreadAccess();
		DOMString domString = new DOMString(rules);
		int rc = getHTMLTableElement().SetRules(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getSummary() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableElement().GetSummary(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setSummary(String summary) {
		checkThreadAccess();
		DOMString domString = new DOMString(summary);
		int rc = getHTMLTableElement().SetSummary(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getWidth() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLTableElement().GetWidth(retVal.getAddress());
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
		int rc = getHTMLTableElement().SetWidth(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * The result is typed as a plain HTMLElement, so unlike getTHead no cast to a section type is
	 * made here.
	 */
	public HTMLElement createTHead() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableElement().CreateTHead(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMHTMLElement e = new nsIDOMHTMLElement(retVal[0]);
		HTMLElement res = JHTMLElement.CreateHTMLElement(wrapper, e);
		// The returned element came with a caller-owned reference, which is dropped after
		// CreateHTMLElement has wrapped it.
		e.Release();
		return res;
	}

	/**
	 * There is no out value: only the native result is checked, and a result other than NS_OK
	 * becomes a JDOMException.
	 */
	public void deleteTHead() {
		checkThreadAccess();
		int rc = getHTMLTableElement().DeleteTHead();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public HTMLElement createTFoot() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableElement().CreateTFoot(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMHTMLElement e = new nsIDOMHTMLElement(retVal[0]);
		HTMLElement res = JHTMLElement.CreateHTMLElement(wrapper, e);
		e.Release();
		return res;
	}

	/**
	 * Like deleteTHead, there is no out value, and only the result code is checked.
	 */
	public void deleteTFoot() {
		checkThreadAccess();
		int rc = getHTMLTableElement().DeleteTFoot();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Uses the same create-wrap-release steps as createTHead and createTFoot.
	 */
	public HTMLElement createCaption() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableElement().CreateCaption(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMHTMLElement e = new nsIDOMHTMLElement(retVal[0]);
		HTMLElement res = JHTMLElement.CreateHTMLElement(wrapper, e);
		e.Release();
		return res;
	}

	public void deleteCaption() {
		checkThreadAccess();
		int rc = getHTMLTableElement().DeleteCaption();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * The index is passed unchanged, and the native side judges whether it is in range. A result
	 * such as 0x80530001 (DOM module, low bits 1) becomes INDEX_SIZE_ERR.
	 */
	public HTMLElement insertRow(int index) {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableElement().InsertRow(index, retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		// NS_OK with a zero pointer returns null rather than a row element.
		if (retVal[0] == 0) return null;
		nsIDOMHTMLElement e = new nsIDOMHTMLElement(retVal[0]);
		HTMLElement res = JHTMLElement.CreateHTMLElement(wrapper, e);
		e.Release();
		return res;
	}

	/**
	 * Deletes by index with no result object. As with insertRow, an index the native side rejects
	 * surfaces as a JDOMException with the mapped code.
	 */
	public void deleteRow(int index) {
		checkThreadAccess();
		int rc = getHTMLTableElement().DeleteRow(index);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
