/*
 * Presents a native browser element, reached through COM interface pointers, as a W3C DOM
 * HTMLElement, event target and inline-style holder. Almost every method follows the same path:
 * check thread access, fetch the IHTMLElement, IHTMLElement2, IHTMLElement3 or IHTMLElement4 view,
 * make one native call, release that view at once, then turn the BSTR, VARIANT or pointer result
 * into a Java value and free any native string. Returned elements are built through the browser's
 * element factory in createHTMLElement. Other returned objects are wrapped in an IUnknownWrapper
 * chained to this element's wrapper. Event listeners go through two shared static tables that map
 * event names to ids, and then into per-element JOleEventSink objects that are created on first
 * add and disposed once empty.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.JElement;
import org.eclipse.swt.browser.ie.dom.css.JCSSStyleDeclaration;
import org.eclipse.swt.browser.ie.dom.events.JEvent;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.dom.events.JEventTarget;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLElement;
import org.eclipse.swt.internal.ole.win32.IHTMLElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLElement3;
import org.eclipse.swt.internal.ole.win32.IHTMLElement4;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.ElementCSSInlineStyle;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;

/**
 * The class is abstract, so concrete elements come from subclasses, which the factory in
 * createHTMLElement picks. The wrapper field, which every method here passes on to the objects it
 * creates, is inherited rather than declared here.
 */
abstract public class JHTMLElement extends JElement implements HTMLElement, JEventTarget, ElementCSSInlineStyle {

	/**
	 * Maps DOM event names to the integer id passed to the sink connected with
	 * DIID_HTMLElementEvents. The static initializer below fills it once when the class loads, and
	 * nothing here writes to it afterwards, so all instances share it read-only.
	 */
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Same shape as the first table, for the sink connected with DIID_HTMLElementEvents2. Every
	 * method here checks it only after the first table misses, so a name found in both tables is
	 * always routed through the first table and its sink.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();

	// *******************************************************
	// TAG NAMES constants for commonly used tags
	// *******************************************************
	public static final String NODE_NAME_HTML_ANCHOR = "A";
	public static final String NODE_NAME_HTML_APPLET = "APPLET";
	public static final String NODE_NAME_HTML_AREA = "AREA";
	public static final String NODE_NAME_HTML_B = "B";
	public static final String NODE_NAME_HTML_BASE = "BASE";
	public static final String NODE_NAME_HTML_BASEFONT = "BASEFONT";
	public static final String NODE_NAME_HTML_BODY = "BODY";
	public static final String NODE_NAME_HTML_BR = "BR";
	public static final String NODE_NAME_HTML_BUTTON = "BUTTON";
	public static final String NODE_NAME_HTML_CENTER = "CENTER";
	public static final String NODE_NAME_HTML_DIRRECTORY = "DIR";
	public static final String NODE_NAME_HTML_DIV = "DIV";
	public static final String NODE_NAME_HTML_FORM = "FORM";
	public static final String NODE_NAME_HTML_COLGROUP = "COLGROUP";
	public static final String NODE_NAME_HTML_FRAME = "FRAME";
	public static final String NODE_NAME_HTML_FRAMESET = "FRAMESET";
	public static final String NODE_NAME_HTML_HEAD = "HEAD";
	public static final String NODE_NAME_HTML_HR = "HR";
	public static final String NODE_NAME_HTML_HTML = "HTML";
	public static final String NODE_NAME_HTML_IMAGE = "IMG";
	public static final String NODE_NAME_HTML_IFRAME = "IFRAME";
	public static final String NODE_NAME_HTML_INPUT = "INPUT";
	public static final String NODE_NAME_HTML_ISINDEX = "ISINDEX";
	public static final String NODE_NAME_HTML_LABEL = "LABEL";
	public static final String NODE_NAME_HTML_LI = "LI";
	public static final String NODE_NAME_HTML_LINK = "LINK";
	public static final String NODE_NAME_HTML_MAP = "MAP";
	public static final String NODE_NAME_HTML_MENU = "MENU";
	public static final String NODE_NAME_HTML_META = "META";
	public static final String NODE_NAME_HTML_OBJECT = "OBJECT";
	public static final String NODE_NAME_HTML_OPTION = "OPTION";
	public static final String NODE_NAME_HTML_PARAGRAPH = "P";
	public static final String NODE_NAME_HTML_PARAM = "PARAM";
	public static final String NODE_NAME_HTML_PRE = "PRE";
	public static final String NODE_NAME_HTML_SCRIPT = "SCRIPT";
	public static final String NODE_NAME_HTML_QUOTE = "Q";
	public static final String NODE_NAME_HTML_TABLE = "TABLE";
	public static final String NODE_NAME_HTML_TBODY = "TBODY";
	public static final String NODE_NAME_HTML_TD = "TD";
	public static final String NODE_NAME_HTML_TR = "TR";
	public static final String NODE_NAME_HTML_TITLE = "TITLE";

	/**
	 * Stays null until addEventListener registers a listener whose type is in the first table.
	 * removeEventListener disposes it and sets it back to null once its last listener is gone, so
	 * null always means this element holds no native connection for that table.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Counterpart of oleEventSink for the second table, with the same create-on-first-add and
	 * dispose-when-empty lifecycle.
	 */
	private JOleEventSink oleEventSink2;

