/*
 * Wraps a native CSS font-face rule as a W3C CSSFontFaceRule. Its one added member returns the
 * rule's style declaration as a JCSSStyleDeclaration, built on a wrapper derived from this
 * object's wrapper.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSFontFaceRule;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSStyleDeclaration;
import org.w3c.dom.css.CSSFontFaceRule;
import org.w3c.dom.css.CSSStyleDeclaration;

public final class JCSSFontFaceRule extends JCSSRule implements CSSFontFaceRule {
	public JCSSFontFaceRule(nsISupportsWrapper rule) {
		super(rule);
	}

	nsIDOMCSSFontFaceRule getFontFaceRule() {
		return (nsIDOMCSSFontFaceRule) getRule();
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSFontFaceRule#getStyle()
	 */
	public CSSStyleDeclaration getStyle() {
		checkThreadAccess();
		
		int[] retVal = new int[1];
		int rc = getFontFaceRule().GetStyle(retVal);
		if (rc != 0) throw new JDOMException(rc);
		// A zero pointer returned with a success code means there is no declaration, so null is
		// returned.
		if (retVal[0] == 0) return null;
		nsIDOMCSSStyleDeclaration s = new nsIDOMCSSStyleDeclaration(retVal[0]);
		CSSStyleDeclaration ret = new JCSSStyleDeclaration(new nsISupportsWrapper(wrapper, s));
		// Drop the reference the native getter handed back once the Java wrapper has been built
		// from it.
		s.Release();
		return ret;
	}
}
