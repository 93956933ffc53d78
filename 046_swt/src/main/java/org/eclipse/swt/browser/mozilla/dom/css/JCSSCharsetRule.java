/*
 * Exposes a native CSS charset rule through the W3C CSSCharsetRule interface. Its encoding is read
 * and written through a native DOMString buffer that each call allocates and frees itself, and any
 * nonzero native result code becomes a JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSCharsetRule;
import org.w3c.dom.css.CSSCharsetRule;

public final class JCSSCharsetRule extends JCSSRule implements CSSCharsetRule {
	public JCSSCharsetRule(nsISupportsWrapper rule) {
		super(rule);
	}

	/**
	 * Narrows the generic rule from JCSSRule to the charset interface; the cast succeeds only when
	 * the wrapper holds a charset rule.
	 */
	nsIDOMCSSCharsetRule getCharsetRule() {
		return (nsIDOMCSSCharsetRule) getRule();
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSCharsetRule#getEncoding()
	 */
	public String getEncoding() {
		checkThreadAccess();
		
		DOMString text = new DOMString();
		int rc = getCharsetRule().GetEncoding(text.getAddress());
		if (rc != 0) {
			// Free the native buffer before throwing, because nothing else refers to it once this
			// method exits.
			text.freeMemory();
			throw new JDOMException(rc);
		}
		// Copy the text into a Java String before the buffer is freed below.
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSCharsetRule#setEncoding(java.lang.String)
	 */
	public void setEncoding(String value) {
		checkThreadAccess();
		
		DOMString text = new DOMString(value);
		int rc = getCharsetRule().SetEncoding(text.getAddress());
		text.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}
}
