/*
 * Exposes EventException's constructor so code here can throw DOM event errors with a code and
 * message.
 */
package org.eclipse.swt.browser.ie.dom.events;

import org.w3c.dom.events.EventException;

public final class JEventException extends EventException {

	public JEventException(short c, String m) {
		super(c, m);
	}
}
