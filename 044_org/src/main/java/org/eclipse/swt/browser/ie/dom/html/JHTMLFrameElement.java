/*
 * Exposes an MSHTML frame element through the W3C HTMLFrameElement interface by calling raw COM
 * interfaces. Each attribute accessor queries one of five frame interfaces from the element's
 * IUnknown, calls one property getter or setter, releases that interface, and converts between
 * Java values and BSTR, VARIANT or VARIANT_BOOL. For DOM events, an event name is looked up in one
 * of two static tables to get its dispatch id, and the listener goes to one of two lazily created
 * JOleEventSink objects, each bound to a different event interface GUID. A sink is disposed as
 * soon as its last listener is removed. Every public method first runs the inherited
 * checkThreadAccess, and adding or removing listeners is synchronized because both change the
 * shared sink fields.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameBase;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameBase2;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameBase3;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameElement2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Document;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFrameElement;

/**
 * Java-side wrapper for one frame element, built on the COM pointer held by the inherited wrapper;
 * it adds frame attributes and frame-specific event routing to what JHTMLControlElement provides.
 */
@SuppressWarnings("restriction")
public final class JHTMLFrameElement extends JHTMLControlElement
    implements HTMLFrameElement {

    /**
     * Lookup table used first by all three event methods; a type found here is served by
     * oleEventSink, which is bound to DIID_HTMLControlElementEvents. It is raw-typed and filled
     * once in the static block, so every instance shares it.
     */
    private static Hashtable htmlControlElementEventsMap = new Hashtable();
    /**
     * Second lookup table, tested only after the first one misses; its entries are served by
     * oleEventSink2, which is bound to DIID_HTMLControlElementEvents2.
     */
    private static Hashtable htmlControlElementEvents2Map = new Hashtable();
    // Event names mapped to their DISPIDs
    static {
        htmlControlElementEventsMap.put("help",
            new Integer(-2147418102));
        htmlControlElementEventsMap.put("click",
            new Integer(-600));
        htmlControlElementEventsMap.put("dblclick",
            new Integer(-601));
        htmlControlElementEventsMap.put("keypress",
            new Integer(-603));
        htmlControlElementEventsMap.put("keydown",
            new Integer(-602));
        htmlControlElementEventsMap.put("keyup",
            new Integer(-604));
        htmlControlElementEventsMap.put("mouseout",
            new Integer(-2147418103));
        htmlControlElementEventsMap.put("mouseover",
            new Integer(-2147418104));
        htmlControlElementEventsMap.put("mousemove",
            new Integer(-606));
        htmlControlElementEventsMap.put("mousedown",
            new Integer(-605));
        htmlControlElementEventsMap.put("mouseup",
            new Integer(-607));
        htmlControlElementEventsMap.put("selectstart",
            new Integer(-2147418100));
        htmlControlElementEventsMap.put("filterchange",
            new Integer(-2147418095));
        htmlControlElementEventsMap.put("dragstart",
            new Integer(-2147418101));
        htmlControlElementEventsMap.put("beforeupdate",
            new Integer(-2147418108));
        htmlControlElementEventsMap.put("afterupdate",
            new Integer(-2147418107));
        htmlControlElementEventsMap.put("errorupdate",
            new Integer(-2147418099));
        htmlControlElementEventsMap.put("rowexit",
            new Integer(-2147418106));
        htmlControlElementEventsMap.put("rowenter",
            new Integer(-2147418105));
        htmlControlElementEventsMap.put("datasetchanged",
            new Integer(-2147418098));
        htmlControlElementEventsMap.put("dataavailable",
            new Integer(-2147418097));
        htmlControlElementEventsMap.put("datasetcomplete",
            new Integer(-2147418096));
        htmlControlElementEventsMap.put("losecapture",
            new Integer(-2147418094));
        htmlControlElementEventsMap.put("propertychange",
            new Integer(-2147418093));
        htmlControlElementEventsMap.put("scroll",
            new Integer(1014));
        htmlControlElementEventsMap.put("focus",
            new Integer(-2147418111));
        htmlControlElementEventsMap.put("blur",
            new Integer(-2147418112));
        htmlControlElementEventsMap.put("resize",
            new Integer(1016));
        htmlControlElementEventsMap.put("drag",
            new Integer(-2147418092));
        htmlControlElementEventsMap.put("dragend",
            new Integer(-2147418091));
        htmlControlElementEventsMap.put("dragenter",
            new Integer(-2147418090));
        htmlControlElementEventsMap.put("dragover",
            new Integer(-2147418089));
        htmlControlElementEventsMap.put("dragleave",
            new Integer(-2147418088));
        htmlControlElementEventsMap.put("drop",
            new Integer(-2147418087));
        htmlControlElementEventsMap.put("beforecut",
            new Integer(-2147418083));
        htmlControlElementEventsMap.put("cut",
            new Integer(-2147418086));
        htmlControlElementEventsMap.put("beforecopy",
            new Integer(-2147418082));
        htmlControlElementEventsMap.put("copy",
            new Integer(-2147418085));
        htmlControlElementEventsMap.put("beforepaste",
            new Integer(-2147418081));
        htmlControlElementEventsMap.put("paste",
            new Integer(-2147418084));
        htmlControlElementEventsMap.put("contextmenu",
            new Integer(1023));
        htmlControlElementEventsMap.put("rowsdelete",
            new Integer(-2147418080));
        htmlControlElementEventsMap.put("rowsinserted",
            new Integer(-2147418079));
        htmlControlElementEventsMap.put("cellchange",
            new Integer(-2147418078));
        htmlControlElementEventsMap.put("readystatechange",
            new Integer(-609));
        // This entry is added to the first table only; the second table's entries end with
        // readystatechange.
        htmlControlElementEventsMap.put("beforeeditfocus",
            new Integer(1027));
        // Same name-to-id pairs as the first table, for use with the second event interface.
        htmlControlElementEvents2Map.put("help",
            new Integer(-2147418102));
        htmlControlElementEvents2Map.put("click",
            new Integer(-600));
        htmlControlElementEvents2Map.put("dblclick",
            new Integer(-601));
        htmlControlElementEvents2Map.put("keypress",
            new Integer(-603));
        htmlControlElementEvents2Map.put("keydown",
            new Integer(-602));
        htmlControlElementEvents2Map.put("keyup",
            new Integer(-604));
        htmlControlElementEvents2Map.put("mouseout",
            new Integer(-2147418103));
        htmlControlElementEvents2Map.put("mouseover",
            new Integer(-2147418104));
        htmlControlElementEvents2Map.put("mousemove",
            new Integer(-606));
        htmlControlElementEvents2Map.put("mousedown",
            new Integer(-605));
        htmlControlElementEvents2Map.put("mouseup",
            new Integer(-607));
        htmlControlElementEvents2Map.put("selectstart",
            new Integer(-2147418100));
        htmlControlElementEvents2Map.put("filterchange",
            new Integer(-2147418095));
        htmlControlElementEvents2Map.put("dragstart",
            new Integer(-2147418101));
        htmlControlElementEvents2Map.put("beforeupdate",
            new Integer(-2147418108));
        htmlControlElementEvents2Map.put("afterupdate",
            new Integer(-2147418107));
        htmlControlElementEvents2Map.put("errorupdate",
            new Integer(-2147418099));
        htmlControlElementEvents2Map.put("rowexit",
            new Integer(-2147418106));
        htmlControlElementEvents2Map.put("rowenter",
            new Integer(-2147418105));
        htmlControlElementEvents2Map.put("datasetchanged",
            new Integer(-2147418098));
        htmlControlElementEvents2Map.put("dataavailable",
            new Integer(-2147418097));
        htmlControlElementEvents2Map.put("datasetcomplete",
            new Integer(-2147418096));
        htmlControlElementEvents2Map.put("losecapture",
            new Integer(-2147418094));
        htmlControlElementEvents2Map.put("propertychange",
            new Integer(-2147418093));
        htmlControlElementEvents2Map.put("scroll",
            new Integer(1014));
        htmlControlElementEvents2Map.put("focus",
            new Integer(-2147418111));
        htmlControlElementEvents2Map.put("blur",
            new Integer(-2147418112));
        htmlControlElementEvents2Map.put("resize",
            new Integer(1016));
        htmlControlElementEvents2Map.put("drag",
            new Integer(-2147418092));
        htmlControlElementEvents2Map.put("dragend",
            new Integer(-2147418091));
        htmlControlElementEvents2Map.put("dragenter",
            new Integer(-2147418090));
        htmlControlElementEvents2Map.put("dragover",
            new Integer(-2147418089));
        htmlControlElementEvents2Map.put("dragleave",
            new Integer(-2147418088));
        htmlControlElementEvents2Map.put("drop",
            new Integer(-2147418087));
        htmlControlElementEvents2Map.put("beforecut",
            new Integer(-2147418083));
        htmlControlElementEvents2Map.put("cut",
            new Integer(-2147418086));
        htmlControlElementEvents2Map.put("beforecopy",
            new Integer(-2147418082));
        htmlControlElementEvents2Map.put("copy",
            new Integer(-2147418085));
        htmlControlElementEvents2Map.put("beforepaste",
            new Integer(-2147418081));
        htmlControlElementEvents2Map.put("paste",
            new Integer(-2147418084));
        htmlControlElementEvents2Map.put("contextmenu",
            new Integer(1023));
        htmlControlElementEvents2Map.put("rowsdelete",
            new Integer(-2147418080));
        htmlControlElementEvents2Map.put("rowsinserted",
            new Integer(-2147418079));
        htmlControlElementEvents2Map.put("cellchange",
            new Integer(-2147418078));
        htmlControlElementEvents2Map.put("readystatechange",
            new Integer(-609));
    }

    /**
     * Created by the first addEventListener call whose type is in the first table, and reset to
     * null once removeEventListener leaves it empty. A null value therefore means no listener is
     * registered through this sink.
     */
    private JOleEventSink oleEventSink;
    /**
     * Same lifecycle as oleEventSink, for types resolved through the second table.
     */
    private JOleEventSink oleEventSink2;

    /**
     * Registers a listener by event name; useCapture is accepted but does not affect which sink or
     * id is used.
     */
    public synchronized void addEventListener(String type,
        EventListener listener, boolean useCapture) {

        checkThreadAccess();

        // A null listener is ignored silently, before any type lookup, so a null listener with an
        // unknown type does not throw.
        if (null == listener) {
            return;
        }

        // The first table is checked first; a type found here returns without consulting the
        // second table.
        if (htmlControlElementEventsMap.containsKey(type)) {

            Integer id = (Integer)htmlControlElementEventsMap.get(type);
            // Lazy creation: the sink is built, with this element and the shared wrapper, only
            // when the first listener for this event interface arrives.
            if (null == oleEventSink) {
                oleEventSink = new JOleEventSink(wrapper, this,
                    EventGuids.DIID_HTMLControlElementEvents);
            }
            oleEventSink.addListener(id, listener);

            return;
        }

        if (htmlControlElementEvents2Map.containsKey(type)) {

            Integer id = (Integer)htmlControlElementEvents2Map.get(type);
            if (null == oleEventSink2) {
                oleEventSink2 = new JOleEventSink(wrapper, this,
                    EventGuids.DIID_HTMLControlElementEvents2);
            }
            oleEventSink2.addListener(id, listener);

            return;
        }

        // Unknown event names are rejected with UNSPECIFIED_EVENT_TYPE_ERR and an empty message,
        // leaving both sinks unchanged.
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
            "");
    }

    /**
     * Reverses addEventListener by using the same table order to find the sink and id; useCapture
     * is ignored here too.
     */
    public synchronized void removeEventListener(String type,
        EventListener listener, boolean useCapture) {

        checkThreadAccess();

        if (htmlControlElementEventsMap.containsKey(type)) {

            // With no sink there is nothing to remove, so the call returns quietly instead of
            // throwing.
            if (null == oleEventSink) {
                return;
            }

            Integer id = (Integer)htmlControlElementEventsMap.get(type);
            oleEventSink.removeListener(id, listener);

            // Once removal empties the sink, it is disposed and the field is cleared. The next
            // addEventListener then builds a fresh sink instead of reusing a disposed one.
            if (oleEventSink.isEmpty()) {
                oleEventSink.dispose();
                oleEventSink = null;
            }

            return;
        }

        if (htmlControlElementEvents2Map.containsKey(type)) {

            if (null == oleEventSink2) {
                return;
            }

            Integer id = (Integer)htmlControlElementEvents2Map.get(type);
            oleEventSink2.removeListener(id, listener);

            if (oleEventSink2.isEmpty()) {
                oleEventSink2.dispose();
                oleEventSink2 = null;
            }

            return;
        }

        // Unlike the null-sink case, an unknown name throws even when nothing was ever registered.
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
            "");
    }

    /**
     * Forwards a DOM event to the sink for its type and returns true when that sink accepts it;
     * every other outcome ends in a JEventException.
     */
    public boolean dispatchEvent(Event event) throws EventException {

        checkThreadAccess();

        // The type is read from the event itself, so a null event throws before any table lookup.
        String type = event.getType();

        if (htmlControlElementEventsMap.containsKey(type)) {

            // Dispatching a known type before any listener has been added for it throws, with the
            // type name as the message.
            if (null == oleEventSink) {
                throw new JEventException(
                    EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }

            Integer id = (Integer)htmlControlElementEventsMap.get(type);
            // A false result from the sink is turned into the same exception, so callers never
            // receive false from this method.
            if (!oleEventSink.dispatchEvent(id, event)) {
                throw new JEventException(
                    EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }

            return true;
        }

        if (htmlControlElementEvents2Map.containsKey(type)) {

            if (null == oleEventSink2) {
                throw new JEventException(
                    EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }

            Integer id = (Integer)htmlControlElementEvents2Map.get(type);
            if (!oleEventSink2.dispatchEvent(id, event)) {
                throw new JEventException(
                    EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }

            return true;
        }

        // Only this branch, for a type in neither table, uses an empty message, which lets callers
        // tell an unknown type from a known one that could not be delivered.
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
            "");
    }

    /**
     * Package-private; instances come from code in this package, which passes in the wrapper that
     * holds the element's COM pointer.
     */
    JHTMLFrameElement(IUnknownWrapper wrapper) {
        super(wrapper);
    }

    /**
     * Returns null when the element does not support the interface. On success the returned object
     * holds a reference obtained through QueryInterface, so under COM rules the caller must
     * Release it; every accessor below does that right after its single property call.
     */
    private IHTMLFrameBase getHTMLFrameBase() {
        int[] rgelt = new int[1];
        // rgelt is a one-slot out parameter that receives the raw interface pointer when
        // QueryInterface succeeds.
        if (getIUnknown().QueryInterface(IHTMLFrameBase.IIDIHTMLFrameBase,
                rgelt) == OLE.S_OK) {
            return new IHTMLFrameBase(rgelt[0]);
        }
        return null;
    }

    /**
     * Same pattern as getHTMLFrameBase, for the interface that carries allowTransparency and the
     * content window.
     */
    private IHTMLFrameBase2 getHTMLFrameBase2() {
        int[] rgelt = new int[1];
        if (getIUnknown().QueryInterface(
                IHTMLFrameBase2.IIDIHTMLFrameBase2, rgelt) == OLE.S_OK) {
            return new IHTMLFrameBase2(rgelt[0]);
        }
        return null;
    }

    /**
     * Same pattern, for the interface that carries longDesc.
     */
    private IHTMLFrameBase3 getHTMLFrameBase3() {
        int[] rgelt = new int[1];
        if (getIUnknown().QueryInterface(
                IHTMLFrameBase3.IIDIHTMLFrameBase3, rgelt) == OLE.S_OK) {
            return new IHTMLFrameBase3(rgelt[0]);
        }
        return null;
    }

    /**
     * Same pattern, for the interface that carries borderColor.
     */
    private IHTMLFrameElement getHTMLFrameElement() {
        int[] rgelt = new int[1];
        if (getIUnknown().QueryInterface(
                IHTMLFrameElement.IIDIHTMLFrameElement, rgelt) == OLE.S_OK) {
            return new IHTMLFrameElement(rgelt[0]);
        }
        return null;
    }

    /**
     * Same pattern, for the interface that carries height and width.
     */
    private IHTMLFrameElement2 getHTMLFrameElement2() {
        int[] rgelt = new int[1];
        if (getIUnknown().QueryInterface(
                IHTMLFrameElement2.IIDIHTMLFrameElement2, rgelt) == OLE.S_OK) {
            return new IHTMLFrameElement2(rgelt[0]);
        }
        return null;
    }

    /**
     * Returns the border color as a Variant2 rather than a String, because the COM property is
     * typed as VARIANT; a failing HRESULT gives null.
     */
    public Variant2 getBorderColor() {

        checkThreadAccess();

        IHTMLFrameElement self = getHTMLFrameElement();

        VARIANT var = new VARIANT();
        // The property is written into the memory at var.pData, which is why the VARIANT is
        // created before the call.
        int error = self.getBorderColor(var.pData);
        // The interface is released before the result is checked, so the reference is dropped on
        // both the success and the failure path.
        self.Release();
        if (error != OLE.S_OK) {
            var.dispose();
            return null;
        }

        // The result is moved into a Variant2 before var is disposed; the local VARIANT is
        // disposed on every path.
        Variant2 ret = new Variant2();
        ret.setData(var.pData);
        var.dispose();

        return ret;
    }

    /**
     * The Java Variant2 is wrapped in a native VARIANT for the call. The interface is released and
     * the VARIANT disposed afterwards, whatever the call returned, since the HRESULT is ignored.
     */
    public void setBorderColor(Variant2 borderColor) {

        checkThreadAccess();

        IHTMLFrameElement self = getHTMLFrameElement();

        VARIANT var = new VARIANT(borderColor);
        self.setBorderColor(var);
        self.Release();
        var.dispose();
    }

    /**
     * The border is exposed as a VARIANT in COM but as a String here. The value is converted
     * through Variant2.getString, and a failing HRESULT gives null.
     */
    public String getBorder() {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        VARIANT var = new VARIANT();
        int error = self.getBorder(var.pData);
        self.Release();
        if (error != OLE.S_OK) {
            var.dispose();
            return null;
        }

        Variant2 ret = new Variant2();
        ret.setData(var.pData);
        // The string is pulled out of ret before var.dispose(), so the read happens while the
        // VARIANT that ret was filled from is still present.
        String border = ret.getString();
        var.dispose();

        return border;
    }

    /**
     * Wraps the string in a VARIANT for the VARIANT-typed COM property; the call result is not
     * checked.
     */
    public void setBorder(String border) {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        VARIANT var = new VARIANT(border);
        self.setBorder(var);
        self.Release();
        var.dispose();
    }

    /**
     * Reads a BSTR property. A failed call and a null BSTR both give null, so a Java caller cannot
     * tell them apart.
     */
    public String getFrameBorder() {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        int[] bstr = new int[1];
        int error = self.getFrameBorder(bstr);
        self.Release();
        // The zero test comes before StringFromBSTR, so conversion and SysFreeString run only on a
        // real BSTR.
        if (error != OLE.S_OK || 0 == bstr[0]) {
            return null;
        }

        // The BSTR returned by a COM getter belongs to the caller, so it is converted to a Java
        // String first and then freed with SysFreeString.
        String frameBorder = COMex.StringFromBSTR(bstr[0]);
        COM.SysFreeString(bstr[0]);
        return frameBorder;
    }

    /**
     * Builds a temporary BSTR for the call and frees it after the interface is released; the
     * callee does not take ownership of an input BSTR.
     */
    public void setFrameBorder(String frameBorder) {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        int bstr = COMex.BSTRFromString(frameBorder);
        self.setFrameBorder(bstr);
        self.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * Same VARIANT-to-String path as getBorder, on the frameSpacing property.
     */
    public String getFrameSpacing() {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        VARIANT var = new VARIANT();
        int error = self.getFrameSpacing(var.pData);
        self.Release();
        if (error != OLE.S_OK) {
            var.dispose();
            return null;
        }

        Variant2 ret = new Variant2();
        ret.setData(var.pData);
        String frameSpacing = ret.getString();
        var.dispose();

        return frameSpacing;
    }

    /**
     * Same VARIANT-wrapping setter pattern as setBorder.
     */
    public void setFrameSpacing(String frameSpacing) {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        VARIANT var = new VARIANT(frameSpacing);
        self.setFrameSpacing(var);
        self.Release();
        var.dispose();
    }

    /**
     * BSTR getter on the third frame base interface; it has the same null rules as getFrameBorder.
     */
    public String getLongDesc() {

        checkThreadAccess();

        IHTMLFrameBase3 self = getHTMLFrameBase3();

        int[] bstr = new int[1];
        int error = self.getLongDesc(bstr);
        self.Release();
        if (error != OLE.S_OK || 0 == bstr[0]) {
            return null;
        }

        String longDesc = COMex.StringFromBSTR(bstr[0]);
        COM.SysFreeString(bstr[0]);
        return longDesc;
    }

    /**
     * BSTR setter on the third frame base interface, with the same allocate, call, release, free
     * order as setFrameBorder.
     */
    public void setLongDesc(String longDesc) {

        checkThreadAccess();

        IHTMLFrameBase3 self = getHTMLFrameBase3();

        int bstr = COMex.BSTRFromString(longDesc);
        self.setLongDesc(bstr);
        self.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * Height is read from the second frame element interface as a VARIANT and returned as its
     * string form, so a numeric height arrives as text.
     */
    public String getHeight() {

        checkThreadAccess();

        IHTMLFrameElement2 self = getHTMLFrameElement2();

        VARIANT var = new VARIANT();
        int error = self.getHeight(var.pData);
        self.Release();
        if (error != OLE.S_OK) {
            var.dispose();
            return null;
        }

        Variant2 ret = new Variant2();
        ret.setData(var.pData);
        String height = ret.getString();
        var.dispose();

        return height;
    }

    /**
     * The String is passed in a VARIANT, so the native side receives a string value even for a
     * purely numeric height.
     */
    public void setHeight(String height) {

        checkThreadAccess();

        IHTMLFrameElement2 self = getHTMLFrameElement2();

        VARIANT var = new VARIANT(height);
        self.setHeight(var);
        self.Release();
        var.dispose();
    }

    /**
     * Mirrors getHeight for the width property.
     */
    public String getWidth() {

        checkThreadAccess();

        IHTMLFrameElement2 self = getHTMLFrameElement2();

        VARIANT var = new VARIANT();
        int error = self.getWidth(var.pData);
        self.Release();
        if (error != OLE.S_OK) {
            var.dispose();
            return null;
        }

        Variant2 ret = new Variant2();
        ret.setData(var.pData);
        String width = ret.getString();
        var.dispose();

        return width;
    }

    /**
     * Mirrors setHeight for the width property.
     */
    public void setWidth(String width) {

        checkThreadAccess();

        IHTMLFrameElement2 self = getHTMLFrameElement2();

        VARIANT var = new VARIANT(width);
        self.setWidth(var);
        self.Release();
        var.dispose();
    }

    /**
     * VARIANT-to-String getter, following the same steps as getBorder.
     */
    public String getMarginHeight() {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        VARIANT var = new VARIANT();
        int error = self.getMarginHeight(var.pData);
        self.Release();
        if (error != OLE.S_OK) {
            var.dispose();
            return null;
        }

        Variant2 ret = new Variant2();
        ret.setData(var.pData);
        String marginHeight = ret.getString();
        var.dispose();

        return marginHeight;
    }

    /**
     * VARIANT-wrapping setter, following the same steps as setBorder.
     */
    public void setMarginHeight(String marginHeight) {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        VARIANT var = new VARIANT(marginHeight);
        self.setMarginHeight(var);
        self.Release();
        var.dispose();
    }

    /**
     * VARIANT-to-String getter, following the same steps as getBorder.
     */
    public String getMarginWidth() {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        VARIANT var = new VARIANT();
        int error = self.getMarginWidth(var.pData);
        self.Release();
        if (error != OLE.S_OK) {
            var.dispose();
            return null;
        }

        Variant2 ret = new Variant2();
        ret.setData(var.pData);
        String marginWidth = ret.getString();
        var.dispose();

        return marginWidth;
    }

    /**
     * VARIANT-wrapping setter, following the same steps as setBorder.
     */
    public void setMarginWidth(String marginWidth) {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        VARIANT var = new VARIANT(marginWidth);
        self.setMarginWidth(var);
        self.Release();
        var.dispose();
    }

    /**
     * BSTR getter for the frame name; a null BSTR gives null, not an empty string.
     */
    public String getName() {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        int[] bstr = new int[1];
        int error = self.getName(bstr);
        self.Release();
        if (error != OLE.S_OK || 0 == bstr[0]) {
            return null;
        }

        String name = COMex.StringFromBSTR(bstr[0]);
        COM.SysFreeString(bstr[0]);
        return name;
    }

    /**
     * BSTR setter, following the same allocate, call, release, free order as setFrameBorder.
     */
    public void setName(String name) {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        int bstr = COMex.BSTRFromString(name);
        self.setName(bstr);
        self.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * A failed call returns false, which cannot be told apart from a real false value.
     */
    public boolean getAllowTransparency() {

        checkThreadAccess();

        IHTMLFrameBase2 self = getHTMLFrameBase2();

        int[] b = new int[1];
        int error = self.getAllowTransparency(b);
        self.Release();
        if (error != OLE.S_OK) {
            return false;
        } else {
            // Any nonzero VARIANT_BOOL counts as true, so both the standard -1 and other nonzero
            // values map to true.
            return (b[0] != 0);
        }
    }

    public void setAllowTransparency(boolean allowTransparency) {

        checkThreadAccess();

        IHTMLFrameBase2 self = getHTMLFrameBase2();

        // Java booleans are encoded as VARIANT_BOOL: true becomes -1 and false becomes 0. The
        // HRESULT is not checked.
        self.setAllowTransparency((allowTransparency)?(-1):(0));
        self.Release();
    }

    /**
     * Returns the frame's content window wrapped as a JHTMLWindow, or null when the call fails or
     * yields no pointer.
     */
    public JHTMLWindow getContentWindow() {

        checkThreadAccess();

        IHTMLFrameBase2 self = getHTMLFrameBase2();

        int[] unknown = new int[1];
        int error = self.getContentWindow(unknown);
        self.Release();
        // A null pointer is treated like a failure, because a frame may have no window to return.
        if (error != OLE.S_OK || 0 == unknown[0]) {
            return null;
        }

        // The raw pointer is wrapped together with this element's wrapper, so the new JHTMLWindow
        // shares the same wrapper parent as this element.
        return new JHTMLWindow(new IUnknownWrapper(wrapper,
            new IUnknown(unknown[0])));
    }

    /**
     * Same VARIANT_BOOL decoding as getAllowTransparency, on the first frame base interface.
     */
    public boolean getNoResize() {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        int[] b = new int[1];
        int error = self.getNoResize(b);
        self.Release();
        if (error != OLE.S_OK) {
            return false;
        } else {
            return (b[0] != 0);
        }
    }

    /**
     * Same true-to-minus-one encoding as setAllowTransparency.
     */
    public void setNoResize(boolean noResize) {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        self.setNoResize((noResize)?(-1):(0));
        self.Release();
    }

    /**
     * BSTR getter; returns the scrolling attribute as native code reports it, with no mapping of
     * its values.
     */
    public String getScrolling() {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        int[] bstr = new int[1];
        int error = self.getScrolling(bstr);
        self.Release();
        if (error != OLE.S_OK || 0 == bstr[0]) {
            return null;
        }

        String scrolling = COMex.StringFromBSTR(bstr[0]);
        COM.SysFreeString(bstr[0]);
        return scrolling;
    }

    /**
     * BSTR setter; the string is passed through without checking it against any set of allowed
     * values.
     */
    public void setScrolling(String scrolling) {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        int bstr = COMex.BSTRFromString(scrolling);
        self.setScrolling(bstr);
        self.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * BSTR getter for the frame source; it has the same null-for-failure rule as the other BSTR
     * getters.
     */
    public String getSrc() {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        int[] bstr = new int[1];
        int error = self.getSrc(bstr);
        self.Release();
        if (error != OLE.S_OK || 0 == bstr[0]) {
            return null;
        }

        String src = COMex.StringFromBSTR(bstr[0]);
        COM.SysFreeString(bstr[0]);
        return src;
    }

    /**
     * BSTR setter for the frame source; the call's HRESULT is ignored.
     */
    public void setSrc(String src) {

        checkThreadAccess();

        IHTMLFrameBase self = getHTMLFrameBase();

        int bstr = COMex.BSTRFromString(src);
        self.setSrc(bstr);
        self.Release();
        COM.SysFreeString(bstr);
    }

    /**
     * Reaches the document in two steps, through getContentWindow and then the window's
     * getDocument, so it runs the thread check twice.
     */
    public Document getContentDocument() {

        checkThreadAccess();

        JHTMLWindow win = getContentWindow();
        // A frame with no obtainable content window yields null rather than an exception.
        if (null == win) {
            return null;
        }

        return win.getDocument();
    }
}
