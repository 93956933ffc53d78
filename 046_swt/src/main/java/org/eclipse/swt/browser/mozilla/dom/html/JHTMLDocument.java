/*
 * Wraps a native Mozilla HTML document behind the W3C HTMLDocument interface, adding extended
 * document properties, editing commands and clipboard/drag-drop listeners. Each public method
 * except htmlOpen checks thread access and fetches a native interface. Strings pass through a
 * natively allocated DOMString that is freed on both the success and error paths, and any non-zero
 * native result code becomes a JDOMException. The extended calls get a fresh
 * nsIDOMNSHTMLDocument_1_8 reference on every call and release it straight after the native call.
 * Listener registration and removal share the dragdropListeners map, which links each Java
 * listener to the native hooks object it was registered with.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import java.util.HashMap;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JDocument;
import org.eclipse.swt.browser.mozilla.dom.JNodeList;
import org.eclipse.swt.browser.mozilla.dom.events.ClipboardDragDropListener;
import org.eclipse.swt.browser.mozilla.dom.events.JClipboardDragDropHooks;
import org.eclipse.swt.browser.mozilla.dom.events.JEvent;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIClipboardDragDropHookList;
import org.eclipse.swt.internal.mozilla.nsIDOMDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMEvent;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLCollection;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLElement;
import org.eclipse.swt.internal.mozilla.nsIDOMNSHTMLDocument_1_8;
import org.eclipse.swt.internal.mozilla.nsIDOMNodeList;
import org.eclipse.swt.internal.mozilla.nsIInterfaceRequestor;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.eclipse.swt.internal.mozilla.nsIWebBrowser;
import org.w3c.dom.DOMException;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;

/**
 * Implementation of {@link HTMLDocument} .
 */
public final class JHTMLDocument extends JDocument implements HTMLDocument
{
	/**
	 * Keys are registered listeners and values are the native address of the
	 * JClipboardDragDropHooks object made for each, boxed as Integer. The remove method passes
	 * that address back to the hook list. The map stays null until the first successful
	 * registration, so add and remove both test for null first.
	 */
	private HashMap dragdropListeners;
	
	/**
	 * Only hands the wrapper to JDocument, which supplies the inherited wrapper field and
	 * getDocument() that every native call below relies on.
	 */
	public JHTMLDocument(nsISupportsWrapper wrapper)
	{
		super(wrapper);
	}

	/**
	 * Narrows the inherited native document to its HTML interface with a plain cast, so a document
	 * wrapper of another type fails with ClassCastException on the first HTML-specific call.
	 */
	private nsIDOMHTMLDocument getHTMLDocument()
	{
		return (nsIDOMHTMLDocument) getDocument();
	}
	
	/**
	 * Reaches the hook list in three steps: query the document for nsIWebBrowser, query that for
	 * nsIInterfaceRequestor, then ask the requestor for the hook list. Any non-zero code or zero
	 * pointer returns null instead of throwing. The caller owns the returned reference and must
	 * Release it.
	 */
	private nsIClipboardDragDropHookList getClipboardDragDropHookList() {
		nsIDOMDocument domDoc = getDocument();
		int retval[] = new int[1];
		int rc = domDoc.QueryInterface(nsIWebBrowser.NS_IWEBBROWSER_IID, retval);
		if (rc!=0 || retval[0]==0) {
			return null;
		}
		
		nsIWebBrowser webBrowser = new nsIWebBrowser(retval[0]);
		rc = webBrowser.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, retval);
		// Released as soon as the next query has run, so the reference is dropped whether or not
		// the early return below is taken.
		webBrowser.Release();
		if (rc!=0 || retval[0]==0) {
			return null;
		}
		
		nsIInterfaceRequestor req = new nsIInterfaceRequestor(retval[0]);
		// Cleared so that a GetInterface that fails without writing the slot still trips the zero
		// check below, rather than reusing the requestor's address.
		retval[0] = 0;
		rc = req.GetInterface(nsIClipboardDragDropHookList.NS_ICLIPBOARDDRAGDROPHOOKLIST_IID, retval);
		req.Release();
		if (rc!=0 || retval[0]==0) {
			return null;
		}

