/*
 * Wraps a native bar-property object so its visibility flag can be read and set from Java; both
 * methods check thread access, call the nsIDOMBarProp held by the wrapper and turn any result
 * other than NS_OK into JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMBarProp;

public final class JBarProp extends JDOMBase {

	public JBarProp(final nsISupportsWrapper pWrapper) {
		super(pWrapper);
	}
	
	private nsIDOMBarProp getBarProp() {
		return (nsIDOMBarProp)wrapper.getnsISupports();
	}

	public boolean getVisible() {
		checkThreadAccess();
		// The native getter writes the flag into this one-element array, and the array carries it
		// back out.
		boolean[] retVal = new boolean[1];
		int rc = getBarProp().GetVisible(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public void setVisible(final boolean pVisible) {
		checkThreadAccess();
		int rc = getBarProp().SetVisible(pVisible);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
