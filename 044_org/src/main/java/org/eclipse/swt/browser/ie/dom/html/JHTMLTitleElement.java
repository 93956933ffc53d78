/*
 * Exposes a native COM title element as a W3C DOM HTMLTitleElement: its text is read and written
 * through a freshly queried IHTMLTitleElement interface, and DOM event listeners are routed to OLE
 * event sinks. Two static tables map event type names to integer ids, and whichever table holds a
 * type decides which of the two sink fields takes the listener. A sink is created on the first add
 * for its table, disposed and cleared once a removal leaves it empty, and must already exist for
 * dispatchEvent to succeed. Every public method first calls checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTitleElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLTitleElement;

/**
 * Final DOM wrapper for a title element; the two sink fields are per instance, while the event
 * tables are shared by all instances.
 */
public final class JHTMLTitleElement extends JHTMLElement implements HTMLTitleElement
{
	/**
	 * Maps each supported event type name to the integer id handed to the first sink;
	 * addEventListener, removeEventListener and dispatchEvent all consult this table before the
	 * second one, so a name present in both is always served by oleEventSink.
	 */
	private static Hashtable htmlElementEventsMap = new Hashtable();
	static
	{
		htmlElementEventsMap.put("help", new Integer(0x8001000A));
		htmlElementEventsMap.put("click", new Integer(0xFFFFFDA8));
		htmlElementEventsMap.put("dblclick", new Integer(0xFFFFFDA7));
		htmlElementEventsMap.put("keypress", new Integer(0xFFFFFDA5));
		htmlElementEventsMap.put("keydown", new Integer(0xFFFFFDA6));
		htmlElementEventsMap.put("keyup", new Integer(0xFFFFFDA4));
		htmlElementEventsMap.put("mouseout", new Integer(0x80010009));
		htmlElementEventsMap.put("mouseover", new Integer(0x80010008));
		htmlElementEventsMap.put("mousemove", new Integer(0xFFFFFDA2));
		htmlElementEventsMap.put("mousedown", new Integer(0xFFFFFDA3));
		htmlElementEventsMap.put("mouseup", new Integer(0xFFFFFDA1));
		htmlElementEventsMap.put("selectstart", new Integer(0x8001000C));
		htmlElementEventsMap.put("filterchange", new Integer(0x80010011));
		htmlElementEventsMap.put("dragstart", new Integer(0x8001000B));
		htmlElementEventsMap.put("beforeupdate", new Integer(0x80010004));
		htmlElementEventsMap.put("afterupdate", new Integer(0x80010005));
		htmlElementEventsMap.put("errorupdate", new Integer(0x8001000D));
		htmlElementEventsMap.put("rowexit", new Integer(0x80010006));
		htmlElementEventsMap.put("rowenter", new Integer(0x80010007));
		htmlElementEventsMap.put("datasetchanged", new Integer(0x8001000E));
		htmlElementEventsMap.put("dataavailable", new Integer(0x8001000F));
		htmlElementEventsMap.put("datasetcomplete", new Integer(0x80010010));
		htmlElementEventsMap.put("losecapture", new Integer(0x80010012));
		htmlElementEventsMap.put("propertychange", new Integer(0x80010013));
		htmlElementEventsMap.put("scroll", new Integer(0x000003f6));
		htmlElementEventsMap.put("focus", new Integer(0x80010001));
		htmlElementEventsMap.put("blur", new Integer(0x80010000));
		htmlElementEventsMap.put("resize", new Integer(0x000003f8));
		htmlElementEventsMap.put("drag", new Integer(0x80010014));
		htmlElementEventsMap.put("dragend", new Integer(0x80010015));
		htmlElementEventsMap.put("dragenter", new Integer(0x80010016));
		htmlElementEventsMap.put("dragover", new Integer(0x80010017));
		htmlElementEventsMap.put("dragleave", new Integer(0x80010018));
		htmlElementEventsMap.put("drop", new Integer(0x80010019));
		htmlElementEventsMap.put("beforecut", new Integer(0x8001001D));
		htmlElementEventsMap.put("cut", new Integer(0x8001001A));
		htmlElementEventsMap.put("beforecopy", new Integer(0x8001001E));
		htmlElementEventsMap.put("copy", new Integer(0x8001001B));
		htmlElementEventsMap.put("beforepaste", new Integer(0x8001001F));
		htmlElementEventsMap.put("paste", new Integer(0x8001001C));
		htmlElementEventsMap.put("contextmenu", new Integer(0x000003ff));
		htmlElementEventsMap.put("rowsdelete", new Integer(0x80010020));
		htmlElementEventsMap.put("rowsinserted", new Integer(0x80010021));
		htmlElementEventsMap.put("cellchange", new Integer(0x80010022));
		htmlElementEventsMap.put("readystatechange", new Integer(0xFFFFFD9F));
		htmlElementEventsMap.put("beforeeditfocus", new Integer(0x00000403));
	}
	
