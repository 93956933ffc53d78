/*
 * Wraps a native Mozilla button element behind the W3C HTMLButtonElement interface and forwards
 * each property read or write to the XPCOM object after checkThreadAccess. String values travel
 * through native DOMString buffers that are freed on both paths. Numbers and booleans come back
 * through one-element arrays used as out-parameters. Any result other than NS_OK becomes a
 * JDOMException, and getForm alone returns another wrapper object.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLButtonElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFormElement;
import org.w3c.dom.html.HTMLButtonElement;
import org.w3c.dom.html.HTMLFormElement;

public final class JHTMLButtonElement extends JHTMLElement implements HTMLButtonElement {
	
	/**
	 * Package-private constructor; the element wrapper is stored by JHTMLElement and cast to the
	 * button interface on each call.
	 */
	JHTMLButtonElement(nsISupportsWrapper element) {
		super(element);
	}
	
	private nsIDOMHTMLButtonElement getHTMLButtonElement() {
		return (nsIDOMHTMLButtonElement) getHTMLElement();
	}

	/**
	 * The native call writes the form's interface pointer into retVal[0], and zero means the
	 * button has no form, so null is returned. Otherwise a JHTMLFormElement is built over a new
	 * nsISupportsWrapper tied to this object's wrapper. The local interface is then released,
	 * because XPCOM out-parameters give the caller a reference it must drop.
	 */
	public HTMLFormElement getForm() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLButtonElement().GetForm(retVal);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		nsIDOMHTMLFormElement nsform = new nsIDOMHTMLFormElement(retVal[0]);
		HTMLFormElement res = new JHTMLFormElement(new nsISupportsWrapper(wrapper, nsform));
		nsform.Release();
		return res;
	}

	/**
	 * The DOMString out-parameter is freed before the throw on failure, and after copying to a
	 * Java String on success.
	 */
	public String getAccessKey() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLButtonElement().GetAccessKey(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * The buffer is released before rc is examined, so a failing native setter still frees it.
	 */
	public void setAccessKey(String accessKey) {
		checkThreadAccess();		
		DOMString domString = new DOMString(accessKey);
		int rc = getHTMLButtonElement().SetAccessKey(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * retVal[0] is read only after the call reports NS_OK; on failure its default false is never
	 * returned.
	 */
	public boolean getDisabled() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getHTMLButtonElement().GetDisabled(retVal);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public void setDisabled(boolean disabled) {
		checkThreadAccess();
		int rc = getHTMLButtonElement().SetDisabled(disabled);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getName() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLButtonElement().GetName(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setName(String name) {
		checkThreadAccess();
		DOMString domString = new DOMString(name);
		int rc = getHTMLButtonElement().SetName(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Same one-element out-array pattern as getDisabled, returning the native tab index unchanged.
	 */
	public int getTabIndex() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLButtonElement().GetTabIndex(retVal);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public void setTabIndex(int tabIndex) {
		checkThreadAccess();
		int rc = getHTMLButtonElement().SetTabIndex(tabIndex);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * The W3C HTMLButtonElement interface declares type read-only, so there is no matching setter.
	 */
	public String getType() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLButtonElement().GetType(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public String getValue() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLButtonElement().GetValue(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * The value string is copied into a native buffer, passed by address, and freed before rc is
	 * checked.
	 */
	public void setValue(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getHTMLButtonElement().SetValue(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}
}
