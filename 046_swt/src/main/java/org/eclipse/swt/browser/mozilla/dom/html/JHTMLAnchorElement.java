/*
 * Implements the W3C HTMLAnchorElement interface over a native anchor element, adding to
 * JHTMLElement a getter and setter for each anchor attribute plus blur and focus. Every method
 * runs checkThreadAccess, then makes one call on the nsIDOMHTMLAnchorElement obtained by casting
 * the inherited element, and throws JDOMException carrying the native result code when it is not
 * NS_OK. String getters pass an empty DOMString as the out parameter and copy its text before
 * freeing it. String setters copy the argument into a DOMString and free it right after the call,
 * before the result check.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLAnchorElement;
import org.w3c.dom.html.HTMLAnchorElement;

public final class JHTMLAnchorElement extends JHTMLElement implements HTMLAnchorElement {
	/**
	 * The constructor is package-private, so instances are created only from within this package.
	 */
	JHTMLAnchorElement(final nsISupportsWrapper pAnchElem) {
		super(pAnchElem);
	}

	private nsIDOMHTMLAnchorElement getHTMLAnchorElement() {
		// Direct cast of the inherited element; an element of another native interface fails here
		// with ClassCastException on first use.
		return (nsIDOMHTMLAnchorElement)getHTMLElement();
	}

	@Override
	public String getAccessKey() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		// For example, if GetAccessKey returns an error code, the buffer is freed and a
		// JDOMException with that code is thrown, so neither path leaves native memory behind.
		int rc = getHTMLAnchorElement().GetAccessKey(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setAccessKey(final String pAccKey) {
		checkThreadAccess();
		DOMString domString = new DOMString(pAccKey);
		int rc = getHTMLAnchorElement().SetAccessKey(domString.getAddress());
		// Freeing comes before the check, so the buffer is released even when SetAccessKey fails.
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getCharset() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLAnchorElement().GetCharset(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setCharset(final String pCharset) {
		checkThreadAccess();
		DOMString domString = new DOMString(pCharset);
		int rc = getHTMLAnchorElement().SetCharset(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getCoords() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		// In the W3C HTML DOM, coords and shape together describe the anchor's region in a
		// client-side image map; here both are plain strings and nothing parses them.
		int rc = getHTMLAnchorElement().GetCoords(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setCoords(final String pCoords) {
		checkThreadAccess();
		DOMString domString = new DOMString(pCoords);
		int rc = getHTMLAnchorElement().SetCoords(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getHref() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		// This method does no resolution or validation of the href value; it only copies out what
		// the native getter wrote.
		int rc = getHTMLAnchorElement().GetHref(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setHref(final String pHref) {
		checkThreadAccess();
		DOMString domString = new DOMString(pHref);
		// The new href is handed over unchecked; a value the native side rejects shows up only
		// through the result code.
		int rc = getHTMLAnchorElement().SetHref(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getHreflang() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLAnchorElement().GetHreflang(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setHreflang(final String pHreflang) {
		checkThreadAccess();
		DOMString domString = new DOMString(pHreflang);
		// hreflang, like charset, is passed through as given; an empty string and a non-empty one
		// take the same path.
		int rc = getHTMLAnchorElement().SetHreflang(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getName() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		// Name, rel and rev use the same buffer pattern as the other string getters; only the
		// native method differs.
		int rc = getHTMLAnchorElement().GetName(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setName(final String pName) {
		checkThreadAccess();
		DOMString domString = new DOMString(pName);
		int rc = getHTMLAnchorElement().SetName(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getRel() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLAnchorElement().GetRel(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setRel(final String pRel) {
		checkThreadAccess();
		DOMString domString = new DOMString(pRel);
		int rc = getHTMLAnchorElement().SetRel(domString.getAddress());
		// A failure code from SetRel is thrown only after the buffer is freed, so a caller
		// catching JDOMException has nothing to clean up.
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getRev() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLAnchorElement().GetRev(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setRev(final String pRev) {
		checkThreadAccess();
		DOMString domString = new DOMString(pRev);
		int rc = getHTMLAnchorElement().SetRev(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getShape() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLAnchorElement().GetShape(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setShape(final String pShape) {
		checkThreadAccess();
		DOMString domString = new DOMString(pShape);
		int rc = getHTMLAnchorElement().SetShape(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public int getTabIndex() {
		checkThreadAccess();
		int[] retVal = new int[1];
		// Tab index needs no string buffer: the native getter writes it into a one-element int
		// array.
		int rc = getHTMLAnchorElement().GetTabIndex(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	@Override
	public void setTabIndex(final int pTabIndex) {
		checkThreadAccess();
		// The int is passed by value, so nothing needs freeing on either path.
		int rc = getHTMLAnchorElement().SetTabIndex(pTabIndex);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getTarget() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		// In the W3C HTML DOM, target names the frame or window the link opens in; here it passes
		// through as plain text.
		int rc = getHTMLAnchorElement().GetTarget(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setTarget(final String pTarget) {
		checkThreadAccess();
		DOMString domString = new DOMString(pTarget);
		int rc = getHTMLAnchorElement().SetTarget(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public String getType() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		// This is the anchor's type attribute read as a string, which is separate from any event
		// type.
		int rc = getHTMLAnchorElement().GetType(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setType(final String pType) {
		checkThreadAccess();
		DOMString domString = new DOMString(pType);
		int rc = getHTMLAnchorElement().SetType(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public void blur() {
		checkThreadAccess();
		// blur and focus take no arguments and return nothing, so only the native result code is
		// checked.
		int rc = getHTMLAnchorElement().Blur();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	@Override
	public void focus() {
		checkThreadAccess();
		// Focus is forwarded to the native element; any result other than NS_OK becomes
		// JDOMException, just as for blur.
		int rc = getHTMLAnchorElement().Focus();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

}
