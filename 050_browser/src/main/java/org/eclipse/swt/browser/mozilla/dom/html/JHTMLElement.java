/*
 * Exposes a native Mozilla DOM HTML element through the W3C HTMLElement, ElementCSSInlineStyle and
 * EventTarget interfaces. Each public method checks thread access first. It then calls the native
 * element, or first queries it for a secondary interface: event target, event receiver, inline
 * style, or the NS HTML element with offset, scroll and innerHTML members. It releases that
 * queried interface and turns any result code other than NS_OK into a JDOMException. Strings cross
 * the boundary in DOMString buffers. Registered listeners are remembered in two maps from the Java
 * listener to the native address of its wrapper, so removal can hand the same address back. The
 * static CreateHTMLElement methods turn native nodes into HTMLElement objects through the
 * wrapper's factory.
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
import org.eclipse.swt.internal.mozilla.nsIDOMNSHTMLElement;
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

public class JHTMLElement extends JElement implements HTMLElement,
		ElementCSSInlineStyle, EventTarget {

	/**
	 * Maps each DOMDragEventListener to the native address of its JDOMDragEventListener wrapper,
	 * stored as an Integer. It is keyed by the listener alone, so a given listener is registered
	 * natively at most once, and it is created lazily on the first successful add.
	 */
	private java.util.HashMap dragListeners;
	/**
	 * Maps each EventListener to the native address of its JEventListener wrapper. Keyed by the
	 * listener together with type and useCapture. Created lazily on the first successful add.
	 */
	private java.util.HashMap listeners;

	public JHTMLElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Relies on getElement returning an nsIDOMHTMLElement. Any other object would fail here with a
	 * ClassCastException.
	 */
	nsIDOMHTMLElement getHTMLElement() {
		return (nsIDOMHTMLElement) getElement();
	}

	/**
	 * A non-OK QueryInterface result throws, while a zero pointer with NS_OK returns null, which
	 * lets callers report NOT_SUPPORTED_ERR instead. Callers Release the returned interface when
	 * they are done with it, balancing the reference QueryInterface adds.
	 */
	private nsIDOMEventTarget getEventTarget() {
		int[] out = new int[1];
		int rc = getHTMLElement().QueryInterface(
				nsIDOMEventTarget.NS_IDOMEVENTTARGET_IID, out);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		if (out[0] == 0)
			return null;
		return new nsIDOMEventTarget(out[0]);
	}

	/**
	 * Same query pattern as getEventTarget, for the receiver used only by the drag listener
	 * methods.
	 */
	private nsIDOMEventReceiver getDOMEventReceiver() {
		int[] out = new int[1];
		int rc = getHTMLElement().QueryInterface(
				nsIDOMEventReceiver.NS_IDOMEVENTRECEIVER_IID, out);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		if (out[0] == 0)
			return null;
		return new nsIDOMEventReceiver(out[0]);
	}

	/**
	 * Same query pattern. The pointer passes through an nsISupports wrapper and its address is
	 * read back unchanged, so the style interface wraps the same native pointer.
	 */
	private nsIDOMElementCSSInlineStyle getElementStyle() {
		int[] out = new int[1];
		int rc = getHTMLElement().QueryInterface(
				nsIDOMElementCSSInlineStyle.NS_IDOMELEMENTCSSINLINESTYLE_IID,
				out);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		if (out[0] == 0)
			return null;

		nsISupports supports = new nsISupports(out[0]);

		return new nsIDOMElementCSSInlineStyle(supports
				.getAddress());
	}

	/**
	 * Getter pattern shared by the string properties: an empty DOMString is filled natively,
	 * copied into a Java String, then freed. The buffer is also freed before throwing, so a
	 * failing call does not keep it.
	 */
	public String getId() {
		checkThreadAccess();
		DOMString aString = new DOMString();
		int rc = getHTMLElement().GetId(aString.getAddress());
		if (rc != XPCOM.NS_OK) {
			aString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = aString.toString();
		aString.freeMemory();
		return result;
	}

	public void setId(String id) {
		checkThreadAccess();
		// Setter pattern: the buffer is freed right after the native call and before the result
		// check, so it is released whether the call succeeds or fails.
		DOMString aString = new DOMString(id);
		int rc = getHTMLElement().SetId(aString.getAddress());
		aString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getTitle() {
		checkThreadAccess();
		DOMString aString = new DOMString();
		int rc = getHTMLElement().GetTitle(aString.getAddress());
		if (rc != XPCOM.NS_OK) {
			aString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = aString.toString();
		aString.freeMemory();
		return result;
	}

	public void setTitle(String title) {
		checkThreadAccess();
		DOMString aString = new DOMString(title);
		int rc = getHTMLElement().SetTitle(aString.getAddress());
		aString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getLang() {
		checkThreadAccess();
		DOMString aString = new DOMString();
		int rc = getHTMLElement().GetLang(aString.getAddress());
		if (rc != XPCOM.NS_OK) {
			aString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = aString.toString();
		aString.freeMemory();
		return result;
	}

	public void setLang(String lang) {
		checkThreadAccess();
		DOMString aString = new DOMString(lang);
		int rc = getHTMLElement().SetLang(aString.getAddress());
		aString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getDir() {
		checkThreadAccess();
		DOMString aString = new DOMString();
		int rc = getHTMLElement().GetDir(aString.getAddress());
		if (rc != XPCOM.NS_OK) {
			aString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = aString.toString();
		aString.freeMemory();
		return result;
	}

	public void setDir(String dir) {
		checkThreadAccess();
		DOMString aString = new DOMString(dir);
		int rc = getHTMLElement().SetDir(aString.getAddress());
		aString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getClassName() {
		checkThreadAccess();
		DOMString aString = new DOMString();
		int rc = getHTMLElement().GetClassName(aString.getAddress());
		if (rc != XPCOM.NS_OK) {
			aString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = aString.toString();
		aString.freeMemory();
		return result;
	}

	public void setClassName(String className) {
		checkThreadAccess();
		DOMString aString = new DOMString(className);
		int rc = getHTMLElement().SetClassName(aString.getAddress());
		aString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	/**
	 * Both string buffers are freed before the result code is checked. out[0] is only read once
	 * the call has returned NS_OK.
	 */
	public boolean hasAttributeNS(String namespaceURI, String localName) {
		checkThreadAccess();
		DOMString aNamespaceURI = new DOMString(namespaceURI);
		DOMString anAttribute = new DOMString(localName);
		boolean[] out = new boolean[1];
		int rc = getHTMLElement().HasAttributeNS(
				aNamespaceURI.getAddress(), anAttribute.getAddress(),
				out);
		aNamespaceURI.freeMemory();
		anAttribute.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return out[0];
	}

	public boolean hasAttribute(String name) {
		checkThreadAccess();
		DOMString aName = new DOMString(name);
		boolean[] out = new boolean[1];
		int rc = getHTMLElement().HasAttribute(aName.getAddress(),
				out);
		aName.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return out[0];
	}

	/**
	 * Throws NOT_SUPPORTED_ERR when the element does not expose inline style. The queried style
	 * interface is released right after GetStyle, before the result check, so it is dropped on
	 * both paths.
	 */
	public CSSStyleDeclaration getStyle() {
		checkThreadAccess();
		nsIDOMElementCSSInlineStyle style = getElementStyle();
		if (null == style) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
					"not supported"); //$NON-NLS-1$
		}
		int[] out = new int[1];
		int rc = style.GetStyle(out);
		style.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		// A zero declaration pointer with NS_OK yields null rather than an exception.
		if (out[0] == 0)
			return null;
		nsIDOMCSSStyleDeclaration aStyle = new nsIDOMCSSStyleDeclaration(out[0]);
		// The declaration is wrapped with this element's wrapper as parent. The local aStyle
		// reference is released once the Java object has been built.
		JCSSStyleDeclaration result = new JCSSStyleDeclaration(
				new nsISupportsWrapper(wrapper, aStyle));
		aStyle.Release();
		return result;
	}

	/**
	 * Backs the offset, scroll, client-size and innerHTML members. Returns null when the element
	 * does not support the interface, and otherwise an interface the caller must Release.
	 */
	private nsIDOMNSHTMLElement getDOMNSHTMLElement() {
		int[] out = new int[1];
		int rc = getHTMLElement().QueryInterface(
				nsIDOMNSHTMLElement.NS_IDOMNSHTMLELEMENT_IID, out);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		if (out[0] == 0)
			return null;
		nsISupports supports = new nsISupports(out[0]);
		return new nsIDOMNSHTMLElement(supports
				.getAddress());
	} 

	/**
	 * Numeric getter pattern: the value comes back through a one-slot int array. The element is
	 * released before the result check so the reference is dropped even when the call fails.
	 */
	public int getOffsetTop() {
		checkThreadAccess();
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();
		int[] aOffsetTop = new int[1];
		int rc = element.GetOffsetTop(aOffsetTop); 
		element.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return aOffsetTop[0];
	}

	public int getOffsetLeft() {
		checkThreadAccess();
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();
		int[] aOffsetLeft = new int[1];
		int rc = element.GetOffsetLeft(aOffsetLeft);
		element.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return aOffsetLeft[0];
	}

	public int getOffsetWidth() {
		checkThreadAccess();
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();
		int[] aOffsetWidth = new int[1];
		int rc = element.GetOffsetWidth(aOffsetWidth); 
		element.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return aOffsetWidth[0];
	}

	public int getOffsetHeight() {
		checkThreadAccess();
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();
		int[] aOffsetHeight = new int[1];
		int rc = element.GetOffsetHeight(aOffsetHeight);
		element.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return aOffsetHeight[0];
	}

	/**
	 * A zero pointer means no offset parent and yields null. Otherwise the element goes through
	 * the shared factory with this element's wrapper, and the local reference is released after
	 * the factory returns.
	 */
	public HTMLElement getOffsetParent() {
		checkThreadAccess();
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();
		int[] aOffsetParent = new int[1]; 
		int rc = element.GetOffsetParent(aOffsetParent); 
		element.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		if (aOffsetParent[0] == 0)
			return null;
		nsIDOMElement aElement = new nsIDOMElement(
				aOffsetParent[0]);
		HTMLElement result = CreateHTMLElement(wrapper, aElement);
		aElement.Release();
		return result;
	}

	/**
	 * Unlike the numeric getters, this method holds both an interface and a string buffer. The
	 * failure branch therefore has to release the element and free the buffer before throwing.
	 */
	public String getInnerHTML() {
		checkThreadAccess();		
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();
		DOMString aString = new DOMString();
		int rc = element.GetInnerHTML(aString.getAddress());
		if (rc != XPCOM.NS_OK) {
			element.Release();			
			aString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = aString.toString();
		aString.freeMemory();
		element.Release();		
		return result;
	}

	public void setInnerHTML(String innerHTML) {
		checkThreadAccess();		
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();
		DOMString aString = new DOMString(innerHTML);
		int rc = element.SetInnerHTML(aString.getAddress());
		aString.freeMemory();
		element.Release();		
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public int getScrollTop() {
		checkThreadAccess();
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();			
		int[] aScrollTop = new int[1];
		int rc = element.GetScrollTop(aScrollTop);
		element.Release();	
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return aScrollTop[0];
	}

	/**
	 * The new value is passed to the native setter as given; no range check is done on the Java
	 * side.
	 */
	public void setScrollTop(int scrollTop) {
		checkThreadAccess();
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();		
		int rc = element.SetScrollTop(scrollTop);
		element.Release();		
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public int getScrollLeft() {
		checkThreadAccess();
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();		
		int[] aScrollLeft = new int[1];
		int rc = element.GetScrollLeft(aScrollLeft);
		element.Release();		
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return aScrollLeft[0];
	}

	public void setScrollLeft(int scrollLeft) {
		checkThreadAccess();
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();		
		int rc = element.SetScrollLeft(scrollLeft);
		element.Release();		
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public int getScrollHeight() {
		checkThreadAccess();
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();		
		int[] aScrollHeight = new int[1];
		int rc = element.GetScrollHeight(aScrollHeight); 	
		element.Release();		
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return aScrollHeight[0];
	}

	public int getScrollWidth() {
		checkThreadAccess();
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();		
		int[] aScrollWidth = new int[1];
		int rc = element.GetScrollWidth(aScrollWidth);
		element.Release();		
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return aScrollWidth[0];
	}

	/**
	 * The alignWithTop flag is forwarded unchanged to the native ScrollIntoView.
	 */
	public void scrollIntoView(boolean alignWithTop) {
		checkThreadAccess();
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();		
		int rc = element.ScrollIntoView(alignWithTop);
		element.Release();		
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public int getClientHeight() {
		checkThreadAccess();
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();		
		int[] aClientHeight = new int[1];
		int rc = element.GetClientHeight(aClientHeight); 
		element.Release();		
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return aClientHeight[0];
	}

	public int getClientWidth() {
		checkThreadAccess();
		nsIDOMNSHTMLElement element = getDOMNSHTMLElement();		
		int[] aClientWidth = new int[1];
		int rc = element.GetClientWidth(aClientWidth); 
		element.Release();		
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return aClientWidth[0];
	}

	/**
	 * A null listener throws IllegalArgumentException. A listener that is already mapped returns
	 * before any native work, so adding the same listener twice leaves one native registration.
	 */
	public void addDragEventListener(DOMDragEventListener listener) {
		checkThreadAccess();
		if (null == listener) 
			throw new IllegalArgumentException();
		if (dragListeners != null && dragListeners.containsKey(listener))
			return;
		
		nsIDOMEventReceiver receiver = getDOMEventReceiver();
		if (null == receiver) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
					"not supported"); //$NON-NLS-1$
		}
		
		// A new native wrapper is built for each registration, and its address is what later gets
		// passed to RemoveEventListenerByIID.
		int aListener = new JDOMDragEventListener(wrapper, listener).getAddress();
		int rc = receiver.AddEventListenerByIID(aListener, nsIDOMDragListener.NS_IDOMDRAGLISTENER_IID);
		receiver.Release();		
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		// The map is created and filled only after the native add returned NS_OK, so a failed add
		// leaves no entry behind.
		if (null == dragListeners)
			dragListeners = new java.util.HashMap();
		dragListeners.put(listener, new Integer(aListener));		
	}

	/**
	 * A listener that was never added, or an empty map, returns silently before any native
	 * interface is queried.
	 */
	public void removeDragEventListener(DOMDragEventListener listener) {
		checkThreadAccess();
		if (null == listener) 
			throw new IllegalArgumentException();
		if (dragListeners == null || dragListeners.containsKey(listener) == false)
			return;
		
		nsIDOMEventReceiver receiver = getDOMEventReceiver();
		if (null == receiver) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
					"not supported"); //$NON-NLS-1$
		}
		int rc = receiver.RemoveEventListenerByIID(
				((Integer)dragListeners.get(listener)).intValue(), nsIDOMDragListener.NS_IDOMDRAGLISTENER_IID);
		receiver.Release();		
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		
		// The entry is removed only after the native removal succeeded. A failed removal throws
		// and keeps the entry, so the call can be repeated.
		dragListeners.remove(listener); 		
	}

	/**
	 * A listener already in the map for the same type and useCapture returns early.
	 */
	public void addEventListener(String type, EventListener listener,
			boolean useCapture) {
		checkThreadAccess();
		if (null == listener) 
			throw new IllegalArgumentException();
		// The key combines listener, type and useCapture. For example, adding listener L for
		// "click" with useCapture false and then true creates two entries, two native wrappers and
		// two native registrations, and each must be removed with its own flag.
		Object key = listenerKey(type, listener, useCapture);
		if (listeners != null && listeners.containsKey(key))
			return;
		
		nsIDOMEventTarget eventTarget = getEventTarget();
		if (null == eventTarget) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
					"not supported"); //$NON-NLS-1$
		}
		
		// The wrapper's native address is the value stored under the key. removeEventListener
		// needs it to identify this exact registration.
		int aListener = new JEventListener(wrapper, listener).getAddress();
		DOMString aType = new DOMString(type);
		int rc = eventTarget.AddEventListener(aType.getAddress(), aListener, useCapture);
		eventTarget.Release();		
		aType.freeMemory();		
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		// The map is updated only after a successful native add, matching the drag listener path.
		if (null == listeners)
			listeners = new java.util.HashMap();		
		listeners.put(key, new Integer(aListener));		
	}

	/**
	 * Arrays.asList builds a list whose equals and hashCode compare element by element. Two keys
	 * match only when listener, type and capture flag are all equal.
	 */
	private static Object listenerKey(String type, EventListener listener, boolean useCapture) {
		return java.util.Arrays.asList(new Object[] { listener, type, Boolean.valueOf(useCapture) });
	}

	public void removeEventListener(String type, EventListener listener,
			boolean useCapture) {
		checkThreadAccess();
		if (null == listener) 
			throw new IllegalArgumentException();
		Object key = listenerKey(type, listener, useCapture);
		if (listeners == null || listeners.containsKey(key) == false)
			return;
		
		nsIDOMEventTarget eventTarget = getEventTarget();
		if (null == eventTarget) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
					"not supported"); //$NON-NLS-1$
		}
		
		// The stored address is reused rather than building a new wrapper, because the native side
		// matches listeners by the pointer that was registered.
		int aListener = ((Integer)listeners.get(key)).intValue();
		DOMString aType = new DOMString(type);
		int rc = eventTarget.RemoveEventListener(aType.getAddress(), aListener, useCapture);
		eventTarget.Release();				
		aType.freeMemory();		
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		
		listeners.remove(key); 		
	}

	/**
	 * The event must be a JEvent; any other Event implementation fails at the cast with a
	 * ClassCastException. The boolean filled by the native DispatchEvent is returned as is.
	 */
	public boolean dispatchEvent(Event evt) throws EventException {
		checkThreadAccess();
		JEvent jEvent = (JEvent)evt;
		nsIDOMEventTarget eventTarget = getEventTarget();
		if (null == eventTarget) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR,
					"not supported"); //$NON-NLS-1$
		}
		
		boolean[] out = new boolean[1];
		int rc = eventTarget.DispatchEvent(jEvent.getDOMEvent().getAddress(), out);
		eventTarget.Release();				
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return out[0];		
	}
	
	/**
	 * Create HTML element, that matches given XPCOM interface.
	 */
	public static HTMLElement CreateHTMLElement(nsISupportsWrapper wrapper, nsIDOMNode node) {
		// A null node yields null without any native call.
		if (null == node)
			return null;
		
		// Query the node for nsIDOMElement; non-element nodes yield null
		int[] out = new int[1];
		int rc = node.QueryInterface(
				nsIDOMElement.NS_IDOMELEMENT_IID, out);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		if (out[0] == 0)
			return null;

		// The queried element pointer is wrapped via nsISupports, and its address is read back
		// unchanged into the nsIDOMElement.
		nsISupports supports = new nsISupports(out[0]);

		nsIDOMElement element = new nsIDOMElement(supports.getAddress());
		HTMLElement result = CreateHTMLElement(wrapper, element);
		// Releases the reference added by QueryInterface once the factory has produced its result.
		element.Release();
		return result;
	}
	
	/**
	 * Create HTML element, that matches given XPCOM interface,
	 * using the weak reference manager's HTML element factory.
	 */
	public static HTMLElement CreateHTMLElement(nsISupportsWrapper wrapper, nsIDOMElement element) {
		// A null element yields null. Otherwise the concrete object is chosen by the factory held
		// by the wrapper's weak reference manager. getOffsetParent and the node overload both
		// reach it through this method.
		if (null == element)
			return null;
		return wrapper.getWeakReferenceManager()
					.getJHTMLElementFactory().createHTMLElement(wrapper, element);
	}
}
