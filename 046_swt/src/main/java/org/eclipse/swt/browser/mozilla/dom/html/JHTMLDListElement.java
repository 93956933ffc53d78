/*
 * Gives the W3C HTMLDListElement view of a native Mozilla definition-list element. Its single
 * property, compact, is read and written through XPCOM calls guarded by checkThreadAccess, and
 * non-NS_OK results become JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLDListElement;
import org.w3c.dom.html.HTMLDListElement;

public final class JHTMLDListElement extends JHTMLElement implements HTMLDListElement {

	JHTMLDListElement(nsISupportsWrapper element) {
		super(element);
	}

	private nsIDOMHTMLDListElement getHTMLDListElement() {
		return (nsIDOMHTMLDListElement)getHTMLElement();
	}

	/**
	 * The native call fills retVal[0], which is returned only when the call reports NS_OK.
	 */
	public boolean getCompact() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getHTMLDListElement().GetCompact(retVal);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}	
		return retVal[0];
	}

	public void setCompact(boolean compact) {
		checkThreadAccess();
		int rc = getHTMLDListElement().SetCompact(compact);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}	
	}
}
