/*
 * Exposes a table section element, reached through COM, as a W3C HTMLTableSectionElement by
 * turning each DOM call into a call on a COM interface obtained for that call alone. Property
 * accessors and the row methods query the needed IHTMLTableSection interface from the wrapped
 * IUnknown, call it, release it, and pass strings through BSTRs or VARIANTs that they free
 * afterwards. Event support looks up DOM event type names in two static tables of numeric ids and
 * sends listeners to one of two JOleEventSink objects. Each sink is created on first use and
 * disposed when its last listener is removed. Each public method calls checkThreadAccess before
 * any other work.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTableSection;
import org.eclipse.swt.internal.ole.win32.IHTMLTableSection2;
import org.eclipse.swt.internal.ole.win32.IHTMLTableSection3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLTableSectionElement;

/**
 * Final, and built only through the package-private constructor, so instances come from code in
 * this package.
 */
public final class JHTMLTableSectionElement
    extends JHTMLElement
    implements HTMLTableSectionElement
{
  /**
   * Shared by all instances and filled once by the static block; maps event type names to the ids
   * that go with the first sink's event interface.
   */
  private static Hashtable htmlElementEventsMap = new Hashtable();
  /**
   * Holds the ids for the second sink, but it is consulted only for names the first table does not
   * contain.
   */
  private static Hashtable htmlElementEvents2Map = new Hashtable();

  static
  {
	//Initializes the HTMLElementEventsMap (1.0)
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
    // beforeeditfocus appears only in the first table, so listeners for it can only go to
    // oleEventSink.
    htmlElementEventsMap.put("beforeeditfocus", new Integer(1027));
    //Initializes the HTMLElementEvents2Map (2.0)
    htmlElementEvents2Map.put("help", new Integer(-2147418102));
    // This table repeats the names and ids of the first table, apart from beforeeditfocus.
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
   * Per-instance sink for types found in htmlElementEventsMap; null until the first such listener
   * is added and set back to null once its last listener is removed.
   */
  private JOleEventSink oleEventSink;
  /**
   * Same lifecycle as oleEventSink, for types routed to the DIID_HTMLElementEvents2 interface.
   */
  private JOleEventSink oleEventSink2;

  /**
   * Routing depends only on type; useCapture is not consulted.
   */
  public synchronized void addEventListener(String type,
      EventListener listener, boolean useCapture)
  {
    checkThreadAccess();
    // A null listener is ignored without error instead of being registered.
    if (null == listener)
    {
      return;
    }
    // The first table is tried first, so a type present in both tables always goes to
    // oleEventSink. Example: "click" is found here with id -600; a sink bound to
    // DIID_HTMLElementEvents is created if absent, and the listener is registered under -600.
    if (htmlElementEventsMap.containsKey(type)) //1.0
    {
      Integer eventId = (Integer)htmlElementEventsMap.get(type);
      if (null == oleEventSink)
      {
        // Created lazily, so an element nobody listens to holds no sink.
        oleEventSink = new JOleEventSink(wrapper, this,
            EventGuids.DIID_HTMLElementEvents);
      }
      oleEventSink.addListener(eventId, listener);
    }
    else
    if (htmlElementEvents2Map.containsKey(type)) //2.0
    {
      Integer eventId = (Integer)htmlElementEvents2Map.get(type);
      if (null == oleEventSink2)
      {
        oleEventSink2 = new JOleEventSink(wrapper, this,
            EventGuids.DIID_HTMLElementEvents2);
      }
      oleEventSink2.addListener(eventId, listener);
    }
    else //Exception
    {
      // A type in neither table, such as "load", raises UNSPECIFIED_EVENT_TYPE_ERR with an empty
      // message, and nothing is registered.
      throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }
  }

  /**
   * Must mirror addEventListener's routing, so the same table order decides which sink a type is
   * removed from.
   */
  public synchronized void removeEventListener(String type,
      EventListener listener, boolean useCapture)
  {
    checkThreadAccess();
    if (htmlElementEventsMap.containsKey(type)) //1.0
    {
      // No sink means nothing was registered for this interface, so removal returns silently; an
      // unknown type still throws below.
      if (null == oleEventSink)
      {
        return;
      }
      Integer eventId = (Integer)htmlElementEventsMap.get(type);
      oleEventSink.removeListener(eventId, listener);
      //Release the event-sink if there are no more listeners.
      if (oleEventSink.isEmpty())
      {
        oleEventSink.dispose();
        // Clearing the field makes the next addEventListener build a fresh sink instead of reusing
        // a disposed one.
        oleEventSink = null;
      }
    }
    else
    if (htmlElementEvents2Map.containsKey(type)) //2.0
    {
      if (null == oleEventSink2)
      {
        return;
      }
      Integer eventId = (Integer)htmlElementEvents2Map.get(type);
      oleEventSink2.removeListener(eventId, listener);
      // Same release rule as the first branch: the second sink is disposed and cleared when it has
      // no listeners left.
      if (oleEventSink2.isEmpty())
      {
        oleEventSink2.dispose();
        oleEventSink2 = null;
      }
    }
    else //Exception
    {
      throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }
  }

  /**
   * Failures never show up as a false return: a known type with no sink, a sink that reports
   * false, and an unknown type all throw UNSPECIFIED_EVENT_TYPE_ERR. A normal return is therefore
   * always true.
   */
  public boolean dispatchEvent(Event event) throws EventException
  {
    checkThreadAccess();
    String type = event.getType();
	// Example: dispatching "keydown" with no listener ever added finds the type here, sees
	// oleEventSink is null and throws with "keydown" as the message.
	if (htmlElementEventsMap.containsKey(type)) //1.0
	{
      if (null == oleEventSink)
      {
        //There is no one listening to this event type.
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
            type);
      }
      Integer eventId = (Integer)htmlElementEventsMap.get(type);
      //Dispatch the event; a false result is reported as an exception.
      if (!oleEventSink.dispatchEvent(eventId, event))
      {
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
            type);
      }
      return true;
	} else
	if (htmlElementEvents2Map.containsKey(type)) //2.0
	{
      // Same checks as the first branch, against the second sink.
      if (null == oleEventSink2)
      {
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
            type);
      }
      Integer eventId = (Integer)htmlElementEvents2Map.get(type);
      if (!oleEventSink2.dispatchEvent(eventId, event))
      {
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
            type);
      }
      return true;
	} else //Exception
    {
      // Unlike the known-type failures above, the message here is empty rather than the type name.
      throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }
  }

    
    //::::::::::::::::::::   INTERNAL MEMBERS   :::::::::::::::::::://
    
    JHTMLTableSectionElement( IUnknownWrapper wrapper )
    {
        // The wrapper is passed to JHTMLElement; the wrapper and getIUnknown used below come from
        // that superclass.
        super( wrapper );
    }
    
    
    /**
     * Queries the wrapped object again on every call. On a zero HRESULT the new wrapper holds the
     * reference QueryInterface added, so the caller must Release it. Any other HRESULT gives null.
     */
    private IHTMLTableSection getHTMLTableSection()
    {
        int[]       ppvObject = new int[1];
        int         hr;
        
        hr = getIUnknown().QueryInterface( IHTMLTableSection.IIDIHTMLTableSection, ppvObject );
        
        return (0==hr) ? new IHTMLTableSection(ppvObject[0]) : null;
    }
    
    
    /**
     * Same pattern for IHTMLTableSection2, which only moveRow uses.
     */
    private IHTMLTableSection2 getHTMLTableSection2()
    {
        int[]       ppvObject = new int[1];
        int         hr;
        
        hr = getIUnknown().QueryInterface( IHTMLTableSection2.IIDIHTMLTableSection2, ppvObject );
        
        return (0==hr) ? new IHTMLTableSection2(ppvObject[0]) : null;
    }
    
    
    /**
     * Same pattern for IHTMLTableSection3, which the ch and chOff accessors use.
     */
    private IHTMLTableSection3 getHTMLTableSection3()
    {
        int[]       ppvObject = new int[1];
        int         hr;
        
        hr = getIUnknown().QueryInterface( IHTMLTableSection3.IIDIHTMLTableSection3, ppvObject );
        
        return (0==hr) ? new IHTMLTableSection3(ppvObject[0]) : null;
    }
    
    
    
    //:::::::::::::::::: FROM HTMLTableSectionElement :::::::::::::::::://
    
    
    
    public String getAlign()
    {   checkThreadAccess();
        // The interface is released right after the call, while the BSTR in retAlign is separate
        // memory that stays valid until it is freed below.
        IHTMLTableSection   htmlTableSection = getHTMLTableSection();
        int[]               retAlign = new int[1];
        int                 hr;
        
        hr = htmlTableSection.getAlign( retAlign );
        
        htmlTableSection.Release();
        
        // A failed call and a null BSTR both map to null.
        if ( 0 != hr || 0 == retAlign[0] )
        {   return null;
        }
        
        // The out BSTR belongs to this method, so it is first copied into a Java String and then
        // freed; freeing it first would leave nothing valid to convert.
        String              result = COMex.StringFromBSTR( retAlign[0] );
        
        COM.SysFreeString( retAlign[0] );
        
        return result;
    }


    public void setAlign(String align)
    {   checkThreadAccess();
        IHTMLTableSection   htmlTableSection = getHTMLTableSection();
        // The BSTR is allocated here and, as a COM in-parameter, stays owned by this method, so it
        // is freed after the call and after the interface is released.
        int                 bstrAlign = COMex.BSTRFromString( align );
        
        htmlTableSection.setAlign( bstrAlign );
        
        htmlTableSection.Release();
        COM.SysFreeString( bstrAlign );
    }

    
    
    public String getBgColor()
    {   checkThreadAccess();
        IHTMLTableSection   htmlTableSection = getHTMLTableSection();
        // bgColor comes back as a VARIANT rather than a BSTR, so its data is handed to a Variant2
        // for conversion to a String.
        VARIANT             retBgColor = new VARIANT( );
        int                 hr;
        
        hr = htmlTableSection.getBgColor( retBgColor.pData );
        
        htmlTableSection.Release();
        
        // The VARIANT is disposed on this error path as well as after conversion.
        if ( 0 != hr )
        {   retBgColor.dispose();
            return null;
        }
        
        Variant2            v2 = new Variant2();
        
        v2.setData( retBgColor.pData );
        
        String              result = v2.getString();
        
        // Disposed only after getString has produced the Java String from its data.
        retBgColor.dispose();
        
        return result;
    }


    public void setBgColor(String bgColor)
    {   checkThreadAccess();
        IHTMLTableSection   htmlTableSection = getHTMLTableSection();
        // The string is wrapped in a VARIANT for the call and disposed once the interface has been
        // released.
        VARIANT             varBgColor = new VARIANT( bgColor );
        
        htmlTableSection.setBgColor( varBgColor );
        
        htmlTableSection.Release();
        varBgColor.dispose();
    }


    
    public String getCh()
    {   checkThreadAccess();
        // ch lives on IHTMLTableSection3, not on the IHTMLTableSection used for align, bgColor and
        // vAlign.
        IHTMLTableSection3  htmlTableSection3 = getHTMLTableSection3();
        int[]               retCh = new int[1];
        int                 hr;
        
        hr = htmlTableSection3.getCh( retCh );
        
        htmlTableSection3.Release();
        
        if ( 0 != hr || 0 == retCh[0] )
        {   return null;
        }
        
        // Same ownership as getAlign: the returned BSTR is converted and then freed here.
        String              result = COMex.StringFromBSTR( retCh[0] );
        
        COM.SysFreeString( retCh[0] );
        
        return result;
    }


    public void setCh(String ch)
    {   checkThreadAccess();
        // Allocates a BSTR for the call and frees it afterwards, as setAlign does.
        IHTMLTableSection3  htmlTableSection3 = getHTMLTableSection3();
        int                 bstrCh = COMex.BSTRFromString( ch );
        
        htmlTableSection3.setCh( bstrCh );
        
        htmlTableSection3.Release();
        COM.SysFreeString( bstrCh );
    }

    
    
    public String getChOff()
    {   checkThreadAccess();
        // Also read through IHTMLTableSection3, with the same null and BSTR handling as getCh.
        IHTMLTableSection3  htmlTableSection3 = getHTMLTableSection3();
        int[]               retChOff = new int[1];
        int                 hr;
        
        hr = htmlTableSection3.getChOff( retChOff );
        
        htmlTableSection3.Release();
        
        if ( 0 != hr || 0 == retChOff[0] )
        {   return null;
        }
        
        String              result = COMex.StringFromBSTR( retChOff[0] );
        
        COM.SysFreeString( retChOff[0] );
        
        return result;
    }


    public void setChOff(String chOff)
    {   checkThreadAccess();
        IHTMLTableSection3  htmlTableSection3 = getHTMLTableSection3();
        int                 bstrChOff = COMex.BSTRFromString( chOff );
        
        htmlTableSection3.setChOff( bstrChOff );
        
        htmlTableSection3.Release();
        COM.SysFreeString( bstrChOff );
    }

    
    
    public String getVAlign()
    {   checkThreadAccess();
        // Same BSTR handling as getAlign: the value is read, converted, then freed.
        IHTMLTableSection   htmlTableSection = getHTMLTableSection();
        int[]               retVAlign = new int[1];
        int                 hr;
        
        hr = htmlTableSection.getVAlign( retVAlign );
        
        htmlTableSection.Release();
        
        if ( 0 != hr || 0 == retVAlign[0] )
        {   return null;
        }
        
        String              result = COMex.StringFromBSTR( retVAlign[0] );
        
        COM.SysFreeString( retVAlign[0] );
        
        return result;
    }


    public void setVAlign(String vAlign)
    {   checkThreadAccess();
        // Same BSTR ownership as setAlign: allocated here, passed in, freed after the call.
        IHTMLTableSection   htmlTableSection = getHTMLTableSection();
        int                 bstrVAlign = COMex.BSTRFromString( vAlign );
        
        htmlTableSection.setVAlign( bstrVAlign );
        
        htmlTableSection.Release();
        COM.SysFreeString( bstrVAlign );
    }

    
    
    public HTMLCollection getRows()
    {   checkThreadAccess();
        IHTMLTableSection   htmlTableSection = getHTMLTableSection();
        int[]               collection = new int[1];
        int                 hr;
        
        hr = htmlTableSection.getRows( collection );
        
        htmlTableSection.Release();
        
        // A failure or a null collection pointer returns null, not an empty collection.
        if ( 0 != hr || 0 == collection[0] )
        {   return null;
        }
        
        // The collection pointer is not released here; it is handed to a new IUnknownWrapper
        // chained to this element's wrapper, which the JHTMLElementCollection then uses.
        return new JHTMLElementCollection( new IUnknownWrapper( this.wrapper, new IUnknown(collection[0]) ) );
    }
    
    
    
    public HTMLElement insertRow(int index) throws DOMException
    {   checkThreadAccess();
        IHTMLTableSection   htmlTableSection = getHTMLTableSection();
        int[]               ppRow = new int[1];
        int                 hr;
        
        // index is passed through unchanged, so this method does no range check. A failing HRESULT
        // from the COM object becomes a JDOMException carrying that HRESULT.
        hr = htmlTableSection.insertRow( index, ppRow );
        
        htmlTableSection.Release();
        
        if ( 0 != hr )
        {   throw new JDOMException( hr );
        }
        // A success that yields no row pointer returns null instead of throwing.
        if ( 0 == ppRow[0] )
        {   return null;
        }
        
        IUnknown            ppRow_Obj = new IUnknown(ppRow[0]);
        // createHTMLElement builds the Java element from the raw pointer. The reference insertRow
        // handed back is released right after, so this method keeps no reference of its own.
        JHTMLElement        element = JHTMLElement.createHTMLElement( wrapper, ppRow_Obj );
        
        ppRow_Obj.Release();
        
        return element;
    }


    public void deleteRow(int index) throws DOMException
    {   checkThreadAccess();
        IHTMLTableSection   htmlTableSection = getHTMLTableSection();
        int                 hr;
        
        hr = htmlTableSection.deleteRow( index );
    
        // Released before the HRESULT check so the exception path does not keep the interface.
        htmlTableSection.Release();
        
        if ( 0 != hr )
        {   throw new JDOMException( hr );
        }
    }
    
    
    
    
    //:::::::::::::::::::::: FROM IHTMLTableSection2 :::::::::::::::::::::://
    
    
    public HTMLElement moveRow(int indexFrom, int indexTo) 
            throws DOMException
    {   checkThreadAccess();
        // moveRow is not part of HTMLTableSectionElement; it lives on IHTMLTableSection2 and is
        // reachable only through this concrete class.
        IHTMLTableSection2  htmlTableSection2 = getHTMLTableSection2();
        int[]               ppRow = new int[1];
        int                 hr;
        
        // Example: moveRow(0, 2) passes both indexes unchanged. On success ppRow receives a row
        // pointer that is wrapped exactly like insertRow's result, and a failing HRESULT becomes a
        // JDOMException.
        hr = htmlTableSection2.moveRow( indexFrom, indexTo, ppRow );
        
        htmlTableSection2.Release();
        
        if ( 0 != hr )
        {   throw new JDOMException( hr );
        }
        if ( 0 == ppRow[0] )
        {   return null;
        }
        
        IUnknown            ppRow_OBJ = new IUnknown(ppRow[0]);
        JHTMLElement        element = JHTMLElement.createHTMLElement( wrapper, ppRow_OBJ );
        
        // As in insertRow, the pointer's reference is released once the Java element has been
        // created from it.
        ppRow_OBJ.Release();
        
        return element;
    }
}
