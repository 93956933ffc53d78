/*
 * Exposes a Mozilla browser window to Java as a W3C-style window object and event target by
 * forwarding each call to the XPCOM interfaces behind the inherited wrapper. Most public methods
 * first call checkThreadAccess, then obtain the interface they need: nsIDOMWindow straight from
 * the wrapper, or nsIDOMWindowInternal and nsIDOMEventTarget through QueryInterface, whose results
 * the caller must Release. Values come back through one-element out arrays or DOMString buffers; a
 * non-OK return code becomes a JDOMException and a zero pointer becomes null. Object results are
 * wrapped in new Java peers whose nsISupportsWrapper takes this window's wrapper as parent. Event
 * listeners added here are recorded in a per-instance map so the same native listener address can
 * be passed back on removal.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import java.util.HashMap;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.events.JEvent;
import org.eclipse.swt.browser.mozilla.dom.events.JEventListener;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMBarProp;
import org.eclipse.swt.internal.mozilla.nsIDOMCrypto_1_8;
import org.eclipse.swt.internal.mozilla.nsIDOMDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMElement;
import org.eclipse.swt.internal.mozilla.nsIDOMEventTarget;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMHistory;
import org.eclipse.swt.internal.mozilla.nsIDOMLocation;
import org.eclipse.swt.internal.mozilla.nsIDOMNavigator_1_8;
import org.eclipse.swt.internal.mozilla.nsIDOMPkcs11;
import org.eclipse.swt.internal.mozilla.nsIDOMScreen;
import org.eclipse.swt.internal.mozilla.nsIDOMWindow;
import org.eclipse.swt.internal.mozilla.nsIDOMWindowCollection;
import org.eclipse.swt.internal.mozilla.nsIDOMWindowInternal;
import org.eclipse.swt.internal.mozilla.nsISelection;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.w3c.dom.DOMException;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;

/**
 * Holds no native pointer of its own; every call reads the window interface afresh from the
 * inherited wrapper field, so the instance has no state besides that wrapper and the listener map.
 */
