/*
 * Exposes an Internet Explorer ISINDEX element through the W3C HTMLIsIndexElement interface. Each
 * property accessor queries a COM interface from the wrapped IUnknown, calls one getter or setter
 * on it, releases it, and converts BSTR values to or from Java strings, freeing each BSTR
 * afterwards. Event listeners are routed by DOM event name through two static name-to-DISPID
 * tables to one of two OLE event sinks, one per event interface. A sink is created when the first
 * listener for its table arrives and is disposed when its last listener is removed. Every public
 * method starts with checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLIsIndexElement;
import org.eclipse.swt.internal.ole.win32.IHTMLIsIndexElement2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLIsIndexElement;

/**
 * IHTMLIsIndexElement
 * 
 * <p> ISINDEX </P>
 * <dl>
 * <dt><b>Events:</b></dt>
 * <dd>help(IE),click,dblclick,keypress,keydown,keyup,mouseout(IE),mouseover(IE),mousemove,mousedown,mouseup,selectstart(IE),filterchange(IE) ...</dd>
 * </dl>
 */
public final class JHTMLIsIndexElement extends JHTMLElement implements HTMLIsIndexElement {

    /**
     * Maps DOM event names to DISPIDs for the sink bound to DIID_HTMLElementEvents. It is static,
     * shared by all instances, filled once in the static initializer and only read afterwards. The
     * add, remove and dispatch methods check this table before the second one, so a name present
     * in both resolves to this table and its sink.
     */
    private static Hashtable htmlElementEventsMap = new Hashtable();
    /**
     * Maps DOM event names to DISPIDs for the sink bound to DIID_HTMLElementEvents2; each name it
     * shares with the first table carries the same DISPID there.
     */
    private static Hashtable htmlElementEvents2Map = new Hashtable();
    /**
     * Sink for names found in the first table; null until the first such listener is added, and
     * set back to null when its last listener is removed.
     */
    private JOleEventSink oleEventSink;
    /**
     * Sink for names resolved through the second table; it follows the same create-on-add and
     * null-on-empty life cycle as the first sink.
     */
    private JOleEventSink oleEventSink2;

    static {
        /* Both maps translate DOM event names to the DISPIDs of HTMLElementEvents and HTMLElementEvents2 */
        htmlElementEventsMap.put("help", new Integer(-2147418102)); //$NON-NLS-1$
        htmlElementEventsMap.put("click", new Integer(-600)); //$NON-NLS-1$
        htmlElementEventsMap.put("dblclick", new Integer(-601)); //$NON-NLS-1$
        htmlElementEventsMap.put("keypress", new Integer(-603)); //$NON-NLS-1$
        htmlElementEventsMap.put("keydown", new Integer(-602)); //$NON-NLS-1$
        htmlElementEventsMap.put("keyup", new Integer(-604)); //$NON-NLS-1$
        htmlElementEventsMap.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
        htmlElementEventsMap.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
        htmlElementEventsMap.put("mousemove", new Integer(-606)); //$NON-NLS-1$
        htmlElementEventsMap.put("mousedown", new Integer(-605)); //$NON-NLS-1$
        htmlElementEventsMap.put("mouseup", new Integer(-607)); //$NON-NLS-1$
        htmlElementEventsMap.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
        htmlElementEventsMap.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
        htmlElementEventsMap.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
        htmlElementEventsMap.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
        htmlElementEventsMap.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
        htmlElementEventsMap.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
        htmlElementEventsMap.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
        htmlElementEventsMap.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
        htmlElementEventsMap.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
        htmlElementEventsMap.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
        htmlElementEventsMap.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
        htmlElementEventsMap.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
        htmlElementEventsMap.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
        htmlElementEventsMap.put("scroll", new Integer(1014)); //$NON-NLS-1$
        htmlElementEventsMap.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
        htmlElementEventsMap.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
        htmlElementEventsMap.put("resize", new Integer(1016)); //$NON-NLS-1$
        htmlElementEventsMap.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
        htmlElementEventsMap.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
        htmlElementEventsMap.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
        htmlElementEventsMap.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
        htmlElementEventsMap.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
        htmlElementEventsMap.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
        htmlElementEventsMap.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
        htmlElementEventsMap.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
        htmlElementEventsMap.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
        htmlElementEventsMap.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
        htmlElementEventsMap.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
        htmlElementEventsMap.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
        htmlElementEventsMap.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
        htmlElementEventsMap.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
        htmlElementEventsMap.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
        htmlElementEventsMap.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$

        // The first table also carries beforeeditfocus, which the second table does not contain.
        htmlElementEventsMap.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
        htmlElementEventsMap.put("beforeeditfocus", new Integer(1027)); //$NON-NLS-1$
        // The second table repeats the first table's entries with identical DISPIDs, apart from
        // beforeeditfocus.
        htmlElementEvents2Map.put("help", new Integer(-2147418102)); //$NON-NLS-1$
        htmlElementEvents2Map.put("click", new Integer(-600)); //$NON-NLS-1$
        htmlElementEvents2Map.put("dblclick", new Integer(-601)); //$NON-NLS-1$
        htmlElementEvents2Map.put("keypress", new Integer(-603)); //$NON-NLS-1$
        htmlElementEvents2Map.put("keydown", new Integer(-602)); //$NON-NLS-1$
        htmlElementEvents2Map.put("keyup", new Integer(-604)); //$NON-NLS-1$
        htmlElementEvents2Map.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
        htmlElementEvents2Map.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
        htmlElementEvents2Map.put("mousemove", new Integer(-606)); //$NON-NLS-1$
        htmlElementEvents2Map.put("mousedown", new Integer(-605)); //$NON-NLS-1$
        htmlElementEvents2Map.put("mouseup", new Integer(-607)); //$NON-NLS-1$
        htmlElementEvents2Map.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
        htmlElementEvents2Map.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
        htmlElementEvents2Map.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
        htmlElementEvents2Map.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
        htmlElementEvents2Map.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
        htmlElementEvents2Map.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
        htmlElementEvents2Map.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
        htmlElementEvents2Map.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
        htmlElementEvents2Map.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
        htmlElementEvents2Map.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
        htmlElementEvents2Map.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
        htmlElementEvents2Map.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
        htmlElementEvents2Map.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
        htmlElementEvents2Map.put("scroll", new Integer(1014)); //$NON-NLS-1$
        htmlElementEvents2Map.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
        htmlElementEvents2Map.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
        htmlElementEvents2Map.put("resize", new Integer(1016)); //$NON-NLS-1$
        htmlElementEvents2Map.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
        htmlElementEvents2Map.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
        htmlElementEvents2Map.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
        htmlElementEvents2Map.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
        htmlElementEvents2Map.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
        htmlElementEvents2Map.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
        htmlElementEvents2Map.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
        htmlElementEvents2Map.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
        htmlElementEvents2Map.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
        htmlElementEvents2Map.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
        htmlElementEvents2Map.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
        htmlElementEvents2Map.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
        htmlElementEvents2Map.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
        htmlElementEvents2Map.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
        htmlElementEvents2Map.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
        htmlElementEvents2Map.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
        htmlElementEvents2Map.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
    }

