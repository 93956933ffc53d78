/*
 * Adds QueryService over vtable slot 3, marshalling both GUIDs into native memory for the call.
 */
package org.eclipse.swt.internal.ole.win32;

import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.internal.win32.OS;

public class IServiceProvider extends IUnknown {
public static final GUID IIDIServiceProvider = EventGuids.IIDFromString("{6d5140c1-7436-11ce-8034-00aa006009fa}");
public IServiceProvider(int /*long*/ address) {
	super(address);
}
public int QueryService(GUID guidService, GUID riid, int /*long*/[] ppvObject) {
	// The vtable call expects pointers to GUIDs, so each 16-byte GUID is copied into its own fixed
	// global block.
	int /*long*/ oleString1 = OS.GlobalAlloc (OS.GMEM_FIXED | OS.GMEM_ZEROINIT, 16);
	COM.MoveMemory (oleString1, guidService, 16);
	int /*long*/ oleString2 = OS.GlobalAlloc (OS.GMEM_FIXED | OS.GMEM_ZEROINIT, 16);
	COM.MoveMemory (oleString2, riid, 16);
	int result = COM.VtblCall(3, getAddress(), oleString1, oleString2, ppvObject);
	// Both blocks are freed whatever the call returned, so no early return may be placed before
	// this point.
	OS.GlobalFree(oleString1);
	OS.GlobalFree(oleString2);
	return result;
}
}
