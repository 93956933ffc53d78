package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMJSPluginArray;
import org.eclipse.swt.internal.mozilla.nsIDOMPlugin;
import org.eclipse.swt.internal.mozilla.nsIDOMPluginArray;
import org.eclipse.swt.internal.mozilla.nsISupports;

/**
 * <code>JPluginArray</code> is the Java Mirror class for the
 * <code>nsIDOMPluginArray</code> interface.
 * 
 */
public final class JPluginArray extends JDOMBase {
	/**
	 * Constructor
	 * 
	 * @param wrapper the <code>nsISupports</code> wrapper to this object.
	 */
	public JPluginArray(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns the <code>nsIDOMPluginArray</code> mirrored by this class.
	 * 
	 * @return the <code>nsIDOMPluginArray</code> mirrored by this class.
	 */
	private nsIDOMPluginArray getPluginArray() {
		// The wrapper must hold an nsIDOMPluginArray; any other interface fails here with a
		// ClassCastException.
		return (nsIDOMPluginArray) wrapper.getnsISupports();
	}

	/**
	 * Returns the <code>length</code> of the Plugin array.
	 * 
	 * @return the <code>length</code> of the Plugin array.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public int getLength() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getPluginArray().GetLength(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * Returns the <code>nsIDOMPlugin</code> at <code>index</code>.
	 * <code>index</code> has to be less than <code>length</code>.
	 * 
	 * <p>If the index is greater or equal to the length of the list the return value is null.</p>
	 * 
	 * @param index
	 *            the position in the array to get the Plugin from.
	 * @return the <code>nsIDOMPlugin</code> at <code>index</code>.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public JPlugin item(int index) {
		checkThreadAccess();
		int[] retVal = new int[1];
		// The index is not range-checked in Java; a zero pointer from the native call becomes null
		// below.
		int rc = getPluginArray().Item(index, retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMPlugin p = new nsIDOMPlugin(retVal[0]);
		JPlugin ret = new JPlugin(new nsISupportsWrapper(wrapper, p));
		// Release after the mirror is built, so the plugin stays alive while it is wrapped.
		p.Release();
		return ret;
	}

	/**
	 * Returns the <code>nsIDOMPlugin</code> with the given <i>name </i> from
	 * the <code>nsIDOMPluginArray</code>.
	 * 
	 * @param name the name of the Plugin to retrieve.
	 * @return the <code>nsIDOMPlugin</code> with the requested <code>name</code>.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public JPlugin namedItem(String name) {
		checkThreadAccess();
		DOMString domName = new DOMString(name);
		int[] retVal = new int[1];
		int rc = getPluginArray().NamedItem(domName.getAddress(), retVal);
		// Freed before the rc check, so the name buffer is released whether or not the lookup
		// failed.
		domName.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMPlugin p = new nsIDOMPlugin(retVal[0]);
		JPlugin ret = new JPlugin(new nsISupportsWrapper(wrapper, p));
		p.Release();
		return ret;
	}

	/**
	 * Returns the <code>nsIDOMJSPluginArray</code> interface of this plugin array.
	 * 
	 * @return the <code>nsIDOMJSPluginArray</code> of this plugin array.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 */
	private nsIDOMJSPluginArray getDOMJSPluginArray() {
		// With no underlying plugin array there is nothing to query, so null is returned.
		if (getPluginArray() == null) return null;
		int[] retVal = new int[1];
		// QueryInterface hands back a new reference in retVal; the caller of this method owns it
		// and must Release it.
		int rc = getPluginArray().QueryInterface(nsIDOMJSPluginArray.NS_IDOMJSPLUGINARRAY_IID, retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		// The nsISupports is only used to carry the raw pointer into the typed
		// nsIDOMJSPluginArray.
		nsISupports support = new nsISupports(retVal[0]);
		return new nsIDOMJSPluginArray(support.getAddress());
	}

	/**
	 * Refreshes plugins for existing documents.
	 * 
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public void refresh() {
		checkThreadAccess();
		// Refresh is reached through nsIDOMJSPluginArray, obtained by QueryInterface on the
		// wrapped array.
		nsIDOMJSPluginArray jsplugin = getDOMJSPluginArray();
		int rc = jsplugin.Refresh();
		// The reference from QueryInterface is released before rc is checked, so it is dropped
		// whether or not Refresh failed.
		jsplugin.Release();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
