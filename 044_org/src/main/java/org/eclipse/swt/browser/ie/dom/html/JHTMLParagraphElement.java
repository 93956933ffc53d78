/*
 * Exposes a COM paragraph element through the W3C HTMLParagraphElement interface. The align
 * property is read and written by querying the element for its paragraph interface on each call.
 * DOM event listeners are handed to OLE event sinks, keyed by the DISPIDs in two static tables. A
 * type is looked up in the HTMLElementEvents table before the HTMLElementEvents2 table, and each
 * table has its own sink, created on the first add and disposed once its last listener is removed.
 * dispatchEvent succeeds only for a type whose sink currently exists, so listeners must be added
 * before events can be dispatched.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLParaElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLParagraphElement;

public final class JHTMLParagraphElement extends JHTMLElement implements
		HTMLParagraphElement {
	/**
	 * Shared by every instance and filled once in the static initializer, then only read. It is
	 * checked first, so its keys decide which sink a type goes to.
	 */
	private static Hashtable htmlElementEventsMap = new Hashtable();

	/**
	 * Second lookup table, consulted only for types the first table lacks; its entries are routed
	 * to oleEventSink2.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();

	// DOM event type -> DISPID of the matching HTMLElementEvents / HTMLElementEvents2 member
	static {
		htmlElementEventsMap.put("help", new Integer(-2147418102));
		htmlElementEventsMap.put("click", new Integer(-600));
		htmlElementEventsMap.put("dblclick", new Integer(-601));
		htmlElementEventsMap.put("keypress", new Integer(-603));
		htmlElementEventsMap.put("keydown", new Integer(-602));
		htmlElementEventsMap.put("keyup", new Integer(-604));
		htmlElementEventsMap.put("mouseout", new Integer(-2147418103));
		htmlElementEventsMap.put("mouseover", new Integer(-2147418104));
		htmlElementEventsMap.put("mousemove", new Integer(-606));
		htmlElementEventsMap.put("mousedown", new Integer(-605));
		htmlElementEventsMap.put("mouseup", new Integer(-607));
		htmlElementEventsMap.put("selectstart", new Integer(-2147418100));
		htmlElementEventsMap.put("filterchange", new Integer(-2147418095));
		htmlElementEventsMap.put("dragstart", new Integer(-2147418101));
		htmlElementEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlElementEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlElementEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlElementEventsMap.put("rowexit", new Integer(-2147418106));
		htmlElementEventsMap.put("rowenter", new Integer(-2147418105));
		htmlElementEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlElementEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlElementEventsMap.put("losecapture", new Integer(-2147418094));
		htmlElementEventsMap.put("propertychange", new Integer(-2147418093));
		htmlElementEventsMap.put("scroll", new Integer(1014));
		htmlElementEventsMap.put("focus", new Integer(-2147418111));
		htmlElementEventsMap.put("blur", new Integer(-2147418112));
		htmlElementEventsMap.put("resize", new Integer(1016));
		htmlElementEventsMap.put("drag", new Integer(-2147418092));
		htmlElementEventsMap.put("dragend", new Integer(-2147418091));
		htmlElementEventsMap.put("dragenter", new Integer(-2147418090));
		htmlElementEventsMap.put("dragover", new Integer(-2147418089));
		htmlElementEventsMap.put("dragleave", new Integer(-2147418088));
		htmlElementEventsMap.put("drop", new Integer(-2147418087));
		htmlElementEventsMap.put("beforecut", new Integer(-2147418083));
		htmlElementEventsMap.put("cut", new Integer(-2147418086));
		htmlElementEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlElementEventsMap.put("copy", new Integer(-2147418085));
		htmlElementEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlElementEventsMap.put("paste", new Integer(-2147418084));
		htmlElementEventsMap.put("contextmenu", new Integer(1023));
		htmlElementEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlElementEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlElementEventsMap.put("cellchange", new Integer(-2147418078));
		htmlElementEventsMap.put("readystatechange", new Integer(-609));
		htmlElementEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlElementEventsMap.put("layoutcomplete", new Integer(1030));
		htmlElementEventsMap.put("page", new Integer(1031));
		htmlElementEventsMap.put("beforedeactivate", new Integer(1034));
		htmlElementEventsMap.put("beforeactivate", new Integer(1047));
		htmlElementEventsMap.put("move", new Integer(1035));
		htmlElementEventsMap.put("controlselect", new Integer(1036));
		htmlElementEventsMap.put("movestart", new Integer(1038));
		htmlElementEventsMap.put("moveend", new Integer(1039));
		htmlElementEventsMap.put("resizestart", new Integer(1040));
		htmlElementEventsMap.put("resizeend", new Integer(1041));
		htmlElementEventsMap.put("mouseenter", new Integer(1042));
		htmlElementEventsMap.put("mouseleave", new Integer(1043));
		htmlElementEventsMap.put("mousewheel", new Integer(1033));
		htmlElementEventsMap.put("activate", new Integer(1044));
		htmlElementEventsMap.put("deactivate", new Integer(1045));
		htmlElementEventsMap.put("focusin", new Integer(1048));
		htmlElementEventsMap.put("focusout", new Integer(1049));

		htmlElementEvents2Map.put("help", new Integer(-2147418102));
		htmlElementEvents2Map.put("click", new Integer(-600));
		htmlElementEvents2Map.put("dblclick", new Integer(-601));
		htmlElementEvents2Map.put("keypress", new Integer(-603));
		htmlElementEvents2Map.put("keydown", new Integer(-602));
		htmlElementEvents2Map.put("keyup", new Integer(-604));
		htmlElementEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlElementEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlElementEvents2Map.put("mousemove", new Integer(-606));
		htmlElementEvents2Map.put("mousedown", new Integer(-605));
		htmlElementEvents2Map.put("mouseup", new Integer(-607));
		htmlElementEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlElementEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlElementEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlElementEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlElementEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlElementEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlElementEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlElementEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlElementEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlElementEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlElementEvents2Map.put("scroll", new Integer(1014));
		htmlElementEvents2Map.put("focus", new Integer(-2147418111));
		htmlElementEvents2Map.put("blur", new Integer(-2147418112));
		htmlElementEvents2Map.put("resize", new Integer(1016));
		htmlElementEvents2Map.put("drag", new Integer(-2147418092));
		htmlElementEvents2Map.put("dragend", new Integer(-2147418091));
		htmlElementEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlElementEvents2Map.put("dragover", new Integer(-2147418089));
		htmlElementEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlElementEvents2Map.put("drop", new Integer(-2147418087));
		htmlElementEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlElementEvents2Map.put("cut", new Integer(-2147418086));
		htmlElementEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlElementEvents2Map.put("copy", new Integer(-2147418085));
		htmlElementEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlElementEvents2Map.put("paste", new Integer(-2147418084));
		htmlElementEvents2Map.put("contextmenu", new Integer(1023));
		htmlElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlElementEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlElementEvents2Map.put("readystatechange", new Integer(-609));
		htmlElementEvents2Map.put("layoutcomplete", new Integer(1030));
		htmlElementEvents2Map.put("page", new Integer(1031));
		htmlElementEvents2Map.put("mouseenter", new Integer(1042));
		htmlElementEvents2Map.put("mouseleave", new Integer(1043));
		htmlElementEvents2Map.put("activate", new Integer(1044));
		htmlElementEvents2Map.put("deactivate", new Integer(1045));
		htmlElementEvents2Map.put("beforedeactivate", new Integer(1034));
		htmlElementEvents2Map.put("beforeactivate", new Integer(1047));
		htmlElementEvents2Map.put("focusin", new Integer(1048));
		htmlElementEvents2Map.put("focusout", new Integer(1049));
		htmlElementEvents2Map.put("move", new Integer(1035));
		htmlElementEvents2Map.put("controlselect", new Integer(1036));
		htmlElementEvents2Map.put("movestart", new Integer(1038));
		htmlElementEvents2Map.put("moveend", new Integer(1039));
		htmlElementEvents2Map.put("resizestart", new Integer(1040));
		htmlElementEvents2Map.put("resizeend", new Integer(1041));
		htmlElementEvents2Map.put("mousewheel", new Integer(1033));
	}

	/**
	 * Sink bound to the HTMLElementEvents interface. It is null until the first listener for a
	 * type in the first table is added, and it is set back to null when its last listener is
	 * removed.
	 */
	private JOleEventSink oleEventSink;

	/**
	 * Sink bound to the HTMLElementEvents2 interface, with the same lifecycle as oleEventSink but
	 * driven by the second table.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Registers the listener with the sink for the table that contains the type, creating that
	 * sink on first use; useCapture is ignored. A null listener is dropped silently, while a type
	 * in neither table raises a JEventException with code 0 and an empty message. Synchronized so
	 * two threads cannot both see a null sink and each create one.
	 */
	public synchronized void addEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();

		if (null == listener) {
			return;
		}

		// The first table wins: a type present in both, such as "click", is registered under
		// DISPID -600 with oleEventSink.
		if (htmlElementEventsMap.containsKey(type)) {
			Integer integer = (Integer) htmlElementEventsMap.get(type);
			// Lazy creation: no sink exists for a table until it has a listener; the sink receives
			// the wrapper and this element.
			if (oleEventSink == null) {
				oleEventSink = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLElementEvents);
			}
			oleEventSink.addListener(integer, listener);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			Integer integer = (Integer) htmlElementEvents2Map.get(type);
			if (oleEventSink2 == null) {
				oleEventSink2 = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLElementEvents2);
			}
			oleEventSink2.addListener(integer, listener);
		} else {
			throw new JEventException((short) 0, "");
		}
	}

	/**
	 * Mirrors addEventListener: the type selects the table and sink, useCapture is ignored, and an
	 * unknown type throws the same JEventException. Removing from a sink that was never created
	 * simply returns.
	 */
	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();

		if (htmlElementEventsMap.containsKey(type)) {
			if (oleEventSink == null) {
				return;
			}
			Integer integer = (Integer) htmlElementEventsMap.get(type);
			oleEventSink.removeListener(integer, listener);
			// Once the sink holds no listeners it is disposed and the field cleared. A later add
			// then builds a fresh sink, and until that happens dispatchEvent for this table
			// throws.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				return;
			}
			Integer integer = (Integer) htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(integer, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			throw new JEventException((short) 0, "");
		}
	}

	/**
	 * Routes the event to the sink chosen by its type and returns true on success; it never
	 * returns false and reports every failure as a JEventException with code 0. The message is the
	 * event type when the type is known but no sink exists or the sink reports failure, and it is
	 * empty when the type is unknown. A null event fails with a NullPointerException at getType.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();

		String type = event.getType();

		if (htmlElementEventsMap.containsKey(type)) {
			if (oleEventSink == null) {
				throw new JEventException((short) 0, type);
			}
			Integer integer = (Integer) htmlElementEventsMap.get(type);
			// The sink's boolean result decides; false becomes an exception carrying the type, for
			// example "click".
			if (!oleEventSink.dispatchEvent(integer, event)) {
				throw new JEventException((short) 0, type);
			}
			return true;
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				throw new JEventException((short) 0, type);
			}
			Integer integer = (Integer) htmlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(integer, event)) {
				throw new JEventException((short) 0, type);
			}
			return true;
		} else {
			throw new JEventException((short) 0, "");
		}
	}

	/**
	 * Package-private, so only this package creates these objects; the wrapper is passed to
	 * JHTMLElement unchanged.
	 */
	JHTMLParagraphElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Queries the element for its paragraph interface on each call. It returns a new reference
	 * that the caller must Release, or null when QueryInterface does not return S_OK.
	 */
	private IHTMLParaElement getHTMLParaElement() {
		int[] ppvObject = new int[1];
		int rc = getIUnknown().QueryInterface(
				IHTMLParaElement.IIDIHTMLParaElement, ppvObject);
		if (rc == COM.S_OK) {
			return new IHTMLParaElement(ppvObject[0]);
		}

		return null;
	}

	/**
	 * Reads align through a temporary paragraph interface, which is released right after the call
	 * because only the returned BSTR is still needed. Returns null when the call fails or yields a
	 * null BSTR. Otherwise the BSTR is copied into a Java string and freed here, since the caller
	 * of a COM getter owns it.
	 */
	public String getAlign() {
		checkThreadAccess();

		IHTMLParaElement htmlParaElement = getHTMLParaElement();
		int[] pbstrAlign = new int[1];
		int rc = htmlParaElement.getAlign(pbstrAlign);
		htmlParaElement.Release();
		if (rc == COM.S_OK) {
			if (0 != pbstrAlign[0]) {
				String align = COMex.StringFromBSTR(pbstrAlign[0]);
				COM.SysFreeString(pbstrAlign[0]);
				return align;
			}
		}

		return null;
	}

	/**
	 * Converts the value to a BSTR, passes it to the element and frees it afterwards; the setter's
	 * return code is not examined.
	 */
	public void setAlign(String align) {
		checkThreadAccess();

		IHTMLParaElement htmlParaElement = getHTMLParaElement();
		int bstrAlign = COMex.BSTRFromString(align);
		htmlParaElement.setAlign(bstrAlign);
		htmlParaElement.Release();
		// Freeing after the call is enough, because a COM callee copies an input BSTR it wants to
		// keep.
		COM.SysFreeString(bstrAlign);
	}
}
