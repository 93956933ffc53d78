/*
 * Exposes the window object of an embedded Internet Explorer page to Java by forwarding each call
 * to the COM interface IHTMLWindow2 and wrapping whatever it returns in Java DOM objects. Every
 * public method except the constructor first calls checkThreadAccess. It then asks the wrapped
 * IUnknown for a fresh IHTMLWindow2, makes one call and releases the interface. Strings go in as
 * BSTRs freed afterwards, and out parameters are copied into Java values. DOM event type names are
 * mapped to event ids, and listeners for all of them share one OLE event sink. That sink is
 * created by the first addEventListener and disposed when removeEventListener empties it.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.events.JEvent;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.dom.events.JEventTarget;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IHTMLWindow2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLDocument;

/**
 * The COM window is reached through the inherited wrapper and queried again on every call instead
 * of being cached, so the only per-instance state is the event sink.
 */
public final class JHTMLWindow extends JDOMBase implements JEventTarget {

    // DOM event type -> DISPID of the matching HTMLWindowEvents2 event
    private static Hashtable htmlWindowEventsMap;
    static {
        // Built once when the class loads. Only these nine type names are accepted by
        // addEventListener and dispatchEvent(Event); any other type makes both throw.
        htmlWindowEventsMap = new Hashtable();

        htmlWindowEventsMap.put("beforeunload", new Integer(1017));
        htmlWindowEventsMap.put("blur", new Integer(-2147418112));
        htmlWindowEventsMap.put("focus", new Integer(-2147418111));
        htmlWindowEventsMap.put("resize", new Integer(1016));
        htmlWindowEventsMap.put("help", new Integer(-2147418102));
        htmlWindowEventsMap.put("error", new Integer(1002));
        htmlWindowEventsMap.put("load", new Integer(1003));
        htmlWindowEventsMap.put("scroll", new Integer(1014));
        htmlWindowEventsMap.put("unload", new Integer(1008));
    }

    /**
     * Sink connected to the window's HTMLWindowEvents2 source. It is null until the first listener
     * is added and goes back to null when removal leaves it empty, so a non-null value means
     * listeners are registered.
     */
    private JOleEventSink oleDocEventSink;

    /**
     * Only hands the wrapper to the base class; no COM call happens until a method is used.
     */
    public JHTMLWindow(IUnknownWrapper wrapper) {
        super(wrapper);
    }

    /**
     * On success the new IHTMLWindow2 holds a reference that the caller must Release, and each
     * method below does so right after its call. Returns null when the object does not support the
     * interface.
     */
    private IHTMLWindow2 getHTMLWindow2() {
        int[] pWndIface = new int[1];
        if (getIUnknown().QueryInterface(IHTMLWindow2.IIDIHTMLWindow2, pWndIface) == COM.S_OK)
            return new IHTMLWindow2(pWndIface[0]);
        else
            return null;
    }

    public synchronized void dispatchEvent() throws EventException {
        // Thread check comes before reading the current event so that no COM access happens from a
        // disallowed thread.
        checkThreadAccess();

        Event ev = getEvent();
        // With no current event this does nothing. Otherwise a JEvent is built from the COM event
        // and this window and sent through dispatchEvent(Event), which throws for unmapped types
        // or when no listener is registered.
        if (null != ev) {
            JEvent jev = JEvent.createEvent((JEvent) ev, this);
            dispatchEvent(jev);
        }
    }

    public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();

        // A null listener is ignored before the type is checked, so even an unknown type with a
        // null listener does not throw.
        if (null == listener)
            return;

