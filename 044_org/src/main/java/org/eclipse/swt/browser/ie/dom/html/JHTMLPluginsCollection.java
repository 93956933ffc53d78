/*
 * Wraps a COM plugins collection, reporting its length and letting it be refreshed; each call
 * queries the collection interface, uses it once and releases it.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLPluginsCollection;

public final class JHTMLPluginsCollection extends JDOMBase {
	JHTMLPluginsCollection(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	private IHTMLPluginsCollection getHTMLPluginsCollection() {
		int[] ppvObject = new int[1];
		int rc = getIUnknown().QueryInterface(
				IHTMLPluginsCollection.IIDIHTMLPluginsCollection, ppvObject);

		if (rc == COM.S_OK) {
			return new IHTMLPluginsCollection(ppvObject[0]);
		}

		return null;
	}

	/**
	 * Returns the count reported by COM, or 0 when the call fails, so a failure looks the same as
	 * an empty collection.
	 */
	public int getLength() {
		checkThreadAccess();

		IHTMLPluginsCollection htmlPluginsCollection = getHTMLPluginsCollection();
		int[] p = new int[1];
		int rc = htmlPluginsCollection.getLength(p);
		htmlPluginsCollection.Release();
		if (rc != COM.S_OK) {
			return 0;
		}
		return p[0];
	}

	/**
	 * The Java flag is turned into VARIANT_TRUE or VARIANT_FALSE; the return code of refresh is
	 * not examined.
	 */
	public void refresh(boolean reload) {
		checkThreadAccess();

		IHTMLPluginsCollection htmlPluginsCollection = getHTMLPluginsCollection();
		htmlPluginsCollection.refresh(reload ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		htmlPluginsCollection.Release();
	}
}
