/*
 * Wraps a native Mozilla DOM event behind the W3C Event interface. Each accessor checks thread
 * access, calls the native getter with a one-slot array as the out-parameter, and turns any
 * nonzero result code into a JDOMException. Event targets are mapped back to Java wrappers: an
 * HTML document if the native target supports that interface, otherwise an HTML element. The
 * static factory looks at a raw native event and picks the most specific wrapper by querying
 * interfaces in a fixed order and checking the event type name.
 */
package org.eclipse.swt.browser.mozilla.dom.events;

import org.eclipse.swt.browser.WeakReferenceManager;
import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLElement;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMElement;
import org.eclipse.swt.internal.mozilla.nsIDOMEvent;
import org.eclipse.swt.internal.mozilla.nsIDOMEventTarget;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMKeyEvent;
import org.eclipse.swt.internal.mozilla.nsIDOMMouseEvent;
import org.eclipse.swt.internal.mozilla.nsIDOMMouseEventEx;
import org.eclipse.swt.internal.mozilla.nsIDOMMutationEvent;
import org.eclipse.swt.internal.mozilla.nsIDOMUIEvent;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventTarget;

public class JEvent extends JDOMBase implements Event {

	JEvent(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Subclasses narrow this cast further, so the wrapper must hold the interface that CreateEvent
	 * queried for the chosen wrapper class.
	 */
	public nsIDOMEvent getDOMEvent() {
		checkThreadAccess();
		return (nsIDOMEvent) wrapper.getnsISupports();
	}

	public String getType() {
		checkThreadAccess();
		// The DOMString owns native memory, so it is freed on the failure path before throwing and
		// on the success path after the text is copied out.
		DOMString domString = new DOMString();
		int rc = getDOMEvent().GetType(domString.getAddress());
		if (rc != 0) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public EventTarget getTarget() {
		checkThreadAccess();
		// Receives the native target pointer; the same slot is later reused as the output of each
		// QueryInterface call.
		int[] retVal = new int[1];
		int rc = getDOMEvent().GetTarget(retVal);
		if (rc != 0) throw new JDOMException(rc);
		// A zero pointer means the event has no target, so null is returned instead of wrapping
		// address zero.
		if (retVal[0] == 0) return null;
		nsIDOMEventTarget target = new nsIDOMEventTarget(retVal[0]);
		// A successful XPCOM QueryInterface adds its own reference, so the original target
		// reference can be released right away and only the document reference is kept.
		rc = target.QueryInterface(nsIDOMHTMLDocument.NS_IDOMHTMLDOCUMENT_IID, retVal);
		if (rc == 0) {
			target.Release();
			if (retVal[0] == 0) return null;
			nsIDOMHTMLDocument htmldoc = new nsIDOMHTMLDocument(retVal[0]);
			// The new wrapper gets this event's wrapper as its context; the local document
			// reference is released once the wrapper is built.
			JHTMLDocument doc = new JHTMLDocument(new nsISupportsWrapper(wrapper, htmldoc));
			htmldoc.Release();
			return doc;
		}
		// Not a document, so the target must be an element; if this query also fails, a
		// JDOMException is thrown. The target reference is released before that check, so it is
		// dropped on both paths.
		rc = target.QueryInterface(nsIDOMElement.NS_IDOMELEMENT_IID, retVal);
		target.Release();
		if (rc != 0) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMElement n = new nsIDOMElement(retVal[0]);
		JHTMLElement elem = (JHTMLElement)JHTMLElement.CreateHTMLElement(wrapper, n);
		n.Release();
		return elem;
	}

	/**
	 * Resolves the current target the same way getTarget resolves the target: document first, then
	 * element, null for a zero pointer.
	 */
	public EventTarget getCurrentTarget() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDOMEvent().GetCurrentTarget(retVal);
		if (rc != 0) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMEventTarget target = new nsIDOMEventTarget(retVal[0]);
		rc = target.QueryInterface(nsIDOMHTMLDocument.NS_IDOMHTMLDOCUMENT_IID, retVal);
		if (rc == 0) {
			target.Release();
			if (retVal[0] == 0) return null;
			nsIDOMHTMLDocument htmldoc = new nsIDOMHTMLDocument(retVal[0]);
			JHTMLDocument doc = new JHTMLDocument(new nsISupportsWrapper(wrapper, htmldoc));
			htmldoc.Release();
			return doc;
		}
		rc = target.QueryInterface(nsIDOMElement.NS_IDOMELEMENT_IID, retVal);
		target.Release();
		if (rc != 0) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMElement n = new nsIDOMElement(retVal[0]);
		JHTMLElement elem = (JHTMLElement)JHTMLElement.CreateHTMLElement(wrapper, n);
		n.Release();
		return elem;
	}

	public long getTimeStamp() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDOMEvent().GetTimeStamp(retVal);
		if (rc != 0) throw new JDOMException(rc);
		// The native side returns only 32 bits. The value is read as unsigned, so one past
		// Integer.MAX_VALUE stays positive.
		return retVal[0] & 0xFFFFFFFFL;
	}

