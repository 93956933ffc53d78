/*
 * Exposes a Gecko HTML document through the W3C HTMLDocument interface and adds the Gecko-only
 * calls reached through nsIDOMNSHTMLDocument, plus a way to register clipboard and drag-drop
 * hooks. The public methods other than the constructor follow one pattern: check the calling
 * thread, obtain the native interface, call it, turn any result other than XPCOM.NS_OK into a
 * JDOMException, then free native string buffers and release interface references. Native objects
 * that come back are wrapped in a new nsISupportsWrapper parented on this document's wrapper, and
 * the local reference is released. Registered hook listeners are kept in a map so that removal can
 * hand Gecko the same native hook address that was added.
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
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIClipboardDragDropHookList;
import org.eclipse.swt.internal.mozilla.nsIDOMDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMEvent;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLCollection;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLElement;
import org.eclipse.swt.internal.mozilla.nsIDOMNSHTMLDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMNodeList;
import org.eclipse.swt.internal.mozilla.nsIDocument;
import org.eclipse.swt.internal.mozilla.nsIInterfaceRequestor;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.w3c.dom.DOMException;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;

/**
 * Document wrapper to enhance <code>HTMLDocument</code> interface with Gecko specific
 * interfaces <code>nsIDOMNSHTMLDocument</code>.
 * 
 * <p> JHTMLDocument is the proxy to hook up those proprietary APIs in Gecko. It is implemented by integrating 
 * with the {@link nsIDOMNSHTMLDocument} supported by Mozilla Gecko Embedding.
 * 
 * <p>Two methods:
 * @see #addClipboardDragDropListener
 * @see #removeClipboardDragDropListener
 * provide necessary hooks to attach a {@link ClipboardDragDropListener} to its document object to intercept its drag-drop, and copied string data before they are inserted into the document.
 *  
 * <p>All methods must be invoked in UI thread.
 */
public final class JHTMLDocument extends JDocument implements HTMLDocument {
	/**
	 * Created on the first successful add, so it may still be null when the remove method runs. It
	 * maps each listener to an Integer holding the native address of its hook object, and it
	 * serves both as the duplicate check and as the source of the address passed on removal.
	 */
	private HashMap dragdropListeners;
	/**
	 * Passes the wrapper to JDocument and does not check the calling thread.
	 */
	public JHTMLDocument(nsISupportsWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Only a cast, with no QueryInterface call, so it succeeds only when JDocument.getDocument
	 * returns an nsIDOMHTMLDocument instance.
	 */
	private nsIDOMHTMLDocument getHTMLDocument()
	{
		return (nsIDOMHTMLDocument)getDocument();
	}
	
	/**
	 * Walks from the document to its nsIDocument, then to the container, then to that container's
	 * nsIInterfaceRequestor, and finally asks it for the hook list. The method returns null if any
	 * step fails or yields a zero pointer. A non-null result is a reference owned by the caller,
	 * which must Release it.
	 */
	private nsIClipboardDragDropHookList getClipboardDragDropHookList()
	{
        int aResult[] = {0};
		nsIDOMDocument document = getDocument(); 
		nsIDocument mozIDocument = null;
		
	    // aResult is a single-slot out parameter that is reused for each native call below.
	    int rc = document.QueryInterface(nsIDocument.NS_IDOCUMENT_IID, aResult);
		    	
	    // A call is treated as successful only when it returns NS_OK and also writes a non-zero
	    // pointer.
	    if ((rc == XPCOM.NS_OK) && (aResult[0] != 0)) {    		
	    	mozIDocument = new nsIDocument(aResult[0]);
		    }
	    else {
		    	// fall back to the alternate document interface ID
	    	rc = document.QueryInterface(nsIDocument.NS_IDOCUMENT_IID_142, aResult);
	    	if ((rc == XPCOM.NS_OK) && (aResult[0]!=0))
	    			mozIDocument = new nsIDocument(aResult[0]);
	    	else
	    		return null;
	    }
	    
	    
	    // The slot is cleared before each reuse, so a call that fails without writing cannot leave
	    // the previous pointer looking like a valid result.
	    aResult[0]=0;
	    rc = mozIDocument.GetContainer(aResult);
	    // The nsIDocument reference is released right after GetContainer, whatever the outcome,
	    // because only the container pointer is needed from here on.
	    mozIDocument.Release();	
	    if (rc != XPCOM.NS_OK || aResult[0] == 0)
	    	return null;
	    
	    // Each intermediate interface is wrapped, queried and released at once, so by the time the
	    // method returns it holds no references except the one it returns.
	    nsISupports mozSupports = new nsISupports(aResult[0]);
        aResult[0] = 0;
        rc = mozSupports.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, aResult);
        mozSupports.Release();
        if (rc != XPCOM.NS_OK || aResult[0] == 0) 
        	return null;
        
        nsIInterfaceRequestor requestor = new nsIInterfaceRequestor(aResult[0]);
        aResult[0]=0;
        rc = requestor.GetInterface(nsIClipboardDragDropHookList.NS_ICLIPBOARDDRAGDROPHOOKLIST_IID, aResult);
        requestor.Release();
        
        if ((rc != XPCOM.NS_OK) || (aResult[0] == 0))
            return null;
        
        // Every earlier failure path has returned null, so reaching this line means the pointer is
        // non-zero and the reference belongs to the caller.
        return new nsIClipboardDragDropHookList(aResult[0]);
	}
	
