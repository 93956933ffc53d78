/*
 * Implements the W3C HTMLFrameElement interface over a native nsIDOMHTMLFrameElement, obtained by
 * casting the inherited element. String attributes such as frame border, long description,
 * margins, name, scrolling and src go through DOMString buffers. The no-resize flag is read
 * through a boolean out-array and set with a direct boolean argument. The content document comes
 * back as a pointer that JDocument.CreateDocument wraps. Each method checks thread access before
 * its native call and raises a JDOMException carrying any code other than XPCOM.NS_OK.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JDocument;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFrameElement;
import org.w3c.dom.html.HTMLFrameElement;

public final class JHTMLFrameElement extends JHTMLElement implements HTMLFrameElement {

	JHTMLFrameElement(nsISupportsWrapper element) {
		super(element);
	}

	private nsIDOMHTMLFrameElement getHTMLFrameElement() {
		return (nsIDOMHTMLFrameElement)getHTMLElement();
	}

	public String getFrameBorder() {
		checkThreadAccess();
		// An empty DOMString receives the value. Freeing it before the throw, and again after
		// toString, means the buffer is released on both the error and the success paths.
		DOMString domString = new DOMString();
		int rc = getHTMLFrameElement().GetFrameBorder(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setFrameBorder(String frameBorder) {
		checkThreadAccess();
		// The setter frees its buffer right after SetFrameBorder returns and only then checks the
		// code, so no path leaves the buffer allocated.
		DOMString domString = new DOMString(frameBorder);
		int rc = getHTMLFrameElement().SetFrameBorder(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Returns the frame's content document as a W3C Document, or null when GetContentDocument
	 * writes a zero pointer. For example, retVal[0] == 0 gives null and no wrapper is built.
	 */
	public org.w3c.dom.Document getContentDocument() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLFrameElement().GetContentDocument(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMDocument nsdoc = new nsIDOMDocument(retVal[0]);
		// The document wrapper is created through JDocument.CreateDocument with this element's
		// wrapper. Only after that is the local nsIDOMDocument released, giving back the reference
		// returned through the out-parameter.
		org.w3c.dom.Document res = JDocument.CreateDocument(wrapper, nsdoc);
		nsdoc.Release();
		return res;
	}

	public String getLongDesc() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLFrameElement().GetLongDesc(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setLongDesc(String longDesc) {
		checkThreadAccess();
		DOMString domString = new DOMString(longDesc);
		int rc = getHTMLFrameElement().SetLongDesc(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getMarginHeight() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLFrameElement().GetMarginHeight(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setMarginHeight(String marginHeight) {
		checkThreadAccess();
		DOMString domString = new DOMString(marginHeight);
		int rc = getHTMLFrameElement().SetMarginHeight(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getMarginWidth() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLFrameElement().GetMarginWidth(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setMarginWidth(String marginWidth) {
		checkThreadAccess();
		DOMString domString = new DOMString(marginWidth);
		int rc = getHTMLFrameElement().SetMarginWidth(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getName() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLFrameElement().GetName(domString.getAddress());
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
		int rc = getHTMLFrameElement().SetName(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public boolean getNoResize() {
		checkThreadAccess();
		// A one-slot boolean array is the native out-parameter. No buffer is allocated, so nothing
		// needs freeing on the error path.
		boolean[] retVal = new boolean[1];
		int rc = getHTMLFrameElement().GetNoResize(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public void setNoResize(boolean noResize) {
		checkThreadAccess();
		// The flag is passed by value, so unlike the string setters there is no buffer to allocate
		// or free.
		int rc = getHTMLFrameElement().SetNoResize(noResize);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getScrolling() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLFrameElement().GetScrolling(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setScrolling(String scrolling) {
		checkThreadAccess();
		DOMString domString = new DOMString(scrolling);
		// The scrolling text is passed through unchecked. Any rejection comes from the native
		// SetScrolling, whose failing code becomes a JDOMException.
		int rc = getHTMLFrameElement().SetScrolling(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getSrc() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLFrameElement().GetSrc(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setSrc(String src) {
		checkThreadAccess();
		DOMString domString = new DOMString(src);
		int rc = getHTMLFrameElement().SetSrc(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
