package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLFontElement;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFontElement;

/*******************************************************************************
 *  Implementation of the <code>HTMLFontElement</code>/<code>EventTarget</code> interface using IE's MSHTML Interface.
 */
public final class JHTMLFontElement 
	extends JHTMLElement
	implements HTMLFontElement {

	//***************************
	// HTML element events map   
	//***************************
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Same keys and values as the first map, except that "beforeeditfocus" appears only in the
	 * first map. Both maps are static, filled once when the class loads, and shared by every
	 * instance.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();
	static {
		// Keys are looked up exactly as given, so lookup is case-sensitive. A null type makes
		// Hashtable.containsKey throw NullPointerException rather than JEventException.
		htmlElementEventsMap.put(          "help"            , new Integer(-2147418102));
		htmlElementEventsMap.put(          "click"           , new Integer(        -600));
		htmlElementEventsMap.put(          "dblclick"        , new Integer(        -601));
		htmlElementEventsMap.put(          "keypress"        , new Integer(        -603));
		htmlElementEventsMap.put(          "keydown"         , new Integer(        -602));
		htmlElementEventsMap.put(          "keyup"           , new Integer(        -604));
		htmlElementEventsMap.put(          "mouseout"        , new Integer(-2147418103));
		htmlElementEventsMap.put(          "mouseover"       , new Integer(-2147418104));
		htmlElementEventsMap.put(          "mousemove"       , new Integer(        -606));
		htmlElementEventsMap.put(          "mousedown"       , new Integer(        -605));
		htmlElementEventsMap.put(          "mouseup"         , new Integer(        -607));
		htmlElementEventsMap.put(          "selectstart"     , new Integer(-2147418100));
		htmlElementEventsMap.put(          "filterchange"    , new Integer(-2147418095));
		htmlElementEventsMap.put(          "dragstart"       , new Integer(-2147418101));
		htmlElementEventsMap.put(          "beforeupdate"    , new Integer(-2147418108));
		htmlElementEventsMap.put(          "afterupdate"     , new Integer(-2147418107));
		htmlElementEventsMap.put(          "errorupdate"     , new Integer(-2147418099));
		htmlElementEventsMap.put(          "rowexit"         , new Integer(-2147418106));
		htmlElementEventsMap.put(          "rowenter"        , new Integer(-2147418105));
		htmlElementEventsMap.put(          "datasetchanged"  , new Integer(-2147418098));
		htmlElementEventsMap.put(          "dataavailable"   , new Integer(-2147418097));
		htmlElementEventsMap.put(          "datasetcomplete" , new Integer(-2147418096));
		htmlElementEventsMap.put(          "losecapture"     , new Integer(-2147418094));
		htmlElementEventsMap.put(          "propertychange"  , new Integer(-2147418093));
		htmlElementEventsMap.put(          "scroll"          , new Integer(        1014));
		htmlElementEventsMap.put(          "focus"           , new Integer(-2147418111));
		htmlElementEventsMap.put(          "blur"            , new Integer(-2147418112));
		htmlElementEventsMap.put(          "resize"          , new Integer(        1016));
		htmlElementEventsMap.put(          "drag"            , new Integer(-2147418092));
		htmlElementEventsMap.put(          "dragend"         , new Integer(-2147418091));
		htmlElementEventsMap.put(          "dragenter"       , new Integer(-2147418090));
		htmlElementEventsMap.put(          "dragover"        , new Integer(-2147418089));
		htmlElementEventsMap.put(          "dragleave"       , new Integer(-2147418088));
		htmlElementEventsMap.put(          "drop"            , new Integer(-2147418087));
		htmlElementEventsMap.put(          "beforecut"       , new Integer(-2147418083));
		htmlElementEventsMap.put(          "cut"             , new Integer(-2147418086));
		htmlElementEventsMap.put(          "beforecopy"      , new Integer(-2147418082));
		htmlElementEventsMap.put(          "copy"            , new Integer(-2147418085));
		htmlElementEventsMap.put(          "beforepaste"     , new Integer(-2147418081));
		htmlElementEventsMap.put(          "paste"           , new Integer(-2147418084));
		htmlElementEventsMap.put(          "contextmenu"     , new Integer(        1023));
		htmlElementEventsMap.put(          "rowsdelete"      , new Integer(-2147418080));
		htmlElementEventsMap.put(          "rowsinserted"    , new Integer(-2147418079));
		htmlElementEventsMap.put(          "cellchange"      , new Integer(-2147418078));
		htmlElementEventsMap.put(          "readystatechange", new Integer(        -609));
		htmlElementEventsMap.put(          "beforeeditfocus" , new Integer(        1027));

		//*************************
		// HTML element events 2  
		//*************************
		htmlElementEvents2Map.put(         "help"            , new Integer(-2147418102));
		htmlElementEvents2Map.put(         "click"           , new Integer(        -600));
		htmlElementEvents2Map.put(         "dblclick"        , new Integer(        -601));
		htmlElementEvents2Map.put(         "keypress"        , new Integer(        -603));
		htmlElementEvents2Map.put(         "keydown"         , new Integer(        -602));
		htmlElementEvents2Map.put(         "keyup"           , new Integer(        -604));
		htmlElementEvents2Map.put(         "mouseout"        , new Integer(-2147418103));
		htmlElementEvents2Map.put(         "mouseover"       , new Integer(-2147418104));
		htmlElementEvents2Map.put(         "mousemove"       , new Integer(        -606));
		htmlElementEvents2Map.put(         "mousedown"       , new Integer(        -605));
		htmlElementEvents2Map.put(         "mouseup"         , new Integer(        -607));
		htmlElementEvents2Map.put(         "selectstart"     , new Integer(-2147418100));
		htmlElementEvents2Map.put(         "filterchange"    , new Integer(-2147418095));
		htmlElementEvents2Map.put(         "dragstart"       , new Integer(-2147418101));
		htmlElementEvents2Map.put(         "beforeupdate"    , new Integer(-2147418108));
		htmlElementEvents2Map.put(         "afterupdate"     , new Integer(-2147418107));
		htmlElementEvents2Map.put(         "errorupdate"     , new Integer(-2147418099));
		htmlElementEvents2Map.put(         "rowexit"         , new Integer(-2147418106));
		htmlElementEvents2Map.put(         "rowenter"        , new Integer(-2147418105));
		htmlElementEvents2Map.put(         "datasetchanged"  , new Integer(-2147418098));
		htmlElementEvents2Map.put(         "dataavailable"   , new Integer(-2147418097));
		htmlElementEvents2Map.put(         "datasetcomplete" , new Integer(-2147418096));
		htmlElementEvents2Map.put(         "losecapture"     , new Integer(-2147418094));
		htmlElementEvents2Map.put(         "propertychange"  , new Integer(-2147418093));
		htmlElementEvents2Map.put(         "scroll"          , new Integer(        1014));
		htmlElementEvents2Map.put(         "focus"           , new Integer(-2147418111));
		htmlElementEvents2Map.put(         "blur"            , new Integer(-2147418112));
		htmlElementEvents2Map.put(         "resize"          , new Integer(        1016));
		htmlElementEvents2Map.put(         "drag"            , new Integer(-2147418092));
		htmlElementEvents2Map.put(         "dragend"         , new Integer(-2147418091));
		htmlElementEvents2Map.put(         "dragenter"       , new Integer(-2147418090));
		htmlElementEvents2Map.put(         "dragover"        , new Integer(-2147418089));
		htmlElementEvents2Map.put(         "dragleave"       , new Integer(-2147418088));
		htmlElementEvents2Map.put(         "drop"            , new Integer(-2147418087));
		htmlElementEvents2Map.put(         "beforecut"       , new Integer(-2147418083));
		htmlElementEvents2Map.put(         "cut"             , new Integer(-2147418086));
		htmlElementEvents2Map.put(         "beforecopy"      , new Integer(-2147418082));
		htmlElementEvents2Map.put(         "copy"            , new Integer(-2147418085));
		htmlElementEvents2Map.put(         "beforepaste"     , new Integer(-2147418081));
		htmlElementEvents2Map.put(         "paste"           , new Integer(-2147418084));
		htmlElementEvents2Map.put(         "contextmenu"     , new Integer(        1023));
		htmlElementEvents2Map.put(         "rowsdelete"      , new Integer(-2147418080));
		htmlElementEvents2Map.put(         "rowsinserted"    , new Integer(-2147418079));
		htmlElementEvents2Map.put(         "cellchange"      , new Integer(-2147418078));
		htmlElementEvents2Map.put(         "readystatechange", new Integer(        -609));
	}

	//****************************
	// HTMLElement event sinks  
	//****************************
	private JOleEventSink oleEventSink;
	/**
	 * Both sinks stay null until a listener is added through their map. add and remove are
	 * synchronized so that creating and disposing a sink cannot interleave on the same element.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * EventTarget interface <code>addEventListener</code> variant.
	 * <br>The <code>addEventListener</code> method is used to register an event 
	 * listener on the <code>EventTarget</code>.
	 * @param type The event type for which the user is registering
	 * @param listener The <code>listener</code> parameter takes an interface 
	 *   implemented by the user which contains the methods to be called 
	 *   when the event occurs.
	 * @param useCapture If true, <code>useCapture</code> indicates that 
	 *   the user wishes to initiate capture. After initiating capture, 
	 *   all events of the specified type will be dispatched to the 
	 *   registered <code>EventListener</code> before being dispatched to 
	 *   any <code>EventTargets</code> beneath them in the tree. Events 
	 *   which are bubbling upward through the tree will not trigger an 
	 *   <code>EventListener</code> designated to use capture. 
	 */ 
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		// Runs before any lookup or COM access, in every public method of this class.
		checkThreadAccess();
		//Be lenient if listener == null
		if (null == listener) return;
		//Get eventId
		if (htmlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			// The sink for the first map is created only when its first listener is registered. It
			// is bound to this element's wrapper and to this object, so one sink serves every
			// event type in that map.
			if (null == oleEventSink) oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			oleEventSink.addListener(eventId, listener);
		}
		else
		if (htmlElementEvents2Map.containsKey(type)) {
			// Reached only for types missing from the first map. Such a type registers on the
			// separate oleEventSink2.
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			if (null == oleEventSink2) oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			oleEventSink2.addListener(eventId, listener);
		}
		else throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}
	/**
	 * EventTarget interface <code>removeEventListener</code> variant.
	 * <br>The <code>removeEventListener</code> method is used to remove an event
	 * listener from the <code>EventTarget</code>.
	 * @param type The event type for which the <code>EventListener</code> is 
	 *   registered
	 * @param listener The <code>EventListener</code> to be removed.
	 * @param useCapture Indicates if the <code>EventListener</code> wants
	 *   to remove a capturing listener or a non-capturing listener. 
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		// An unknown type throws even if no listener was ever added. A known type with no sink
		// returns quietly.
		checkThreadAccess();
		//Get the eventId
		if (htmlElementEventsMap.containsKey(type)) {
			//Be lenient if oleEventSink == null
			if (null == oleEventSink) return;
			// Removal goes only to the sink of the map that matched, mirroring addEventListener.
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// The sink is disposed and cleared once its last listener is gone. A later add then
			// builds a fresh sink, and dispatchEvent throws until that happens.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		}
		else
		if (htmlElementEvents2Map.containsKey(type)) {
			//Be lenient if oleEventSink2 == null
			if (null == oleEventSink2) return;
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		}
		else throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * EventTarget interface <code>dispatchEvent</code> variant
	 * <br>The <code>dispatchEvent</code> method is used to fire a synthetic Event into an
	 * EventTarget's EventListener dispatch chain and event  
	 * dispatch chains of its ancestors (depending on the event type).
	 * @param evt The <code>Event</code> to be dispatched.
	 * @return <code>true</code> if the event was processed; failures throw a
	 *   <code>JEventException</code>
	 */
	public boolean dispatchEvent(Event evt) throws EventException {
		// Unknown types throw with an empty message. Failures for known types carry the type name.
		checkThreadAccess();
		boolean valid = true;
		//Get the event type
		String type = evt.getType();
		//Find the eventId
		Integer eventId = null;
		if (htmlElementEventsMap.containsKey(type)) {
			// A missing sink means no listener is registered for any type in this map. Dispatching
			// then throws instead of doing nothing silently.
			if (null == oleEventSink) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			eventId = (Integer) htmlElementEventsMap.get(type);
			if (!oleEventSink.dispatchEvent(eventId, evt)) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
		}
		else
		if (htmlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			eventId = (Integer) htmlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, evt)) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
		}
		else 
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		// valid never changes, so a normal return is always true. Every failure is reported by a
		// thrown JEventException.
		return valid;
	}
	
	/*
	 * Constructor 
	 */
	JHTMLFontElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	/*
	 * Method to get the HTMLFontElement interface of this HTML Element
	 */
	private IHTMLFontElement getHTMLFontElement() {
		checkThreadAccess();
		// One-element out parameter that receives the interface pointer from QueryInterface.
		int[] lpVoid = new int[1];
		// On success the caller owns the returned reference and must Release it. On failure this
		// returns null.
		if (this.getIUnknown().QueryInterface(IHTMLFontElement.IIDIHTMLFontElement, lpVoid) == COM.S_OK)
			return new IHTMLFontElement(lpVoid[0]);
		return null;
	}
	
	/**
	 * This property specifies the font color for text.
	 */
	public String getColor() {
		checkThreadAccess();
		//Get the interface
		IHTMLFontElement htmlFont = this.getHTMLFontElement();
		//Call method
		VARIANT variantColor = new VARIANT();
		// The getter writes its result into the VARIANT's pData buffer.
		int errorResult = htmlFont.getColor(variantColor.pData); 
		// Released before the result is checked, so the reference is dropped on both the error
		// path and the success path.
		htmlFont.Release();
		// The VARIANT is disposed on the early return too, so no native memory is left behind on
		// failure.
		if (errorResult != COM.S_OK) {
			variantColor.dispose();
			return null;
		}
		//Get the result
		String result = null;
		// The native data is copied into a Variant2 to read it as a String. This must finish
		// before variantColor is disposed.
		Variant2 variant2 = new Variant2();
		variant2.setData(variantColor.pData);
		result = variant2.getString();
		//Dispose
		variantColor.dispose();
		return result;
	}
	public void setColor(String color) {
		checkThreadAccess();
		//Get the interface
		IHTMLFontElement htmlFont = this.getHTMLFontElement();
		//Call method
		VARIANT variantColor = new VARIANT(color);
		htmlFont.setColor(variantColor);
		htmlFont.Release();
		variantColor.dispose();
	}

	/**
	 * This property specifies the font name(s) used to render the text, as a
	 * comma-delimited list of font names.
	 */
	public String getFace() {
		checkThreadAccess();
		//Get the interface
		IHTMLFontElement htmlFont = this.getHTMLFontElement();
		//Call method
		int[] pFace = new int[1];
		int errorResult = htmlFont.getFace(pFace); 
		htmlFont.Release();
		// On failure pFace holds nothing to free, so the method returns without calling
		// SysFreeString.
		if (errorResult != COM.S_OK) return null;
		// A zero BSTR means there is no value. The method returns null and there is nothing to
		// free.
		if (0 == pFace[0])return null;
		//Get the result 
		String result = null;
		// Copied into a Java String before the BSTR is freed. Reversing these two steps would read
		// freed memory.
		result = COMex.StringFromBSTR(pFace[0]);
		//Free BSTR
		COM.SysFreeString(pFace[0]);
		return result;
	}
	public void setFace(String face) {
		checkThreadAccess();
		//Get the interface
		IHTMLFontElement htmlFont = this.getHTMLFontElement();
		//Call method
		int bstrFace = COMex.BSTRFromString(face);
		htmlFont.setFace(bstrFace);
		htmlFont.Release();
		//Free BSTR
		COM.SysFreeString(bstrFace);
	}

	/**
	 * This property specifies the size of the rendered text font.
	 */
	public String getSize() {
		checkThreadAccess();
		//Get the interface
		IHTMLFontElement htmlFont = this.getHTMLFontElement();
		//Call method
		VARIANT variantSize = new VARIANT();
		// Same pattern as getColor. The size comes back in a VARIANT and is read as a String, so a
		// numeric size is returned in text form.
		int errorResult = htmlFont.getSize(variantSize.pData);
		htmlFont.Release();
		if (errorResult != COM.S_OK) {
			variantSize.dispose();
			return null;
		}
		//Get the result
		String result = null;
		Variant2 variant2 = new Variant2();
		// Read before variantSize is disposed, for the same reason as in getColor.
		variant2.setData(variantSize.pData);
		result = variant2.getString();
		//Dispose
		variantSize.dispose();
		return result;
	}
	public void setSize(String size) {
		checkThreadAccess();
		//Get the interface
		IHTMLFontElement htmlFont = this.getHTMLFontElement();
		//Call method
		VARIANT variantSize = new VARIANT(size);
		htmlFont.setSize(variantSize);
		htmlFont.Release();
		variantSize.dispose();
	}
}
