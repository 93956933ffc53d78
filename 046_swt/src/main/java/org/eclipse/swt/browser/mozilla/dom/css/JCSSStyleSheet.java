/*
 * Wraps a native CSS style sheet as a W3C CSSStyleSheet. It covers the rule list, rule insertion
 * and deletion, and the generic attributes: type, disabled flag, title, href, media, owner and
 * parent. insertRule and deleteRule check the index against the current rule count from
 * getCssRules before calling native code. insertRule also runs its text through parseRule, which
 * JCSSStyleRule reuses to split a rule into selector and body. Returned native objects are wrapped
 * in Java objects chained to this wrapper, and the local reference is released after wrapping.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JNode;
import org.eclipse.swt.browser.mozilla.dom.stylesheets.JMediaList;
import org.eclipse.swt.browser.mozilla.dom.stylesheets.JStyleSheet;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSRuleList;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSStyleSheet;
import org.eclipse.swt.internal.mozilla.nsIDOMMediaList;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.eclipse.swt.internal.mozilla.nsIDOMStyleSheet;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.stylesheets.MediaList;
import org.w3c.dom.stylesheets.StyleSheet;

public final class JCSSStyleSheet extends JDOMBase implements CSSStyleSheet {

	public JCSSStyleSheet(nsISupportsWrapper wrapper) {
		super(wrapper);
	}
	
	private nsIDOMCSSStyleSheet getStyleSheet() {
		return (nsIDOMCSSStyleSheet) wrapper.getnsISupports();
	}
	
	/**
	 * Splits rule text at its first '{' and the first '}' after that, clearing the given buffers
	 * and writing the untrimmed selector and body into them. For example, "p { color: red }" gives
	 * selector "p " and body " color: red ", and any text after the '}' is ignored. A missing
	 * brace, or a selector that is blank after trimming, throws a SYNTAX_ERR JDOMException. The
	 * buffers are written only when all checks pass.
	 */
	static void parseRule(String rule, StringBuffer selector, StringBuffer body)  throws DOMException {
		int open = rule.indexOf('{');
		if (open == -1) throw new JDOMException(DOMException.SYNTAX_ERR, "missing {"); //$NON-NLS-1$
		String selectorText = rule.substring(0, open);
		selectorText.trim();
		if (selectorText.trim().length() <= 0) throw new JDOMException(DOMException.SYNTAX_ERR, "no selector"); //$NON-NLS-1$
		String remainder = rule.substring(open+1);
		int close = remainder.indexOf('}');
		if (close == -1) throw new JDOMException(DOMException.SYNTAX_ERR, "missing }"); //$NON-NLS-1$
		String bodyText = remainder.substring(0, close);
		selector.setLength(0);
		selector.insert(0, selectorText);
		body.setLength(0);
		body.insert(0, bodyText);
	}

	public CSSRule getOwnerRule() {
		checkThreadAccess();
		// Returns null; no native owner rule is queried.
		return null;
	}

	public CSSRuleList getCssRules() {
		checkThreadAccess();
		int[] result = new int[1];
		int rc = getStyleSheet().GetCssRules(result);
		if (rc != 0)
			throw new JDOMException(rc);
		if (result[0] == 0)
			return null;

		nsIDOMCSSRuleList ruleList = new nsIDOMCSSRuleList(result[0]);
		// The rule list receives this sheet along with the chained wrapper.
		JCSSRuleList rules = new JCSSRuleList(new nsISupportsWrapper(wrapper, ruleList), this);
		ruleList.Release();
		return rules;
	}

	public int insertRule(String rule, int index) throws DOMException {
		checkThreadAccess();
		// Fresh throwaway buffers are passed because only validation is wanted, so a malformed
		// rule throws before the index check.
		parseRule(rule, new StringBuffer(), new StringBuffer());
		// An index equal to the count is accepted and inserts at the end: with 3 rules, index 3
		// passes and 4 throws INDEX_SIZE_ERR. The whole rule list is fetched on each call to get
		// the count.
		if (index > getCssRules().getLength())
			throw new JDOMException(DOMException.INDEX_SIZE_ERR, "invalid index"); //$NON-NLS-1$
		// The full rule text, not only the selector, is sent to the native InsertRule.
		DOMString selectorString = new DOMString(rule);
		int[] aReturn = new int[1];
		int rc = getStyleSheet().InsertRule(selectorString.getAddress(), index, aReturn);
		if (rc != 0) {
			selectorString.freeMemory();
			throw new JDOMException(rc);
		}
		selectorString.freeMemory();
		// Returns the value the native InsertRule wrote back.
		return aReturn[0];
	}

	public void deleteRule(int index) throws DOMException {
		checkThreadAccess();
		// Unlike insertRule, an index equal to the count is rejected: with 3 rules, indexes 3 and
		// above throw INDEX_SIZE_ERR.
		if (index >= getCssRules().getLength())
			throw new JDOMException(DOMException.INDEX_SIZE_ERR, "invalid index");	 //$NON-NLS-1$
		int rc = getStyleSheet().DeleteRule(index);
		if (rc != 0)
			throw new JDOMException(rc);
	}

	public String getType() {
		checkThreadAccess();
		DOMString aType = new DOMString();
		int rc = getStyleSheet().GetType(aType.getAddress());
		if (rc != 0) {
			aType.freeMemory();
			throw new JDOMException(rc);
		}
		String result = aType.toString();
		aType.freeMemory();
		return result;
	}

	public boolean getDisabled() {
		checkThreadAccess();
		boolean[] aDisabled = new boolean[1];
		int rc = getStyleSheet().GetDisabled(aDisabled);
		if (rc != 0)
			throw new JDOMException(rc);
		return aDisabled[0];
	}

	public void setDisabled(boolean disabled) {
		checkThreadAccess();
		int rc = getStyleSheet().SetDisabled(disabled);
		if (rc != 0)
			throw new JDOMException(rc);
	}

	public Node getOwnerNode() {
		checkThreadAccess();
		int[] result = new int[1];
		int rc = getStyleSheet().GetOwnerNode(result);
		if (rc != 0)
			throw new JDOMException(rc);
		if (result[0] == 0)
			return null;

		nsIDOMNode node = new nsIDOMNode(result[0]);
		// JNode.CreateNode builds the Java node object for the native node, and the local
		// reference is released afterwards.
		Node ownerNode = JNode.CreateNode(wrapper, node);
		node.Release();
		return ownerNode;
	}

	public StyleSheet getParentStyleSheet() {
		checkThreadAccess();
		int[] result = new int[1];
		int rc = getStyleSheet().GetParentStyleSheet(result);
		if (rc != 0)
			throw new JDOMException(rc);
		if (result[0] == 0)
			return null;

		nsIDOMStyleSheet styleSheet = new nsIDOMStyleSheet(result[0]);
		// The parent is wrapped as a plain JStyleSheet, not a JCSSStyleSheet.
		JStyleSheet parentStyleSheet = new JStyleSheet(new nsISupportsWrapper(wrapper, styleSheet));
		styleSheet.Release();
		return parentStyleSheet;
	}

	public String getHref() {
		checkThreadAccess();
		DOMString aHref = new DOMString();
		int rc = getStyleSheet().GetHref(aHref.getAddress());
		if (rc != 0) {
			aHref.freeMemory();
			throw new JDOMException(rc);
		}
		String result = aHref.toString();
		aHref.freeMemory();
		return result;
	}

	public String getTitle() {
		checkThreadAccess();
		DOMString aTitle = new DOMString();
		int rc = getStyleSheet().GetTitle(aTitle.getAddress());
		if (rc != 0) {
			aTitle.freeMemory();
			throw new JDOMException(rc);
		}
		String result = aTitle.toString();
		aTitle.freeMemory();
		return result;
	}

	public MediaList getMedia() {
		checkThreadAccess();
		int[] result = new int[1];
		int rc = getStyleSheet().GetMedia(result);
		if (rc != 0)
			throw new JDOMException(rc);
		if (result[0] == 0)
			return null;

		nsIDOMMediaList mediaList = new nsIDOMMediaList(result[0]);
		JMediaList media = new JMediaList(new nsISupportsWrapper(wrapper, mediaList));
		mediaList.Release();
		return media;
	}

}
