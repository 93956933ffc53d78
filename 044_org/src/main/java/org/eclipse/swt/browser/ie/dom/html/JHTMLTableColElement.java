/*
 * Exposes a table column element of the embedded browser through the W3C DOM HTMLTableColElement
 * interface. The event methods look up each DOM event type name in two static maps to get an
 * integer key. They then forward the listener or event to an OLE event sink, one per event
 * interface, created on first use and disposed when its last listener is removed. Each property
 * accessor queries the element's COM object for IHTMLTableCol or IHTMLTableCol2, makes one call
 * and releases the interface, converting BSTR or VARIANT results to Java strings and freeing the
 * native memory. Every public method first calls checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCol;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCol2;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLTableColElement;

public final class JHTMLTableColElement extends JHTMLElement
    implements HTMLTableColElement 
{
  /**
   * Maps DOM event type names to the integer keys given to the sink bound to
   * DIID_HTMLElementEvents. The map is static, so all instances share it, and it is filled once by
   * the static initializer below.
   */
  private static Hashtable htmlElementEventsMap = new Hashtable();
  /**
   * Same kind of lookup for the sink bound to DIID_HTMLElementEvents2; it is consulted only for
   * type names the first map lacks.
   */
  private static Hashtable htmlElementEvents2Map = new Hashtable();

  /**
   * Null until addEventListener first needs the HTMLElementEvents interface. It is disposed and
   * reset to null once removal leaves it empty, so null always means no listeners are registered
   * on that interface.
   */
  private JOleEventSink oleEventSink;
  /**
   * Counterpart of oleEventSink for HTMLElementEvents2, following the same create-on-add and
   * dispose-when-empty lifecycle.
   */
  private JOleEventSink oleEventSink2;

  static {
    htmlElementEventsMap.put("help", new Integer(0x8001000a));
    htmlElementEventsMap.put("click", new Integer(0xfffffda8));
    htmlElementEventsMap.put("dblclick", new Integer(0xfffffda7));
    htmlElementEventsMap.put("keypress", new Integer(0xfffffda5));
    htmlElementEventsMap.put("keydown", new Integer(0xfffffda6));
    htmlElementEventsMap.put("keyup", new Integer(0xfffffda4));
    htmlElementEventsMap.put("mouseout", new Integer(0x80010009));
    htmlElementEventsMap.put("mouseover", new Integer(0x80010008));
    htmlElementEventsMap.put("mousemove", new Integer(0xfffffda2));
    htmlElementEventsMap.put("mousedown", new Integer(0xfffffda3));
    htmlElementEventsMap.put("mouseup", new Integer(0xfffffda1));
    htmlElementEventsMap.put("selectstart", new Integer(0x8001000c));
    htmlElementEventsMap.put("filterchange", new Integer(0x80010011));
    htmlElementEventsMap.put("dragstart", new Integer(0x8001000b));
    htmlElementEventsMap.put("beforeupdate", new Integer(0x80010004));
    htmlElementEventsMap.put("afterupdate", new Integer(0x80010005));
    htmlElementEventsMap.put("errorupdate", new Integer(0x8001000d));
    htmlElementEventsMap.put("rowexit", new Integer(0x80010006));
    htmlElementEventsMap.put("rowenter", new Integer(0x80010007));
    htmlElementEventsMap.put("datasetchanged", new Integer(0x8001000e));
    htmlElementEventsMap.put("dataavailable", new Integer(0x8001000f));
    htmlElementEventsMap.put("datasetcomplete", new Integer(0x80010010));
    htmlElementEventsMap.put("losecapture", new Integer(0x80010012));
    htmlElementEventsMap.put("propertychange", new Integer(0x80010013));
    htmlElementEventsMap.put("scroll", new Integer(0x000003f6));
    htmlElementEventsMap.put("focus", new Integer(0x80010001));
    htmlElementEventsMap.put("blur", new Integer(0x80010000));
    htmlElementEventsMap.put("resize", new Integer(0x000003f8));
    htmlElementEventsMap.put("drag", new Integer(0x80010014));
    htmlElementEventsMap.put("dragend", new Integer(0x80010015));
    htmlElementEventsMap.put("dragenter", new Integer(0x80010016));
    htmlElementEventsMap.put("dragover", new Integer(0x80010017));
    htmlElementEventsMap.put("dragleave", new Integer(0x80010018));
    htmlElementEventsMap.put("drop", new Integer(0x80010019));
    htmlElementEventsMap.put("beforecut", new Integer(0x8001001d));
    htmlElementEventsMap.put("cut", new Integer(0x8001001a));
    htmlElementEventsMap.put("beforecopy", new Integer(0x8001001e));
    htmlElementEventsMap.put("copy", new Integer(0x8001001b));
    htmlElementEventsMap.put("beforepaste", new Integer(0x8001001f));
    htmlElementEventsMap.put("paste", new Integer(0x8001001c));
    htmlElementEventsMap.put("contextmenu", new Integer(0x000003ff));
    htmlElementEventsMap.put("rowsdelete", new Integer(0x80010020));
    htmlElementEventsMap.put("rowsinserted", new Integer(0x80010021));
    htmlElementEventsMap.put("cellchange", new Integer(0x80010022));
    htmlElementEventsMap.put("readystatechange", new Integer(0xfffffd9f));
    htmlElementEventsMap.put("beforeeditfocus", new Integer(0x00000403));
  }

  static {
    htmlElementEvents2Map.put("help", new Integer(0x8001000a));
    htmlElementEvents2Map.put("click", new Integer(0xfffffda8));
    htmlElementEvents2Map.put("dblclick", new Integer(0xfffffda7));
    htmlElementEvents2Map.put("keypress", new Integer(0xfffffda5));
    htmlElementEvents2Map.put("keydown", new Integer(0xfffffda6));
    htmlElementEvents2Map.put("keyup", new Integer(0xfffffda4));
    htmlElementEvents2Map.put("mouseout", new Integer(0x80010009));
    htmlElementEvents2Map.put("mouseover", new Integer(0x80010008));
    htmlElementEvents2Map.put("mousemove", new Integer(0xfffffda2));
    htmlElementEvents2Map.put("mousedown", new Integer(0xfffffda3));
    htmlElementEvents2Map.put("mouseup", new Integer(0xfffffda1));
    htmlElementEvents2Map.put("selectstart", new Integer(0x8001000c));
    htmlElementEvents2Map.put("filterchange", new Integer(0x80010011));
    htmlElementEvents2Map.put("dragstart", new Integer(0x8001000b));
    htmlElementEvents2Map.put("beforeupdate", new Integer(0x80010004));
    htmlElementEvents2Map.put("afterupdate", new Integer(0x80010005));
    htmlElementEvents2Map.put("errorupdate", new Integer(0x8001000d));
    htmlElementEvents2Map.put("rowexit", new Integer(0x80010006));
    htmlElementEvents2Map.put("rowenter", new Integer(0x80010007));
    htmlElementEvents2Map.put("datasetchanged", new Integer(0x8001000e));
    htmlElementEvents2Map.put("dataavailable", new Integer(0x8001000f));
    htmlElementEvents2Map.put("datasetcomplete", new Integer(0x80010010));
    htmlElementEvents2Map.put("losecapture", new Integer(0x80010012));
    htmlElementEvents2Map.put("propertychange", new Integer(0x80010013));
    htmlElementEvents2Map.put("scroll", new Integer(0x000003f6));
    htmlElementEvents2Map.put("focus", new Integer(0x80010001));
    htmlElementEvents2Map.put("blur", new Integer(0x80010000));
    htmlElementEvents2Map.put("resize", new Integer(0x000003f8));
    htmlElementEvents2Map.put("drag", new Integer(0x80010014));
    htmlElementEvents2Map.put("dragend", new Integer(0x80010015));
    htmlElementEvents2Map.put("dragenter", new Integer(0x80010016));
    htmlElementEvents2Map.put("dragover", new Integer(0x80010017));
    htmlElementEvents2Map.put("dragleave", new Integer(0x80010018));
    htmlElementEvents2Map.put("drop", new Integer(0x80010019));
    htmlElementEvents2Map.put("beforecut", new Integer(0x8001001d));
    htmlElementEvents2Map.put("cut", new Integer(0x8001001a));
    htmlElementEvents2Map.put("beforecopy", new Integer(0x8001001e));
    htmlElementEvents2Map.put("copy", new Integer(0x8001001b));
    htmlElementEvents2Map.put("beforepaste", new Integer(0x8001001f));
    htmlElementEvents2Map.put("paste", new Integer(0x8001001c));
    htmlElementEvents2Map.put("contextmenu", new Integer(0x000003ff));
    htmlElementEvents2Map.put("rowsdelete", new Integer(0x80010020));
    htmlElementEvents2Map.put("rowsinserted", new Integer(0x80010021));
    htmlElementEvents2Map.put("cellchange", new Integer(0x80010022));
    htmlElementEvents2Map.put("readystatechange", new Integer(0xfffffd9f));
  }

  /**
   * A null listener is ignored without error, and useCapture is never read. A name found in
   * neither map throws JEventException with UNSPECIFIED_EVENT_TYPE_ERR and an empty message.
   * Example: "click" is in the first map, so its key is taken from there and the listener is added
   * to oleEventSink, creating that sink if it is still null.
   */
  public synchronized void addEventListener(String type, EventListener listener, boolean useCapture)
  {
    checkThreadAccess();
    
    if (null == listener) {
      return;
    }

    // The first map is checked before the second, so a name present in both is always routed to
    // oleEventSink.
    if (htmlElementEventsMap.containsKey(type)) {
      Integer integer =  (Integer)htmlElementEventsMap.get(type);
      if (null == oleEventSink) {
        // The sink is built lazily from the inherited wrapper and this element, so the element
        // binds to an event interface only once a listener for it exists.
        oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
      }
      oleEventSink.addListener(integer, listener);
    }
    else if (htmlElementEvents2Map.containsKey(type)) {
      Integer integer = (Integer)htmlElementEvents2Map.get(type);
      if (null == oleEventSink2) {
        oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
      }
      oleEventSink2.addListener(integer, listener);
    } else {
      throw new JEventException(org.w3c.dom.events.EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }
  }

  /**
   * If the sink for the matching map is null, no listener was ever added there, so the method
   * returns quietly instead of throwing. Unknown names still throw, as in addEventListener.
   */
  public synchronized void removeEventListener(String type, EventListener listener,
      boolean useCapture)
  {
    checkThreadAccess();
    
    if (htmlElementEventsMap.containsKey(type)) {
      if (null == oleEventSink) {
        return;
      }
      Integer integer =  (Integer)htmlElementEventsMap.get(type);
      oleEventSink.removeListener(integer, listener);
      // Disposing and nulling the sink when its last listener is gone means the next
      // addEventListener for that interface starts with a new sink.
      if (oleEventSink.isEmpty()) {
        oleEventSink.dispose();
        oleEventSink = null;
      }
    }
    else if (htmlElementEvents2Map.containsKey(type)) {
      if (null == oleEventSink2) {
        return;
      }
      Integer integer = (Integer)htmlElementEvents2Map.get(type);
      oleEventSink2.removeListener(integer, listener);
      if (oleEventSink2.isEmpty()) {
        oleEventSink2.dispose();
        oleEventSink2 = null;
      }
    } else {
      throw new JEventException(org.w3c.dom.events.EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }
  }

  /**
   * Unlike the add and remove methods, this one is not synchronized. It throws JEventException,
   * with the event type as message, when no sink exists for the type's map or when the sink's
   * dispatchEvent returns false. It therefore returns true or throws, and never returns false.
   */
  public boolean dispatchEvent(Event event) throws EventException
  {
    checkThreadAccess();

    String type = event.getType();
    
    if (htmlElementEventsMap.containsKey(type)) {
      // Without a sink there are no listeners for this interface, and that case is reported as an
      // error rather than a silent no-op.
      if (null == oleEventSink) {
        throw new JEventException(org.w3c.dom.events.EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
      }
      
      Integer integer =  (Integer)htmlElementEventsMap.get(type);
      if (!oleEventSink.dispatchEvent(integer, event)) {
        throw new JEventException(org.w3c.dom.events.EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
      }
      return true;
    }
    else if (htmlElementEvents2Map.containsKey(type)) {
      if (null == oleEventSink2) {
        throw new JEventException(org.w3c.dom.events.EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
      }
      
      Integer integer = (Integer)htmlElementEvents2Map.get(type);
      if (!oleEventSink2.dispatchEvent(integer, event)) {
        throw new JEventException(org.w3c.dom.events.EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
      }
      return true;
    } else {
      throw new JEventException(org.w3c.dom.events.EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }
  }

  /**
   * Package-private, so instances are created only from within this package; the wrapper is handed
   * to the superclass.
   */
  JHTMLTableColElement(IUnknownWrapper wrapper)
  {
    super(wrapper);
  }

  /**
   * On S_OK, QueryInterface writes the interface pointer into ppv[0] and the result wraps it. The
   * caller then holds a reference and must Release it. Any other result yields null.
   */
  private IHTMLTableCol getHTMLTableCol()
  {
    int[] ppv = new int[1];
    if (getIUnknown().QueryInterface(IHTMLTableCol.IIDIHTMLTableCol, ppv) == COM.S_OK)
    {
      return new IHTMLTableCol(ppv[0]);
    }
    return null;
  }

  /**
   * Same pattern as getHTMLTableCol, but for IHTMLTableCol2, which supplies the ch and chOff
   * properties.
   */
  private IHTMLTableCol2 getHTMLTableCol2()
  {
    int[] ppv = new int[1];
    if (getIUnknown().QueryInterface(IHTMLTableCol2.IIDIHTMLTableCol2, ppv) == COM.S_OK)
    {
      return new IHTMLTableCol2(ppv[0]);
    }
    return null;
  }

  public String getAlign()
  {
    checkThreadAccess();
    
    IHTMLTableCol iHTMLTableCol = getHTMLTableCol();
    int[] p = new int[1];
    // The BSTR pointer lands in p[0], so the interface can be released before the string is read.
    int hResult = iHTMLTableCol.getAlign(p);
    iHTMLTableCol.Release();
    // Returns null when the call fails or yields a null BSTR. Otherwise the BSTR is copied into a
    // Java String and freed, because this method owns the returned BSTR.
    if ((hResult == COM.S_OK) && (0 != p[0])) {
      String string = COMex.StringFromBSTR(p[0]);
      COM.SysFreeString(p[0]);
      return string;
    }
    return null;
  }

  public void setAlign(String align)
  {
    checkThreadAccess();
    
    IHTMLTableCol iHTMLTableCol = getHTMLTableCol();
    // The BSTR is allocated here and freed only after the call and the Release. The HRESULT of
    // setAlign is discarded, so a failed set goes unreported.
    int bstr = COMex.BSTRFromString(align);
    iHTMLTableCol.setAlign(bstr);
    iHTMLTableCol.Release();
    COM.SysFreeString(bstr);
  }

  public String getCh()
  {
    checkThreadAccess();
    
    IHTMLTableCol2 iHTMLTableCol2 = getHTMLTableCol2();
    int[] p = new int[1];
    // Same BSTR read, copy and free sequence as getAlign, but through IHTMLTableCol2.
    int hResult = iHTMLTableCol2.getCh(p);
    iHTMLTableCol2.Release();
    if ((hResult == COM.S_OK) && (0 != p[0])) {
      String string = COMex.StringFromBSTR(p[0]);
      COM.SysFreeString(p[0]);
      return string;
    }
    return null;
  }

  public void setCh(String ch)
  {
    checkThreadAccess();
    
    IHTMLTableCol2 iHTMLTableCol2 = getHTMLTableCol2();
    // Allocates a BSTR for the call and frees it afterwards; the result of setCh is ignored.
    int bstr = COMex.BSTRFromString(ch);
    iHTMLTableCol2.setCh(bstr);
    iHTMLTableCol2.Release();
    COM.SysFreeString(bstr);
  }

  public String getChOff()
  {
    checkThreadAccess();
    
    IHTMLTableCol2 iHTMLTableCol2 = getHTMLTableCol2();
    int[] p = new int[1];
    // Same BSTR read, copy and free sequence as getCh, for the chOff property.
    int hResult = iHTMLTableCol2.getChOff(p);
    iHTMLTableCol2.Release();
    if ((hResult == COM.S_OK) && (0 != p[0])) {
      String string = COMex.StringFromBSTR(p[0]);
      COM.SysFreeString(p[0]);
      return string;
    }
    return null;
  }

  public void setChOff(String chOff)
  {
    checkThreadAccess();
    
    IHTMLTableCol2 iHTMLTableCol2 = getHTMLTableCol2();
    // Same allocate, call and free sequence as setCh; the HRESULT is not checked.
    int bstr = COMex.BSTRFromString(chOff);
    iHTMLTableCol2.setChOff(bstr);
    iHTMLTableCol2.Release();
    COM.SysFreeString(bstr);
  }

  public int getSpan()
  {
    checkThreadAccess();
    
    IHTMLTableCol iHTMLTableCol = getHTMLTableCol();
    int[] p = new int[1];
    int hResult = iHTMLTableCol.getSpan(p);
    iHTMLTableCol.Release();
    // A failed call returns 0, so callers cannot tell a failure apart from a span of 0.
    return (hResult != COM.S_OK) ? 0 : p[0];
  }

  public void setSpan(int span)
  {
    checkThreadAccess();
    
    IHTMLTableCol iHTMLTableCol = getHTMLTableCol();
    // The int is passed straight through, with no range check on span before the call.
    iHTMLTableCol.setSpan(span);
    iHTMLTableCol.Release();
  }

  public String getVAlign()
  {
    checkThreadAccess();
    
    IHTMLTableCol iHTMLTableCol = getHTMLTableCol();
    int[] p = new int[1];
    // Same BSTR handling as getAlign, for vertical alignment.
    int hResult = iHTMLTableCol.getVAlign(p);
    iHTMLTableCol.Release();
    if ((hResult == COM.S_OK) && (0 != p[0])) {
      String string = COMex.StringFromBSTR(p[0]);
      COM.SysFreeString(p[0]);
      return string;
    }
    return null;
  }

  public void setVAlign(String vAlign)
  {
    checkThreadAccess();
    
    IHTMLTableCol iHTMLTableCol = getHTMLTableCol();
    // The BSTR is freed after Release, once the call no longer needs it.
    int bstr = COMex.BSTRFromString(vAlign);
    iHTMLTableCol.setVAlign(bstr);
    iHTMLTableCol.Release();
    COM.SysFreeString(bstr);
  }

  public String getWidth()
  {
    checkThreadAccess();
    
    IHTMLTableCol iHTMLTableCol = getHTMLTableCol();
    // The native VARIANT is allocated here, and getWidth fills the memory at p.pData.
    VARIANT p = new VARIANT();
    int hResult = iHTMLTableCol.getWidth(p.pData);
    iHTMLTableCol.Release();
    // On failure the VARIANT is disposed before returning null, so its native memory is not left
    // allocated.
    if (hResult != COM.S_OK) {
      p.dispose();
      return null;
    }
    // Variant2 reads the filled native data and converts it to a String through getString. The
    // native VARIANT is disposed only after that conversion, because the conversion reads p.pData.
    Variant2 variant2 = new Variant2();
    variant2.setData(p.pData);
    String width = variant2.getString();
    p.dispose();
    return width;
  }

  public void setWidth(String width)
  {
    checkThreadAccess();
    
    IHTMLTableCol iHTMLTableCol = getHTMLTableCol();
    // The width string is wrapped in a native VARIANT for the call and disposed after the
    // interface is released; the HRESULT of setWidth is ignored.
    VARIANT pvarWidthOut = new VARIANT(width);
    iHTMLTableCol.setWidth(pvarWidthOut);
    iHTMLTableCol.Release();
    pvarWidthOut.dispose();
  }
}
