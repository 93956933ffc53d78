package org.eclipse.swt.browser.mozilla.dom;

import java.util.Arrays;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.w3c.dom.DOMException;
import org.w3c.dom.events.EventListener;

/**
 * Base of the Java DOM wrappers: holds the wrapper of the native interface and checks that calls
 * come from the thread that owns the browser's native objects.
 */
public abstract class JDOMBase {

	protected nsISupportsWrapper wrapper;

	public JDOMBase(nsISupportsWrapper wrapper) {
		this.wrapper = wrapper;
	}

	/**
	 * Throws an SWTException (ERROR_THREAD_INVALID_ACCESS) unless called on the thread that created
	 * the wrapper's WeakReferenceManager.
	 */
	protected void checkThreadAccess() {
		wrapper.getWeakReferenceManager().checkThreadAccess();
	}

	/** The key under which a wrapper keeps a listener added for one event type and phase. */
	protected static Object listenerKey(String type, EventListener listener, boolean useCapture) {
		return Arrays.asList(new Object[] { type, listener, Boolean.valueOf(useCapture) });
	}

	/** The DOM Level 3 members that the native interfaces don't offer. */
	protected static DOMException notSupported() {
		return new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not supported");
	}
}
