package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMPkcs11;

/**
 * <code>JPkcs11</code> is the Java Mirror class for the
 * <code>nsIDOMPkcs11</code> interface (this interface extends
 * <code>nsISupports</code> interface).
 * 
 */
public final class JPkcs11 extends JDOMBase {
	/**
	 * Constructor
	 * 
	 * @param wrapper the <code>nsISupports</code> wrapper to this object.
	 */
	public JPkcs11(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns the <code>nsIDOMPkcs11</code> mirrored by this class.
	 * 
	 * @return the <code>nsIDOMPkcs11</code> mirrored by this class.
	 */
	private nsIDOMPkcs11 getPkcs11() {
		// The wrapper must hold an nsIDOMPkcs11; any other interface fails here with a
		// ClassCastException.
		return (nsIDOMPkcs11) wrapper.getnsISupports();
	}

	/**
	 * Deletes PKCS#11 modules.
	 * 
	 * @param moduleName the name of the module to be deleted.
	 * @return the result code reported by the module operation.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public int deletemodule(String moduleName) {
		checkThreadAccess();
		DOMString domName = new DOMString(moduleName);
		int[] retVal = new int[1];
		// retVal receives the module operation's own result, separate from rc, which only says
		// whether the call itself succeeded.
		int rc = getPkcs11().Deletemodule(domName.getAddress(), retVal);
		// Freed before the rc check so the string is released even when the call fails.
		domName.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * Adds new PKCS#11 modules.
	 * 
	 * @param moduleName the name of the new module.
	 * @param libraryFullPath the full path of the new module.
	 * @param cryptoMechanismFlags crypto mechanism flags for the new module.
	 * @param cipherFlags cipher flags for the new module.
	 * @return the result code reported by the module operation.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public int addmodule(String moduleName, String libraryFullPath, int cryptoMechanismFlags, int cipherFlags) {
		checkThreadAccess();
		DOMString domName = new DOMString(moduleName);
		DOMString domPath = new DOMString(libraryFullPath);
		int[] retVal = new int[1];
		// Both strings stay allocated until the native call has returned.
		int rc = getPkcs11().Addmodule(domName.getAddress(), domPath.getAddress(),
				cryptoMechanismFlags, cipherFlags, retVal);
		// Free both buffers before checking rc so neither leaks when the exception is thrown.
		domName.freeMemory();
		domPath.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}
}
