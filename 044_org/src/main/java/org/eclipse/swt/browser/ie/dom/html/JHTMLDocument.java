/*
 * Wraps an MSHTML document object behind the W3C HTMLDocument, DocumentFragment and event-target
 * interfaces. Nearly every method follows one sequence: check the calling thread, get one of the
 * IHTMLDocument interfaces from the wrapped IUnknown, make one COM call, release that interface,
 * free any BSTR or VARIANT allocated for the call, and turn the HRESULT and out-pointer into a
 * Java value, with null or false on failure. Each returned COM pointer is wrapped in a new J*
 * object that shares this document's wrapper. Event listeners are routed through two static
 * name-to-dispid tables to per-instance OLE event sinks, which are created on first use and
 * disposed when they empty.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JAttr;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.JDocument;
import org.eclipse.swt.browser.ie.dom.css.JCSSStyleDeclaration;
import org.eclipse.swt.browser.ie.dom.events.JEvent;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.dom.events.JEventTarget;
import org.eclipse.swt.browser.ie.dom.stylesheets.JStyleSheetList;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument2;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument3;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument4;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument5;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.stylesheets.StyleSheetList;

/**
 * 
 * The Document interface represents the entire HTML <code>Document</code>. Conceptually,
 * it is the root of the document tree, and provides the primary access to the document's 
 * data. It is an HTML implementation of <code>Document</code>. Other non-interface-related
 * documentation as well as naming conventions can be found in {@link org.w3c.dom.html}
 * and {@link org.w3c.dom.Document}.
 * 
 *
 */
