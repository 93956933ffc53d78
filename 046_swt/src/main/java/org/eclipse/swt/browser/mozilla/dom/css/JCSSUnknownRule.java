/*
 * Stands for a native CSS rule of unrecognised kind, adding nothing to the inherited JCSSRule
 * behaviour.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.w3c.dom.css.CSSUnknownRule;

public class JCSSUnknownRule extends JCSSRule implements CSSUnknownRule {

	public JCSSUnknownRule(nsISupportsWrapper wrapper) {
		super(wrapper);
	}
}
