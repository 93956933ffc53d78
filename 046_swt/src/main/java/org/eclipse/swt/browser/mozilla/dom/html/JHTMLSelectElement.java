/*
 * Adapts a native XPCOM select element to the W3C HTMLSelectElement interface. Each method calls
 * checkThreadAccess, invokes the matching native method and turns a code other than NS_OK into a
 * JDOMException. Scalar results come back through one-element arrays, and string attributes go
 * through a DOMString that is freed on every path. The form and options getters receive a raw
 * native pointer and return null when it is zero. Otherwise they wrap the pointer in a native
 * interface object and a Java DOM wrapper built with the inherited wrapper, then release the local
 * native reference. Adding an option goes through generic node insertion instead of a native call.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFormElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLOptionsCollection;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLSelectElement;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLSelectElement;

public final class JHTMLSelectElement extends JHTMLElement implements HTMLSelectElement {

	JHTMLSelectElement(nsISupportsWrapper element) {
		super(element);
	}

	private nsIDOMHTMLSelectElement getHTMLSelectElement() {
		return (nsIDOMHTMLSelectElement)getHTMLElement();
	}

	public HTMLFormElement getForm() {
		checkThreadAccess();
		// Receives the raw native pointer of the owning form; a zero pointer is mapped to null
		// below instead of being wrapped.
		int[] retVal = new int[1];
		int rc = getHTMLSelectElement().GetForm(retVal);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		if (retVal[0] == 0)
			return null;
		nsIDOMHTMLFormElement nsform = new nsIDOMHTMLFormElement(retVal[0]);
		HTMLFormElement res = new JHTMLFormElement(new nsISupportsWrapper(wrapper, nsform));
		// Balances the reference that GetForm handed back under the XPCOM getter convention; it
		// comes after both wrappers are built so that nsform is still valid while they are
		// created.
		nsform.Release();
		return res;
	}

	public String getType() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLSelectElement().GetType(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public int getSelectedIndex() {
		checkThreadAccess();
		int[] retVal = new int[1];
		// Returns whatever index the native side reports; no range check is done here.
		int rc = getHTMLSelectElement().GetSelectedIndex(retVal);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return retVal[0];
	}
	/**
	 * The value goes straight to the native setter without a bounds check; a rejection shows up
	 * only as a JDOMException from the result code.
	 */
	public void setSelectedIndex(int value) {
		checkThreadAccess();
		int rc = getHTMLSelectElement().SetSelectedIndex(value);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getValue() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLSelectElement().GetValue(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	public void setValue(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getHTMLSelectElement().SetValue(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public int getLength() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLSelectElement().GetLength(retVal);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return retVal[0];
	}
	/**
	 * Passed straight to the native SetLength; this class never adds or removes option nodes
	 * itself to match the new length.
	 */
	public void setLength(int value) {
		checkThreadAccess();
		int rc = getHTMLSelectElement().SetLength(value);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public HTMLCollection getOptions() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLSelectElement().GetOptions(retVal);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		// A zero pointer becomes null, not an empty collection, so callers must handle null.
		if (retVal[0] == 0)
			return null;
		nsIDOMHTMLOptionsCollection nscoll = new nsIDOMHTMLOptionsCollection(retVal[0]);
		JHTMLOptionsCollection res = new JHTMLOptionsCollection(new nsISupportsWrapper(wrapper, nscoll));
		// Same reference balancing as in getForm, done only after the JHTMLOptionsCollection has
		// been built from nscoll.
		nscoll.Release();
		return res;
	}

	public boolean getDisabled() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getHTMLSelectElement().GetDisabled(retVal);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return retVal[0];
	}
	public void setDisabled(boolean disabled) {
		checkThreadAccess();
		int rc = getHTMLSelectElement().SetDisabled(disabled);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public boolean getMultiple() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getHTMLSelectElement().GetMultiple(retVal);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return retVal[0];
	}
	public void setMultiple(boolean multiple) {
		checkThreadAccess();
		int rc = getHTMLSelectElement().SetMultiple(multiple);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getName() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLSelectElement().GetName(domString.getAddress());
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
		int rc = getHTMLSelectElement().SetName(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public int getSize() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLSelectElement().GetSize(retVal);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return retVal[0];
	}
	public void setSize(int size) {
		checkThreadAccess();
		int rc = getHTMLSelectElement().SetSize(size);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public int getTabIndex() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLSelectElement().GetTabIndex(retVal);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return retVal[0];
	}
	public void setTabIndex(int tabIndex) {
		checkThreadAccess();
		int rc = getHTMLSelectElement().SetTabIndex(tabIndex);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	/**
	 * Delegates to the inherited insertBefore, so element becomes a child of this select placed
	 * before `before`, or is appended when `before` is null under DOM Node rules; no native Add
	 * call is made, and any error comes from insertBefore.
	 */
	public void add(HTMLElement element, HTMLElement before) {
		checkThreadAccess();
		insertBefore(element, before);	
	}

	/**
	 * The index goes to the native Remove unchecked; an out-of-range value is left for the native
	 * side to judge through its result code.
	 */
	public void remove(int index) {
		checkThreadAccess();
		int rc = getHTMLSelectElement().Remove(index);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public void blur() {
		checkThreadAccess();
		int rc = getHTMLSelectElement().Blur();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public void focus() {
		checkThreadAccess();
		int rc = getHTMLSelectElement().Focus();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

}
