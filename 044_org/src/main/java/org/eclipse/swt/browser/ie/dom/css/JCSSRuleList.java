package org.eclipse.swt.browser.ie.dom.css;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLStyleSheetRulesCollection;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;

/**
 * The rules of a style sheet (IHTMLStyleSheetRulesCollection), each a JCSSStyleRule of that sheet.
 */
public final class JCSSRuleList extends JDOMBase implements CSSRuleList {
	/** The rules of styleSheet; wrapper holds its rules collection. */
	public JCSSRuleList(IUnknownWrapper wrapper, JCSSStyleSheet styleSheet) {
		super(wrapper);
		this.styleSheet = styleSheet;
	}

	private final JCSSStyleSheet styleSheet;

	private IHTMLStyleSheetRulesCollection getRulesCollection() {
		int[] ppv = new int[1];
		if (getIUnknown().QueryInterface(IHTMLStyleSheetRulesCollection.IIDIHTMLStyleSheetRulesCollection, ppv) == COM.S_OK)
			return new IHTMLStyleSheetRulesCollection(ppv[0]);
		return null;
	}

	public int getLength() {
		checkThreadAccess();
		IHTMLStyleSheetRulesCollection rules = getRulesCollection();
		if (rules == null) return 0;
		int[] length = new int[1];
		int hr = rules.getLength(length);
		rules.Release();
		return hr == COM.S_OK ? length[0] : 0;
	}

	/** The rule at index, or null when there is none. */
	public CSSRule item(int index) {
		checkThreadAccess();
		IHTMLStyleSheetRulesCollection rules = getRulesCollection();
		if (rules == null) return null;
		int[] rule = new int[1];
		int hr = rules.item(index, rule);
		rules.Release();
		if (hr != COM.S_OK || 0 == rule[0]) return null;
		IUnknown iUnknown = new IUnknown(rule[0]);
		CSSRule result = new JCSSStyleRule(new IUnknownWrapper(wrapper, iUnknown), styleSheet);
		// the wrapper holds its own reference
		iUnknown.Release();
		return result;
	}
}