		return new nsIClipboardDragDropHookList(retval[0]);
	}
	
	/**
	 * A listener already in the map makes this a no-op before any native work. A null listener
	 * throws IllegalArgumentException, and an unreachable hook list throws a NOT_SUPPORTED
	 * JDOMException.
	 */
	public void addClipboardDragDropListener(ClipboardDragDropListener listener) {
		checkThreadAccess();
		if (listener==null) {
			throw new IllegalArgumentException();
		}
	
		if (dragdropListeners!=null) {
			if (dragdropListeners.containsKey(listener)) {
				return;
			}
		}
		
		nsIClipboardDragDropHookList eventTarget = getClipboardDragDropHookList();
		if (eventTarget==null) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not supported");  //$NON-NLS-1$
		}
		
		// The native hooks object wraps the Java listener; its address is both what the hook list
		// receives and what removal needs later.
		JClipboardDragDropHooks l  = new JClipboardDragDropHooks(wrapper, listener);
		int address = l.getAddress();
		
		// Holds an extra reference on the hooks object for the length of the native call and drops
		// it afterwards, leaving only whatever references the hook list itself took.
		l.AddRef();
		int rc = eventTarget.AddClipboardDragDropHooks(address);
		l.Release();
		
		// Released before rc is checked, so the hook list reference is dropped on the failure path
		// too.
		eventTarget.Release();
		
		// On failure the listener is not recorded, so a later call retries the whole registration.
		if (rc != 0) {
			throw new JDOMException(rc);
		}
		
		if (dragdropListeners==null) {
			dragdropListeners = new HashMap();
		}
		
		// Recorded only after native success; for example, hooks at address 5000 are stored as
		// listener mapped to Integer 5000.
		dragdropListeners.put(listener, new Integer(address));
	}
	
	/**
	 * Listeners never successfully added are ignored silently, while a null listener still throws
	 * IllegalArgumentException.
	 */
	public void removeClipboardDragDropListener(ClipboardDragDropListener listener) {
		checkThreadAccess();
		if (listener==null) {
			throw new IllegalArgumentException();
		}
		
		if (dragdropListeners==null) {
			return;
		} else if (!dragdropListeners.containsKey(listener)) {
			return;
		}

		// The hook list is looked up afresh rather than cached, so removal throws NOT_SUPPORTED if
		// the list is no longer reachable, even when the listener is in the map.
		nsIClipboardDragDropHookList eventTarget = getClipboardDragDropHookList();
		if (eventTarget==null) {
			throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not supported"); //$NON-NLS-1$
		}
		
		// This address names the same native hooks object that was passed to
		// AddClipboardDragDropHooks.
		int address = ((Integer) dragdropListeners.get(listener)).intValue();
		int rc = eventTarget.RemoveClipboardDragDropHooks(address);
		
		eventTarget.Release();
		
		if (rc != 0) {
			throw new JDOMException(rc);
		}
		
		// Dropped from the map only after native removal succeeds, so a failed removal leaves the
		// entry in place for another attempt.
		dragdropListeners.remove(listener);
	}
	
	/*** @see org.w3c.dom.html.HTMLDocument#getTitle() */
	public String getTitle()
	{
		checkThreadAccess();
		// The native call fills this buffer. It is freed on the error path, and after its text is
		// copied into a Java String on success.
		DOMString domString = new DOMString();
		int rc = getHTMLDocument().GetTitle(domString.getAddress());
		if (rc != 0)
		{
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/*** @see org.w3c.dom.html.HTMLDocument#setTitle(java.lang.String) */
	public void setTitle(String title)
	{
		checkThreadAccess();
		// The argument is copied into native memory, which is freed right after the call and
		// before rc is examined, so the error path does not leak it.
		DOMString domString = new DOMString(title);
		int rc = getHTMLDocument().SetTitle(domString.getAddress());
		domString.freeMemory();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
	}

	/*** @see org.w3c.dom.html.HTMLDocument#getReferrer() */
	public String getReferrer()
	{
		checkThreadAccess();
		DOMString domString = new DOMString();
		// Same fill, copy and free sequence as getTitle.
		int rc = getHTMLDocument().GetReferrer(domString.getAddress());
		if (rc != 0)
		{
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/*** @see org.w3c.dom.html.HTMLDocument#getDomain() */
	public String getDomain()
	{
		checkThreadAccess();
		DOMString domString = new DOMString();
		// Read from the base HTML interface, while setDomain below writes through the extended
		// interface.
		int rc = getHTMLDocument().GetDomain(domString.getAddress());
		if (rc != 0)
		{
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/*** @see org.w3c.dom.html.HTMLDocument#getURL() */
	public String getURL()
	{
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLDocument().GetURL(domString.getAddress());
		if (rc != 0)
		{
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/*** @see org.w3c.dom.html.HTMLDocument#getBody() */
	public HTMLElement getBody()
	{
		checkThreadAccess();
		int[] retVal = new int[1];
		// The getter writes a pointer into retVal; a zero pointer with a success code means there
		// is no body, and null is returned.
		int rc = getHTMLDocument().GetBody(retVal);
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) return null;
		nsIDOMHTMLElement e = new nsIDOMHTMLElement(retVal[0]);
		// The Java element is built before the out-reference from GetBody is released, so that
		// reference is still held while CreateHTMLElement uses it.
		HTMLElement res = JHTMLElement.CreateHTMLElement(wrapper, e);
		e.Release();
		return res;
	}

	/*** @see org.w3c.dom.html.HTMLDocument#setBody(org.w3c.dom.html.HTMLElement) */
	public void setBody(HTMLElement body)
	{
		checkThreadAccess();
		// Only elements from this binding are accepted: any other HTMLElement fails the cast with
		// ClassCastException, and null fails with NullPointerException before the native call.
		JHTMLElement e = (JHTMLElement)body;
		int rc = getHTMLDocument().SetBody(e.getHTMLElement().getAddress());
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
	}

	/*** @see org.w3c.dom.html.HTMLDocument#getImages() */
	public HTMLCollection getImages()
	{
		checkThreadAccess();
		int[] retVal = new int[1];
		// A zero collection pointer yields null. Otherwise a new nsISupportsWrapper ties the
		// collection to this document's wrapper before the local reference is released.
		int rc = getHTMLDocument().GetImages(retVal);
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) return null;
		nsIDOMHTMLCollection e = new nsIDOMHTMLCollection(retVal[0]);
		JHTMLCollection res = new JHTMLCollection(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return res;
	}

	/*** @see org.w3c.dom.html.HTMLDocument#getApplets() */
	public HTMLCollection getApplets()
	{
		checkThreadAccess();
		int[] retVal = new int[1];
		// Same pointer-to-wrapper path as getImages; the links, forms and anchors getters below
		// repeat it.
		int rc = getHTMLDocument().GetApplets(retVal);
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) return null;
		nsIDOMHTMLCollection e = new nsIDOMHTMLCollection(retVal[0]);
		JHTMLCollection res = new JHTMLCollection(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return res;
	}

	/*** @see org.w3c.dom.html.HTMLDocument#getLinks() */
	public HTMLCollection getLinks()
	{
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLDocument().GetLinks(retVal);
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) return null;
		nsIDOMHTMLCollection e = new nsIDOMHTMLCollection(retVal[0]);
		JHTMLCollection res = new JHTMLCollection(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return res;
	}

	/*** @see org.w3c.dom.html.HTMLDocument#getForms() */
	public HTMLCollection getForms()
	{
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLDocument().GetForms(retVal);
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) return null;
		nsIDOMHTMLCollection e = new nsIDOMHTMLCollection(retVal[0]);
		JHTMLCollection res = new JHTMLCollection(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return res;
	}

	/*** @see org.w3c.dom.html.HTMLDocument#getAnchors() */
	public HTMLCollection getAnchors()
	{
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getHTMLDocument().GetAnchors(retVal);
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) return null;
		nsIDOMHTMLCollection e = new nsIDOMHTMLCollection(retVal[0]);
		JHTMLCollection res = new JHTMLCollection(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return res;
	}

	/*** @see org.w3c.dom.html.HTMLDocument#getCookie() */
	public String getCookie()
	{
		checkThreadAccess();
		DOMString domString = new DOMString();
		// The cookie string travels through the same native buffer cycle as the title.
		int rc = getHTMLDocument().GetCookie(domString.getAddress());
		if (rc != 0)
		{
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/*** @see org.w3c.dom.html.HTMLDocument#setCookie(java.lang.String) */
	public void setCookie(String cookie)
	{
		checkThreadAccess();
		DOMString domString = new DOMString(cookie);
		// Freed before rc is checked, as in setTitle.
		int rc = getHTMLDocument().SetCookie(domString.getAddress());
		domString.freeMemory();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
	}

	/*** @see org.w3c.dom.html.HTMLDocument#open() */
	public void open()
	{
		checkThreadAccess();
		// Only the result code is checked, and nothing is marshalled.
		int rc = getHTMLDocument().Open();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
	}

	/*** @see org.w3c.dom.html.HTMLDocument#close() */
	public void close()
	{
		checkThreadAccess();
		int rc = getHTMLDocument().Close();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
	}

	/*** @see org.w3c.dom.html.HTMLDocument#write(java.lang.String) */
	public void write(String text)
	{
		checkThreadAccess();
		DOMString domString = new DOMString(text);
		// The text buffer is freed before the result is checked; writeln below differs only in the
		// native method it calls.
		int rc = getHTMLDocument().Write(domString.getAddress());
		domString.freeMemory();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
	}

	/*** @see org.w3c.dom.html.HTMLDocument#writeln(java.lang.String) */
	public void writeln(String text)
	{
		checkThreadAccess();
		DOMString domString = new DOMString(text);
		int rc = getHTMLDocument().Writeln(domString.getAddress());
		domString.freeMemory();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
	}

	/*** @see org.w3c.dom.html.HTMLDocument#getElementsByName(java.lang.String) */
	public NodeList getElementsByName(String elementName)
	{
		checkThreadAccess();
		DOMString domString = new DOMString(elementName);
		int[] retVal = new int[1];
		// The name buffer is freed straight after the call, before either the error case or the
		// zero-pointer case can return.
		int rc = getHTMLDocument().GetElementsByName(domString.getAddress(), retVal);
		domString.freeMemory();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) return null;
		nsIDOMNodeList l = new nsIDOMNodeList(retVal[0]);
		// Wrapped as a plain JNodeList rather than an HTML collection.
		JNodeList res = new JNodeList(new nsISupportsWrapper(wrapper, l));
		l.Release();
		return res;
	}

	/**
	 * Queries the HTML document afresh for the extended interface and returns a new reference that
	 * the caller must Release. Null comes back when there is no HTML document or the query yields
	 * a zero pointer, while a failing query code throws JDOMException.
	 */
	private nsIDOMNSHTMLDocument_1_8 getDOMNSHTMLDocument(){
		checkThreadAccess();
		nsIDOMHTMLDocument n = getHTMLDocument();
		if (n==null) return null;
		int[] retVal = new int[1];
		int rc = n.QueryInterface(nsIDOMNSHTMLDocument_1_8.NS_IDOMNSHTMLDOCUMENT_IID, retVal);
		if (rc!=0) {
			throw new JDOMException(rc);
		} else if (retVal[0] == 0) {
			return null;
		}
		
		// The nsISupports object serves only to pass the address on to the typed wrapper.
		nsISupports nsIsupports = new nsISupports(retVal[0]);
		return new nsIDOMNSHTMLDocument_1_8(nsIsupports.getAddress());
	}
	
	public int getWidth(){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		int[] retVal = new int[1];
		// The extended interface is released right after the native call and before rc is tested,
		// so it is dropped on both paths; the width is whatever the getter wrote into retVal[0].
		int rc = doc.GetWidth(retVal);
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		return retVal[0];
	}
	
	public int getHeight(){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		int[] retVal = new int[1];
		// Same sequence as getWidth.
		int rc = doc.GetHeight(retVal);
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		return retVal[0];
	}
	
	public String getAlinkColor(){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString();
		// Combines both cleanups: the interface is released right after the call, and the buffer
		// is freed on the error path and the success path.
		int rc = doc.GetAlinkColor(domString.getAddress());
		doc.Release();
		if (rc != 0)
		{
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	
	public void setAlinkColor(String value){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString(value);
		// Buffer and interface are both released before rc is tested.
		int rc = doc.SetAlinkColor(domString.getAddress());
		domString.freeMemory();
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
	}
	
	public String getLinkColor(){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString();
		// The link, vlink, background and foreground colour accessors below repeat the alink
		// pattern.
		int rc = doc.GetLinkColor(domString.getAddress());
		doc.Release();
		if (rc != 0)
		{
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	
	public void setLinkColor(String value){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString(value);
		int rc = doc.SetLinkColor(domString.getAddress());
		domString.freeMemory();
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
	}
	
	public String getVlinkColor(){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString();
		int rc = doc.GetVlinkColor(domString.getAddress());
		doc.Release();
		if (rc != 0)
		{
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	
	public void setVlinkColor(String value){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString(value);
		int rc = doc.SetVlinkColor(domString.getAddress());
		domString.freeMemory();
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
	}
	
	public String getBgColor(){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString();
		int rc = doc.GetBgColor(domString.getAddress());
		doc.Release();
		if (rc != 0)
		{
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	
	public void setBgColor(String value){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString(value);
		int rc = doc.SetBgColor(domString.getAddress());
		domString.freeMemory();
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
	}
	
	public String getFgColor(){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString();
		int rc = doc.GetFgColor(domString.getAddress());
		doc.Release();
		if (rc != 0)
		{
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	
	public void setFgColor(String value){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString(value);
		int rc = doc.SetFgColor(domString.getAddress());
		domString.freeMemory();
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
	}
	
	public void setDomain(String value){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString(value);
		// Domain is written through the extended interface.
		int rc = doc.SetDomain(domString.getAddress());
		domString.freeMemory();
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
	}
	
	public JHTMLCollection getEmbeds(){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		int[] retVal = new int[1];
		// Returns the concrete JHTMLCollection rather than HTMLCollection; a zero pointer gives
		// null.
		int rc = doc.GetEmbeds(retVal);
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) return null;
		nsIDOMHTMLCollection e = new nsIDOMHTMLCollection(retVal[0]);
		JHTMLCollection coll = new JHTMLCollection(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return coll;
	}
	
	public String getSelection(){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString();
		// The selection comes back as text in a DOMString, not as a node or range.
		int rc = doc.GetSelection(domString.getAddress());
		doc.Release();
		if (rc != 0)
		{
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	
	/**
	 * Always throws a JDOMException carrying the code named in its comment. It runs no thread
	 * check and never touches the native document.
	 */
	public JHTMLDocument htmlOpen() {
		// NS_ERROR_NOT_IMPLEMENTED
		throw new JDOMException(-2147467263);
	}
	
	public void clear() {
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		// Only the result code matters; the interface is released before it is checked.
		int rc = doc.Clear();
		doc.Release();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}
	
	public void captureEvents(int eventFlags) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		// The flags pass through unchanged, with no range check on the Java side; releaseEvents
		// below mirrors this.
		int rc = doc.CaptureEvents(eventFlags);
		doc.Release();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}
	
	public void releaseEvents(int eventFlags) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		int rc = doc.ReleaseEvents(eventFlags);
		doc.Release();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}
	
	public void routeEvent(JEvent evt) {
		checkThreadAccess();
		nsIDOMEvent e = null;
		// A null event is sent to the native side as address 0 rather than rejected.
		if (evt != null) e = evt.getDOMEvent();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		int rc = doc.RouteEvent(e == null ? 0 : e.getAddress());
		doc.Release();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}
	
	public String getCompatMode(){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString();
		// Same buffer cycle as the other string getters.
		int rc = doc.GetCompatMode(domString.getAddress());
		doc.Release();
		if (rc != 0)
		{
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	
	public JHTMLCollection getPlugins(){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		int[] retVal = new int[1];
		// Same null-on-zero wrapping as getEmbeds.
		int rc = doc.GetPlugins(retVal);
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) return null;
		nsIDOMHTMLCollection e = new nsIDOMHTMLCollection(retVal[0]);
		JHTMLCollection coll = new JHTMLCollection(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return coll;
	}
	
	public String getDesignMode(){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString();
		// Read as a string through the usual buffer cycle.
		int rc = doc.GetDesignMode(domString.getAddress());
		doc.Release();
		if (rc != 0)
		{
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	
	public void setDesignMode(String value){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString(value);
		// Buffer and interface are freed before rc is tested.
		int rc = doc.SetDesignMode(domString.getAddress());
		domString.freeMemory();
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
	}
	
	public boolean execCommand(String commandID, boolean doShowUI, String value){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		boolean[] retVal = new boolean[1];
		DOMString domString = new DOMString(commandID);
		DOMString domValue = new DOMString(value);
		// Both the command name and the value are marshalled, and both buffers and the interface
		// are released before rc is tested; the boolean comes from the slot the native call
		// filled.
		int rc = doc.ExecCommand(domString.getAddress(), doShowUI, domValue.getAddress(), retVal);
		domValue.freeMemory();
		domString.freeMemory();
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		return retVal[0];
	}
	
	public boolean execCommandShowHelp(String commandID){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		boolean[] retVal = new boolean[1];
		DOMString domString = new DOMString(commandID);
		// Only the command name is marshalled.
		int rc = doc.ExecCommandShowHelp(domString.getAddress(), retVal);
		domString.freeMemory();
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		return retVal[0];
	}
	
	public boolean queryCommandEnabled(String commandID){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		boolean[] retVal = new boolean[1];
		DOMString domString = new DOMString(commandID);
		// The queryCommand boolean methods share one shape: marshal the name, read one result
		// slot, and release everything before checking rc.
		int rc = doc.QueryCommandEnabled(domString.getAddress(), retVal);
		domString.freeMemory();
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public boolean queryCommandIndeterm(String commandID){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		boolean[] retVal = new boolean[1];
		DOMString domString = new DOMString(commandID);
		int rc = doc.QueryCommandIndeterm(domString.getAddress(), retVal);
		domString.freeMemory();
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		return retVal[0];
	}
	
	public boolean queryCommandState(String commandID){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		boolean[] retVal = new boolean[1];
		DOMString domString = new DOMString(commandID);
		int rc = doc.QueryCommandState(domString.getAddress(), retVal);
		domString.freeMemory();
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		return retVal[0];
	}
	
	public boolean queryCommandSupported(String commandID){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		boolean[] retVal = new boolean[1];
		DOMString domString = new DOMString(commandID);
		int rc = doc.QueryCommandSupported(domString.getAddress(), retVal);
		domString.freeMemory();
		doc.Release();
		if (rc != 0)
		{
			throw new JDOMException(rc);
		}
		return retVal[0];
	}
	
	public String queryCommandText(String commandID){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString(commandID);
		DOMString domValue = new DOMString();
		// The two buffers have different lifetimes: the command name is freed straight after the
		// call, while the output buffer lives until its text is copied or the error path frees it.
		int rc = doc.QueryCommandText(domString.getAddress(), domValue.getAddress());
		domString.freeMemory();
		doc.Release();
		if (rc != 0)
		{
			domValue.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domValue.toString();
		domValue.freeMemory();
		return retVal;
	}
	
	public String queryCommandValue(String commandID){
		checkThreadAccess();
		nsIDOMNSHTMLDocument_1_8 doc = getDOMNSHTMLDocument();
		DOMString domString = new DOMString(commandID);
		DOMString domValue = new DOMString();
		// Same two-buffer handling as queryCommandText.
		int rc = doc.QueryCommandValue(domString.getAddress(), domValue.getAddress());
		domString.freeMemory();
		doc.Release();
		if (rc != 0)
		{
			domValue.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domValue.toString();
		domValue.freeMemory();
		return retVal;
	}
}