final public class JHTMLWindow extends JDOMBase implements EventTarget {

/**
 * The wrapper must hold an nsIDOMWindow, because getDOMWindow casts its nsISupports to that type
 * and any other object would fail there with ClassCastException.
 */
public JHTMLWindow(nsISupportsWrapper wrapper) {
	super(wrapper);
}

/**
 * Returns the wrapper's own pointer without adding a reference, which is why no caller ever
 * Releases what this method returns.
 */
private nsIDOMWindow getDOMWindow() {
	return (nsIDOMWindow) wrapper.getnsISupports();
}

/**
 * QueryInterface hands back a new reference, so every caller releases the target after its one
 * native call. The pointer is passed through a plain nsISupports only to read its address back. A
 * zero pointer with NS_OK yields null, which the three event methods turn into NOT_SUPPORTED_ERR.
 */
private nsIDOMEventTarget getEventTarget() {
	int[] retVal = new int[1];
	int rc = getDOMWindow().QueryInterface(nsIDOMEventTarget.NS_IDOMEVENTTARGET_IID, retVal);
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsISupports nsIsupports = new nsISupports(retVal[0]);
	return new nsIDOMEventTarget(nsIsupports.getAddress());
}

/**
 * Same pattern as getEventTarget but for nsIDOMWindowInternal. The result carries its own
 * reference; each method below releases it right after its single native call and before testing
 * rc, so the reference is dropped on the failure path too.
 */
private nsIDOMWindowInternal getDOMWindowInternal() {
	if (getDOMWindow() == null) return null;
	int[] retVal = new int[1];
	int rc = getDOMWindow().QueryInterface(nsIDOMWindowInternal.NS_IDOMWINDOWINTERNAL_IID, retVal);
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsISupports nsIsupports = new nsISupports(retVal[0]);
	return new nsIDOMWindowInternal(nsIsupports.getAddress());
}
	
/**
 * Fetches the window's document, then narrows it to nsIDOMHTMLDocument; the same retVal array is
 * reused as the out slot for the QueryInterface.
 */
public HTMLDocument getDocument() {
	checkThreadAccess();
	int []retVal = new int[1];
	int rc = getDOMWindow().GetDocument(retVal);
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;

	nsIDOMDocument nsDoc = new nsIDOMDocument(retVal[0]);
	rc = nsDoc.QueryInterface(nsIDOMHTMLDocument.NS_IDOMHTMLDOCUMENT_IID, retVal);
	// The plain document reference is released straight after the query, since only the HTML
	// interface is kept from here on.
	nsDoc.Release();
	// A document without the HTML interface, signalled by NS_ERROR_NO_INTERFACE or a zero pointer,
	// gives null rather than an exception; this test must precede the generic rc test, which would
	// otherwise throw for that code.
	if (rc == XPCOM.NS_ERROR_NO_INTERFACE || retVal[0] == 0) return null;
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	nsIDOMHTMLDocument htmldoc = new nsIDOMHTMLDocument(retVal[0]);
	// The Java peer is built while htmldoc still holds its reference, and the release after it
	// only balances the one the query returned.
	JHTMLDocument doc = new JHTMLDocument(new nsISupportsWrapper(wrapper, htmldoc));
	htmldoc.Release();
	return doc;	
}

/**
 * Builds a new JHTMLWindow on each call, so two calls give distinct Java objects with separate
 * listener maps even when they wrap the same native parent.
 */
public JHTMLWindow getParent() {
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMWindow().GetParent(retVal);
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsIDOMWindow win = new nsIDOMWindow(retVal[0]);

	JHTMLWindow ret = new JHTMLWindow(new nsISupportsWrapper(wrapper, win));
	// Balances the reference GetParent returned through retVal; it runs only after the Java peer
	// has been built around the pointer.
	win.Release();
	return ret;							
}
	
/**
 * Same path as getParent, through GetTop; a zero pointer from the native side gives null.
 */
public JHTMLWindow getTop() {
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMWindow().GetTop(retVal);
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsIDOMWindow win = new nsIDOMWindow(retVal[0]);

	JHTMLWindow ret = new JHTMLWindow(new nsISupportsWrapper(wrapper, win));
	win.Release();
	return ret;							
}

/**
 * Wraps the scrollbar bar-property object in a JBarProp; the out reference is released once the
 * peer exists.
 */
public JBarProp getScrollbars() {
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMWindow().GetScrollbars(retVal);
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsIDOMBarProp ret = new nsIDOMBarProp(retVal[0]);

	JBarProp p = new JBarProp(new nsISupportsWrapper(wrapper, ret));
	ret.Release();
	return p;							
}

/**
 * Wraps the frames collection in a JHTMLWindowCollection, following the same get, wrap, release
 * order as getParent.
 */
public JHTMLWindowCollection getFrames() {
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMWindow().GetFrames(retVal);
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsIDOMWindowCollection ret = new nsIDOMWindowCollection(retVal[0]);

	JHTMLWindowCollection c = new JHTMLWindowCollection(new nsISupportsWrapper(wrapper, ret));
	ret.Release();
	return c;							
}

/**
 * DOMString supplies a native buffer that GetName fills. It is freed on the error path before
 * throwing and on the success path after toString has copied the text out, so no branch keeps it.
 */
public String getName() {
	checkThreadAccess();
	DOMString domString= new DOMString();
	int rc = getDOMWindow().GetName(domString.getAddress());
	if (rc != XPCOM.NS_OK) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	String retVal=domString.toString();
	domString.freeMemory();
	return retVal;		
}

/**
 * The buffer is freed before rc is tested, so it is released even when SetName fails.
 */
public void setName(String name) {
	checkThreadAccess();
	DOMString domString= new DOMString(name);
	int rc = getDOMWindow().SetName(domString.getAddress());
	domString.freeMemory();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);	
}

/**
 * Reads a plain int through a one-element out array; there is no null case, and the value is only
 * returned after rc is NS_OK.
 */
public int getScrollX() {
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMWindow().GetScrollX(retVal);
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];
}

