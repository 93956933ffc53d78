/*
 * Exposes an Internet Explorer form element through the W3C HTMLFormElement interface by
 * forwarding each call to COM. Attribute getters and setters each query the needed form interface,
 * make one property call, release the reference, and convert between Java strings and BSTRs,
 * freeing any BSTR they allocate or receive. Event listeners are routed by looking up the DOM type
 * name in two static tables of integer event identifiers. They are then registered with a
 * JOleEventSink that is created on first use for its event interface and disposed once it has no
 * listeners. Most methods call checkThreadAccess before touching COM.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLFormElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFormElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLFormElement3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLFormElement;

/**
 * Internet Explorer implementation of the <code>HTMLFormElement</code> interface.
 * <p>
 * JHTMLFormElement provides special properties (beyond those of the
 * regular HTMLElement interface it also has available to it by inheritance)
 * for manipulating form elements and their contents.
 * 
 */
public final class JHTMLFormElement extends JHTMLElement implements HTMLFormElement
{
    /**
     * Maps each DOM event type name this element accepts to the integer identifier given to the
     * first event sink; addEventListener, removeEventListener and dispatchEvent all consult it
     * before the second table.
     */
    private static Hashtable htmlFormElementEventsMap = new Hashtable();
    /**
     * Same kind of mapping for the sink connected with DIID_HTMLFormElementEvents2; it is static,
     * shared by all instances and filled once in the static block.
     */
    private static Hashtable htmlFormElementEvents2Map = new Hashtable();    
    static {
        // Keys are lowercase names without an on prefix, and Hashtable lookups are case sensitive,
        // so a type such as Click matches neither table and is rejected with
        // UNSPECIFIED_EVENT_TYPE_ERR.
        htmlFormElementEventsMap.put("help",                 new Integer(-2147418102)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("click",                new Integer(-600)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("dblclick",             new Integer(-601)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("keypress",             new Integer(-603)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("keydown",              new Integer(-602)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("keyup",                new Integer(-604)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("mouseout",             new Integer(-2147418103)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("mouseover",            new Integer(-2147418104)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("mousemove",            new Integer(-606)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("mousedown",            new Integer(-605)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("mouseup",                new Integer(-607)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("selectstart",            new Integer(-2147418100)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("filterchange",        new Integer(-2147418095)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("dragstart",            new Integer(-2147418101)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("beforeupdate",        new Integer(-2147418108)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("afterupdate",            new Integer(-2147418107)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("errorupdate",            new Integer(-2147418099)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("rowexit",                new Integer(-2147418106)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("rowenter",            new Integer(-2147418105)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("datasetchanged",        new Integer(-2147418098)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("dataavailable",    new Integer(-2147418097)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("datasetcomplete",    new Integer(-2147418096)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("losecapture",            new Integer(-2147418094)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("propertychange",        new Integer(-2147418093)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("scroll",                new Integer(1014)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("focus",                 new Integer(-2147418111)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("blur",                new Integer(-2147418112)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("resize",                new Integer(1016)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("drag",                new Integer(-2147418092)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("dragend",             new Integer(-2147418091)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("dragenter",             new Integer(-2147418090)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("dragover",            new Integer(-2147418089)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("dragleave",            new Integer(-2147418088)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("drop",                new Integer(-2147418087)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("beforecut",            new Integer(-2147418083)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("cut",                    new Integer(-2147418086)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("beforecopy",            new Integer(-2147418082)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("copy",                new Integer(-2147418085)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("beforepaste",            new Integer(-2147418081)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("paste",                new Integer(-2147418084)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("contextmenu",            new Integer(1023)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("rowsdelete",            new Integer(-2147418080)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("rowsinserted",        new Integer(-2147418079)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("cellchange",            new Integer(-2147418078)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("readystatechange",    new Integer(-609)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("beforeeditfocus",        new Integer(1027)); //$NON-NLS-1$
        // Entries for the submit and reset types, which match the form operations submit() and
        // reset() exposed below.
        htmlFormElementEventsMap.put("submit",                new Integer(1007)); //$NON-NLS-1$
        htmlFormElementEventsMap.put("reset",                new Integer(1015)); //$NON-NLS-1$
//  Events from 'htmlFormElementEvents2' interface        
        htmlFormElementEvents2Map.put("help",                 new Integer(-2147418102)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("click",                new Integer(-600)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("dblclick",             new Integer(-601)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("keypress",             new Integer(-603)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("keydown",              new Integer(-602)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("keyup",                new Integer(-604)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("mouseout",             new Integer(-2147418103)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("mouseover",            new Integer(-2147418104)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("mousemove",            new Integer(-606)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("mousedown",            new Integer(-605)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("mouseup",            new Integer(-607)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("selectstart",        new Integer(-2147418100)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("filterchange",        new Integer(-2147418095)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("dragstart",            new Integer(-2147418101)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("beforeupdate",        new Integer(-2147418108)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("afterupdate",        new Integer(-2147418107)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("errorupdate",        new Integer(-2147418099)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("rowexit",            new Integer(-2147418106)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("rowenter",            new Integer(-2147418105)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("datasetchanged",        new Integer(-2147418098)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("dataavailable",        new Integer(-2147418097)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("datasetcomplete",    new Integer(-2147418096)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("losecapture",        new Integer(-2147418094)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("propertychange",        new Integer(-2147418093)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("scroll",                new Integer(1014)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("focus",                new Integer(-2147418111)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("blur",                new Integer(-2147418112)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("resize",                new Integer(1016)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("drag",                new Integer(-2147418092)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("dragend",            new Integer(-2147418091)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("dragenter",            new Integer(-2147418090)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("dragover",            new Integer(-2147418089)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("dragleave",            new Integer(-2147418088)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("drop",                new Integer(-2147418087)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("beforecut",            new Integer(-2147418083)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("cut",                new Integer(-2147418086)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("beforecopy",            new Integer(-2147418082)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("copy",                new Integer(-2147418085)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("beforepaste",        new Integer(-2147418081)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("paste",                new Integer(-2147418084)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("contextmenu",        new Integer(1023)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("rowsdelete",            new Integer(-2147418080)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("rowsinserted",        new Integer(-2147418079)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("cellchange",            new Integer(-2147418078)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("readystatechange",    new Integer(-609)); //$NON-NLS-1$
        // The numbers here equal those in the first table for the same names, so a given type name
        // yields one identifier whichever table is consulted.
        htmlFormElementEvents2Map.put("submit",                new Integer(1007)); //$NON-NLS-1$
        htmlFormElementEvents2Map.put("reset",                new Integer(1015)); //$NON-NLS-1$
    }

	/**
	 * Sink for DIID_HTMLFormElementEvents. It is null until the first listener for a type in the
	 * first table is added, and reset to null when its last listener is removed, so null means no
	 * listeners of that kind.
	 */
	private JOleEventSink oleEventSink;
    /**
     * Counterpart for DIID_HTMLFormElementEvents2 and the second table, with the same
     * create-on-first-add and clear-when-empty lifecycle.
     */
    private JOleEventSink oleEventSink2;
    
    /**
     * Looks up the type first in the first table, then in the second, and hands the identifier to
     * the matching sink; useCapture is not consulted. The method is synchronized like
     * removeEventListener, so lazy sink creation and disposal do not interleave on one element.
     */
    @Override
    public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();
		// A null listener returns at once, before the type is checked, so even an unknown type
		// raises no exception in that case.
		if (listener == null) return;
        if (htmlFormElementEventsMap.containsKey(type)) {
        	Integer htmlFormElementEvent = (Integer) htmlFormElementEventsMap.get(type);
            // The sink is built lazily around this element's wrapper on the first listener, and
            // later listeners for types in this table reuse it.
            if (oleEventSink == null)
            	oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLFormElementEvents);
            oleEventSink.addListener(htmlFormElementEvent, listener);
        } else
        if (htmlFormElementEvents2Map.containsKey(type)) {
        	Integer htmlFormElementEvent2 = (Integer) htmlFormElementEvents2Map.get(type);
        	if (oleEventSink2 == null)
        		oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLFormElementEvents2);
            oleEventSink2.addListener(htmlFormElementEvent2, listener);            	
        } else
        	throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""); //$NON-NLS-1$
    }
    
    /**
     * Uses the same two-table lookup as addEventListener. An unknown type throws even when nothing
     * was ever registered, while a known type with no sink returns silently.
     */
    @Override
    public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();
        if (htmlFormElementEventsMap.containsKey(type)) {
        	if (oleEventSink == null)
        		return;
        	Integer htmlFormElementEvent = (Integer) htmlFormElementEventsMap.get(type);
        	oleEventSink.removeListener(htmlFormElementEvent, listener);
            // Once the sink holds no listeners it is disposed and the field cleared, so the next
            // addEventListener builds a fresh sink; for example, add click, add keyup, remove
            // click leaves the sink alive, and removing keyup then disposes it.
            if (oleEventSink.isEmpty()) {
                oleEventSink.dispose();
                oleEventSink = null;
            }        	
        } else
        if (htmlFormElementEvents2Map.containsKey(type)) {
        	if (oleEventSink2 == null)
        		return;
        	Integer htmlFormElementEvent2 = (Integer) htmlFormElementEvents2Map.get(type);
            oleEventSink2.removeListener(htmlFormElementEvent2, listener);
            if (oleEventSink2.isEmpty()) {
                oleEventSink2.dispose();
                oleEventSink2 = null;
            }        	
        } else
        	throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""); //$NON-NLS-1$
    }
    
    /**
     * Dispatches through the sink for the event's type and returns true on success. Every failure
     * is reported by throwing UNSPECIFIED_EVENT_TYPE_ERR instead of returning false.
     */
    @Override
    public boolean dispatchEvent(Event evt) throws EventException {
        checkThreadAccess();
    	String type = evt.getType();
        Integer evtID;
        if (htmlFormElementEventsMap.containsKey(type)) {
        	// Without a sink no listener for this table has been added, so there is nothing to
        	// dispatch to, and the type is reported in the exception message.
        	if (oleEventSink == null)
        		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
        	evtID = (Integer) htmlFormElementEventsMap.get(type);
        	// A false result from the sink is likewise turned into an exception carrying the type
        	// name.
        	if(!oleEventSink.dispatchEvent(evtID, evt))
        		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
        } else
        if (htmlFormElementEvents2Map.containsKey(type)) {
        	if (oleEventSink2 == null)
        		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
        	evtID = (Integer) htmlFormElementEvents2Map.get(type);
        	if(!oleEventSink2.dispatchEvent(evtID, evt))
        		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
        } else
        	throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""); //$NON-NLS-1$
        // Reached only after one sink accepted the event; types unknown to both tables are
        // rejected just above with an empty message rather than the type.
        return true;
    }


	/**
	 * Package-private, so only code in this package constructs form elements around a wrapper.
	 */
	JHTMLFormElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Asks the element's IUnknown for IHTMLFormElement and wraps the returned pointer. The caller
	 * owns that reference and must Release it, and null is returned when QueryInterface does not
	 * report S_OK.
	 */
	private IHTMLFormElement getHTMLFormElement() {
		checkThreadAccess();
	    int[] _p = new int[1];
	    // QueryInterface writes the interface pointer into the single-slot array _p.
	    int rc = getIUnknown().QueryInterface(IHTMLFormElement.IIDIHTMLFormElement, _p);
	    if (rc == COM.S_OK) {
	    	return new IHTMLFormElement(_p[0]);
	    }
	    return null;
	}
	/**
	 * Same pattern for IHTMLFormElement2, used here only for acceptCharset.
	 */
	private IHTMLFormElement2 getHTMLFormElement2() {
		checkThreadAccess();
	    int[] _p = new int[1];
	    int rc = getIUnknown().QueryInterface(IHTMLFormElement2.IIDIHTMLFormElement2, _p);
	    if (rc == COM.S_OK) {
	    	return new IHTMLFormElement2(_p[0]);
	    }
	    return null;
	}
	/**
	 * Same pattern for IHTMLFormElement3, used here only for namedItem.
	 */
	private IHTMLFormElement3 getHTMLFormElement3() {
		checkThreadAccess();
	    int[] _p = new int[1];
	    int rc = getIUnknown().QueryInterface(IHTMLFormElement3.IIDIHTMLFormElement3, _p);
	    if (rc == COM.S_OK) {
	    	return new IHTMLFormElement3(_p[0]);
	    }
	    return null;
	}
	
	/**
	 * Builds a collection over this same form element. The form's IHTMLFormElement address is
	 * wrapped in a new IUnknownWrapper chained to this element's wrapper, and JHTMLFormsCollection
	 * answers length, item and namedItem by querying that address again.
	 */
	public HTMLCollection getElements() {
        checkThreadAccess();
		IHTMLFormElement htmlFormElement = getHTMLFormElement();
		JHTMLFormsCollection collection = new JHTMLFormsCollection(
				new IUnknownWrapper(wrapper, new IUnknown(htmlFormElement.getAddress())));
		// Releases the reference obtained by getHTMLFormElement once the collection has been built
		// around its address.
		htmlFormElement.Release();
		return collection;
	}

	/**
	 * Returns the control count reported by COM, or 0 when the call fails, so a failure reads the
	 * same as an empty form.
	 */
	public int getLength() {
        checkThreadAccess();
		IHTMLFormElement htmlFormElement = getHTMLFormElement();
	    int[] _length = new int[1];
	    int rc = htmlFormElement.getLength(_length);
	    // Released before the result code is examined, so the reference is given back on both the
	    // success and failure paths.
	    htmlFormElement.Release();
	    if (rc != COM.S_OK) return 0;
	    return _length[0];
	}

	/**
	 * Returns the name attribute copied into a Java string, or null when the COM call fails or
	 * yields a null BSTR.
	 */
	public String getName() {
        checkThreadAccess();
		IHTMLFormElement htmlFormElement = getHTMLFormElement();
		String value = null;
	    int[] _name = new int[1];
	    int rc = htmlFormElement.getName(_name);
	    htmlFormElement.Release();
	    if (rc == COM.S_OK && _name[0] != 0) {
	    	value = COMex.StringFromBSTR(_name[0]);
            // The BSTR returned by the getter belongs to the caller, so it is freed only after
            // StringFromBSTR has copied its characters.
            COM.SysFreeString(_name[0]);
	    }
	    return value;
	}

	/**
	 * Converts the name to a newly allocated BSTR for the setter and frees it afterwards. The
	 * setter's result code is not examined, so the method returns normally either way.
	 */
	public void setName(String name) {
        checkThreadAccess();
		IHTMLFormElement htmlFormElement = getHTMLFormElement();
		int bstr = COMex.BSTRFromString(name);
		htmlFormElement.setName(bstr);
		htmlFormElement.Release();
        // Freed after the call and Release, since the string is only input to the setter.
        COM.SysFreeString(bstr);
	}

	/**
	 * Reads accept-charset through IHTMLFormElement2, following the same null-on-failure and
	 * free-after-copy rules as getName.
	 */
	public String getAcceptCharset() {
        checkThreadAccess();
		IHTMLFormElement2 htmlFormElement2 = getHTMLFormElement2();
		String value = null;
	    int[] _acceptCharset = new int[1];
	    int rc = htmlFormElement2.getAcceptCharset(_acceptCharset);
	    htmlFormElement2.Release();
	    if (rc == COM.S_OK && _acceptCharset[0] != 0) {
	    	value = COMex.StringFromBSTR(_acceptCharset[0]);
            COM.SysFreeString(_acceptCharset[0]);
	    }
	    return value;
	}

	/**
	 * Writes through IHTMLFormElement2 in the same allocate, call, release, free order as setName.
	 */
	public void setAcceptCharset(String acceptCharset) {
        checkThreadAccess();
		IHTMLFormElement2 htmlFormElement2 = getHTMLFormElement2();
		int bstr = COMex.BSTRFromString(acceptCharset);
		htmlFormElement2.setAcceptCharset(bstr);
		htmlFormElement2.Release();
        COM.SysFreeString(bstr);
	}

	/**
	 * Reads the action attribute with the same null-on-failure and free-after-copy rules as
	 * getName.
	 */
	public String getAction() {
        checkThreadAccess();
		IHTMLFormElement htmlFormElement = getHTMLFormElement();
		String value = null;
	    int[] _action = new int[1];
	    int rc = htmlFormElement.getAction(_action);
	    htmlFormElement.Release();
	    if (rc == COM.S_OK && _action[0] != 0) {
	    	value = COMex.StringFromBSTR(_action[0]);
            COM.SysFreeString(_action[0]);
	    }
	    return value;
	}

	/**
	 * Same allocate, call, release, free order as setName, with no check of the setter's result.
	 */
	public void setAction(String action) {
        checkThreadAccess();
	    IHTMLFormElement htmlFormElement = getHTMLFormElement();
		int bstr = COMex.BSTRFromString(action);
		htmlFormElement.setAction(bstr);
		htmlFormElement.Release();
        COM.SysFreeString(bstr);
	}

	/**
	 * Overrides the inherited dir accessor to read it through IHTMLFormElement on this form.
	 */
	@Override
	public String getDir() {
        checkThreadAccess();
		IHTMLFormElement htmlFormElement = getHTMLFormElement();
		String value = null;
	    int[] _dir = new int[1];
	    int rc = htmlFormElement.getDir(_dir);
	    htmlFormElement.Release();
	    if (rc == COM.S_OK && _dir[0] != 0) {
	    	value = COMex.StringFromBSTR(_dir[0]);
            COM.SysFreeString(_dir[0]);
	    }
	    return value;
	}

	/**
	 * Writes dir through IHTMLFormElement using the setName pattern.
	 */
	@Override
	public void setDir(String dir) {
        checkThreadAccess();
	    IHTMLFormElement htmlFormElement = getHTMLFormElement();
		int bstr = COMex.BSTRFromString(dir);
		htmlFormElement.setDir(bstr);
		htmlFormElement.Release();
        COM.SysFreeString(bstr);
	}

	/**
	 * The DOM enctype attribute is read from the COM encoding property; a failed call or null BSTR
	 * becomes null.
	 */
	public String getEnctype() {
        checkThreadAccess();
		IHTMLFormElement htmlFormElement = getHTMLFormElement();
		String value = null;
	    int[] _encoding = new int[1];
	    int rc = htmlFormElement.getEncoding(_encoding);
	    htmlFormElement.Release();
	    if (rc == COM.S_OK && _encoding[0] != 0) {
	    	value = COMex.StringFromBSTR(_encoding[0]);
            COM.SysFreeString(_encoding[0]);
	    }
	    return value;
	}

	/**
	 * Writes enctype through the COM encoding property, mirroring getEnctype.
	 */
	public void setEnctype(String enctype) {
        checkThreadAccess();
	    IHTMLFormElement htmlFormElement = getHTMLFormElement();
		int bstr = COMex.BSTRFromString(enctype);
		htmlFormElement.setEncoding(bstr);
		htmlFormElement.Release();
        COM.SysFreeString(bstr);
	}

	/**
	 * Reads the submission method with the same rules as getName; the string is returned as COM
	 * gives it, with no case change.
	 */
	public String getMethod() {
        checkThreadAccess();
		IHTMLFormElement htmlFormElement = getHTMLFormElement();
		String value = null;
	    int[] _method = new int[1];
	    int rc = htmlFormElement.getMethod(_method);
	    htmlFormElement.Release();
	    if (rc == COM.S_OK && _method[0] != 0) {
	    	value = COMex.StringFromBSTR(_method[0]);
            COM.SysFreeString(_method[0]);
	    }
	    return value;
	}

	public void setMethod(String method) {
        checkThreadAccess();
	    IHTMLFormElement htmlFormElement = getHTMLFormElement();
		int bstr = COMex.BSTRFromString(method);
		htmlFormElement.setMethod(bstr);
		htmlFormElement.Release();
        COM.SysFreeString(bstr);
	}

	/**
	 * Reads the target attribute the same way; a failed call and a null BSTR both give null.
	 */
	public String getTarget() {
        checkThreadAccess();
		IHTMLFormElement htmlFormElement = getHTMLFormElement();
		String value = null;
	    int[] _target = new int[1];
	    int rc = htmlFormElement.getTarget(_target);
	    htmlFormElement.Release();
	    if (rc == COM.S_OK && _target[0] != 0) {
	    	value = COMex.StringFromBSTR(_target[0]);
            COM.SysFreeString(_target[0]);
	    }
	    return value;
	}

	public void setTarget(String target) {
        checkThreadAccess();
	    IHTMLFormElement htmlFormElement = getHTMLFormElement();
		int bstr = COMex.BSTRFromString(target);
		htmlFormElement.setTarget(bstr);
		htmlFormElement.Release();
        COM.SysFreeString(bstr);
	}

	/**
	 * Looks up a named control through IHTMLFormElement3 and wraps the result via
	 * JHTMLElement.createHTMLElement, cast to JHTMLElement. Returns null when the call fails or
	 * finds nothing.
	 */
	public Node namedItem(String name) {
        checkThreadAccess();
		IHTMLFormElement3 htmlFormElement3 = getHTMLFormElement3();
		int bstr = COMex.BSTRFromString(name);
	    int[] _element = new int[1];
	    int rc = htmlFormElement3.namedItem(bstr, _element);
	    htmlFormElement3.Release();
	    // The name BSTR is only input to the call, so it is freed straight after, before the
	    // result is inspected.
	    COM.SysFreeString(bstr);
	    if (rc == COM.S_OK && _element[0] != 0) {
	    	IUnknown unknown = new IUnknown(_element[0]);
	    	JHTMLElement element = 
	    			(JHTMLElement) JHTMLElement.createHTMLElement(wrapper, unknown);
	    	// The raw pointer returned by namedItem is released once the factory has built its
	    	// element from it.
	    	unknown.Release();
	    	return element;
	    }
	    return null;
	}

	/**
	 * Not part of the W3C HTMLFormElement interface. Looks up a control by name and index through
	 * IHTMLFormElement.item, passing both as VARIANTs, and returns null when the call fails or
	 * yields no element.
	 */
	public Node item(String name, int index) {
        checkThreadAccess();
		IHTMLFormElement htmlFormElement = getHTMLFormElement();
		VARIANT2 vname = new VARIANT2(name);
		VARIANT2 vindex = new VARIANT2(index);
	    int[] _element = new int[1];
	    int result = htmlFormElement.item(vname, vindex, _element);
	    htmlFormElement.Release();
	    // Both VARIANTs are disposed after the call, whatever its result.
	    vname.dispose();
	    vindex.dispose();
	    if (result == COM.S_OK && _element[0] != 0) {
	    	IUnknown unknown = new IUnknown(_element[0]);
	    	JHTMLElement element = 
	    		(JHTMLElement) JHTMLElement.createHTMLElement(wrapper, unknown);
	    	unknown.Release();
	    	return element;
	    }
	    return null;
	}

	/**
	 * Submits the form through COM; the return code is not examined.
	 */
	public void submit() {
        checkThreadAccess();
		IHTMLFormElement htmlFormElement = getHTMLFormElement();
	    htmlFormElement.submit();
		htmlFormElement.Release();
	}

	/**
	 * Resets the form through COM, with the same acquire, call, release order as submit.
	 */
	public void reset() {
        checkThreadAccess();
		IHTMLFormElement htmlFormElement = getHTMLFormElement();
	    htmlFormElement.reset();
		htmlFormElement.Release();
	}
	
	/**
	 * Answers with the fixed tag name without querying COM, so unlike the other methods it skips
	 * checkThreadAccess.
	 */
	@Override
	public String getNodeName() {
		return "FORM"; //$NON-NLS-1$
	}

}
