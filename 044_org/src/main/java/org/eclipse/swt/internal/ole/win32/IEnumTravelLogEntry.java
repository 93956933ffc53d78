package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IEnumTravelLogEntry pointer. Its IID and slots are those of the interface in tlogstg.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IEnumTravelLogEntry extends IUnknown {

	static final int LAST_METHOD_ID = 6;

	public static final GUID IIDIEnumTravelLogEntry = COMex.IIDFromString("{7EBFDD85-AD18-11D3-A4C5-00C04F72D6B8}"); //$NON-NLS-1$

	public IEnumTravelLogEntry(int address) {
		super(address);
	}

}
