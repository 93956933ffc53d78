/*
 * Adapts a native UI event to the W3C UIEvent interface. Each method checks thread access, makes
 * one call on the nsIDOMUIEvent view of the inherited event, and throws JDOMException for any
 * result code other than NS_OK. The class is not final and its accessor is protected, so
 * subclasses can reach the same native object.
 */
package org.eclipse.swt.browser.mozilla.dom.events;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.views.JAbstractView;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMAbstractView;
import org.eclipse.swt.internal.mozilla.nsIDOMUIEvent;
import org.eclipse.swt.internal.mozilla.nsIDOMUIEventEx;
import org.w3c.dom.events.UIEvent;
import org.w3c.dom.views.AbstractView;

public class JUIEvent extends JEvent implements UIEvent {

	JUIEvent(final nsISupportsWrapper pWrapper) {
		super(pWrapper);
	}

	protected nsIDOMUIEvent getUIEvent() {
		// Casting through Object lets the compiler accept the cast whatever getDOMEvent is
		// declared to return; a wrong runtime type still fails with ClassCastException.
		return (nsIDOMUIEvent)(Object)getDOMEvent();
	}
	
	@Override
	public AbstractView getView() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getUIEvent().GetView(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) {
			return null;
		} else {
			nsIDOMAbstractView v = new nsIDOMAbstractView(retVal[0]);
			// The view wrapper is built from this event's wrapper and the raw view; the local
			// reference, which the getter hands out AddRef'ed, is released afterwards.
			JAbstractView res = new JAbstractView(new nsISupportsWrapper(wrapper, v));
			v.Release();
			return res;
		}
	}

	@Override
	public int getDetail() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getUIEvent().GetDetail(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	@Override
	public void initUIEvent(final String typeArg, final boolean canBubbleArg, final boolean cancelableArg, final AbstractView viewArg, final int detailArg) {
		checkThreadAccess();
		nsIDOMAbstractView v = null;
		JAbstractView abview = null;
		if (viewArg != null) {
			// Only a JAbstractView is accepted here; a null view is sent to native code as address
			// 0.
			abview = (JAbstractView)viewArg;
			v = abview.getAbstractView();
		}
		DOMString domString = new DOMString(typeArg);
		// InitUIEvent is called through the extended interface on the same object address
		nsIDOMUIEventEx uiEventEx = new nsIDOMUIEventEx(getUIEvent().getAddress());
		int rc = uiEventEx.InitUIEvent(domString.getAddress(), canBubbleArg, cancelableArg, v != null ? v.getAddress() : 0, detailArg);
		// The type buffer is freed before the result check, so a failing call does not leak it.
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
