package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IElementBehavior pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IElementBehavior extends IUnknown {

	static final int LAST_METHOD_ID = 5;

	public static final GUID IIDIElementBehavior = COMex.IIDFromString("{3050F425-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IElementBehavior(int address) {
		super(address);
	}

	/* Detach() */
	public int Detach() {
		return COMex.VtblCall(5, getAddress());
	}

	/* Init(IElementBehaviorSite *pBehaviorSite) */
	public int Init(int p0) {
		return COMex.VtblCall(3, getAddress(), p0);
	}

	/* Notify(LONG lEvent, VARIANT *pVar) */
	public int Notify(int p0, int p1) {
		return COMex.VtblCall(4, getAddress(), p0, p1);
	}

}
