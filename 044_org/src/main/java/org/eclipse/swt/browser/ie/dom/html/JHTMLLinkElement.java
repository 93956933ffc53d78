/*
 * Exposes an MSHTML link element as a W3C DOM HTMLLinkElement and LinkStyle, reaching it through a
 * COM IUnknown held by the inherited wrapper. Each property accessor first checks thread access
 * and then queries the COM object for one of three link interfaces. It makes a single getter or
 * setter call, releases that interface, and converts between Java strings and BSTRs, freeing each
 * BSTR it receives or allocates. Event listeners live in up to two lazily created OLE event sinks,
 * chosen by looking the DOM event type up in two static name-to-id tables; a sink is disposed once
 * removals leave it empty.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.css.JCSSStyleSheet;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLLinkElement;
import org.eclipse.swt.internal.ole.win32.IHTMLLinkElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLLinkElement3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLLinkElement;
import org.w3c.dom.stylesheets.LinkStyle;
import org.w3c.dom.stylesheets.StyleSheet;

public final class JHTMLLinkElement extends JHTMLElement
        implements HTMLLinkElement, LinkStyle {
    /**
     * Shared by every instance, filled once in the static initializer and only read by the methods
     * below. It maps a DOM event type name to the Integer id passed to the first sink's
     * addListener, removeListener and dispatchEvent.
     */
    private static Hashtable htmlLinkElementEventsMap = new Hashtable();
    /**
     * Same role as the first table, but for the sink built on DIID_HTMLLinkElementEvents2. The
     * methods below consult it only for a type that is absent from the first table.
     */
    private static Hashtable htmlLinkElementEvents2Map = new Hashtable();
    /**
     * Null until the first listener is added for a type found in the first table. It is reset to
     * null after dispose, so a non-null value always refers to a live sink.
     */
    private JOleEventSink oleEventSink;
    /**
     * Counterpart of oleEventSink for the second table. It follows the same lazy creation and
     * reset-on-empty rules.
     */
    private JOleEventSink oleEventSink2;
    static {
        // A type missing from both tables makes add, remove and dispatch throw
        // UNSPECIFIED_EVENT_TYPE_ERR. Supporting another event name therefore means adding its
        // name and id here. Keys are case-sensitive Hashtable keys, so "Click" would not match
        // "click".
        htmlLinkElementEventsMap.put("help", new Integer(-2147418102));
        htmlLinkElementEventsMap.put("click", new Integer(-600));
        htmlLinkElementEventsMap.put("dblclick", new Integer(-601));
        htmlLinkElementEventsMap.put("keypress", new Integer(-603));
        htmlLinkElementEventsMap.put("keydown", new Integer(-602));
        htmlLinkElementEventsMap.put("keyup", new Integer(-604));
        htmlLinkElementEventsMap.put("mouseout", new Integer(-2147418103));
        htmlLinkElementEventsMap.put("mouseover", new Integer(-2147418104));
        htmlLinkElementEventsMap.put("mousemove", new Integer(-606));
        htmlLinkElementEventsMap.put("mousedown", new Integer(-605));
        htmlLinkElementEventsMap.put("mouseup", new Integer(-607));
        htmlLinkElementEventsMap.put("selectstart", new Integer(-2147418100));
        htmlLinkElementEventsMap.put("filterchange", new Integer(-2147418095));
        htmlLinkElementEventsMap.put("dragstart", new Integer(-2147418101));
        htmlLinkElementEventsMap.put("beforeupdate", new Integer(-2147418108));
        htmlLinkElementEventsMap.put("afterupdate", new Integer(-2147418107));
        htmlLinkElementEventsMap.put("errorupdate", new Integer(-2147418099));
        htmlLinkElementEventsMap.put("rowexit", new Integer(-2147418106));
        htmlLinkElementEventsMap.put("rowenter", new Integer(-2147418105));
        htmlLinkElementEventsMap.put("datasetchanged", new Integer(
                -2147418098));
        htmlLinkElementEventsMap.put("dataavailable", new Integer(-2147418097));
        htmlLinkElementEventsMap.put("datasetcomplete", new Integer(
                -2147418096));
        htmlLinkElementEventsMap.put("losecapture", new Integer(-2147418094));
        htmlLinkElementEventsMap.put("propertychange", new Integer(
                -2147418093));
        htmlLinkElementEventsMap.put("scroll", new Integer(1014));
        htmlLinkElementEventsMap.put("focus", new Integer(-2147418111));
        htmlLinkElementEventsMap.put("blur", new Integer(-2147418112));
        htmlLinkElementEventsMap.put("resize", new Integer(1016));
        htmlLinkElementEventsMap.put("drag", new Integer(-2147418092));
        htmlLinkElementEventsMap.put("dragend", new Integer(-2147418091));
        htmlLinkElementEventsMap.put("dragenter", new Integer(-2147418090));
        htmlLinkElementEventsMap.put("dragover", new Integer(-2147418089));
        htmlLinkElementEventsMap.put("dragleave", new Integer(-2147418088));
        htmlLinkElementEventsMap.put("drop", new Integer(-2147418087));
        htmlLinkElementEventsMap.put("beforecut", new Integer(-2147418083));
        htmlLinkElementEventsMap.put("cut", new Integer(-2147418086));
        htmlLinkElementEventsMap.put("beforecopy", new Integer(-2147418082));
        htmlLinkElementEventsMap.put("copy", new Integer(-2147418085));
        htmlLinkElementEventsMap.put("beforepaste", new Integer(-2147418081));
        htmlLinkElementEventsMap.put("paste", new Integer(-2147418084));
        htmlLinkElementEventsMap.put("contextmenu", new Integer(1023));
        htmlLinkElementEventsMap.put("rowsdelete", new Integer(-2147418080));
        htmlLinkElementEventsMap
                .put("rowsinserted", new Integer(-2147418079));
        htmlLinkElementEventsMap.put("cellchange", new Integer(-2147418078));
        htmlLinkElementEventsMap
                .put("readystatechange", new Integer(-609));
        htmlLinkElementEventsMap.put("beforeeditfocus", new Integer(1027));
        htmlLinkElementEventsMap.put("load", new Integer(1003));
        htmlLinkElementEventsMap.put("error", new Integer(1002));
        // Second table, filled in the same way. The names are looked up exactly as the first
        // table's are.
        htmlLinkElementEvents2Map.put("help", new Integer(-2147418102));
        htmlLinkElementEvents2Map.put("click", new Integer(-600));
        htmlLinkElementEvents2Map.put("dblclick", new Integer(-601));
        htmlLinkElementEvents2Map.put("keypress", new Integer(-603));
        htmlLinkElementEvents2Map.put("keydown", new Integer(-602));
        htmlLinkElementEvents2Map.put("keyup", new Integer(-604));
        htmlLinkElementEvents2Map.put("mouseout", new Integer(-2147418103));
        htmlLinkElementEvents2Map.put("mouseover", new Integer(-2147418104));
        htmlLinkElementEvents2Map.put("mousemove", new Integer(-606));
        htmlLinkElementEvents2Map.put("mousedown", new Integer(-605));
        htmlLinkElementEvents2Map.put("mouseup", new Integer(-607));
        htmlLinkElementEvents2Map.put("selectstart", new Integer(-2147418100));
        htmlLinkElementEvents2Map.put("filterchange", new Integer(
                -2147418095));
        htmlLinkElementEvents2Map.put("dragstart", new Integer(-2147418101));
        htmlLinkElementEvents2Map.put("beforeupdate", new Integer(
                -2147418108));
        htmlLinkElementEvents2Map.put("afterupdate", new Integer(-2147418107));
        htmlLinkElementEvents2Map.put("errorupdate", new Integer(-2147418099));
        htmlLinkElementEvents2Map.put("rowexit", new Integer(-2147418106));
        htmlLinkElementEvents2Map.put("rowenter", new Integer(-2147418105));
        htmlLinkElementEvents2Map.put("datasetchanged", new Integer(
                -2147418098));
        htmlLinkElementEvents2Map.put("dataavailable", new Integer(
                -2147418097));
        htmlLinkElementEvents2Map.put("datasetcomplete", new Integer(
                -2147418096));
        htmlLinkElementEvents2Map.put("losecapture", new Integer(-2147418094));
        htmlLinkElementEvents2Map.put("propertychange", new Integer(
                -2147418093));
        htmlLinkElementEvents2Map.put("scroll", new Integer(1014));
        htmlLinkElementEvents2Map.put("focus", new Integer(-2147418111));
        htmlLinkElementEvents2Map.put("blur", new Integer(-2147418112));
        htmlLinkElementEvents2Map.put("resize", new Integer(1016));
        htmlLinkElementEvents2Map.put("drag", new Integer(-2147418092));
        htmlLinkElementEvents2Map.put("dragend", new Integer(-2147418091));
        htmlLinkElementEvents2Map.put("dragenter", new Integer(-2147418090));
        htmlLinkElementEvents2Map.put("dragover", new Integer(-2147418089));
        htmlLinkElementEvents2Map.put("dragleave", new Integer(-2147418088));
        htmlLinkElementEvents2Map.put("drop", new Integer(-2147418087));
        htmlLinkElementEvents2Map.put("beforecut", new Integer(-2147418083));
        htmlLinkElementEvents2Map.put("cut", new Integer(-2147418086));
        htmlLinkElementEvents2Map.put("beforecopy", new Integer(-2147418082));
        htmlLinkElementEvents2Map.put("copy", new Integer(-2147418085));
        htmlLinkElementEvents2Map
                .put("beforepaste", new Integer(-2147418081));
        htmlLinkElementEvents2Map.put("paste", new Integer(-2147418084));
        htmlLinkElementEvents2Map.put("contextmenu", new Integer(1023));
        htmlLinkElementEvents2Map
                .put("rowsdelete", new Integer(-2147418080));
        htmlLinkElementEvents2Map.put("rowsinserted", new Integer(
                -2147418079));
        htmlLinkElementEvents2Map.put("cellchange", new Integer(-2147418078));
        htmlLinkElementEvents2Map.put("readystatechange", new Integer(-609));
        htmlLinkElementEvents2Map.put("load", new Integer(1003));
        htmlLinkElementEvents2Map.put("error", new Integer(1002));
    }

    /**
     * Registers the listener with the sink for the table that knows the type, creating that sink
     * on first use. The method is synchronized, so two threads adding the first listener cannot
     * both create a sink and lose one. useCapture is not read.
     */
    public synchronized void addEventListener(final String type,
            final EventListener listener, final boolean useCapture) {
        checkThreadAccess();
        // This check runs before the type lookup, so a null listener returns quietly even for an
        // unknown type, where a non-null listener would throw.
        if (null == listener) { return; }
        if (htmlLinkElementEventsMap.containsKey(type)) {
            final Integer eventId = (Integer) htmlLinkElementEventsMap
                    .get(type);
            // The sink is built from this element's wrapper, this element and the interface GUID.
            // Later listeners for any type in the same table share this single sink.
            if (null == oleEventSink) {
                oleEventSink = new JOleEventSink(wrapper, this,
                        EventGuids.DIID_HTMLLinkElementEvents);
            }
            oleEventSink.addListener(eventId, listener);
        } else if (htmlLinkElementEvents2Map.containsKey(type)) {
            final Integer eventId = (Integer) htmlLinkElementEvents2Map
                    .get(type);
            if (null == oleEventSink2) {
                oleEventSink2 = new JOleEventSink(wrapper, this,
                        EventGuids.DIID_HTMLLinkElementEvents2);
            }
            oleEventSink2.addListener(eventId, listener);
        } else {
            // The exception carries an empty message rather than the rejected type. dispatchEvent
            // below reports the type instead.
            throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
        }
    } // end addEventListener

    /**
     * Mirrors addEventListener: the same table order picks the sink, and unknown types throw. A
     * known type whose sink was never created or was already disposed returns without error.
     */
    public synchronized void removeEventListener(final String type,
            final EventListener listener, final boolean useCapture) {
        checkThreadAccess();
        if (htmlLinkElementEventsMap.containsKey(type)) {
            // No sink means no listener was registered for this table, so there is nothing to
            // remove.
            if (null == oleEventSink) { return; }
            final Integer eventId = (Integer) htmlLinkElementEventsMap
                    .get(type);
            oleEventSink.removeListener(eventId, listener);
            // Disposing the emptied sink and nulling the field makes the next addEventListener
            // build a fresh sink. Without the null, a disposed sink would be reused.
            if (oleEventSink.isEmpty()) {
                oleEventSink.dispose();
                oleEventSink = null;
            }
        } else if (htmlLinkElementEvents2Map.containsKey(type)) {
            if (null == oleEventSink2) { return; }
            final Integer eventId = (Integer) htmlLinkElementEvents2Map
                    .get(type);
            oleEventSink2.removeListener(eventId, listener);
            if (oleEventSink2.isEmpty()) {
                oleEventSink2.dispose();
                oleEventSink2 = null;
            }
        } else {
            throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
        }
    } // end removeEventListener

    /**
     * Delivers the event through the sink that owns its type. It throws UNSPECIFIED_EVENT_TYPE_ERR
     * when the type is unknown, when no sink exists for its table, or when the sink reports
     * failure. Unlike add and remove, this method is not synchronized.
     */
    public boolean dispatchEvent(final Event event) throws EventException {
        checkThreadAccess();
        final String type = event.getType();
        if (htmlLinkElementEventsMap.containsKey(type)) {
            // With no listeners ever added, or all of them removed, the sink is null. Dispatch
            // then fails with the type as the message instead of silently doing nothing.
            if (null == oleEventSink) {
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
            final Integer eventId = (Integer) htmlLinkElementEventsMap
                    .get(type);
            // A false return from the sink is turned into the same exception, so callers only ever
            // see true or an exception.
            if (!oleEventSink.dispatchEvent(eventId, event)) {
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
        } else if (htmlLinkElementEvents2Map.containsKey(type)) {
            if (null == oleEventSink2) {
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
            final Integer eventId = (Integer) htmlLinkElementEvents2Map
                    .get(type);
            if (!oleEventSink2.dispatchEvent(eventId, event)) {
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
        } else {
            throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
        }
        // This is reached only when one sink accepted the event. The result does not depend on
        // what the listeners did.
        return true;
    } // end dispatchEvent

    /**
     * Package-private, so instances are made by other classes in this package. The wrapper is kept
     * by the superclass as the protected wrapper field that the sinks and getSheet use.
     */
    JHTMLLinkElement(final IUnknownWrapper wrapper) {
        super(wrapper);
    } // end JHTMLLinkElement

    /**
     * QueryInterface writes the interface pointer into out[0] and returns 0 on success. Any other
     * result returns null. A successful result holds a reference that the caller must Release.
     */
    private IHTMLLinkElement getHTMLLinkElement() {
        checkThreadAccess();
        final int[] out = new int[1];
        if (getIUnknown().QueryInterface(
                IHTMLLinkElement.IIDIHTMLLinkElement, out) != 0) return null;
        return new IHTMLLinkElement(out[0]);
    } // end getHTMLLinkElement

    /**
     * Same pattern for IHTMLLinkElement2, which this class uses only for the target property.
     */
    private IHTMLLinkElement2 getHTMLLinkElement2() {
        checkThreadAccess();
        final int[] out = new int[1];
        if (getIUnknown().QueryInterface(
                IHTMLLinkElement2.IIDIHTMLLinkElement2, out) != 0) return null;
        return new IHTMLLinkElement2(out[0]);
    } // end getHTMLLinkElement2

    /**
     * Same pattern for IHTMLLinkElement3, which this class uses only for charset and hreflang.
     */
    private IHTMLLinkElement3 getHTMLLinkElement3() {
        checkThreadAccess();
        final int[] out = new int[1];
        if (getIUnknown().QueryInterface(
                IHTMLLinkElement3.IIDIHTMLLinkElement3, out) != 0) return null;
        return new IHTMLLinkElement3(out[0]);
    } // end getHTMLLinkElement3

    /**
     * A failed call returns false rather than throwing. Any nonzero value counts as disabled,
     * which covers VARIANT_TRUE being -1 rather than 1.
     */
    public boolean getDisabled() {
        checkThreadAccess();
        final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
        final int[] out = new int[1];
        final int errorCode = htmlLinkElement.getDisabled(out);
        // Releasing right after the call is enough, because out[0] is a plain int copy and stays
        // valid once the interface is gone.
        htmlLinkElement.Release();
        if (errorCode != 0) return false;
        return (out[0] != 0);
    } // end getDisabled

    public void setDisabled(final boolean disabled) {
        checkThreadAccess();
        final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
        // The boolean is mapped to the COM VARIANT_BOOL constants that the property expects.
        htmlLinkElement.setDisabled(disabled ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
        htmlLinkElement.Release();
    } // end setDisabled

    /**
     * This is the pattern every string getter here follows. The interface returns a BSTR owned by
     * the caller, which is copied into a Java String and then freed. A failed call or a null BSTR
     * yields null.
     */
    public String getCharset() {
        checkThreadAccess();
        final IHTMLLinkElement3 htmlLinkElement3 = getHTMLLinkElement3();
        final int[] out = new int[1];
        final int errorCode = htmlLinkElement3.getCharset(out);
        htmlLinkElement3.Release();
        if (errorCode == 0 && 0 != out[0]) {
            final String value = COMex.StringFromBSTR(out[0]);
            // Freeing only after StringFromBSTR has copied the characters matters, since freeing
            // first would read released memory. Skipping the free would leak one string per call.
            COM.SysFreeString(out[0]);
            return value;
        }
        return null;
    } // end getCharset

    /**
     * This is the pattern every string setter here follows. A BSTR is allocated from the Java
     * string, passed in, and freed by this method afterwards, as COM in-parameters stay owned by
     * the caller. The setter's return code is not checked.
     */
    public void setCharset(final String charset) {
        checkThreadAccess();
        final IHTMLLinkElement3 htmlLinkElement3 = getHTMLLinkElement3();
        final int bstr = COMex.BSTRFromString(charset);
        htmlLinkElement3.setCharset(bstr);
        htmlLinkElement3.Release();
        // The interface is already released at this point, but the BSTR is still freed because its
        // lifetime is independent of the interface.
        COM.SysFreeString(bstr);
    } // end setCharset

    /**
     * Read through the base IHTMLLinkElement interface. It follows the charset getter's ownership
     * and null rules.
     */
    public String getHref() {
        checkThreadAccess();
        final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
        final int[] out = new int[1];
        final int errorCode = htmlLinkElement.getHref(out);
        htmlLinkElement.Release();
        if (errorCode == 0 && 0 != out[0]) {
            final String value = COMex.StringFromBSTR(out[0]);
            COM.SysFreeString(out[0]);
            return value;
        }
        return null;
    } // end getHref

    /**
     * Writes href through the base interface, allocating and freeing the BSTR as setCharset does.
     */
    public void setHref(final String href) {
        checkThreadAccess();
        final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
        final int bstr = COMex.BSTRFromString(href);
        htmlLinkElement.setHref(bstr);
        htmlLinkElement.Release();
        COM.SysFreeString(bstr);
    } // end setHref

    /**
     * Uses IHTMLLinkElement3, like charset. A failure returns null, as the other getters do.
     */
    public String getHreflang() {
        checkThreadAccess();
        final IHTMLLinkElement3 htmlLinkElement3 = getHTMLLinkElement3();
        final int[] out = new int[1];
        final int errorCode = htmlLinkElement3.getHreflang(out);
        htmlLinkElement3.Release();
        if (errorCode == 0 && 0 != out[0]) {
            final String value = COMex.StringFromBSTR(out[0]);
            COM.SysFreeString(out[0]);
            return value;
        }
        return null;
    } // end getHreflang

    /**
     * Writes hreflang through IHTMLLinkElement3 with the same BSTR handling as setCharset.
     */
    public void setHreflang(final String hreflang) {
        checkThreadAccess();
        final IHTMLLinkElement3 htmlLinkElement3 = getHTMLLinkElement3();
        final int bstr = COMex.BSTRFromString(hreflang);
        htmlLinkElement3.setHreflang(bstr);
        htmlLinkElement3.Release();
        COM.SysFreeString(bstr);
    } // end setHreflang

    /**
     * Read through the base interface with the usual BSTR copy-and-free.
     */
    public String getMedia() {
        checkThreadAccess();
        final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
        final int[] out = new int[1];
        final int errorCode = htmlLinkElement.getMedia(out);
        htmlLinkElement.Release();
        if (errorCode == 0 && 0 != out[0]) {
            final String value = COMex.StringFromBSTR(out[0]);
            COM.SysFreeString(out[0]);
            return value;
        }
        return null;
    } // end getMedia

    /**
     * Writes media through the base interface.
     */
    public void setMedia(final String media) {
        checkThreadAccess();
        final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
        final int bstr = COMex.BSTRFromString(media);
        htmlLinkElement.setMedia(bstr);
        htmlLinkElement.Release();
        COM.SysFreeString(bstr);
    } // end setMedia

    /**
     * Has no matching setter in this class. The value is read through the base interface like the
     * other strings.
     */
    public String getReadyState() {
        checkThreadAccess();
        final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
        final int[] out = new int[1];
        final int errorCode = htmlLinkElement.getReadyState(out);
        htmlLinkElement.Release();
        if (errorCode == 0 && 0 != out[0]) {
            final String value = COMex.StringFromBSTR(out[0]);
            COM.SysFreeString(out[0]);
            return value;
        }
        return null;
    } // end getReadyState

    /**
     * Read through the base interface with the usual BSTR copy-and-free.
     */
    public String getRel() {
        checkThreadAccess();
        final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
        final int[] out = new int[1];
        final int errorCode = htmlLinkElement.getRel(out);
        htmlLinkElement.Release();
        if (errorCode == 0 && 0 != out[0]) {
            final String value = COMex.StringFromBSTR(out[0]);
            COM.SysFreeString(out[0]);
            return value;
        }
        return null;
    } // end getRel

    /**
     * Writes rel through the base interface.
     */
    public void setRel(final String rel) {
        checkThreadAccess();
        final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
        final int bstr = COMex.BSTRFromString(rel);
        htmlLinkElement.setRel(bstr);
        htmlLinkElement.Release();
        COM.SysFreeString(bstr);
    } // end setRel

    /**
     * Read through the base interface with the usual BSTR copy-and-free.
     */
    public String getRev() {
        checkThreadAccess();
        final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
        final int[] out = new int[1];
        final int errorCode = htmlLinkElement.getRev(out);
        htmlLinkElement.Release();
        if (errorCode == 0 && 0 != out[0]) {
            final String value = COMex.StringFromBSTR(out[0]);
            COM.SysFreeString(out[0]);
            return value;
        }
        return null;
    } // end getRev

    /**
     * Writes rev through the base interface.
     */
    public void setRev(final String rev) {
        checkThreadAccess();
        final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
        final int bstr = COMex.BSTRFromString(rev);
        htmlLinkElement.setRev(bstr);
        htmlLinkElement.Release();
        COM.SysFreeString(bstr);
    } // end setRev

    /**
     * Uses IHTMLLinkElement2, the only property here that needs that interface.
     */
    public String getTarget() {
        checkThreadAccess();
        final IHTMLLinkElement2 htmlLinkElement2 = getHTMLLinkElement2();
        final int[] out = new int[1];
        final int errorCode = htmlLinkElement2.getTarget(out);
        htmlLinkElement2.Release();
        if (errorCode == 0 && 0 != out[0]) {
            final String value = COMex.StringFromBSTR(out[0]);
            COM.SysFreeString(out[0]);
            return value;
        }
        return null;
    } // end getTarget

    /**
     * Writes target through IHTMLLinkElement2 with the same BSTR handling as the other setters.
     */
    public void setTarget(final String target) {
        checkThreadAccess();
        final IHTMLLinkElement2 htmlLinkElement2 = getHTMLLinkElement2();
        final int bstr = COMex.BSTRFromString(target);
        htmlLinkElement2.setTarget(bstr);
        htmlLinkElement2.Release();
        COM.SysFreeString(bstr);
    } // end setTarget

    /**
     * Read through the base interface with the usual BSTR copy-and-free.
     */
    public String getType() {
        checkThreadAccess();
        final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
        final int[] out = new int[1];
        final int errorCode = htmlLinkElement.getType(out);
        htmlLinkElement.Release();
        if (errorCode == 0 && 0 != out[0]) {
            final String value = COMex.StringFromBSTR(out[0]);
            COM.SysFreeString(out[0]);
            return value;
        }
        return null;
    } // end getType

    /**
     * Writes type through the base interface.
     */
    public void setType(final String type) {
        checkThreadAccess();
        final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
        final int bstr = COMex.BSTRFromString(type);
        htmlLinkElement.setType(bstr);
        htmlLinkElement.Release();
        COM.SysFreeString(bstr);
    } // end setType

    /**
     * Implements LinkStyle by reading the stylesheet pointer from the base interface. On success
     * the raw pointer is wrapped in an IUnknown and in an IUnknownWrapper built with this
     * element's wrapper, then returned as a JCSSStyleSheet. A failure or a zero pointer returns
     * null.
     */
    public StyleSheet getSheet() {
        checkThreadAccess();
        final IHTMLLinkElement htmlLinkElement = getHTMLLinkElement();
        final int[] out = new int[1];
        final int errorCode = htmlLinkElement.getStyleSheet(out);
        htmlLinkElement.Release();
        // Unlike the BSTR getters, nothing is freed or released here. The pointer is handed on to
        // the new wrapper objects.
        if (errorCode == 0 && 0 != out[0]) return new JCSSStyleSheet(
                new IUnknownWrapper(wrapper, new IUnknown(out[0])));
        return null;
    } // end getSheet
}// end JHTMLLinkElement
