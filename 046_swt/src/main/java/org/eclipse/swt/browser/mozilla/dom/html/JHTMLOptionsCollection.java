/*
 * Presents a Mozilla options collection as a W3C HTMLCollection, forwarding length, index and name
 * lookups to the native nsIDOMHTMLOptionsCollection held by the wrapper. Selection and option
 * replacement use a second native interface that is obtained by QueryInterface on each call. Each
 * method that uses it releases that interface before checking the return code. Nodes found in the
 * collection are turned into Java DOM objects through JNode.CreateNode, and nonzero native return
 * codes become JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JNode;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLOptionsCollection;
import org.eclipse.swt.internal.mozilla.nsIDOMNSHTMLOptionCollection_1_8;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLOptionElement;

public final class JHTMLOptionsCollection extends JDOMBase implements HTMLCollection {

JHTMLOptionsCollection(nsISupportsWrapper wrapper) {
	super(wrapper);
}

private nsIDOMHTMLOptionsCollection getHTMLOptionsCollection() {
	return (nsIDOMHTMLOptionsCollection)wrapper.getnsISupports();
}

public int getLength() {
	checkThreadAccess();
	int rc = 0;
	int[] result = new int[1];
	rc = getHTMLOptionsCollection().GetLength(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public Node item(int index) {
	checkThreadAccess();
	int rc = 0;
	int[] result = new int[1];
	rc = getHTMLOptionsCollection().Item(index, result);
	if (rc != 0) throw new JDOMException(rc);
	// A zero pointer means there is no node at that index, and it is returned as null rather than
	// thrown.
	if (result[0] == 0) return null;
	nsIDOMNode e = new nsIDOMNode(result[0]);
	Node res = JNode.CreateNode(wrapper, e);
	// Drops the reference returned by Item once CreateNode has built the Java node from it.
	e.Release();
	return res;
}

public Node namedItem(String name) {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString(name);
	int[] result = new int[1];
	rc = getHTMLOptionsCollection().NamedItem(domString.getAddress(), result);
	// Freed right after the lookup and before the rc check, so the name buffer is released on both
	// success and failure.
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
	if (result[0] == 0) return null;
	nsIDOMNode node = new nsIDOMNode(result[0]);
	Node res = JNode.CreateNode(wrapper, node);
	node.Release();
	return res;
}

/**
 * Each call yields a fresh reference from QueryInterface, so every caller must Release it when
 * done; a zero pointer gives null.
 */
private nsIDOMNSHTMLOptionCollection_1_8 getDOMNSHTMLOptionCollection() {
	int rc = 0;
	int[] result = new int[1];
	rc = getHTMLOptionsCollection().QueryInterface(nsIDOMNSHTMLOptionCollection_1_8.NS_IDOMNSHTMLOPTIONCOLLECTION_IID, result);
	if (rc != 0) throw new JDOMException(rc);
	if (result[0] == 0) return null;
	return new nsIDOMNSHTMLOptionCollection_1_8(result[0]);
}

public void setLength(int value) {
	checkThreadAccess();
	int rc = 0;
	rc = getHTMLOptionsCollection().SetLength(value);
	if (rc != 0) throw new JDOMException(rc);
}

public int getSelectedIndex() {
	checkThreadAccess();
	nsIDOMNSHTMLOptionCollection_1_8 c = getDOMNSHTMLOptionCollection();
	int rc = 0;
	int[] result = new int[1];
	rc = c.GetSelectedIndex(result);
	// Released before the rc check, so the queried interface is not leaked when GetSelectedIndex
	// fails.
	c.Release();
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public void setSelectedIndex(int value) {
	checkThreadAccess();
	nsIDOMNSHTMLOptionCollection_1_8 c = getDOMNSHTMLOptionCollection();
	int rc = 0;
	rc = c.SetSelectedIndex(value);
	c.Release();
	if (rc != 0) throw new JDOMException(rc);
}

public void setOption(int index, HTMLOptionElement option) {
	checkThreadAccess();
	// The cast requires option to be a JHTMLOptionElement; any other HTMLOptionElement
	// implementation throws ClassCastException here.
	JHTMLOptionElement o = (JHTMLOptionElement)option;
	nsIDOMNSHTMLOptionCollection_1_8 c = getDOMNSHTMLOptionCollection();
	int rc = 0;
	rc = c.SetOption(index, o.getHTMLOptionElement().getAddress());
	c.Release();
	if (rc != 0) throw new JDOMException(rc);
}

public void add(HTMLOptionElement option) {
	// NS_ERROR_NOT_IMPLEMENTED
	throw new JDOMException(-2147467263);
}

}
