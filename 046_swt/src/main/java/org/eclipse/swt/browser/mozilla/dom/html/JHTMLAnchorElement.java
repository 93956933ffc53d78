package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLAnchorElement;
import org.w3c.dom.html.HTMLAnchorElement;

/**
 * Anchor element wrapper. Getters pass an empty DOMString as the out-parameter. Setters copy the
 * Java string into a DOMString. Each buffer is freed on every path before returning or throwing.
 */
public final class JHTMLAnchorElement extends JHTMLElement implements HTMLAnchorElement {
	JHTMLAnchorElement(final nsISupportsWrapper pAnchElem) {
		super(pAnchElem);
	}

	private nsIDOMHTMLAnchorElement getHTMLAnchorElement() {
		// Relies on the wrapped element being an anchor. Any other element type fails this cast
		// with ClassCastException.
		return (nsIDOMHTMLAnchorElement)getHTMLElement();
	}

	@Override
	public String getAccessKey() {
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		int rc = getHTMLAnchorElement().GetAccessKey(arg01.getAddress());
		// On failure the buffer is freed before the exception, so no native memory is left behind.
		if (rc != XPCOM.NS_OK) {
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		// The value is copied out before freeMemory, because the buffer must not be read once
		// freed.
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;
	}

	@Override
	public void setAccessKey(final String pAccKey) {
		checkThreadAccess();
		DOMString arg01 = new DOMString(pAccKey);
		int rc = getHTMLAnchorElement().SetAccessKey(arg01.getAddress());
		// The input buffer is freed before the result check, so it is released even when
		// SetAccessKey fails.
		arg01.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getCharset() {
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		int rc = getHTMLAnchorElement().GetCharset(arg01.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;
	}

	@Override
	public void setCharset(final String pCharset) {
		checkThreadAccess();
		DOMString arg01 = new DOMString(pCharset);
		int rc = getHTMLAnchorElement().SetCharset(arg01.getAddress());
		arg01.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getCoords() {
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		// Coordinates are returned as the raw attribute string. No parsing into numbers happens
		// here.
		int rc = getHTMLAnchorElement().GetCoords(arg01.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;
	}

	@Override
	public void setCoords(final String pCoords) {
		checkThreadAccess();
		// pCoords is forwarded as text. Its format is not checked on the Java side.
		DOMString arg01 = new DOMString(pCoords);
		int rc = getHTMLAnchorElement().SetCoords(arg01.getAddress());
		arg01.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getHref() {
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		int rc = getHTMLAnchorElement().GetHref(arg01.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;
	}

	@Override
	public void setHref(final String pHref) {
		checkThreadAccess();
		// The href string goes straight to the native setter. This method does not check it or
		// resolve it.
		DOMString arg01 = new DOMString(pHref);
		int rc = getHTMLAnchorElement().SetHref(arg01.getAddress());
		arg01.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getHreflang() {
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		int rc = getHTMLAnchorElement().GetHreflang(arg01.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;
	}

	@Override
	public void setHreflang(final String pHreflang) {
		checkThreadAccess();
		DOMString arg01 = new DOMString(pHreflang);
		int rc = getHTMLAnchorElement().SetHreflang(arg01.getAddress());
		arg01.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getName() {
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		int rc = getHTMLAnchorElement().GetName(arg01.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;
	}

	@Override
	public void setName(final String pName) {
		checkThreadAccess();
		DOMString arg01 = new DOMString(pName);
		int rc = getHTMLAnchorElement().SetName(arg01.getAddress());
		arg01.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getRel() {
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		int rc = getHTMLAnchorElement().GetRel(arg01.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;
	}

	@Override
	public void setRel(final String pRel) {
		checkThreadAccess();
		DOMString arg01 = new DOMString(pRel);
		int rc = getHTMLAnchorElement().SetRel(arg01.getAddress());
		arg01.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getRev() {
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		int rc = getHTMLAnchorElement().GetRev(arg01.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;
	}

	@Override
	public void setRev(final String pRev) {
		checkThreadAccess();
		DOMString arg01 = new DOMString(pRev);
		int rc = getHTMLAnchorElement().SetRev(arg01.getAddress());
		arg01.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getShape() {
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		int rc = getHTMLAnchorElement().GetShape(arg01.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;
	}

	@Override
	public void setShape(final String pShape) {
		checkThreadAccess();
		DOMString arg01 = new DOMString(pShape);
		int rc = getHTMLAnchorElement().SetShape(arg01.getAddress());
		arg01.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public int getTabIndex() {
		checkThreadAccess();
		// A one-element int array receives the native tab index.
		int[] retVal = new int[1];
		int rc = getHTMLAnchorElement().GetTabIndex(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	@Override
	public void setTabIndex(final int pTabIndex) {
		checkThreadAccess();
		// pTabIndex is forwarded unchanged. No range is enforced here, so negative values reach
		// the native call.
		int rc = getHTMLAnchorElement().SetTabIndex(pTabIndex);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getTarget() {
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		int rc = getHTMLAnchorElement().GetTarget(arg01.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;
	}

	@Override
	public void setTarget(final String pTarget) {
		checkThreadAccess();
		DOMString arg01 = new DOMString(pTarget);
		int rc = getHTMLAnchorElement().SetTarget(arg01.getAddress());
		arg01.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getType() {
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		int rc = getHTMLAnchorElement().GetType(arg01.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;
	}

	@Override
	public void setType(final String pType) {
		checkThreadAccess();
		DOMString arg01 = new DOMString(pType);
		int rc = getHTMLAnchorElement().SetType(arg01.getAddress());
		arg01.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public void blur() {
		checkThreadAccess();
		// Blur and Focus take no arguments. Only the result code is checked, and a non-NS_OK value
		// throws.
		int rc = getHTMLAnchorElement().Blur();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public void focus() {
		checkThreadAccess();
		int rc = getHTMLAnchorElement().Focus();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

}
