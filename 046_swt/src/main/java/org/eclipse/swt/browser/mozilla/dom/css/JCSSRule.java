/*
 * Base wrapper that presents a native CSS rule as a W3C CSSRule; the specific rule classes extend
 * it, each narrowing getRule to its own native interface. Every public method calls
 * checkThreadAccess before touching native code and turns a nonzero result code into a
 * JDOMException. Text crosses the boundary through a DOMString buffer that is freed on every path.
 * Related objects come back as raw pointers, which are null-checked, wrapped on a wrapper derived
 * from this one, and then released.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSRule;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSStyleSheet;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleSheet;

public class JCSSRule extends JDOMBase implements CSSRule {
	public JCSSRule(nsISupportsWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Casts whatever object the wrapper holds; subclasses cast this result further to their own
	 * rule interface.
	 */
	protected nsIDOMCSSRule getRule() {
		return (nsIDOMCSSRule) wrapper.getnsISupports();
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSRule#getType()
	 */
	public short getType() {
		checkThreadAccess();
		
		// A one-element array serves as the native out-parameter for the rule type code.
		short[] retVal = new short[1];
		int rc = getRule().GetType(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSRule#getCssText()
	 */
	public String getCssText() {
		checkThreadAccess();
		
		DOMString text = new DOMString();
		int rc = getRule().GetCssText(text.getAddress());
		if (rc != 0) {
			// Free the buffer before throwing, because the throw skips the freeMemory after the
			// copy.
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSRule#setCssText(java.lang.String)
	 */
	public void setCssText(String value) throws DOMException {
		checkThreadAccess();
		
		DOMString text = new DOMString(value);
		int rc = getRule().SetCssText(text.getAddress());
		// Freed before the rc check, so the buffer is released whether the new text is accepted or
		// rejected.
		text.freeMemory();
		if (rc != 0) throw new JDOMException(rc);
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSRule#getParentStyleSheet()
	 */
	public CSSStyleSheet getParentStyleSheet() {
		checkThreadAccess();
		
		int[] retVal = new int[1];
		int rc = getRule().GetParentStyleSheet(retVal);
		if (rc != 0) throw new JDOMException(rc);
		// A zero pointer after success means the rule has no parent sheet, so null is returned.
		if (retVal[0] == 0) return null;
		nsIDOMCSSStyleSheet s = new nsIDOMCSSStyleSheet(retVal[0]);
		JCSSStyleSheet ret = new JCSSStyleSheet(new nsISupportsWrapper(wrapper, s));
		s.Release();
		return ret;
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSRule#getParentRule()
	 */
	public CSSRule getParentRule() {
		checkThreadAccess();
		
		int[] retVal = new int[1];
		int rc = getRule().GetParentRule(retVal);
		if (rc != 0) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMCSSRule s = new nsIDOMCSSRule(retVal[0]);
		// The parent is always wrapped as a plain JCSSRule, so the members of a more specific rule
		// class, such as those of CSSMediaRule, are not available on the returned object.
		CSSRule ret = new JCSSRule(new nsISupportsWrapper(wrapper, s));
		s.Release();
		return ret;
	}
}
