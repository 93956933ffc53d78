/*
 * Exposes an HTML area element's attributes through the W3C HTMLAreaElement interface by
 * forwarding each getter and setter to the wrapped Mozilla element. Every public method first
 * calls checkThreadAccess, then calls the matching Get or Set method on the element returned by
 * getHTMLAreaElement, and turns any nonzero return code into a JDOMException. String attributes
 * pass through a DOMString buffer that each method allocates and frees itself. The boolean and int
 * attributes use one-element arrays as out-parameters. No state is kept beyond what the superclass
 * holds.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLAreaElement;
import org.w3c.dom.html.HTMLAreaElement;

public final class JHTMLAreaElement extends JHTMLElement implements
		HTMLAreaElement {

	/**
	 * Package-private, so instances are created only from inside this package; the wrapper is
	 * handed unchanged to JHTMLElement.
	 */
	JHTMLAreaElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Casts the superclass's element to the area interface; a ClassCastException results if the
	 * wrapper holds some other element type.
	 */
	private nsIDOMHTMLAreaElement getHTMLAreaElement() {
		return (nsIDOMHTMLAreaElement) getHTMLElement();
	}

	// HTMLAreaElement
	public String getAccessKey() {
		checkThreadAccess();

		// Empty buffer for the native call to fill; it is freed on both the failure path and the
		// success path below.
		DOMString domString = new DOMString();
		int rc = getHTMLAreaElement().GetAccessKey(domString.getAddress());
		if (rc != 0) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		// The text is copied into a Java String before freeMemory releases the buffer, so this
		// order must be kept.
		String str = domString.toString();
		domString.freeMemory();
		return str;
	}

	public void setAccessKey(String accessKey) {
		checkThreadAccess();

		DOMString domString = new DOMString(accessKey);
		int rc = getHTMLAreaElement().SetAccessKey(domString.getAddress());
		// Freed before the return code is checked, so the buffer is released whether or not
		// SetAccessKey succeeded.
		domString.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}

	public String getAlt() {
		checkThreadAccess();

		DOMString domString = new DOMString();
		int rc = getHTMLAreaElement().GetAlt(domString.getAddress());
		if (rc != 0) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String str = domString.toString();
		domString.freeMemory();
		return str;
	}

	public void setAlt(String alt) {
		checkThreadAccess();

		DOMString domString = new DOMString(alt);
		int rc = getHTMLAreaElement().SetAlt(domString.getAddress());
		domString.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}

	public String getCoords() {
		checkThreadAccess();

		DOMString domString = new DOMString();
		int rc = getHTMLAreaElement().GetCoords(domString.getAddress());
		if (rc != 0) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String str = domString.toString();
		domString.freeMemory();
		return str;
	}

	public void setCoords(String alt) {
		checkThreadAccess();

		DOMString domString = new DOMString(alt);
		int rc = getHTMLAreaElement().SetCoords(domString.getAddress());
		domString.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}

	public String getHref() {
		checkThreadAccess();

		DOMString domString = new DOMString();
		int rc = getHTMLAreaElement().GetHref(domString.getAddress());
		if (rc != 0) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String str = domString.toString();
		domString.freeMemory();
		return str;
	}

	public void setHref(String alt) {
		checkThreadAccess();

		DOMString domString = new DOMString(alt);
		int rc = getHTMLAreaElement().SetHref(domString.getAddress());
		domString.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}

	public boolean getNoHref() {
		checkThreadAccess();

		// One-element array acting as an out-parameter that GetNoHref writes into; value[0] is
		// only read once rc is 0.
		boolean[] value = new boolean[1];
		int rc = getHTMLAreaElement().GetNoHref(value);
		if (rc != 0) {
			throw new JDOMException(rc);
		}
		return value[0];
	}

	public void setNoHref(boolean noHref) {
		checkThreadAccess();

		// The primitive is passed directly, so unlike the string setters there is no buffer to
		// release.
		int rc = getHTMLAreaElement().SetNoHref(noHref);
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}

	public String getShape() {
		checkThreadAccess();

		DOMString domString = new DOMString();
		int rc = getHTMLAreaElement().GetShape(domString.getAddress());
		if (rc != 0) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String str = domString.toString();
		domString.freeMemory();
		return str;
	}

	public void setShape(String shape) {
		checkThreadAccess();

		DOMString domString = new DOMString(shape);
		int rc = getHTMLAreaElement().SetShape(domString.getAddress());
		domString.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}

	public int getTabIndex() {
		checkThreadAccess();

		// Same out-parameter pattern as getNoHref, here holding the tab index.
		int[] value = new int[1];
		int rc = getHTMLAreaElement().GetTabIndex(value);
		if (rc != 0) {
			throw new JDOMException(rc);
		}
		return value[0];
	}

	public void setTabIndex(int tabIndex) {
		checkThreadAccess();

		int rc = getHTMLAreaElement().SetTabIndex(tabIndex);
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}

	public String getTarget() {
		checkThreadAccess();

		DOMString domString = new DOMString();
		int rc = getHTMLAreaElement().GetTarget(domString.getAddress());
		if (rc != 0) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String str = domString.toString();
		domString.freeMemory();
		return str;
	}

	public void setTarget(String target) {
		checkThreadAccess();

		DOMString domString = new DOMString(target);
		int rc = getHTMLAreaElement().SetTarget(domString.getAddress());
		domString.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}
}