public int getScrollY() {
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMWindow().GetScrollY(retVal);
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];	
}

/**
 * Sets an absolute scroll position, while scrollBy adds to the current one: scrollTo(0, 100)
 * followed by scrollBy(0, 20) asks the native window for a vertical offset of 120.
 */
public void scrollTo(int xScroll, int yScroll) {
	checkThreadAccess();
	int rc = getDOMWindow().ScrollTo(xScroll, yScroll);
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);	
}

public void scrollBy(int xScrollDif, int yScrollDif) {
	checkThreadAccess();
	int rc = getDOMWindow().ScrollBy(xScrollDif, yScrollDif);
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);	
}

/**
 * Wraps the native selection in a JSelection; a zero pointer, meaning no selection object, gives
 * null.
 */
public JSelection getSelection() {
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMWindow().GetSelection(retVal);
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsISelection ret = new nsISelection(retVal[0]);
	JSelection sel = new JSelection(new nsISupportsWrapper(wrapper, ret));
	ret.Release();
	return sel;
}

/**
 * The line and page counts pass unchanged to the native window; the sign picks the direction as
 * the native call defines it.
 */
public void scrollByLines(int numLines) {
	checkThreadAccess();
	int rc = getDOMWindow().ScrollByLines(numLines);
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
}

public void scrollByPages(int numPages) {
	checkThreadAccess();
	int rc = getDOMWindow().ScrollByPages(numPages);
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);	
}

/**
 * Takes no arguments and returns nothing; only a non-OK return code surfaces, as a JDOMException.
 */
public void sizeToContent() {
	checkThreadAccess();
	int rc = getDOMWindow().SizeToContent();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);	
}

/**
 * GetWindow answers with nsIDOMWindowInternal, so the result is queried back to nsIDOMWindow, the
 * type getDOMWindow casts to inside the new JHTMLWindow.
 */
public JHTMLWindow getWindow() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetWindow(retVal);
	// Released before rc is tested, so the failure path does not keep the internal interface.
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsIDOMWindowInternal winint = new nsIDOMWindowInternal(retVal[0]);
	rc = winint.QueryInterface(nsIDOMWindow.NS_IDOMWINDOW_IID, retVal);
	// winint is dropped once the query has placed its own reference in retVal, so exactly one
	// reference is left for htmlwin to release.
	winint.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsISupports nsIsupports = new nsISupports(retVal[0]);
	nsIDOMWindow htmlwin = new nsIDOMWindow(nsIsupports.getAddress());
	JHTMLWindow win = new JHTMLWindow(new nsISupportsWrapper(wrapper, htmlwin));	
	htmlwin.Release();
	return win;								
}

/**
 * Same two-step path as getWindow, starting from GetSelf instead.
 */
public JHTMLWindow getSelf() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetSelf(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsIDOMWindowInternal winint = new nsIDOMWindowInternal(retVal[0]);
	rc = winint.QueryInterface(nsIDOMWindow.NS_IDOMWINDOW_IID, retVal);
	winint.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsISupports nsIsupports = new nsISupports(retVal[0]);
	nsIDOMWindow htmlwin = new nsIDOMWindow(nsIsupports.getAddress());
	JHTMLWindow win = new JHTMLWindow(new nsISupportsWrapper(wrapper, htmlwin));	
	htmlwin.Release();
	return win;	
}

/**
 * Wraps the navigator interface in a JNavigator; the out reference is released after the peer is
 * built.
 */
public JNavigator getNavigator() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetNavigator(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsIDOMNavigator_1_8 ret = new nsIDOMNavigator_1_8(retVal[0]);
	JNavigator n = new JNavigator(new nsISupportsWrapper(wrapper, ret));
	ret.Release();
	return n;								
}

/**
 * Wraps the screen interface in a JHTMLScreen, with the same get, wrap, release order.
 */
public JHTMLScreen getScreen() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetScreen(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsIDOMScreen ret = new nsIDOMScreen(retVal[0]);
	JHTMLScreen screen = new JHTMLScreen(new nsISupportsWrapper(wrapper, ret));
	ret.Release();
	return screen;									
}

