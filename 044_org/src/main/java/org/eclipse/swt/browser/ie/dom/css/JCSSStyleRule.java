/*
 * Exposes one MSHTML style sheet rule as a DOM CSSStyleRule. The selector and the declaration
 * block are read and written through the rule's IHTMLStyleSheetRule interface, which is queried
 * afresh for each call and released before the method returns. The declaration block comes back as
 * a JHTMLRuleStyle, and the full rule text is built from those two parts or split into them.
 */
package org.eclipse.swt.browser.ie.dom.css;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLStyleSheetRule;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleRule;
import org.w3c.dom.css.CSSStyleSheet;

/**
 * One rule of a style sheet (IHTMLStyleSheetRule): its selector and its style (a JHTMLRuleStyle).
 */
public final class JCSSStyleRule extends JDOMBase implements CSSStyleRule {

	private final JCSSStyleSheet styleSheet;

	public JCSSStyleRule(IUnknownWrapper wrapper, JCSSStyleSheet styleSheet) {
		super(wrapper);
		this.styleSheet = styleSheet;
	}

	private IHTMLStyleSheetRule getHTMLStyleSheetRule() {
		int[] ppv = new int[1];
		if (getIUnknown().QueryInterface(IHTMLStyleSheetRule.IIDIHTMLStyleSheetRule, ppv) == COM.S_OK)
			return new IHTMLStyleSheetRule(ppv[0]);
		return null;
	}

	public short getType() {
		return STYLE_RULE;
	}

	public String getCssText() {
		// With selector "p" and declarations "color: red" this yields "p { color: red }".
		return getSelectorText() + " { " + getStyle().getCssText() + " }"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void setCssText(String cssText) throws DOMException {
		StringBuffer selector = new StringBuffer();
		StringBuffer style = new StringBuffer();
		// parseRule fills both buffers from the text; the selector is then applied before the
		// declarations, each through its own COM call.
		JCSSStyleSheet.parseRule(cssText, selector, style);
		setSelectorText(selector.toString());
		getStyle().setCssText(style.toString());
	}

	public CSSStyleSheet getParentStyleSheet() {
		return styleSheet;
	}

	/** A style rule of a sheet stands inside no other rule. */
	public CSSRule getParentRule() {
		return null;
	}

	public String getSelectorText() {
		checkThreadAccess();
		IHTMLStyleSheetRule rule = getHTMLStyleSheetRule();
		int[] result = new int[1];
		int rc = rule.getSelectorText(result);
		// The interface is released before the result is checked, so a failed call does not leak
		// the reference.
		rule.Release();
		if (rc != COM.S_OK) throw new JDOMException(rc);
		// A zero BSTR means there is no selector text and maps to null; otherwise the text is
		// copied into a Java string and the BSTR is freed, since the caller owns a returned BSTR.
		if (0 == result[0]) return null;
		String selectorText = COMex.StringFromBSTR(result[0]);
		COM.SysFreeString(result[0]);
		return selectorText;
	}

	public void setSelectorText(String selectorText) throws DOMException {
		checkThreadAccess();
		IHTMLStyleSheetRule rule = getHTMLStyleSheetRule();
		int bstr = COMex.BSTRFromString(selectorText);
		int rc = rule.setSelectorText(bstr);
		rule.Release();
		// The caller keeps ownership of a BSTR it passes in, so it is freed here after the call
		// whatever the result.
		COM.SysFreeString(bstr);
		if (rc != COM.S_OK) throw new JDOMException(rc);
	}

	public CSSStyleDeclaration getStyle() {
		checkThreadAccess();
		IHTMLStyleSheetRule rule = getHTMLStyleSheetRule();
		int[] result = new int[1];
		int rc = rule.getStyle(result);
		rule.Release();
		// Unlike the selector accessors, a failure here yields null instead of a JDOMException.
		if (rc != COM.S_OK || 0 == result[0]) return null;
		IUnknown iUnknown = new IUnknown(result[0]);
		JHTMLRuleStyle style = new JHTMLRuleStyle(new IUnknownWrapper(wrapper, iUnknown));
		iUnknown.Release();
		return style;
	}
}