	/**
	 * Second name-to-id table, consulted only when the first table lacks the type; it holds the
	 * same names with the same ids as the first table, minus "beforeeditfocus".
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();
	static
	{
		htmlElementEvents2Map.put("help", new Integer(0x8001000A));
		htmlElementEvents2Map.put("click", new Integer(0xFFFFFDA8));
		htmlElementEvents2Map.put("dblclick", new Integer(0xFFFFFDA7));
		htmlElementEvents2Map.put("keypress", new Integer(0xFFFFFDA5));
		htmlElementEvents2Map.put("keydown", new Integer(0xFFFFFDA6));
		htmlElementEvents2Map.put("keyup", new Integer(0xFFFFFDA4));
		htmlElementEvents2Map.put("mouseout", new Integer(0x80010009));
		htmlElementEvents2Map.put("mouseover", new Integer(0x80010008));
		htmlElementEvents2Map.put("mousemove", new Integer(0xFFFFFDA2));
		htmlElementEvents2Map.put("mousedown", new Integer(0xFFFFFDA3));
		htmlElementEvents2Map.put("mouseup", new Integer(0xFFFFFDA1));
		htmlElementEvents2Map.put("selectstart", new Integer(0x8001000C));
		htmlElementEvents2Map.put("filterchange", new Integer(0x80010011));
		htmlElementEvents2Map.put("dragstart", new Integer(0x8001000B));
		htmlElementEvents2Map.put("beforeupdate", new Integer(0x80010004));
		htmlElementEvents2Map.put("afterupdate", new Integer(0x80010005));
		htmlElementEvents2Map.put("errorupdate", new Integer(0x8001000D));
		htmlElementEvents2Map.put("rowexit", new Integer(0x80010006));
		htmlElementEvents2Map.put("rowenter", new Integer(0x80010007));
		htmlElementEvents2Map.put("datasetchanged", new Integer(0x8001000E));
		htmlElementEvents2Map.put("dataavailable", new Integer(0x8001000F));
		htmlElementEvents2Map.put("datasetcomplete", new Integer(0x80010010));
		htmlElementEvents2Map.put("losecapture", new Integer(0x80010012));
		htmlElementEvents2Map.put("propertychange", new Integer(0x80010013));
		htmlElementEvents2Map.put("scroll", new Integer(0x000003f6));
		htmlElementEvents2Map.put("focus", new Integer(0x80010001));
		htmlElementEvents2Map.put("blur", new Integer(0x80010000));
		htmlElementEvents2Map.put("resize", new Integer(0x000003f8));
		htmlElementEvents2Map.put("drag", new Integer(0x80010014));
		htmlElementEvents2Map.put("dragend", new Integer(0x80010015));
		htmlElementEvents2Map.put("dragenter", new Integer(0x80010016));
		htmlElementEvents2Map.put("dragover", new Integer(0x80010017));
		htmlElementEvents2Map.put("dragleave", new Integer(0x80010018));
		htmlElementEvents2Map.put("drop", new Integer(0x80010019));
		htmlElementEvents2Map.put("beforecut", new Integer(0x8001001D));
		htmlElementEvents2Map.put("cut", new Integer(0x8001001A));
		htmlElementEvents2Map.put("beforecopy", new Integer(0x8001001E));
		htmlElementEvents2Map.put("copy", new Integer(0x8001001B));
		htmlElementEvents2Map.put("beforepaste", new Integer(0x8001001F));
		htmlElementEvents2Map.put("paste", new Integer(0x8001001C));
		htmlElementEvents2Map.put("contextmenu", new Integer(0x000003ff));
		htmlElementEvents2Map.put("rowsdelete", new Integer(0x80010020));
		htmlElementEvents2Map.put("rowsinserted", new Integer(0x80010021));
		htmlElementEvents2Map.put("cellchange", new Integer(0x80010022));
		htmlElementEvents2Map.put("readystatechange", new Integer(0xFFFFFD9F));
	}
	
	/**
	 * Sink bound to DIID_HTMLElementEvents; null until the first listener for a first-table type
	 * is added, and set back to null after it is disposed.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Sink bound to DIID_HTMLElementEvents2, with the same lazy life cycle as oleEventSink but fed
	 * only from the second table.
	 */
	private JOleEventSink oleEventSink2;

