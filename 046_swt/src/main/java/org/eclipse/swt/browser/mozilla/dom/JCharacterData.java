/*
 * Base for DOM nodes that carry text, forwarding each CharacterData operation to the native
 * interface of the node JNode holds. Every CharacterData method first checks the calling thread.
 * Strings pass through native DOMString buffers that are freed on every path. Any status other
 * than NS_OK becomes a JDOMException carrying that status.
 */
package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMCharacterData;
import org.w3c.dom.CharacterData;

/**
 * Base of the text-holding nodes (text, comment, CDATA), over the native nsIDOMCharacterData.
 */
public abstract class JCharacterData extends JNode implements CharacterData {

	/**
	 * Package-private, so only classes in this package can extend it.
	 */
	JCharacterData(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * The cast throws ClassCastException if the held node isn't an nsIDOMCharacterData.
	 */
	public nsIDOMCharacterData getCharacterData() {
		return (nsIDOMCharacterData) getDOMNode();
	}

	public String getData() {
		checkThreadAccess();
		// An empty native string receives the result; the failure branch frees it before throwing
		// so it is released on both paths.
		DOMString retVal = new DOMString();
		int rc = getCharacterData().GetData(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		// Read into a Java String before freeMemory releases the native buffer.
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setData(String data) {
		checkThreadAccess();
		DOMString domString = new DOMString(data);
		int rc = getCharacterData().SetData(domString.getAddress());
		// Freed before the status check, so the buffer is released whether or not the call
		// succeeded.
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public int getLength() {
		checkThreadAccess();
		int[] retVal = new int[1];
		// The length comes back through a one-element out array.
		int rc = getCharacterData().GetLength(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public String substringData(int offset, int count) {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		// offset and count reach the native call unchecked; an out-of-range value only shows up as
		// a failure status, which becomes a JDOMException.
		int rc = getCharacterData().SubstringData(offset, count, retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void appendData(String data) {
		checkThreadAccess();
		DOMString domString = new DOMString(data);
		int rc = getCharacterData().AppendData(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void insertData(int offset, String data) {
		checkThreadAccess();
		DOMString domString = new DOMString(data);
		int rc = getCharacterData().InsertData(offset, domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void deleteData(int offset, int count) {
		checkThreadAccess();
		// No string buffer is needed here; only the status is checked.
		int rc = getCharacterData().DeleteData(offset, count);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void replaceData(int offset, int count, String data) {
		checkThreadAccess();
		DOMString domString = new DOMString(data);
		int rc = getCharacterData().ReplaceData(offset, count, domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