/**
 * Wraps the history interface in a JHistory; a zero pointer gives null.
 */
public JHistory getHistory() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetHistory(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsIDOMHistory ret = new nsIDOMHistory(retVal[0]);
	JHistory h = new JHistory(new nsISupportsWrapper(wrapper, ret));
	ret.Release();
	return h;										
}

/**
 * GetContent already yields an nsIDOMWindow, so unlike getWindow no second query is needed before
 * wrapping.
 */
public JHTMLWindow getContent() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetContent(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsIDOMWindow ret = new nsIDOMWindow(retVal[0]);
	JHTMLWindow win = new JHTMLWindow(new nsISupportsWrapper(wrapper, ret));
	ret.Release();
	return win;											
}

/**
 * The closed flag comes back through a boolean out array and is only read after rc is NS_OK.
 */
public boolean getClosed() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	boolean[] retVal = new boolean[1];
	int rc = domWindowInt.GetClosed(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];	
}

/**
 * Alias of getClosed; the thread check therefore runs twice, once here and once inside getClosed.
 */
public boolean isClosed() {
	checkThreadAccess();
	return getClosed();
}

/**
 * Wraps the crypto interface in a JCrypto, releasing the out reference after the peer exists.
 */
public JCrypto getCrypto() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetCrypto(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsIDOMCrypto_1_8 ret = new nsIDOMCrypto_1_8(retVal[0]);
	JCrypto c = new JCrypto(new nsISupportsWrapper(wrapper, ret));
	ret.Release();
	return c;						
}

/**
 * Wraps the PKCS#11 interface in a JPkcs11 in the same way as getCrypto.
 */
public JPkcs11 getPkcs11() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetPkcs11(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsIDOMPkcs11 ret = new nsIDOMPkcs11(retVal[0]);
	JPkcs11 c = new JPkcs11(new nsISupportsWrapper(wrapper, ret));
	ret.Release();
	return c;						
}

/**
 * A window with no opener yields a zero pointer and returns null before any query; otherwise the
 * result is converted back to nsIDOMWindow as in getWindow.
 */
public JHTMLWindow getOpener() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetOpener(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsIDOMWindowInternal winint = new nsIDOMWindowInternal(retVal[0]);
	rc = winint.QueryInterface(nsIDOMWindow.NS_IDOMWINDOW_IID, retVal);
	winint.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsISupports nsIsupports = new nsISupports(retVal[0]);
	nsIDOMWindow htmlwin = new nsIDOMWindow(nsIsupports.getAddress());
	JHTMLWindow win = new JHTMLWindow(new nsISupportsWrapper(wrapper, htmlwin));	
	htmlwin.Release();
	return win;	
}

/**
 * Same buffer handling as getName: freed on both branches, and on success only after the text has
 * been copied.
 */
public String getStatus() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	DOMString domString = new DOMString();
	int rc = domWindowInt.GetStatus(domString.getAddress());
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	String retVal=domString.toString();
	domString.freeMemory();
	return retVal;	
}

/**
 * The string buffer and the internal interface are both released before rc is tested, so neither
 * is held when the exception is thrown.
 */
public void setStatus(String value) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	DOMString domString = new DOMString(value);
	int rc = domWindowInt.SetStatus(domString.getAddress());
	domString.freeMemory();
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);			
}

/**
 * Follows getStatus exactly, reading the default status text instead.
 */
public String getDefaultStatus() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	DOMString domString = new DOMString();
	int rc = domWindowInt.GetDefaultStatus(domString.getAddress());
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	String retVal = domString.toString();
	domString.freeMemory();
	return retVal;										
}

/**
 * Follows setStatus exactly, writing the default status text instead.
 */
public void setDefaultStatus(String value) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	DOMString domString = new DOMString(value);
	int rc = domWindowInt.SetDefaultStatus(domString.getAddress());
	domString.freeMemory();
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);	
}

/**
 * Wraps the location interface in a JHTMLLocation; a zero pointer gives null.
 */
