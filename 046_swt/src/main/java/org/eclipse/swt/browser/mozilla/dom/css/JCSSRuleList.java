package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSRuleList;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSStyleRule;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;

/**
 * Rule list over a native list; each call queries the native side, and the stored sheet is handed
 * to every rule returned by item.
 */
public final class JCSSRuleList extends JDOMBase implements CSSRuleList {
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
		// A zero pointer with a success code gives null.
		if (retVal[0] == 0) return null;
		nsISupports ns = new nsISupports(retVal[0]);
		nsIDOMCSSStyleRule rule = new nsIDOMCSSStyleRule(ns.getAddress());
		// Every item is wrapped as JCSSStyleRule with the list's stylesheet, whatever its rule
		// type.
		return new JCSSStyleRule(new nsISupportsWrapper(wrapper, rule), stylesheet);
	}
}
