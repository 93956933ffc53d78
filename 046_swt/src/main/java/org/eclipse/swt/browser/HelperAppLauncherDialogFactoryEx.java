/*
 * Each CreateInstance call makes a new HelperAppLauncherDialogEx, adds a reference for the caller
 * and writes its address into result. aOuter and iid are not examined.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.internal.mozilla.XPCOM;

class HelperAppLauncherDialogFactoryEx extends HelperAppLauncherDialogFactory {
	
	public int CreateInstance(int aOuter, int iid, int result) {
		HelperAppLauncherDialogEx helperAppLauncherDialog = new HelperAppLauncherDialogEx();
		helperAppLauncherDialog.AddRef();
		XPCOM.memmove(result, new int[] {helperAppLauncherDialog.getAddress()}, OS.PTR_SIZEOF);
		return XPCOM.NS_OK;
	}
	
}
