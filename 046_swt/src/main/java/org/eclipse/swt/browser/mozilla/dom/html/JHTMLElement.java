/*
 * Exposes a native Mozilla DOM HTML element to Java through the W3C HTMLElement,
 * ElementCSSInlineStyle and EventTarget interfaces. Public calls first run checkThreadAccess. They
 * then query the native element for the interface they need: the HTML element itself, the event
 * target, the event receiver, the inline style or the extended HTML element. Each call passes
 * out-parameter arrays and turns any result code other than NS_OK into a JDOMException. Strings
 * cross the boundary in DOMString buffers that are freed on both the success and failure paths.
 * Listener registrations are kept in two maps, so removal can hand the same native address back.
 * The static CreateHTMLElement methods turn native nodes into Java wrappers through a factory.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import java.util.HashMap;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JElement;
import org.eclipse.swt.browser.mozilla.dom.css.JCSSStyleDeclaration;
import org.eclipse.swt.browser.mozilla.dom.events.DOMDragEventListener;
import org.eclipse.swt.browser.mozilla.dom.events.JDOMDragEventListener;
import org.eclipse.swt.browser.mozilla.dom.events.JEvent;
import org.eclipse.swt.browser.mozilla.dom.events.JEventListener;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSStyleDeclaration;
import org.eclipse.swt.internal.mozilla.nsIDOMDragListener;
import org.eclipse.swt.internal.mozilla.nsIDOMElement;
import org.eclipse.swt.internal.mozilla.nsIDOMElementCSSInlineStyle;
import org.eclipse.swt.internal.mozilla.nsIDOMEventReceiver;
import org.eclipse.swt.internal.mozilla.nsIDOMEventTarget;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLElement;
import org.eclipse.swt.internal.mozilla.nsIDOMNSHTMLElement_1_8;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.ElementCSSInlineStyle;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html.HTMLElement;

/**
 * Adds HTML attributes, layout and scroll metrics, inline style and event registration on top of
 * JElement, reusing the native wrapper it was built with.
 */
public class JHTMLElement extends JElement implements HTMLElement, ElementCSSInlineStyle, EventTarget {
	/**
	 * Maps each registered Java listener, together with its event type and capture flag, to the
	 * address of the native listener built for it.
	 * Removal must pass that same address back. The map is created on first successful add and is
	 * null until then.
	 */
	private HashMap listeners;
	/**
	 * Maps each DOMDragEventListener, keyed on the listener alone, to the address of the native
	 * JDOMDragEventListener registered for it. It stays null until the first successful add, and
	 * removal passes the stored address back to the receiver.
	 */
	private HashMap dragListeners;

	public JHTMLElement(nsISupportsWrapper element) {
		super(element);
	}

	/**
	 * Casts whatever getElement returns, so every HTML-specific call below relies on the wrapped
	 * native object being an HTML element.
	 */
	nsIDOMHTMLElement getHTMLElement() {
		return (nsIDOMHTMLElement) getElement();
	}

	/**
	 * QueryInterface writes the interface pointer into retVal[0]. A failing result code throws,
	 * while a zero pointer returns null so callers can raise NOT_SUPPORTED_ERR themselves. Callers
	 * Release the returned target after their single call.
	 */
	private nsIDOMEventTarget getEventTarget() {
		int[] retVal = new int[1];
		int rc = getHTMLElement().QueryInterface(nsIDOMEventTarget.NS_IDOMEVENTTARGET_IID, retVal);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		return new nsIDOMEventTarget(retVal[0]);
	}

	/**
	 * Same query pattern as getEventTarget, for the receiver interface that the drag listener
	 * methods register against by IID.
	 */
	private nsIDOMEventReceiver getDOMEventReceiver() {
		int[] retVal = new int[1];
		int rc = getHTMLElement().QueryInterface(nsIDOMEventReceiver.NS_IDOMEVENTRECEIVER_IID, retVal);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		return new nsIDOMEventReceiver(retVal[0]);
	}

	/**
	 * Same query pattern again, but the pointer is first wrapped as plain nsISupports to read its
	 * address before the typed wrapper is built; getStyle releases the result.
	 */
	private nsIDOMElementCSSInlineStyle getElementStyle() {
		int[] retVal = new int[1];
		int rc = getHTMLElement().QueryInterface(nsIDOMElementCSSInlineStyle.NS_IDOMELEMENTCSSINLINESTYLE_IID, retVal);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		nsISupports nsIsupports = new nsISupports(retVal[0]);
		return new nsIDOMElementCSSInlineStyle(nsIsupports.getAddress());
	}

