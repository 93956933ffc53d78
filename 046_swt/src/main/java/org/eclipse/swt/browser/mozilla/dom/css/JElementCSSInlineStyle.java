/*
 * Returns an element's inline style as a CSSStyleDeclaration by asking the native inline-style
 * interface for its declaration and wrapping the result.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSStyleDeclaration;
import org.eclipse.swt.internal.mozilla.nsIDOMElementCSSInlineStyle;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.ElementCSSInlineStyle;

public final class JElementCSSInlineStyle extends JDOMBase implements ElementCSSInlineStyle {

	public JElementCSSInlineStyle(nsISupportsWrapper wrapper) {
		super(wrapper);
	}
	
	private nsIDOMElementCSSInlineStyle getElementCSSInLIneStyle() {
		return (nsIDOMElementCSSInlineStyle) wrapper.getnsISupports();
	}
	
	public CSSStyleDeclaration getStyle() {
		checkThreadAccess();
		int[] result = new int[1];
		int rc = getElementCSSInLIneStyle().GetStyle(result);
		if (rc != 0) throw new JDOMException(rc);
		// A zero address means no declaration is available, so null is returned; otherwise the
		// wrapper is chained to this one and the local reference is released.
		if (result[0] == 0) return null;
		nsIDOMCSSStyleDeclaration style = new nsIDOMCSSStyleDeclaration(result[0]);
		JCSSStyleDeclaration styleDeclaration = new JCSSStyleDeclaration(new nsISupportsWrapper(wrapper, style));
		style.Release();
		return styleDeclaration;
	}

}