public JHTMLLocation getLocation() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetLocation(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsIDOMLocation ret = new nsIDOMLocation(retVal[0]);
	JHTMLLocation l = new JHTMLLocation(new nsISupportsWrapper(wrapper, ret));
	ret.Release();
	return l;											
}

/**
 * The inner and outer size accessors and the screen position accessors below all share one shape:
 * fetch the internal interface, make one call, release it, then test rc.
 */
public int getInnerWidth() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetInnerWidth(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];		
}

/**
 * The value passes unchanged to the native setter; any range check happens only on the native side
 * and shows up here as a non-OK code.
 */
public void setInnerWidth(int value) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.SetInnerWidth(value);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);	
}

public int getInnerHeight() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetInnerHeight(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];		
}

public void setInnerHeight(int value) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.SetInnerHeight(value);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);	
}

public int getOuterWidth() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetOuterWidth(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];		
}

public void setOuterWidth(int value) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.SetOuterWidth(value);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);	
}

public int getOuterHeight() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetOuterHeight(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];		
}

public void setOuterHeight(int value) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.SetOuterHeight(value);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);	
}

public int getScreenX() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetScreenX(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];		
}

public void setScreenX(int value) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.SetScreenX(value);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);	
}

public int getScreenY() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetScreenY(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];		
}

public void setScreenY(int value) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.SetScreenY(value);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);	
}

/**
 * Read-only offsets; the pattern matches the scroll getters but goes through the internal
 * interface.
 */
public int getPageXOffset() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetPageXOffset(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];		
}

public int getPageYOffset() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetPageYOffset(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];		
}

/**
 * Returns the DOM window length attribute exactly as the native side reports it.
 */
public int getLength() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetLength(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];	
}

/**
 * Full-screen state comes back through a boolean out array, like getClosed.
 */
public boolean getFullScreen() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	boolean []retVal = new boolean[1];
	int rc = domWindowInt.GetFullScreen(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];	
}

public void setFullScreen(boolean value) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.SetFullScreen(value);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
}

/**
 * The text buffer is freed after the call and before rc is tested, so it is released whether or
 * not Alert succeeds.
 */
public void alert(String text) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	DOMString domString = new DOMString(text);
	int rc = domWindowInt.Alert(domString.getAddress());
	domWindowInt.Release();
	domString.freeMemory();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);		
}

/**
 * retVal receives the answer from the native confirm as a boolean and is only read once rc is
 * NS_OK.
 */
public boolean confirm(String text) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	DOMString domString = new DOMString(text);
	boolean []retVal = new boolean[1];
	int rc = domWindowInt.Confirm(domString.getAddress(), retVal);
	domWindowInt.Release();
	domString.freeMemory();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];	
}

/**
 * domMessage, domInitial and domTitle carry the inputs. domResult receives the text the prompt returns.
 */
public String prompt(String aMessage, java.lang.String aInitial, java.lang.String aTitle, int aSavePassword) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	DOMString domMessage = new DOMString(aMessage);
	DOMString domInitial = new DOMString(aInitial);
	DOMString domTitle = new DOMString(aTitle);
	DOMString domResult = new DOMString();
	// aSavePassword passes through unchanged as an int alongside the three input buffers.
	int rc = domWindowInt.Prompt(domMessage.getAddress(), domInitial.getAddress(), domTitle.getAddress(), aSavePassword, domResult.getAddress());
	domWindowInt.Release();
	// All four buffers, the still-empty result buffer included, are freed before the exception is
	// thrown.
	if (rc != XPCOM.NS_OK) {
		domMessage.freeMemory();
		domInitial.freeMemory();
		domTitle.freeMemory();
		domResult.freeMemory();
		throw new JDOMException(rc);
	}
	// The answer is copied out of domResult before that buffer is freed.
	String retVal = domResult.toString();
	domMessage.freeMemory();
	domInitial.freeMemory();
	domTitle.freeMemory();
	domResult.freeMemory();
	return retVal;	
}

/**
 * Focus and blur take no arguments; as elsewhere the internal interface is released before rc is
 * tested.
 */
public void focus() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.Focus();
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
}

public void blur() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.Blur();
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);											
}

