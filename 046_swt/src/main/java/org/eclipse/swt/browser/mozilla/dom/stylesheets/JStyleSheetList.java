/*
 * Gives indexed access to a document's style sheets, with getLength bounding the indices that item
 * accepts. Each item is wrapped as a JStyleSheet chained to this list's wrapper.
 */
package org.eclipse.swt.browser.mozilla.dom.stylesheets;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMStyleSheet;
import org.eclipse.swt.internal.mozilla.nsIDOMStyleSheetList;
import org.w3c.dom.stylesheets.StyleSheet;
import org.w3c.dom.stylesheets.StyleSheetList;

/**
 * The style sheets of a document, over the native nsIDOMStyleSheetList.
 */
public class JStyleSheetList extends JDOMBase implements StyleSheetList {

	public JStyleSheetList(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	public nsIDOMStyleSheetList getStyleSheetList() {
		return (nsIDOMStyleSheetList) wrapper.getnsISupports();
	}

	public int getLength() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getStyleSheetList().GetLength(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * A zero address, which the native list gives for an index with no sheet, maps to null.
	 * Otherwise a new JStyleSheet is built and the local handle released.
	 */
	public StyleSheet item(int index) {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getStyleSheetList().Item(index, retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMStyleSheet e = new nsIDOMStyleSheet(retVal[0]);
		StyleSheet res = new JStyleSheet(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}
}
