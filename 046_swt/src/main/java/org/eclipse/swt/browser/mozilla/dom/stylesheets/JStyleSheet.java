/*
 * Reads a style sheet's properties from the native style sheet, and for disabled also writes one
 * back. Scalars and strings are copied out through out arrays or DOMString buffers. The owner
 * node, parent sheet and media list are wrapped in new Java objects chained to this sheet's
 * wrapper, and each returns null for a zero native address. Any result other than NS_OK becomes a
 * JDOMException, and native string buffers are freed on both paths.
 */
package org.eclipse.swt.browser.mozilla.dom.stylesheets;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JNode;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMMediaList;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.eclipse.swt.internal.mozilla.nsIDOMStyleSheet;
import org.w3c.dom.Node;
import org.w3c.dom.stylesheets.MediaList;
import org.w3c.dom.stylesheets.StyleSheet;

/**
 * A style sheet, over the native nsIDOMStyleSheet.
 */
public class JStyleSheet extends JDOMBase implements StyleSheet {

	public JStyleSheet(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	public nsIDOMStyleSheet getDOMStyleSheet() {
		return (nsIDOMStyleSheet) wrapper.getnsISupports();
	}

	public String getType() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getDOMStyleSheet().GetType(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public boolean getDisabled() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getDOMStyleSheet().GetDisabled(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * The only writable property here; the flag is passed straight to native code.
	 */
	public void setDisabled(boolean disabled) {
		checkThreadAccess();
		int rc = getDOMStyleSheet().SetDisabled(disabled);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * A sheet reached through an import has no owner node, so zero gives null. Otherwise
	 * JNode.CreateNode picks the Java node type.
	 */
	public Node getOwnerNode() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDOMStyleSheet().GetOwnerNode(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMNode e = new nsIDOMNode(retVal[0]);
		Node res = JNode.CreateNode(wrapper, e);
		e.Release();
		return res;
	}

	/**
	 * Null for a top-level sheet. A parent sheet is wrapped as another JStyleSheet with this
	 * sheet's wrapper as parent, and the local handle is released afterwards.
	 */
	public StyleSheet getParentStyleSheet() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDOMStyleSheet().GetParentStyleSheet(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMStyleSheet e = new nsIDOMStyleSheet(retVal[0]);
		StyleSheet res = new JStyleSheet(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	public String getHref() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getDOMStyleSheet().GetHref(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public String getTitle() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getDOMStyleSheet().GetTitle(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	/**
	 * The returned JMediaList edits the same native media list, so changes made through it affect
	 * this sheet.
	 */
	public MediaList getMedia() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDOMStyleSheet().GetMedia(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMMediaList e = new nsIDOMMediaList(retVal[0]);
		MediaList res = new JMediaList(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}
}
