/*
 * Gives HTMLOListElement callers access to a native ordered-list element's compact flag, start
 * number and type string. Boolean and int values come back through one-element arrays used as
 * out-parameters, while the type travels through a DOMString buffer. Each call checks thread
 * access first and turns a non-NS_OK result into a JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLOListElement;
import org.w3c.dom.html.HTMLOListElement;

public final class JHTMLOListElement extends JHTMLElement implements HTMLOListElement {

	JHTMLOListElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}
	
	private nsIDOMHTMLOListElement getHTMLOListElement() {
		return (nsIDOMHTMLOListElement)getHTMLElement();
	}

	public boolean getCompact() {
		checkThreadAccess();
		// The one-element array serves as the native out-parameter; retVal[0] is read only after
		// rc equals NS_OK.
		boolean [] retVal = new boolean[1];
		int rc = getHTMLOListElement().GetCompact(retVal);
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public void setCompact(boolean compact) {
		checkThreadAccess();
		int rc = getHTMLOListElement().SetCompact(compact);
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * start is passed through as a plain int in both directions; no range check is made here.
	 */
	public int getStart() {
		checkThreadAccess();
		int [] retVal = new int[1];
		int rc = getHTMLOListElement().GetStart(retVal);
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public void setStart(int start) {
		checkThreadAccess();
		int rc = getHTMLOListElement().SetStart(start);
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getType() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLOListElement().GetType(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * type is freed before the rc test, so both outcomes release the buffer.
	 */
	public void setType(String type) {
		checkThreadAccess();
		DOMString domString = new DOMString(type);
		int rc = getHTMLOListElement().SetType(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

}
