/*
 * Wraps a browser control range, reached through the IHTMLControlRange COM interface, as a Java
 * object built on JDOMBase. Every public method checks thread access and asks the wrapped IUnknown
 * for a fresh IHTMLControlRange. It converts Java arguments to BSTRs or VARIANTs, makes the call,
 * and releases the interface and frees those native arguments before it looks at the HRESULT.
 * Failed calls come back as false, null or 0 rather than as exceptions, and returned elements
 * become JHTMLElement objects that share this object's wrapper.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLControlRange;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.html.HTMLElement;

public final class JHTMLControlRange extends JDOMBase {
	
	
	/*
	 * Constructor
	 */
	public JHTMLControlRange(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Queries the wrapped object for IHTMLControlRange. A successful QueryInterface hands back a
	 * new reference, so every caller releases it after its one call; null is returned when the
	 * interface is not supported.
	 */
	private IHTMLControlRange getHTMLControlRange() {
		int[] result = new int[1];
		if (getIUnknown().QueryInterface(IHTMLControlRange.IIDIHTMLControlRange, result) == COM.S_OK)
			return new IHTMLControlRange(result[0]);
		return null;
	}
	
	// IHTMLControlRange methods
	
	//*SWP_Method::execCommand
	public boolean execCommand(String cmd, boolean showUI, String value) {
		checkThreadAccess();
		IHTMLControlRange range = getHTMLControlRange();
		// The command name becomes a BSTR that this method owns and frees with SysFreeString once
		// the call is done.
		int _cmd = COMex.BSTRFromString(cmd);
		VARIANT _value = new VARIANT(value);
		int[] result = new int[1];
		// showUI is passed as VARIANT_TRUE or VARIANT_FALSE, the COM boolean values, and result
		// receives the success flag.
		int retval = range.execCommand(_cmd, showUI ? COM.VARIANT_TRUE : COM.VARIANT_FALSE, _value, result);
		// The interface, the BSTR and the VARIANT are all cleaned up before the HRESULT test, so
		// nothing leaks on the failure path.
		range.Release();
		COM.SysFreeString(_cmd);
		_value.dispose();
		// A failed HRESULT and a zero flag both give false, so callers cannot tell them apart; any
		// nonzero flag gives true.
		if (retval != COM.S_OK)
			return false;
		return (result[0] != 0);
	}
	
	//*SWP_Method::execCommandShowHelp
	public boolean execCommandShowHelp(String cmd) {
		checkThreadAccess();
		IHTMLControlRange range = getHTMLControlRange();
		int _cmd = COMex.BSTRFromString(cmd);
		int[] result = new int[1];
		int retval = range.execCommandShowHelp(_cmd, result);
		range.Release();
		COM.SysFreeString(_cmd);
		if (retval != COM.S_OK)
			return false;
		return (result[0] != 0);
	}
	
	//*SWP_Method::queryCommandEnabled
	public boolean queryCommandEnabled(String cmd) {
		checkThreadAccess();
		IHTMLControlRange range = getHTMLControlRange();
		int _cmd = COMex.BSTRFromString(cmd);
		int[] result = new int[1];
		int retval = range.queryCommandEnabled(_cmd, result);
		range.Release();
		COM.SysFreeString(_cmd);
		if (retval != COM.S_OK)
			return false;
		return (result[0] != 0);
	}
	
	//*SWP_Method::queryCommandIndeterm
	public boolean queryCommandIndeterm(String cmd) {
		checkThreadAccess();
		IHTMLControlRange range = getHTMLControlRange();
		int _cmd = COMex.BSTRFromString(cmd);
		int[] result = new int[1];
		int retval = range.queryCommandIndeterm(_cmd, result);
		range.Release();
		COM.SysFreeString(_cmd);
		if (retval != COM.S_OK)
			return false;
		return (result[0] != 0);
	}
	
	//*SWP_Method::queryCommandState
	public boolean queryCommandState(String cmd) {
		checkThreadAccess();
		IHTMLControlRange range = getHTMLControlRange();
		int _cmd = COMex.BSTRFromString(cmd);
		int[] result = new int[1];
		int retval = range.queryCommandState(_cmd, result);
		range.Release();
		COM.SysFreeString(_cmd);
		if (retval != COM.S_OK)
			return false;
		return (result[0] != 0);
	}
	
	//*SWP_Method::queryCommandSupported
	public boolean queryCommandSupported(String cmd) {
		checkThreadAccess();
		IHTMLControlRange range = getHTMLControlRange();
		int _cmd = COMex.BSTRFromString(cmd);
		int[] result = new int[1];
		int retval = range.queryCommandSupported(_cmd, result);
		range.Release();
		COM.SysFreeString(_cmd);
		if (retval != COM.S_OK)
			return false;
		return (result[0] != 0);
	}
	
	//*SWP_Method::queryCommandText
	public String queryCommandText(String cmd) {
		checkThreadAccess();
		IHTMLControlRange range = getHTMLControlRange();
		int _cmd = COMex.BSTRFromString(cmd);
		int[] result = new int[1];
		int retval = range.queryCommandText(_cmd, result);
		range.Release();
		COM.SysFreeString(_cmd);
		// Null covers both a failed call and a null BSTR. Otherwise the returned BSTR belongs to
		// this method, which converts it to a Java string and then frees it.
		if (retval != COM.S_OK || 0 == result[0])
			return null;
		String ss = COMex.StringFromBSTR(result[0]);
		COM.SysFreeString(result[0]);
		return ss;
	}
	
	//*SWP_Method::queryCommandValue
	public Variant2 queryCommandValue(String cmd) {
		checkThreadAccess();
		IHTMLControlRange range = getHTMLControlRange();
		int _cmd = COMex.BSTRFromString(cmd);
		VARIANT value = new VARIANT();
		// The COM method writes its result straight into the native VARIANT memory at pData.
		int retval = range.queryCommandValue(_cmd, value.pData);
		range.Release();
		COM.SysFreeString(_cmd);
		// On failure the unfilled VARIANT is still disposed so its native memory is released.
		if (retval != COM.S_OK) {
			value.dispose();
			return null;
		}
		// TODO: check if value type is 'string' -> return as 'String'
		Variant2 var = new Variant2();
		// The Variant2 is filled from the native VARIANT before that VARIANT is disposed on the
		// next line.
		var.setData(value.pData);
		value.dispose();
		return var;
	}
	
	//*SWP_Method::scrollIntoView
	public void scrollIntoView(boolean top) {
		checkThreadAccess();
		IHTMLControlRange range = getHTMLControlRange();
		// top is boxed in a VARIANT because the COM method takes a VARIANT argument; the HRESULT
		// of the call is not examined.
		VARIANT var = new VARIANT(top);
		range.scrollIntoView(var);
		range.Release();
		var.dispose();
		return;
	}
	
	//*SWP_Method::select
	public void select() {
		checkThreadAccess();
		IHTMLControlRange range = getHTMLControlRange();
		range.select();
		range.Release();
		return;
	}

	//*SWP_Method::add
	public void add(JHTMLControlElement item) {
		checkThreadAccess();
		IHTMLControlRange range = getHTMLControlRange();
		// The raw interface address of the item's IUnknown is what the COM method receives.
		range.add(item.getIUnknown().getAddress());
		range.Release();
		return;
	}
	
	//*SWP_Method::commonParentElement
	public HTMLElement commonParentElement() {
		checkThreadAccess();
		IHTMLControlRange range = getHTMLControlRange();
		int[] result = new int[1];
		int retval = range.commonParentElement(result);
		range.Release();
		if (retval != COM.S_OK || 0 == result[0]) {
			return null;
		}
		// The returned pointer is wrapped so it can be handed to createHTMLElement and then
		// released, dropping the reference this call received.
		IUnknown parent = new IUnknown(result[0]);
		JHTMLElement element = JHTMLElement.createHTMLElement(wrapper, parent);
		parent.Release();
		return element;
	}
	
	//*SWP_Method::item
	public HTMLElement item(int index) {
		checkThreadAccess();
		IHTMLControlRange range = getHTMLControlRange();
		int[] result = new int[1];
		int retval = range.item(index, result);
		range.Release();
		if (retval != COM.S_OK || 0 == result[0]) {
			return null;
		}
		IUnknown item = new IUnknown(result[0]);
		JHTMLElement element = JHTMLElement.createHTMLElement(wrapper, item);
		item.Release();
		return element;
	}
	
	//*SWP_Method::getLength
	public int getLength() {
		checkThreadAccess();
		IHTMLControlRange range = getHTMLControlRange();
		int[] result = new int[1];
		int retval = range.getLength(result);
		range.Release();
		if (retval != COM.S_OK)
			return 0;
		return result[0];
	}
	
	//*SWP_Method::remove
	public void remove(int index) {
		checkThreadAccess();
		IHTMLControlRange range = getHTMLControlRange();
		// The index goes to COM unchanged and the HRESULT is ignored.
		range.remove(index);
		range.Release();
		return;
	}
}
