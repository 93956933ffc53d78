/*
 * Key event wrapper that adds character code, key code and modifier getters, plus an initializer,
 * on top of the UI event wrapper. Each getter checks thread access, calls the native key interface
 * through a one-slot array, and throws JDOMException on a nonzero result code.
 */
package org.eclipse.swt.browser.mozilla.dom.events;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.views.JAbstractView;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMKeyEvent;
import org.w3c.dom.views.AbstractView;

/**
 * JEvent.CreateEvent builds this only for keydown, keyup and keypress events whose native object
 * supports the key interface.
 */
public final class JKeyEvent extends JUIEvent {

	JKeyEvent(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * The cast holds because CreateEvent stores the queried key-event interface in the wrapper.
	 */
	private nsIDOMKeyEvent getKeyEvent() {
		return (nsIDOMKeyEvent)getUIEvent();
	}

	public int getCharCode() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getKeyEvent().GetCharCode(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	public int getKeyCode() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getKeyEvent().GetKeyCode(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	public boolean getAltKey() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getKeyEvent().GetAltKey(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	public boolean getCtrlKey() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getKeyEvent().GetCtrlKey(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	public boolean getShiftKey() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getKeyEvent().GetShiftKey(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	public boolean getMetaKey() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getKeyEvent().GetMetaKey(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * A null view is passed to native code as address zero. A non-null view must be a
	 * JAbstractView, or the cast fails before any native call is made.
	 */
	public void initKeyEvent(String typeArg, boolean canBubbleArg, boolean cancelableArg,
			AbstractView viewArg, boolean ctrlKeyArg, boolean altKeyArg, boolean shiftKeyArg,
			boolean metaKeyArg, int keyCodeArg, int charCodeArg) {
		checkThreadAccess();
		int v = viewArg != null ? ((JAbstractView)viewArg).getAbstractView().getAddress() : 0;
		DOMString domString = new DOMString(typeArg);
		int rc = getKeyEvent().InitKeyEvent(domString.getAddress(), canBubbleArg, cancelableArg, v,
				ctrlKeyArg, altKeyArg, shiftKeyArg, metaKeyArg, keyCodeArg, charCodeArg);
		// The type string is freed before the result is checked, so a failure does not leak native
		// memory.
		domString.freeMemory();
		if (rc != 0) throw new JDOMException(rc);
	}
}
