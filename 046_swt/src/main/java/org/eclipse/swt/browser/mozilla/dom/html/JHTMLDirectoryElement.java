/*
 * Gives the W3C HTMLDirectoryElement view of a native Mozilla directory element. The compact flag
 * is read and written through XPCOM after checkThreadAccess, and result codes other than NS_OK are
 * thrown as JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLDirectoryElement;
import org.w3c.dom.html.HTMLDirectoryElement;

public final class JHTMLDirectoryElement  extends JHTMLElement implements HTMLDirectoryElement {

	JHTMLDirectoryElement(nsISupportsWrapper element) {
		super(element);
	}
	
	private nsIDOMHTMLDirectoryElement getHTMLDirectoryElement() {
		return (nsIDOMHTMLDirectoryElement) getHTMLElement();
	}

	public boolean getCompact() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getHTMLDirectoryElement().GetCompact(retVal);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	/**
	 * The boolean goes straight to the native setter, so no buffer is allocated and nothing needs
	 * freeing on the error path.
	 */
	public void setCompact(boolean compact) {
		checkThreadAccess();
		int rc = getHTMLDirectoryElement().SetCompact(compact);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}
}
