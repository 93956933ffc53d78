/*
 * Reads and edits the media of a style sheet through the native media list, either as one text
 * string or item by item. Every string crossing to native code goes through a DOMString buffer
 * that is freed on both the success and the failure path. Every non-OK result code becomes a
 * JDOMException. getLength and item together give indexed access for indices 0 to getLength() - 1.
 */
package org.eclipse.swt.browser.mozilla.dom.stylesheets;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMMediaList;
import org.w3c.dom.stylesheets.MediaList;

/**
 * The media of a style sheet or rule, over the native nsIDOMMediaList.
 */
public class JMediaList extends JDOMBase implements MediaList {

	public JMediaList(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	public nsIDOMMediaList getMediaList() {
		return (nsIDOMMediaList) wrapper.getnsISupports();
	}

	/**
	 * The whole list comes back as one string in a native buffer, which is freed after copying or
	 * before throwing.
	 */
	public String getMediaText() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getMediaList().GetMediaText(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	/**
	 * Replaces the whole list from mediaText in one native call. The buffer is freed before the
	 * result is checked.
	 */
	public void setMediaText(String mediaText) {
		checkThreadAccess();
		DOMString domString = new DOMString(mediaText);
		int rc = getMediaList().SetMediaText(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public int getLength() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getMediaList().GetLength(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * The medium's text comes back in a DOMString. An index outside 0 to getLength() - 1 is passed
	 * to the native list unchanged.
	 */
	public String item(int index) {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getMediaList().Item(index, retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	/**
	 * The native list looks up oldMedium by its text, so a medium not in the list comes back as a
	 * non-OK code and then a JDOMException.
	 */
	public void deleteMedium(String oldMedium) {
		checkThreadAccess();
		DOMString domString = new DOMString(oldMedium);
		int rc = getMediaList().DeleteMedium(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void appendMedium(String newMedium) {
		checkThreadAccess();
		DOMString domString = new DOMString(newMedium);
		int rc = getMediaList().AppendMedium(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
