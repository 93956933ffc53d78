package org.eclipse.swt.browser.ie.dom.css;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLStyleSheetRulesCollection;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;

/**
 * The rules of a style sheet (IHTMLStyleSheetRulesCollection). Its rules have no DOM wrapper: item throws
 * NOT_SUPPORTED_ERR, as the sheet's other rule accessors do.
 */
public final class JCSSRuleList extends JDOMBase implements CSSRuleList {
	/** The rules of styleSheet; wrapper holds its rules collection. */
	public JCSSRuleList(IUnknownWrapper wrapper, JCSSStyleSheet styleSheet) {
		super(wrapper);
	}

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

	public CSSRule item(int index) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}
}
