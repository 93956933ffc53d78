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

	JHTMLTableRowElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	nsIDOMHTMLTableRowElement getHTMLTableRowElement() {
		return (nsIDOMHTMLTableRowElement) getHTMLElement();
	}

	public int getRowIndex() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableRowElement().GetRowIndex(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public int getSectionRowIndex() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableRowElement().GetSectionRowIndex(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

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

	public void setAlign(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableRowElement().SetAlign(arg0String.getAddress());
		arg0String.freeMemory();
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

	public void setBgColor(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableRowElement().SetBgColor(arg0String.getAddress());
		arg0String.freeMemory();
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

	public void setCh(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableRowElement().SetCh(arg0String.getAddress());
		arg0String.freeMemory();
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

	public void setChOff(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableRowElement().SetChOff(arg0String.getAddress());
		arg0String.freeMemory();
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

	public void setVAlign(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableRowElement().SetVAlign(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public HTMLElement insertCell(int arg0) {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableRowElement().InsertCell(arg0, retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMHTMLElement e = new nsIDOMHTMLElement(retVal[0]);
		HTMLElement res = JHTMLElement.CreateHTMLElement(wrapper, e);
		e.Release();
		return res;
	}

	public void deleteCell(int arg0) {
		checkThreadAccess();
		int rc = getHTMLTableRowElement().DeleteCell(arg0);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
