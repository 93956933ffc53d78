/*
 * Presents a native Mozilla HTML collection as a W3C HTMLCollection, giving its length and looking
 * up members by position or by name. JNode.CreateNode turns each found member into a Java node,
 * receiving this collection's wrapper and the native node. A zero pointer from the native side
 * becomes null, and a non-NS_OK result becomes a JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JNode;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLCollection;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLCollection;

public final class JHTMLCollection extends JDOMBase implements HTMLCollection {

	public JHTMLCollection(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	private nsIDOMHTMLCollection getHTMLCollection() {
		return (nsIDOMHTMLCollection) wrapper.getnsISupports();
	}

	public int getLength() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLCollection().GetLength(retVal);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	/**
	 * Java does no range check on index; the native result decides between an exception on an
	 * error code and null on a zero pointer.
	 */
	public org.w3c.dom.Node item(int index) {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLCollection().Item(index, retVal);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		nsIDOMNode e = new nsIDOMNode(retVal[0]);
		Node res = JNode.CreateNode(wrapper, e);
		// The reference obtained through the out-parameter is released once CreateNode has built
		// the Java node.
		e.Release();
		return res;
	}

	public org.w3c.dom.Node namedItem(String name) {
		checkThreadAccess();
		DOMString domString = new DOMString(name);
		int[] retVal = new int[1];
		int rc = getHTMLCollection().NamedItem(domString.getAddress(), retVal);
		// The name buffer is freed before the rc check, so a failing lookup does not keep it
		// allocated.
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		nsIDOMNode node = new nsIDOMNode(retVal[0]);
		Node res = JNode.CreateNode(wrapper, node);
		node.Release();
		return res;

	}
}
