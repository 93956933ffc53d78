/*
 * Implements the W3C HTMLFormElement view of a native form: its string attributes (name,
 * accept-charset, action, enctype, method, target), its element count, the collection of its
 * controls, and the submit and reset actions. Each member checks thread access, casts the
 * inherited element to nsIDOMHTMLFormElement through getHTMLFormElement, and makes one native
 * call. A non-NS_OK code from that call becomes a JDOMException. Strings cross the boundary in
 * DOMString buffers that are freed on every path, and the controls collection is wrapped in a
 * JHTMLCollection built with this element's wrapper.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLCollection;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFormElement;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLFormElement;

public final class JHTMLFormElement extends JHTMLElement implements HTMLFormElement {

	JHTMLFormElement(nsISupportsWrapper element) {
		super(element);
	}

	private nsIDOMHTMLFormElement getHTMLFormElement() {
		return (nsIDOMHTMLFormElement)getHTMLElement();
	}

	/**
	 * Returns the form's controls as a JHTMLCollection, or null when the native out-pointer comes
	 * back as zero. The local nsIDOMHTMLCollection is released after the wrapper is created from
	 * it, balancing the reference handed back by GetElements.
	 */
	public HTMLCollection getElements() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLFormElement().GetElements(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMHTMLCollection nscoll = new nsIDOMHTMLCollection(retVal[0]);
		HTMLCollection res = new JHTMLCollection(new nsISupportsWrapper(wrapper, nscoll));
		nscoll.Release();
		return res;
	}

	/**
	 * Reads the count through a one-slot int array used as the native out-parameter. There is no
	 * null case here, so the value is returned as written; for example, a native count of 3 is
	 * returned as 3.
	 */
	public int getLength() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLFormElement().GetLength(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public String getName() {
		checkThreadAccess();
		// The native getter fills this empty buffer. On failure the buffer is freed before the
		// exception; on success it is freed only after toString has copied the text.
		DOMString domString = new DOMString();
		int rc = getHTMLFormElement().GetName(domString.getAddress());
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
		// Freeing the buffer before the rc check keeps the setter from leaking it when SetName
		// fails.
		DOMString domString = new DOMString(name);
		int rc = getHTMLFormElement().SetName(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getAcceptCharset() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLFormElement().GetAcceptCharset(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setAcceptCharset(String acceptCharset) {
		checkThreadAccess();
		DOMString domString = new DOMString(acceptCharset);
		int rc = getHTMLFormElement().SetAcceptCharset(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getAction() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLFormElement().GetAction(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setAction(String action) {
		checkThreadAccess();
		DOMString domString = new DOMString(action);
		int rc = getHTMLFormElement().SetAction(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getEnctype() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLFormElement().GetEnctype(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setEnctype(String enctype) {
		checkThreadAccess();
		DOMString domString = new DOMString(enctype);
		int rc = getHTMLFormElement().SetEnctype(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getMethod() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLFormElement().GetMethod(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Same setter shape as the others: the value is copied in, the buffer is freed, and then the
	 * code is checked.
	 */
	public void setMethod(String method) {
		checkThreadAccess();
		DOMString domString = new DOMString(method);
		int rc = getHTMLFormElement().SetMethod(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getTarget() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLFormElement().GetTarget(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setTarget(String target) {
		checkThreadAccess();
		DOMString domString = new DOMString(target);
		int rc = getHTMLFormElement().SetTarget(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Submit takes no buffer, so the only work after the native call is mapping a failing code to
	 * JDOMException; reset below follows the same shape.
	 */
	public void submit() {
		checkThreadAccess();
		int rc = getHTMLFormElement().Submit();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void reset() {
		checkThreadAccess();
		int rc = getHTMLFormElement().Reset();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
