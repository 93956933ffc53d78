/*
 * Exposes a native select control as a W3C DOM HTMLSelectElement by turning each DOM property read
 * or write into one call on an IHTMLSelectElement interface queried from the wrapped COM object.
 * Every public method first calls checkThreadAccess, then queries the interface, makes its call
 * and releases the interface before looking at the result, so a failed getter call returns null, 0
 * or false instead of throwing. Event listeners live in up to two JOleEventSink objects, one per
 * event interface GUID. These sinks are created lazily by addEventListener and disposed by
 * removeEventListener once empty. Two static maps turn a DOM event type string into the integer id
 * that a sink uses.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLSelectElement;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLSelectElement;

/**
 * A JHTMLSelectElement
 * 
 */
public final class JHTMLSelectElement extends JHTMLControlElement implements HTMLSelectElement
{
	/**
	 * Event type name to the integer id used by the sink bound to DIID_HTMLSelectElementEvents;
	 * filled once in the static block and only read afterwards.
	 */
	private final static Hashtable htmlSelectElementEventsMap = new Hashtable();
	/**
	 * Event type name to the integer id used by the sink bound to DIID_HTMLSelectElementEvents2;
	 * filled once in the static block and only read afterwards.
	 */
	private final static Hashtable htmlSelectElementEvents2Map = new Hashtable();

