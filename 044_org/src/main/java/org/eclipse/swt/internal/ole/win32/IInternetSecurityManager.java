/*
 * Wraps a native COM interface pointer and exposes its vtable slots 3 to 10 as Java methods. Each
 * method passes the stored address and its arguments unchanged to COMex.VtblCall and returns the
 * resulting HRESULT. Out-parameters are single-element arrays that the native call fills in. Slots
 * 0 to 2 belong to IUnknown, which this class extends.
 */
package org.eclipse.swt.internal.ole.win32;

public class IInternetSecurityManager extends IUnknown {

	public IInternetSecurityManager(int /*long*/ address) {
		super(address);
	}

	/**
	 * Slot 3 is the first slot after the three IUnknown methods, so the numbering here continues
	 * from that base.
	 */
	public int SetSecuritySite(int /*long*/ pSite) {
		return COMex.VtblCall(3, getAddress(), pSite);
	}

	public int GetSecuritySite(int /*long*/[] ppSite) {
		return COMex.VtblCall(4, getAddress(), ppSite);
	}

	/**
	 * The zone found for the URL is written into pdwZone[0] only when the native call fills it;
	 * read it only after checking the returned HRESULT.
	 */
	public int MapUrlToZone(int /*long*/ pwszUrl, int /*long*/[] pdwZone, int /*long*/ dwFlags) {
		return COMex.VtblCall(5, getAddress(), pwszUrl, pdwZone, dwFlags);
	}

	public int GetSecurityId(int /*long*/ pwszUrl, int /*long*/[] pbSecurityId, int /*long*/ pcbSecurityId, int /*long*/ dwReserved) {
		return COMex.VtblCall(6, getAddress(), pwszUrl, pbSecurityId, pcbSecurityId, dwReserved);
	}

	/**
	 * The policy result lands in pPolicy, and cbPolicy is passed through unchanged as its size.
	 */
	public int ProcessUrlAction(int /*long*/ pwszUrl, int /*long*/ dwAction, int /*long*/[] pPolicy, int /*long*/ cbPolicy, int /*long*/ pContext, int /*long*/ cbContext, int /*long*/ dwFlags, int /*long*/ dwReserved) {
		return COMex.VtblCall(7, getAddress(), pwszUrl, dwAction, pPolicy, cbPolicy, pContext, cbContext, dwFlags, dwReserved);
	}

	public int QueryCustomPolicy(int /*long*/ pwszUrl, int /*long*/ guidKey, int /*long*/[] ppPolicy, int /*long*/[] pcbPolicy, int /*long*/ pContext, int /*long*/ cbContext, int /*long*/ dwReserved) {
		return COMex.VtblCall(8, getAddress(), pwszUrl, guidKey, ppPolicy, pcbPolicy, pContext, cbContext, dwReserved);
	}

	public int SetZoneMappings(int /*long*/ dwZone, int /*long*/ lpszPattern, int /*long*/ dwFlags) {
		return COMex.VtblCall(9, getAddress(), dwZone, lpszPattern, dwFlags);
	}

	public int GetZoneMappings(int /*long*/ dwZone, int /*long*/[] ppenumString, int /*long*/ dwFlags) {
		return COMex.VtblCall(10, getAddress(), dwZone, ppenumString, dwFlags);
	}
}
