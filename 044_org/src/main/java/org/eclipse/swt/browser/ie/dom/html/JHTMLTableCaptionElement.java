/*
 * Wraps a native HTML table caption element as a W3C DOM HTMLTableCaptionElement. It reads and
 * writes the element's align and vAlign attributes through the IHTMLTableCaption COM interface,
 * and routes DOM event listeners to OLE event sinks. Each attribute accessor queries the wrapped
 * IUnknown for IHTMLTableCaption, makes one native call, and releases the interface again,
 * converting between Java strings and BSTRs on the way. Listener calls look the event name up in
 * two static name-to-id tables and create one JOleEventSink per table on demand, disposing it once
 * it reports empty after a removal. Every public method calls checkThreadAccess before doing
 * anything else.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCaption;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLTableCaptionElement;

public final class JHTMLTableCaptionElement extends JHTMLControlElement implements HTMLTableCaptionElement {

	// DOM event names mapped to the dispatch ids of the HTMLTextContainerEvents and HTMLTextContainerEvents2 interfaces
	private static Hashtable htmlTextContainerEventsMap  = new Hashtable();
	/**
	 * Holds the same names with the same ids as the first table except beforeeditfocus; because
	 * every lookup tries the first table before this one, a name found in both always resolves
	 * through the first table.
	 */
	private static Hashtable htmlTextContainerEvents2Map  = new Hashtable();
	static {
		// Each put pairs a lower-case DOM event type, later matched exactly and case-sensitively
		// by containsKey, with the Integer id under which a sink stores listeners and dispatches
		// events; a second put of the same key would replace the earlier id.
		htmlTextContainerEventsMap.put ("help", new Integer (-2147418102)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("click", new Integer (-600)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("dblclick", new Integer (-601)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("keypress", new Integer (-603)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("keydown", new Integer (-602)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("keyup", new Integer (-604)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("mouseout", new Integer (-2147418103)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("mouseover", new Integer (-2147418104)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("mousemove", new Integer (-606)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("mousedown", new Integer (-605)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("mouseup", new Integer (-607)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("selectstart", new Integer (-2147418100)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("filterchange", new Integer (-2147418095)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("dragstart", new Integer (-2147418101)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("beforeupdate", new Integer (-2147418108)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("afterupdate", new Integer (-2147418107)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("errorupdate", new Integer (-2147418099)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("rowexit", new Integer (-2147418106)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("rowenter", new Integer (-2147418105)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("datasetchanged", new Integer (-2147418098)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("dataavailable", new Integer (-2147418097)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("datasetcomplete", new Integer (-2147418096)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("losecapture", new Integer (-2147418094)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("propertychange", new Integer (-2147418093)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("scroll", new Integer (1014)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("focus", new Integer (-2147418111)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("blur", new Integer (-2147418112)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("resize", new Integer (1016)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("drag", new Integer (-2147418092)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("dragend", new Integer (-2147418091)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("dragenter", new Integer (-2147418090)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("dragover", new Integer (-2147418089)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("dragleave", new Integer (-2147418088)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("drop", new Integer (-2147418087)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("beforecut", new Integer (-2147418083)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("cut", new Integer (-2147418086)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("beforecopy", new Integer (-2147418082)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("copy", new Integer (-2147418085)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("beforepaste", new Integer (-2147418081)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("paste", new Integer (-2147418084)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("contextmenu", new Integer (1023)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("rowsdelete", new Integer (-2147418080)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("rowsinserted", new Integer (-2147418079)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("cellchange", new Integer (-2147418078)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("readystatechange", new Integer (-609)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("beforeeditfocus", new Integer (1027)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("change", new Integer(1001)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put ("select", new Integer(1006)); //$NON-NLS-1$
		
		htmlTextContainerEvents2Map.put ("help", new Integer (-2147418102)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("click", new Integer (-600)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("dblclick", new Integer (-601)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("keypress", new Integer (-603)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("keydown", new Integer (-602)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("keyup", new Integer (-604)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("mouseout", new Integer (-2147418103)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("mouseover", new Integer (-2147418104)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("mousemove", new Integer (-606)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("mousedown", new Integer (-605)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("mouseup", new Integer (-607)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("selectstart", new Integer (-2147418100)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("filterchange", new Integer (-2147418095)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("dragstart", new Integer (-2147418101)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("beforeupdate", new Integer (-2147418108)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("afterupdate", new Integer (-2147418107)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("errorupdate", new Integer (-2147418099)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("rowexit", new Integer (-2147418106)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("rowenter", new Integer (-2147418105)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("datasetchanged", new Integer (-2147418098)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("dataavailable", new Integer (-2147418097)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("datasetcomplete", new Integer (-2147418096)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("losecapture", new Integer (-2147418094)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("propertychange", new Integer (-2147418093)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("scroll", new Integer (1014)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("focus", new Integer (-2147418111)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("blur", new Integer (-2147418112)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("resize", new Integer (1016)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("drag", new Integer (-2147418092)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("dragend", new Integer (-2147418091)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("dragenter", new Integer (-2147418090)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("dragover", new Integer (-2147418089)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("dragleave", new Integer (-2147418088)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("drop", new Integer (-2147418087)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("beforecut", new Integer (-2147418083)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("cut", new Integer (-2147418086)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("beforecopy", new Integer (-2147418082)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("copy", new Integer (-2147418085)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("beforepaste", new Integer (-2147418081)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("paste", new Integer (-2147418084)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("contextmenu", new Integer (1023)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("rowsdelete", new Integer (-2147418080)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("rowsinserted", new Integer (-2147418079)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("cellchange", new Integer (-2147418078)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("readystatechange", new Integer (-609)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("change", new Integer(1001)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put ("select", new Integer(1006)); //$NON-NLS-1$
	}

	/**
	 * Created by the first addEventListener whose type is in the first table and set back to null
	 * once a removal leaves it empty, so null means nothing is registered through it.
	 */
	private JOleEventSink	oleEventSink;
	/**
	 * Same lifecycle as oleEventSink, but keyed by the second table and bound to the
	 * HTMLTextContainerEvents2 interface id.
	 */
	private JOleEventSink	oleEventSink2;

	/**
	 * Registers listener under the id for type; a null listener is ignored silently, while a type
	 * in neither table throws UNSPECIFIED_EVENT_TYPE_ERR with an empty message. For example
	 * "click" is found in the first table as -600, the first sink is created against the wrapped
	 * object if still null, and the listener is stored under -600. Synchronized together with
	 * removeEventListener on this element, so creating and disposing a sink do not interleave.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		
		if (null == listener) return;
		
		if (htmlTextContainerEventsMap.containsKey (type)) {
			Integer integer = (Integer) htmlTextContainerEventsMap.get (type);
			// Lazy creation means no sink is attached to the wrapped object until a listener
			// exists for that table.
			if (null == oleEventSink) {
				oleEventSink = new JOleEventSink (wrapper, this, EventGuids.DIID_HTMLTextContainerEvents);
			}
			oleEventSink.addListener (integer, listener);
		} else if (htmlTextContainerEvents2Map.containsKey (type)) {
			Integer integer = (Integer) htmlTextContainerEvents2Map.get (type);
			if (null == oleEventSink2) {
				oleEventSink2 = new JOleEventSink (wrapper, this, EventGuids.DIID_HTMLTextContainerEvents2);
			}
			oleEventSink2.addListener (integer, listener);
		} else {
			throw new JEventException (EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""); //$NON-NLS-1$
		}
	}

	/**
	 * Unregisters listener from the sink chosen by the same table order as addEventListener. If
	 * that sink is already null the call returns quietly; a type in neither table throws just as
	 * add does.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		
		if (htmlTextContainerEventsMap.containsKey (type)) {
			if (null == oleEventSink) return;
			Integer integer = (Integer) htmlTextContainerEventsMap.get (type);
			oleEventSink.removeListener (integer, listener);
			// Disposing and then nulling keeps the rule that a non-null sink field always refers
			// to a live sink that still has listeners, so the next add builds a fresh one.
			if (oleEventSink.isEmpty ()) {
				oleEventSink.dispose ();
				oleEventSink = null;
			}
		} else if (htmlTextContainerEvents2Map.containsKey (type)) {
			if (null == oleEventSink2) return;
			Integer integer = (Integer) htmlTextContainerEvents2Map.get (type);
			oleEventSink2.removeListener (integer, listener);
			if (oleEventSink2.isEmpty ()) {
				oleEventSink2.dispose ();
				oleEventSink2 = null;
			}
		} else {
			throw new JEventException (EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""); //$NON-NLS-1$
		}
	}

	/**
	 * Hands event to the sink for its type and returns true on success; no path returns false,
	 * because every failure is thrown as UNSPECIFIED_EVENT_TYPE_ERR.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		
		// The event's type string is the only key used, and the same first-table-then-second order
		// decides which sink receives it.
		String type = event.getType ();
		if (htmlTextContainerEventsMap.containsKey (type)) {
			// A known type with no sink means no listener was ever added for that table, which is
			// reported as an error carrying the type rather than treated as a no-op.
			if (null == oleEventSink) throw new JEventException (EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer integer = (Integer) htmlTextContainerEventsMap.get (type);
			if (!oleEventSink.dispatchEvent (integer, event)) {
				throw new JEventException (EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;
		} else if (htmlTextContainerEvents2Map.containsKey (type)) {
			if (null == oleEventSink2) throw new JEventException (EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer integer = (Integer) htmlTextContainerEvents2Map.get (type);
			if (!oleEventSink2.dispatchEvent (integer, event)) {
				throw new JEventException (EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;
		}
		// Reached only for a type in neither table; unlike the two branches above, the exception
		// message is empty instead of the type.
		throw new JEventException (EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""); //$NON-NLS-1$
	}
	
	/**
	 * Package-private, so instances are created only by code in this package; the wrapper goes to
	 * the superclass, which supplies the wrapper field and getIUnknown used throughout this class.
	 */
	JHTMLTableCaptionElement (IUnknownWrapper wrapper) {
		super (wrapper);
	}
	
	/**
	 * Asks the wrapped object for IHTMLTableCaption via QueryInterface and wraps the returned
	 * pointer, or returns null for any HRESULT other than S_OK. A successful QueryInterface adds a
	 * COM reference, so each caller must Release the result once it is done.
	 */
	private IHTMLTableCaption getHTMLTableCaption () {
		checkThreadAccess();
		
		// The single-element array is the out parameter that receives the interface pointer as an
		// int handle.
		final int [] pDomObject = new int [1];
		final int hr = getIUnknown ().QueryInterface (IHTMLTableCaption.IIDIHTMLTableCaption, pDomObject);
		if (hr == COM.S_OK) {
			return new IHTMLTableCaption (pDomObject [0]);
		}
		return null;
	}

	/**
	 * Reads align as a BSTR handle, releases the interface, then copies the text into a Java
	 * String and frees the BSTR. Returns null when the native call fails or hands back a null BSTR
	 * handle.
	 */
	public String getAlign() {
		checkThreadAccess();
		
		final IHTMLTableCaption idoc = getHTMLTableCaption ();
		// Despite its name, index is the out parameter that receives the BSTR handle, not a
		// position.
		final int []index = new int [1];
		final int hr = idoc.getAlign (index);
		// Release comes before the result check, so the reference taken by getHTMLTableCaption is
		// dropped on both success and failure.
		idoc.Release ();
		if (hr == COM.S_OK) {
			if (0 != index [0]) {
				final String result = COMex.StringFromBSTR (index [0]);
				// The native getter gives ownership of the BSTR to the caller, so it is freed here
				// right after being copied into a Java String.
				COM.SysFreeString (index [0]);
				return result;
			}
		}
		return null;
	}

	/**
	 * Converts align to a BSTR that this method owns, passes it to the native setter, then
	 * releases the interface and frees the string.
	 */
	public void setAlign(String align) {
		checkThreadAccess();
		
		final IHTMLTableCaption idoc = getHTMLTableCaption ();
		final int value = COMex.BSTRFromString (align);
		idoc.setAlign (value);
		idoc.Release ();
		// Freed only after setAlign has returned, because the native call reads the string while
		// it runs.
		COM.SysFreeString (value);
	}

	/**
	 * Follows the same steps as getAlign for vAlign: read the BSTR, release the interface,
	 * convert, free, and return null on failure or a null handle.
	 */
	public String getVAlign() {
		checkThreadAccess();
		
		final IHTMLTableCaption idoc = getHTMLTableCaption ();
		final int []index = new int [1];
		final int hr = idoc.getVAlign (index);
		idoc.Release ();
		if (hr == COM.S_OK) {
			if (0 != index [0]) {
				final String result = COMex.StringFromBSTR (index [0]);
				COM.SysFreeString (index [0]);
				return result;
			}
		}
		return null;
	}

	/**
	 * Mirrors setAlign for vAlign, allocating a BSTR, passing it to the native setter, and freeing
	 * it after the interface has been released.
	 */
	public void setVAlign(String vAlign) {
		checkThreadAccess();
		
		final IHTMLTableCaption idoc = getHTMLTableCaption ();
		final int value = COMex.BSTRFromString (vAlign);
		idoc.setVAlign (value);
		idoc.Release ();
		COM.SysFreeString (value);
	}
	
}