	/**
	 * Created on the first listener whose type is found in htmlSelectElementEventsMap and set back
	 * to null after disposal, so null means no listener is held through this sink.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Same lifecycle as oleEventSink, but for types resolved through htmlSelectElementEvents2Map.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Both maps are filled when the class loads, before any instance exists. The second map holds
	 * the same names and ids as the first except beforeeditfocus, which only the first has.
	 */
	static
	{
		// Map Event types to DISPIDs
		htmlSelectElementEventsMap.put("help", new Integer(0x8001000A)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("click", new Integer(0xFFFFFDA8)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("dblclick", new Integer(0xFFFFFDA7)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("keypress", new Integer(0xFFFFFDA5)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("keydown", new Integer(0xFFFFFDA6)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("keyup", new Integer(0xFFFFFDA4)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("mouseout", new Integer(0x80010009)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("mouseover", new Integer(0x80010008)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("mousemove", new Integer(0xFFFFFDA2)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("mousedown", new Integer(0xFFFFFDA3)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("mouseup", new Integer(0xFFFFFDA1)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("selectstart", new Integer(0x8001000C)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("filterchange", new Integer(0x80010011)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("dragstart", new Integer(0x8001000B)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("beforeupdate", new Integer(0x80010004)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("afterupdate", new Integer(0x80010005)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("errorupdate", new Integer(0x8001000D)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("rowexit", new Integer(0x80010006)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("rowenter", new Integer(0x80010007)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("datasetchanged", new Integer(0x8001000E)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("dataavailable", new Integer(0x8001000F)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("datasetcomplete", new Integer(0x80010010)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("losecapture", new Integer(0x80010012)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("propertychange", new Integer(0x80010013)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("scroll", new Integer(0x000003f6)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("focus", new Integer(0x80010001)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("blur", new Integer(0x80010000)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("resize", new Integer(0x000003f8)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("drag", new Integer(0x80010014)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("dragend", new Integer(0x80010015)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("dragenter", new Integer(0x80010016)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("dragover", new Integer(0x80010017)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("dragleave", new Integer(0x80010018)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("drop", new Integer(0x80010019)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("beforecut", new Integer(0x8001001D)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("cut", new Integer(0x8001001A)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("beforecopy", new Integer(0x8001001E)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("copy", new Integer(0x8001001B)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("beforepaste", new Integer(0x8001001F)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("paste", new Integer(0x8001001C)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("contextmenu", new Integer(0x000003ff)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("rowsdelete", new Integer(0x80010020)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("rowsinserted", new Integer(0x80010021)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("cellchange", new Integer(0x80010022)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("readystatechange", new Integer(0xFFFFFD9F)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("beforeeditfocus", new Integer(0x00000403)); //$NON-NLS-1$
		htmlSelectElementEventsMap.put("change", new Integer(0x000003E9)); //$NON-NLS-1$
		
		// Map Event types to DISPIDs
		htmlSelectElementEvents2Map.put("help", new Integer(0x8001000A)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("click", new Integer(0xFFFFFDA8)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("dblclick", new Integer(0xFFFFFDA7)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("keypress", new Integer(0xFFFFFDA5)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("keydown", new Integer(0xFFFFFDA6)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("keyup", new Integer(0xFFFFFDA4)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("mouseout", new Integer(0x80010009)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("mouseover", new Integer(0x80010008)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("mousemove", new Integer(0xFFFFFDA2)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("mousedown", new Integer(0xFFFFFDA3)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("mouseup", new Integer(0xFFFFFDA1)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("selectstart", new Integer(0x8001000C)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("filterchange", new Integer(0x80010011)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("dragstart", new Integer(0x8001000B)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("beforeupdate", new Integer(0x80010004)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("afterupdate", new Integer(0x80010005)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("errorupdate", new Integer(0x8001000D)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("rowexit", new Integer(0x80010006)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("rowenter", new Integer(0x80010007)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("datasetchanged", new Integer(0x8001000E)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("dataavailable", new Integer(0x8001000F)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("datasetcomplete", new Integer(0x80010010)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("losecapture", new Integer(0x80010012)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("propertychange", new Integer(0x80010013)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("scroll", new Integer(0x000003f6)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("focus", new Integer(0x80010001)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("blur", new Integer(0x80010000)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("resize", new Integer(0x000003f8)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("drag", new Integer(0x80010014)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("dragend", new Integer(0x80010015)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("dragenter", new Integer(0x80010016)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("dragover", new Integer(0x80010017)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("dragleave", new Integer(0x80010018)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("drop", new Integer(0x80010019)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("beforecut", new Integer(0x8001001D)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("cut", new Integer(0x8001001A)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("beforecopy", new Integer(0x8001001E)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("copy", new Integer(0x8001001B)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("beforepaste", new Integer(0x8001001F)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("paste", new Integer(0x8001001C)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("contextmenu", new Integer(0x000003ff)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("rowsdelete", new Integer(0x80010020)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("rowsinserted", new Integer(0x80010021)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("cellchange", new Integer(0x80010022)); //$NON-NLS-1$
		htmlSelectElementEvents2Map.put("readystatechange", new Integer(0xFFFFFD9F)); //$NON-NLS-1$		
		htmlSelectElementEvents2Map.put("change", new Integer(0x000003E9)); //$NON-NLS-1$
	}

	/*
	 * @see org.w3c.dom.events.EventTarget#addEventListener(java.lang.String,
	 * org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture)
	{
		// Synchronized with removeEventListener so that lazily creating a sink and disposing an
		// empty one cannot interleave on the two sink fields.
		checkThreadAccess();

		// A null listener is ignored silently rather than raising an event exception.
		if (null == listener)
			return;

		// The first map is checked first, so a type present in both maps is always routed to
		// oleEventSink. A null type throws NullPointerException here, because
		// Hashtable.containsKey rejects null keys.
		if (htmlSelectElementEventsMap.containsKey(type))
		{
			Integer eventId = (Integer) htmlSelectElementEventsMap.get(type);

			// The sink is built only for the first listener; later listeners of any type in this
			// map are added to the same sink.
			if (null == oleEventSink)
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLSelectElementEvents);

			oleEventSink.addListener(eventId, listener);

			return;
		}
		else if (htmlSelectElementEvents2Map.containsKey(type))
		{
			Integer eventId = (Integer) htmlSelectElementEvents2Map.get(type);

			if (null == oleEventSink2)
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLSelectElementEvents2);

			oleEventSink2.addListener(eventId, listener);

			return;
		}

		// A type in neither map raises UNSPECIFIED_EVENT_TYPE_ERR with an empty message, and no
		// sink is created.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/*
	 * @see org.w3c.dom.events.EventTarget#removeEventListener(java.lang.String,
	 * org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture)
	{
		// Unlike addEventListener, a null listener is not filtered here and is passed on to
		// removeListener.
		checkThreadAccess();

		if (htmlSelectElementEventsMap.containsKey(type))
		{

			// No sink means nothing was ever registered through this map, so removal is a no-op.
			if (null == oleEventSink)
				return;

			Integer eventId = (Integer) htmlSelectElementEventsMap.get(type);

			oleEventSink.removeListener(eventId, listener);

			// Disposing the sink and nulling the field once it is empty lets the next
			// addEventListener build a fresh sink. Without the null, a later add would reach a
			// disposed sink.
			if (oleEventSink.isEmpty())
			{
				oleEventSink.dispose();
				oleEventSink = null;
			}

			return;
		}
		else if (htmlSelectElementEvents2Map.containsKey(type))
		{
			if (null == oleEventSink2)
				return;

			Integer eventId = (Integer) htmlSelectElementEvents2Map.get(type);

			oleEventSink2.removeListener(eventId, listener);

			if (oleEventSink2.isEmpty())
			{
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}

			return;
		}

		// Unknown types raise the error even when no listener was registered at all.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/*
	 * @see org.w3c.dom.events.EventTarget#dispatchEvent(org.w3c.dom.events.Event)
	 */
	public boolean dispatchEvent(Event evt) throws EventException
	{
		checkThreadAccess();

		// evt must be non-null. Its type selects the map and sink in the same order as
		// addEventListener.
		String type = evt.getType();

		if (htmlSelectElementEventsMap.containsKey(type))
		{
			// Dispatching a known type before any listener created the sink is an error that
			// carries the type as its message, not a silent no-op.
			if (null == oleEventSink)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);

			Integer eventId = (Integer) htmlSelectElementEventsMap.get(type);

			// A false result from the sink becomes the same exception, so a normal return from
			// this method is always true.
			if (!oleEventSink.dispatchEvent(eventId, evt))
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);

			return true;
		}
		else if (htmlSelectElementEvents2Map.containsKey(type))
		{
			if (null == oleEventSink2)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);

			Integer eventId = (Integer) htmlSelectElementEvents2Map.get(type);

			if (!oleEventSink2.dispatchEvent(eventId, evt))
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);

			return true;
		}

		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Package-private, so instances are built by code in this package around an existing wrapper,
	 * as getForm does for forms.
	 */
	JHTMLSelectElement(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}

	/**
	 * Queries the wrapped object for IHTMLSelectElement on every call, so no interface pointer is
	 * cached. The caller owns the returned reference and must Release it. A failed query gives
	 * null.
	 */
	private IHTMLSelectElement getHTMLSelectElement()
	{
		int[] address = new int[1];

		if (getIUnknown().QueryInterface(IHTMLSelectElement.IIDIHTMLSelectElement, address) != COM.S_OK)
			return null;

		return new IHTMLSelectElement(address[0]);
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#getForm()
	 */
	public HTMLFormElement getForm()
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		int[] address = new int[1];

		// The out value is written into address[0] only when the call succeeds; hr is kept so it
		// can be checked after the release.
		int hr = htmlSelectElement.getForm(address);

		// Released right after the call and before hr is checked, so the interface is freed on
		// both the success and the failure path.
		htmlSelectElement.Release();

		if (hr != COM.S_OK)
			return null;

		// A zero pointer after S_OK also maps to null. A nonzero pointer is wrapped in a new
		// IUnknownWrapper chained to this element's wrapper.
		if (0 != address[0])
			return new JHTMLFormElement(new IUnknownWrapper(wrapper, new IUnknown(address[0])));

		return null;
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#getType()
	 */
	public String getType()
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		int[] address = new int[1];

		int hr = htmlSelectElement.getType(address);

		htmlSelectElement.Release();

		if (hr != COM.S_OK)
			return null;

		if (0 != address[0])
		{
			// The BSTR returned by the control is copied into a Java String and then freed with
			// SysFreeString, because this code owns the returned string.
			String result = COMex.StringFromBSTR(address[0]);
			COM.SysFreeString(address[0]);
			return result;
		}

		return null;
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#getSelectedIndex()
	 */
	public int getSelectedIndex()
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		int[] address = new int[1];

		int hr = htmlSelectElement.getSelectedIndex(address);

		htmlSelectElement.Release();

		// A failed call returns 0, which is also the index of the first option.
		if (hr != COM.S_OK)
			return 0;

		return address[0];
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#setSelectedIndex(int)
	 */
	public void setSelectedIndex(int selectedIndex)
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		// The HRESULT of setters is not inspected; the interface is released either way.
		htmlSelectElement.setSelectedIndex(selectedIndex);

		htmlSelectElement.Release();
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#getValue()
	 */
	public String getValue()
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		int[] address = new int[1];

		int hr = htmlSelectElement.getValue(address);

		htmlSelectElement.Release();

		if (hr != COM.S_OK)
			return null;

		// Same BSTR handling as getType: copy to a Java String, then free the native string.
		if (0 != address[0])
		{
			String result = COMex.StringFromBSTR(address[0]);
			COM.SysFreeString(address[0]);
			return result;
		}

		return null;
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#setValue(java.lang.String)
	 */
	public void setValue(String value)
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		// The Java string is converted into a BSTR owned here. It is freed only after setValue
		// returns, since the native call reads it.
		int _value = COMex.BSTRFromString(value);

		htmlSelectElement.setValue(_value);

		htmlSelectElement.Release();

		// Freed after Release, so the BSTR stays valid for the whole native call.
		COM.SysFreeString(_value);
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#getLength()
	 */
	public int getLength()
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		int[] address = new int[1];

		int hr = htmlSelectElement.getLength(address);

		htmlSelectElement.Release();

		// A failed call reads as an empty list of length 0.
		if (hr != COM.S_OK)
			return 0;

		return address[0];
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#getOptions()
	 */
	public HTMLCollection getOptions()
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		int[] address = new int[1];

		int hr = htmlSelectElement.getOptions(address);

		htmlSelectElement.Release();

		if (hr != COM.S_OK)
			return null;

		// The collection pointer is wrapped as a JHTMLOptionsCollection chained to this element's
		// wrapper, so options are read through that wrapper.
		if (0 != address[0])
			return new JHTMLOptionsCollection(new IUnknownWrapper(wrapper, new IUnknown(address[0])));

		return null;
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#getDisabled()
	 */
	public boolean getDisabled()
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		int[] address = new int[1];

		int hr = htmlSelectElement.getDisabled(address);

		htmlSelectElement.Release();

		if (hr != COM.S_OK)
			return false;

		// Any nonzero value counts as true, so the COM VARIANT_TRUE value of -1 reads as true. A
		// failed call reads as false.
		return address[0] != 0 ? true : false;
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#setDisabled(boolean)
	 */
	public void setDisabled(boolean disabled)
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		// Java booleans are sent as VARIANT_TRUE or VARIANT_FALSE, the COM boolean values, not as
		// 1 and 0.
		htmlSelectElement.setDisabled(disabled ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);

		htmlSelectElement.Release();
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#getMultiple()
	 */
	public boolean getMultiple()
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		int[] address = new int[1];

		int hr = htmlSelectElement.getMultiple(address);

		htmlSelectElement.Release();

		if (hr != COM.S_OK)
			return false;

		// Same rule as getDisabled: a nonzero value is true, and a failure reads as false.
		return address[0] != 0 ? true : false;
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#setMultiple(boolean)
	 */
	public void setMultiple(boolean multiple)
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		// Sent as a COM boolean in the same way as setDisabled.
		htmlSelectElement.setMultiple(multiple ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);

		htmlSelectElement.Release();
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#getName()
	 */
	public String getName()
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		int[] address = new int[1];

		int hr = htmlSelectElement.getName(address);

		htmlSelectElement.Release();

		if (hr != COM.S_OK)
			return null;

		// The name BSTR is copied and then freed. A zero pointer after S_OK gives null, not an
		// empty string.
		if (0 != address[0])
		{
			String result = COMex.StringFromBSTR(address[0]);
			COM.SysFreeString(address[0]);
			return result;
		}

		return null;
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#setName(java.lang.String)
	 */
	public void setName(String name)
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		// The BSTR from name is freed after the call, in the same order as setValue.
		int _name = COMex.BSTRFromString(name);

		htmlSelectElement.setName(_name);

		htmlSelectElement.Release();

		COM.SysFreeString(_name);
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#getSize()
	 */
	public int getSize()
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		int[] address = new int[1];

		int hr = htmlSelectElement.getSize(address);

		htmlSelectElement.Release();

		// A failed call returns 0.
		if (hr != COM.S_OK)
			return 0;

		return address[0];
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#setSize(int)
	 */
	public void setSize(int size)
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		// The size is passed straight through; no range check is made on the Java side.
		htmlSelectElement.setSize(size);

		htmlSelectElement.Release();
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#setLength(int)
	 */
	public void setLength(int length)
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		// The length is passed to the control as given, with no check on the Java side.
		htmlSelectElement.setLength(length);

		htmlSelectElement.Release();
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#add(org.w3c.dom.html.HTMLElement,
	 *      org.w3c.dom.html.HTMLElement)
	 */
	public void add(HTMLElement element, HTMLElement before)
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		// element must be a non-null JHTMLElement. A null before is passed as a left-out optional
		// argument, which appends the option at the end of the list.
		VARIANT _before = null == before ? new VARIANT(Variant2.createVariantOptional())
				: new VARIANT(((JHTMLElement) before).getIUnknown());

		// The raw interface address of element is passed, so element must be backed by a live
		// JHTMLElement.
		htmlSelectElement.add(((JHTMLElement) element).getIUnknown().getAddress(), _before);

		htmlSelectElement.Release();

		// The VARIANT built for before is disposed only after the native call has used it.
		_before.dispose();
	}

	/**
	 * @see org.w3c.dom.html.HTMLSelectElement#remove(int)
	 */
	public void remove(int index)
	{
		checkThreadAccess();

		IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();

		// The index is passed to the control unchecked.
		htmlSelectElement.remove(index);

		htmlSelectElement.Release();
	}
}
