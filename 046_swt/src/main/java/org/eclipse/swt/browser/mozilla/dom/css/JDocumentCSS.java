/*
 * Exposes a document's override style for an element through the W3C DocumentCSS interface,
 * building on the style-sheet access inherited from JDocumentStyle. The Java element is mapped
 * back to its native element interface. The override declaration is then fetched natively and
 * returned wrapped as a JCSSStyleDeclaration.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JElement;
import org.eclipse.swt.browser.mozilla.dom.stylesheets.JDocumentStyle;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSStyleDeclaration;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentCSS;
import org.eclipse.swt.internal.mozilla.nsIDOMElement;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.w3c.dom.Element;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.DocumentCSS;

public final class JDocumentCSS extends JDocumentStyle implements DocumentCSS {

	public JDocumentCSS(nsISupportsWrapper wrapper) {
		super(wrapper);
	}
	
	private nsIDOMDocumentCSS getDocumentCSS() {
		return (nsIDOMDocumentCSS) getDocumentStyle();
	}
	
	public CSSStyleDeclaration getOverrideStyle(Element elt, String pseudoElt) {
		checkThreadAccess();
		int[] result = null;
		nsIDOMCSSStyleDeclaration override = null;
		JCSSStyleDeclaration style = null;
		JElement element = null;
		// A null element skips all native work and returns null; otherwise elt must be a JElement,
		// or the cast throws ClassCastException.
		if(elt != null) {
			element = (JElement)elt;
			nsIDOMNode domNode = element.getDOMNode();
			result = new int[1];
			// The element interface is obtained by QueryInterface on the node, and the same array
			// later receives the override declaration.
			int rc = domNode.QueryInterface(nsIDOMElement.NS_IDOMELEMENT_IID, result);
			if (rc != 0) throw new JDOMException(rc);
			if (result[0] == 0) return null;
			nsISupports rawElement = new nsISupports(result[0]);
			nsIDOMElement domElement = new nsIDOMElement(rawElement.getAddress());
			DOMString pseudoElement = new DOMString(pseudoElt);
			rc = getDocumentCSS().GetOverrideStyle(domElement.getAddress(), pseudoElement.getAddress(), result);
			// The queried element reference is released and the pseudo-element buffer freed before
			// rc is checked, so both happen even when the call fails.
			domElement.Release();
			pseudoElement.freeMemory();
			if (rc != 0) throw new JDOMException(rc);
			if (result[0] == 0) return null;
			override = new nsIDOMCSSStyleDeclaration(result[0]);
			style = new JCSSStyleDeclaration(new nsISupportsWrapper(wrapper, override));
			override.Release();	
		}
		return style;
	}

}
