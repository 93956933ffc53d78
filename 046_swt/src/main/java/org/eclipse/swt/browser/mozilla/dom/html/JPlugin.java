package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMMimeType;
import org.eclipse.swt.internal.mozilla.nsIDOMPlugin;

/**
 * <code>JPlugin</code> is the Java Mirror class for the
 * <code>nsIDOMPlugin</code> interface.
 * 
 */
public final class JPlugin extends JDOMBase {
	/**
	 * Constructor
	 * 
	 * @param wrapper the <code>nsISupports</code> wrapper to this object.
	 */
	public JPlugin(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns the <code>nsIDOMPlugin</code> mirrored by this class.
	 * 
	 * @return the <code>nsIDOMPlugin</code> mirrored by this class.
	 */
	private nsIDOMPlugin getPlugin() {
		// The wrapper must hold an nsIDOMPlugin; any other interface fails here with a
		// ClassCastException.
		return (nsIDOMPlugin) wrapper.getnsISupports();
	}

	/**
	 * Returns the <code>description</code> of the plugin.
	 * 
	 * @return the <code>description</code> of the plugin.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getDescription() {
		checkThreadAccess();
		// The DOMString owns native memory; it is freed before throwing and after the value is
		// copied.
		DOMString text = new DOMString();
		int rc = getPlugin().GetDescription(text.getAddress());
		if (rc != XPCOM.NS_OK) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns the <code>filename</code> of the plugin.
	 * 
	 * @return the <code>filename</code> of the plugin.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getFilename() {
		checkThreadAccess();
		DOMString text = new DOMString();
		// Same ownership rule as getDescription: the buffer is freed on both paths.
		int rc = getPlugin().GetFilename(text.getAddress());
		if (rc != XPCOM.NS_OK) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns the <code>name</code> of the plugin.
	 * 
	 * @return the <code>name</code> of the plugin.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String getName() {
		checkThreadAccess();
		DOMString text = new DOMString();
		// toString must run before freeMemory, or the text would be read from released memory.
		int rc = getPlugin().GetName(text.getAddress());
		if (rc != XPCOM.NS_OK) {
			text.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = text.toString();
		text.freeMemory();
		return retVal;
	}

	/**
	 * Returns the <code>length</code> of the plugin.
	 * 
	 * @return the <code>length</code> of the plugin.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public int getLength() {
		checkThreadAccess();
		int[] retVal = new int[1];
		// This count is the bound that item expects its index to stay below.
		int rc = getPlugin().GetLength(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * Returns the <code>nsIDOMMimeType</code> at <code>index</code> of the plugin.
	 * <code>index</code> has to be less than <code>length</code>.
	 * 
	 * <p>If the index is greater or equal to the length of the list the return value is null.</p>
	 * 
	 * @param index the position in the array to get the MIME type from.
	 * @return the <code>nsIDOMMimeType</code> at <code>index</code>.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public JMimeType item(int index) {
		checkThreadAccess();
		int[] retVal = new int[1];
		// The index is not range-checked in Java; a zero pointer from the native call becomes null
		// below.
		int rc = getPlugin().Item(index, retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMMimeType p = new nsIDOMMimeType(retVal[0]);
		JMimeType ret = new JMimeType(new nsISupportsWrapper(wrapper, p));
		// Release only after the mirror has been built, so the MIME type stays alive while it is
		// wrapped.
		p.Release();
		return ret;
	}

	/**
	 * Returns the <code>nsIDOMMimeType</code> with the given <i>name </i> from
	 * the plugin.
	 * 
	 * @param name the name of the MIME type to retrieve.
	 * @return the <code>nsIDOMMimeType</code> with the requested
	 *         <code>name</code>.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public JMimeType namedItem(String name) {
		checkThreadAccess();
		DOMString domName = new DOMString(name);
		int[] retVal = new int[1];
		int rc = getPlugin().NamedItem(domName.getAddress(), retVal);
		// Freed before the rc check, so the name buffer is released on both paths.
		domName.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMMimeType p = new nsIDOMMimeType(retVal[0]);
		JMimeType ret = new JMimeType(new nsISupportsWrapper(wrapper, p));
		// Drop the local reference after wrapping; releasing earlier could free the object being
		// wrapped.
		p.Release();
		return ret;
	}
}