public final class JHTMLDocument
	extends JDocument
	implements HTMLDocument, DocumentFragment, JEventTarget {
	
	/**
	 * Static table, shared by every instance, from DOM event type names to the dispids handed to
	 * oleDocEventSink. Add, remove and dispatch all consult it before htmlDocumentEvents2Map, so
	 * any name present here is served by oleDocEventSink.
	 */
	private static Hashtable htmlDocumentEventsMap = new Hashtable();
	/**
	 * Second name-to-dispid table. It is consulted only for event types absent from
	 * htmlDocumentEventsMap, and its entries key the listeners held by oleDocEventSink2.
	 */
	private static Hashtable htmlDocumentEvents2Map = new Hashtable();
	static {
		// HTMLDocumentEvents dispid map
		htmlDocumentEventsMap.put("help", new Integer(-2147418102));
		// Keys are bare lowercase type strings such as "click", with no "on" prefix. Hashtable
		// compares String keys with equals, so a lookup for "Click" misses both tables and the
		// listener methods throw UNSPECIFIED_EVENT_TYPE_ERR.
		htmlDocumentEventsMap.put("click", new Integer(-600));
		htmlDocumentEventsMap.put("dblclick", new Integer(-601));
		htmlDocumentEventsMap.put("keydown", new Integer(-602));
		htmlDocumentEventsMap.put("keyup", new Integer(-604));
		htmlDocumentEventsMap.put("keypress", new Integer(-603));
		htmlDocumentEventsMap.put("mousedown", new Integer(-605));
		htmlDocumentEventsMap.put("mousemove", new Integer(-606));
		htmlDocumentEventsMap.put("mouseup", new Integer(-607));
		htmlDocumentEventsMap.put("mouseout", new Integer(-2147418103));
		htmlDocumentEventsMap.put("mouseover", new Integer(-2147418104));
		htmlDocumentEventsMap.put("readystatechange", new Integer(-609));
		htmlDocumentEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlDocumentEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlDocumentEventsMap.put("rowexit", new Integer(-2147418106));
		htmlDocumentEventsMap.put("rowenter", new Integer(-2147418105));
		htmlDocumentEventsMap.put("dragstart", new Integer(-2147418101));
		htmlDocumentEventsMap.put("selectstart", new Integer(-2147418100));
		htmlDocumentEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlDocumentEventsMap.put("contextmenu", new Integer(1023));
		htmlDocumentEventsMap.put("stop", new Integer(1026));
		htmlDocumentEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlDocumentEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlDocumentEventsMap.put("cellchange", new Integer(-2147418078));
		htmlDocumentEventsMap.put("propertychange", new Integer(-2147418093));
		htmlDocumentEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlDocumentEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlDocumentEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlDocumentEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlDocumentEventsMap.put("selectionchange", new Integer(1037));
		htmlDocumentEventsMap.put("controlselect", new Integer(1036));
		htmlDocumentEventsMap.put("mousewheel", new Integer(1033));
		htmlDocumentEventsMap.put("focusin", new Integer(1048));
		htmlDocumentEventsMap.put("focusout", new Integer(1049));
		htmlDocumentEventsMap.put("activate", new Integer(1044));
		htmlDocumentEventsMap.put("deactivate", new Integer(1045));
		htmlDocumentEventsMap.put("beforeactivate", new Integer(1047));
		htmlDocumentEventsMap.put("beforedeactivate", new Integer(1034));
		// HTMLDocumentEvents2 dispid map
		htmlDocumentEvents2Map.put("help", new Integer(-2147418102));
		// These entries mirror htmlDocumentEventsMap name for name and value for value. If one
		// table is edited without the other, the two sinks disagree on a type's dispid.
		htmlDocumentEvents2Map.put("click", new Integer(-600));
		htmlDocumentEvents2Map.put("dblclick", new Integer(-601));
		htmlDocumentEvents2Map.put("keydown", new Integer(-602));
		htmlDocumentEvents2Map.put("keyup", new Integer(-604));
		htmlDocumentEvents2Map.put("keypress", new Integer(-603));
		htmlDocumentEvents2Map.put("mousedown", new Integer(-605));
		htmlDocumentEvents2Map.put("mousemove", new Integer(-606));
		htmlDocumentEvents2Map.put("mouseup", new Integer(-607));
		htmlDocumentEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlDocumentEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlDocumentEvents2Map.put("readystatechange", new Integer(-609));
		htmlDocumentEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlDocumentEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlDocumentEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlDocumentEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlDocumentEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlDocumentEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlDocumentEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlDocumentEvents2Map.put("contextmenu", new Integer(1023));
		htmlDocumentEvents2Map.put("stop", new Integer(1026));
		htmlDocumentEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlDocumentEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlDocumentEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlDocumentEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlDocumentEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlDocumentEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlDocumentEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlDocumentEvents2Map.put("beforeeditfocus", new Integer(1027));
		htmlDocumentEvents2Map.put("selectionchange", new Integer(1037));
		htmlDocumentEvents2Map.put("controlselect", new Integer(1036));
		htmlDocumentEvents2Map.put("mousewheel", new Integer(1033));
		htmlDocumentEvents2Map.put("focusin", new Integer(1048));
		htmlDocumentEvents2Map.put("focusout", new Integer(1049));
		htmlDocumentEvents2Map.put("activate", new Integer(1044));
		htmlDocumentEvents2Map.put("deactivate", new Integer(1045));
		htmlDocumentEvents2Map.put("beforeactivate", new Integer(1047));
		htmlDocumentEvents2Map.put("beforedeactivate", new Integer(1034));
	}
	/**
	 * Sink for the HTMLDocumentEvents interface. It stays null until the first listener for a type
	 * in htmlDocumentEventsMap is added, and is set back to null once removeEventListener leaves
	 * it empty.
	 */
	protected JOleEventSink oleDocEventSink; 
	/**
	 * Follows the same create-on-demand, null-when-empty lifecycle as oleDocEventSink, but is
	 * bound to HTMLDocumentEvents2 and serves only types found in htmlDocumentEvents2Map alone.
	 */
	private JOleEventSink oleDocEventSink2; 

	/**
	 * Constructor.
	 * 
	 * @param wrapper enclosing document
	 */
	public JHTMLDocument(IUnknownWrapper wrapper) {
		// Adds no state beyond the superclass. Both event sinks start null and are created by
		// addEventListener.
		super(wrapper);
	}

	/**
	 * Get {@link org.eclipse.swt.internal.ole.win32.IHTMLDocument}.
	 * 
	 * @return {@link org.eclipse.swt.internal.ole.win32.IHTMLDocument}
	 */
	private IHTMLDocument getHTMLDocument() {
		// A successful QueryInterface hands back a referenced pointer, so the caller must Release
		// the returned IHTMLDocument. A nonzero HRESULT yields null instead of a wrapper around an
		// unset address.
		checkThreadAccess();
		int[] addr = new int[1];
		int rc = getIUnknown().QueryInterface(IHTMLDocument.IIDIHTMLDocument, addr);
		if(rc != 0) return null;
		return new IHTMLDocument(addr[0]);
	}

	public Document getParentDocument() {
		checkThreadAccess();
		// getParentDocument is an extra MSHTML accessor reached through IHTMLDocument3.
		IHTMLDocument3 doc = getHTMLDocument3();
    int[] docRet = new int[1];
    int rc = doc.getParentDocument(docRet);
    // doc is released before rc is checked, so the interface reference is dropped on both the
    // failure and the success path.
    doc.Release();
    if(rc != COM.S_OK) return null;
    // A success HRESULT with a zero pointer still yields null. Otherwise the parent is wrapped as
    // a new JHTMLDocument whose IUnknownWrapper is chained to this document's wrapper.
    if(0 != docRet[0]) 
    	return new JHTMLDocument(new IUnknownWrapper(wrapper, new IUnknown(docRet[0])));
  	return null;
  }
  
  public void recalc(boolean fForce) {
  	checkThreadAccess();
  	IHTMLDocument3 doc = getHTMLDocument3();
		// The Java boolean is mapped to VARIANT_TRUE or VARIANT_FALSE because the COM method takes
		// a VARIANT_BOOL. The HRESULT is not checked.
		doc.recalc(fForce ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		doc.Release();
	}
  public void releaseCapture() {
  	checkThreadAccess();
  	IHTMLDocument3 doc = getHTMLDocument3();
		// The HRESULT of releaseCapture is discarded, so the caller gets no indication of failure.
		doc.releaseCapture();
		doc.Release();
  }
  
	public Document createDocumentFromUrl(String bstrUrl, String bstrOptions) {
		checkThreadAccess();
		IHTMLDocument4 doc = getHTMLDocument4();
		// Both strings become BSTRs only for the duration of the call. They are freed right after
		// it, whether or not it succeeded, and the returned document pointer is not affected by
		// these frees.
		int url = COMex.BSTRFromString(bstrUrl);
		int options = COMex.BSTRFromString(bstrOptions);
		int[] docRet = new int[1];
		int rc = doc.createDocumentFromUrl(url, options, docRet);
		doc.Release();
		COM.SysFreeString(url);
		COM.SysFreeString(options);
		// A document is returned only for S_OK with a nonzero pointer; any other outcome yields
		// null.
		if(rc != COM.S_OK) return null;
		if(0 != docRet[0])
			return new JHTMLDocument((new IUnknownWrapper(wrapper, new IUnknown(docRet[0]))));
		return null;
  }
	
  /**
   * Creates an event object and returns it as an {@link org.w3c.dom.events.Event}.
	 * 
	 * @param eventName the event to create the object for
	 * @return {@link org.w3c.dom.events.Event}, or null if the event object could not be created
	 */
	public Event createEventObject(Variant2 eventName) {
		checkThreadAccess();
		IHTMLDocument4 doc = getHTMLDocument4();
		// The Variant2 name is copied into a native VARIANT whose pData is what CreateEventObject
		// reads. dispose then frees that native copy on every path, before rc is looked at.
		VARIANT pvarEventName = new VARIANT(eventName);
		int[] ppEvent = new int[1];
		int rc = doc.CreateEventObject(pvarEventName.pData, ppEvent);
		doc.Release();
		// dispose of VARIANT pvarEventName
		pvarEventName.dispose();
		if(rc != COM.S_OK) return null;
		if(0 != ppEvent[0]) {
			// The raw pointer is wrapped in a local IUnknown only long enough for
			// JEvent.CreateEvent to build the Java event, and that local reference is then
			// released. getActiveElement and elementFromPoint do the same. Most other returns
			// instead pass the pointer straight into a new IUnknownWrapper with no Release.
			IUnknown unknown = new IUnknown(ppEvent[0]);
			JEvent event = JEvent.CreateEvent(wrapper, unknown);
			unknown.Release();
			return event;
		}
		return null;
	}

	/**
	 * Creates a <code>HTMLRenderStyle</code>.
	 * 
	 * @param bstrHtmlStyle string that represents the style to create. May be an empty string.
	 * @return the new {@link JHTMLRenderStyle}, or null if it could not be created
	 */
	public JHTMLRenderStyle createRenderStyle(String bstrHtmlStyle) {
		checkThreadAccess();
		IHTMLDocument4 doc = getHTMLDocument4();
		int[] ppStyle = new int[1];
		// The BSTR is freed after the call on every path, so the style text does not have to
		// outlive this method.
		int style = COMex.BSTRFromString(bstrHtmlStyle);
		int rc = doc.createRenderStyle(style, ppStyle);
		doc.Release();
		COM.SysFreeString(style);
		if(rc != COM.S_OK) return null;
		if(0 != ppStyle[0]) 
			return new JHTMLRenderStyle(new IUnknownWrapper(wrapper, new IUnknown(ppStyle[0])));
		return null;		
	}

	/**
	 * Sets the input focus to the document.
	 */
	public void focus() {
		checkThreadAccess();
		IHTMLDocument4 doc = getHTMLDocument4();
		// The HRESULT is ignored, so a failed focus request is silent.
		doc.focus();
		doc.Release();
	}
	
  /**
	 * Returns an indication of whether the document has the focus.
	 * 
	 * @return true indicates the document has focus, otherwise false.
	 */
	public boolean hasFocus() {
		checkThreadAccess();
		IHTMLDocument4 doc = getHTMLDocument4();
		int[] p = new int[1];
		// Any nonzero out value counts as true, so VARIANT_TRUE (-1) gives true. A failed call
		// also returns false, which means a caller cannot tell an error apart from "no focus".
		int rc = doc.hasFocus(p);
		doc.Release();
		if(rc != COM.S_OK) return false;
		return (p[0] != 0);
	}

	/**
	 * Adds a new stylesheet to the collection of <code>styleSheets</code> for the document.
	 *  
	 * @param bstrHref URL of the file that contains the new style sheet.
	 * @param lIndex position at which the new style sheet is inserted.
	 * @return new {@link org.w3c.dom.css.CSSStyleDeclaration} object, or null if it could not be created.
	 */
	public CSSStyleDeclaration createStyleSheet(String bstrHref, int lIndex) throws DOMException {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int[] ppNewStyleSheet = new int[1];
		int href = COMex.BSTRFromString(bstrHref);
		// lIndex is forwarded unchanged; this method does no range check on it.
		int rc = doc.createStyleSheet(href, lIndex, ppNewStyleSheet);
		doc.Release();
		COM.SysFreeString(href);
		if(rc != COM.S_OK) return null;
		// The new sheet pointer is wrapped as a JCSSStyleDeclaration. The caller receives that
		// wrapper or null.
		if(0 != ppNewStyleSheet[0]) 
			return new JCSSStyleDeclaration(new IUnknownWrapper(wrapper, new IUnknown(ppNewStyleSheet[0])));
		return null;
	}
	
	public Attr createAttribute(String name) throws DOMException {
		checkThreadAccess();
		IHTMLDocument5 doc = getHTMLDocument5();
		// A null IHTMLDocument5 returns null here, before any BSTR is allocated, so nothing needs
		// freeing on this path.
		if(null == doc) return null;
		int[] ppAttribute = new int[1];
		int attrName = COMex.BSTRFromString(name);
		int rc = doc.createAttribute(attrName, ppAttribute);
		doc.Release();
		COM.SysFreeString(attrName);
		// attrName has already been freed, so an early null return here leaks nothing.
		if(rc != COM.S_OK) return null;
		if(0 != ppAttribute[0])
			return new JAttr(new IUnknownWrapper(wrapper, new IUnknown(ppAttribute[0])));
		return null;
	}
	
	public HTMLCollection getEmbeds() {
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		int[] plEmbeds = new int[1];
		// The collection getters share this shape: call, release doc, and wrap a nonzero pointer
		// as a JHTMLElementCollection. getImages, getApplets, getLinks, getForms, getPlugins,
		// getScripts, getAll and getAnchors all repeat it with a different COM getter.
		int rc = htmlDocument2.getEmbeds(plEmbeds);
		htmlDocument2.Release();
		if(rc != COM.S_OK) return null;
		if(0 != plEmbeds[0])
			return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(plEmbeds[0])));
		return null;
	} 
	
	/**
	 * A collection of style sheet objects.
	 * 
	 * @return {@link org.w3c.dom.stylesheets.StyleSheetList}
	 */
	public StyleSheetList getStyleSheets() {
		checkThreadAccess();
		IHTMLDocument2 htmlDocument2 = getHTMLDocument2();
		int[] ppidSS = new int[1];
		// Reached through IHTMLDocument2. The returned pointer is wrapped as a JStyleSheetList
		// rather than an element collection.
		int rc = htmlDocument2.getStyleSheets(ppidSS);
		htmlDocument2.Release();
		if(rc != COM.S_OK) return null;
		if(0 != ppidSS[0])
			return new JStyleSheetList(new IUnknownWrapper(wrapper, new IUnknown(ppidSS[0])));
		return null;
	} 
	
	
	/**
	 * The script object for the document.
	 * 
	 * @return {@link org.eclipse.swt.internal.ole.win32.IDispatch}
	 */
	public IDispatch getScript() {
		checkThreadAccess();
		// getScript is the only method in this class that uses the base IHTMLDocument interface.
		// The pointer it gets is returned as a raw IDispatch with no IUnknownWrapper around it.
		IHTMLDocument doc = getHTMLDocument();
		int[] ppIDispatch = new int[1];
		int rc = doc.getScript(ppIDispatch);
		doc.Release();
		if(rc != COM.S_OK) return null;
		if(0 != ppIDispatch[0])
			return new IDispatch(ppIDispatch[0]);
		return null;
	} 

	/**
	 * Gets the security information of the document.
	 *  
	 * @return security information
	 */
	public String getSecurity() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int[] p = new int[1];
		// The security text comes back as a callee-allocated BSTR in p[0].
		int rc = doc.getSecurity(p);
		doc.Release();
		if(rc != COM.S_OK) return null;
		// The string getters share this step. The out BSTR is copied into a Java String and then
		// freed with SysFreeString, because the callee allocated it. A zero BSTR, which COM treats
		// as an empty string, returns null here rather than "".
		if(0 != p[0]) {
			String retStr = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
			return retStr;
		}
		return null;
	}

	/**
	 * Gets the design mode of the document.
	 * 
	 * @return the design mode value, or null if it is not available.
	 */
	public String getDesignMode() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int[] ps = new int[1];
		// Design mode is read as a string through IHTMLDocument2. Failure and a zero BSTR both
		// give null.
		int rc = doc.getDesignMode(ps);
		doc.Release();
		if(rc != COM.S_OK) return null;
		if(0 != ps[0]) {
			String retStr = COMex.StringFromBSTR(ps[0]);
			COM.SysFreeString(ps[0]);
			return retStr;
		}
		return null;
	}

	/**
	 * Sets the design mode of the document.
	 * 
	 * @param value <b>on</b> enables the design mode, <b>off</b> disables it.
	 */
	public void setDesignMode(String value) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		// By COM convention an input BSTR stays owned by the caller, so freeing it after the call
		// is this method's job. The HRESULT of setDesignMode is discarded.
		int bstrValue = COMex.BSTRFromString(value);
		doc.setDesignMode(bstrValue);
		doc.Release();
		COM.SysFreeString(bstrValue);
	}

	/**
	 * Gets a value indicating reading order information of the document.
	 * 
	 * @return string indicating the reading order
	 */
	public String getDir() {
		checkThreadAccess();
		IHTMLDocument3 doc = getHTMLDocument3();
		int[] ps = new int[1];
		// Reading order is fetched through IHTMLDocument3 rather than IHTMLDocument2.
		int rc = doc.getDir(ps);
		doc.Release();
		if(rc != COM.S_OK) return null;
		if(0 != ps[0]) {
			String retStr = COMex.StringFromBSTR(ps[0]);
			COM.SysFreeString(ps[0]);
			return retStr;
		}
		return null;
	}

	/**
	 * Sets a value indicating reading order information of the document.
	 * 
	 * @param value <b>ltr</b> for left-to-right or <b>rtl</b> for right-to-left reading order
	 */
	public void setDir(String value) {
		checkThreadAccess();
		IHTMLDocument3 doc = getHTMLDocument3();
		int bstrValue = COMex.BSTRFromString(value);
		// Like setDesignMode, this setter ignores the HRESULT. A value the document rejects
		// therefore leaves no trace for the caller.
		doc.setDir(bstrValue);
		doc.Release();
		COM.SysFreeString(bstrValue);
	}

	/**
	 * Gets a boolean value indicating whether the object allows custom expando object properties.
	 * 
	 * @return if <b>true</b> indicates the object allows custom expando properties, otherwise false.
	 */
	public boolean getExpando() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int[] p = new int[1];
		// The VARIANT_BOOL result is read into an int slot. A failed call reports false, just as
		// an explicit false would.
		int rc = doc.getExpando(p);
		doc.Release();
		if(rc != COM.S_OK) return false;
		return (p[0] != 0);
	}

	/**
	 * Sets a boolean value indicating whether the object allows custom expando object properties.
	 * 
	 * @param value if <b>true</b> indicates the object allows custom expando properties, otherwise false.
	 */
	public void setExpando(boolean value) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		// The Java boolean is converted to VARIANT_TRUE or VARIANT_FALSE, and the HRESULT is
		// discarded.
		doc.setExpando(value ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		doc.Release();
	}

	public String getTitle() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int[] ps = new int[1];
		// Returns null both when the call fails and when it yields a zero BSTR.
		int rc = doc.getTitle(ps);
		doc.Release();
		if(rc != COM.S_OK) return null;
		if(0 != ps[0]) {
			String retStr = COMex.StringFromBSTR(ps[0]);
			COM.SysFreeString(ps[0]);
			return retStr;
		}
		return null;
	 }

	public void setTitle(String value) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int bstrValue = COMex.BSTRFromString(value);
		// Follows the same convert, call, release, free sequence as the other string setters; the
		// BSTR is freed after doc.Release.
		doc.setTitle(bstrValue);
		doc.Release();
		COM.SysFreeString(bstrValue);
	}

	/**
	 * Gets the ready state of the document.
	 * 
	 * @return the ready state, or null if it is not available
	 */
	public String getReadyState() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int[] ps = new int[1];
		// The ready state is returned exactly as the document reports it, with no mapping to
		// constants.
		int rc = doc.getReadyState(ps);
		doc.Release();
		if(rc != COM.S_OK) return null;
		if(0 != ps[0]) {
			String retStr = COMex.StringFromBSTR(ps[0]);
			COM.SysFreeString(ps[0]);
			return retStr;
		}
		return null;
	}

	public String getReferrer() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] ps = new int[1];
  	// equals compares this value first, using sameString.
  	int rc = doc.getReferrer(ps);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != ps[0]) {
  		String retStr = COMex.StringFromBSTR(ps[0]);
  		COM.SysFreeString(ps[0]);
  		return retStr;
  	}
  	return null;
  }

	public String getDomain() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] ps = new int[1];
  	// equals uses the domain as its second comparison key.
  	int rc = doc.getDomain(ps);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != ps[0]) {
  		String retStr = COMex.StringFromBSTR(ps[0]);
  		COM.SysFreeString(ps[0]);
  		return retStr;
  	}
  	return null;
  }

	public void setDomain(String value) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int bstrValue = COMex.BSTRFromString(value);
		// The HRESULT is ignored, so a domain the document refuses to accept is not reported.
		doc.setDomain(bstrValue);
  	doc.Release();
  	COM.SysFreeString(bstrValue);
	}

	public String getURL() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] ps = new int[1];
  	// The COM getter is getUrl. Its result backs the DOM getURL, which equals also compares.
  	int rc = doc.getUrl(ps);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != ps[0]) {
  		String retStr = COMex.StringFromBSTR(ps[0]);
  		COM.SysFreeString(ps[0]);
  		return retStr;
  	}
  	return null;
  }

	public String getUniqueID() {
		checkThreadAccess();
		IHTMLDocument3 doc = getHTMLDocument3();
  	int[] ps = new int[1];
  	// Reached through IHTMLDocument3. The string-getter cleanup is the same as in getSecurity.
  	int rc = doc.getUniqueID(ps);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != ps[0]) {
  		String retStr = COMex.StringFromBSTR(ps[0]);
  		COM.SysFreeString(ps[0]);
  		return retStr;
  	}
  	return null;
  }

	/**
	 * Gets the specified <code>BODY</code> element from the document.
	 *
	 * @return <code>BODY</code> {@link org.w3c.dom.html.HTMLElement}, or null if there is an MSHTML error
	 * or the <code>BODY</code> element does not exist.
	 */
	public HTMLElement getBody() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Asks IHTMLDocument2 for the body element. The interface is released before either check
  	// below runs.
  	int rc = doc.getBody(p);
  	doc.Release();
  	if(rc != COM.S_OK) return null;
		// A success HRESULT with no body pointer returns null, which matches the documented
		// contract.
		if(0 == p[0]) return null;
  	// The body pointer is wrapped directly as a JHTMLBodyElement. It does not go through
  	// JHTMLElement.createHTMLElement.
  	if(0 != p[0])
  		return new JHTMLBodyElement(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
  	else
  		return (HTMLElement) appendChild(createElement("BODY"));
	}
	
	/**
	 * Sets the specified <code>BODY</code> element from the document.
	 * 
	 * @param body user specified body {@link org.w3c.dom.html.HTMLElement}
	 * @throws (DOMException) with DOMException code NOT_SUPPORTED_ERR always.
	 */
	public void setBody(HTMLElement body) {
		// NOT_SUPPORTED_ERR
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "method not implemented");
	}

	public HTMLCollection getImages() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Same collection shape as getEmbeds, using the images getter.
  	int rc = doc.getImages(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0])
  		return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
  	return null;
  }

	public HTMLCollection getApplets() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Same collection shape as getEmbeds, using the applets getter.
  	int rc = doc.getApplets(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0])
  		return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
  	return null;
  }
  
	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLDocument#getLinks()
	 */
	public HTMLCollection getLinks() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Same collection shape as getEmbeds, using the links getter.
  	int rc = doc.getLinks(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0])
  		return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
		return null;
	}

	/**
	 * Retrieves the collection of namespace objects associated with the document.
	 * 
	 * @return {@link JHTMLNamespaceCollection}
	 */
	public JHTMLNamespaceCollection getNamespaces() {
		checkThreadAccess();
		IHTMLDocument4 doc = getHTMLDocument4();
  	int[] p = new int[1];
  	// Uses IHTMLDocument4 and wraps the result as JHTMLNamespaceCollection rather than an element
  	// collection.
  	int rc = doc.getNamespaces(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0])
  		return new JHTMLNamespaceCollection(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
		return null;
	}
	
	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLDocument#getForms()
	 */
	public HTMLCollection getForms() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Same collection shape as getEmbeds, using the forms getter.
  	int rc = doc.getForms(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0])
  		return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
		return null;
	}

	public HTMLCollection getPlugins() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Same collection shape as getEmbeds, using the plugins getter.
  	int rc = doc.getPlugins(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0])
  		return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
		return null;
	}

	public HTMLCollection getScripts() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Same collection shape as getEmbeds, using the scripts getter.
  	int rc = doc.getScripts(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0])
  		return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
		return null;
	}
	
  /**
   * Retrieves the object that has the focus when the parent document has focus.
	 * 
	 * @return {@link org.w3c.dom.html.HTMLElement}
   */
  public HTMLElement getActiveElement() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int[] ppElement = new int[1];
		// JHTMLElement.createHTMLElement builds the Java element from the raw pointer. The
		// temporary IUnknown is released afterwards, exactly as elementFromPoint does.
		int rc = doc.getActiveElement(ppElement);
		doc.Release();
		if(rc != COM.S_OK) return null;
		if(0 != ppElement[0]) {
			IUnknown unknown = new IUnknown(ppElement[0]);
			JHTMLElement element = JHTMLElement.createHTMLElement(wrapper, unknown);
			unknown.Release();
			return element;
		}
		return null;
  } 
	
	public HTMLCollection getAll() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Same collection shape as getEmbeds; the collection holds every element of the document.
  	int rc = doc.getAll(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0])
  		return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
		return null;
	}

	public HTMLCollection getAnchors() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Same collection shape as getEmbeds, using the anchors getter.
  	int rc = doc.getAnchors(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0])
  		return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
		return null;
	}

	public Variant2 getAlinkColor() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		// The Variant getters allocate a native VARIANT, let the COM getter fill its pData, copy
		// that data into a Java Variant2 with setData, and then dispose the native VARIANT. On
		// failure the VARIANT is disposed before null is returned, so the native buffer is freed
		// on both paths.
		VARIANT p = new VARIANT();
		int rc = doc.getAlinkColor(p.pData);
  	doc.Release();
		if(rc != COM.S_OK) {
			p.dispose();
			return null;
		}
		Variant2 ret = new Variant2();
		ret.setData(p.pData);
		p.dispose();
		return ret;
	}

	/**
	 * Sets the color of an activated link before the link is actually chosen.
	 * 
	 * @param value {@link Variant2}
	 */
	public void setAlinkColor(Variant2 value) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		// The Variant2 is copied into a native VARIANT for the call and disposed afterwards. The
		// HRESULT is ignored, as with the other color setters.
		VARIANT vt = new VARIANT(value);
		doc.setAlinkColor(vt);
  	doc.Release();
		vt.dispose();
	}

	public Variant2 getVlinkColor() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		VARIANT p = new VARIANT();
		// Same VARIANT copy-out sequence as getAlinkColor.
		int rc = doc.getVlinkColor(p.pData);
  	doc.Release();
		if(rc != COM.S_OK) {
			p.dispose();
			return null;
		}
		Variant2 ret = new Variant2();
		ret.setData(p.pData);
		p.dispose();
		return ret;
	}

	/**
	 * Sets the color of a link after the link has been chosen.
	 * 
	 * @param value {@link Variant2}
	 */
	public void setVlinkColor(Variant2 value) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		// Same copy, call and dispose sequence as setAlinkColor.
		VARIANT vt = new VARIANT(value);
		doc.setVlinkColor(vt);
  	doc.Release();
		vt.dispose();
	}

	/**
	 * Gets the background color of the document.
	 * 
	 * @return background color
	 */
	public Variant2 getBgColor() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		VARIANT p = new VARIANT();
		// Same VARIANT copy-out sequence as getAlinkColor. The color is returned in whatever
		// VARIANT form the document supplies.
		int rc = doc.getBgColor(p.pData);
  	doc.Release();
		if(rc != COM.S_OK) {
			p.dispose();
			return null;
		}
		Variant2 ret = new Variant2();
		ret.setData(p.pData);
		p.dispose();
		return ret;
	}

	/**
	 * Sets the background color of the document.
	 * 
	 * @param value {@link Variant2}
	 */
	public void setBgColor(Variant2 value) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		VARIANT vt = new VARIANT(value);
		// Same copy, call and dispose sequence as setAlinkColor.
		doc.setBgColor(vt);
  	doc.Release();
		vt.dispose();
	}

	public Variant2 getFgColor() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		VARIANT p = new VARIANT();
		// Same VARIANT copy-out sequence as getAlinkColor.
		int rc = doc.getFgColor(p.pData);
  	doc.Release();
		if(rc != COM.S_OK) {
			p.dispose();
			return null;
		}
		Variant2 ret = new Variant2();
		ret.setData(p.pData);
		p.dispose();
		return ret;
	}

	public void setFgColor(Variant2 value) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		VARIANT vt = new VARIANT(value);
		// Same copy, call and dispose sequence as setAlinkColor.
		doc.setFgColor(vt);
  	doc.Release();
		vt.dispose();
	}

	public String getCharset() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Standard string getter on IHTMLDocument2. Null means either failure or a zero BSTR.
  	int rc = doc.getCharset(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) {
  		String retStr = COMex.StringFromBSTR(p[0]);
  		COM.SysFreeString(p[0]);
  		return retStr;
  	}
  	return null;
  }

	/**
	 * Sets the preferred alphabet used to render a document.
	 * 
	 * @param value the preferred alphabet used to render a document
	 */
	public void setCharset(String value) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		// The HRESULT is discarded, so an unrecognized charset name is not reported to the caller.
		int bstrCharset = COMex.BSTRFromString(value);
		doc.setCharset(bstrCharset);
  	doc.Release();
  	COM.SysFreeString(bstrCharset);
	}

	public String getCookie() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// The whole cookie string is returned exactly as the document gives it; no parsing is done
  	// here.
  	int rc = doc.getCookie(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) {
  		String retStr = COMex.StringFromBSTR(p[0]);
  		COM.SysFreeString(p[0]);
  		return retStr;
  	}
  	return null;
  }
	
	/**
	 * Sets a string value that evaluates to a valid cookie.
	 * 
	 * @param value cookie value
	 */
	public void setCookie(String value) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int strCookie = COMex.BSTRFromString(value);
  	// Passes the string unchanged. The HRESULT is not checked.
  	doc.setCookie(strCookie);
  	doc.Release();
  	COM.SysFreeString(strCookie);
	}
	
	public String getDefaultCharset() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Standard string getter on IHTMLDocument2 with the usual BSTR cleanup.
  	int rc = doc.getDefaultCharset(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) {
  		String retStr = COMex.StringFromBSTR(p[0]);
  		COM.SysFreeString(p[0]);
  		return retStr;
  	}
  	return null;
  }

	public void setDefaultCharset(String value) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int bstrDefaultCharset = COMex.BSTRFromString(value);
		// Same convert, call, release, free sequence as setCharset.
		doc.setDefaultCharset(bstrDefaultCharset);
  	doc.Release();
  	COM.SysFreeString(bstrDefaultCharset);
	}
	
	public String getURLUnencoded() {
		checkThreadAccess();
		IHTMLDocument4 doc = getHTMLDocument4();
  	int[] p = new int[1];
  	// Reached through IHTMLDocument4. Cleanup matches the other string getters.
  	int rc = doc.getURLUnencoded(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) {
  		String retStr = COMex.StringFromBSTR(p[0]);
  		COM.SysFreeString(p[0]);
  		return retStr;
  	}
  	return null;
  }

	public String getCompatMode() {
		checkThreadAccess();
		IHTMLDocument5 doc = getHTMLDocument5();
		// As in createAttribute, a null IHTMLDocument5 returns null before any call is made.
		if(null == doc) return null;
  	int[] p = new int[1];
  	int rc = doc.getCompatMode(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) {
  		String retStr = COMex.StringFromBSTR(p[0]);
  		COM.SysFreeString(p[0]);
  		return retStr;
  	}
  	return null;
  }

	public String getFileCreatedDate() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// The date is returned as the string the document formats; it is not parsed into a Java date.
  	int rc = doc.getFileCreatedDate(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) {
  		String retStr = COMex.StringFromBSTR(p[0]);
  		COM.SysFreeString(p[0]);
  		return retStr;
  	}
  	return null;
  }

	public String getFileModifiedDate() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Returned as a formatted string, like getFileCreatedDate.
  	int rc = doc.getFileModifiedDate(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) {
  		String retStr = COMex.StringFromBSTR(p[0]);
  		COM.SysFreeString(p[0]);
  		return retStr;
  	}
  	return null;
  }

	public String getFileSize() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// The size is returned as a string, not a number, so a caller must parse it.
  	int rc = doc.getFileSize(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) {
  		String retStr = COMex.StringFromBSTR(p[0]);
  		COM.SysFreeString(p[0]);
  		return retStr;
  	}
  	return null;
  }

	public String getFileUpdatedDate() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Returned as a formatted string, like the other file date getters.
  	int rc = doc.getFileUpdatedDate(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) {
  		String retStr = COMex.StringFromBSTR(p[0]);
  		COM.SysFreeString(p[0]);
  		return retStr;
  	}
  	return null;
  }

	public JHTMLFramesCollection getFrames() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Wraps the result as a JHTMLFramesCollection rather than an element collection.
  	int rc = doc.getFrames(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0])
  		return new JHTMLFramesCollection(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
		return null;
	}

	public String getLastModified() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// The date is returned as text in the document's own format.
  	int rc = doc.getLastModified(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) {
  		String retStr = COMex.StringFromBSTR(p[0]);
  		COM.SysFreeString(p[0]);
  		return retStr;
  	}
  	return null;
  }

	public Variant2 getLinkColor() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		VARIANT p = new VARIANT();
		// Same VARIANT copy-out sequence as getAlinkColor.
		int rc = doc.getLinkColor(p.pData);
  	doc.Release();
		if(rc != COM.S_OK) {
			p.dispose();
			return null;
		}
		Variant2 ret = new Variant2();
		ret.setData(p.pData);
		p.dispose();
		return ret;
	}

	public void setLinkColor(Variant2 value) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		VARIANT vt = new VARIANT(value);
		// Same copy, call and dispose sequence as setAlinkColor.
		doc.setLinkColor(vt);
  	doc.Release();
		vt.dispose();
	}

	public JHTMLLocation getLocation() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Wraps the result as a JHTMLLocation sharing this document's wrapper.
  	int rc = doc.getLocation(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0])
  		return new JHTMLLocation(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
		return null;
	}

	public String getMimeType() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Standard string getter on IHTMLDocument2.
  	int rc = doc.getMimeType(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) {
  		String retStr = COMex.StringFromBSTR(p[0]);
  		COM.SysFreeString(p[0]);
  		return retStr;
  	}
  	return null;
  }

	public String getNameProp() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Standard string getter on IHTMLDocument2.
  	int rc = doc.getNameProp(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) {
  		String retStr = COMex.StringFromBSTR(p[0]);
  		COM.SysFreeString(p[0]);
  		return retStr;
  	}
  	return null;
  }

	public String getProtocol() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// Standard string getter on IHTMLDocument2.
  	int rc = doc.getProtocol(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) {
  		String retStr = COMex.StringFromBSTR(p[0]);
  		COM.SysFreeString(p[0]);
  		return retStr;
  	}
  	return null;
  }

	/**
	 * Opens the document for writing with the MIME type <code>text/html</code>,
	 * passing <code>"replace"</code> as the URL argument.
	 */
	public void open() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		// The MIME type is fixed and the URL VARIANT carries the string "replace". The two
		// remaining arguments, vtName and vtReplace, are optional-argument VARIANTs from
		// Variant2.createVariantOptional.
		int bstrMimeType = COMex.BSTRFromString("text/html");
		VARIANT vtUrl = new VARIANT("replace");
		VARIANT vtName = new VARIANT(Variant2.createVariantOptional());
		VARIANT vtReplace = new VARIANT(Variant2.createVariantOptional());
		int[] ppdoc = new int[1];
  	int rc = doc.open(bstrMimeType, vtUrl, vtName, vtReplace, ppdoc);
  	doc.Release();
  	// The BSTR and all three VARIANTs are freed right after the call, before rc is examined, so no
  	// exit path leaks them.
  	COM.SysFreeString(bstrMimeType);
  	vtUrl.dispose();
  	vtName.dispose();
  	vtReplace.dispose();
  	if(rc != COM.S_OK) return;
  	if(0 == ppdoc[0]) return;
  	// open hands back a document pointer that this method has no further use for, so it is
  	// released at once. A failed call or a zero pointer returns without any report.
  	new IDispatch(ppdoc[0]).Release();
	}

	public boolean queryCommandEnabled(String commandId) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		// The four boolean command queries share this shape: convert the command id to a BSTR,
		// call, release, free, and report p[0] != 0. A failed call reads as false.
		int bstrCmdID= COMex.BSTRFromString(commandId);
		int[] p = new int[1];
  	int rc = doc.queryCommandEnabled(bstrCmdID, p);
  	doc.Release();
  	COM.SysFreeString(bstrCmdID);
		if(rc != COM.S_OK) return false;
		return (p[0] != 0);
	}

	public boolean queryCommandIndeterm(String commandId) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int bstrCmdID= COMex.BSTRFromString(commandId);
		int[] p = new int[1];
  	// Same boolean query shape; a true result means the command is in an indeterminate state.
  	int rc = doc.queryCommandIndeterm(bstrCmdID, p);
  	doc.Release();
  	COM.SysFreeString(bstrCmdID);
		if(rc != COM.S_OK) return false;
		return (p[0] != 0);
	}

	/**
	 * Returns the current state of a command.
	 * 
	 * @param commandId command identifiers
	 * @return command state
	 */
	public boolean queryCommandState(String commandId) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int bstrCmdID = COMex.BSTRFromString(commandId);
		int[] p = new int[1];
  	// Same boolean query shape as queryCommandEnabled.
  	int rc = doc.queryCommandState(bstrCmdID, p);
  	doc.Release();
  	COM.SysFreeString(bstrCmdID);
		if(rc != COM.S_OK) return false;
		return (p[0] != 0);
	}

	/**
	 * Returns an indication of whether the current command is supported.
	 * 
	 * @param commandId command identifiers
	 * @return command support
	 */
	public boolean queryCommandSupported(String commandId) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int bstrCmdID = COMex.BSTRFromString(commandId);
		int[] p = new int[1];
  	// Same boolean query shape. Failure and "unsupported" both come back as false.
  	int rc = doc.queryCommandSupported(bstrCmdID, p);
  	doc.Release();
  	COM.SysFreeString(bstrCmdID);
		if(rc != COM.S_OK) return false;
		return (p[0] != 0);
	}

	public String queryCommandText(String commandId) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int bstrCmdID = COMex.BSTRFromString(commandId);
		int[] p = new int[1];
  	// Returns the command text as a Java string after freeing the callee's BSTR. Failure yields
  	// null.
  	int rc = doc.queryCommandText(bstrCmdID, p);
  	doc.Release();
  	COM.SysFreeString(bstrCmdID);
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) {
  		String retStr = COMex.StringFromBSTR(p[0]);
  		COM.SysFreeString(p[0]);
  		return retStr;
  	}
  	return null;
	}
	
	/**
	 * Returns the current value of a command.
	 * 
	 * @param commandId command identifiers
	 * @return {@link Variant2}, or null if the query failed
	 */
	public Variant2 queryCommandValue(String commandId) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int bstrCmdID = COMex.BSTRFromString(commandId);
		VARIANT p = new VARIANT();
  	// Combines the command-id BSTR with the VARIANT copy-out pattern from getAlinkColor. Both
  	// native buffers are freed on every path.
  	int rc = doc.queryCommandValue(bstrCmdID, p.pData);
  	doc.Release();
  	COM.SysFreeString(bstrCmdID);
		if(rc != COM.S_OK) {
			p.dispose();
			return null;
		}
		Variant2 ret = new Variant2();
		ret.setData(p.pData);
		p.dispose();
		return ret;
	}

	/**
	 * Closes an output to the document's stream.
	 */
	public void close() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	// The HRESULT is discarded, unlike write and writeln, which throw on failure.
  	doc.close();
  	doc.Release();
	}

	/**
	 * Writes one or more HTML expressions to the document.
	 * 
	 * @param text HTML expressions to write to the document.
	 * @throws (JDOMException) if there is an MSHTML error.
	 */
	public void write(String text) {
		checkThreadAccess();
		// one-element SAFEARRAY of VT_VARIANT holding a VT_BSTR
		int psarray = COMex.SafeArrayCreateVector((short) 12, 0, 1);
		// A zero handle means the array could not be created. The exception is raised before
		// anything else is allocated, so there is nothing to clean up.
		if(0 == psarray) {
			throw new JDOMException(-2147467259);
		}
		int[] p = new int[1];
		// SafeArrayAccessData locks the array and puts the address of its single VARIANT element
		// in p[0]. If locking fails, the array is destroyed before the throw.
		int rc = COMex.SafeArrayAccessData(psarray, p);
		if(rc != COM.S_OK) {
			COMex.SafeArrayDestroy(psarray);
			throw new JDOMException(rc);
		}
		int vt = p[0];
	  // In the standard VARIANT layout the type tag is the 2-byte field at offset 0, so writing 8
	  // here marks the element as holding a BSTR, as the comment above states.
	  COM.MoveMemory(vt, new short[]{8}, 2);
	  int saElemment = COMex.BSTRFromString(text);
	  // The BSTR pointer goes at offset 8, which is 2 bytes of type tag plus three 2-byte reserved
	  // words. Only 4 bytes are written because handles in this code are 32-bit ints.
	  COM.MoveMemory(vt+8, new int[]{saElemment}, 4);
		// The array has to be unlocked before it is passed to write.
		rc = COMex.SafeArrayUnaccessData(psarray);
		if(rc != COM.S_OK) {
			COMex.SafeArrayDestroy(psarray);
			COM.SysFreeString(saElemment);
			throw new JDOMException(rc);
		}
		// The document interface is fetched only after the array is fully built, so none of the
		// early throws above can hold an interface reference.
		IHTMLDocument2 doc = getHTMLDocument2();
		rc = doc.write(psarray);
		doc.Release();
		// Destroying a SAFEARRAY of VARIANTs clears each element, which frees the BSTR written
		// above. The array is destroyed before rc is checked, so a failed write does not leak it.
		COMex.SafeArrayDestroy(psarray);
		// Unlike most methods here, write reports failure by throwing JDOMException with the
		// HRESULT instead of returning quietly.
		if(rc != COM.S_OK) throw new JDOMException(rc);
	}
	
	public void writeln(String text) {
		checkThreadAccess();
		// Builds the same one-element VARIANT array as write and follows the same cleanup on each
		// failure path. Only the final call, doc.writeln, differs.
		int psarray = COMex.SafeArrayCreateVector((short) 12, 0, 1);
		if(0 == psarray) {
			throw new JDOMException(-2147467259);
		}
		int[] p = new int[1];
		int rc = COMex.SafeArrayAccessData(psarray, p);
		if(rc != COM.S_OK) {
			COMex.SafeArrayDestroy(psarray);
			throw new JDOMException(rc);
		}
		int vt = p[0];
	  COM.MoveMemory(vt, new short[]{8}, 2);
	  int saElemment = COMex.BSTRFromString(text);
	  COM.MoveMemory(vt+8, new int[]{saElemment}, 4);
		rc = COMex.SafeArrayUnaccessData(psarray);
		if(rc != COM.S_OK) {
			COMex.SafeArrayDestroy(psarray);
			COM.SysFreeString(saElemment);
			throw new JDOMException(rc);
		}
		IHTMLDocument2 doc = getHTMLDocument2();
		rc = doc.writeln(psarray);
		doc.Release();
		COMex.SafeArrayDestroy(psarray);
		if(rc != COM.S_OK) throw new JDOMException(rc);
	}

	/**
	 * Gets the list of elements with a given name in the document.
	 * 
	 * @param elementName name
	 * @return a list of elements
	 */
	public NodeList getElementsByName(String elementName) {
		checkThreadAccess();
		IHTMLDocument3 doc = getHTMLDocument3();
		int bstrElementName = COMex.BSTRFromString(elementName);
		int[] p = new int[1];
  	// Reached through IHTMLDocument3. The name BSTR is freed after the interface is released.
  	int rc = doc.getElementsByName(bstrElementName, p);
  	doc.Release();
  	COM.SysFreeString(bstrElementName);
		if(rc != COM.S_OK) return null;
  	// The match set is exposed as a NodeList through JHTMLElementCollection. Failure or a zero
  	// pointer gives null, not an empty list.
  	if(0 != p[0]) 
  		return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
		return null;
	}
	
	/**
	 * Gets the object representing the window that contains the document.
	 * If the document is not associated with a window, <b>null</b> is returned.
	 * 
	 * @return {@link JHTMLWindow}
	 */
	public JHTMLWindow getParentWindow() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
  	int[] p = new int[1];
  	// dispatchEvent() relies on this returning null when no window pointer is available.
  	int rc = doc.getParentWindow(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) 
  		return new JHTMLWindow(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
		return null;
	}

	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener is ignored before the type is checked, so an unknown type paired with a
		// null listener does not throw.
		if(null == listener) return;
		// htmlDocumentEventsMap is checked first. For example, "click" maps to -600 there, so its
		// listener lands on oleDocEventSink, which is created on first use.
		if(htmlDocumentEventsMap.containsKey(type)) {
			int iDispId = ((Integer)htmlDocumentEventsMap.get(type)).intValue();
			// The sink is created inside this synchronized method, so two overlapping first
			// registrations on the same instance cannot build two sinks.
			if(null == oleDocEventSink) {
				oleDocEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLDocumentEvents);
			}
			// The dispid, boxed as an Integer, is the key under which the listener is passed to
			// the sink.
			oleDocEventSink.addListener(new Integer(iDispId), listener);
		} else {
			if(htmlDocumentEvents2Map.containsKey(type)) {
				int iDispId = ((Integer)htmlDocumentEvents2Map.get(type)).intValue();
				if(null == oleDocEventSink2) {
					oleDocEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLDocumentEvents2);
				}
				oleDocEventSink2.addListener(new Integer(iDispId), listener);
			} else {
				// A type found in neither table raises UNSPECIFIED_EVENT_TYPE_ERR with an empty
				// message.
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
			}
		}
	}

	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if(htmlDocumentEventsMap.containsKey(type)) {
			// Removing from a family that never got a sink returns quietly instead of throwing.
			if(null == oleDocEventSink) return;
			int iDispId = ((Integer)htmlDocumentEventsMap.get(type)).intValue();
			oleDocEventSink.removeListener(new Integer(iDispId), listener);
			// When the last listener is gone the sink is disposed and the field is nulled, so the
			// next addEventListener for this family builds a fresh sink.
			if(oleDocEventSink.isEmpty()) {
				oleDocEventSink.dispose();
				oleDocEventSink = null;
			}
		} else {
			if(htmlDocumentEvents2Map.containsKey(type)) {
				if(null == oleDocEventSink2) return;
				int iDispId = ((Integer)htmlDocumentEvents2Map.get(type)).intValue();
				// Same removal path for the second family, keyed by the dispid from
				// htmlDocumentEvents2Map.
				oleDocEventSink2.removeListener(new Integer(iDispId), listener);
				if(oleDocEventSink2.isEmpty()) {
					oleDocEventSink2.dispose();
					oleDocEventSink2 = null;
				}
			} else {
				// Unknown types throw here exactly as they do in addEventListener.
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
			}
		}
	}

	public boolean dispatchEvent(Event evt) throws EventException {
		checkThreadAccess();
		// evt must be non-null, because its type string is read at once. That string selects the
		// table and therefore the sink.
		String strType = evt.getType();
		if(htmlDocumentEventsMap.containsKey(strType)) {
			// Dispatching a known type while its sink does not exist is treated as an error rather
			// than a no-op, and the type name is used as the message.
			if(null == oleDocEventSink)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, strType);
			Integer iDispId = (Integer)htmlDocumentEventsMap.get(strType);
			// A false result from the sink is also turned into UNSPECIFIED_EVENT_TYPE_ERR. When no
			// exception is thrown the method returns true.
			boolean rc = oleDocEventSink.dispatchEvent(iDispId, evt);
			if(!rc) {
		  	throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, strType);
			}
			return true;
		} else {
			if(htmlDocumentEvents2Map.containsKey(strType)) {
				if(null == oleDocEventSink2)
					throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, strType);
				Integer iDispId = (Integer)htmlDocumentEvents2Map.get(strType);
				// Same dispatch and failure handling as the first branch, routed to
				// oleDocEventSink2.
				boolean rc = oleDocEventSink2.dispatchEvent(iDispId, evt);
				if(!rc) {
			  	throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, strType);
				}
				return true;
			} else {
				// Unknown types throw with an empty message, unlike the two branches above, which
				// pass strType.
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
			}
		}
	}
	
	public synchronized void dispatchEvent() throws EventException {
		checkThreadAccess();
		// Takes the event the parent window currently reports, rebuilds it against this document
		// through JEvent.createEvent, and routes it through dispatchEvent(Event). With no window
		// or no current event nothing happens.
		JHTMLWindow window = getParentWindow();
		if(null == window) return;
		Event evt = window.getEvent();
		if(null != evt) {
			// The window's event is cast to JEvent, so it must be one of this package's event
			// wrappers.
			evt = JEvent.createEvent((JEvent)evt, this);
			dispatchEvent(evt);
		}
	}

	/**
	 * Checks if two HTMLDocument objects are equal.
	 * <p>Comparison is done on the following members:</p>
	 * <ul><li>referrer attribute</li>
	 * <li>domain attribute</li>
	 * <li>url attribute</li>
	 * <li>outerText of the document element</li></ul>
	 *  
	 * @param arg The specified HTMLDocument.
	 * @return true if the documents are equal.  False otherwise.
	 */
	public boolean equals(JHTMLDocument arg) {
		// This method overloads Object.equals rather than overriding it, because its parameter
		// type is JHTMLDocument. Collections and other code that call equals(Object) never reach
		// it.
		checkThreadAccess();
		// The keys are compared in order: referrer, then domain, then URL, each through sameString
		// so that two nulls match. The first mismatch returns false.
		if(!sameString(getReferrer(), arg.getReferrer()))
			return false;
		if(!sameString(getDomain(), arg.getDomain()))
			return false;
		if(!sameString(getURL(), arg.getURL()))
			return false;
		Element elA = getDocumentElement();
		Element elB = arg.getDocumentElement();
		// If exactly one side lacks a document element the documents are unequal. If both lack
		// one, the string keys have already matched, so true is returned.
		if((null == elA && null != elB) || (null != elA && null == elB))
			return false;
		if(null == elA || null == elB)
			return true;
		// Both elements are cast to JHTMLElement to compare getOuterText. For example, two
		// documents at the same URL whose text differs by one character compare unequal.
		if(!sameString(((JHTMLElement)elA).getOuterText(), ((JHTMLElement)elB).getOuterText()))
			return false;
		return true;
	}

	private static boolean sameString(String a, String b) {
		// Null-tolerant string equality: null matches only null, so null and "" differ.
		return (null == a) ? (null == b) : a.equals(b);
	}
	
	// extended interface
	
	/**
	 * Returns the element at the specified x,y location.
	 * 
	 * @param x the specified x coordinate
	 * @param y the specified y coordinate
	 * @return {@link org.w3c.dom.Element}, or null if there is no element or an MSHTML error
	 */
	public Element elementFromPoint(int x, int y) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int[] ppElement = new int[1];
		// x and y are passed straight through. A hit element is built with
		// JHTMLElement.createHTMLElement, and the temporary IUnknown is then released, as in
		// getActiveElement.
		int rc = doc.elementFromPoint(x, y, ppElement);
		doc.Release();
		if(rc != COM.S_OK) return null;
		if(0 != ppElement[0]) {
			IUnknown unknown = new IUnknown(ppElement[0]);
			JHTMLElement element = JHTMLElement.createHTMLElement(wrapper, unknown);
			unknown.Release();
			return element;
		}
		return null;
	}
	
	/**
	 * Executes a command over the current document, current selection, or the given range of elements.
	 * 
	 * @param commandId command identifiers
	 * @return command result
	 */
	public boolean execCommand(String commandId) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int bstrCmdID= COMex.BSTRFromString(commandId);
		// The one-argument form sends 0 as the flag argument and a default-constructed VARIANT,
		// vtShowUI, as the argument after it.
		VARIANT vtShowUI = new VARIANT();
		int[] p = new int[1];
  	int rc = doc.execCommand(bstrCmdID, 0, vtShowUI, p);
  	doc.Release();
  	COM.SysFreeString(bstrCmdID);
  	vtShowUI.dispose();
		// A failed HRESULT reads as false, the same as a command that reported false.
		if(rc != COM.S_OK) return false;
		return (p[0] != 0);
	}

	/**
	 * Executes a command over the current document, current selection, or the given range of elements.
	 * 
	 * @param commandId command identifiers
	 * @param fUIOptions whether the command may display its user interface
	 * @param vtIn command dependent value
	 * @return command result
	 */
	public boolean execCommand(String commandId, boolean fUIOptions, String vtIn) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int bstrCmdID= COMex.BSTRFromString(commandId);
		// vtIn is wrapped in the VARIANT vtShowUI, which is passed after the boolean flag.
		// fUIOptions is mapped to VARIANT_TRUE or VARIANT_FALSE.
		VARIANT vtShowUI = new VARIANT(vtIn);
		int[] p = new int[1];
  	int rc = doc.execCommand(bstrCmdID, fUIOptions ? COM.VARIANT_TRUE : COM.VARIANT_FALSE, vtShowUI, p);
  	doc.Release();
  	COM.SysFreeString(bstrCmdID);
  	// The command-id BSTR and the VARIANT are both freed before rc is checked, so neither leaks on
  	// failure.
  	vtShowUI.dispose();
		if(rc != COM.S_OK) return false;
		return (p[0] != 0);
	}

	/**
	 * Displays help information for the given command.
	 * 
	 * @param commandId command identifiers
	 * @return command result
	 */
	public boolean execCommandShowHelp(String commandId) {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int bstrCmdID= COMex.BSTRFromString(commandId);
		int[] p = new int[1];
  	// Same convert, call, free shape as the command queries. p[0] != 0 is reported and failure
  	// reads as false.
  	int rc = doc.execCommandShowHelp(bstrCmdID, p);
  	doc.Release();
  	COM.SysFreeString(bstrCmdID);
		if(rc != COM.S_OK) return false;
		return (p[0] != 0);
	}

	/**
	 * Retrieves the current <code>selection</code> object for the document.
	 * The <code>selection</code> object contains the current selection in the document.
	 * 
	 * @return {@link JHTMLSelection}
	 */
	public JHTMLSelection getSelection() {
		checkThreadAccess();
		IHTMLDocument2 doc = getHTMLDocument2();
		int[] p = new int[1];
  	// Wraps the result as a JHTMLSelection sharing this document's wrapper. Failure or a zero
  	// pointer gives null.
  	int rc = doc.getSelection(p);
  	doc.Release();
		if(rc != COM.S_OK) return null;
  	if(0 != p[0]) 
  		return new JHTMLSelection(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
		return null;
	}
}
