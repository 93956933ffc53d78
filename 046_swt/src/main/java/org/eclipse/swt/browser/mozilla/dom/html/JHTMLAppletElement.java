package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLAppletElement;
import org.w3c.dom.html.HTMLAppletElement;

/**
 * An APPLET element, over the native nsIDOMHTMLAppletElement.
 */
public class JHTMLAppletElement extends JHTMLElement implements HTMLAppletElement {

	JHTMLAppletElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	nsIDOMHTMLAppletElement getHTMLAppletElement() {
		return (nsIDOMHTMLAppletElement) getHTMLElement();
	}

	public String getAlign() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLAppletElement().GetAlign(retVal.getAddress());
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
		int rc = getHTMLAppletElement().SetAlign(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getAlt() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLAppletElement().GetAlt(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setAlt(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLAppletElement().SetAlt(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getArchive() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLAppletElement().GetArchive(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setArchive(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLAppletElement().SetArchive(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getCode() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLAppletElement().GetCode(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setCode(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLAppletElement().SetCode(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getCodeBase() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLAppletElement().GetCodeBase(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setCodeBase(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLAppletElement().SetCodeBase(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getHeight() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLAppletElement().GetHeight(retVal.getAddress());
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
		int rc = getHTMLAppletElement().SetHeight(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getHspace() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLAppletElement().GetHspace(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setHspace(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLAppletElement().SetHspace(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getName() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLAppletElement().GetName(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setName(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLAppletElement().SetName(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getObject() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLAppletElement().GetObject(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setObject(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLAppletElement().SetObject(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getVspace() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLAppletElement().GetVspace(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setVspace(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getHTMLAppletElement().SetVspace(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getWidth() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getHTMLAppletElement().GetWidth(retVal.getAddress());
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
		int rc = getHTMLAppletElement().SetWidth(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
