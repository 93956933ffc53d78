/*
 * Computes the CSS style of a DOM element for a view. getComputedStyle converts the Java element
 * to its native element interface and allocates a native string for the pseudo-element. It then
 * asks the wrapped nsIDOMViewCSS for the computed style and wraps the result in a
 * JCSSStyleDeclaration. After the native call, every exit frees the string and releases the native
 * references it took.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JNode;
import org.eclipse.swt.browser.mozilla.dom.views.JAbstractView;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSStyleDeclaration;
import org.eclipse.swt.internal.mozilla.nsIDOMElement;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.eclipse.swt.internal.mozilla.nsIDOMViewCSS;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.w3c.dom.Element;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.ViewCSS;

/**
 * <code>ViewCSS</code> mirror class.
 */
public final class JViewCSS extends JAbstractView implements ViewCSS {

    /**
     * Instantiate the <code>nsISupports</code> object wrapper. Invoked when
     * an XPCOM call returns a nsISupports object.
     */
    public JViewCSS(nsISupportsWrapper wrapper) {
        super(wrapper);
    }
    
    /**
     * Retrieve the <code>nsIDOMViewCSS</code> coclass external. 
     */
    private nsIDOMViewCSS geViewCSS() {
        // Casts the view held by the superclass; that view must really be an nsIDOMViewCSS.
        return (nsIDOMViewCSS)getAbstractView();
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.css.ViewCSS#getComputedStyle(org.w3c.dom.Element, java.lang.String)
     */
    public CSSStyleDeclaration getComputedStyle(Element elt,
            String pseudoElt) {
        checkThreadAccess();
        // A null element gives null without any native call.
        if (null != elt) {
            // Only JNode elements work here; any other Element implementation fails this cast.
            JNode node = (JNode) elt;
            nsIDOMNode nsIDOMNode = node.getDOMNode();
            int[] ppv = new int[1];
            int rc = nsIDOMNode.QueryInterface(nsIDOMElement.NS_IDOMELEMENT_IID, ppv);
            if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
            if (0 == ppv[0]) return null;
            nsISupports t = new nsISupports(ppv[0]);
            nsIDOMElement domElt = new nsIDOMElement(t.getAddress());
            // The native string for pseudoElt is freed on each of the three paths below.
            DOMString str = new DOMString(pseudoElt);
            rc = geViewCSS().GetComputedStyle(domElt.getAddress(),
                    str.getAddress(), ppv);
            // The element reference from QueryInterface is released right after the call, whatever
            // its status, before either early exit.
            domElt.Release();
            if (rc != XPCOM.NS_OK) {
                str.freeMemory();
                throw new JDOMException(rc);
            }
            if (0 == ppv[0]) {
                str.freeMemory();
                return null;
            }
            nsIDOMCSSStyleDeclaration result
                = new nsIDOMCSSStyleDeclaration(ppv[0]);
            JCSSStyleDeclaration res
                = new JCSSStyleDeclaration(new nsISupportsWrapper(wrapper, result));
            result.Release();
            str.freeMemory();
            return res;
        }
        return null;
    }
}
