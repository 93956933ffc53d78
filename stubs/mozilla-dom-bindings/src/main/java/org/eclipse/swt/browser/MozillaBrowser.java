/*
 * Compile-only stand-in for the patched MozillaBrowser widget (SWT 3.2's Mozilla Browser) of the custom SWT build the Mozilla DOM browser was made with
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.SWTEventListener;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIWebBrowser;
import org.eclipse.swt.widgets.Composite;

public class MozillaBrowser extends Composite {

	static WindowCreator WindowCreator;

	nsIWebBrowser webBrowser;

	public MozillaBrowser(Composite parent, int style) {
		super(parent, style);
	}

	static void error(int code) {
		SWT.error(SWT.ERROR_FAILED_EXEC, null, " [" + code + "]");
	}

	void onDispose() {
	}

	public boolean setUrl(String url) {
		return false;
	}

	int OnStateChange(int aWebProgress, int aRequest, int aStateFlags, int aStatus) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	/** Takes a MozillaVisibilityWindowListener (a type of the browser built on this one). */
	public void addVisibilityWindowListener(SWTEventListener listener) {
		visibilityWindowListeners.add(listener);
	}

	/* The navigation and listener members the WebBrowser facade (054_browser) calls. Without the engine there is
	   no page: navigation answers false / null, and the listeners are kept but never called. */

	final java.util.List<SWTEventListener> openWindowListeners = new java.util.ArrayList<>();
	final java.util.List<SWTEventListener> closeWindowListeners = new java.util.ArrayList<>();
	final java.util.List<SWTEventListener> visibilityWindowListeners = new java.util.ArrayList<>();
	final java.util.List<SWTEventListener> listeners = new java.util.ArrayList<>();

	public String getUrl() {
		return null;
	}

	public boolean back() {
		return false;
	}

	public boolean forward() {
		return false;
	}

	public boolean isBackEnabled() {
		return false;
	}

	public boolean isForwardEnabled() {
		return false;
	}

	public void stop() {
	}

	public void refresh() {
	}

	public void addProgressListener(ProgressListener listener) {
		listeners.add(listener);
	}

	public void addLocationListener(LocationListener listener) {
		listeners.add(listener);
	}

	public void addStatusTextListener(StatusTextListener listener) {
		listeners.add(listener);
	}

	public void addTitleListener(TitleListener listener) {
		listeners.add(listener);
	}

	public void removeTitleListener(TitleListener listener) {
		listeners.remove(listener);
	}

	/** Takes a MozillaOpenWindowListener (059_browser). */
	public void addOpenWindowListener(SWTEventListener listener) {
		openWindowListeners.add(listener);
	}

	public void removeOpenWindowListener(SWTEventListener listener) {
		openWindowListeners.remove(listener);
	}

	/** Takes a MozillaCloseWindowListener (059_browser). */
	public void addCloseWindowListener(SWTEventListener listener) {
		closeWindowListeners.add(listener);
	}

	public void removeCloseWindowListener(SWTEventListener listener) {
		closeWindowListeners.remove(listener);
	}

	public void removeVisibilityWindowListener(SWTEventListener listener) {
		visibilityWindowListeners.remove(listener);
	}
}