/**
 * Back, forward, home and stop are forwarded one-to-one to the native navigation calls and report
 * only failure codes.
 */
public void back() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.Back();
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);											
}

public void forward() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.Forward();
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);											
}

public void home() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.Home();
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);											
}

public void stop() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.Stop();
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);											
}

/**
 * Triggers the native print call; nothing is returned, and a non-OK code becomes a JDOMException.
 */
public void print() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.Print();
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);											
}

/**
 * Moves the window to an absolute position, while moveBy shifts it relative to where it is:
 * moveTo(10, 10) then moveBy(5, 0) asks for x 15.
 */
public void moveTo(int xPos, int yPos) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.MoveTo(xPos, yPos);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);											
}

public void moveBy(int xDif, int yDif) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.MoveBy(xDif, yDif);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);											
}

/**
 * Both dimensions pass unchanged to ResizeTo in a single native call.
 */
public void resizeTo(int width, int height) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.ResizeTo(width, height);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);											
}

/**
 * Forwards to the internal interface's Scroll, separate from scrollTo, which goes through
 * nsIDOMWindow.
 */
public void scroll(int xScroll, int yScroll) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.Scroll(xScroll, yScroll);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);											
}

/**
 * Builds three input buffers for Open; on failure all three are freed before throwing, and on
 * success they are freed before the returned window is handled.
 */
public void open(String url, String name, String options) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	DOMString domUrl = new DOMString(url);
	DOMString domName = new DOMString(name);
	DOMString domOptions = new DOMString(options);
	int[] retVal = new int[1];
	int rc = domWindowInt.Open(domUrl.getAddress(), domName.getAddress(), domOptions.getAddress(), retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) {
		domUrl.freeMemory();
		domName.freeMemory();
		domOptions.freeMemory();
		throw new JDOMException(rc);
	}
	domUrl.freeMemory();
	domName.freeMemory();
	domOptions.freeMemory();
	// The opened window is not handed back to the caller; its returned reference is released here,
	// and a zero pointer is skipped so Release is only ever called on a real object.
	if (retVal[0] != 0) new nsISupports(retVal[0]).Release();
}

public void close() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int rc = domWindowInt.Close();
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);											
}

/**
 * The action buffer is freed on both branches, before throwing on failure and after the call on
 * success.
 */
public void updateCommands(String action) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	DOMString domString = new DOMString(action);
	int rc = domWindowInt.UpdateCommands(domString.getAddress());
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	domString.freeMemory();
}

/**
 * Passes the input buffer to Atob, the DOM base64 decoder, and returns the text it writes into
 * domResult; both buffers are freed on either outcome, the result only after it has been copied.
 */
public String atob(String aAsciiString) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	DOMString domAsciiString = new DOMString(aAsciiString);
	DOMString domResult = new DOMString();
	int rc = domWindowInt.Atob(domAsciiString.getAddress(), domResult.getAddress());
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) {
		domAsciiString.freeMemory();
		domResult.freeMemory();
		throw new JDOMException(rc);
	}
	String ret = domResult.toString();
	domAsciiString.freeMemory();
	domResult.freeMemory();
	return ret;
}

/**
 * Mirrors atob through Btoa, the DOM base64 encoder, with the same buffer handling on both
 * branches.
 */
public String btoa(String aBase64Data) {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	DOMString domBase64Data = new DOMString(aBase64Data);
	DOMString domResult = new DOMString();
	int rc = domWindowInt.Btoa(domBase64Data.getAddress(), domResult.getAddress());
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) {
		domBase64Data.freeMemory();
		domResult.freeMemory();
		throw new JDOMException(rc);
	}
	String ret = domResult.toString();
	domBase64Data.freeMemory();
	domResult.freeMemory();
	return ret;
}

/**
 * A window not held in a frame element yields a zero pointer and null. Otherwise CreateHTMLElement
 * builds the Java peer for the element, the cast assumes that peer is a JHTMLElement, and the
 * element reference is released afterwards.
 */