	/* (non-Javadoc)
	 * @see org.w3c.dom.events.EventTarget#addEventListener(java.lang.String, org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener is ignored before the type is looked up, so even an unknown type with a
		// null listener returns quietly instead of throwing.
		if(null==listener)
			return;
		if(htmlElementEventsMap.containsKey(type))
		{
			Integer eventId=(Integer)htmlElementEventsMap.get(type);
			// The sink is created lazily on the first registration, so elements nobody listens to
			// never get one.
			if(null==oleEventSink)
				oleEventSink=new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			oleEventSink.addListener(eventId,listener);
			return;
			}
		if(htmlElementEvents2Map.containsKey(type))
		{
			Integer eventId=(Integer)htmlElementEvents2Map.get(type);
			if(null==oleEventSink2)
				oleEventSink2=new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			oleEventSink2.addListener(eventId,listener);
			return;
			}
		// Reached only when neither table knows the type; the exception carries an empty message,
		// unlike the dispatch failures below.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.events.EventTarget#removeEventListener(java.lang.String, org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// Unlike addEventListener, a null listener is not filtered here and is passed on to the
		// sink's removeListener.
		if(htmlElementEventsMap.containsKey(type))
		{
			// Removing from a table whose sink was never created, or was already disposed, is a
			// quiet no-op.
			if(null==oleEventSink)
				return;
			Integer eventId=(Integer)htmlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId,listener);
			// Once the last listener is gone the sink is disposed and the field cleared, so the
			// next addEventListener for this table builds a new sink.
			if(oleEventSink.isEmpty())
			{
				oleEventSink.dispose();
				oleEventSink=null;
				}
			return;
		}
		if(htmlElementEvents2Map.containsKey(type))
		{
			if(null==oleEventSink2)
				return;
			Integer eventId=(Integer)htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId,listener);
			if(oleEventSink2.isEmpty())
			{
				oleEventSink2.dispose();
				oleEventSink2=null;
				}
			return;
		}
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.events.EventTarget#dispatchEvent(org.w3c.dom.events.Event)
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String type=event.getType();
		if(htmlElementEventsMap.containsKey(type))
		{
			// Dispatching a known type with no sink yet throws instead of returning false; the
			// message is the event type.
			if(null==oleEventSink)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventId=(Integer)htmlElementEventsMap.get(type);
			// A false result from the sink is also turned into an exception, so this method
			// returns true or throws.
			if(!oleEventSink.dispatchEvent(eventId,event))
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			return true;
		}
		if(htmlElementEvents2Map.containsKey(type))
		{
			if(null==oleEventSink2)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventId=(Integer)htmlElementEvents2Map.get(type);
			if(!oleEventSink2.dispatchEvent(eventId,event))
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			return true;
		}
		// Unknown type: same error code as above but with an empty message.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Package-private; the wrapper goes to the superclass, and the inherited wrapper field is what
	 * the sinks are later built from.
	 */
	JHTMLTitleElement(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}
	
	/**
	 * Asks the wrapped IUnknown for the title interface; the result is a new interface wrapper the
	 * caller must Release, or null when QueryInterface does not return S_OK.
	 */
	private IHTMLTitleElement getHTMLTitleElement()
	{
		checkThreadAccess();
		// One-slot out parameter that QueryInterface fills with the interface pointer.
		int[] pointer=new int[1];
		if (getIUnknown().QueryInterface(IHTMLTitleElement.IIDIHTMLTitleElement, pointer)==COM.S_OK)
			return new IHTMLTitleElement(pointer[0]);
		return null;
	}
	
	public String getText() {
		checkThreadAccess();
		IHTMLTitleElement htmlTitleElement=this.getHTMLTitleElement();
		int[] bstrOut=new int[1];
		// The interface is released right after the call, before hr is checked, since the result
		// already sits in bstrOut.
		int hr=htmlTitleElement.getText(bstrOut);
		htmlTitleElement.Release();
		// null is returned both when the call fails and when it succeeds with a zero BSTR pointer.
		if (hr==COM.S_OK && 0!=bstrOut[0])
		{
			String value=COMex.StringFromBSTR(bstrOut[0]);
			// The BSTR is freed only after it has been copied into a Java string.
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setText(String text) {
		checkThreadAccess();
		IHTMLTitleElement htmlTitleElement=this.getHTMLTitleElement();
		// The BSTR is allocated before the call and freed only after setText and Release, so the
		// native side never sees a freed string.
		int bstr=COMex.BSTRFromString(text);
		htmlTitleElement.setText(bstr);
		htmlTitleElement.Release();
		COM.SysFreeString(bstr);
	}
}