	/**
	 * Adds a clipboard drag-drop listener so you can hook up the callback on drag-drop, cut-copy-paste operations.
	 * The ClipboardDragDropListener enables you to control 
	 *  <ol>
	 *  <li>if paste method like cut-copy-paste and drag-drop is allowed to insert into this document
	 *  <li>preprocess inserted strings and convert the encoding
	 *  </ol>
	 * @param listener the event listener to be attached.
	 */
	public void addClipboardDragDropListener(ClipboardDragDropListener listener)
	{
		// The remaining work talks to the native document, which this class requires to happen on
		// the UI thread.
		checkThreadAccess();
		
		// A null listener is rejected before any native work starts.
		if ( null == listener)
			throw new IllegalArgumentException();

		// Adding a listener that is already registered does nothing, so each listener is bound to
		// at most one native hook.
		if ( null != dragdropListeners && dragdropListeners.containsKey(listener))
			return;
		
	    nsIClipboardDragDropHookList hookList = getClipboardDragDropHookList();
	    
	    // A document whose containment chain yields no hook list is reported as NOT_SUPPORTED_ERR
	    // rather than being ignored.
	    if ( null == hookList) 
	    	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not supported");
	    
	    // The hook object adapts the listener to the native hook interface, and its address is
	    // what Gecko stores.
	    JClipboardDragDropHooks hooks = new JClipboardDragDropHooks(this.wrapper, listener);
	    int ptr = hooks.getAddress();
	    // AddRef and Release bracket the native add call, keeping the hook object alive while
	    // Gecko is handed the pointer. Any reference the hook list itself takes is outside this
	    // pair.
	    hooks.AddRef();
	    int rc = hookList.AddClipboardDragDropHooks(ptr);  
	    hooks.Release(); 
  	    // The hook list is released before the result is checked, so it is not held on either
  	    // path.
  	    hookList.Release();
	    // The listener is recorded only after Gecko accepts the hook. A failed add therefore
	    // leaves the map unchanged, and a later call can retry.
	    if ( rc != XPCOM.NS_OK)
	    	throw new JDOMException(rc);
	    else
	    {
	    	if ( null == dragdropListeners )
	    		dragdropListeners = new HashMap();
	    	// The address is stored boxed so the remove method can give the hook list exactly the
	    	// pointer it received.
	    	dragdropListeners.put(listener, new Integer(ptr));
	    }
	}
	
