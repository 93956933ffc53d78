/*
 * Wraps an MSHTML BR element as a W3C HTMLBRElement and routes DOM event listeners to MSHTML event
 * sinks. Two static tables map DOM event type names to MSHTML DISPIDs. addEventListener creates a
 * JOleEventSink on demand for the table that knows the type, and removeEventListener disposes a
 * sink once its last listener is gone. dispatchEvent forwards only to a sink that already exists.
 * The clear attribute is read and written through IHTMLBRElement, which is queried and released on
 * every call.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLBRElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLBRElement;

public final class JHTMLBRElement
    extends JHTMLElement implements HTMLBRElement
{
  // DOM event type -> MSHTML event DISPID
  private static Hashtable htmlElementEventsMap = new Hashtable();
  /**
   * Table for the sink on the second event interface; it is consulted only for types the first
   * table lacks.
   */
  private static Hashtable htmlElementEvents2Map = new Hashtable();
  static {
    htmlElementEventsMap.put("help", new Integer(-2147418102));
    htmlElementEventsMap.put("click", new Integer(-600));
    htmlElementEventsMap.put("dblclick", new Integer(-601));
    htmlElementEventsMap.put("keypress", new Integer(-603));
    htmlElementEventsMap.put("keydown", new Integer(-602));
    htmlElementEventsMap.put("keyup", new Integer(-604));
    htmlElementEventsMap.put("mouseout", new Integer(-2147418103));
    htmlElementEventsMap.put("mouseover", new Integer(-2147418104));
    htmlElementEventsMap.put("mousemove", new Integer(-606));
    htmlElementEventsMap.put("mousedown", new Integer(-605));
    htmlElementEventsMap.put("mouseup", new Integer(-607));
    htmlElementEventsMap.put("selectstart", new Integer(-2147418100));
    htmlElementEventsMap.put("filterchange", new Integer(-2147418095));
    htmlElementEventsMap.put("dragstart", new Integer(-2147418101));
    htmlElementEventsMap.put("beforeupdate", new Integer(-2147418108));
    htmlElementEventsMap.put("afterupdate", new Integer(-2147418107));
    htmlElementEventsMap.put("errorupdate", new Integer(-2147418099));
    htmlElementEventsMap.put("rowexit", new Integer(-2147418106));
    htmlElementEventsMap.put("rowenter", new Integer(-2147418105));
    htmlElementEventsMap.put("datasetchanged", new Integer(-2147418098));
    htmlElementEventsMap.put("dataavailable", new Integer(-2147418097));
    htmlElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
    htmlElementEventsMap.put("losecapture", new Integer(-2147418094));
    htmlElementEventsMap.put("propertychange", new Integer(-2147418093));
    htmlElementEventsMap.put("scroll", new Integer(1014));
    htmlElementEventsMap.put("focus", new Integer(-2147418111));
    htmlElementEventsMap.put("blur", new Integer(-2147418112));
    htmlElementEventsMap.put("resize", new Integer(1016));
    htmlElementEventsMap.put("drag", new Integer(-2147418092));
    htmlElementEventsMap.put("dragend", new Integer(-2147418091));
    htmlElementEventsMap.put("dragenter", new Integer(-2147418090));
    htmlElementEventsMap.put("dragover", new Integer(-2147418089));
    htmlElementEventsMap.put("dragleave", new Integer(-2147418088));
    htmlElementEventsMap.put("drop", new Integer(-2147418087));
    htmlElementEventsMap.put("beforecut", new Integer(-2147418083));
    htmlElementEventsMap.put("cut", new Integer(-2147418086));
    htmlElementEventsMap.put("beforecopy", new Integer(-2147418082));
    htmlElementEventsMap.put("copy", new Integer(-2147418085));
    htmlElementEventsMap.put("beforepaste", new Integer(-2147418081));
    htmlElementEventsMap.put("paste", new Integer(-2147418084));
    htmlElementEventsMap.put("contextmenu", new Integer(1023));
    htmlElementEventsMap.put("rowsdelete", new Integer(-2147418080));
    htmlElementEventsMap.put("rowsinserted", new Integer(-2147418079));
    htmlElementEventsMap.put("cellchange", new Integer(-2147418078));
    htmlElementEventsMap.put("readystatechange", new Integer(-609));
    htmlElementEventsMap.put("beforeeditfocus", new Integer(1027));

    htmlElementEvents2Map.put("help", new Integer(-2147418102));
    htmlElementEvents2Map.put("click", new Integer(-600));
    htmlElementEvents2Map.put("dblclick", new Integer(-601));
    htmlElementEvents2Map.put("keypress", new Integer(-603));
    htmlElementEvents2Map.put("keydown", new Integer(-602));
    htmlElementEvents2Map.put("keyup", new Integer(-604));
    htmlElementEvents2Map.put("mouseout", new Integer(-2147418103));
    htmlElementEvents2Map.put("mouseover", new Integer(-2147418104));
    htmlElementEvents2Map.put("mousemove", new Integer(-606));
    htmlElementEvents2Map.put("mousedown", new Integer(-605));
    htmlElementEvents2Map.put("mouseup", new Integer(-607));
    htmlElementEvents2Map.put("selectstart", new Integer(-2147418100));
    htmlElementEvents2Map.put("filterchange", new Integer(-2147418095));
    htmlElementEvents2Map.put("dragstart", new Integer(-2147418101));
    htmlElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
    htmlElementEvents2Map.put("afterupdate", new Integer(-2147418107));
    htmlElementEvents2Map.put("errorupdate", new Integer(-2147418099));
    htmlElementEvents2Map.put("rowexit", new Integer(-2147418106));
    htmlElementEvents2Map.put("rowenter", new Integer(-2147418105));
    htmlElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
    htmlElementEvents2Map.put("dataavailable", new Integer(-2147418097));
    htmlElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
    htmlElementEvents2Map.put("losecapture", new Integer(-2147418094));
    htmlElementEvents2Map.put("propertychange", new Integer(-2147418093));
    htmlElementEvents2Map.put("scroll", new Integer(1014));
    htmlElementEvents2Map.put("focus", new Integer(-2147418111));
    htmlElementEvents2Map.put("blur", new Integer(-2147418112));
    htmlElementEvents2Map.put("resize", new Integer(1016));
    htmlElementEvents2Map.put("drag", new Integer(-2147418092));
    htmlElementEvents2Map.put("dragend", new Integer(-2147418091));
    htmlElementEvents2Map.put("dragenter", new Integer(-2147418090));
    htmlElementEvents2Map.put("dragover", new Integer(-2147418089));
    htmlElementEvents2Map.put("dragleave", new Integer(-2147418088));
    htmlElementEvents2Map.put("drop", new Integer(-2147418087));
    htmlElementEvents2Map.put("beforecut", new Integer(-2147418083));
    htmlElementEvents2Map.put("cut", new Integer(-2147418086));
    htmlElementEvents2Map.put("beforecopy", new Integer(-2147418082));
    htmlElementEvents2Map.put("copy", new Integer(-2147418085));
    htmlElementEvents2Map.put("beforepaste", new Integer(-2147418081));
    htmlElementEvents2Map.put("paste", new Integer(-2147418084));
    htmlElementEvents2Map.put("contextmenu", new Integer(1023));
    htmlElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
    htmlElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
    htmlElementEvents2Map.put("cellchange", new Integer(-2147418078));
    htmlElementEvents2Map.put("readystatechange", new Integer(-609));
  }
  /**
   * Created lazily by addEventListener, then disposed and set back to null by removeEventListener
   * once it is empty. Null means no listener is registered on the first event interface.
   */
  private JOleEventSink oleEventSink;
  /**
   * Same lifecycle as oleEventSink, but for the sink on the second event interface.
   */
  private JOleEventSink oleEventSink2;
  
  /**
   * Synchronized with removeEventListener, so calls that create or dispose a sink on one element
   * run one at a time. A null listener is ignored, an unknown type throws
   * UNSPECIFIED_EVENT_TYPE_ERR, and useCapture plays no part. Example: "click" maps to DISPID
   * -600, so the first such call creates oleEventSink and registers the listener under -600.
   */
  public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
    checkThreadAccess();
    if (null == listener) return;
    if (htmlElementEventsMap.containsKey(type)) {
      Integer id = (Integer) htmlElementEventsMap.get(type);
      // The sink is built only when the first listener arrives for its interface, bound to the
      // wrapper and to this element.
      if (null == oleEventSink)
        oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
      oleEventSink.addListener(id, listener);
    } else if (htmlElementEvents2Map.containsKey(type)) {
      Integer id = (Integer) htmlElementEvents2Map.get(type);
      if (null == oleEventSink2)
        oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
      oleEventSink2.addListener(id, listener);
    } else
      throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
  }
  
  /**
   * Without a sink nothing was registered on that interface, so removal returns silently; an
   * unknown type still throws.
   */
  public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
    checkThreadAccess();
    if (htmlElementEventsMap.containsKey(type)) {
      if (null == oleEventSink) return;
      Integer id = (Integer) htmlElementEventsMap.get(type);
      oleEventSink.removeListener(id, listener);
      // Disposing the empty sink and nulling the field lets the next addEventListener build a
      // fresh one.
      if (oleEventSink.isEmpty()) {
        oleEventSink.dispose();
        oleEventSink = null;
      }
    } else if (htmlElementEvents2Map.containsKey(type)) {
      if (null == oleEventSink2) return;
      Integer id = (Integer) htmlElementEvents2Map.get(type);
      oleEventSink2.removeListener(id, listener);
      if (oleEventSink2.isEmpty()) {
        oleEventSink2.dispose();
        oleEventSink2 = null;
      }
    } else
      throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
  }
  
  /**
   * Needs a sink already created by addEventListener for the type's interface. With no sink, or
   * when the sink returns false, it throws UNSPECIFIED_EVENT_TYPE_ERR with the type name, so true
   * is returned only on success.
   */
  public boolean dispatchEvent(Event event) throws EventException {
    checkThreadAccess();
    String type = event.getType();
    if (htmlElementEventsMap.containsKey(type)) {
      if (null == oleEventSink)
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
      Integer id = (Integer) htmlElementEventsMap.get(type);
      if (!oleEventSink.dispatchEvent(id, event))
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
    } else if (htmlElementEvents2Map.containsKey(type)) {
      if (null == oleEventSink2)
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
      Integer id = (Integer) htmlElementEvents2Map.get(type);
      if (!oleEventSink2.dispatchEvent(id, event))
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
    } else
      throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    return true;
  }

  /**
   * Package-private, so only classes in this package can construct it; the wrapper holds the
   * element's COM pointer.
   */
  JHTMLBRElement(IUnknownWrapper wrapper) {
    super(wrapper);
  }
  
  /**
   * Returns a new reference that the caller must Release, or null if the element does not expose
   * IHTMLBRElement.
   */
  private IHTMLBRElement getHTMLBRElement() {
    checkThreadAccess();
    int[] refiid = new int[1];
    int result = getIUnknown().QueryInterface(IHTMLBRElement.IIDIHTMLBRElement, refiid);

    return (result == COM.S_OK)
      ? new IHTMLBRElement(refiid[0])
      : null;
  }
  
  public String getClear() {
    checkThreadAccess();
    final IHTMLBRElement htmlBRElement = getHTMLBRElement();
    int[] retval = new int[1];
    final int result = htmlBRElement.getClear(retval);
    htmlBRElement.Release();
    // A failed call or a null BSTR gives null rather than an empty string.
    if (result != COM.S_OK || 0 == retval[0])
      return null;
    // The returned BSTR belongs to the caller, so it is copied into a Java string and then freed.
    String str = COMex.StringFromBSTR(retval[0]);
    COM.SysFreeString(retval[0]);
    
    return str;
  }
  
  public void setClear(String str) {
    checkThreadAccess();
    final IHTMLBRElement htmlBRElement = getHTMLBRElement();
    // The value is converted to a BSTR for the call and freed afterwards. The HRESULT of setClear
    // is discarded, so this method reports no failure.
    final int bstr = COMex.BSTRFromString(str);
    htmlBRElement.setClear(bstr);
    htmlBRElement.Release();
    COM.SysFreeString(bstr);
  }
}
