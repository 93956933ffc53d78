/*
 * Reads an entry's title and URL as Java strings through vtable slots 3 and 4. Both methods copy
 * the returned native string, free it, and cut the text at its first NUL character.
 */
package org.eclipse.swt.internal.ole.win32;

import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.internal.win32.OS;

public class ITravelLogEntry extends IUnknown {
public static final GUID IIDITravelLogEntry = EventGuids.IIDFromString("{7EBFDD87-AD18-11d3-A4C5-00C04F72D6B8}");
public ITravelLogEntry(int /*long*/ address) {
	super(address);
}
public int GetTitle(String[] pszTitle) {
	// Cleared first, so the caller sees null whenever the call fails or returns no string.
	pszTitle[0] = null;
	int /*long*/[] ppszTitle = new int /*long*/[1];
	int rc = COM.VtblCall(3, getAddress(), ppszTitle);
	if (rc != COM.S_OK) return rc;
	if (ppszTitle[0] != 0) {
		// The character buffer is sized from the native block's size, and the text is then trimmed
		// at the first NUL.
		int size = OS.GlobalSize(ppszTitle[0]);
		int /*long*/ ptr = OS.GlobalLock(ppszTitle[0]);
		char[] buffer = new char[size];
		COM.MoveMemory(buffer, ptr, size);
		OS.GlobalUnlock(ppszTitle[0]);
		// The native string belongs to the caller once returned, so it is released here after
		// copying.
		COM.CoTaskMemFree(ppszTitle[0]);
		String temp = new String(buffer);
		pszTitle[0] = temp.substring(0, temp.indexOf("\0"));
	}
	return rc;
}
public int GetURL(String[] pszUrl) {
	pszUrl[0] = null;
	int /*long*/[] ppszUrl = new int /*long*/[1];
	int rc = COM.VtblCall(4, getAddress(), ppszUrl);
	if (rc != COM.S_OK) return rc;
	// Same copy, free and trim sequence as GetTitle, but for slot 4.
	if (ppszUrl[0] != 0) {
		int size = OS.GlobalSize(ppszUrl[0]);
		int /*long*/ ptr = OS.GlobalLock(ppszUrl[0]);
		char[] buffer = new char[size];
		COM.MoveMemory(buffer, ptr, size);
		OS.GlobalUnlock(ppszUrl[0]);
		COM.CoTaskMemFree(ppszUrl[0]);
		String temp = new String(buffer);
		pszUrl[0] = temp.substring(0, temp.indexOf("\0"));
	}
	return rc;
}
}