	// DIID_HTMLElementEvents
	static {
		// Keys are matched exactly by the Hashtable, so only these lower-case names without an
		// "on" prefix are found. For example, "onclick" or "Click" misses both tables and leads to
		// UNSPECIFIED_EVENT_TYPE_ERR in add, remove and dispatch.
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
		htmlElementEventsMap.put("scroll", new Integer(1014 /* 0x3f6 */));
		htmlElementEventsMap.put("focus", new Integer(-2147418111));
		htmlElementEventsMap.put("blur", new Integer(-2147418112));
		htmlElementEventsMap.put("resize", new Integer(1016 /* 0x3f8 */));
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
		htmlElementEventsMap.put("contextmenu", new Integer(1023 /* 0x3ff */));
		htmlElementEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlElementEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlElementEventsMap.put("cellchange", new Integer(-2147418078));
		htmlElementEventsMap.put("readystatechange", new Integer(-609));
		// This entry appears only in the first table. The second table repeats every other name
		// and id listed above.
		htmlElementEventsMap.put("beforeeditfocus", new Integer(1027 /* 0x403 */));
	}
	// DIID_HTMLElementEvents2
	static {
		// Names and ids match the first table entry for entry, so a type resolves to the same id
		// whichever table answers.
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
		htmlElementEvents2Map.put("scroll", new Integer(1014 /* 0x3f6 */));
		htmlElementEvents2Map.put("focus", new Integer(-2147418111));
		htmlElementEvents2Map.put("blur", new Integer(-2147418112));
		htmlElementEvents2Map.put("resize", new Integer(1016 /* 0x3f8 */));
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
		htmlElementEvents2Map.put("contextmenu", new Integer(1023 /* 0x3ff */));
		htmlElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlElementEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlElementEvents2Map.put("readystatechange", new Integer(-609));
	}

	// *****************************************************************
	// Implementation of org.w3c.dom.events.EventTarget
	// *****************************************************************

	/**
	 * @see org.w3c.dom.events.EventTarget#addEventListener()
	 * @param type String - name of event
	 * @param listener org.w3c.dom.events.EventListener
	 * @param useCapture boolean - Indicates that the user wishes to initiate capture
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		// The null check comes after the thread check but before the type lookup. So
		// addEventListener("nosuch", null, false) returns quietly instead of throwing the
		// unknown-type exception at the end.
		checkThreadAccess();
		if (listener == null)
			return;

		// The first table is consulted first. For example, "click" is found here, so its listener
		// is always added to oleEventSink and the second table is never reached for it.
		if (htmlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			// The sink is built on first use, with this element as the target and the interface id
			// it connects to. Later listeners for any name in the same table reuse this sink.
			if (oleEventSink == null)
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			oleEventSink.addListener(eventId, listener);
			return;
		}
		if (htmlElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			if (oleEventSink2 == null)
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			oleEventSink2.addListener(eventId, listener);
			return;
		}

		// Reached only for names found in neither table. The exception message is empty here,
		// whereas dispatchEvent puts the type name in the message for its other failure cases.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Lookup uses only the table and the event id; useCapture is not read, so a listener is
	 * removed by id and listener alone, whatever flag was passed when it was added.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlElementEventsMap.containsKey(type)) {
			// A null sink means nothing was added for this table, or everything has since been
			// removed. Removal is then a silent no-op rather than an error.
			if (oleEventSink == null)
				return;
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Once the last listener goes, the sink is disposed and the field cleared. This lets
			// the next addEventListener build a fresh sink instead of calling into a disposed one.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;
		}
		if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null)
				return;
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}

		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Routes the event to the sink's own dispatch using the id for the event's type. It returns
	 * true on success; every failure is reported by a JEventException, never by returning false.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String type = event.getType();
		if (htmlElementEventsMap.containsKey(type)) {
			// With no sink there is no listener for the table, and this is reported as
			// UNSPECIFIED_EVENT_TYPE_ERR with the type as the message.
			if (oleEventSink == null)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			// A false result from the sink gives the same error code. The message still tells the
			// cases apart: it is empty for an unknown name and holds the type name when the name
			// is known but not handled.
			if (!oleEventSink.dispatchEvent(eventId, event))
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			return true;
		}
		if (htmlElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, event))
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			return true;
		}

		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Reads the current event from the owner document's parent window and rebuilds it with
	 * JEvent.createEvent, with this element as the new target, before handing it to
	 * dispatchEvent(Event). It does nothing when there is no current event. The owner document
	 * must be a JHTMLDocument, or the cast throws.
	 */
	public synchronized void dispatchEvent() throws EventException {
		checkThreadAccess();
		Event event = ((JHTMLDocument) getOwnerDocument()).getParentWindow().getEvent();
		if (event != null)
			dispatchEvent(JEvent.createEvent((JEvent) event, this));
	}

	// ****************************************************************
	// Constructors
	// ****************************************************************
	public JHTMLElement(IUnknownWrapper wrapper) {
		// The wrapper handed in here is the one every native call and every created child wrapper
		// goes through.
		super(wrapper);
	}

