/*
 * Connects the W3C HTMLOptGroupElement interface to a native option-group element for its disabled
 * flag and label text. Each call checks thread access, uses the casting helper
 * getHTMLOptGroupElement and raises JDOMException with the native code when the result is not
 * NS_OK. The label's DOMString is freed on every path.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLOptGroupElement;
import org.w3c.dom.html.HTMLOptGroupElement;

public final class JHTMLOptGroupElement extends JHTMLElement implements
		HTMLOptGroupElement {

	JHTMLOptGroupElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}
	
	private nsIDOMHTMLOptGroupElement getHTMLOptGroupElement() {
		return (nsIDOMHTMLOptGroupElement)getHTMLElement();
	}
	
	public boolean getDisabled() {
		checkThreadAccess();
		// The one-element array receives the native boolean; it is read only after rc is NS_OK.
		boolean [] retVal = new boolean[1];
		int rc = getHTMLOptGroupElement().GetDisabled(retVal);
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public void setDisabled(boolean disabled) {
		checkThreadAccess();
		int rc = getHTMLOptGroupElement().SetDisabled(disabled);
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getLabel() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		// toString copies the label before freeMemory, and the error branch frees the buffer
		// before throwing.
		int rc = getHTMLOptGroupElement().GetLabel(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * label is freed before the rc test, so the buffer is released even when SetLabel fails.
	 */
	public void setLabel(String label) {
		checkThreadAccess();
		DOMString domString = new DOMString(label);
		int rc = getHTMLOptGroupElement().SetLabel(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

}
