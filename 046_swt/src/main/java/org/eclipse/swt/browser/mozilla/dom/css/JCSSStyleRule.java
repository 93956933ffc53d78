/*
 * Wraps a native CSS style rule as a W3C CSSStyleRule. It reads and writes the rule's selector and
 * full text, and returns its declaration block as a JCSSStyleDeclaration. The owning
 * JCSSStyleSheet is kept on the Java side and returned as the parent. Other values come from the
 * native rule, which is reached through the inherited getRule. A failed native call surfaces as a
 * JDOMException, and DOMString buffers are freed on both paths.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSStyleDeclaration;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSStyleRule;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleRule;
import org.w3c.dom.css.CSSStyleSheet;

public final class JCSSStyleRule extends JCSSRule implements CSSStyleRule {
	/**
	 * Java-side parent supplied by the creator; getParentStyleSheet returns it without asking the
	 * native rule.
	 */
	private JCSSStyleSheet stylesheet;
	
	JCSSStyleRule(nsISupportsWrapper wrapper, JCSSStyleSheet stylesheet) {
		super(wrapper);
		this.stylesheet = stylesheet;
	}

	/**
	 * Narrows the inherited rule object, so the wrapper must hold a style rule.
	 */
	private nsIDOMCSSStyleRule getStyleRule() {
		return (nsIDOMCSSStyleRule) getRule();
	}
	
	public String getSelectorText() {
		checkThreadAccess();
		DOMString value = new DOMString();
		int rc = getStyleRule().GetSelectorText(value.getAddress());
		if (rc != 0) {
			value.freeMemory();
			throw new JDOMException(rc);
		}
		String result = value.toString();
		value.freeMemory();
		return result;
	}
	
	public void setSelectorText(String selectorText) throws DOMException {
		checkThreadAccess();
		DOMString string = new DOMString(selectorText);
		int rc = getStyleRule().SetSelectorText(string.getAddress());
		string.freeMemory();
		if (rc != 0)
			throw new JDOMException(rc);
	}
	
	public CSSStyleDeclaration getStyle() {
		checkThreadAccess();
		int[] style = new int[1];
		int rc = getStyleRule().GetStyle(style);
		if (rc != 0)
			throw new JDOMException(rc);
		// A zero address means the rule has no declaration block, so null is returned.
		if (style[0] == 0)
			return null;

		nsIDOMCSSStyleDeclaration styleDeclaration = new nsIDOMCSSStyleDeclaration(style[0]);
		// The declaration's wrapper is chained to this rule's wrapper, and the local reference is
		// released after wrapping.
		JCSSStyleDeclaration declaration = new JCSSStyleDeclaration(new nsISupportsWrapper(wrapper, styleDeclaration));
		styleDeclaration.Release();
		return declaration;
	}

	/* CSSRule */
	public short getType() {
		checkThreadAccess();
		short[] aType = new short[1];
		int rc = getStyleRule().GetType(aType);
		if (rc != 0)
			throw new JDOMException(rc);
		return aType[0];
	}
	
	public String getCssText() {
		checkThreadAccess();
		DOMString value = new DOMString();
		int rc = getStyleRule().GetCssText(value.getAddress());
		if (rc != 0) {
			value.freeMemory();
			throw new JDOMException(rc);
		}
		String result = value.toString();
		value.freeMemory();
		return result;
	}

	public void setCssText(String cssText) throws JDOMException {
		checkThreadAccess();
		StringBuffer selector = new StringBuffer(), body = new StringBuffer();
		// parseRule throws SYNTAX_ERR before any native change when the text lacks a '{', a
		// non-blank selector or a '}'. The selector part is then applied, and after that the whole
		// text goes to the native SetCssText, so if that second call fails the new selector is
		// already in place.
		JCSSStyleSheet.parseRule(cssText, selector, body);
		setSelectorText(selector.toString());
		DOMString value = new DOMString(cssText);
		int rc = getStyleRule().SetCssText(value.getAddress());
		value.freeMemory();
		if (rc != 0)
			throw new JDOMException(rc);
	}

	public CSSStyleSheet getParentStyleSheet() {
		checkThreadAccess();
		return stylesheet;
	}

	public CSSRule getParentRule() {
		checkThreadAccess();
		return null;
	}
}
