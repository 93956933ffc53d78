/*
 * Exposes the attributes of a native applet element through the W3C HTMLAppletElement interface,
 * with each getter and setter forwarding to the matching native call on the object from
 * getHTMLAppletElement. Each public method calls checkThreadAccess first and throws a
 * JDOMException built from the native result whenever that result is not NS_OK. All attributes are
 * strings, so each call passes text through a DOMString buffer that the method allocates and frees
 * itself. No state is kept beyond the inherited wrapper.
 */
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

	/**
	 * Package-private; the wrapper is passed unchanged to JHTMLElement.
	 */
	JHTMLAppletElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Assumes the native element behind getHTMLElement is an applet element; every accessor below
	 * depends on this cast.
	 */
	nsIDOMHTMLAppletElement getHTMLAppletElement() {
		return (nsIDOMHTMLAppletElement) getHTMLElement();
	}

	public String getAlign() {
		checkThreadAccess();
		// Out buffer for the native getter. It is freed before the throw on failure, and after
		// toString has produced the Java string on success, so neither exit leaks it.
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

	public void setAlign(String align) {
		checkThreadAccess();
		// The argument is placed in a native buffer for the call. The buffer is freed before rc is
		// tested, so it is released whether the set succeeded or not.
		DOMString domString = new DOMString(align);
		int rc = getHTMLAppletElement().SetAlign(domString.getAddress());
		domString.freeMemory();
		// Any failure becomes a JDOMException. For example, a result of 0x80530007 is in the DOM
		// error module with low bits 7, so its code is NO_MODIFICATION_ALLOWED_ERR, while
		// NS_ERROR_NOT_IMPLEMENTED gives NOT_SUPPORTED_ERR.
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

	public void setAlt(String alt) {
		checkThreadAccess();
		DOMString domString = new DOMString(alt);
		int rc = getHTMLAppletElement().SetAlt(domString.getAddress());
		domString.freeMemory();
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

	public void setArchive(String archive) {
		checkThreadAccess();
		DOMString domString = new DOMString(archive);
		int rc = getHTMLAppletElement().SetArchive(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Code, codebase, archive and object are handled like align: the native text is returned as
	 * is, with no URL or class-name processing here.
	 */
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

	public void setCode(String code) {
		checkThreadAccess();
		DOMString domString = new DOMString(code);
		int rc = getHTMLAppletElement().SetCode(domString.getAddress());
		domString.freeMemory();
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

	public void setCodeBase(String codeBase) {
		checkThreadAccess();
		DOMString domString = new DOMString(codeBase);
		int rc = getHTMLAppletElement().SetCodeBase(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Height, hspace, vspace and width are strings in this interface too, so no number parsing or
	 * range check happens on either get or set.
	 */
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

	/**
	 * Whatever string is given reaches the native setter unchanged. Rejecting it is left to the
	 * native side, whose result code JDOMException maps.
	 */
	public void setHeight(String height) {
		checkThreadAccess();
		DOMString domString = new DOMString(height);
		int rc = getHTMLAppletElement().SetHeight(domString.getAddress());
		domString.freeMemory();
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

	public void setHspace(String hspace) {
		checkThreadAccess();
		DOMString domString = new DOMString(hspace);
		int rc = getHTMLAppletElement().SetHspace(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getName() {
		// Called before the DOMString is allocated, so an exception from it leaves no native
		// buffer to free.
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

	public void setName(String name) {
		checkThreadAccess();
		DOMString domString = new DOMString(name);
		int rc = getHTMLAppletElement().SetName(domString.getAddress());
		domString.freeMemory();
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

	public void setObject(String object) {
		checkThreadAccess();
		DOMString domString = new DOMString(object);
		int rc = getHTMLAppletElement().SetObject(domString.getAddress());
		domString.freeMemory();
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

	public void setVspace(String vspace) {
		checkThreadAccess();
		DOMString domString = new DOMString(vspace);
		int rc = getHTMLAppletElement().SetVspace(domString.getAddress());
		domString.freeMemory();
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

	/**
	 * Like every setter here, this returns nothing on success and keeps no copy of the value on
	 * the Java side.
	 */
	public void setWidth(String width) {
		checkThreadAccess();
		DOMString domString = new DOMString(width);
		int rc = getHTMLAppletElement().SetWidth(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
