package org.eclipse.swt.browser;

import org.eclipse.swt.internal.ole.win32.COMObject;

/** 
 * COM object that forwards the IUnknown and command target calls
 * (QueryStatus, Exec) to the owning site.
 */
final class SiteCommandTarget extends COMObject {
	
	final WebControlSite site;

	SiteCommandTarget(WebControlSite site, int[] ids) {
		super(ids);
		this.site = site;
	}
	/**
	 * Slots follow the interface order: 0 to 2 are IUnknown, 3 is QueryStatus and 4 is Exec; args
	 * holds the call's arguments in order.
	 */
	public int method0(int[] args) {
		return site.QueryInterface(args[0], args[1]);
	}
	public int method1(int[] args) {
		return site.AddRef();
	}
	public int method2(int[] args) {
		return site.Release();
	}
	public int method3(int[] args) {
		return site.QueryStatus(args[0], args[1], args[2], args[3]);
	}
	public int method4(int[] args) {
		return site.Exec(args[0], args[1], args[2], args[3], args[4]);
	}
}
