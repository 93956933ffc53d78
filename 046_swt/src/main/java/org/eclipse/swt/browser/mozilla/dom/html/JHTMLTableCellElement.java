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

	JHTMLTableCellElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	nsIDOMHTMLTableCellElement getHTMLTableCellElement() {
		return (nsIDOMHTMLTableCellElement) getHTMLElement();
	}

	public int getCellIndex() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableCellElement().GetCellIndex(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public String getAbbr() {
		checkThreadAccess();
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

	public void setAbbr(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableCellElement().SetAbbr(arg0String.getAddress());
		arg0String.freeMemory();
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

	public void setAlign(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableCellElement().SetAlign(arg0String.getAddress());
		arg0String.freeMemory();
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

	public void setAxis(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableCellElement().SetAxis(arg0String.getAddress());
		arg0String.freeMemory();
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

	public void setBgColor(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableCellElement().SetBgColor(arg0String.getAddress());
		arg0String.freeMemory();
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

	public void setCh(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableCellElement().SetCh(arg0String.getAddress());
		arg0String.freeMemory();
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

	public void setChOff(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableCellElement().SetChOff(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public int getColSpan() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableCellElement().GetColSpan(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public void setColSpan(int arg0) {
		checkThreadAccess();
		int rc = getHTMLTableCellElement().SetColSpan(arg0);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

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

	public void setHeaders(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableCellElement().SetHeaders(arg0String.getAddress());
		arg0String.freeMemory();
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

	public void setHeight(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableCellElement().SetHeight(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public boolean getNoWrap() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getHTMLTableCellElement().GetNoWrap(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public void setNoWrap(boolean arg0) {
		checkThreadAccess();
		int rc = getHTMLTableCellElement().SetNoWrap(arg0);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public int getRowSpan() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLTableCellElement().GetRowSpan(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public void setRowSpan(int arg0) {
		checkThreadAccess();
		int rc = getHTMLTableCellElement().SetRowSpan(arg0);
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

	public void setScope(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableCellElement().SetScope(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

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

	public void setVAlign(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableCellElement().SetVAlign(arg0String.getAddress());
		arg0String.freeMemory();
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

	public void setWidth(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLTableCellElement().SetWidth(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
