package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMMimeTypeArray;
import org.eclipse.swt.internal.mozilla.nsIDOMNavigator_1_8;
import org.eclipse.swt.internal.mozilla.nsIDOMPluginArray;

/**
 * <code>JNavigator</code> is the Java Mirror class for the
 * <code>nsIDOMNavigator</code> interface.
 * 
 */
public final class JNavigator extends JDOMBase {
	/**
	 * Constructor
	 * 
	 * @param wrapper the <code>nsISupports</code> wrapper to this object.
	 */
	public JNavigator(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns the <code>nsIDOMNavigator</code> mirrored by this class.
	 * 
	 * @return the <code>nsIDOMNavigator</code> mirrored by this class.
	 */
	private nsIDOMNavigator_1_8 getNavigator() {
		// The cast targets the 1.8 variant of the navigator interface, so the wrapper must hold an
		// nsIDOMNavigator_1_8 or this throws ClassCastException.
		return (nsIDOMNavigator_1_8) wrapper.getnsISupports();
	}

	/**
	 * Returns the <code>appCodeName</code> of the navigator.
	 * 
	 * @return the <code>appCodeName</code> of the navigator.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getAppCodeName() {
		checkThreadAccess();
		// An empty DOMString receives the attribute value; it owns native memory that must be
		// freed on every path out of this method.
		DOMString text = new DOMString();
		int rc = getNavigator().GetAppCodeName(text.getAddress());
		// On failure the buffer is freed before throwing; skipping this would leak it.
		if (rc != XPCOM.NS_OK) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		// Copy the text into a Java string first; reading it after freeMemory would touch released
		// memory.
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns the <code>appName</code> of the navigator.
	 * 
	 * @return the <code>appName</code> of the navigator.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getAppName() {
		checkThreadAccess();
		DOMString text = new DOMString();
		// Same ownership rule as getAppCodeName: the DOMString is freed on the error path and
		// again only after its value is copied.
		int rc = getNavigator().GetAppName(text.getAddress());
		if (rc != XPCOM.NS_OK) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns the <code>appVersion</code> of the navigator.
	 * 
	 * @return the <code>appVersion</code> of the navigator.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getAppVersion() {
		checkThreadAccess();
		DOMString text = new DOMString();
		// The native buffer is freed before the exception is thrown and after the value is copied,
		// never in between.
		int rc = getNavigator().GetAppVersion(text.getAddress());
		if (rc != XPCOM.NS_OK) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns the <code>language</code> of the navigator.
	 * 
	 * @return the <code>language</code> of the navigator.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getLanguage() {
		checkThreadAccess();
		DOMString text = new DOMString();
		// A failed call leaves nothing to return; only the buffer is cleaned up before the
		// JDOMException carries the result code.
		int rc = getNavigator().GetLanguage(text.getAddress());
		if (rc != XPCOM.NS_OK) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns the <code>nsIDOMMimeTypeArray</code> of the navigator.
	 * 
	 * @return the <code>nsIDOMMimeTypeArray</code> of the navigator.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public JMimeTypeArray getMimeTypes() {
		checkThreadAccess();
		int[] retVal = new int[1];
		// retVal receives a raw interface pointer; zero means no MIME type array and maps to null,
		// not to an empty mirror.
		int rc = getNavigator().GetMimeTypes(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMMimeTypeArray array = new nsIDOMMimeTypeArray(retVal[0]);
		// The child wrapper is built from this navigator's wrapper before the local reference is
		// dropped.
		JMimeTypeArray arr = new JMimeTypeArray(new nsISupportsWrapper(wrapper, array));
		// Releasing after wrapping keeps the array alive while the mirror is constructed;
		// releasing first could free it.
		array.Release();
		return arr;
	}

	/**
	 * Returns the <code>platform</code> of the navigator.
	 * 
	 * @return the <code>platform</code> of the navigator.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getPlatform() {
		checkThreadAccess();
		DOMString text = new DOMString();
		// Same free-on-both-paths pattern as the other string getters; toString must run before
		// freeMemory.
		int rc = getNavigator().GetPlatform(text.getAddress());
		if (rc != XPCOM.NS_OK) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns the <code>oscpu</code> of the navigator.
	 * 
	 * @return the <code>oscpu</code> of the navigator.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getOscpu() {
		checkThreadAccess();
		DOMString text = new DOMString();
		// getCpuClass also ends up here, so a change to this call changes both results.
		int rc = getNavigator().GetOscpu(text.getAddress());
		if (rc != XPCOM.NS_OK) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns the <code>cpuClass</code> of the navigator.
	 * 
	 * @return the <code>cpuClass</code> of the navigator.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getCpuClass() {
		checkThreadAccess();
		// No separate cpuClass attribute is read; the value is always the one getOscpu returns,
		// and getOscpu repeats the thread check.
		return getOscpu();
	}

	/**
	 * Returns the <code>vendor</code> of the navigator.
	 * 
	 * @return the <code>vendor</code> of the navigator.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getVendor() {
		checkThreadAccess();
		DOMString text = new DOMString();
		// The DOMString is released on failure before throwing and on success after the copy.
		int rc = getNavigator().GetVendor(text.getAddress());
		if (rc != XPCOM.NS_OK) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns the <code>vendorSub</code> of the navigator.
	 * 
	 * @return the <code>vendorSub</code> of the navigator.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getVendorSub() {
		checkThreadAccess();
		DOMString text = new DOMString();
		// Same ownership rule: free the buffer on both paths, copying the text before it is freed.
		int rc = getNavigator().GetVendorSub(text.getAddress());
		if (rc != XPCOM.NS_OK) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns the <code>product</code> of the navigator.
	 * 
	 * @return the <code>product</code> of the navigator.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getProduct() {
		checkThreadAccess();
		DOMString text = new DOMString();
		// On a non-OK result the buffer is freed and the code is passed on in the JDOMException.
		int rc = getNavigator().GetProduct(text.getAddress());
		if (rc != XPCOM.NS_OK) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns the <code>productSub</code> of the navigator.
	 * 
	 * @return the <code>productSub</code> of the navigator.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getProductSub() {
		checkThreadAccess();
		DOMString text = new DOMString();
		// The value is copied into a Java string before the native buffer is released.
		int rc = getNavigator().GetProductSub(text.getAddress());
		if (rc != XPCOM.NS_OK) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns the <code>nsIDOMPluginArray</code> of the navigator.
	 * 
	 * @return the <code>nsIDOMPluginArray</code> of the navigator.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public JPluginArray getPlugins() {
		checkThreadAccess();
		int[] retVal = new int[1];
		// A zero pointer from GetPlugins maps to null rather than to an empty plugin array.
		int rc = getNavigator().GetPlugins(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMPluginArray array = new nsIDOMPluginArray(retVal[0]);
		// Wrap first, using this navigator's wrapper, so the reference is still held while the
		// mirror is created.
		JPluginArray arr = new JPluginArray(new nsISupportsWrapper(wrapper, array));
		// Drop the local reference only after the mirror exists.
		array.Release();
		return arr;
	}

	/**
	 * Returns the <code>securityPolicy</code> of the navigator.
	 * 
	 * @return the <code>securityPolicy</code> of the navigator.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getSecurityPolicy() {
		checkThreadAccess();
		DOMString text = new DOMString();
		// Same string-getter pattern: buffer freed before throwing and after the value is copied.
		int rc = getNavigator().GetSecurityPolicy(text.getAddress());
		if (rc != XPCOM.NS_OK) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns the <code>userAgent</code> of the navigator.
	 * 
	 * @return the <code>userAgent</code> of the navigator.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getUserAgent() {
		checkThreadAccess();
		DOMString text = new DOMString();
		// The buffer must outlive the native call and the toString copy, and no longer.
		int rc = getNavigator().GetUserAgent(text.getAddress());
		if (rc != XPCOM.NS_OK) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns whether cookies are enabled in the navigator.
	 * 
	 * @return <code>true</code> if cookies are enabled, <code>false</code>
	 *         otherwise.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public boolean getCookieEnabled() {
		checkThreadAccess();
		// Boolean out-parameter; its content only counts when rc is NS_OK, which is why it is read
		// after the check.
		boolean[] retVal = new boolean[1];
		int rc = getNavigator().GetCookieEnabled(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * Returns whether cookies are enabled in the navigator.
	 * 
	 * @return <code>true</code> if cookies are enabled, <code>false</code>
	 *         otherwise.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public boolean isCookieEnabled() {
		checkThreadAccess();
		// Alias of getCookieEnabled; both names always give the same value.
		return getCookieEnabled();
	}

	/**
	 * This method checks if the browser is Java enabled.
	 * 
	 * @return <code>true</code> if the browser is Java enabled,
	 *         <code>false</code> if it is not.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public boolean javaEnabled() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		// The flag is read only once the call has reported NS_OK.
		int rc = getNavigator().JavaEnabled(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * This method checks if the browser is Java enabled.
	 * 
	 * @return <code>true</code> if the browser is Java enabled,
	 *         <code>false</code> if it is not.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public boolean isJavaEnabled() {
		checkThreadAccess();
		// Alias of javaEnabled; both names always give the same value.
		return javaEnabled();
	}

	/**
	 * This method checks if the browser is taint enabled.
	 * 
	 * @return <code>true</code> if the browser is taint enabled,
	 *         <code>false</code> if it is not.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public boolean taintEnabled() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		// Any non-OK result throws; the out-parameter is not consulted in that case.
		int rc = getNavigator().TaintEnabled(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * This method checks if the browser is taint enabled.
	 * 
	 * @return <code>true</code> if the browser is taint enabled,
	 *         <code>false</code> if it is not.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public boolean isTaintEnabled() {
		checkThreadAccess();
		// Alias of taintEnabled; both names always give the same value.
		return taintEnabled();
	}
}
