package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IElementBehaviorSite pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IElementBehaviorSite extends IUnknown {

	static final int LAST_METHOD_ID = 4;

	public static final GUID IIDIElementBehaviorSite = COMex.IIDFromString("{3050F427-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IElementBehaviorSite(int address) {
		super(address);
	}

	/* GetElement(IHTMLElement **ppElement) */
	public int GetElement(int[] p0) {
		return COMex.VtblCall(3, getAddress(), p0);
	}

}