	/**
	 * QueryInterface writes the interface pointer into ppvObject. Any result other than S_OK
	 * yields null. The caller owns the returned pointer, and each caller below releases it right
	 * after its one call.
	 */
	private IHTMLElement3 getHTMLElement3() {
		checkThreadAccess();
		int[] ppvObject = new int[1];
		if (getIUnknown().QueryInterface(IHTMLElement3.IIDIHTMLElement3, ppvObject) == COM.S_OK)
			return new IHTMLElement3(ppvObject[0]);
		return null;
	}

	// ****************************************************************
	// IHTMLElement
	// ****************************************************************

	public HTMLCollection getAll() {
		// The interface is released before the result is examined, so the release happens on both
		// the success and the failure path. A nonzero rc or a null out-pointer both give null.
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getAll(retval);
		htmlElement.Release();
		if (rc == 0 && retval[0] != 0)
			return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(retval[0])));
		return null;
	}

	public HTMLCollection getChildren() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getChildren(retval);
		htmlElement.Release();
		if (rc == 0 && retval[0] != 0)
			return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(retval[0])));
		return null;
	}

	/**
	 * Same fetch-release-wrap sequence as getAll, but it returns the concrete
	 * JHTMLFiltersCollection type rather than a DOM interface.
	 */
	public JHTMLFiltersCollection getFilters() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getFilters(retval);
		htmlElement.Release();
		if (rc == 0 && retval[0] != 0)
			return new JHTMLFiltersCollection(new IUnknownWrapper(wrapper, new IUnknown(retval[0])));
		return null;

	}

	/**
	 * Supplies the ElementCSSInlineStyle contract from the IHTMLElement style property.
	 * getRuntimeStyle and getCurrentStyle return the same wrapper type, but read it from
	 * IHTMLElement2.
	 */
	public CSSStyleDeclaration getStyle() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getStyle(retval);
		htmlElement.Release();
		if (rc == 0 && retval[0] != 0)
			return new JCSSStyleDeclaration(new IUnknownWrapper(wrapper, new IUnknown(retval[0])));
		return null;
	}

	/**
	 * Same wrapping as getStyle, but read through the IHTMLElement2 view.
	 */
	public CSSStyleDeclaration getRuntimeStyle() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getRuntimeStyle(retval);
		htmlElement2.Release();
		if (rc == 0 && retval[0] != 0)
			return new JCSSStyleDeclaration(new IUnknownWrapper(wrapper, new IUnknown(retval[0])));
		return null;
	}

	/**
	 * String results are copied into a Java String by StringFromBSTR and only then freed with
	 * SysFreeString, so the returned String does not depend on the native buffer. Every string
	 * getter below repeats this order.
	 */
	public String getScopeName() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getScopeName(retval);
		htmlElement2.Release();
		if (rc == 0 && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	/**
	 * The URL goes in as a BSTR and the factory's IUnknown inside a VARIANT2, and both are freed
	 * after the call whatever rc is. The result is the cookie that removeBehavior expects, or 0
	 * when the call fails.
	 */
	public int addBehavior(String bstrUrl, JElementBehaviorFactory pBehaviorFactory) {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int pbstrUrl = COMex.BSTRFromString(bstrUrl);
		VARIANT2 pBehaviorFactoryVar = new VARIANT2(pBehaviorFactory.getIUnknown());
		int[] retval = new int[1];
		int rc = htmlElement2.addBehavior(pbstrUrl, pBehaviorFactoryVar.pData, retval);
		htmlElement2.Release();
		COM.SysFreeString(pbstrUrl);
		pBehaviorFactoryVar.dispose();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	/**
	 * Returns true only when rc is S_OK and the native flag is nonzero, so a failed call reads the
	 * same as "not removed".
	 */
	public boolean removeBehavior(int cookie) {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.removeBehavior(cookie, retval);
		htmlElement2.Release();
		return rc == COM.S_OK ? retval[0] != 0 : false;
	}

	/**
	 * The property-name BSTR is freed before the result is examined, so neither outcome leaks it.
	 */
	public boolean removeExpression(String bstrPropertyName) {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int pbstrPropertyName = COMex.BSTRFromString(bstrPropertyName);
		int[] retval = new int[1];
		int rc = htmlElement2.removeExpression(pbstrPropertyName, retval);
		htmlElement2.Release();
		COM.SysFreeString(pbstrPropertyName);
		return rc == COM.S_OK ? retval[0] != 0 : false;
	}

	/**
	 * Both argument BSTRs are freed after the interface is released and before the result is
	 * checked, so the null return path leaks neither. The returned text, if any, is freed after
	 * copying.
	 */
	public String replaceAdjacentText(String where, String text) {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int pbstr_where = COMex.BSTRFromString(where);
		int pbstr_text = COMex.BSTRFromString(text);
		int[] retval = new int[1];
		int rc = htmlElement2.replaceAdjacentText(pbstr_where, pbstr_text, retval);
		htmlElement2.Release();
		COM.SysFreeString(pbstr_where);
		COM.SysFreeString(pbstr_text);
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	/**
	 * apply must be a JHTMLElement, because its raw IUnknown address is passed straight to the
	 * native call; any other HTMLElement makes the cast throw ClassCastException. A failing rc
	 * raises JDOMException instead of returning null.
	 */
	public HTMLElement applyElement(HTMLElement apply, String where) throws DOMException {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int pbstr_where = COMex.BSTRFromString(where);
		int[] retval = new int[1];
		int rc = htmlElement2.applyElement(((JHTMLElement) apply).getIUnknown().getAddress(), pbstr_where, retval);
		htmlElement2.Release();
		COM.SysFreeString(pbstr_where);
		if (rc == COM.S_OK) {
			// S_OK with a null pointer is an ordinary empty result and maps to null rather than an
			// exception.
			if (retval[0] == 0)
				return null;
			IUnknown pIUnknown = new IUnknown(retval[0]);
			// The factory chooses the subclass for the returned element. The local IUnknown is
			// released only after the factory call has finished with it.
			JHTMLElement htmlTag = createHTMLElement(wrapper, pIUnknown);
			pIUnknown.Release();
			return htmlTag;
		}
		throw new JDOMException(rc);
	}

	/**
	 * Returns null both on failure and when the native call reports no collection.
	 */
	public JHTMLUrnCollection getBehaviorUrns() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getBehaviorUrns(retval);
		htmlElement2.Release();
		if (rc == COM.S_OK && retval[0] != 0)
			return new JHTMLUrnCollection(new IUnknownWrapper(wrapper, new IUnknown(retval[0])));
		return null;
	}

	/**
	 * No result is read from the native call, so a failing blur goes unreported.
	 */
	public void blur() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		htmlElement2.blur();
		htmlElement2.Release();
	}

	/**
	 * Uses the private getHTMLElement3 above, whereas the IHTMLElement, IHTMLElement2 and
	 * IHTMLElement4 views come from inherited helpers. A failed call reads as false.
	 */
	public boolean canHaveHTML() {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] retval = new int[1];
		int rc = htmlElement3.getCanHaveHTML(retval);
		htmlElement3.Release();
		return rc == COM.S_OK ? retval[0] != 0 : false;
	}

	/**
	 * The call's result is ignored, like the other void commands here.
	 */
	public void clearAttributes() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		htmlElement2.clearAttributes();
		htmlElement2.Release();
	}

	/**
	 * Numeric getters return 0 when the call fails, so a failed read cannot be told apart from a
	 * real height of 0. The client, scroll and offset getters below follow the same rule.
	 */
	public int getClientHeight() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getClientHeight(retval);
		htmlElement2.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	public int getClientLeft() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getClientLeft(retval);
		htmlElement2.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	public int getClientTop() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getClientTop(retval);
		htmlElement2.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	public int getClientWidth() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getClientWidth(retval);
		htmlElement2.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	public int getScrollHeight() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getScrollHeight(retval);
		htmlElement2.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	/**
	 * Same 0-on-failure rule as the client getters, read through IHTMLElement2.
	 */
	public int getScrollLeft() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getScrollLeft(retval);
		htmlElement2.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	public int getScrollTop() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getScrollTop(retval);
		htmlElement2.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	public int getScrollWidth() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getScrollWidth(retval);
		htmlElement2.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	/**
	 * x and y are passed to the native call unchanged, and the component name comes back as a BSTR
	 * that is copied and freed.
	 */
	public String componentFromPoint(int x, int y) {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.componentFromPoint(x, y, retval);
		htmlElement2.Release();
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	/**
	 * Triggers the native click; nothing is returned or checked.
	 */
	public void click() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		htmlElement.click();
		htmlElement.Release();
	}

	/**
	 * pChild is cast to JHTMLElement so its raw IUnknown address can be passed. A failed call
	 * gives false, the same as "not contained".
	 */
	public boolean contains(HTMLElement pChild) {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.contains(((JHTMLElement) pChild).getIUnknown().getAddress(), retval);
		htmlElement.Release();
		return rc == COM.S_OK ? retval[0] != 0 : false;
	}

	public String getAccessKey() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getAccessKey(retval);
		htmlElement2.Release();
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	/**
	 * Setter pattern: convert to a BSTR, call, release the interface, then free the BSTR. The
	 * native result is never checked, so a rejected value goes unreported. All string setters
	 * below follow the same steps.
	 */
	public void setAccessKey(String accessKey) {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int value = COMex.BSTRFromString(accessKey);
		htmlElement2.setAccessKey(value);
		htmlElement2.Release();
		COM.SysFreeString(value);
	}

	/**
	 * Returns null when the call fails or yields no string, so an absent id and a failure look
	 * alike.
	 */
	public String getId() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getId(retval);
		htmlElement.Release();
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	public void setId(String id) {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int value = COMex.BSTRFromString(id);
		htmlElement.setId(value);
		htmlElement.Release();
		COM.SysFreeString(value);
	}

	public String getTitle() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getTitle(retval);
		htmlElement.Release();
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	public void setTitle(String title) {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int value = COMex.BSTRFromString(title);
		htmlElement.setTitle(value);
		htmlElement.Release();
		COM.SysFreeString(value);
	}

	public String getLang() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getLang(retval);
		htmlElement.Release();
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	public void setLang(String lang) {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int value = COMex.BSTRFromString(lang);
		htmlElement.setLang(value);
		htmlElement.Release();
		COM.SysFreeString(value);
	}

	/**
	 * Reads IHTMLElement's language property, which is separate from getLang above.
	 */
	public String getLanguage() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getLanguage(retval);
		htmlElement.Release();
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	public void setLanguage(String lang) {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int value = COMex.BSTRFromString(lang);
		htmlElement.setLanguage(value);
		htmlElement.Release();
		COM.SysFreeString(value);
	}

	/**
	 * Retrieves the text reading order of the element.
	 * 
	 * The return value is one of the following values:
	 * 
	 * Value Description ltr Left to right rtl Right to left
	 * 
	 * @return String Specifies the string value of the dir attribute or null.
	 */
	public String getDir() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getDir(retval);
		htmlElement2.Release();
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	/**
	 * Any nonzero native value maps to true, and a failed call maps to false.
	 */
	public boolean getDisabled() {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] retval = new int[1];
		int rc = htmlElement3.getDisabled(retval);
		htmlElement3.Release();
		return rc == COM.S_OK ? retval[0] != 0 : false;
	}

	/**
	 * The Java boolean becomes COM.VARIANT_TRUE or COM.VARIANT_FALSE for the native property. The
	 * matching getter turns any nonzero value back into true.
	 */
	public void setDisabled(boolean disabled) {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int wordBool = disabled ? COM.VARIANT_TRUE : COM.VARIANT_FALSE;
		htmlElement3.setDisabled(wordBool);
		htmlElement3.Release();
	}

	public boolean getHideFocus() {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] retval = new int[1];
		int rc = htmlElement3.getHideFocus(retval);
		htmlElement3.Release();
		return rc == COM.S_OK ? retval[0] != 0 : false;
	}

	public void setHideFocus(boolean flag) {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		htmlElement3.setHideFocus(flag ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		htmlElement3.Release();
	}

	/**
	 * Same boolean conversion as getDisabled, read through IHTMLElement3.
	 */
	public boolean getInflateBlock() {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] retval = new int[1];
		int rc = htmlElement3.getInflateBlock(retval);
		htmlElement3.Release();
		return rc == COM.S_OK ? retval[0] != 0 : false;
	}

	public void setInflateBlock(boolean flag) {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		htmlElement3.setInflateBlock(flag ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		htmlElement3.Release();
	}

	/**
	 * Each call builds a new JHTMLDocument wrapper, so two calls return distinct Java objects even
	 * for the same native document.
	 */
	public HTMLDocument getDocument() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getDocument(retval);
		htmlElement.Release();
		if (rc == COM.S_OK && retval[0] != 0)
			return new JHTMLDocument(new IUnknownWrapper(wrapper, new IUnknown(retval[0])));
		return null;
	}

	public void setDir(String dir) {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int value = COMex.BSTRFromString(dir);
		htmlElement2.setDir(value);
		htmlElement2.Release();
		COM.SysFreeString(value);
	}

	/**
	 * Retrieves the class specified for the element.
	 */
	public String getClassName() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getClassName(retval);
		htmlElement.Release();
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	public void setClassName(String className) {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int value = COMex.BSTRFromString(className);
		htmlElement.setClassName(value);
		htmlElement.Release();
		COM.SysFreeString(value);
	}

	/**
	 * The whole inner markup crosses as a single BSTR that is copied into Java and then freed.
	 */
	public String getInnerHTML() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getInnerHTML(retval);
		htmlElement.Release();
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	/**
	 * The markup string is passed as given; the native side's parse result is not checked.
	 */
	public void setInnerHTML(String innerHTML) {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int value = COMex.BSTRFromString(innerHTML);
		htmlElement.setInnerHTML(value);
		htmlElement.Release();
		COM.SysFreeString(value);
	}

	public String getOuterHTML() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getOuterHTML(retval);
		htmlElement.Release();
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	public void setOuterHTML(String outerHTML) {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int value = COMex.BSTRFromString(outerHTML);
		htmlElement.setOuterHTML(value);
		htmlElement.Release();
		COM.SysFreeString(value);
	}

	/**
	 * Reads the outer text as one BSTR; null covers both failure and an absent value.
	 */
	public String getOuterText() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getOuterText(retval);
		htmlElement.Release();
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	public void setOuterText(String outerText) {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int value = COMex.BSTRFromString(outerText);
		htmlElement.setOuterText(value);
		htmlElement.Release();
		COM.SysFreeString(value);
	}

	public int getOffsetHeight() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getOffsetHeight(retval);
		htmlElement.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	public int getOffsetLeft() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getOffsetLeft(retval);
		htmlElement.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	/**
	 * Unlike the numeric offset getters, a failing rc here throws JDOMException. S_OK with a null
	 * pointer returns null.
	 */
	public HTMLElement getOffsetParent() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getOffsetParent(retval);
		htmlElement.Release();
		if (rc == COM.S_OK) {
			if (retval[0] == 0)
				return null;
			IUnknown pIUnknown = new IUnknown(retval[0]);
			JHTMLElement htmlTag = createHTMLElement(wrapper, pIUnknown);
			pIUnknown.Release();
			return htmlTag;
		}
		throw new JDOMException(rc);
	}

	public int getOffsetTop() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getOffsetTop(retval);
		htmlElement.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	public int getOffsetWidth() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getOffsetWidth(retval);
		htmlElement.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	/**
	 * The native VARIANT2 is read into a new Variant2 through setData before it is disposed.
	 * dispose also runs when rc fails, so the native buffer is released on both paths.
	 */
	public Variant2 getRecordNumber() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		VARIANT2 var = new VARIANT2();
		int rc = htmlElement.getRecordNumber(var.pData);
		htmlElement.Release();
		if (rc == COM.S_OK) {
			Variant2 variant = new Variant2();
			variant.setData(var.pData);
			var.dispose();
			return variant;
		}
		var.dispose();
		return null;
	}

	/**
	 * Read as a VARIANT and converted with getString before dispose. getReadyStateValue returns
	 * the numeric form instead, with 0 on failure.
	 */
	public String getReadyState() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		VARIANT2 var = new VARIANT2();
		int rc = htmlElement2.getReadyState(var.pData);
		htmlElement2.Release();
		if (rc == COM.S_OK) {
			Variant2 variant = new Variant2();
			variant.setData(var.pData);
			String retval = variant.getString();
			var.dispose();
			return retval;
		}
		var.dispose();
		return null;
	}

	public int getReadyStateValue() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getReadyStateValue(retval);
		htmlElement2.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	/**
	 * Same S_OK-null and throw-on-failure rules as getOffsetParent, with the element built through
	 * the factory.
	 */
	public HTMLElement getParentTextEdit() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getParentTextEdit(retval);
		htmlElement.Release();
		if (rc == COM.S_OK) {
			if (retval[0] == 0)
				return null;
			IUnknown pIUnknown = new IUnknown(retval[0]);
			JHTMLElement htmlTag = createHTMLElement(wrapper, pIUnknown);
			pIUnknown.Release();
			return htmlTag;
		}
		throw new JDOMException(rc);
	}

	/**
	 * Returns the raw native integer, or 0 when the call fails.
	 */
	public int getGlyphMode() {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] retval = new int[1];
		int rc = htmlElement3.getGlyphMode(retval);
		htmlElement3.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	public String getInnerText() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getInnerText(retval);
		htmlElement.Release();
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	/**
	 * Same BSTR setter sequence as setInnerHTML; the native result is ignored.
	 */
	public void setInnerText(String innerText) {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int value = COMex.BSTRFromString(innerText);
		htmlElement.setInnerText(value);
		htmlElement.Release();
		COM.SysFreeString(value);
	}

	public String getTagUrn() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getTagUrn(retval);
		htmlElement2.Release();
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	public void setTagUrn(String tagUrn) {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int value = COMex.BSTRFromString(tagUrn);
		htmlElement2.setTagUrn(value);
		htmlElement2.Release();
		COM.SysFreeString(value);
	}

	/**
	 * The native property is a 16-bit short that widens to int unchanged, so -1 stays -1. A failed
	 * call gives 0.
	 */
	public int getTabIndex() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		short[] retval = new short[1];
		int rc = htmlElement2.getTabIndex(retval);
		htmlElement2.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	public void setTabIndex(int tabIndex) {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		// The narrowing cast keeps only the low 16 bits. For example, setTabIndex(40000) stores
		// (short) 40000 = 40000 - 65536 = -25536; values from -32768 to 32767 pass through intact.
		short value = (short) tabIndex;
		htmlElement2.setTabIndex(value);
		htmlElement2.Release();
	}

	/**
	 * 0 on failure, the same as a genuine index of 0.
	 */
	public int getSourceIndex() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getSourceIndex(retval);
		htmlElement.Release();
		return rc == COM.S_OK ? retval[0] : 0;
	}

	/**
	 * Only rc is checked before wrapping, so any S_OK result is wrapped as returned.
	 */
	public JHTMLControlRange createControlRange() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.createControlRange(retval);
		htmlElement2.Release();
		if (rc == COM.S_OK)
			return new JHTMLControlRange(new IUnknownWrapper(wrapper, new IUnknown(retval[0])));
		return null;
	}

	/**
	 * Like createControlRange, this wraps on S_OK alone, without the null-pointer test that
	 * getStyle and getRuntimeStyle apply.
	 */
	public CSSStyleDeclaration getCurrentStyle() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getCurrentStyle(retval);
		htmlElement2.Release();
		if (rc == COM.S_OK)
			return new JCSSStyleDeclaration(new IUnknownWrapper(wrapper, new IUnknown(retval[0])));
		return null;
	}

	/**
	 * The Variant2 argument is placed in a native VARIANT2 for the call and disposed afterwards.
	 * The call's result is not checked.
	 */
	public void doScroll(org.eclipse.swt.ole.win32.Variant2 component) {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		VARIANT2 var = new VARIANT2(component);
		htmlElement2.doScroll(var);
		htmlElement2.Release();
		var.dispose();
	}

	/**
	 * A failed call reads as false, the same as a false native result.
	 */
	public boolean dragDrop() {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] retval = new int[1];
		int rc = htmlElement3.dragDrop(retval);
		htmlElement3.Release();
		return rc == COM.S_OK ? retval[0] != 0 : false;
	}

	/**
	 * The position string goes in as a BSTR and is freed before the result is examined. The
	 * returned text is copied, then freed.
	 */
	public String getAdjacentText(String where) {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int pbstr_where = COMex.BSTRFromString(where);
		int[] retval = new int[1];
		int rc = htmlElement2.getAdjacentText(pbstr_where, retval);
		htmlElement2.Release();
		COM.SysFreeString(pbstr_where);
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	/**
	 * Wraps the returned rectangle object in a JHTMLRect chained to this element's wrapper, or
	 * returns null on failure.
	 */
	public JHTMLRect getBoundingClientRect() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getBoundingClientRect(retval);
		htmlElement2.Release();
		if (rc == COM.S_OK && retval[0] != 0)
			return new JHTMLRect(new IUnknownWrapper(wrapper, new IUnknown(retval[0])));
		return null;
	}

	/**
	 * Same wrapping as getBoundingClientRect, but for the rectangle collection.
	 */
	public JHTMLRectCollection getClientRects() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int[] retval = new int[1];
		int rc = htmlElement2.getClientRects(retval);
		htmlElement2.Release();
		if (rc == COM.S_OK && retval[0] != 0)
			return new JHTMLRectCollection(new IUnknownWrapper(wrapper, new IUnknown(retval[0])));
		return null;
	}

	/**
	 * The expression comes back in a VARIANT and is read as a string. The VARIANT2 is disposed on
	 * both paths and the property-name BSTR is freed before rc is checked.
	 */
	public String getExpression(String propertyName) {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		VARIANT2 retval = new VARIANT2();
		int pbstrPropertyName = COMex.BSTRFromString(propertyName);
		int rc = htmlElement2.getExpression(pbstrPropertyName, retval.pData);
		htmlElement2.Release();
		COM.SysFreeString(pbstrPropertyName);
		if (rc == COM.S_OK) {
			Variant2 variant = new Variant2();
			variant.setData(retval.pData);
			String str = variant.getString();
			retval.dispose();
			return str;
		}
		retval.dispose();
		return null;
	}

	/**
	 * All three BSTRs are freed after the interface is released, and the native result is not
	 * examined.
	 */
	public void setExpression(String propertyName, String expression, String language) {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int pbstrPropertyName = COMex.BSTRFromString(propertyName);
		int bstrExpression = COMex.BSTRFromString(expression);
		int bstrLanguage = COMex.BSTRFromString(language);
		htmlElement2.setExpression(pbstrPropertyName, bstrExpression, bstrLanguage);
		htmlElement2.Release();
		COM.SysFreeString(pbstrPropertyName);
		COM.SysFreeString(bstrExpression);
		COM.SysFreeString(bstrLanguage);
	}

	/**
	 * The source element's raw IUnknown address is passed after a cast to JHTMLElement. Nothing is
	 * returned or checked.
	 */
	public void mergeAttributes(HTMLElement mergeThis) {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		htmlElement2.mergeAttributes(((JHTMLElement) mergeThis).getIUnknown().getAddress());
		htmlElement2.Release();
	}

	/**
	 * Static entry point used by every method here that returns an element. A null pointer gives
	 * null; otherwise the element factory reached through the wrapper's web browser builds the
	 * instance and picks its subclass.
	 */
	public static JHTMLElement createHTMLElement(IUnknownWrapper parentWrapper, IUnknown pIUnknown) {
		if (pIUnknown == null)
			return null;
		return parentWrapper.getWebBrowser().getJHTMLElementFactory().createHTMLElement(parentWrapper, pIUnknown);
	}

	/**
	 * Returns the boolean from getIsContentEditable, whereas getContentEditable returns the
	 * property's string value. A failed call gives false.
	 */
	public boolean isContentEditable() {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] retval = new int[1];
		int rc = htmlElement3.getIsContentEditable(retval);
		htmlElement3.Release();
		return rc == COM.S_OK ? retval[0] != 0 : false;
	}

	public boolean isDisabled() {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] retval = new int[1];
		int rc = htmlElement3.getIsDisabled(retval);
		htmlElement3.Release();
		return rc == COM.S_OK ? retval[0] != 0 : false;
	}

	public boolean isMultiLine() {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] retval = new int[1];
		int rc = htmlElement3.getIsMultiLine(retval);
		htmlElement3.Release();
		return rc == COM.S_OK ? retval[0] != 0 : false;
	}

	/**
	 * Read through IHTMLElement rather than IHTMLElement3, unlike the other is* queries here.
	 */
	public boolean isTextEdit() {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int[] retval = new int[1];
		int rc = htmlElement.getIsTextEdit(retval);
		htmlElement.Release();
		return rc == COM.S_OK ? retval[0] != 0 : false;
	}

	public String getContentEditable() {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int[] retval = new int[1];
		int rc = htmlElement3.getContentEditable(retval);
		htmlElement3.Release();
		if (rc == COM.S_OK && retval[0] != 0) {
			String str = COMex.StringFromBSTR(retval[0]);
			COM.SysFreeString(retval[0]);
			return str;
		}
		return null;
	}

	/**
	 * Same BSTR setter sequence, through IHTMLElement3.
	 */
	public void setContentEditable(String contentEditable) {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int value = COMex.BSTRFromString(contentEditable);
		htmlElement3.setContentEditable(value);
		htmlElement3.Release();
		COM.SysFreeString(value);
	}

	/**
	 * The flag is converted to VARIANT_TRUE or VARIANT_FALSE, and the native result is ignored.
	 */
	public void setCapture(boolean containerCapture) {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		htmlElement2.setCapture(containerCapture ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		htmlElement2.Release();
	}

	/**
	 * The inserted element's raw IUnknown address goes to the native call. The element handed back
	 * is built through the factory; S_OK with no pointer gives null, and any other rc throws
	 * JDOMException.
	 */
	public HTMLElement insertAdjacentElement(String where, JHTMLElement pInsertedElement) throws DOMException {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		int pbstr_where = COMex.BSTRFromString(where);
		int[] retval = new int[1];
		int rc = htmlElement2.insertAdjacentElement(pbstr_where, pInsertedElement.getIUnknown().getAddress(), retval);
		htmlElement2.Release();
		COM.SysFreeString(pbstr_where);
		if (rc == COM.S_OK) {
			if (retval[0] == 0)
				return null;
			IUnknown pIUnknown = new IUnknown(retval[0]);
			JHTMLElement htmlTag = createHTMLElement(wrapper, pIUnknown);
			pIUnknown.Release();
			return htmlTag;
		}
		throw new JDOMException(rc);
	}

	/**
	 * Both BSTRs are freed before rc is checked, so neither string leaks when JDOMException is
	 * thrown.
	 */
	public void insertAdjacentHTML(String where, String html) throws DOMException {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int pbstr_where = COMex.BSTRFromString(where);
		int bstr_html = COMex.BSTRFromString(html);
		int rc = htmlElement.insertAdjacentHTML(pbstr_where, bstr_html);
		htmlElement.Release();
		COM.SysFreeString(pbstr_where);
		COM.SysFreeString(bstr_html);
		if (rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	/**
	 * Same order as insertAdjacentHTML: free the strings first, then report a failing rc as
	 * JDOMException.
	 */
	public void insertAdjacentText(String where, String text) throws DOMException {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		int pbstr_where = COMex.BSTRFromString(where);
		int bstr_text = COMex.BSTRFromString(text);
		int rc = htmlElement.insertAdjacentText(pbstr_where, bstr_text);
		htmlElement.Release();
		COM.SysFreeString(pbstr_where);
		COM.SysFreeString(bstr_text);
		if (rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	/**
	 * Native result ignored, like blur.
	 */
	public void focus() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		htmlElement2.focus();
		htmlElement2.Release();
	}

	/**
	 * Pairs with setCapture; the native result is not checked.
	 */
	public void releaseCapture() {
		checkThreadAccess();
		IHTMLElement2 htmlElement2 = getHTMLElement2();
		htmlElement2.releaseCapture();
		htmlElement2.Release();
	}

	// ****************************************************************
	// IHTMLElement4
	// ****************************************************************
	@Override
	public void normalize() {
		// Replaces the inherited node normalize with the IHTMLElement4 call. The view comes from
		// an inherited getHTMLElement4 helper.
		checkThreadAccess();
		IHTMLElement4 htmlElement4 = getHTMLElement4();
		htmlElement4.normalize();
		htmlElement4.Release();
	}

	// ****************************************************************
	// IHTMLElement3
	// ****************************************************************
	public void setActive() {
		// The view is fetched through the private getHTMLElement3. Nothing is returned or checked.
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		htmlElement3.setActive();
		htmlElement3.Release();
	}

	/**
	 * The native VARIANT2 copy is disposed before rc is examined, so it is released even when
	 * JDOMException is thrown.
	 */
	public void scrollIntoView(Variant2 varargStart) throws DOMException {
		checkThreadAccess();
		IHTMLElement htmlElement = getHTMLElement();
		VARIANT2 var = new VARIANT2(varargStart);
		int rc = htmlElement.scrollIntoView(var);
		htmlElement.Release();
		var.dispose();
		if (rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	/**
	 * The event name travels as a BSTR and the event object's IUnknown inside a VARIANT2. Both are
	 * freed before rc is checked. On success the method returns true when the native out value
	 * written to cancelled is nonzero.
	 */
	public boolean fireEvent(String eventName, JEvent eventObject) throws DOMException {
		checkThreadAccess();
		IHTMLElement3 htmlElement3 = getHTMLElement3();
		int bstrEventName = COMex.BSTRFromString(eventName);
		VARIANT2 eventVar = new VARIANT2(eventObject.getIUnknown());
		int[] cancelled = new int[1];
		int rc = htmlElement3.FireEvent(bstrEventName, eventVar.pData, cancelled);
		htmlElement3.Release();
		COM.SysFreeString(bstrEventName);
		eventVar.dispose();
		if (rc != COM.S_OK)
			throw new JDOMException(rc);
		return cancelled[0] != 0;
	}

}