public HTMLElement getFrameElement() {
	checkThreadAccess();
	nsIDOMWindowInternal domWindowInt = getDOMWindowInternal();
	int[] retVal = new int[1];
	int rc = domWindowInt.GetFrameElement(retVal);
	domWindowInt.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (retVal[0] == 0) return null;
	nsIDOMElement n = new nsIDOMElement(retVal[0]);
	JHTMLElement e = (JHTMLElement) JHTMLElement.CreateHTMLElement(wrapper, n);	
	n.Release();
	return e;
}

/**
 * Maps each Java listener, together with its event type and capture flag, to the native address of
 * the JEventListener that was registered for it.
 * The map belongs to this JHTMLWindow instance. Other instances for the same native window, such
 * as those returned by getParent or getSelf, do not see its entries. The map is created on the
 * first successful add.
 */
private HashMap listeners;

/* EventTarget interface */
public void addEventListener(java.lang.String type, org.w3c.dom.events.EventListener listener, boolean useCapture) {
	checkThreadAccess();
	// A null listener is rejected with IllegalArgumentException before any map lookup or native
	// work.
	if (listener == null) throw new IllegalArgumentException();
	// A listener already in the map for the same type and capture phase is not registered again.
	Object key = listenerKey(type, listener, useCapture);
	if (listeners != null && listeners.containsKey(key)) return;
	nsIDOMEventTarget eventTarget = getEventTarget();
	// A window that cannot be queried as an event target reports NOT_SUPPORTED_ERR instead of a
	// native error code.
	if (eventTarget == null) throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not supported");
	// JEventListener carries the Java listener to the native side; its address is what the native
	// target stores, so the same value must be passed back at removal.
	JEventListener l = new JEventListener(wrapper, listener);
	int address = l.getAddress();
	DOMString domString = new DOMString(type);
	int rc = eventTarget.AddEventListener(domString.getAddress(), address, useCapture);
	domString.freeMemory();
	// The event target is released before rc is tested, so it is not held on the failure path.
	eventTarget.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	// The map is changed only after native registration succeeds, so a failed add leaves no entry
	// and a later identical call tries the native add again.
	if (listeners == null) listeners = new HashMap();	
	// The address is boxed for the raw HashMap; removeEventListener unboxes it with intValue to
	// hand the identical pointer back.
	listeners.put(key, new Integer(address));
}

public void removeEventListener(java.lang.String type, org.w3c.dom.events.EventListener listener, boolean useCapture) {
	checkThreadAccess();
	if (listener == null) throw new IllegalArgumentException();
	Object key = listenerKey(type, listener, useCapture);
	// A key not in this instance's map, including one for a listener added through another
	// JHTMLWindow for the same native window, is ignored without error.
	if (listeners != null && listeners.containsKey(key)) {
		nsIDOMEventTarget eventTarget = getEventTarget();
		if (eventTarget == null) throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not supported");
		// The stored address, not a new JEventListener, is passed to RemoveEventListener, because
		// it is the pointer the native side registered.
		int address = ((Integer) listeners.get(key)).intValue();
		DOMString domString = new DOMString(type);
		int rc = eventTarget.RemoveEventListener(domString.getAddress(), address, useCapture);
		domString.freeMemory();
		eventTarget.Release();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		// The entry is dropped only after the native removal succeeds.
		listeners.remove(key);
	}
}

public boolean dispatchEvent(Event evt) throws EventException {
	checkThreadAccess();
	// Unlike the listener methods, dispatch uses no map: it fetches the event target, dispatches
	// once and releases the target before testing rc.
	nsIDOMEventTarget eventTarget = getEventTarget();
	if (eventTarget == null) throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not supported");
	// Only JEvent instances are accepted; any other Event implementation fails this cast with
	// ClassCastException.
	JEvent e = (JEvent) evt;
	boolean[] retVal = new boolean[1];
	// The native event pointer comes from getDOMEvent, and retVal receives the boolean the native
	// dispatch reports, which is returned unchanged.
	int rc = eventTarget.DispatchEvent(e.getDOMEvent().getAddress(), retVal);
	eventTarget.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];
}
}