	@Override
	public String getId() {
		// The empty DOMString is an out-buffer that the native getter fills. On failure it is
		// freed before the throw so nothing leaks. On success its text is copied into a Java
		// String first and only then freed.
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLElement().GetId(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setId(String id) {
		checkThreadAccess();
		// The buffer is freed right after the native call and before the result check, so it is
		// released whether the set succeeds or throws.
		DOMString domString = new DOMString(id);
		int rc = getHTMLElement().SetId(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	@Override
	public String getTitle() {
		// Same out-buffer and free-before-throw pattern as getId.
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLElement().GetTitle(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setTitle(String title) {
		// Same free-then-check pattern as setId.
		checkThreadAccess();
		DOMString domString = new DOMString(title);
		int rc = getHTMLElement().SetTitle(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	@Override
	public String getLang() {
		// Same out-buffer pattern as getId.
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLElement().GetLang(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setLang(String lang) {
		checkThreadAccess();
		DOMString domString = new DOMString(lang);
		int rc = getHTMLElement().SetLang(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	@Override
	public String getDir() {
		// Same out-buffer pattern as getId.
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLElement().GetDir(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setDir(String dir) {
		checkThreadAccess();
		DOMString domString = new DOMString(dir);
		int rc = getHTMLElement().SetDir(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	@Override
	public String getClassName() {
		// Same out-buffer pattern as getId.
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLElement().GetClassName(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public void setClassName(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getHTMLElement().SetClassName(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public boolean hasAttributeNS(String namespaceURI, String localName) {
		// Both argument buffers are freed before the result code is checked. The boolean answer
		// comes back through retVal[0] and is returned only when the call reports NS_OK.
		checkThreadAccess();
		DOMString namespaceURIStr = new DOMString(namespaceURI);
		DOMString localNameStr = new DOMString(localName);
		boolean[] retVal = new boolean[1];
		int rc = getHTMLElement().HasAttributeNS(namespaceURIStr.getAddress(), localNameStr.getAddress(), retVal);
		namespaceURIStr.freeMemory();
		localNameStr.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	@Override
	public boolean hasAttribute(String name) {
		// Single-name variant. The name buffer is likewise freed before the result check.
		checkThreadAccess();
		DOMString domString = new DOMString(name);
		boolean[] retVal = new boolean[1];
		int rc = getHTMLElement().HasAttribute(domString.getAddress(), retVal);
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	@Override
	public CSSStyleDeclaration getStyle() {
		// A missing inline-style interface raises NOT_SUPPORTED_ERR instead of returning null. The
		// style interface is released straight after GetStyle, before the result check, so it is
		// dropped on failure too. A zero declaration pointer yields null. Otherwise the
		// declaration is wrapped with this element's wrapper, and the local reference e is
		// released once the Java object exists.
		checkThreadAccess();
		nsIDOMElementCSSInlineStyle elementStyle = getElementStyle();
		if (elementStyle == null) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not supported"); //$NON-NLS-1$
		}
		int[] retVal = new int[1];
		int rc = elementStyle.GetStyle(retVal);
		elementStyle.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		nsIDOMCSSStyleDeclaration e = new nsIDOMCSSStyleDeclaration(retVal[0]);
		JCSSStyleDeclaration d = new JCSSStyleDeclaration(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return d;
	}

	/**
	 * Queries the extended HTML element interface that supplies the offset, scroll, client and
	 * innerHTML members. Each caller below releases it after exactly one native call.
	 */
	private nsIDOMNSHTMLElement_1_8 getDOMNSHTMLElement() {
		int[] retVal = new int[1];
		int rc = getHTMLElement().QueryInterface(nsIDOMNSHTMLElement_1_8.NS_IDOMNSHTMLELEMENT_IID, retVal);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		nsISupports nsIsupports = new nsISupports(retVal[0]);
		return new nsIDOMNSHTMLElement_1_8(nsIsupports.getAddress());
	}

	public int getOffsetTop() {
		// The interface is released before the result code is checked, so the reference is dropped
		// even when the call fails. The same ordering holds in the metric getters that follow.
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		int[] retVal = new int[1];
		int rc = e.GetOffsetTop(retVal);
		e.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public int getOffsetLeft() {
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		int[] retVal = new int[1];
		int rc = e.GetOffsetLeft(retVal);
		e.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public int getOffsetWidth() {
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		int[] retVal = new int[1];
		int rc = e.GetOffsetWidth(retVal);
		e.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public int getOffsetHeight() {
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		int[] retVal = new int[1];
		int rc = e.GetOffsetHeight(retVal);
		e.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public HTMLElement getOffsetParent() {
		// A zero pointer means the element has no offset parent, so null is returned. Otherwise
		// the native element is passed through CreateHTMLElement, and the local reference is
		// released after the Java wrapper is made.
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		int[] retVal = new int[1];
		int rc = e.GetOffsetParent(retVal);
		e.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		nsIDOMElement ret = new nsIDOMElement(retVal[0]);
		HTMLElement elem = CreateHTMLElement(wrapper, ret);
		ret.Release();
		return elem;
	}

	public String getInnerHTML() {
		// On failure both the interface and the buffer are released before throwing. On success
		// the text is read out before the buffer is freed and the interface released.
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		DOMString domString = new DOMString();
		int rc = e.GetInnerHTML(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			e.Release();
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		e.Release();
		return retVal;
	}

	public void setInnerHTML(String value) {
		// Buffer and interface are both released before the result check, so a failing set leaks
		// neither.
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		DOMString domString = new DOMString(value);
		int rc = e.SetInnerHTML(domString.getAddress());
		domString.freeMemory();
		e.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public int getScrollTop() {
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		int[] retVal = new int[1];
		int rc = e.GetScrollTop(retVal);
		e.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public void setScrollTop(int value) {
		// The value is passed through unchanged to the native setter.
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		int rc = e.SetScrollTop(value);
		e.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public int getScrollLeft() {
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		int[] retVal = new int[1];
		int rc = e.GetScrollLeft(retVal);
		e.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public void setScrollLeft(int value) {
		// Same release-before-check pattern as setScrollTop.
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		int rc = e.SetScrollLeft(value);
		e.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public int getScrollHeight() {
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		int[] retVal = new int[1];
		int rc = e.GetScrollHeight(retVal);
		e.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public int getScrollWidth() {
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		int[] retVal = new int[1];
		int rc = e.GetScrollWidth(retVal);
		e.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public void scrollIntoView(boolean top) {
		// The top flag is forwarded as-is to the native ScrollIntoView.
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		int rc = e.ScrollIntoView(top);
		e.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public int getClientHeight() {
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		int[] retVal = new int[1];
		int rc = e.GetClientHeight(retVal);
		e.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public int getClientWidth() {
		checkThreadAccess();
		nsIDOMNSHTMLElement_1_8 e = getDOMNSHTMLElement();
		int[] retVal = new int[1];
		int rc = e.GetClientWidth(retVal);
		e.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public void addDragEventListener(DOMDragEventListener listener) {
		// A null listener is rejected with IllegalArgumentException. A listener already in
		// dragListeners returns silently, so adding the same listener twice registers only one
		// native listener. The map entry is written only after the native add reports NS_OK, so a
		// failed add leaves no stale address behind.
		checkThreadAccess();
		if (listener == null) {
			throw new IllegalArgumentException();
		}
		if (dragListeners != null && dragListeners.containsKey(listener)) {
			return;
		}
		nsIDOMEventReceiver eventTarget = getDOMEventReceiver();
		if (eventTarget == null) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not supported"); //$NON-NLS-1$
		}
		// A new native wrapper is built for each registration, and its address is what the
		// receiver holds and what removal must later pass back.
		JDOMDragEventListener l = new JDOMDragEventListener(wrapper, listener);
		int address = l.getAddress();
		int rc = eventTarget.AddEventListenerByIID(address, nsIDOMDragListener.NS_IDOMDRAGLISTENER_IID);
		eventTarget.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (dragListeners == null) {
			dragListeners = new HashMap();
		}
		dragListeners.put(listener, new Integer(address));
	}

	public void removeDragEventListener(DOMDragEventListener listener) {
		// An unknown listener, or a map that was never created, makes removal a no-op. The entry
		// is deleted only after the native removal succeeds, so the address stays available if it
		// fails.
		checkThreadAccess();
		if (listener == null) {
			throw new IllegalArgumentException();
		}
		if (dragListeners == null || !dragListeners.containsKey(listener)) {
			return;
		}
		nsIDOMEventReceiver eventTarget = getDOMEventReceiver();
		if (eventTarget == null) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not supported"); //$NON-NLS-1$
		}
		int address = ((Integer) dragListeners.get(listener)).intValue();
		int rc = eventTarget.RemoveEventListenerByIID(address, nsIDOMDragListener.NS_IDOMDRAGLISTENER_IID);
		eventTarget.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		dragListeners.remove(listener);
	}

	@Override
	public void addEventListener(String type, EventListener listener, boolean useCapture) {
		// Registrations are keyed by listenerKey from the type, listener and capture flag. An
		// existing key returns early without a second native registration. The entry is stored
		// only once the native add reports NS_OK.
		checkThreadAccess();
		if (listener == null) {
			throw new IllegalArgumentException();
		}
		Object key = listenerKey(type, listener, useCapture);
		if (listeners != null && listeners.containsKey(key)) {
			return;
		}
		nsIDOMEventTarget eventTarget = getEventTarget();
		if (eventTarget == null) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not supported"); //$NON-NLS-1$
		}
		JEventListener l = new JEventListener(wrapper, listener);
		int address = l.getAddress();
		// The type buffer is freed after the native call along with the target release, before the
		// result is checked.
		DOMString typeStr = new DOMString(type);
		int rc = eventTarget.AddEventListener(typeStr.getAddress(), address, useCapture);
		eventTarget.Release();
		typeStr.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (listeners == null) {
			listeners = new HashMap();
		}
		listeners.put(key, new Integer(address));
	}

	@Override
	public void removeEventListener(String type, EventListener listener, boolean useCapture) {
		// Rebuilds the same key as addEventListener, so only a call with matching arguments finds
		// the stored native address. A miss is silently ignored.
		checkThreadAccess();
		if (listener == null) {
			throw new IllegalArgumentException();
		}
		Object key = listenerKey(type, listener, useCapture);
		if (listeners == null || !listeners.containsKey(key)) {
			return;
		}
		nsIDOMEventTarget eventTarget = getEventTarget();
		if (eventTarget == null) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not supported"); //$NON-NLS-1$
		}
		int address = ((Integer) listeners.get(key)).intValue();
		DOMString typeStr = new DOMString(type);
		int rc = eventTarget.RemoveEventListener(typeStr.getAddress(), address, useCapture);
		eventTarget.Release();
		typeStr.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		listeners.remove(key);
	}

	@Override
	public boolean dispatchEvent(Event evt) throws EventException {
		// The cast to JEvent means evt must be an event from this binding, because any other Event
		// implementation fails the cast. The boolean the native dispatch writes into retVal[0] is
		// returned unchanged.
		checkThreadAccess();
		nsIDOMEventTarget eventTarget = getEventTarget();
		if (eventTarget == null) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not supported"); //$NON-NLS-1$
		}
		JEvent e = (JEvent) evt;
		boolean[] retVal = new boolean[1];
		int rc = eventTarget.DispatchEvent(e.getDOMEvent().getAddress(), retVal);
		eventTarget.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public static HTMLElement CreateHTMLElement(nsISupportsWrapper wrapper, nsIDOMNode obj) {
		// Returns null for a null node, and for a node whose element query yields a zero pointer,
		// such as a node that is not an element. Otherwise it delegates to the element overload
		// and releases the queried reference afterward.
		if (obj == null) {
			return null;
		}
		int[] retVal = new int[1];
		int rc = obj.QueryInterface(nsIDOMElement.NS_IDOMELEMENT_IID, retVal);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		nsISupports ns = new nsISupports(retVal[0]);
		nsIDOMElement e = new nsIDOMElement(ns.getAddress());
		HTMLElement elem = CreateHTMLElement(wrapper, e);
		e.Release();
		return elem;
	}

	public static HTMLElement CreateHTMLElement(nsISupportsWrapper wrapper, nsIDOMElement obj) {
		// Null maps to null. Otherwise creation is delegated to the JHTMLElementFactory reached
		// through the wrapper's weak reference manager, which chooses the concrete Java wrapper.
		if (obj == null) {
			return null;
		}
		JHTMLElementFactory factory = wrapper.getWeakReferenceManager().getJHTMLElementFactory();
		return factory.createHTMLElement(wrapper, obj);
	}

}
