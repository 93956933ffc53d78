/*
 * Presents an IE areas collection COM object as a W3C HTMLCollection. Length and index lookup go
 * through IHTMLAreasCollection, and name lookup goes through IHTMLAreasCollection3. Each method
 * queries its interface, calls it, and releases it before wrapping any returned COM object as a
 * DOM node via JNode.createNode.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IHTMLAreasCollection;
import org.eclipse.swt.internal.ole.win32.IHTMLAreasCollection3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLCollection;

public final class JHTMLAreasCollection extends JDOMBase implements HTMLCollection
{
	JHTMLAreasCollection(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}
	
	/**
	 * Returns null on a non-zero HRESULT; otherwise the caller must Release the interface.
	 */
	private IHTMLAreasCollection getHTMLAreasCollection()
	{
		int[] out = new int[1];
		int rc = this.getIUnknown().QueryInterface(IHTMLAreasCollection.IIDIHTMLAreasCollection, out);
		return 0 == rc ? new IHTMLAreasCollection(out[0]) : null;
	}
	
	private IHTMLAreasCollection3 getHTMLAreasCollection3()
	{
		int[] out = new int[1];
		int rc = this.getIUnknown().QueryInterface(IHTMLAreasCollection3.IIDIHTMLAreasCollection3, out);
		return 0 == rc ? new IHTMLAreasCollection3(out[0]) : null;
	}
	
	public int getLength()
	{
		checkThreadAccess();
		IHTMLAreasCollection htmlAreasCollection = this.getHTMLAreasCollection();
		int[] out = new int[1];
		int rc = htmlAreasCollection.getLength(out);
		htmlAreasCollection.Release();
		// A failed length call reports 0, so the collection appears empty.
		return 0 != rc ? 0 : out[0];
	}
	
	public Node item(int index)
	{
		checkThreadAccess();
		IHTMLAreasCollection htmlAreasCollection = this.getHTMLAreasCollection();
		// The index is wrapped in a VARIANT, passed as both arguments of item, and disposed after
		// the call.
		VARIANT name = new VARIANT(index);
		int[] out = new int[1];
		int rc = htmlAreasCollection.item(name, name, out);
		htmlAreasCollection.Release();
		name.dispose();
		if ((0 != rc) || (0 == out[0]))
		{
			return null;
		}
		else
		{
			IUnknown unknown =  new IUnknown(out[0]);
			Node node = JNode.createNode(this.wrapper, unknown);
			// Released after createNode has been given the object, so this temporary reference is
			// not leaked.
			unknown.Release();
			return node;
		}
	}
	
	public Node namedItem(String name)
	{
		checkThreadAccess();
		IHTMLAreasCollection3 htmlAreasCollection3 = this.getHTMLAreasCollection3();
		int bstr = COMex.BSTRFromString(name);
		int[] out = new int[1];
		int rc = htmlAreasCollection3.namedItem(bstr, out);
		htmlAreasCollection3.Release();
		COM.SysFreeString(bstr);
		// A failed lookup and a missing name both return null.
		if ((0 != rc) || (0 == out[0]))
		{
			return null;
		}
		else
		{
			IDispatch dispatch =  new IDispatch(out[0]);
			Node node = JNode.createNode(this.wrapper, dispatch);
			dispatch.Release();
			return node;
		}
	}
}
