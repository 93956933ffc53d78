/*
 * Wraps a native CSS media rule as a W3C CSSMediaRule: its media list, the nested rules it holds,
 * and inserting or deleting nested rules by index. Each public method first calls
 * checkThreadAccess, then makes one or two native calls and turns any nonzero result code into a
 * JDOMException. getCssRules needs two native lookups, the rule list and the parent style sheet,
 * because a JCSSRuleList is constructed with a JCSSStyleSheet that it passes on to the style rules
 * it returns.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.stylesheets.JMediaList;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSMediaRule;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSRuleList;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSStyleSheet;
import org.eclipse.swt.internal.mozilla.nsIDOMMediaList;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSMediaRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.stylesheets.MediaList;

public final class JCSSMediaRule extends JCSSRule implements CSSMediaRule {
	public JCSSMediaRule(nsISupportsWrapper rule) {
		super(rule);
	}

	private nsIDOMCSSMediaRule getMediaRule() {
		return (nsIDOMCSSMediaRule) getRule();
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSMediaRule#getMedia()
	 */
	public MediaList getMedia() {
		checkThreadAccess();
		
		int[] retVal = new int[1];
		int rc = getMediaRule().GetMedia(retVal);
		if (rc != 0) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMMediaList l = new nsIDOMMediaList(retVal[0]);
		JMediaList ret = new JMediaList(new nsISupportsWrapper(wrapper, l));
		l.Release();
		return ret;
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSMediaRule#getCssRules()
	 */
	public CSSRuleList getCssRules() {
		checkThreadAccess();
		
		int[] retVal = new int[1];
		int rc = getMediaRule().GetCssRules(retVal);
		if (rc != 0) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMCSSRuleList ruleList = new nsIDOMCSSRuleList(retVal[0]);

		// The retVal array is reused for the parent sheet, so ruleList must already hold the list
		// pointer. From here on, every early exit releases the list reference first.
		rc = getMediaRule().GetParentStyleSheet(retVal);
		if (rc != 0) {
			ruleList.Release();
			throw new JDOMException(rc);
		}
		// A rule with no parent sheet yields null, even though a rule list was obtained.
		if (retVal[0] == 0) {
			ruleList.Release();
			return null;
		}
		nsIDOMCSSStyleSheet s = new nsIDOMCSSStyleSheet(retVal[0]);
		// Both native references are released only after their wrappers exist. The list keeps the
		// sheet so that item can wrap style rules with it.
		JCSSRuleList ret = new JCSSRuleList(new nsISupportsWrapper(wrapper, ruleList), new JCSSStyleSheet(new nsISupportsWrapper(wrapper, s)));
		ruleList.Release();
		s.Release();
		return ret;
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSMediaRule#insertRule(java.lang.String, int)
	 */
	public int insertRule(String srule, int index) throws DOMException {
		checkThreadAccess();
		
		DOMString text = new DOMString(srule);
		int[] retVal = new int[1];
		// retVal receives the index that the native side reports for the inserted rule.
		int rc = getMediaRule().InsertRule(text.getAddress(), index, retVal);
		// Freed before the rc check, so the buffer is released whether the insert succeeds or not.
		text.freeMemory();
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSMediaRule#deleteRule(int)
	 */
	public void deleteRule(int index) throws DOMException {
		checkThreadAccess();
		
		int rc = getMediaRule().DeleteRule(index);
		if (rc != 0) throw new JDOMException(rc);
	}
}