    /**
     * EventTarget interface
     */
    public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();
        // A null listener is ignored without error, and no sink is created for it.
        if (null == listener) return;
        // Looking in the first table before the second decides which sink a shared name such as
        // click is attached to.
        if (htmlElementEventsMap.containsKey(type)) {
            Integer dispIdMember = (Integer) htmlElementEventsMap.get(type);
            // The sink is created lazily, so no event connection to the element exists until the
            // first listener is added.
            if (null == oleEventSink) oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
            // Listeners are stored by DISPID rather than by name, which is why the name must be
            // translated before it reaches the sink.
            oleEventSink.addListener(dispIdMember, listener);
        } else if (htmlElementEvents2Map.containsKey(type)) {
            Integer dispIdMember = (Integer) htmlElementEvents2Map.get(type);
            if (null == oleEventSink2) oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
            oleEventSink2.addListener(dispIdMember, listener);
        } else {
            // A name found in neither table is rejected with UNSPECIFIED_EVENT_TYPE_ERR and an
            // empty message.
            throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""); //$NON-NLS-1$
        }
    }

    /**
     * EventTarget interface
     */
    public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();
        if (htmlElementEventsMap.containsKey(type)) {
            // A missing sink means no listener of this table was ever added or all have been
            // removed, so the call returns quietly instead of creating a sink.
            if (null == oleEventSink) return;
            Integer dispIdMember = (Integer) htmlElementEventsMap.get(type);
            oleEventSink.removeListener(dispIdMember, listener);
            // Once empty, the sink is disposed and the field is cleared, so the next
            // addEventListener builds a fresh sink and never reuses a disposed one.
            if (oleEventSink.isEmpty()) {
                oleEventSink.dispose();
                oleEventSink = null;
            }
        } else if (htmlElementEvents2Map.containsKey(type)) {
            // As in the first branch, removing from a sink that does not exist is a silent no-op.
            if (null == oleEventSink2) return;
            Integer dispIdMember = (Integer) htmlElementEvents2Map.get(type);
            oleEventSink2.removeListener(dispIdMember, listener);
            if (oleEventSink2.isEmpty()) {
                oleEventSink2.dispose();
                oleEventSink2 = null;
            }
        } else {
            // Unknown names throw here, whereas a known name with no sink simply returns.
            throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""); //$NON-NLS-1$
        }
    }

    /**
     * EventTarget interface
     */
    public boolean dispatchEvent(Event evt) throws EventException {
        checkThreadAccess();
        // The event's type string selects the table and therefore the sink; dispatching uses the
        // same lookup order as addEventListener.
        String type = evt.getType();
        if (htmlElementEventsMap.containsKey(type)) {
            // Dispatching a known type when no listener of that table exists throws, carrying the
            // type name as the message.
            if (null == oleEventSink) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            Integer dispIdMember = (Integer) htmlElementEventsMap.get(type);
            // A false result from the sink is turned into the same exception, so a normal return
            // is always true.
            if (!oleEventSink.dispatchEvent(dispIdMember, evt))
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            return true;
        }
        else if (htmlElementEvents2Map.containsKey(type)) {
            if (null == oleEventSink2) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            Integer dispIdMember = (Integer) htmlElementEvents2Map.get(type);
            if (!oleEventSink2.dispatchEvent(dispIdMember, evt))
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            return true;
        }
        // A type in neither table throws with an empty message, matching addEventListener and
        // removeEventListener.
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""); //$NON-NLS-1$
    }

    /**
     * Package-private, so instances are built by code in this package around an IUnknownWrapper
     * that already holds the element.
     */
    JHTMLIsIndexElement(IUnknownWrapper wrapper) {
        super(wrapper);
    }

    /**
     * A successful QueryInterface hands back a new reference that the caller must Release; on any
     * other HRESULT this returns null.
     */
    private IHTMLIsIndexElement getHTMLIsIndexElement() {
        checkThreadAccess();
        int[] ptr = new int[1];
        if (getIUnknown().QueryInterface(IHTMLIsIndexElement.IIDIHTMLIsIndexElement, ptr) == COM.S_OK)
            return new IHTMLIsIndexElement(ptr[0]);
        return null;
    }

    /**
     * The IHTMLIsIndexElement2 interface is queried separately because getForm is reached through
     * it rather than through IHTMLIsIndexElement.
     */
    private IHTMLIsIndexElement2 getHTMLIsIndexElement2() {
        checkThreadAccess();
        int[] ptr = new int[1];
        if (getIUnknown().QueryInterface(IHTMLIsIndexElement2.IIDIHTMLIsIndexElement2, ptr) == COM.S_OK)
            return new IHTMLIsIndexElement2(ptr[0]);
        return null;
    }

    /**
     * The form pointer is wrapped in a new IUnknownWrapper whose parent is this element's wrapper;
     * null is returned when the call fails or yields a zero pointer.
     */
    public HTMLFormElement getForm() {
        checkThreadAccess();
        IHTMLIsIndexElement2 htmlIsIndexElement2 = getHTMLIsIndexElement2();
        int[] ptr = new int[1];
        int hr = htmlIsIndexElement2.getForm(ptr);
        // The interface is released before the result is checked, so its reference is dropped on
        // both the success and the null-return paths.
        htmlIsIndexElement2.Release();
        if (hr != COM.S_OK || 0 == ptr[0]) return null;
        return new JHTMLFormElement(new IUnknownWrapper(wrapper, new IUnknown(ptr[0])));
    }

    /**
     * Reads the action as a BSTR, copies it into a Java String and frees the BSTR; a failed call
     * or a zero BSTR gives null.
     */
    public String getAction() {
        checkThreadAccess();
        IHTMLIsIndexElement htmlIsIndexElement = getHTMLIsIndexElement();
        int[] ptr = new int[1];
        int hr = htmlIsIndexElement.getAction(ptr);
        htmlIsIndexElement.Release();
        if (hr != COM.S_OK || 0 == ptr[0]) return null;
        String action = COMex.StringFromBSTR(ptr[0]);
        // The BSTR is freed only after StringFromBSTR has copied its contents; freeing it first
        // would leave the conversion reading released memory.
        COM.SysFreeString(ptr[0]);
        return action;
    }

    /**
     * This method allocates the BSTR, so it frees it itself after the setter call and after
     * releasing the interface.
     */
    public void setAction(String action) {
        checkThreadAccess();
        IHTMLIsIndexElement htmlIsIndexElement = getHTMLIsIndexElement();
        int action_ptr = COMex.BSTRFromString(action);
        htmlIsIndexElement.setAction(action_ptr);
        htmlIsIndexElement.Release();
        COM.SysFreeString(action_ptr);
    }

    /**
     * Follows the same query, call, release, convert and free sequence as getAction; a failed call
     * or a zero BSTR yields null.
     */
    public String getPrompt() {
        checkThreadAccess();
        IHTMLIsIndexElement htmlIsIndexElement = getHTMLIsIndexElement();
        int[] ptr = new int[1];
        int hr = htmlIsIndexElement.getPrompt(ptr);
        htmlIsIndexElement.Release();
        if (hr != COM.S_OK || 0 == ptr[0]) return null;
        String prompt = COMex.StringFromBSTR(ptr[0]);
        // Freed after conversion for the same reason as in getAction.
        COM.SysFreeString(ptr[0]);
        return prompt;
    }

    /**
     * Mirrors setAction: the caller's string becomes a BSTR owned by this method and is freed once
     * the setter has returned.
     */
    public void setPrompt(String prompt) {
        checkThreadAccess();
        IHTMLIsIndexElement htmlIsIndexElement = getHTMLIsIndexElement();
        int prompt_ptr = COMex.BSTRFromString(prompt);
        htmlIsIndexElement.setPrompt(prompt_ptr);
        htmlIsIndexElement.Release();
        COM.SysFreeString(prompt_ptr);
    }
}
