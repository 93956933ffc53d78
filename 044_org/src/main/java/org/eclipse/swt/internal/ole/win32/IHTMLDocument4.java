package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLDocument4 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLDocument4 extends IDispatch {

	static final int LAST_METHOD_ID = 20;

	public static final GUID IIDIHTMLDocument4 = COMex.IIDFromString("{3050F69A-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLDocument4(int address) {
		super(address);
	}

	/* createEventObject(VARIANT *pvarEventObject, IHTMLEventObj **ppEventObj) */
	public int CreateEventObject(int p0, int[] p1) {
		return COMex.VtblCall(15, getAddress(), p0, p1);
	}

	/* fireEvent(BSTR bstrEventName, VARIANT *pvarEventObject, VARIANT_BOOL *pfCancelled) */
	public int FireEvent(int p0, int p1, int[] p2) {
		return COMex.VtblCall(16, getAddress(), p0, p1, p2);
	}

	/* createDocumentFromUrl(BSTR bstrUrl, BSTR bstrOptions, IHTMLDocument2 **newDoc) */
	public int createDocumentFromUrl(int p0, int p1, int[] p2) {
		return COMex.VtblCall(12, getAddress(), p0, p1, p2);
	}

	/* createRenderStyle(BSTR v, IHTMLRenderStyle **ppIHTMLRenderStyle) */
	public int createRenderStyle(int p0, int[] p1) {
		return COMex.VtblCall(17, getAddress(), p0, p1);
	}

	/* focus() */
	public int focus() {
		return COMex.VtblCall(7, getAddress());
	}

	/* hasFocus(VARIANT_BOOL *pfFocus) */
	public int hasFocus(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* get_namespaces(IDispatch **p) */
	public int getNamespaces(int[] p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_URLUnencoded(BSTR *p) */
	public int getURLUnencoded(int[] p0) {
		return COMex.VtblCall(20, getAddress(), p0);
	}

}
