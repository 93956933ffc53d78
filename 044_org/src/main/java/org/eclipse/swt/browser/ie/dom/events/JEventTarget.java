package org.eclipse.swt.browser.ie.dom.events;

import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventTarget;

/**
 * Adds a dispatchEvent overload that takes no event argument.
 */
public interface JEventTarget extends EventTarget {
	/**
	 * Dispatches an event into the implementation's event model.
	 *
	 * @exception EventException
	 */
	abstract public void dispatchEvent()
		throws EventException;

}
