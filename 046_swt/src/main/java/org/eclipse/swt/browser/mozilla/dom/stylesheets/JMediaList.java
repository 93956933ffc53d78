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

	public void setMediaText(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getMediaList().SetMediaText(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public int getLength() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getMediaList().GetLength(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public String item(int arg0) {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getMediaList().Item(arg0, retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void deleteMedium(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getMediaList().DeleteMedium(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void appendMedium(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getMediaList().AppendMedium(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
