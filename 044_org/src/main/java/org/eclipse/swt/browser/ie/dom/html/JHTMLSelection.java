/*
 * Wraps a native selection object so Java code can clear or empty the selection, read its type
 * string and create a range from it. Each method checks thread access, queries
 * IHTMLSelectionObject from the wrapped COM object, makes one call and releases the interface.
 * createRange returns a CreateRangeResult, which probes the range with QueryInterface to tell a
 * text range from a control range before wrapping it.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLControlRange;
import org.eclipse.swt.internal.ole.win32.IHTMLSelectionObject;
import org.eclipse.swt.internal.ole.win32.IHTMLTxtRange;
import org.eclipse.swt.internal.ole.win32.IUnknown;

/**
* A JHTMLSelection
* 
*/
public final class JHTMLSelection extends JDOMBase
{
	/**
	 * Holds the range object returned by createRange until the caller asks for a text-range or
	 * control-range view of it.
	 */
	public static class CreateRangeResult
	{
		private IUnknownWrapper wrapper;
		
		private CreateRangeResult(IUnknownWrapper wrapper)
		{
			this.wrapper = wrapper;
		}
		
		public boolean isTxtRange()
		{
			int[] address = new int[1];

			if (wrapper.getIUnknown().QueryInterface(IHTMLTxtRange.IIDIHTMLTxtRange, address) == COM.S_OK)
			{
				if (0 != address[0])
				{
					// The reference taken by the probe is released at once; only whether the query
					// succeeded matters.
					new IUnknown(address[0]).Release();
					return true;
				}
			}
			
			return false;
		}
		
		public boolean isControlRange()
		{
			int[] address = new int[1];

			if (wrapper.getIUnknown().QueryInterface(IHTMLControlRange.IIDIHTMLControlRange, address) == COM.S_OK)
			{
				if (0 != address[0])
				{
					new IUnknown(address[0]).Release();
					return true;
				}
			}
			
			return false;
		}
		
		public JHTMLTxtRange getTxtRange()
		{
			if (isTxtRange())
			{
				// The new JHTMLTxtRange shares this result's wrapper rather than the interface
				// that was queried.
				return new JHTMLTxtRange(wrapper);
			}
			
			return null;
		}
		
		public JHTMLControlRange getControlRange()
		{
			if (isControlRange())
			{
				return new JHTMLControlRange(wrapper);
			}
			
			return null;
		}
	}
	
	public JHTMLSelection(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}
	
	/**
	 * The caller must Release the returned interface. A failed query gives null.
	 */
	private IHTMLSelectionObject getHTMLSelectionObject ()
	{
		int[] address = new int[1];
		
		if (getIUnknown().QueryInterface(IHTMLSelectionObject.IIDIHTMLSelectionObject, address) != COM.S_OK)
			return null;

		return new IHTMLSelectionObject(address[0]);
	}
	
	public void clear ()
	{
		checkThreadAccess();

		IHTMLSelectionObject htmlSelectionObject = getHTMLSelectionObject();
		
		htmlSelectionObject.clear();
		
		htmlSelectionObject.Release();
	}
	
	public void empty ()
	{
		checkThreadAccess();

		IHTMLSelectionObject htmlSelectionObject = getHTMLSelectionObject();
		
		htmlSelectionObject.empty();

		htmlSelectionObject.Release();
	}
	
	public String getType ()
	{
		checkThreadAccess();

		IHTMLSelectionObject htmlSelectionObject = getHTMLSelectionObject();
		
		int[] address = new int[1];

		int hr = htmlSelectionObject.getType(address);

		htmlSelectionObject.Release();

		if (hr != COM.S_OK)
		{
			return null;
		}
		
		if (0 != address[0])
		{
			String result = COMex.StringFromBSTR(address[0]);
			COM.SysFreeString(address[0]);
			return result;
		}
		
		return null;
	}
	
	public JHTMLSelection.CreateRangeResult createRange ()
	{
		checkThreadAccess();

		IHTMLSelectionObject htmlSelectionObject = getHTMLSelectionObject();
		
		int[] address = new int[1];

		int hr = htmlSelectionObject.createRange(address);

		htmlSelectionObject.Release();

		if (hr != COM.S_OK)
		{
			return null;
		}
		
		// A zero pointer after S_OK also yields null, so callers must check the result before
		// calling isTxtRange on it.
		if (0 != address[0])
			return new CreateRangeResult(new IUnknownWrapper(wrapper, new IUnknown(address[0])));

		return null;
	}
}
