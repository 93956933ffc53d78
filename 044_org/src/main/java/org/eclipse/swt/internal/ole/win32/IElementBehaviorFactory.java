package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IElementBehaviorFactory pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IElementBehaviorFactory extends IUnknown {

	static final int LAST_METHOD_ID = 3;

	public static final GUID IIDIElementBehaviorFactory = COMex.IIDFromString("{3050F429-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IElementBehaviorFactory(int address) {
		super(address);
	}

	/* FindBehavior(BSTR bstrBehavior, BSTR bstrBehaviorUrl, IElementBehaviorSite *pSite, IElementBehavior **ppBehavior) */
	public int FindBehavior(int p0, int p1, int p2, int[] p3) {
		return COMex.VtblCall(3, getAddress(), p0, p1, p2, p3);
	}

}
