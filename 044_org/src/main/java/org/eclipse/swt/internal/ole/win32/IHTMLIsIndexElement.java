package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLIsIndexElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLIsIndexElement extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLIsIndexElement = COMex.IIDFromString("{3050F206-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLIsIndexElement(int address) {
		super(address);
	}

	/* get_action(BSTR *p) */
	public int getAction(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_action(BSTR v) */
	public int setAction(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_prompt(BSTR *p) */
	public int getPrompt(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_prompt(BSTR v) */
	public int setPrompt(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
