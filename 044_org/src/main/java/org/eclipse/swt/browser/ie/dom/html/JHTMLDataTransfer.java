/*
 * Wraps the IHTMLDataTransfer COM interface so Java code can clear, read and write data by format
 * and get or set the drop effect. Each method checks thread access, queries the interface afresh
 * and converts arguments to BSTRs or VARIANTs. It releases and frees them after the call and maps
 * a failed HRESULT to false or null.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLDataTransfer;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;

public final class JHTMLDataTransfer extends JDOMBase {
	
	/*
	 * Constructor
	 */
	public JHTMLDataTransfer(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Returns a new interface reference that callers release, or null when the object does not
	 * support IHTMLDataTransfer.
	 */
	private IHTMLDataTransfer getHTMLDataTransfer() {
		int[] result = new int[1];
		if (getIUnknown().QueryInterface(IHTMLDataTransfer.IIDIHTMLDataTransfer, result) == COM.S_OK)
			return new IHTMLDataTransfer(result[0]);
		return null;
	}
	
	// IHTMLDataTransfer methods
	
	//*SWP_Method::clearData
	public boolean clearData(String fmt) {
		checkThreadAccess();
		IHTMLDataTransfer dataTransfer = getHTMLDataTransfer();
		int _fmt = COMex.BSTRFromString(fmt);
		int[] result = new int[1];
		int retval = dataTransfer.clearData(_fmt, result);
		dataTransfer.Release();
		COM.SysFreeString(_fmt);
		if (retval != COM.S_OK)
			return false;
		return (result[0] != 0);
	}
	
	//*SWP_Prop::dropEffect
	public String getDropEffect() {
		checkThreadAccess();
		IHTMLDataTransfer dataTransfer = getHTMLDataTransfer();
		int[] result = new int[1];
		int retval = dataTransfer.getDropEffect(result);
		dataTransfer.Release();
		// Null covers both a failed call and a null BSTR; otherwise the BSTR is converted and then
		// freed here.
		if (retval != COM.S_OK || 0 == result[0])
			return null;
		String ss = COMex.StringFromBSTR(result[0]);
		COM.SysFreeString(result[0]);
		return ss;
	}
	
	public void setDropEffect(String effect) {
		checkThreadAccess();
		IHTMLDataTransfer dataTransfer = getHTMLDataTransfer();
		int _effect = COMex.BSTRFromString(effect);
		dataTransfer.setDropEffect(_effect);
		dataTransfer.Release();
		COM.SysFreeString(_effect);
		return;
	}
	
	//*SWP_Method::getData
	public Variant2 getData(String fmt) {
		checkThreadAccess();
		IHTMLDataTransfer dataTransfer = getHTMLDataTransfer();
		int _fmt = COMex.BSTRFromString(fmt);
		VARIANT data = new VARIANT();
		int retval = dataTransfer.getData(_fmt, data.pData);
		dataTransfer.Release();
		COM.SysFreeString(_fmt);
		// Failure still disposes the unused VARIANT; on success the Variant2 is filled from it
		// before it is disposed.
		if (retval != COM.S_OK) {
			data.dispose();
			return null;
		}
		// TODO: check if data type is 'string' -> return as 'String'
		Variant2 var = new Variant2();
		var.setData(data.pData);
		data.dispose();
		return var;
	}
	
	//*SWP_Method::setData
	public boolean setData(String fmt, Variant2 data) {
		checkThreadAccess();
		IHTMLDataTransfer dataTransfer = getHTMLDataTransfer();
		int _fmt = COMex.BSTRFromString(fmt);
		// The Variant2 is converted to a native VARIANT, which is disposed after the call along
		// with the format BSTR.
		VARIANT _data = new VARIANT(data);
		int[] result = new int[1];
		int retval = dataTransfer.setData(_fmt, _data.pData, result);
		dataTransfer.Release();
		COM.SysFreeString(_fmt);
		_data.dispose();
		// A failed call and a zero result both return false.
		if (retval != COM.S_OK)
			return false;
		return (result[0] != 0);
	}
}
