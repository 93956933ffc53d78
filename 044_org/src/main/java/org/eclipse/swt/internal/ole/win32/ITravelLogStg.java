package org.eclipse.swt.internal.ole.win32;

import org.eclipse.swt.browser.ie.internal.EventGuids;

public class ITravelLogStg extends IUnknown {
public static final GUID IIDITravelLogStg = EventGuids.IIDFromString("{7EBFDD80-AD18-11d3-A4C5-00C04F72D6B8}");
/**
 * The cursor service ID is the same GUID as the interface ID, so one value serves both
 * QueryService arguments.
 */
public static final GUID SID_STravelLogCursor = IIDITravelLogStg; 

public static final int TLEF_RELATIVE_INCLUDE_CURRENT 	= 1;
public static final int TLEF_RELATIVE_BACK				= 0x10;
public static final int TLEF_RELATIVE_FORE				= 0x20;
public static final int TLEF_INCLUDE_UNINVOKEABLE		= 0x40;
/**
 * Absolute enumeration combines the three relative flags: 0x01 | 0x10 | 0x20 = 0x31.
 */
public static final int TLEF_ABSOLUTE					= 0x31;

public ITravelLogStg(int /*long*/ address) {
	super(address);
}
/* [id(DISPID_TLS_CREATENTRY)] HRESULT CreateEntry([in] BSTR bstrURL, [in] BSTR bstrTitle, [in] ITravelLogEntry *ptleRel, [in] BOOL fPrepend, [out] ITravelLogEntry **pptle); */
public int CreateEntry(String bstrURL, String bstrTitle, ITravelLogEntry ptleRel, boolean fPrepend, ITravelLogEntry[] pptle){
	// The output is cleared first so it stays null when the call fails or returns no entry.
	pptle[0] = null;
	// A null Java string becomes a null BSTR. Otherwise a NUL is appended before allocating.
	int /*long*/ pbstrURL = (bstrURL != null) ? COM.SysAllocString((bstrURL + "\0").toCharArray()) : 0;
	int /*long*/ pbstrTitle = (bstrTitle != null) ? COM.SysAllocString((bstrTitle + "\0").toCharArray()) : 0;
	int /*long*/[] pptle0 = new int /*long*/[1];
	int rc = COMex.VtblCall(3, getAddress(), pbstrURL, pbstrTitle, ptleRel != null ? ptleRel.getAddress() : 0, fPrepend ? 1 : 0, pptle0);
	// The BSTRs are freed before rc is checked, so they are released on both success and failure.
	if (pbstrURL != 0) COM.SysFreeString(pbstrURL);
	if (pbstrTitle != 0) COM.SysFreeString(pbstrTitle);
	if (rc != COM.S_OK) return rc;
	if (pptle0[0] != 0) pptle[0] = new ITravelLogEntry(pptle0[0]);
	return rc;
}
/* [id(DISPID_TLS_TRAVELTO)] HRESULT TravelTo([in] ITravelLogEntry *ptle); */
public int TravelTo(ITravelLogEntry ptle){
	// A null entry is passed as a null pointer.
	return COM.VtblCall(4, getAddress(), ptle != null ? ptle.getAddress() : 0);
}
/* [id(DISPID_TLS_ENUMENTRIES)] HRESULT EnumEntries([in] TLENUMF flags, [out] IEnumTravelLogEntry **ppenum); */
public int EnumEntries(int /*long*/ flags, IEnumTravelLogEntry[] ppenum){
	ppenum[0] = null;
	int /*long*/[] ppenum0 = new int /*long*/[1];
	// flags takes the TLEF_ values above. ppenum[0] gets a wrapper only when a non-zero pointer
	// comes back.
	int rc = COM.VtblCall(5, getAddress(), flags, ppenum0);
	if (rc != COM.S_OK) return rc;
	if (ppenum0[0] != 0) ppenum[0] = new IEnumTravelLogEntry(ppenum0[0]);
	return rc;
}
/* [id(DISPID_TLS_FINDENTRIES)] HRESULT FindEntries([in] TLENUMF flags, [in] BSTR bstrURL, [out] IEnumTravelLogEntry **ppenum); */
public int FindEntries(int /*long*/ flags, String bstrURL, IEnumTravelLogEntry[] ppenum){
	ppenum[0] = null;
	int /*long*/ pbstrURL = (bstrURL != null) ? COM.SysAllocString((bstrURL + "\0").toCharArray()) : 0;
	int /*long*/[] ppenum0 = new int /*long*/[1];
	int rc = COM.VtblCall(6, getAddress(), flags, pbstrURL, ppenum0);
	if (pbstrURL != 0) COM.SysFreeString(pbstrURL);
	if (rc != COM.S_OK) return rc;
	if (ppenum0[0] != 0) ppenum[0] = new IEnumTravelLogEntry(ppenum0[0]);
	return rc;
}
/* [id(DISPID_TLS_GETCOUNT)] HRESULT GetCount([in] TLENUMF flags, [out] DWORD *pcEntries); */
public int GetCount(int /*long*/ flags, int /*long*/[] pcEntries){
	return COM.VtblCall(7, getAddress(), flags, pcEntries);
}
/* [id(DISPID_TLS_REMOVEENTRY)] HRESULT RemoveEntry([in] ITravelLogEntry *ptle); */
public int RemoveEntry(ITravelLogEntry ptle){
	return COM.VtblCall(8, getAddress(), ptle != null ? ptle.getAddress() : 0);
}
/* HRESULT GetRelativeEntry([in] int iOffset, [out] ITravelLogEntry **ptle); */
public int GetRelativeEntry(int /*long*/ iOffset, ITravelLogEntry[] ptle){
	ptle[0] = null;
	int /*long*/[] ptle0 = new int /*long*/[1];
	// A wrapper is created only for a non-zero pointer, so ptle[0] can stay null even on S_OK.
	int rc = COM.VtblCall(9, getAddress(), iOffset, ptle0);
	if (rc != COM.S_OK) return rc;
	if (ptle0[0] != 0) ptle[0] = new ITravelLogEntry(ptle0[0]);
	return rc;
}
}
