package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMMimeType;
import org.eclipse.swt.internal.mozilla.nsIDOMMimeTypeArray;

/**
 * <code>JMimeTypeArray</code> is the Java Mirror class for the
 * <code>nsIDOMMimeTypeArray</code> interface.
 * 
 */
public final class JMimeTypeArray extends JDOMBase {
	/**
	 * Constructor
	 * 
	 * @param wrapper the <code>nsISupports</code> wrapper to this object.
	 */
	public JMimeTypeArray(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns the <code>nsIDOMMimeTypeArray</code> mirrored by this class.
	 * 
	 * @return the <code>nsIDOMMimeTypeArray</code> mirrored by this class.
	 */
	private nsIDOMMimeTypeArray getMimeTypeArray() {
		// The wrapper must hold an nsIDOMMimeTypeArray; any other interface fails here with a
		// ClassCastException.
		return (nsIDOMMimeTypeArray) wrapper.getnsISupports();
	}

	/**
	 * Returns the <code>length</code> of the MIME type array.
	 * 
	 * @return the <code>length</code> of the MIME type array.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public int getLength() {
		checkThreadAccess();
		// One-slot out-parameter that the native call fills in; it is read only after the result
		// code is checked.
		int[] retVal = new int[1];
		int rc = getMimeTypeArray().GetLength(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * Returns the <code>nsIDOMMimeType</code> at <code>index</code>.
	 * <code>index</code> has to be less than <code>length</code>.
	 * 
	 * <p>
	 * If the index is greater or equal to the length of the list the return value
	 * is null.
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
		// The index is not range-checked in Java; the native array decides, and a zero pointer
		// comes back as null below.
		int rc = getMimeTypeArray().Item(index, retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMMimeType p = new nsIDOMMimeType(retVal[0]);
		JMimeType ret = new JMimeType(new nsISupportsWrapper(wrapper, p));
		// Release the reference handed back by Item only after the mirror has been built, so the
		// object stays alive while it is wrapped.
		p.Release();
		return ret;
	}

	/**
	 * Returns the <code>nsIDOMMimeType</code> with the given <i>name </i> from
	 * the <code>nsIDOMMimeTypeArray</code>.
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
		int rc = getMimeTypeArray().NamedItem(domName.getAddress(), retVal);
		// The native string is freed before the result code is checked, so it is released on both
		// the success and the failure path.
		domName.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMMimeType p = new nsIDOMMimeType(retVal[0]);
		JMimeType ret = new JMimeType(new nsISupportsWrapper(wrapper, p));
		p.Release();
		return ret;
	}
}
