/*
 * Reads the request string of a native CRMF object held by its wrapper, with the same thread check
 * and error mapping as the other DOM wrappers here.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMCRMFObject;

public final class JCRMFObject extends JDOMBase {
	public JCRMFObject(final nsISupportsWrapper pWrapper) {
		super(pWrapper);
	}
	
	private nsIDOMCRMFObject getCRFMObject() {
		return (nsIDOMCRMFObject)wrapper.getnsISupports();
	}

	public String getRequest() {
		checkThreadAccess();
		// This empty DOMString receives the native result and is freed on both paths; on success
		// the text is copied out first.
		DOMString domString = new DOMString();
		int rc = getCRFMObject().GetRequest(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
}
