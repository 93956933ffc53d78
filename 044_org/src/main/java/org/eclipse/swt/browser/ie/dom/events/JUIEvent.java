/*
 * Adds the DOM UIEvent interface on top of JEvent and serves as the base of JMouseEvent; both
 * constructors only forward the wrapper to JEvent, and the protected one also forwards an explicit
 * event target.
 */
package org.eclipse.swt.browser.ie.dom.events;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.UIEvent;
import org.w3c.dom.views.AbstractView;

public class JUIEvent extends JEvent implements UIEvent {

	JUIEvent(final IUnknownWrapper wrapper) {
		super(wrapper);
	}

	protected JUIEvent(final IUnknownWrapper wrapper, final EventTarget target) {
		super(wrapper, target);
	}

	public int getDetail() {
		throw new JDOMException((short) 9, "not implemented"); //$NON-NLS-1$
	}

	public AbstractView getView() {
		throw new JDOMException((short) 9, "not implemented"); //$NON-NLS-1$
	}

	public void initUIEvent(final String typeArg,
							final boolean canBubbleArg,
							final boolean cancelableArg,
							final AbstractView viewArg,
							final int detailArg) {
		throw new JDOMException((short) 9, "not implemented"); //$NON-NLS-1$
	}

}
