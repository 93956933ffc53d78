/*
 * Mouse event wrapper that exposes coordinates, modifier keys, button and related target through
 * the W3C MouseEvent interface. The getters follow the pattern used by the other event wrappers:
 * thread check, native call into a one-slot array, and JDOMException on a nonzero code. The
 * related target is resolved like JEvent's targets, document first and then element.
 * initMouseEvent turns Java view and target wrappers into native pointers, passing 0 for null, and
 * releases its temporary reference after the native call.
 */
package org.eclipse.swt.browser.mozilla.dom.events;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JNode;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLElement;
import org.eclipse.swt.browser.mozilla.dom.views.JAbstractView;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMAbstractView;
import org.eclipse.swt.internal.mozilla.nsIDOMElement;
import org.eclipse.swt.internal.mozilla.nsIDOMEventTarget;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMMouseEventEx;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.MouseEvent;
import org.w3c.dom.views.AbstractView;

public final class JMouseEvent extends JUIEvent implements MouseEvent {

	JMouseEvent(nsISupportsWrapper event) {
		super(event);
	}

	/**
	 * Casts to the extended mouse interface, matching the IID that CreateEvent queried before
	 * building this wrapper.
	 */
	private nsIDOMMouseEventEx getMouseEvent() {
		return (nsIDOMMouseEventEx)getUIEvent();
	}

	/**
	 * Screen coordinates are measured from the screen; the client getters below measure from the
	 * document viewport.
	 */
	public int getScreenX() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getMouseEvent().GetScreenX(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	public int getScreenY() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getMouseEvent().GetScreenY(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	public int getClientX() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getMouseEvent().GetClientX(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	public int getClientY() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getMouseEvent().GetClientY(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	public boolean getCtrlKey() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getMouseEvent().GetCtrlKey(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	public boolean getShiftKey() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getMouseEvent().GetShiftKey(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	public boolean getAltKey() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getMouseEvent().GetAltKey(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	public boolean getMetaKey() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getMouseEvent().GetMetaKey(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * The button number is returned as reported by the native event.
	 */
	public short getButton() {
		checkThreadAccess();
		short[] retVal = new short[1];
		int rc = getMouseEvent().GetButton(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * The related target is the secondary node of the event, for example the node the pointer left
	 * on a mouseover. A zero pointer yields null.
	 */
	public EventTarget getRelatedTarget() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getMouseEvent().GetRelatedTarget(retVal);
		if (rc != 0) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMEventTarget target = new nsIDOMEventTarget(retVal[0]);
		// A successful query holds its own reference, so the generic target reference is released
		// and a document wrapper is returned.
		rc = target.QueryInterface(nsIDOMHTMLDocument.NS_IDOMHTMLDOCUMENT_IID, retVal);
		if (rc == 0) {
			target.Release();
			if (retVal[0] == 0) return null;
			nsIDOMHTMLDocument htmldoc = new nsIDOMHTMLDocument(retVal[0]);
			JHTMLDocument doc = new JHTMLDocument(new nsISupportsWrapper(wrapper, htmldoc));
			htmldoc.Release();
			return doc;
		}
		// Falls back to the element interface. A target that is neither a document nor an element
		// raises JDOMException after the target reference has been released.
		rc = target.QueryInterface(nsIDOMElement.NS_IDOMELEMENT_IID, retVal);
		target.Release();
		if (rc != 0) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMElement n = new nsIDOMElement(retVal[0]);
		JHTMLElement elem = (JHTMLElement)JHTMLElement.CreateHTMLElement(wrapper, n);
		n.Release();
		return elem;
	}

	public void initMouseEvent(String typeArg, boolean canBubbleArg, boolean cancelableArg,
			AbstractView viewArg, int detailArg, int screenXArg, int screenYArg, int clientXArg,
			int clientYArg, boolean ctrlKeyArg, boolean altKeyArg, boolean shiftKeyArg,
			boolean metaKeyArg, short buttonArg, EventTarget relatedTargetArg) {
		checkThreadAccess();

		// Both stay null when no view is given, which sends address zero to the native call.
		nsIDOMAbstractView v = null;
		JAbstractView abview = null;
		if (viewArg != null) {
			abview = (JAbstractView)viewArg;
			v = abview.getAbstractView();
		}

		// The related target is a DOM node wrapper; the native call takes its event target interface.
		nsIDOMEventTarget t = null;
		// The related target must be a JNode, because its DOM node is queried for the event target
		// interface. A failed query throws before any native string is allocated.
		if (relatedTargetArg != null) {
			int[] retVal = new int[1];
			int rc = ((JNode)relatedTargetArg).getDOMNode().QueryInterface(nsIDOMEventTarget.NS_IDOMEVENTTARGET_IID, retVal);
			if (rc != 0) throw new JDOMException(rc);
			t = new nsIDOMEventTarget(retVal[0]);
		}

		DOMString domString = new DOMString(typeArg);
		int rc = getMouseEvent().InitMouseEvent(domString.getAddress(), canBubbleArg, cancelableArg,
				v != null ? v.getAddress() : 0, detailArg, screenXArg, screenYArg, clientXArg, clientYArg,
				ctrlKeyArg, altKeyArg, shiftKeyArg, metaKeyArg, buttonArg,
				t != null ? t.getAddress() : 0);
		// The string and the queried target reference are both released before the result code is
		// checked, so the error path leaks neither.
		domString.freeMemory();
		if (t != null) t.Release();
		if (rc != 0) throw new JDOMException(rc);
	}
}