        if (htmlWindowEventsMap.containsKey(type)) {
            Integer i = (Integer) htmlWindowEventsMap.get(type);

            // The sink is created lazily and serves all mapped types, keyed by event id. For
            // example, adding a listener for "load" registers it under 1003 and one for "unload"
            // under 1008, both on this single sink.
            if (null == oleDocEventSink) {
                oleDocEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLWindowEvents2);
            }
            oleDocEventSink.addListener(i.intValue(), listener);
        } else {
            // Unknown types are rejected with code 0 and an empty message. For mapped types,
            // dispatchEvent(Event) instead puts the type name in the message.
            throw new JEventException((short) 0, "");
        }
    }

    public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();

        // Unknown types are ignored here without an exception, unlike addEventListener, which
        // throws for them.
        if (htmlWindowEventsMap.containsKey(type)) {
            if (null == oleDocEventSink) {
                return;
            }

            Integer i = (Integer) htmlWindowEventsMap.get(type);
            oleDocEventSink.removeListener(i.intValue(), listener);
            // Once no listener of any type remains, the sink is disposed and cleared. The next
            // addEventListener then builds a new one.
            if (oleDocEventSink.isEmpty()) {
                oleDocEventSink.dispose();
                oleDocEventSink = null;
            }
        }
    }

    /**
     * Returns true only when the sink accepts the event; every failure path throws instead of
     * returning false.
     */
    public boolean dispatchEvent(Event ev) throws EventException {
        checkThreadAccess();

        String type = ev.getType();
        if (htmlWindowEventsMap.containsKey(type)) {
            // A mapped type with no sink means nothing was ever registered, or everything was
            // removed, so there is nowhere to deliver the event.
            if (null == oleDocEventSink) {
                throw new JEventException((short) 0, type);
            }

            Integer evId = (Integer) htmlWindowEventsMap.get(type);
            // The sink is looked up by the event id of the type, so a "scroll" event is delivered
            // to listeners stored under 1014.
            if (!oleDocEventSink.dispatchEvent(evId.intValue(), ev)) {
                throw new JEventException((short) 0, type);
            }
            return true;
        } else {
            throw new JEventException((short) 0, "");
        }
    }

    /**
     * Shared pattern for string arguments: convert to a BSTR, make the call, release the
     * interface, then free the BSTR that this method allocated.
     */
    public void alert(String message) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int str1 = COMex.BSTRFromString(message);
        w2.alert(str1);
        w2.Release();
        COM.SysFreeString(str1);
    }

    public void blur() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        w2.blur();
        w2.Release();
    }

    public void clearInterval(int delay) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        w2.clearInterval(delay);
        w2.Release();
    }

    public void clearTimeout(int delay) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        w2.clearTimeout(delay);
        w2.Release();
    }

    public void close() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        w2.close();
        w2.Release();
    }

    /**
     * A failed call reports the window as not closed instead of throwing. Any nonzero flag counts
     * as closed, so both -1 and 1 give true.
     */
    public boolean isClosed() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] flag = new int[1];
        int result = w2.getClosed(flag);
        w2.Release();

        if (result != COM.S_OK)
            return false;
        return (flag[0] != 0);
    }

    /**
     * A failed call returns false, which the caller cannot tell apart from the user declining.
     */
    public boolean confirm(String message) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int str1 = COMex.BSTRFromString(message);
        int[] confirmed = new int[1];
        int result = w2.confirm(str1, confirmed);
        w2.Release();
        COM.SysFreeString(str1);

        if (result != COM.S_OK)
            return false;
        return (confirmed[0] != 0);
    }

    /**
     * The returned BSTR is copied into a Java string and then freed here, so no native memory
     * reaches the caller. A failed call or a null BSTR yields null.
     */
    public String getDefaultStatus() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] status = new int[1];
        int result = w2.getDefaultStatus(status);
        w2.Release();

        if (result == COM.S_OK && status[0] != 0) {
            String statusStr = COMex.StringFromBSTR(status[0]);
            COM.SysFreeString(status[0]);
            return statusStr;
        } else {
            return null;
        }
    }

    /**
     * The BSTR is freed after the interface is released. Both happen whatever the call returned,
     * because its result is ignored.
     */
    public void setDefaultStatus(String defStatus) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int str1 = COMex.BSTRFromString(defStatus);
        w2.setDefaultStatus(str1);
        w2.Release();
        COM.SysFreeString(str1);

    }

    /**
     * The pointer from the call is not released here. Instead it is wrapped in an IUnknownWrapper
     * chained to this window's wrapper, and the new JHTMLDocument holds that reference.
     */
    public HTMLDocument getDocument() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] doc = new int[1];
        int result = w2.getDocument(doc);
        w2.Release();

        if (result == COM.S_OK && doc[0] != 0) {
            return new JHTMLDocument(new IUnknownWrapper(wrapper, new IUnknown(doc[0])));
        } else {
            return null;
        }
    }

    /**
     * Unlike the other getters, the local IUnknown is released right after CreateEvent builds the
     * JEvent, so the returned event does not rely on that reference.
     */
    public Event getEvent() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] pEvent = new int[1];
        int result = w2.getEvent(pEvent);
        w2.Release();

        if (result == COM.S_OK && pEvent[0] != 0) {
            IUnknown u = new IUnknown(pEvent[0]);
            JEvent ev = JEvent.CreateEvent(wrapper, u);
            u.Release();
            return ev;
        } else {
            return null;
        }
    }

    /**
     * The result arrives in a temporary native VARIANT. Its data is copied into a Variant2 before
     * that VARIANT is disposed, and a failed call yields null.
     */
    public Variant2 execScript(String code, String language) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        VARIANT pRetval = new VARIANT();
        int str1 = COMex.BSTRFromString(code);
        int str2 = COMex.BSTRFromString(language);
        int result = w2.execScript(str1, str2, pRetval.pData);
        w2.Release();
        COM.SysFreeString(str1);
        COM.SysFreeString(str2);

        if (result != COM.S_OK) {
            pRetval.dispose();
            return null;
        } else {
            Variant2 v = new Variant2();
            v.setData(pRetval.pData);
            pRetval.dispose();
            return v;
        }
    }

    /**
     * Wrapped the same way as getNavigator, as a JNavigator chained to this window's wrapper.
     */
    public JNavigator getClientInformation() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] nav = new int[1];
        int result = w2.getClientInformation(nav);
        w2.Release();

        if (result == COM.S_OK && nav[0] != 0) {
            return new JNavigator(new IUnknownWrapper(wrapper, new IUnknown(nav[0])));
        } else {
            return null;
        }
    }

    /**
     * Returned as a bare IDispatch rather than a chained wrapper, so the caller receives the
     * reference directly.
     */
    public IDispatch getExternal() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] external = new int[1];
        int result = w2.getExternal(external);
        w2.Release();

        if (result == COM.S_OK && external[0] != 0) {
            return new IDispatch(external[0]);
        } else {
            return null;
        }
    }

    public void focus() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        w2.focus();
        w2.Release();
    }

    /**
     * The frames collection is wrapped in a new chained wrapper on every call, as are the other
     * object getters below.
     */
    public JHTMLFramesCollection getFrames() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] frames = new int[1];
        int result = w2.getFrames(frames);
        w2.Release();

        if (result == COM.S_OK && frames[0] != 0) {
            return new JHTMLFramesCollection(new IUnknownWrapper(wrapper, new IUnknown(frames[0])));
        } else {
            return null;
        }
    }

    public JHistory getHistory() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] history = new int[1];
        int result = w2.getHistory(history);
        w2.Release();

        if (result == COM.S_OK && history[0] != 0) {
            return new JHistory(new IUnknownWrapper(wrapper, new IUnknown(history[0])));
        } else {
            return null;
        }
    }

    /**
     * Returns the image element factory object exposed by the window, or null when the call fails
     * or yields nothing.
     */
    public JHTMLImageElementFactory getImage() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] img = new int[1];
        int result = w2.getImage(img);
        w2.Release();

        if (result == COM.S_OK && img[0] != 0) {
            return new JHTMLImageElementFactory(new IUnknownWrapper(wrapper, new IUnknown(img[0])));
        } else {
            return null;
        }
    }

    /**
     * Same pattern: null on a failed call or a null pointer, otherwise a new JHTMLLocation chained
     * to this window's wrapper.
     */
    public JHTMLLocation getLocation() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] location = new int[1];
        int result = w2.getLocation(location);
        w2.Release();

        if (result == COM.S_OK && location[0] != 0) {
            return new JHTMLLocation(new IUnknownWrapper(wrapper, new IUnknown(location[0])));
        } else {
            return null;
        }
    }

    public void moveBy(int x, int y) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        w2.moveBy(x, y);
        w2.Release();
    }

    public void moveTo(int x, int y) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        w2.moveTo(x, y);
        w2.Release();
    }

    /**
     * Same BSTR handling as getDefaultStatus: copy to a Java string, free the BSTR, and return
     * null on failure or a null BSTR.
     */
    public String getName() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] name = new int[1];
        int result = w2.getName(name);
        w2.Release();

        if (result == COM.S_OK && name[0] != 0) {
            String nameStr = COMex.StringFromBSTR(name[0]);
            COM.SysFreeString(name[0]);
            return nameStr;
        } else {
            return null;
        }
    }

    public void setName(String name) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int str1 = COMex.BSTRFromString(name);
        w2.setName(str1);
        w2.Release();
        COM.SysFreeString(str1);
    }

    /**
     * The URL is passed through as a BSTR and freed afterwards; navigation problems are not
     * reported because the result is ignored.
     */
    public void navigate(String url) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int str1 = COMex.BSTRFromString(url);
        w2.navigate(str1);
        w2.Release();
        COM.SysFreeString(str1);
    }

    public JNavigator getNavigator() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] nav = new int[1];
        int result = w2.getNavigator(nav);
        w2.Release();

        if (result == COM.S_OK && nav[0] != 0) {
            return new JNavigator(new IUnknownWrapper(wrapper, new IUnknown(nav[0])));
        } else {
            return null;
        }
    }

    /**
     * Same VARIANT handling as execScript: copy into a Variant2, dispose the native VARIANT, and
     * return null on failure.
     */
    public Variant2 getOffscreenBuffering() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        VARIANT pRetval = new VARIANT();
        int result = w2.getOffscreenBuffering(pRetval.pData);
        w2.Release();

        if (result != COM.S_OK) {
            pRetval.dispose();
            return null;
        } else {
            Variant2 v = new Variant2();
            v.setData(pRetval.pData);
            pRetval.dispose();
            return v;
        }
    }

    /**
     * The Variant2 is converted to a temporary native VARIANT for the call and disposed once the
     * interface has been released.
     */
    public void setOffscreenBuffering(Variant2 pVar) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        VARIANT p1 = new VARIANT(pVar);
        w2.setOffscreenBuffering(p1);
        w2.Release();
        p1.dispose();
    }

    /**
     * The replace flag becomes VARIANT_TRUE or VARIANT_FALSE. All three BSTRs are freed whether or
     * not the call succeeds, and the new window comes back as a chained JHTMLWindow.
     */
    public JHTMLWindow open(String url, String name, String features, boolean replace) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int str1 = COMex.BSTRFromString(url);
        int str2 = COMex.BSTRFromString(name);
        int str3 = COMex.BSTRFromString(features);
        int[] pwin = new int[1];
        int result = w2.open(str1, str2, str3, replace ? COM.VARIANT_TRUE : COM.VARIANT_FALSE, pwin);
        w2.Release();
        COM.SysFreeString(str1);
        COM.SysFreeString(str2);
        COM.SysFreeString(str3);

        if (result == COM.S_OK && pwin[0] != 0) {
            return new JHTMLWindow(new IUnknownWrapper(wrapper, new IUnknown(pwin[0])));
        } else {
            return null;
        }
    }

    /**
     * Only an opener of type VT_DISPATCH becomes a window wrapper. Any other variant type returns
     * null, as does a failed call.
     */
    public JHTMLWindow getOpener() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        VARIANT opnr = new VARIANT();
        int result = w2.getOpener(opnr.pData);
        w2.Release();

        if (result != COM.S_OK) {
            opnr.dispose();
            return null;
        } else {
            Variant2 v = new Variant2();
            v.setData(opnr.pData);
            JHTMLWindow ret = null;
            if (v.getType() == COM.VT_DISPATCH) {
                ret = new JHTMLWindow(new IUnknownWrapper(wrapper, v.getDispatch()));
            }
            opnr.dispose();
            v.dispose();
            return ret;
        }
    }

    public void setOpener(Variant2 opener) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        VARIANT opnr = new VARIANT(opener);
        w2.setOpener(opnr);
        w2.Release();
        opnr.dispose();
    }

    /**
     * Each call makes a new JHTMLWindow, so two calls give distinct Java objects even for the same
     * COM window; the same holds for getSelf, getTop and getWindow.
     */
    public JHTMLWindow getParent() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] parent = new int[1];
        int result = w2.getParent(parent);
        w2.Release();

        if (result == COM.S_OK && parent[0] != 0) {
            return new JHTMLWindow(new IUnknownWrapper(wrapper, new IUnknown(parent[0])));
        } else {
            return null;
        }
    }

    /**
     * The answer is read from the returned variant as a string. A failed call returns null, as
     * does any value getString cannot supply.
     */
    public String prompt(String message, String defstr) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int str1 = COMex.BSTRFromString(message);
        int str2 = COMex.BSTRFromString(defstr);
        VARIANT pRet = new VARIANT();
        int result = w2.prompt(str1, str2, pRet.pData);
        w2.Release();
        COM.SysFreeString(str1);
        COM.SysFreeString(str2);

        if (result != COM.S_OK) {
            // The native VARIANT is disposed on both paths. On success this happens only after the
            // string has been read out through the Variant2.
            pRet.dispose();
            return null;
        } else {
            Variant2 v = new Variant2();
            v.setData(pRet.pData);
            String answer = v.getString();
            pRet.dispose();
            return answer;
        }
    }

    public void resizeBy(int x, int y) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        w2.resizeBy(x, y);
        w2.Release();
    }

    public void resizeTo(int x, int y) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        w2.resizeTo(x, y);
        w2.Release();
    }

    public JHTMLScreen getScreen() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] screen = new int[1];
        int result = w2.getScreen(screen);
        w2.Release();

        if (result == COM.S_OK && screen[0] != 0) {
            return new JHTMLScreen(new IUnknownWrapper(wrapper, new IUnknown(screen[0])));
        } else {
            return null;
        }
    }

    public void scroll(int x, int y) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        w2.scroll(x, y);
        w2.Release();
    }

    public void scrollBy(int x, int y) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        w2.scrollBy(x, y);
        w2.Release();
    }

    public void scrollTo(int x, int y) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        w2.scrollTo(x, y);
        w2.Release();
    }

    public JHTMLWindow getSelf() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] self = new int[1];
        int result = w2.getSelf(self);
        w2.Release();

        if (result == COM.S_OK && self[0] != 0) {
            return new JHTMLWindow(new IUnknownWrapper(wrapper, new IUnknown(self[0])));
        } else {
            return null;
        }
    }

    /**
     * The language goes in as a temporary native VARIANT. Returns 0 when the call fails, and
     * otherwise the timer id that clearInterval takes.
     */
    public int setInterval(String code, int delay, Variant2 language) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int str1 = COMex.BSTRFromString(code);
        VARIANT p3 = new VARIANT(language);
        int[] timerId = new int[1];
        int result = w2.setInterval(str1, delay, p3.pData, timerId);
        w2.Release();
        COM.SysFreeString(str1);
        p3.dispose();

        if (result != COM.S_OK) {
            return 0;
        } else {
            return timerId[0];
        }
    }

    /**
     * Same handling as setInterval; on success the returned id is the one clearTimeout takes.
     */
    public int setTimeout(String code, int delay, Variant2 language) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int str1 = COMex.BSTRFromString(code);
        VARIANT p3 = new VARIANT(language);
        int[] timerId = new int[1];
        int result = w2.setTimeout(str1, delay, p3.pData, timerId);
        w2.Release();
        COM.SysFreeString(str1);
        p3.dispose();

        if (result != COM.S_OK) {
            return 0;
        } else {
            return timerId[0];
        }
    }

    /**
     * Both BSTRs and the temporary VARIANT are freed after the call. Nothing is returned, so the
     * outcome of the call is not visible to the caller.
     */
    public void showHelp(String helpURL, Variant2 helpArg, String features) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int str1 = COMex.BSTRFromString(helpURL);
        int str2 = COMex.BSTRFromString(features);
        VARIANT p2 = new VARIANT(helpArg);
        int[] ret = new int[1];
        w2.showHelp(str1, p2, str2);
        w2.Release();
        COM.SysFreeString(str1);
        COM.SysFreeString(str2);
        p2.dispose();
    }

    /**
     * Each Variant2 argument is converted to a temporary native VARIANT whose data pointer is
     * passed. All three are disposed after the call, and nothing is returned.
     */
    public void showModalDialog(String dialog, Variant2 varArgIn, Variant2 varOptions, Variant2 varArgOut) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int str1 = COMex.BSTRFromString(dialog);
        VARIANT p2 = new VARIANT(varArgIn);
        VARIANT p3 = new VARIANT(varOptions);
        VARIANT p4 = new VARIANT(varArgOut);
        int[] ret = new int[1];
        w2.showModalDialog(str1, p2.pData, p3.pData, p4.pData);
        w2.Release();
        COM.SysFreeString(str1);
        p2.dispose();
        p3.dispose();
        p4.dispose();
    }

    /**
     * Reads the status text through the same copy-then-free BSTR handling, returning null on
     * failure or a null BSTR.
     */
    public String getStatus() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] bstr = new int[1];
        int result = w2.getStatus(bstr);
        w2.Release();

        if (result == COM.S_OK && bstr[0] != 0) {
            String status = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);
            return status;
        } else {
            return null;
        }
    }

    public void setStatus(String status) {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int str1 = COMex.BSTRFromString(status);
        w2.setStatus(str1);
        w2.Release();
        COM.SysFreeString(str1);
    }

    public JHTMLWindow getTop() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] top = new int[1];
        int result = w2.getTop(top);
        w2.Release();

        if (result == COM.S_OK && top[0] != 0) {
            return new JHTMLWindow(new IUnknownWrapper(wrapper, new IUnknown(top[0])));
        } else {
            return null;
        }
    }

    /**
     * Replaces Object.toString with the window's own string form. It makes a COM call, runs the
     * thread check, and returns null when that call fails.
     */
    public String toString() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] bstr = new int[1];
        int result = w2.toString(bstr);
        w2.Release();

        if (result == COM.S_OK && bstr[0] != 0) {
            String ts = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);
            return ts;
        } else {
            return null;
        }
    }

    public JHTMLWindow getWindow() {
        checkThreadAccess();

        IHTMLWindow2 w2 = getHTMLWindow2();
        int[] win = new int[1];
        int result = w2.getWindow(win);
        w2.Release();

        if (result == COM.S_OK && win[0] != 0) {
            return new JHTMLWindow(new IUnknownWrapper(wrapper, new IUnknown(win[0])));
        } else {
            return null;
        }
    }
}