	/**
	 * @see JHTMLDocument#addClipboardDragDropListener
	 * @param listener to be removed
	 */
	public void removeClipboardDragDropListener(ClipboardDragDropListener listener)
	{
		// Follows the same thread check and null rule as the add method.
		checkThreadAccess();

		if ( null == listener)
			throw new IllegalArgumentException();

		// A listener that was never added, or that was already removed, is ignored silently.
		if ( null != dragdropListeners && dragdropListeners.containsKey(listener)) 
		{		
			nsIClipboardDragDropHookList hookList = getClipboardDragDropHookList();
		    
		    // The hook list is fetched again instead of being cached, so it is resolved from the
		    // document's current container.
		    if ( null == hookList) throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not supported");
		    
		    // The address stored in the map at add time identifies which native hooks to remove.
		    int rc = hookList.RemoveClipboardDragDropHooks((Integer)dragdropListeners.get(listener));
		    hookList.Release();
		    if ( rc != XPCOM.NS_OK)
		    	throw new JDOMException(rc);
		    else
		    	dragdropListeners.remove(listener);
		}			
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#getTitle()
	 */
	public String getTitle() {
		checkThreadAccess();
		// An empty DOMString serves as the native out buffer for the title. Its memory is released
		// on both the error path and the success path.
		DOMString mozString = new DOMString();
		int rc = getHTMLDocument().GetTitle(mozString.getAddress());
		if (rc != XPCOM.NS_OK) {
			mozString.freeMemory();
			throw new JDOMException(rc);
		}
		// The text is copied into a Java String before the native buffer is freed, because the
		// buffer cannot be read afterwards.
		String ret = mozString.toString();
		mozString.freeMemory();
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#setTitle(java.lang.String)
	 */
	public void setTitle(String title) {
		checkThreadAccess();
		// The Java string is copied into a native buffer that lives only for the duration of the
		// call.
		DOMString mozString = new DOMString(title);
		int rc = getHTMLDocument().SetTitle(mozString.getAddress());
		// The buffer is freed before the result check, so a failed SetTitle does not leak it.
		mozString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#getReferrer()
	 */
	public String getReferrer() {
		checkThreadAccess();
		DOMString mozString = new DOMString();
		// Follows the same out-buffer pattern as getTitle.
		int rc = getHTMLDocument().GetReferrer(mozString.getAddress());
		if (rc != XPCOM.NS_OK) {
			mozString.freeMemory();
			throw new JDOMException(rc);
		}
		String ret = mozString.toString();
		mozString.freeMemory();
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#getDomain()
	 */
	public String getDomain() {
		checkThreadAccess();
		DOMString mozString = new DOMString();
		// Follows the same out-buffer pattern as getTitle. Setting the domain goes through
		// nsIDOMNSHTMLDocument in setDomain further down.
		int rc = getHTMLDocument().GetDomain(mozString.getAddress());
		if (rc != XPCOM.NS_OK) {
			mozString.freeMemory();
			throw new JDOMException(rc);
		}
		String ret = mozString.toString();
		mozString.freeMemory();
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#getURL()
	 */
	public String getURL() {
		checkThreadAccess();
		DOMString mozString = new DOMString();
		// Follows the same out-buffer pattern as getTitle.
		int rc = getHTMLDocument().GetURL(mozString.getAddress());
		if (rc != XPCOM.NS_OK) {
			mozString.freeMemory();
			throw new JDOMException(rc);
		}
		String ret = mozString.toString();
		mozString.freeMemory();
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#getBody()
	 */
	public HTMLElement getBody() {
		checkThreadAccess();
		int[] aResult = new int[1];
		// A failed call throws, but a successful call that writes a zero pointer means the
		// document has no body, and null is returned for that case.
		int rc = getHTMLDocument().GetBody(aResult);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (aResult[0] == 0) {
			return null;
		}
		nsIDOMHTMLElement body = new nsIDOMHTMLElement(aResult[0]);
		// CreateHTMLElement builds the Java element for the native body. The local reference is
		// released afterwards, so the only reference left is the one held by the returned object.
		HTMLElement jBody = JHTMLElement.CreateHTMLElement(wrapper, body);
		body.Release();
		return jBody;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#setBody(org.w3c.dom.html.HTMLElement)
	 */
	public void setBody(HTMLElement body) {
		checkThreadAccess();
		// The argument must be a JHTMLElement, since its native pointer is needed. Under Java's
		// rules another HTMLElement implementation causes a ClassCastException here, and null
		// causes a NullPointerException on the next line.
		JHTMLElement jBody = (JHTMLElement) body;
		int rc = getHTMLDocument().SetBody(
				jBody.getHTMLElement().getAddress());
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#getImages()
	 */
	public HTMLCollection getImages() {
		checkThreadAccess();
		int[] aResult = new int[1];
		// The getImages, getApplets, getLinks, getForms, getAnchors, getEmbeds and getPlugins
		// methods share one shape: throw on an error code, return null for a zero pointer,
		// otherwise wrap the collection and release the local reference.
		int rc = getHTMLDocument().GetImages(aResult);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (aResult[0] == 0) {
			return null;
		}
		nsIDOMHTMLCollection col = new nsIDOMHTMLCollection(aResult[0]);
		// The collection gets a new nsISupportsWrapper parented on this document's wrapper, and
		// col.Release then drops only this method's reference.
		JHTMLCollection jCol = new JHTMLCollection(new nsISupportsWrapper(
				wrapper, col));
		col.Release();
		return jCol;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#getApplets()
	 */
	public HTMLCollection getApplets() {
		checkThreadAccess();
		int[] aResult = new int[1];
		// Follows the same collection pattern as getImages.
		int rc = getHTMLDocument().GetApplets(aResult);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (aResult[0] == 0) {
			return null;
		}
		nsIDOMHTMLCollection col = new nsIDOMHTMLCollection(aResult[0]);
		JHTMLCollection jCol = new JHTMLCollection(new nsISupportsWrapper(
				wrapper, col));
		col.Release();
		return jCol;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#getLinks()
	 */
	public HTMLCollection getLinks() {
		checkThreadAccess();
		int[] aResult = new int[1];
		// Follows the same collection pattern as getImages.
		int rc = getHTMLDocument().GetLinks(aResult);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (aResult[0] == 0) {
			return null;
		}
		nsIDOMHTMLCollection col = new nsIDOMHTMLCollection(aResult[0]);
		JHTMLCollection jCol = new JHTMLCollection(new nsISupportsWrapper(
				wrapper, col));
		col.Release();
		return jCol;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#getForms()
	 */
	public HTMLCollection getForms() {
		checkThreadAccess();
		int[] aResult = new int[1];
		// Follows the same collection pattern as getImages.
		int rc = getHTMLDocument().GetForms(aResult);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (aResult[0] == 0) {
			return null;
		}
		nsIDOMHTMLCollection col = new nsIDOMHTMLCollection(aResult[0]);
		JHTMLCollection jCol = new JHTMLCollection(new nsISupportsWrapper(
				wrapper, col));
		col.Release();
		return jCol;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#getAnchors()
	 */
	public HTMLCollection getAnchors() {
		checkThreadAccess();
		int[] aResult = new int[1];
		// Follows the same collection pattern as getImages.
		int rc = getHTMLDocument().GetAnchors(aResult);
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (aResult[0] == 0) {
			return null;
		}
		nsIDOMHTMLCollection col = new nsIDOMHTMLCollection(aResult[0]);
		JHTMLCollection jCol = new JHTMLCollection(new nsISupportsWrapper(
				wrapper, col));
		col.Release();
		return jCol;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#getCookie()
	 */
	public String getCookie() {
		checkThreadAccess();
		DOMString mozString = new DOMString();
		// Follows the same out-buffer pattern as getTitle.
		int rc = getHTMLDocument().GetCookie(mozString.getAddress());
		if (rc != XPCOM.NS_OK) {
			mozString.freeMemory();
			throw new JDOMException(rc);
		}
		String ret = mozString.toString();
		mozString.freeMemory();
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#setCookie(java.lang.String)
	 */
	public void setCookie(String cookie) {
		checkThreadAccess();
		// The native buffer is freed before the result check, as in setTitle.
		DOMString mozString = new DOMString(cookie);
		int rc = getHTMLDocument().SetCookie(mozString.getAddress());
		mozString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#open()
	 */
	public void open() {
		checkThreadAccess();
		// Open takes no arguments here. The Gecko-specific form that returns a document is
		// htmlOpen.
		int rc = getHTMLDocument().Open();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#close()
	 */
	public void close() {
		checkThreadAccess();
		int rc = getHTMLDocument().Close();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#write(java.lang.String)
	 */
	public void write(String text) {
		checkThreadAccess();
		// The buffer is freed before any exception is thrown, so a failed write does not leak it.
		DOMString mozString = new DOMString(text);
		int rc = getHTMLDocument().Write(mozString.getAddress());
		mozString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#writeln(java.lang.String)
	 */
	public void writeln(String text) {
		checkThreadAccess();
		DOMString mozString = new DOMString(text);
		// Works the same way as write, through the Writeln native call.
		int rc = getHTMLDocument().Writeln(mozString.getAddress());
		mozString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLDocument#getElementsByName(java.lang.String)
	 */
	public NodeList getElementsByName(java.lang.String elementName) {
		checkThreadAccess();
		// The name buffer is freed right after the call, before the result is inspected.
		DOMString mozString = new DOMString(elementName);
		int[] aResult = new int[1];
		int rc = getHTMLDocument().GetElementsByName(mozString.getAddress(),
				aResult);
		mozString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		// A zero pointer on success gives null rather than an empty list.
		if (aResult[0] == 0) {
			return null;
		}
		nsIDOMNodeList list = new nsIDOMNodeList(aResult[0]);
		// The list gets a new nsISupportsWrapper parented on this document's wrapper, and the
		// local reference is released after wrapping.
		JNodeList jList = new JNodeList(new nsISupportsWrapper(wrapper, list));
		list.Release();
		return jList;
	}

	/**
	 * Queries the Gecko specific nsIDOMNSHTMLDocument interface of this document.
	 */
	private nsIDOMNSHTMLDocument getDOMNSHTMLDocument() {
		checkThreadAccess();
		// A null HTML document gives null here instead of a native call.
		nsIDOMHTMLDocument htmlDocument = getHTMLDocument();
		if (null == htmlDocument) {
			return null;
		}

		int[] aResult = new int[1];
		int rc = htmlDocument.QueryInterface(
				nsIDOMNSHTMLDocument.NS_IDOMNSHTMLDOCUMENT_IID, aResult);
		// Unlike getClipboardDragDropHookList, a failed QueryInterface throws here instead of
		// returning null.
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}

		if (aResult[0] == 0)
			return null;

		// The reference comes from QueryInterface, so the caller owns it. Every caller in this
		// class Releases it once its single native call is done.
		nsISupports nsISupportsRet = new nsISupports(aResult[0]);
		return new nsIDOMNSHTMLDocument(nsISupportsRet.getAddress());
	}

	// NSIDOMNSHTMLDOCUMENT FUNCS

	public int getWidth() {
		checkThreadAccess();
		// This method and every method below it fetch a new nsIDOMNSHTMLDocument on each call
		// instead of caching one.
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		int[] aResult = new int[1];
		int rc = html_doc.GetWidth(aResult);
		// The interface is released before the result is checked, so the reference is not held
		// when the exception is thrown.
		html_doc.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return aResult[0];
	}

	public int getHeight() {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		int[] aResult = new int[1];
		// Follows the same pattern as getWidth.
		int rc = html_doc.GetHeight(aResult);
		html_doc.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return aResult[0];
	}

	public String getAlinkColor() {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString mozString = new DOMString();
		// Follows the same out-buffer pattern as getTitle, with the interface released first.
		int rc = html_doc.GetAlinkColor(mozString.getAddress());
		html_doc.Release();
		if (rc != XPCOM.NS_OK) {
			mozString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = mozString.toString();
		mozString.freeMemory();
		return result;
	}

	public void setAlinkColor(String alinkColor) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString color = new DOMString(alinkColor);
		// The colour buffer and the interface are both released before the result check, so
		// neither is held on failure. The other setters below do the same.
		int rc = html_doc.SetAlinkColor(color.getAddress());
		color.freeMemory();
		html_doc.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);

	}

	public String getLinkColor() {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString mozString = new DOMString();
		// Follows the same pattern as getAlinkColor.
		int rc = html_doc.GetLinkColor(mozString.getAddress());
		html_doc.Release();
		if (rc != XPCOM.NS_OK) {
			mozString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = mozString.toString();
		mozString.freeMemory();
		return result;
	}

	public void setLinkColor(String linkColor) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString color = new DOMString(linkColor);
		// Follows the same pattern as setAlinkColor.
		int rc = html_doc.SetLinkColor(color.getAddress());
		color.freeMemory();
		html_doc.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getVlinkColor() {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString mozString = new DOMString();
		// Follows the same pattern as getAlinkColor.
		int rc = html_doc.GetVlinkColor(mozString.getAddress());
		html_doc.Release();
		if (rc != XPCOM.NS_OK) {
			mozString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = mozString.toString();
		mozString.freeMemory();
		return result;
	}

	public void setVlinkColor(String vlinkColor) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString color = new DOMString(vlinkColor);
		// Follows the same pattern as setAlinkColor.
		int rc = html_doc.SetVlinkColor(color.getAddress());
		color.freeMemory();
		html_doc.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getBgColor() {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString mozString = new DOMString();
		// Follows the same pattern as getAlinkColor.
		int rc = html_doc.GetBgColor(mozString.getAddress());
		html_doc.Release();
		if (rc != XPCOM.NS_OK) {
			mozString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = mozString.toString();
		mozString.freeMemory();
		return result;
	}

	public void setBgColor(String bgColor) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString color = new DOMString(bgColor);
		// Follows the same pattern as setAlinkColor.
		int rc = html_doc.SetBgColor(color.getAddress());
		color.freeMemory();
		html_doc.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getFgColor() {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString mozString = new DOMString();
		// Follows the same pattern as getAlinkColor.
		int rc = html_doc.GetFgColor(mozString.getAddress());
		html_doc.Release();
		if (rc != XPCOM.NS_OK) {
			mozString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = mozString.toString();
		mozString.freeMemory();
		return result;
	}

	public void setFgColor(String fgColor) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString color = new DOMString(fgColor);
		// Follows the same pattern as setAlinkColor.
		int rc = html_doc.SetFgColor(color.getAddress());
		color.freeMemory();
		html_doc.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public void setDomain(String domain) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString mozString = new DOMString(domain);
		// Sets the domain through nsIDOMNSHTMLDocument, while getDomain reads it through
		// nsIDOMHTMLDocument.
		int rc = html_doc.SetDomain(mozString.getAddress());
		mozString.freeMemory();
		html_doc.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public JHTMLCollection getEmbeds() {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		int[] aResult = new int[1];
		// Returns the concrete JHTMLCollection type and otherwise follows the same collection
		// pattern as getImages.
		int rc = html_doc.GetEmbeds(aResult);
		html_doc.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (aResult[0] == 0) {
			return null;
		}
		nsIDOMHTMLCollection col = new nsIDOMHTMLCollection(aResult[0]);
		JHTMLCollection jCol = new JHTMLCollection(new nsISupportsWrapper(
				wrapper, col));
		col.Release();
		return jCol;
	}

	public String getSelection() {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString mozString = new DOMString();
		// Returns the selection as text in a DOMString buffer, and frees that buffer on both
		// paths.
		int rc = html_doc.GetSelection(mozString.getAddress());
		html_doc.Release();
		if (rc != XPCOM.NS_OK) {
			mozString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = mozString.toString();
		mozString.freeMemory();
		return result;
	}

	public JHTMLDocument htmlOpen() {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		int[] aResult = new int[1];
		// The Gecko Open call writes a document pointer into aResult. A zero pointer on success
		// makes the method return null.
		int rc = html_doc.Open(aResult);
		html_doc.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (aResult[0] == 0) {
			return null;
		}
		nsIDOMDocument retlt_doc = new nsIDOMDocument(aResult[0]);
		// The same slot receives the QueryInterface result. The document returned by Open is
		// released immediately afterwards, so only the queried reference is kept.
		rc = retlt_doc.QueryInterface(
				nsIDOMNSHTMLDocument.NS_IDOMNSHTMLDOCUMENT_IID, aResult);
		retlt_doc.Release();

		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}

		if (aResult[0] == 0)
			return null;

		nsISupports nsISupportsRet = new nsISupports(aResult[0]);
		// The pointer obtained for nsIDOMNSHTMLDocument is wrapped as an nsIDOMHTMLDocument before
		// a new JHTMLDocument is built around it.
		nsIDOMHTMLDocument newHtmlDoc = new nsIDOMHTMLDocument(nsISupportsRet.getAddress());
		// The new document's wrapper is parented on this document's wrapper. The local reference
		// is released after wrapping, as the collection getters do.
		JHTMLDocument jHtmlDoc = new JHTMLDocument(new nsISupportsWrapper(
				this.wrapper, newHtmlDoc));
		newHtmlDoc.Release();
		return jHtmlDoc;
	}

	public void clear() {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		// The result is checked only after the interface is released.
		int rc = html_doc.Clear();
		html_doc.Release();

		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public void captureEvents(int eventFlags) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		// The flags are passed through unchanged to the native call.
		int rc = html_doc.CaptureEvents(eventFlags);
		html_doc.Release();

		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public void releaseEvents(int eventFlags) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		// The flags are passed through unchanged to the native call.
		int rc = html_doc.ReleaseEvents(eventFlags);
		html_doc.Release();

		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public void routeEvent(JEvent evt) {
		checkThreadAccess();

		nsIDOMEvent e = null;
		// A null event is sent to Gecko as a zero address rather than being rejected.
		if (null != evt) {
			e = ((JEvent) evt).getDOMEvent();
		}
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		int rc = html_doc.RouteEvent(e == null ? 0 : e.getAddress());
		html_doc.Release();

		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getCompatMode() {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString mozString = new DOMString();
		// Follows the same out-buffer pattern as getAlinkColor.
		int rc = html_doc.GetCompatMode(mozString.getAddress());
		html_doc.Release();
		if (rc != XPCOM.NS_OK) {
			mozString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = mozString.toString();
		mozString.freeMemory();
		return result;
	}

	public JHTMLCollection getPlugins() {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();

		int[] aResult = new int[1];
		// Follows the same collection pattern as getImages.
		int rc = html_doc.GetPlugins(aResult);
		html_doc.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (aResult[0] == 0) {
			return null;
		}

		nsIDOMHTMLCollection col = new nsIDOMHTMLCollection(aResult[0]);
		JHTMLCollection jCol = new JHTMLCollection(new nsISupportsWrapper(
				wrapper, col));
		col.Release();
		return jCol;
	}

	public String getDesignMode() {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString mozString = new DOMString();
		// Follows the same out-buffer pattern as getAlinkColor.
		int rc = html_doc.GetDesignMode(mozString.getAddress());
		html_doc.Release();
		if (rc != XPCOM.NS_OK) {
			mozString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = mozString.toString();
		mozString.freeMemory();
		return result;
	}

	public void setDesignMode(String designMode) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString mozString = new DOMString(designMode);
		// Follows the same pattern as setAlinkColor.
		int rc = html_doc.SetDesignMode(mozString.getAddress());
		mozString.freeMemory();
		html_doc.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public boolean execCommand(String commandName, boolean doShowUI,
			String value) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		boolean[] result = new boolean[1];
		DOMString mozCommand = new DOMString(commandName);
		// Both native string buffers are freed before the result check, so they are released on
		// every path. The boolean result is read only if the call succeeded.
		DOMString mozValue = new DOMString(value);
		int rc = html_doc.ExecCommand(mozCommand.getAddress(), doShowUI,
				mozValue.getAddress(), result);
		mozValue.freeMemory();
		mozCommand.freeMemory();
		html_doc.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);

		// Returns the boolean that Gecko wrote into the single-slot array.
		return result[0];
	}

	public boolean execCommandShowHelp(String commandName) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		boolean[] result = new boolean[1];
		DOMString mozCommand = new DOMString(commandName);
		// The command buffer and the interface are released before any exception is thrown.
		int rc = html_doc.ExecCommandShowHelp(mozCommand.getAddress(), result);
		mozCommand.freeMemory();
		html_doc.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);

		return result[0];
	}

	public boolean queryCommandEnabled(String commandName) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		boolean[] result = new boolean[1];
		DOMString mozCommand = new DOMString(commandName);
		// The query-command methods that return boolean read their answer from a single-slot array
		// that the native call fills.
		int rc = html_doc.QueryCommandEnabled(mozCommand.getAddress(), result);
		mozCommand.freeMemory();
		html_doc.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return result[0];
	}

	public boolean queryCommandIndeterm(String commandName) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		boolean[] result = new boolean[1];
		DOMString mozCommand = new DOMString(commandName);
		int rc;
		// Follows the same pattern as queryCommandEnabled.
		rc = html_doc.QueryCommandIndeterm(mozCommand.getAddress(), result);
		mozCommand.freeMemory();
		html_doc.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);

		return result[0];
	}

	public boolean queryCommandState(String commandName) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		boolean[] result = new boolean[1];
		DOMString mozCommand = new DOMString(commandName);
		// Follows the same pattern as queryCommandEnabled.
		int rc = html_doc.QueryCommandState(mozCommand.getAddress(), result);
		mozCommand.freeMemory();
		html_doc.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);

		return result[0];
	}

	public boolean queryCommandSupported(String commandName) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		boolean[] result = new boolean[1];
		DOMString mozCommand = new DOMString(commandName);
		// Follows the same pattern as queryCommandEnabled.
		int rc = html_doc.QueryCommandSupported(mozCommand.getAddress(), result);
		mozCommand.freeMemory();
		html_doc.Release();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);

		return result[0];
	}

	public String queryCommandText(String commandName) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString mozCommand = new DOMString(commandName);
		DOMString mozString = new DOMString();
		// The command buffer is always freed. The output buffer is freed on the error path, or
		// after it has been copied on the success path.
		int rc = html_doc.QueryCommandText(mozCommand.getAddress(), mozString
				.getAddress());
		mozCommand.freeMemory();
		html_doc.Release();
		if (rc != XPCOM.NS_OK) {
			mozString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = mozString.toString();
		mozString.freeMemory();
		return result;
	}

	public String queryCommandValue(String commandName) {
		checkThreadAccess();
		nsIDOMNSHTMLDocument html_doc = getDOMNSHTMLDocument();
		DOMString mozCommand = new DOMString(commandName);
		DOMString mozString = new DOMString();
		// Follows the same pattern as queryCommandText, through the QueryCommandValue native call.
		int rc = html_doc.QueryCommandValue(mozCommand.getAddress(), mozString
				.getAddress());
		mozCommand.freeMemory();
		html_doc.Release();
		if (rc != XPCOM.NS_OK) {
			mozString.freeMemory();
			throw new JDOMException(rc);
		}
		String result = mozString.toString();
		mozString.freeMemory();
		return result;
	}

}
