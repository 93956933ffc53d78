package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLCommentElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLCommentElement extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLCommentElement = COMex.IIDFromString("{3050F20C-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLCommentElement(int address) {
		super(address);
	}

}
