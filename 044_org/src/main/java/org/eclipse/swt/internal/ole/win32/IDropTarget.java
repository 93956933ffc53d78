package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IDropTarget pointer. Its IID and slots are those of the interface in oleidl.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IDropTarget extends IUnknown {

	static final int LAST_METHOD_ID = 6;

	public static final GUID IIDIDropTarget = COMex.IIDFromString("{00000122-0000-0000-C000-000000000046}"); //$NON-NLS-1$

	public IDropTarget(int address) {
		super(address);
	}

}
