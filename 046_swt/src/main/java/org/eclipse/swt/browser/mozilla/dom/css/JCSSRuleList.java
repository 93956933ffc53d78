/*
 * Presents a native CSS rule list as a W3C CSSRuleList, reporting its length and handing out
 * wrapped rules by index. item asks each native rule whether it supports the style rule interface.
 * If it does, item builds a JCSSStyleRule tied to the stylesheet given at construction; otherwise
 * it falls back to a plain JCSSRule.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSRule;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSRuleList;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSStyleRule;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;

public final class JCSSRuleList extends JDOMBase implements CSSRuleList {
	/**
	 * Sheet passed to every JCSSStyleRule that item builds. The creator supplies it, for example
	 * JCSSMediaRule.getCssRules.
	 */
	private JCSSStyleSheet stylesheet;

	JCSSRuleList(nsISupportsWrapper wrapper, JCSSStyleSheet stylesheet) {
		super(wrapper);
		this.stylesheet = stylesheet;
	}

	private nsIDOMCSSRuleList getRuleList() {
		return (nsIDOMCSSRuleList)wrapper.getnsISupports();
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSRuleList#getLength()
	 */
	public int getLength() {
		checkThreadAccess();
		
		int[] retVal = new int[1];
		int rc = getRuleList().GetLength(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSRuleList#item(int)
	 */
	public CSSRule item(int index) {
		checkThreadAccess();
		
		int[] retVal = new int[1];
		int rc = getRuleList().Item(index, retVal);
		if (rc != 0) throw new JDOMException(rc);
		// A zero pointer after a successful call yields null rather than a wrapper.
		if (retVal[0] == 0) return null;
		nsIDOMCSSRule ns = new nsIDOMCSSRule(retVal[0]);
		int[] result = new int[1];
		// A failed QueryInterface is not thrown; rc is reused here only to choose the wrapper
		// type.
		rc = ns.QueryInterface(nsIDOMCSSStyleRule.NS_IDOMCSSSTYLERULE_IID, result);
		CSSRule ret;
		// A style rule is wrapped as JCSSStyleRule with the list's stylesheet; any other rule as a
		// plain JCSSRule.
		if (rc != 0 || result[0] == 0) {
			ret = new JCSSRule(new nsISupportsWrapper(wrapper, ns));
		} else {
			nsIDOMCSSStyleRule rule = new nsIDOMCSSStyleRule(result[0]);
			ret = new JCSSStyleRule(new nsISupportsWrapper(wrapper, rule), stylesheet);
			// On the style-rule path two references are held, one from QueryInterface and one from
			// Item. This releases the first, and the line below releases the second on both paths.
			rule.Release();
		}
		ns.Release();
		return ret;
	}
}
