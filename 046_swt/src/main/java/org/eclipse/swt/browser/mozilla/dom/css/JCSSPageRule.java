/*
 * Wraps a native CSS page rule as a W3C CSSPageRule, with read and write access to its selector
 * text and read access to its style declaration. Selector text travels through a native DOMString
 * that each call creates and frees. The declaration comes back as a raw pointer, which is wrapped
 * as a JCSSStyleDeclaration and then released. Nonzero native result codes surface as
 * JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSPageRule;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSStyleDeclaration;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSPageRule;
import org.w3c.dom.css.CSSStyleDeclaration;

public final class JCSSPageRule extends JCSSRule implements CSSPageRule {
	public JCSSPageRule(nsISupportsWrapper rule) {
		super(rule);
	}

	private nsIDOMCSSPageRule getPageRule() {
		return (nsIDOMCSSPageRule)getRule();
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSPageRule#getSelectorText()
	 */
	public String getSelectorText() {
		checkThreadAccess();
		
		DOMString text = new DOMString();
		int rc = getPageRule().GetSelectorText(text.getAddress());
		if (rc != 0) {
			// Free the buffer on the error path too, because the throw skips the later freeMemory.
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSPageRule#setSelectorText(java.lang.String)
	 */
	public void setSelectorText(String value) throws DOMException {
		checkThreadAccess();
		
		DOMString text = new DOMString(value);
		int rc = getPageRule().SetSelectorText(text.getAddress());
		// Free the input buffer before inspecting rc, so a rejected selector does not leave native
		// memory behind.
		text.freeMemory();
		if (rc != 0) throw new JDOMException(rc);
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSPageRule#getStyle()
	 */
	public CSSStyleDeclaration getStyle() {
		checkThreadAccess();
		
		int[] retVal = new int[1];
		int rc = getPageRule().GetStyle(retVal);
		if (rc != 0) throw new JDOMException(rc);
		// A zero pointer on success means there is no declaration, and null is returned without
		// wrapping.
		if (retVal[0] == 0) return null;
		nsIDOMCSSStyleDeclaration s = new nsIDOMCSSStyleDeclaration(retVal[0]);
		CSSStyleDeclaration ret = new JCSSStyleDeclaration(new nsISupportsWrapper(wrapper, s));
		s.Release();
		return ret;
	}
}
