/*
 * Presents a COM HTML button as a W3C DOM HTMLButtonElement. Each property accessor gets the
 * IHTMLButtonElement interface from the wrapped IUnknown, makes one call, releases the interface,
 * and converts the BSTR, VARIANT or pointer result to a Java value. Event support maps DOM event
 * type names to dispatch ids through two static tables. Listeners are registered on up to two
 * JOleEventSink objects, one per event interface. A sink is created when its first listener is
 * added and disposed when its last listener is removed. Focus, access key, tab order and client
 * metrics come from JHTMLControlElement.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLButtonElement;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLButtonElement;
import org.w3c.dom.html.HTMLFormElement;

public final class JHTMLButtonElement extends JHTMLControlElement implements
		HTMLButtonElement {

	/**
	 * Shared by every instance and filled once by the static initializer, then only read. Values
	 * are the Integer keys handed to oleEventSink. Add, remove and dispatch all search this table
	 * before the second one, so a type present in both tables is always routed to oleEventSink.
	 */
	private static Hashtable htmlButtonElementEventsMap = new Hashtable();

	/**
	 * Same layout as the first table but tied to the sink bound to DIID_HTMLButtonElementEvents2.
	 * It has no "beforeeditfocus" entry.
	 */
	private static Hashtable htmlButtonElementEvents2Map = new Hashtable();

	/**
	 * Null until a listener for a type in the first table is added. It is reset to null when
	 * removeEventListener finds the sink empty, so a non-null value means the sink is live.
	 */
	private JOleEventSink oleEventSink;

	/**
	 * Same lifecycle as oleEventSink, for the DIID_HTMLButtonElementEvents2 connection.
	 */
	private JOleEventSink oleEventSink2;

	// event name -> DISPID of the matching OLE event
	static {
		htmlButtonElementEventsMap.put("help", new Integer(-2147418102));
		htmlButtonElementEventsMap.put("click", new Integer(-600));
		htmlButtonElementEventsMap.put("dblclick", new Integer(-601));
		htmlButtonElementEventsMap.put("keypress", new Integer(-603));
		htmlButtonElementEventsMap.put("keydown", new Integer(-602));
		htmlButtonElementEventsMap.put("keyup", new Integer(-604));
		htmlButtonElementEventsMap.put("mouseout", new Integer(-2147418103));
		htmlButtonElementEventsMap.put("mouseover", new Integer(-2147418104));
		htmlButtonElementEventsMap.put("mousemove", new Integer(-606));
		htmlButtonElementEventsMap.put("mousedown", new Integer(-605));
		htmlButtonElementEventsMap.put("mouseup", new Integer(-607));
		htmlButtonElementEventsMap.put("selectstart", new Integer(-2147418100));
		htmlButtonElementEventsMap.put("filterchange", new Integer(-2147418095));
		htmlButtonElementEventsMap.put("dragstart", new Integer(-2147418101));
		htmlButtonElementEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlButtonElementEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlButtonElementEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlButtonElementEventsMap.put("rowexit", new Integer(-2147418106));
		htmlButtonElementEventsMap.put("rowenter", new Integer(-2147418105));
		htmlButtonElementEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlButtonElementEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlButtonElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlButtonElementEventsMap.put("losecapture", new Integer(-2147418094));
		htmlButtonElementEventsMap.put("propertychange", new Integer(-2147418093));
		htmlButtonElementEventsMap.put("scroll", new Integer(1014));
		htmlButtonElementEventsMap.put("focus", new Integer(-2147418111));
		htmlButtonElementEventsMap.put("blur", new Integer(-2147418112));
		htmlButtonElementEventsMap.put("resize", new Integer(1016));
		htmlButtonElementEventsMap.put("drag", new Integer(-2147418092));
		htmlButtonElementEventsMap.put("dragend", new Integer(-2147418091));
		htmlButtonElementEventsMap.put("dragenter", new Integer(-2147418090));
		htmlButtonElementEventsMap.put("dragover", new Integer(-2147418089));
		htmlButtonElementEventsMap.put("dragleave", new Integer(-2147418088));
		htmlButtonElementEventsMap.put("drop", new Integer(-2147418087));
		htmlButtonElementEventsMap.put("beforecut", new Integer(-2147418083));
		htmlButtonElementEventsMap.put("cut", new Integer(-2147418086));
		htmlButtonElementEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlButtonElementEventsMap.put("copy", new Integer(-2147418085));
		htmlButtonElementEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlButtonElementEventsMap.put("paste", new Integer(-2147418084));
		htmlButtonElementEventsMap.put("contextmenu", new Integer(1023));
		htmlButtonElementEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlButtonElementEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlButtonElementEventsMap.put("cellchange", new Integer(-2147418078));
		htmlButtonElementEventsMap.put("readystatechange", new Integer(-609));
		htmlButtonElementEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlButtonElementEvents2Map.put("help", new Integer(-2147418102));
		htmlButtonElementEvents2Map.put("click", new Integer(-600));
		htmlButtonElementEvents2Map.put("dblclick", new Integer(-601));
		htmlButtonElementEvents2Map.put("keypress", new Integer(-603));
		htmlButtonElementEvents2Map.put("keydown", new Integer(-602));
		htmlButtonElementEvents2Map.put("keyup", new Integer(-604));
		htmlButtonElementEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlButtonElementEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlButtonElementEvents2Map.put("mousemove", new Integer(-606));
		htmlButtonElementEvents2Map.put("mousedown", new Integer(-605));
		htmlButtonElementEvents2Map.put("mouseup", new Integer(-607));
		htmlButtonElementEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlButtonElementEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlButtonElementEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlButtonElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlButtonElementEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlButtonElementEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlButtonElementEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlButtonElementEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlButtonElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlButtonElementEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlButtonElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlButtonElementEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlButtonElementEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlButtonElementEvents2Map.put("scroll", new Integer(1014));
		htmlButtonElementEvents2Map.put("focus", new Integer(-2147418111));
		htmlButtonElementEvents2Map.put("blur", new Integer(-2147418112));
		htmlButtonElementEvents2Map.put("resize", new Integer(1016));
		htmlButtonElementEvents2Map.put("drag", new Integer(-2147418092));
		htmlButtonElementEvents2Map.put("dragend", new Integer(-2147418091));
		htmlButtonElementEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlButtonElementEvents2Map.put("dragover", new Integer(-2147418089));
		htmlButtonElementEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlButtonElementEvents2Map.put("drop", new Integer(-2147418087));
		htmlButtonElementEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlButtonElementEvents2Map.put("cut", new Integer(-2147418086));
		htmlButtonElementEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlButtonElementEvents2Map.put("copy", new Integer(-2147418085));
		htmlButtonElementEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlButtonElementEvents2Map.put("paste", new Integer(-2147418084));
		htmlButtonElementEvents2Map.put("contextmenu", new Integer(1023));
		htmlButtonElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlButtonElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlButtonElementEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlButtonElementEvents2Map.put("readystatechange", new Integer(-609));
	}

	/**
	 * Package-private, so instances are built only inside this package. The same wrapper later
	 * becomes the parent of wrappers created for returned text ranges and forms.
	 */
	JHTMLButtonElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Queries the interface again on every call rather than caching it. The returned object
	 * carries a reference that the caller must Release, which every accessor below does right
	 * after its single call. Returns null when QueryInterface does not report S_OK.
	 */
	private IHTMLButtonElement getHTMLButtonElement() {
		checkThreadAccess();
		final int[] outputPointer = new int[1];
		if (getIUnknown().QueryInterface(
				IHTMLButtonElement.IIDIHTMLButtonElement, outputPointer) == COM.S_OK) {
			return new IHTMLButtonElement(outputPointer[0]);
		}
		return null;
	}

	/**
	 * Looks the type up in the first table and then in the second, and adds the listener to the
	 * matching sink under the type's id. For example, "click" is in the first table, so the
	 * listener is stored in oleEventSink under -600.
	 */
	public synchronized void addEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener is ignored without error, and no sink is created for it.
		if (null == listener) {
			return;
		}
		if (htmlButtonElementEventsMap.containsKey(type)) {
			Integer integer = (Integer) htmlButtonElementEventsMap.get(type);
			// Created lazily, so an element with no listeners holds no sink at all.
			if (null == oleEventSink) {
				oleEventSink = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLButtonElementEvents);
			}
			oleEventSink.addListener(integer, listener);
			return;
		}
		if (htmlButtonElementEvents2Map.containsKey(type)) {
			Integer integer = (Integer) htmlButtonElementEvents2Map.get(type);
			if (null == oleEventSink2) {
				oleEventSink2 = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLButtonElementEvents2);
			}
			oleEventSink2.addListener(integer, listener);
			return;
		}
		// Types found in neither table are rejected with an empty message, unlike dispatchEvent's
		// known-type failures, which carry the type.
		throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Mirror of addEventListener. Removing a listener for a known type whose sink was never
	 * created does nothing, but an unknown type still throws.
	 */
	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlButtonElementEventsMap.containsKey(type)) {
			if (null == oleEventSink) {
				return;
			}
			Integer integer = (Integer) htmlButtonElementEventsMap.get(type);
			oleEventSink.removeListener(integer, listener);
			// Disposing and nulling the empty sink lets the next addEventListener build a fresh
			// one instead of reusing a disposed object.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;
		}
		if (htmlButtonElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				return;
			}
			Integer integer = (Integer) htmlButtonElementEvents2Map.get(type);
			oleEventSink2.removeListener(integer, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}
		throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Returns true only when the type is in a table, the matching sink exists, and the sink's own
	 * dispatchEvent succeeds. Every other path throws JEventException rather than returning false.
	 * For example, dispatching "click" before any click listener was added, or after the last one
	 * was removed, throws with "click" as the message.
	 */
	public boolean dispatchEvent(Event evt) throws EventException {
		checkThreadAccess();
		String type = evt.getType();
		if (htmlButtonElementEventsMap.containsKey(type)) {
			if (null == oleEventSink) {
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,
						type);
			}
			Integer integer = (Integer) htmlButtonElementEventsMap.get(type);
			if (!oleEventSink.dispatchEvent(integer, evt)) {
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,
						type);
			}
			return true;
		}
		if (htmlButtonElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,
						type);
			}
			Integer integer = (Integer) htmlButtonElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(integer, evt)) {
				throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,
						type);
			}
			return true;
		}
		throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	public JHTMLTxtRange createTextRange() {
		checkThreadAccess();
		// The interface is released before the result is examined, since only the out pointer is
		// needed afterwards.
		IHTMLButtonElement htmlButtonElement = getHTMLButtonElement();
		final int[] outputPointer = new int[1];
		int result = htmlButtonElement.createTextRange(outputPointer);
		htmlButtonElement.Release();
		// Both the HRESULT and a non-null pointer are required. The new text range is wrapped with
		// this element's wrapper as its parent, and null is returned otherwise.
		if (result == COM.S_OK && 0 != outputPointer[0]) {
			return new JHTMLTxtRange(new IUnknownWrapper(wrapper,
					new IUnknown(outputPointer[0])));
		} else {
			return null;
		}
	}

	/**
	 * Uses the same pattern as createTextRange but wraps the returned pointer as a
	 * JHTMLFormElement. Returns null when the call fails or yields a null pointer.
	 */
	public HTMLFormElement getForm() {
		checkThreadAccess();
		IHTMLButtonElement htmlButtonElement = getHTMLButtonElement();
		final int[] outputPointer = new int[1];
		int result = htmlButtonElement.getForm(outputPointer);
		htmlButtonElement.Release();
		if (result == COM.S_OK && 0 != outputPointer[0]) {
			return new JHTMLFormElement(new IUnknownWrapper(wrapper,
					new IUnknown(outputPointer[0])));
		} else {
			return null;
		}
	}

	public boolean getDisabled() {
		checkThreadAccess();
		IHTMLButtonElement htmlButtonElement = getHTMLButtonElement();
		final int[] outputPointer = new int[1];
		// The VARIANT_BOOL result is read into an int slot.
		int result = htmlButtonElement.getDisabled(outputPointer);
		htmlButtonElement.Release();
		if (result != COM.S_OK) {
			return false;
		}
		// Any nonzero value counts as true, and a failed call has already reported false instead
		// of throwing.
		return 0 != outputPointer[0];
	}

	public void setDisabled(boolean disabled) {
		checkThreadAccess();
		IHTMLButtonElement htmlButtonElement = getHTMLButtonElement();
		// The Java flag is converted to COM's VARIANT_BOOL constants before being passed.
		htmlButtonElement.setDisabled(disabled ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		htmlButtonElement.Release();
	}

	public String getName() {
		checkThreadAccess();
		IHTMLButtonElement htmlButtonElement = getHTMLButtonElement();
		final int[] outputPointer = new int[1];
		int result = htmlButtonElement.getName(outputPointer);
		htmlButtonElement.Release();
		if (result == COM.S_OK && 0 != outputPointer[0]) {
			// The getter hands ownership of the BSTR to the caller, so it is copied into a Java
			// String and then freed. Failure or a null BSTR gives null.
			String s = COMex.StringFromBSTR(outputPointer[0]);
			COM.SysFreeString(outputPointer[0]);
			return s;
		} else {
			return null;
		}
	}

	public void setName(String name) {
		checkThreadAccess();
		IHTMLButtonElement htmlButtonElement = getHTMLButtonElement();
		// The BSTR is allocated from the Java string for this call only. It is freed after the
		// setter returns and the interface is released, because the callee does not take ownership
		// of an input string.
		int s = COMex.BSTRFromString(name);
		htmlButtonElement.setName(s);
		htmlButtonElement.Release();
		COM.SysFreeString(s);
	}

	public boolean getStatus() {
		checkThreadAccess();
		IHTMLButtonElement htmlButtonElement = getHTMLButtonElement();
		final VARIANT pvar = new VARIANT();
		// The getter writes a VARIANT into the block behind pvar.pData.
		int result = htmlButtonElement.getStatus(pvar.pData);
		htmlButtonElement.Release();
		if (result != COM.S_OK) {
			// pvar is disposed on this failure path as well as after a successful read, and
			// failure reports false.
			pvar.dispose();
			return false;
		}
		// Variant2 reads the same native block and interprets the VARIANT as a boolean.
		Variant2 variant = new Variant2();
		variant.setData(pvar.pData);
		boolean b = variant.getBoolean();
		pvar.dispose();
		return b;
	}

	public void setStatus(boolean status) {
		checkThreadAccess();
		IHTMLButtonElement htmlButtonElement = getHTMLButtonElement();
		// The flag is wrapped in a temporary VARIANT that is disposed once the call and the
		// release are done.
		final VARIANT pvar = new VARIANT(status);
		htmlButtonElement.setStatus(pvar);
		htmlButtonElement.Release();
		pvar.dispose();
	}

	/**
	 * Uses the same BSTR handling as getName: copy, free, and return null on failure or a null
	 * BSTR.
	 */
	public String getType() {
		checkThreadAccess();
		IHTMLButtonElement htmlButtonElement = getHTMLButtonElement();
		final int[] outputPointer = new int[1];
		int result = htmlButtonElement.getType(outputPointer);
		htmlButtonElement.Release();
		if (result == COM.S_OK && 0 != outputPointer[0]) {
			String s = COMex.StringFromBSTR(outputPointer[0]);
			COM.SysFreeString(outputPointer[0]);
			return s;
		} else {
			return null;
		}
	}

	/**
	 * Follows getName's pattern, so the returned BSTR is freed after being copied.
	 */
	public String getValue() {
		checkThreadAccess();
		IHTMLButtonElement htmlButtonElement = getHTMLButtonElement();
		final int[] outputPointer = new int[1];
		int result = htmlButtonElement.getValue(outputPointer);
		htmlButtonElement.Release();
		if (result == COM.S_OK && 0 != outputPointer[0]) {
			String s = COMex.StringFromBSTR(outputPointer[0]);
			COM.SysFreeString(outputPointer[0]);
			return s;
		} else {
			return null;
		}
	}

	/**
	 * Allocates the BSTR before the call and frees it afterwards, as setName does.
	 */
	public void setValue(String value) {
		checkThreadAccess();
		IHTMLButtonElement htmlButtonElement = getHTMLButtonElement();
		int s = COMex.BSTRFromString(value);
		htmlButtonElement.setValue(s);
		htmlButtonElement.Release();
		COM.SysFreeString(s);
	}
}
