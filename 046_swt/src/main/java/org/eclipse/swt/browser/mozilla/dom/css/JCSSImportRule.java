/*
 * Wraps a native CSS import rule as a W3C CSSImportRule. The href is copied out through a native
 * DOMString that is freed on both success and failure. The media list and the imported style sheet
 * come back as raw native pointers; each is wrapped as a JMediaList or JCSSStyleSheet on a wrapper
 * derived from this one, and then the getter's reference is released. Any nonzero result code from
 * a native call is thrown as a JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.stylesheets.JMediaList;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSImportRule;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSStyleSheet;
import org.eclipse.swt.internal.mozilla.nsIDOMMediaList;
import org.w3c.dom.css.CSSImportRule;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.stylesheets.MediaList;

public final class JCSSImportRule extends JCSSRule implements CSSImportRule {
	public JCSSImportRule(nsISupportsWrapper rule) {
		super(rule);
	}

	private nsIDOMCSSImportRule getImportRule() {
		return (nsIDOMCSSImportRule) getRule();
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSImportRule#getHref()
	 */
	public String getHref() {
		checkThreadAccess();
		
		DOMString text = new DOMString();
		int rc = getImportRule().GetHref(text.getAddress());
		if (rc != 0) {
			// Free the buffer before throwing so the failure path does not keep native memory.
			text.freeMemory();
			throw new JDOMException(rc);
		}
		// Copy the text out before the buffer is freed.
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSImportRule#getMedia()
	 */
	public MediaList getMedia() {
		checkThreadAccess();
		
		int[] retVal = new int[1];
		int rc = getImportRule().GetMedia(retVal);
		if (rc != 0) throw new JDOMException(rc);
		// A zero pointer after a successful call means there is no media list, so null is returned
		// instead of an empty wrapper.
		if (retVal[0] == 0) return null;
		nsIDOMMediaList l = new nsIDOMMediaList(retVal[0]);
		JMediaList ret = new JMediaList(new nsISupportsWrapper(wrapper, l));
		l.Release();
		return ret;
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.css.CSSImportRule#getStyleSheet()
	 */
	public CSSStyleSheet getStyleSheet() {
		checkThreadAccess();
		
		int[] retVal = new int[1];
		int rc = getImportRule().GetStyleSheet(retVal);
		if (rc != 0) throw new JDOMException(rc);
		// A zero pointer after a successful call is reported as null rather than wrapped.
		if (retVal[0] == 0) return null;
		nsIDOMCSSStyleSheet s = new nsIDOMCSSStyleSheet(retVal[0]);
		JCSSStyleSheet ret = new JCSSStyleSheet(new nsISupportsWrapper(wrapper, s));
		s.Release();
		return ret;
	}
}
