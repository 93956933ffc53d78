/*
 * Gives a document's list of style sheets through the W3C DocumentStyle interface. getStyleSheets
 * is the one call, and it wraps the native list in a JStyleSheetList chained to this object's
 * wrapper.
 */
package org.eclipse.swt.browser.mozilla.dom.stylesheets;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentStyle;
import org.eclipse.swt.internal.mozilla.nsIDOMStyleSheetList;
import org.w3c.dom.stylesheets.DocumentStyle;
import org.w3c.dom.stylesheets.StyleSheetList;

/**
 * The style sheets view of a document, over the native nsIDOMDocumentStyle.
 */
public class JDocumentStyle extends JDOMBase implements DocumentStyle {

	public JDocumentStyle(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	public nsIDOMDocumentStyle getDocumentStyle() {
		return (nsIDOMDocumentStyle) wrapper.getnsISupports();
	}

	/**
	 * A zero address maps to null rather than to an empty list. Release balances the native
	 * getter's reference once the Java list exists.
	 */
	public StyleSheetList getStyleSheets() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDocumentStyle().GetStyleSheets(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMStyleSheetList e = new nsIDOMStyleSheetList(retVal[0]);
		StyleSheetList res = new JStyleSheetList(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}
}
