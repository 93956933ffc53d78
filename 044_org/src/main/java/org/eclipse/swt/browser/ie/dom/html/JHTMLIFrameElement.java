/*
 * Exposes an Internet Explorer iframe element through the W3C DOM HTMLIFrameElement interface by
 * forwarding each attribute read or write to one of several COM interfaces queried from the
 * wrapped IUnknown. Each public method first calls checkThreadAccess; each accessor then queries
 * the interface it needs, makes one COM call, releases that interface, and frees any BSTR or
 * VARIANT it allocated or received. Event listeners are registered by name: a static table turns
 * the DOM event name into an Integer key, and a JOleEventSink for the matching event interface is
 * created on first use and disposed once its last listener is removed. getContentDocument walks
 * from the frame to its window and then to that window's document, wrapping the result as a
 * JHTMLDocument.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameBase;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameBase2;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameBase3;
import org.eclipse.swt.internal.ole.win32.IHTMLIFrameElement;
import org.eclipse.swt.internal.ole.win32.IHTMLIFrameElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLWindow2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Document;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLIFrameElement;

/**
 * Final subclass of JHTMLControlElement whose constructor is package-private, so only code in this
 * package can build instances.
 */
public final class JHTMLIFrameElement extends JHTMLControlElement implements
		HTMLIFrameElement {

	/**
	 * Maps each DOM event name accepted for the HTMLControlElementEvents sink to its Integer key;
	 * addEventListener, removeEventListener and dispatchEvent all consult this table before the
	 * second one.
	 */
	private static Hashtable htmlControlElementEventsMap = new Hashtable();

	/**
	 * Same lookup for the HTMLControlElementEvents2 sink; its names and values match the first
	 * table's entries, except that it has no beforeeditfocus entry.
	 */
	private static Hashtable htmlControlElementEvents2Map = new Hashtable();
	static {
		// The same Integer is used as the key by addListener, removeListener and dispatchEvent, so
		// changing a value here changes the key under which all three find listeners.
		htmlControlElementEventsMap.put("help", new Integer(0x8001000a));//$NON-NLS-1$
		htmlControlElementEventsMap.put("click", new Integer(0xfffffda8));//$NON-NLS-1$
		htmlControlElementEventsMap.put("dblclick", new Integer(0xfffffda7));//$NON-NLS-1$
		htmlControlElementEventsMap.put("keypress", new Integer(0xfffffda5));//$NON-NLS-1$
		htmlControlElementEventsMap.put("keydown", new Integer(0xfffffda6));//$NON-NLS-1$
		htmlControlElementEventsMap.put("keyup", new Integer(0xfffffda4));//$NON-NLS-1$
		htmlControlElementEventsMap.put("mouseout", new Integer(0x80010009));//$NON-NLS-1$
		htmlControlElementEventsMap.put("mouseover", new Integer(0x80010008));//$NON-NLS-1$
		htmlControlElementEventsMap.put("mousemove", new Integer(0xfffffda2));//$NON-NLS-1$
		htmlControlElementEventsMap.put("mousedown", new Integer(0xfffffda3));//$NON-NLS-1$
		htmlControlElementEventsMap.put("mouseup", new Integer(0xfffffda1));//$NON-NLS-1$
		htmlControlElementEventsMap.put("selectstart", new Integer(0x8001000c));//$NON-NLS-1$
		htmlControlElementEventsMap.put("filterchange", new Integer(0x80010011));//$NON-NLS-1$
		htmlControlElementEventsMap.put("dragstart", new Integer(0x8001000b));//$NON-NLS-1$
		htmlControlElementEventsMap.put("beforeupdate", new Integer(0x80010004));//$NON-NLS-1$
		htmlControlElementEventsMap.put("afterupdate", new Integer(0x80010005));//$NON-NLS-1$
		htmlControlElementEventsMap.put("errorupdate", new Integer(0x8001000d));//$NON-NLS-1$
		htmlControlElementEventsMap.put("rowexit", new Integer(0x80010006));//$NON-NLS-1$
		htmlControlElementEventsMap.put("rowenter", new Integer(0x80010007));//$NON-NLS-1$
		htmlControlElementEventsMap.put("datasetchanged",  new Integer(0x8001000e));//$NON-NLS-1$
		htmlControlElementEventsMap.put("dataavailable",  new Integer(0x8001000f));//$NON-NLS-1$
		htmlControlElementEventsMap.put("datasetcomplete",  new Integer(0x80010010));//$NON-NLS-1$
		htmlControlElementEventsMap.put("losecapture",  new Integer(0x80010012));//$NON-NLS-1$
		htmlControlElementEventsMap.put("propertychange",  new Integer(0x80010013));//$NON-NLS-1$
		htmlControlElementEventsMap.put("scroll",  new Integer(0x000003f6));//$NON-NLS-1$
		htmlControlElementEventsMap.put("focus",  new Integer(0x80010001));//$NON-NLS-1$
		htmlControlElementEventsMap.put("blur",  new Integer(0x80010000));//$NON-NLS-1$
		htmlControlElementEventsMap.put("resize",  new Integer(0x000003f8));//$NON-NLS-1$
		htmlControlElementEventsMap.put("drag",  new Integer(0x80010014));//$NON-NLS-1$
		htmlControlElementEventsMap.put("dragend",  new Integer(0x80010015));//$NON-NLS-1$
		htmlControlElementEventsMap.put("dragenter",  new Integer(0x80010016));//$NON-NLS-1$
		htmlControlElementEventsMap.put("dragover",  new Integer(0x80010017));//$NON-NLS-1$
		htmlControlElementEventsMap.put("dragleave",  new Integer(0x80010018));//$NON-NLS-1$
		htmlControlElementEventsMap.put("drop",  new Integer(0x80010019));//$NON-NLS-1$
		htmlControlElementEventsMap.put("beforecut",  new Integer(0x8001001d));//$NON-NLS-1$
		htmlControlElementEventsMap.put("cut",  new Integer(0x8001001a));//$NON-NLS-1$
		htmlControlElementEventsMap.put("beforecopy",  new Integer(0x8001001e));//$NON-NLS-1$
		htmlControlElementEventsMap.put("copy",  new Integer(0x8001001b));//$NON-NLS-1$
		htmlControlElementEventsMap.put("beforepaste",  new Integer(0x8001001f));//$NON-NLS-1$
		htmlControlElementEventsMap.put("paste",  new Integer(0x8001001c));//$NON-NLS-1$
		htmlControlElementEventsMap.put("contextmenu",  new Integer(0x000003ff));//$NON-NLS-1$
		htmlControlElementEventsMap.put("rowsdelete",  new Integer(0x80010020));//$NON-NLS-1$
		htmlControlElementEventsMap.put("rowsinserted",  new Integer(0x80010021));//$NON-NLS-1$
		htmlControlElementEventsMap.put("cellchange",  new Integer(0x80010022));//$NON-NLS-1$
		htmlControlElementEventsMap.put("readystatechange",  new Integer(0xfffffd9f));//$NON-NLS-1$
		htmlControlElementEventsMap.put("beforeeditfocus",  new Integer(0x00000403));//$NON-NLS-1$

		htmlControlElementEvents2Map.put("help", new Integer(0x8001000a));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("click", new Integer(0xfffffda8));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("dblclick", new Integer(0xfffffda7));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("keypress", new Integer(0xfffffda5));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("keydown", new Integer(0xfffffda6));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("keyup", new Integer(0xfffffda4));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("mouseout", new Integer(0x80010009));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("mouseover", new Integer(0x80010008));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("mousemove", new Integer(0xfffffda2));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("mousedown", new Integer(0xfffffda3));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("mouseup", new Integer(0xfffffda1));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("selectstart", new Integer(0x8001000c));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("filterchange", new Integer(0x80010011));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("dragstart", new Integer(0x8001000b));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("beforeupdate", new Integer(0x80010004));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("afterupdate", new Integer(0x80010005));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("errorupdate", new Integer(0x8001000d));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("rowexit", new Integer(0x80010006));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("rowenter", new Integer(0x80010007));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("datasetchanged",  new Integer(0x8001000e));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("dataavailable",  new Integer(0x8001000f));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("datasetcomplete",  new Integer(0x80010010));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("losecapture",  new Integer(0x80010012));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("propertychange",  new Integer(0x80010013));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("scroll",  new Integer(0x000003f6));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("focus",  new Integer(0x80010001));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("blur",  new Integer(0x80010000));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("resize",  new Integer(0x000003f8));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("drag",  new Integer(0x80010014));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("dragend",  new Integer(0x80010015));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("dragenter",  new Integer(0x80010016));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("dragover",  new Integer(0x80010017));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("dragleave",  new Integer(0x80010018));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("drop",  new Integer(0x80010019));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("beforecut",  new Integer(0x8001001d));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("cut",  new Integer(0x8001001a));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("beforecopy",  new Integer(0x8001001e));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("copy",  new Integer(0x8001001b));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("beforepaste",  new Integer(0x8001001f));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("paste",  new Integer(0x8001001c));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("contextmenu",  new Integer(0x000003ff));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("rowsdelete",  new Integer(0x80010020));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("rowsinserted",  new Integer(0x80010021));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("cellchange",  new Integer(0x80010022));//$NON-NLS-1$
		htmlControlElementEvents2Map.put("readystatechange",  new Integer(0xfffffd9f));//$NON-NLS-1$
	}

	/**
	 * Created lazily by addEventListener for names in the first table and set back to null once
	 * removeEventListener leaves it empty; null therefore means no listener of that group is
	 * registered.
	 */
	private JOleEventSink oleEventSink;

	/**
	 * Counterpart of oleEventSink for names found only in the second table, with the same
	 * create-on-add and dispose-when-empty life cycle.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Synchronized together with removeEventListener, so the lazy creation of a sink and its
	 * disposal cannot interleave on the same element.
	 */
	public synchronized void addEventListener(String type,
			EventListener listener, boolean useCapture) {

		checkThreadAccess();

		// A null listener is ignored before the type is looked up, so even an unknown type raises
		// no exception in that case.
		if (null == listener) {
			return;
		}

		// The first table is checked first, so a name present in both tables always goes to
		// oleEventSink.
		if (htmlControlElementEventsMap.containsKey(type)) {
			Integer integer = (Integer) htmlControlElementEventsMap.get(type);
			// The sink is bound to the wrapped element and to one event interface; once made, it
			// is reused for later listeners of any name from the same table.
			if (null == oleEventSink) {
				oleEventSink = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLControlElementEvents);
			}
			oleEventSink.addListener(integer, listener);
		} else if (htmlControlElementEvents2Map.containsKey(type)) {
			Integer integer = (Integer) htmlControlElementEvents2Map.get(type);
			if (null == oleEventSink2) {
				oleEventSink2 = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLControlElementEvents2);
			}
			oleEventSink2.addListener(integer, listener);
		} else {
			// Names found in neither table are rejected with UNSPECIFIED_EVENT_TYPE_ERR and an
			// empty message.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");//$NON-NLS-1$
		}
	}

	/**
	 * Mirrors addEventListener's lookup order, so a listener is removed from the same sink it was
	 * added to.
	 */
	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture) {

		checkThreadAccess();

		if (htmlControlElementEventsMap.containsKey(type)) {
			// No sink means nothing of this group was ever added, so the call returns quietly
			// instead of failing.
			if (null == oleEventSink) {
				return;
			}
			Integer integer = (Integer) htmlControlElementEventsMap.get(type);
			oleEventSink.removeListener(integer, listener);
			// Disposing the emptied sink and clearing the field lets the next addEventListener
			// build a fresh one; leaving a disposed sink in the field would hand later calls a
			// dead object.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlControlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				return;
			}
			Integer integer = (Integer) htmlControlElementEvents2Map.get(type);
			oleEventSink2.removeListener(integer, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			// An unknown name throws here too, even though there could be nothing to remove.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");//$NON-NLS-1$
		}
	}

	/**
	 * Returns true only when the sink for the event's group exists and its own dispatchEvent
	 * reports success; every other outcome is a JEventException, so callers never receive false.
	 */
	public boolean dispatchEvent(Event event) throws EventException {

		checkThreadAccess();

		String type = event.getType();

		/*
		 * Dispatch the event. If the event cannot be dispatched, an exception
		 * will be thrown.
		 */
		if (htmlControlElementEventsMap.containsKey(type)) {
			// With no sink there are no listeners for this group, which is reported the same way
			// as a failed dispatch, with the type as the message.
			if (null == oleEventSink) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer integer = (Integer) htmlControlElementEventsMap.get(type);
			if (!oleEventSink.dispatchEvent(integer, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;
		} else if (htmlControlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer integer = (Integer) htmlControlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(integer, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;
		} else {
			// Unknown names carry an empty message, unlike the failures above, which carry the
			// event type.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");//$NON-NLS-1$
		}
	}

	/**
	 * Hands the wrapper to JHTMLControlElement; the wrapper field used for sinks and for the
	 * content document is inherited, not declared here.
	 */
	JHTMLIFrameElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Each helper asks the wrapped IUnknown for one interface; on S_OK the new pointer is wrapped
	 * and the caller holds that COM reference and must call Release, otherwise null is returned.
	 */
	private IHTMLFrameBase getHTMLFrameBase() {
		checkThreadAccess();
		int[] ptr = new int[1];
		if (getIUnknown().QueryInterface(IHTMLFrameBase.IIDIHTMLFrameBase, ptr) == COM.S_OK) {
			return new IHTMLFrameBase(ptr[0]);
		} else {
			return null;
		}
	}

	private IHTMLFrameBase2 getHTMLFrameBase2() {
		checkThreadAccess();
		int[] ptr = new int[1];
		if (getIUnknown().QueryInterface(IHTMLFrameBase2.IIDIHTMLFrameBase2, ptr) == COM.S_OK) {
			return new IHTMLFrameBase2(ptr[0]);
		} else {
			return null;
		}
	}

	private IHTMLFrameBase3 getHTMLFrameBase3() {
		checkThreadAccess();
		int[] ptr = new int[1];
		if (getIUnknown().QueryInterface(IHTMLFrameBase3.IIDIHTMLFrameBase3, ptr) == COM.S_OK) {
			return new IHTMLFrameBase3(ptr[0]);
		} else {
			return null;
		}
	}

	private IHTMLIFrameElement getHTMLIFrameElement() {
		checkThreadAccess();
		int[] ptr = new int[1];
		if (getIUnknown().QueryInterface(IHTMLIFrameElement.IIDIHTMLIFrameElement,
				ptr) == COM.S_OK) {
			return new IHTMLIFrameElement(ptr[0]);
		} else {
			return null;
		}
	}

	/**
	 * Same pattern as the helpers above but without its own checkThreadAccess call; both of its
	 * callers perform that check first.
	 */
	private IHTMLIFrameElement2 getHTMLIFrameElement2() {
		int[] ptr = new int[1];
		if (getIUnknown().QueryInterface(IHTMLIFrameElement2.IIDIHTMLIFrameElement2,
				ptr) == COM.S_OK) {
			return new IHTMLIFrameElement2(ptr[0]);
		} else {
			return null;
		}
	}

	// HTMLIFrameElement

	public String getAlign() {
		// Release comes before the result is examined because the string in ptr[0] is a separate
		// BSTR owned by this method, not by the interface; it is freed right after being copied
		// into a Java String.
		checkThreadAccess();
		IHTMLIFrameElement htmliFrameElement = getHTMLIFrameElement();
		int[] ptr = new int[1];
		int result = htmliFrameElement.getAlign(ptr);
		htmliFrameElement.Release();
		if (result == COM.S_OK) {
			// A zero BSTR even with S_OK is returned as null, the same as a failed call.
			if (0 != ptr[0]) {
				String str = COMex.StringFromBSTR(ptr[0]);
				COM.SysFreeString(ptr[0]);
				return str;
			}
		}
		return null;
	}

	public void setAlign(String align) {
		checkThreadAccess();
		IHTMLIFrameElement htmliFrameElement = getHTMLIFrameElement();
		// The BSTR is allocated here and freed only after the COM call has returned, since the
		// setter reads it during the call.
		int bstr = COMex.BSTRFromString(align);
		htmliFrameElement.setAlign(bstr);
		htmliFrameElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Reads through IHTMLFrameBase rather than the iframe interface, with the same BSTR handling
	 * as getAlign.
	 */
	public String getFrameBorder() {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		int[] ptr = new int[1];
		int result = htmlFrameBase.getFrameBorder(ptr);
		htmlFrameBase.Release();
		if (result == COM.S_OK) {
			if (0 != ptr[0]) {
				String str = COMex.StringFromBSTR(ptr[0]);
				COM.SysFreeString(ptr[0]);
				return str;
			}
		}
		return null;
	}

	/**
	 * Same allocate, call, release, free sequence as setAlign, through IHTMLFrameBase.
	 */
	public void setFrameBorder(String frameBorder) {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		int bstr = COMex.BSTRFromString(frameBorder);
		htmlFrameBase.setFrameBorder(bstr);
		htmlFrameBase.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Only the long-description getter and setter query IHTMLFrameBase3; the string is handled as
	 * in getAlign.
	 */
	public String getLongDesc() {
		checkThreadAccess();
		IHTMLFrameBase3 htmlFrameBase3 = getHTMLFrameBase3();
		int[] ptr = new int[1];
		int result = htmlFrameBase3.getLongDesc(ptr);
		htmlFrameBase3.Release();
		if (result == COM.S_OK) {
			if (0 != ptr[0]) {
				String str = COMex.StringFromBSTR(ptr[0]);
				COM.SysFreeString(ptr[0]);
				return str;
			}
		}
		return null;
	}

	/**
	 * Writes through IHTMLFrameBase3, freeing the BSTR after the call.
	 */
	public void setLongDesc(String lonqDesc) {
		checkThreadAccess();
		IHTMLFrameBase3 htmlFrameBase3 = getHTMLFrameBase3();
		int bstr = COMex.BSTRFromString(lonqDesc);
		htmlFrameBase3.setLongDesc(bstr);
		htmlFrameBase3.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * The value comes back as a VARIANT: the COM call writes into variant.pData, Variant2 reads
	 * that memory as a string, and variant.dispose frees it on both the success and failure paths.
	 */
	public String getMarginHeight() {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		VARIANT variant = new VARIANT();
		int result = htmlFrameBase.getMarginHeight(variant.pData);
		htmlFrameBase.Release();
		if (result != COM.S_OK) {
			variant.dispose();
			return null;
		}
		Variant2 variant2 = new Variant2();
		// getString runs before variant.dispose so the string is read while the VARIANT memory is
		// still allocated.
		variant2.setData(variant.pData);
		String str = variant2.getString();
		variant.dispose();
		return str;
	}

	/**
	 * Wraps the string in a VARIANT for the call and disposes it once the call has returned.
	 */
	public void setMarginHeight(String marginWidth) {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		VARIANT variant = new VARIANT(marginWidth);
		htmlFrameBase.setMarginHeight(variant);
		htmlFrameBase.Release();
		variant.dispose();
	}

	/**
	 * Same VARIANT handling as getMarginHeight, reading the width instead.
	 */
	public String getMarginWidth() {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		VARIANT variant = new VARIANT();
		int result = htmlFrameBase.getMarginWidth(variant.pData);
		htmlFrameBase.Release();
		if (result != COM.S_OK) {
			variant.dispose();
			return null;
		}
		Variant2 variant2 = new Variant2();
		variant2.setData(variant.pData);
		String str = variant2.getString();
		variant.dispose();
		return str;
	}

	/**
	 * Same VARIANT handling as setMarginHeight, writing the width instead.
	 */
	public void setMarginWidth(String marginWidth) {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		VARIANT variant = new VARIANT(marginWidth);
		htmlFrameBase.setMarginWidth(variant);
		htmlFrameBase.Release();
		variant.dispose();
	}

	/**
	 * The name is read from IHTMLFrameBase as a BSTR, returning null on failure or a zero pointer.
	 */
	public String getName() {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		int[] ptr = new int[1];
		int result = htmlFrameBase.getName(ptr);
		htmlFrameBase.Release();
		if (result == COM.S_OK) {
			if (0 != ptr[0]) {
				String str = COMex.StringFromBSTR(ptr[0]);
				COM.SysFreeString(ptr[0]);
				return str;
			}
		}
		return null;
	}

	public void setName(String name) {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		int bstr = COMex.BSTRFromString(name);
		htmlFrameBase.setName(bstr);
		htmlFrameBase.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * The scrolling value is returned as the BSTR text, with no validation of its contents.
	 */
	public String getScrolling() {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		int[] ptr = new int[1];
		int result = htmlFrameBase.getScrolling(ptr);
		htmlFrameBase.Release();
		if (result == COM.S_OK) {
			if (0 != ptr[0]) {
				String str = COMex.StringFromBSTR(ptr[0]);
				COM.SysFreeString(ptr[0]);
				return str;
			}
		}
		return null;
	}

	public void setScrolling(String scrolling) {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		int bstr = COMex.BSTRFromString(scrolling);
		htmlFrameBase.setScrolling(bstr);
		htmlFrameBase.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * The source is returned as a BSTR converted to a Java String, null when the call fails or
	 * gives a zero pointer.
	 */
	public String getSrc() {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		int[] ptr = new int[1];
		int result = htmlFrameBase.getSrc(ptr);
		htmlFrameBase.Release();
		if (result == COM.S_OK) {
			if (0 != ptr[0]) {
				String str = COMex.StringFromBSTR(ptr[0]);
				COM.SysFreeString(ptr[0]);
				return str;
			}
		}
		return null;
	}

	/**
	 * Passes the string to IHTMLFrameBase as a BSTR and frees it after the call.
	 */
	public void setSrc(String src) {
		checkThreadAccess();
		IHTMLFrameBase htmlFrameBase = getHTMLFrameBase();
		int bstr = COMex.BSTRFromString(src);
		htmlFrameBase.setSrc(bstr);
		htmlFrameBase.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Width and height come from IHTMLIFrameElement2 as VARIANTs and are read the same way as the
	 * margins.
	 */
	public String getWidth() {
		checkThreadAccess();
		IHTMLIFrameElement2 htmliFrameElement2 = getHTMLIFrameElement2();
		VARIANT variant = new VARIANT();
		int result = htmliFrameElement2.getWidth(variant.pData);
		htmliFrameElement2.Release();
		if (result != COM.S_OK) {
			variant.dispose();
			return null;
		}
		Variant2 variant2 = new Variant2();
		variant2.setData(variant.pData);
		String str = variant2.getString();
		variant.dispose();
		return str;
	}

	/**
	 * The width string travels in a VARIANT that is disposed after the call.
	 */
	public void setWidth(String width) {
		checkThreadAccess();
		IHTMLIFrameElement2 htmliFrameElement2 = getHTMLIFrameElement2();
		VARIANT variant = new VARIANT(width);
		htmliFrameElement2.setWidth(variant);
		htmliFrameElement2.Release();
		variant.dispose();
	}

	public String getHeight() {
		checkThreadAccess();
		IHTMLIFrameElement2 htmliFrameElement2 = getHTMLIFrameElement2();
		VARIANT variant = new VARIANT();
		int result = htmliFrameElement2.getHeight(variant.pData);
		htmliFrameElement2.Release();
		if (result != COM.S_OK) {
			variant.dispose();
			return null;
		}
		Variant2 variant2 = new Variant2();
		variant2.setData(variant.pData);
		String str = variant2.getString();
		variant.dispose();
		return str;
	}

	public void setHeight(String height) {
		checkThreadAccess();
		IHTMLIFrameElement2 htmliFrameElement2 = getHTMLIFrameElement2();
		VARIANT variant = new VARIANT(height);
		htmliFrameElement2.setHeight(variant);
		htmliFrameElement2.Release();
		variant.dispose();
	}

	/**
	 * A failed call yields 0, which cannot be told apart from a real spacing of 0.
	 */
	public int getHspace() {
		checkThreadAccess();
		IHTMLIFrameElement htmliFrameElement = getHTMLIFrameElement();
		int[] ptr = new int[1];
		int result = htmliFrameElement.getHspace(ptr);
		htmliFrameElement.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return ptr[0];
	}

	/**
	 * The int is passed directly, so no BSTR or VARIANT needs freeing.
	 */
	public void setHspace(int hspace) {
		checkThreadAccess();
		IHTMLIFrameElement htmliFrameElement = getHTMLIFrameElement();
		htmliFrameElement.setHspace(hspace);
		htmliFrameElement.Release();
	}

	/**
	 * As in getHspace, a failed call and a real value of 0 both return 0.
	 */
	public int getVspace() {
		checkThreadAccess();
		IHTMLIFrameElement htmliFrameElement = getHTMLIFrameElement();
		int[] ptr = new int[1];
		int result = htmliFrameElement.getVspace(ptr);
		htmliFrameElement.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return ptr[0];
	}

	public void setVspace(int vspace) {
		checkThreadAccess();
		IHTMLIFrameElement htmliFrameElement = getHTMLIFrameElement();
		htmliFrameElement.setVspace(vspace);
		htmliFrameElement.Release();
	}

	/**
	 * Returns null if either step fails or yields a zero pointer; the frame interface and the
	 * window are each released as soon as their pointer has been read.
	 */
	public Document getContentDocument() {
		checkThreadAccess();
		IHTMLFrameBase2 htmlFrameBase2 = getHTMLFrameBase2();
		int[] ptr = new int[1];
		int result = htmlFrameBase2.getContentWindow(ptr);
		htmlFrameBase2.Release();
		if (result != COM.S_OK || 0 == ptr[0]) {
			return null;
		}
		IHTMLWindow2 htmlWindow2 = new IHTMLWindow2(ptr[0]);
		// Clearing ptr[0] means a getDocument call that writes nothing cannot leave the already
		// released window pointer to be taken for a document.
		ptr[0] = 0;
		result = htmlWindow2.getDocument(ptr);
		htmlWindow2.Release();
		if (result != COM.S_OK || 0 == ptr[0]) {
			return null;
		}
		// The document pointer is not released here; it is handed to a new IUnknown inside an
		// IUnknownWrapper that takes this element's wrapper as its first argument.
		return new JHTMLDocument(new IUnknownWrapper(wrapper, new IUnknown(ptr[0])));
	}

}