	public short getEventPhase() {
		checkThreadAccess();
		short[] retVal = new short[1];
		int rc = getDOMEvent().GetEventPhase(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	public boolean getBubbles() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getDOMEvent().GetBubbles(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	public boolean getCancelable() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getDOMEvent().GetCancelable(retVal);
		if (rc != 0) throw new JDOMException(rc);
		return retVal[0];
	}

	public void stopPropagation() {
		checkThreadAccess();
		int rc = getDOMEvent().StopPropagation();
		if (rc != 0) throw new JDOMException(rc);
	}

	public void preventDefault() {
		checkThreadAccess();
		int rc = getDOMEvent().PreventDefault();
		if (rc != 0) throw new JDOMException(rc);
	}

	/**
	 * The native string is freed before the result code is checked, so a failed call does not leak
	 * it.
	 */
	public void initEvent(String eventTypeArg, boolean canBubbleArg, boolean cancelableArg) {
		checkThreadAccess();
		DOMString domString = new DOMString(eventTypeArg);
		int rc = getDOMEvent().InitEvent(domString.getAddress(), canBubbleArg, cancelableArg);
		domString.freeMemory();
		if (rc != 0) throw new JDOMException(rc);
	}

	/**
	 * Returns null for a null event. Order matters: key, then mouse, then UI, then mutation, then
	 * a plain JEvent. Key and mouse need both the interface and a matching type name (case
	 * ignored); UI and mutation need only the interface. Example: a "click" event that also
	 * supported the key interface fails the key name test, that reference is released, and it
	 * becomes a JMouseEvent. Because UI is checked first, an event with both UI and mutation
	 * interfaces becomes a JUIEvent.
	 */
	public static Event CreateEvent(WeakReferenceManager wm, nsIDOMEvent obj)
	{
		if (obj == null) return null;
		DOMString domString = new DOMString();
		int rc = obj.GetType(domString.getAddress());
		if (rc != 0) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String type = domString.toString();
		domString.freeMemory();
		
		int[] retVal = new int[1];
		// Both the result code and a nonzero pointer are required before the pointer is wrapped.
		rc = obj.QueryInterface(nsIDOMKeyEvent.NS_IDOMKEYEVENT_IID, retVal);
		if (retVal[0] != 0 && rc == 0) {
			nsIDOMKeyEvent e = new nsIDOMKeyEvent(retVal[0]);
			if (type.compareToIgnoreCase("keydown")==0
					|| type.compareToIgnoreCase("keyup")==0
					|| type.compareToIgnoreCase("keypress")==0) {
				// The wrapper is built before the local key-event reference is released.
				JKeyEvent res = new JKeyEvent(new nsISupportsWrapper(wm, e));
				e.Release();
				return res;
			}
			else e.Release();
		}

		rc = obj.QueryInterface(nsIDOMMouseEventEx.NS_IDOMMOUSEEVENT_IID_EX, retVal);
		if (retVal[0] != 0 && rc == 0) {
			// The query uses the extended mouse interface, and JMouseEvent later casts to that
			// same type.
			nsIDOMMouseEvent e = new nsIDOMMouseEventEx(retVal[0]);
			if (type.compareToIgnoreCase("mousedown")==0
					|| type.compareToIgnoreCase("mouseup")==0
					|| type.compareToIgnoreCase("click")==0
					|| type.compareToIgnoreCase("dblclick")==0
					|| type.compareToIgnoreCase("mouseover")==0
					|| type.compareToIgnoreCase("mouseout")==0
					|| type.compareToIgnoreCase("mousemove")==0
					|| type.compareToIgnoreCase("contextmenu")==0) {
				JMouseEvent res = new JMouseEvent(new nsISupportsWrapper(wm, e));
				e.Release();
				return res;
			}
			else e.Release();
		}

		rc = obj.QueryInterface(nsIDOMUIEvent.NS_IDOMUIEVENT_IID, retVal);
		if (retVal[0] != 0 && rc == 0) {
			nsIDOMUIEvent e = new nsIDOMUIEvent(retVal[0]);
			JUIEvent res = new JUIEvent(new nsISupportsWrapper(wm, e));
			e.Release();
			return res;
		}

		rc = obj.QueryInterface(nsIDOMMutationEvent.NS_IDOMMUTATIONEVENT_IID, retVal);
		if (retVal[0] != 0 && rc == 0) {
			nsIDOMMutationEvent e = new nsIDOMMutationEvent(retVal[0]);
			JMutationEvent res = new JMutationEvent(new nsISupportsWrapper(wm, e));
			e.Release();
			return res;
		}

		// Wraps the caller's object directly, without a Release, since no extra reference was
		// taken for it here.
		return new JEvent(new nsISupportsWrapper(wm, obj));
	}
}
