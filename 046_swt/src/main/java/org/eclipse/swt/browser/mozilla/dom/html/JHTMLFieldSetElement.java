/*
 * Wraps a native field set element and exposes its owning form as a W3C HTMLFormElement, returning
 * null when the native side reports no form.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFieldSetElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFormElement;
import org.w3c.dom.html.HTMLFieldSetElement;
import org.w3c.dom.html.HTMLFormElement;

public final class JHTMLFieldSetElement extends JHTMLElement implements HTMLFieldSetElement {

	JHTMLFieldSetElement(nsISupportsWrapper element) {
		super(element);
	}

	private nsIDOMHTMLFieldSetElement getHTMLFieldSetElement() {
		return (nsIDOMHTMLFieldSetElement)getHTMLElement();
	}

	public HTMLFormElement getForm() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLFieldSetElement().GetForm(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		// A zero pointer in the out-array means there is no form, so retVal[0] == 0 returns null
		// without building any wrapper.
		if (retVal[0] == 0) return null;
		nsIDOMHTMLFormElement nsform = new nsIDOMHTMLFormElement(retVal[0]);
		HTMLFormElement res = new JHTMLFormElement(new nsISupportsWrapper(wrapper, nsform));
		// Release drops the reference handed back through GetForm, and it runs only after the new
		// wrapper has been built from nsform.
		nsform.Release();
		return res;
	}
}
