/*
 * Wraps a native frames collection, offering its length and lookup of a frame by numeric index or
 * by name. Each public call queries IHTMLFramesCollection2 from the wrapped IUnknown, makes one
 * native call and releases the interface. A dispatch result is then turned into a DOM node through
 * JNode.createNode.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLFramesCollection2;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.Variant2;

public final class JHTMLFramesCollection extends JDOMBase {

	JHTMLFramesCollection(final IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * The caller must Release the returned wrapper, and null comes back when QueryInterface fails.
	 * No thread check is done here because every public caller makes one first.
	 */
	private IHTMLFramesCollection2 getHTMLFramesCollection2() {
		int[] ppvObject = new int[1];
		int result = getIUnknown().QueryInterface(IHTMLFramesCollection2.IIDIHTMLFramesCollection2, ppvObject);
		if (result == COM.S_OK) return new IHTMLFramesCollection2(ppvObject[0]);
		return null;
	}

	/**
	 * Returns 0 when the COM call fails, so a failure looks the same as an empty collection.
	 */
	public int getLength() {
		checkThreadAccess();
		IHTMLFramesCollection2 htmlFramesCollection2 = this.getHTMLFramesCollection2();
		int[] p = new int[1];
		int result = htmlFramesCollection2.getLength(p);
		htmlFramesCollection2.Release();
		if (result != COM.S_OK) return 0;
		return p[0];
	}

	/**
	 * Passes index as an integer VARIANT. Returns null when the native call fails or the result is
	 * not VT_DISPATCH, and otherwise returns a node built from the returned dispatch.
	 */
	public org.w3c.dom.Node item(int index) {
		checkThreadAccess();
		IHTMLFramesCollection2 htmlFramesCollection2 = this.getHTMLFramesCollection2();
		VARIANT var_index = new VARIANT(index);
		VARIANT v = new VARIANT();
		int[] p = new int[1];
		int result = htmlFramesCollection2.item(var_index.pData, v.pData);
		htmlFramesCollection2.Release();
		var_index.dispose();
		if (result != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(v.pData);

		org.w3c.dom.Node retvalue = null;
		if (var.getType() == OLE.VT_DISPATCH)
		retvalue = JNode.createNode(wrapper, var.getDispatch());
		v.dispose();
		return retvalue;
	}

	/**
	 * Uses the same native item call as item(int) but with a string VARIANT, so the lookup is by
	 * name. The same null cases apply.
	 */
	public org.w3c.dom.Node namedItem(String name) {
		checkThreadAccess();
		IHTMLFramesCollection2 htmlFramesCollection2 = this.getHTMLFramesCollection2();
		VARIANT var_index = new VARIANT(name);
		VARIANT v = new VARIANT();
		int[] p = new int[1];
		int result = htmlFramesCollection2.item(var_index.pData, v.pData);
		htmlFramesCollection2.Release();
		var_index.dispose();
		if (result != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(v.pData);

		org.w3c.dom.Node retvalue = null;
		if (var.getType() == OLE.VT_DISPATCH)
		retvalue = JNode.createNode(wrapper, var.getDispatch());
		v.dispose();
		return retvalue;
	}
}
