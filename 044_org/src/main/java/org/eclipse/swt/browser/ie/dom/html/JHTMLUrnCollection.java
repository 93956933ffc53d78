/*
 * Reads a browser URN collection through COM. Each call fetches the IHTMLUrnCollection interface,
 * reads the length or one item, releases the interface, and returns 0 or null when the call fails.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLUrnCollection;

public final class JHTMLUrnCollection extends JDOMBase{

	JHTMLUrnCollection(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	private IHTMLUrnCollection getHTMLUrnCollection() {
		int[] ver = new int[1];
		int result = getIUnknown().QueryInterface(IHTMLUrnCollection.IIDIHTMLUrnCollection, ver);
		if (result == COM.S_OK) {
			return new IHTMLUrnCollection(ver[0]);
		}
		return null;
	}

	/**
	 * A failed length read returns 0, the same value an empty collection gives.
	 */
	public int getLength() {
		checkThreadAccess();
		IHTMLUrnCollection htmlUrnCollection = getHTMLUrnCollection();
		int[] ver = new int[1];
		int result = htmlUrnCollection.getLength(ver);
		htmlUrnCollection.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return ver[0];
	}

	/**
	 * Returns null on failure or for a null BSTR; otherwise the text is copied into a Java string
	 * and the BSTR is freed.
	 */
	public String item(int index) {
		checkThreadAccess();
		IHTMLUrnCollection htmlUrnCollection = getHTMLUrnCollection();
		int[] ver = new int[1];
		int result = htmlUrnCollection.item(index, ver);
		htmlUrnCollection.Release();
		if (result != COM.S_OK || 0 == ver[0]) {
			return null;
		}
		String ret = COMex.StringFromBSTR(ver[0]);
		COM.SysFreeString(ver[0]);
		return ret;
	}
	

}
