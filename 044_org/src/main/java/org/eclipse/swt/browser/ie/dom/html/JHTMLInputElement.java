/*
 * Adapts a native HTML input element, reached through COM interfaces on a wrapped IUnknown, to the
 * W3C DOM HTMLInputElement and event interfaces. Each property accessor queries the wrapped object
 * for the interface it needs, makes one native call, releases that interface and converts the
 * BSTR, VARIANT or integer result into a Java value. Event listeners are routed by type name
 * through four static name-to-id tables to up to four JOleEventSink objects, one per event
 * interface GUID. Sinks are created on the first add for their group and disposed when a remove
 * leaves them empty, and dispatchEvent needs an existing sink. Each public method first calls
 * checkThreadAccess before touching native state.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLInputElement;
import org.eclipse.swt.internal.ole.win32.IHTMLInputElement2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLInputElement;

/**
 * Apart from the four sink references, this class adds no fields, so it keeps no copy of property
 * values and each getter reads the current value from the native element.
 */
public final class JHTMLInputElement extends JHTMLControlElement
        implements HTMLInputElement {
    /**
     * Static tables shared by all instances, each mapping a DOM event type name to the Integer id
     * passed to a sink's addListener, removeListener and dispatchEvent. They are filled once in
     * the static initializer and only read afterwards, so each lookup returns the same Integer
     * object.
     */
    private static Hashtable htmlInputTextElementEventsMap;
    private static Hashtable htmlInputTextElementEvents2Map;
    private static Hashtable htmlOptionButtonElementEventsMap;
    private static Hashtable htmlButtonElementEventsMap;
    /**
     * One sink per table, in the same order as the maps: the first sink serves the first map, and
     * so on. Each field stays null until addEventListener first needs it and is set back to null
     * once a removal leaves the sink empty, so a null field means that group has no live sink.
     */
    private JOleEventSink oleEventSink;
    private JOleEventSink oleEventSink2;
    private JOleEventSink oleEventSink3;
    private JOleEventSink oleEventSink4;

    static {
        // All four tables are built before any instance exists. Keys are the exact lowercase
        // strings callers must pass; String keys compare case-sensitively, so a type such as Click
        // is not found and is treated as unknown.
        htmlInputTextElementEventsMap = new Hashtable();
        htmlInputTextElementEvents2Map = new Hashtable();
        htmlOptionButtonElementEventsMap = new Hashtable();
        htmlButtonElementEventsMap = new Hashtable();

        // HTMLInputTextElementEvents
        htmlInputTextElementEventsMap.put("help", new Integer(-2147418102)); //$NON-NLS-1$
        // Each value is the id this code pairs with the type name, and it is the id, not the name,
        // that the sink receives. Editing a number here changes only the id passed to the sink for
        // that name; the name used by callers stays the same.
        htmlInputTextElementEventsMap.put("click", new Integer(-600)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("dblclick", new Integer(-601)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("keypress", new Integer(-603)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("keydown", new Integer(-602)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("keyup", new Integer(-604)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("mousemove", new Integer(-606)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("mousedown", new Integer(-605)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("mouseup", new Integer(-607)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("scroll", new Integer(1014)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("resize", new Integer(1016)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("beforeeditfocus", new Integer(1027)); //$NON-NLS-1$
        // change, select, load, error and abort appear in this table and in the option-button
        // table, but not in the button table.
        htmlInputTextElementEventsMap.put("change", new Integer(1001)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("select", new Integer(1006)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("load", new Integer(1003)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("error", new Integer(1002)); //$NON-NLS-1$
        htmlInputTextElementEventsMap.put("abort", new Integer(1000)); //$NON-NLS-1$

        // HTMLInputTextElementEvents2
        htmlInputTextElementEvents2Map.put("help", new Integer(-2147418102)); //$NON-NLS-1$
        // Holds the same names and ids as the first table, except that it has no beforeeditfocus
        // entry.
        htmlInputTextElementEvents2Map.put("click", new Integer(-600)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("dblclick", new Integer(-601)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("keypress", new Integer(-603)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("keydown", new Integer(-602)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("keyup", new Integer(-604)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("mousemove", new Integer(-606)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("mousedown", new Integer(-605)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("mouseup", new Integer(-607)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("scroll", new Integer(1014)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("resize", new Integer(1016)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
        // The list goes straight from readystatechange to change, which is where the first table's
        // beforeeditfocus entry is left out.
        htmlInputTextElementEvents2Map.put("change", new Integer(1001)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("select", new Integer(1006)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("load", new Integer(1003)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("error", new Integer(1002)); //$NON-NLS-1$
        htmlInputTextElementEvents2Map.put("abort", new Integer(1000)); //$NON-NLS-1$

        // HTMLOptionButtonElementEvents
        htmlOptionButtonElementEventsMap.put("help", new Integer(-2147418102)); //$NON-NLS-1$
        // Same names and ids as the first table, entry for entry, including beforeeditfocus.
        htmlOptionButtonElementEventsMap.put("click", new Integer(-600)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("dblclick", new Integer(-601)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("keypress", new Integer(-603)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("keydown", new Integer(-602)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("keyup", new Integer(-604)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("mousemove", new Integer(-606)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("mousedown", new Integer(-605)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("mouseup", new Integer(-607)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("scroll", new Integer(1014)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("resize", new Integer(1016)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("beforeeditfocus", new Integer(1027)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("change", new Integer(1001)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("select", new Integer(1006)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("load", new Integer(1003)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("error", new Integer(1002)); //$NON-NLS-1$
        htmlOptionButtonElementEventsMap.put("abort", new Integer(1000)); //$NON-NLS-1$

        // HTMLButtonElementEvents
        htmlButtonElementEventsMap.put("help", new Integer(-2147418102)); //$NON-NLS-1$
        // Same entries as the first table from help through beforeeditfocus, without the trailing
        // change, select, load, error and abort entries.
        htmlButtonElementEventsMap.put("click", new Integer(-600)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("dblclick", new Integer(-601)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("keypress", new Integer(-603)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("keydown", new Integer(-602)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("keyup", new Integer(-604)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("mousemove", new Integer(-606)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("mousedown", new Integer(-605)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("mouseup", new Integer(-607)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("scroll", new Integer(1014)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("resize", new Integer(1016)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
        htmlButtonElementEventsMap.put("beforeeditfocus", new Integer(1027)); //$NON-NLS-1$
    }

    /**
     * Registers listener with the sink for the first table, in the fixed order first, second,
     * option-button, button, that contains type. useCapture is not consulted. Because the tables
     * are checked in that order, a name held by several tables always goes to the earliest one;
     * for example, click is in the first table, so it is added to the first sink even though the
     * other tables also list it.
     */
    public synchronized void addEventListener(String type,
            EventListener listener, boolean useCapture) {
        checkThreadAccess();
        // A null listener is a silent no-op. Because this check comes before the table lookup, a
        // null listener with an unknown type returns normally instead of throwing.
        if (null == listener) {
            return;
        }
        if (htmlInputTextElementEventsMap.containsKey(type)) {
            Integer eventId = (Integer) htmlInputTextElementEventsMap.get(type);
            // The sink is built only on first use, from the element's wrapper, this element and
            // the event interface GUID; later listeners for any type in the same table share it.
            // The method is synchronized, so two threads cannot both see null here and each create
            // a sink.
            if (null == oleEventSink) {
                oleEventSink = new JOleEventSink(wrapper, this,
                        EventGuids.DIID_HTMLInputTextElementEvents);
            }
            oleEventSink.addListener(eventId, listener);
        } else if (htmlInputTextElementEvents2Map.containsKey(type)) {
            // Reached only for names missing from the first table. It follows the same lookup and
            // lazy-creation steps with its own GUID and field, as do the two branches after it.
            Integer eventId = (Integer) htmlInputTextElementEvents2Map.get(type);
            if (null == oleEventSink2) {
                oleEventSink2 = new JOleEventSink(wrapper, this,
                        EventGuids.DIID_HTMLInputTextElementEvents2);
            }
            oleEventSink2.addListener(eventId, listener);
        } else if (htmlOptionButtonElementEventsMap.containsKey(type)) {
            Integer eventId = (Integer) htmlOptionButtonElementEventsMap
                    .get(type);
            if (null == oleEventSink3) {
                oleEventSink3 = new JOleEventSink(wrapper, this,
                        EventGuids.DIID_HTMLOptionButtonElementEvents);
            }
            oleEventSink3.addListener(eventId, listener);
        } else if (htmlButtonElementEventsMap.containsKey(type)) {
            Integer eventId = (Integer) htmlButtonElementEventsMap.get(type);
            if (null == oleEventSink4) {
                oleEventSink4 = new JOleEventSink(wrapper, this,
                        EventGuids.DIID_HTMLButtonElementEvents);
            }
            oleEventSink4.addListener(eventId, listener);
        } else {
            // A type found in none of the four tables raises JEventException with code 0 and an
            // empty message instead of being ignored, so callers must pass names listed in the
            // tables.
            throw new JEventException((short) 0, ""); //$NON-NLS-1$
        }
    }

    /**
     * Checks the tables in the same order as addEventListener, so a name is removed from the same
     * sink it was added to. Like addEventListener, it is synchronized, so creation and disposal of
     * a sink cannot interleave between the two methods.
     */
    public synchronized void removeEventListener(String type,
            EventListener listener, boolean useCapture) {
        checkThreadAccess();
        if (htmlInputTextElementEventsMap.containsKey(type)) {
            // No sink means nothing is registered for this group, either because nothing was added
            // or because everything was already removed, so there is nothing to remove.
            if (null == oleEventSink) {
                return;
            }
            Integer eventId = (Integer) htmlInputTextElementEventsMap.get(type);
            oleEventSink.removeListener(eventId, listener);
            // When the sink reports no listeners left, it is disposed and the field cleared, so
            // the next addEventListener for this group builds a fresh sink. Clearing the field
            // matters: addEventListener only creates a sink when the field is null, so a disposed
            // sink left in place would be reused.
            if (oleEventSink.isEmpty()) {
                oleEventSink.dispose();
                oleEventSink = null;
            }
        } else if (htmlInputTextElementEvents2Map.containsKey(type)) {
            if (null == oleEventSink2) {
                return;
            }
            Integer eventId = (Integer) htmlInputTextElementEvents2Map.get(type);
            oleEventSink2.removeListener(eventId, listener);
            // Same empty-then-dispose step for the second group; each of the four groups manages
            // only its own field.
            if (oleEventSink2.isEmpty()) {
                oleEventSink2.dispose();
                oleEventSink2 = null;
            }
        } else if (htmlOptionButtonElementEventsMap.containsKey(type)) {
            if (null == oleEventSink3) {
                return;
            }
            Integer eventId = (Integer) htmlOptionButtonElementEventsMap
                    .get(type);
            oleEventSink3.removeListener(eventId, listener);
            if (oleEventSink3.isEmpty()) {
                oleEventSink3.dispose();
                oleEventSink3 = null;
            }
        } else if (htmlButtonElementEventsMap.containsKey(type)) {
            if (null == oleEventSink4) {
                return;
            }
            Integer eventId = (Integer) htmlButtonElementEventsMap.get(type);
            oleEventSink4.removeListener(eventId, listener);
            if (oleEventSink4.isEmpty()) {
                oleEventSink4.dispose();
                oleEventSink4 = null;
            }
        } else {
            // Unknown names throw here just as in addEventListener, even when no listener was ever
            // registered for any group.
            throw new JEventException((short) 0, ""); //$NON-NLS-1$
        }
    }

    /**
     * Unlike add and remove, this method is not synchronized. The event's type picks a table in
     * the same order as addEventListener. The method returns true only when that group's sink
     * exists and its dispatchEvent returns true; every other outcome throws, so it never returns
     * false.
     */
    public boolean dispatchEvent(Event event) throws EventException {
        checkThreadAccess();
        String type = event.getType();
        if (htmlInputTextElementEventsMap.containsKey(type)) {
            // A missing sink means no listener is registered for this group. This is reported as a
            // JEventException whose message is the event type, not as a false return.
            if (null == oleEventSink) {
                throw new JEventException((short) 0, type);
            }
            Integer eventId = (Integer) htmlInputTextElementEventsMap.get(type);
            // A false result from the sink is also turned into JEventException carrying the type
            // name, so callers see the same exception whether the sink was missing or the sink
            // declined the event.
            if (!oleEventSink.dispatchEvent(eventId, event)) {
                throw new JEventException((short) 0, type);
            }
            return true;
        }
        if (htmlInputTextElementEvents2Map.containsKey(type)) {
            if (null == oleEventSink2) {
                throw new JEventException((short) 0, type);
            }
            Integer eventId = (Integer) htmlInputTextElementEvents2Map
                    .get(type);
            if (!oleEventSink2.dispatchEvent(eventId, event)) {
                throw new JEventException((short) 0, type);
            }
            return true;
        }
        if (htmlOptionButtonElementEventsMap.containsKey(type)) {
            if (null == oleEventSink3) {
                throw new JEventException((short) 0, type);
            }
            Integer eventId = (Integer) htmlOptionButtonElementEventsMap
                    .get(type);
            if (!oleEventSink3.dispatchEvent(eventId, event)) {
                throw new JEventException((short) 0, type);
            }
            return true;
        }
        if (htmlButtonElementEventsMap.containsKey(type)) {
            if (null == oleEventSink4) {
                throw new JEventException((short) 0, type);
            }
            Integer eventId = (Integer) htmlButtonElementEventsMap.get(type);
            if (!oleEventSink4.dispatchEvent(eventId, event)) {
                throw new JEventException((short) 0, type);
            }
            return true;
        }
        // The unknown-type case uses an empty message, unlike the branch failures above, which
        // carry the type name.
        throw new JEventException((short) 0, ""); //$NON-NLS-1$
    }

    /**
     * Package-private, so only code in this package creates instances; the wrapper is passed
     * straight to the superclass constructor.
     */
    JHTMLInputElement(IUnknownWrapper newWrapper) {
        super(newWrapper);
    }

    /**
     * Calls QueryInterface on the wrapped IUnknown for IHTMLInputElement. On S_OK, the returned
     * pointer is wrapped and the caller owns one reference, which is why each accessor below calls
     * Release right after its single native call. Any other result returns null.
     */
    private IHTMLInputElement getHTMLInputElement() {
        int[] ppvObject = new int[1];
        if (getIUnknown().QueryInterface(IHTMLInputElement.IIDIHTMLInputElement,
                ppvObject) == COM.S_OK) {
            return new IHTMLInputElement(ppvObject[0]);
        }
        return null;
    }

    /**
     * Works like getHTMLInputElement but asks for IHTMLInputElement2, the interface that
     * getAccept, setAccept, getUseMap and setUseMap go through; the caller again owns and must
     * release the result.
     */
    private IHTMLInputElement2 getHTMLInputElement2() {
        int[] ppvObject = new int[1];
        if (getIUnknown().QueryInterface(
                IHTMLInputElement2.IIDIHTMLInputElement2, ppvObject) == COM.S_OK) {
            return new IHTMLInputElement2(ppvObject[0]);
        }
        return null;
    }

    /**
     * Asks the native element for its form pointer. The input interface is released as soon as the
     * call returns, because p already holds everything needed afterwards. A failing call or a zero
     * pointer both yield null.
     */
    public HTMLFormElement getForm() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getForm(p);
        htmlInputElement.Release();
        if (result == COM.S_OK && p[0] != 0) {
            // p[0] is not released here. It goes into a new IUnknownWrapper built with this
            // element's wrapper, and that wrapper is then wrapped as a JHTMLFormElement.
            return new JHTMLFormElement(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
        }
        return null;
    }

    /**
     * The default value arrives as a BSTR owned by the caller. It is copied into a Java String and
     * then freed. A failing call or a zero BSTR pointer returns null rather than an exception.
     */
    public String getDefaultValue() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getDefaultValue(p);
        htmlInputElement.Release();
        if (result == COM.S_OK && p[0] != 0) {
            String str = COMex.StringFromBSTR(p[0]);
            // Freeing after the copy follows COM out-parameter ownership; without this call each
            // read would leak the native string.
            COM.SysFreeString(p[0]);
            return str;
        }
        return null;
    }

    /**
     * Builds a temporary BSTR from the Java string, passes it in, and frees it after the call,
     * since under COM rules an input BSTR stays owned by the caller. The call's result is not
     * inspected, so this method returns normally whether or not the native side accepted the
     * value.
     */
    public void setDefaultValue(String defaultValue) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int bstr = COMex.BSTRFromString(defaultValue);
        htmlInputElement.setDefaultValue(bstr);
        htmlInputElement.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * Reads defaultChecked as a COM boolean: any nonzero value maps to true. A failing call
     * returns false, which cannot be told apart from an unchecked default.
     */
    public boolean getDefaultChecked() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getDefaultChecked(p);
        htmlInputElement.Release();
        if (result != COM.S_OK) {
            return false;
        }
        return p[0] != 0;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        // true is sent as 0xFFFFFFFF, which has all bits set and is -1 as an int, the COM boolean
        // true; false is sent as 0.
        htmlInputElement.setDefaultChecked(defaultChecked ? 0xFFFFFFFF : 0);
        htmlInputElement.Release();
    }

    /**
     * Goes through IHTMLInputElement2 rather than IHTMLInputElement, with the same copy-then-free
     * BSTR handling as getDefaultValue and null on failure.
     */
    public String getAccept() {
        checkThreadAccess();
        IHTMLInputElement2 htmlInputElement2 = getHTMLInputElement2();
        int[] p = new int[1];
        int result = htmlInputElement2.getAccept(p);
        htmlInputElement2.Release();
        if (result == COM.S_OK && p[0] != 0) {
            String str = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return str;
        }
        return null;
    }

    /**
     * Same temporary-BSTR steps as setDefaultValue, but through IHTMLInputElement2; the BSTR is
     * freed after the interface is released.
     */
    public void setAccept(String accept) {
        checkThreadAccess();
        IHTMLInputElement2 htmlInputElement2 = getHTMLInputElement2();
        int bstr = COMex.BSTRFromString(accept);
        htmlInputElement2.setAccept(bstr);
        htmlInputElement2.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * The access key is read through getHTMLElement2, inherited from the superclass, instead of
     * the input interfaces. The returned interface is released the same way.
     */
    public String getAccessKey() {
        checkThreadAccess();
        IHTMLElement2 htmlElement2 = getHTMLElement2();
        int[] p = new int[1];
        int result = htmlElement2.getAccessKey(p);
        htmlElement2.Release();
        if (result == COM.S_OK && p[0] != 0) {
            String str = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return str;
        }
        return null;
    }

    /**
     * Writes through the same inherited IHTMLElement2 interface; the temporary BSTR outlives the
     * call and is freed last.
     */
    public void setAccessKey(String accessKey) {
        checkThreadAccess();
        IHTMLElement2 htmlElement2 = getHTMLElement2();
        int bstr = COMex.BSTRFromString(accessKey);
        htmlElement2.setAccessKey(bstr);
        htmlElement2.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * Align is a plain BSTR property on IHTMLInputElement: a failing call or a zero string pointer
     * returns null.
     */
    public String getAlign() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getAlign(p);
        htmlInputElement.Release();
        if (result == COM.S_OK && p[0] != 0) {
            String str = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return str;
        }
        return null;
    }

    /**
     * Same write pattern as the other string setters; the call's result is not checked.
     */
    public void setAlign(String align) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int bstr = COMex.BSTRFromString(align);
        htmlInputElement.setAlign(bstr);
        htmlInputElement.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * Alt text is read like the other BSTR properties, with the returned string freed after
     * copying.
     */
    public String getAlt() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getAlt(p);
        htmlInputElement.Release();
        if (result == COM.S_OK && p[0] != 0) {
            String str = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return str;
        }
        return null;
    }

    public void setAlt(String alt) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int bstr = COMex.BSTRFromString(alt);
        htmlInputElement.setAlt(bstr);
        htmlInputElement.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * Border comes back as a VARIANT instead of a BSTR, so a VARIANT buffer is allocated and its
     * pData passed as the out parameter. On failure, the buffer is disposed before returning null.
     */
    public String getBorder() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        VARIANT pv = new VARIANT();
        int result = htmlInputElement.getBorder(pv.pData);
        htmlInputElement.Release();
        if (result != COM.S_OK) {
            pv.dispose();
            return null;
        }
        String str = null;
        // Variant2 is pointed at the filled buffer and asked for a String. pv is disposed only
        // afterwards, because Variant2 reads from pv.pData.
        Variant2 v2 = new Variant2();
        v2.setData(pv.pData);
        str = v2.getString();
        pv.dispose();
        return str;
    }

    /**
     * The string is wrapped in a VARIANT for the call, and that VARIANT is disposed after Release;
     * the result of setBorder is not inspected.
     */
    public void setBorder(String border) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        VARIANT pv = new VARIANT(border);
        htmlInputElement.setBorder(pv);
        htmlInputElement.Release();
        pv.dispose();
    }

    /**
     * Reads the current checked state, as opposed to getDefaultChecked. Nonzero means true, and a
     * failed call reads as false.
     */
    public boolean getChecked() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getChecked(p);
        htmlInputElement.Release();
        if (result != COM.S_OK) {
            return false;
        }
        return p[0] != 0;
    }

    public void setChecked(boolean checked) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        // Uses the same -1 or 0 boolean encoding as setDefaultChecked.
        htmlInputElement.setChecked(checked ? 0xFFFFFFFF : 0);
        htmlInputElement.Release();
    }

    /**
     * Read-only, since there is no matching setter. Returns false both when the native value is
     * false and when the call fails.
     */
    public boolean getComplete() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getComplete(p);
        htmlInputElement.Release();
        if (result != COM.S_OK) {
            return false;
        }
        return p[0] != 0;
    }

    /**
     * Asks the native element for a text range and wraps the returned pointer the same way getForm
     * wraps the form, using this element's wrapper. A failing call or a zero pointer returns null.
     */
    public JHTMLTxtRange createTextRange() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.createTextRange(p);
        htmlInputElement.Release();
        if (result == COM.S_OK && p[0] != 0) {
            return new JHTMLTxtRange(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
        }
        return null;
    }

    /**
     * Disabled uses the COM boolean convention; failure reads as false.
     */
    public boolean getDisabled() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getDisabled(p);
        htmlInputElement.Release();
        if (result != COM.S_OK) {
            return false;
        }
        return p[0] != 0;
    }

    /**
     * Encodes the flag as -1 or 0, like the other boolean setters.
     */
    public void setDisabled(boolean disabled) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        htmlInputElement.setDisabled(disabled ? 0xFFFFFFFF : 0);
        htmlInputElement.Release();
    }

    /**
     * The Java name uses DynSrc while the native accessor is getDynsrc; the value is read with the
     * usual BSTR copy-then-free steps.
     */
    public String getDynSrc() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getDynsrc(p);
        htmlInputElement.Release();
        if (result == COM.S_OK && p[0] != 0) {
            String str = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return str;
        }
        return null;
    }

    /**
     * Temporary BSTR is freed after Release, as in every string setter here.
     */
    public void setDynSrc(String dynSrc) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int bstr = COMex.BSTRFromString(dynSrc);
        htmlInputElement.setDynsrc(bstr);
        htmlInputElement.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * Integer properties return 0 when the call fails, so a failure cannot be told apart from a
     * real height of 0.
     */
    public int getHeight() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getHeight(p);
        htmlInputElement.Release();
        if (result != COM.S_OK) {
            return 0;
        }
        return p[0];
    }

    /**
     * The value is passed straight through; this method does no range check of its own.
     */
    public void setHeight(int height) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        htmlInputElement.setHeight(height);
        htmlInputElement.Release();
    }

    /**
     * Like getHeight, a failed call returns 0.
     */
    public int getHspace() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getHspace(p);
        htmlInputElement.Release();
        if (result != COM.S_OK) {
            return 0;
        }
        return p[0];
    }

    public void setHspace(int hspace) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        htmlInputElement.setHspace(hspace);
        htmlInputElement.Release();
    }

    /**
     * Indeterminate is read and written with the same boolean encoding as checked; a failed read
     * reports false.
     */
    public boolean getIndeterminate() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getIndeterminate(p);
        htmlInputElement.Release();
        if (result != COM.S_OK) {
            return false;
        }
        return p[0] != 0;
    }

    public void setIndeterminate(boolean indeterminate) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        htmlInputElement.setIndeterminate(indeterminate ? 0xFFFFFFFF : 0);
        htmlInputElement.Release();
    }

    /**
     * Loop arrives as a VARIANT. A failed call and an empty variant both return 0; otherwise
     * Variant2.getInt supplies the value. Each of the three paths disposes pv before returning.
     */
    public int getLoop() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        VARIANT pv = new VARIANT();
        int result = htmlInputElement.getLoop(pv.pData);
        htmlInputElement.Release();
        if (result != COM.S_OK) {
            pv.dispose();
            return 0;
        }
        int loop = 0;
        Variant2 v2 = new Variant2();
        v2.setData(pv.pData);
        // an empty variant means no loop value is set
        if (v2.getType() == 0) {
            pv.dispose();
            return 0;
        }
        // getInt is reached only for a non-empty variant. The buffer is still in use at this
        // point, so disposal follows the read.
        loop = v2.getInt();
        pv.dispose();
        return loop;
    }

    /**
     * The int is wrapped in a VARIANT for the call and disposed afterwards, mirroring setBorder.
     */
    public void setLoop(int loop) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        VARIANT pv = new VARIANT(loop);
        htmlInputElement.setLoop(pv);
        htmlInputElement.Release();
        pv.dispose();
    }

    /**
     * The Java name uses LowSrc while the native accessor is getLowsrc; otherwise this is the
     * usual BSTR getter, returning null on failure.
     */
    public String getLowSrc() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getLowsrc(p);
        htmlInputElement.Release();
        if (result == COM.S_OK && p[0] != 0) {
            String str = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return str;
        }
        return null;
    }

    public void setLowSrc(String lowSrc) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int bstr = COMex.BSTRFromString(lowSrc);
        htmlInputElement.setLowsrc(bstr);
        htmlInputElement.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * A failed call returns 0, which is also a value the native property itself can hold.
     */
    public int getMaxLength() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getMaxLength(p);
        htmlInputElement.Release();
        if (result != COM.S_OK) {
            return 0;
        }
        return p[0];
    }

    /**
     * Passed through without a check; a negative argument reaches the native setter unchanged.
     */
    public void setMaxLength(int maxLength) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        htmlInputElement.setMaxLength(maxLength);
        htmlInputElement.Release();
    }

    /**
     * Reads the name through IHTMLInputElement, not through the inherited element interfaces.
     */
    public String getName() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getName(p);
        htmlInputElement.Release();
        if (result == COM.S_OK && p[0] != 0) {
            String str = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return str;
        }
        return null;
    }

    /**
     * Name goes through the temporary-BSTR write pattern; the native call's result is discarded.
     */
    public void setName(String name) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int bstr = COMex.BSTRFromString(name);
        htmlInputElement.setName(bstr);
        htmlInputElement.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * Read-only state follows the COM boolean rule: nonzero is true, and failure is false.
     */
    public boolean getReadOnly() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getReadOnly(p);
        htmlInputElement.Release();
        if (result != COM.S_OK) {
            return false;
        }
        return p[0] != 0;
    }

    public void setReadOnly(boolean readOnly) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        htmlInputElement.setReadOnly(readOnly ? 0xFFFFFFFF : 0);
        htmlInputElement.Release();
    }

    /**
     * Read-only, with no setter. The state is returned as a string, or null when the call fails or
     * the string pointer is zero.
     */
    public String getReadyState() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getReadyState(p);
        htmlInputElement.Release();
        if (result == COM.S_OK && p[0] != 0) {
            String str = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return str;
        }
        return null;
    }

    /**
     * The native size is an integer, converted to its decimal string for the String-typed DOM
     * property; for example, 20 becomes "20". A failed call returns null.
     */
    public String getSize() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getSize(p);
        htmlInputElement.Release();
        if (result != COM.S_OK) {
            return null;
        }
        return Integer.toString(p[0]);
    }

    /**
     * Parsing happens before any interface is acquired. "20" sends 20, while null or "abc" throws
     * NumberFormatException before any COM call, leaving nothing to release.
     */
    public void setSize(String size) {
        checkThreadAccess();
        int sizeValue = Integer.parseInt(size);
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        htmlInputElement.setSize(sizeValue);
        htmlInputElement.Release();
    }

    /**
     * src uses the usual BSTR getter: the string is copied, then freed.
     */
    public String getSrc() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getSrc(p);
        htmlInputElement.Release();
        if (result == COM.S_OK && p[0] != 0) {
            String str = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return str;
        }
        return null;
    }

    /**
     * The temporary BSTR is freed only after the call and the Release, so it stays valid while the
     * native side reads it.
     */
    public void setSrc(String src) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int bstr = COMex.BSTRFromString(src);
        htmlInputElement.setSrc(bstr);
        htmlInputElement.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * start is a string-valued property here, read like the other BSTR getters and returning null
     * on failure.
     */
    public String getStart() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getStart(p);
        htmlInputElement.Release();
        if (result == COM.S_OK && p[0] != 0) {
            String str = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return str;
        }
        return null;
    }

    public void setStart(String start) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int bstr = COMex.BSTRFromString(start);
        htmlInputElement.setStart(bstr);
        htmlInputElement.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * status is read as a COM boolean; a failed call reads as false.
     */
    public boolean getStatus() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getStatus(p);
        htmlInputElement.Release();
        if (result != COM.S_OK) {
            return false;
        }
        return p[0] != 0;
    }

    /**
     * Writes -1 for true and 0 for false.
     */
    public void setStatus(boolean status) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        htmlInputElement.setStatus(status ? 0xFFFFFFFF : 0);
        htmlInputElement.Release();
    }

    /**
     * Returns the native type string, or null when the call fails or yields no string.
     */
    public String getType() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getType(p);
        htmlInputElement.Release();
        if (result == COM.S_OK && p[0] != 0) {
            String str = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return str;
        }
        return null;
    }

    /**
     * vrml is read with the same BSTR copy-then-free steps.
     */
    public String getVrml() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getVrml(p);
        htmlInputElement.Release();
        if (result == COM.S_OK && p[0] != 0) {
            String str = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return str;
        }
        return null;
    }

    /**
     * Written through a temporary BSTR that is freed after Release.
     */
    public void setVrml(String vrml) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int bstr = COMex.BSTRFromString(vrml);
        htmlInputElement.setVrml(bstr);
        htmlInputElement.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * A failed call returns 0, as with the other integer getters.
     */
    public int getVspace() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getVspace(p);
        htmlInputElement.Release();
        if (result != COM.S_OK) {
            return 0;
        }
        return p[0];
    }

    public void setVspace(int vspace) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        htmlInputElement.setVspace(vspace);
        htmlInputElement.Release();
    }

    /**
     * Width shares the integer-getter rule: 0 on failure.
     */
    public int getWidth() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getWidth(p);
        htmlInputElement.Release();
        if (result != COM.S_OK) {
            return 0;
        }
        return p[0];
    }

    /**
     * The width is handed to the native setter unchanged.
     */
    public void setWidth(int width) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        htmlInputElement.setWidth(width);
        htmlInputElement.Release();
    }

    /**
     * Reads useMap through IHTMLInputElement2, like getAccept, returning null on failure or a zero
     * string pointer.
     */
    public String getUseMap() {
        checkThreadAccess();
        IHTMLInputElement2 htmlInputElement2 = getHTMLInputElement2();
        int[] p = new int[1];
        int result = htmlInputElement2.getUseMap(p);
        htmlInputElement2.Release();
        if (result == COM.S_OK && p[0] != 0) {
            String str = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return str;
        }
        return null;
    }

    /**
     * Writes through IHTMLInputElement2; the temporary BSTR is freed after the interface is
     * released.
     */
    public void setUseMap(String useMap) {
        checkThreadAccess();
        IHTMLInputElement2 htmlInputElement2 = getHTMLInputElement2();
        int bstr = COMex.BSTRFromString(useMap);
        htmlInputElement2.setUseMap(bstr);
        htmlInputElement2.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * Reads the current value, as opposed to getDefaultValue; a failed call or a zero BSTR returns
     * null.
     */
    public String getValue() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int[] p = new int[1];
        int result = htmlInputElement.getValue(p);
        htmlInputElement.Release();
        if (result == COM.S_OK && p[0] != 0) {
            String str = COMex.StringFromBSTR(p[0]);
            COM.SysFreeString(p[0]);
            return str;
        }
        return null;
    }

    /**
     * Builds a temporary BSTR from value, passes it, releases the interface, then frees the
     * string.
     */
    public void setValue(String value) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int bstr = COMex.BSTRFromString(value);
        htmlInputElement.setValue(bstr);
        htmlInputElement.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * Calls the native select method; its result is discarded, and the interface is released
     * straight after.
     */
    public void select() {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        htmlInputElement.select();
        htmlInputElement.Release();
    }

    /**
     * Writes the type through the usual temporary-BSTR steps; whether the native side accepts the
     * new type is not checked.
     */
    public void setType(String type) {
        checkThreadAccess();
        IHTMLInputElement htmlInputElement = getHTMLInputElement();
        int bstr = COMex.BSTRFromString(type);
        htmlInputElement.setType(bstr);
        htmlInputElement.Release();
        COM.SysFreeString(bstr);
    }
}
