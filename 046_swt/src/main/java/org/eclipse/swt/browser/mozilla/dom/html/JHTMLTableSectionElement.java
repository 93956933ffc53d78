/*
 * Exposes a table section element from the Mozilla DOM through the W3C HTMLTableSectionElement
 * interface. Each call is forwarded to the native nsIDOMHTMLTableSectionElement held by the
 * inherited wrapper. Every public method first calls checkThreadAccess and then makes one native
 * call, and a nonzero result code from that call is thrown as a JDOMException. String attributes
 * pass through a temporary DOMString buffer that is freed on both the success path and the failure
 * path. Interface pointers that come back from the native side are wrapped in new Java objects
 * before the local reference is released.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLCollection;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLTableSectionElement;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLTableSectionElement;

/**
 * JHTMLTableSectionElement implements HTMLTableSectionElement
 *
 */
public final class JHTMLTableSectionElement extends JHTMLElement implements HTMLTableSectionElement {

  JHTMLTableSectionElement(nsISupportsWrapper element) {
    super(element);
  }

  /**
   * Casts the element held by the superclass, so the constructor must have received a wrapper
   * around a table section interface; any other interface makes this cast throw
   * ClassCastException.
   */
  nsIDOMHTMLTableSectionElement getHTMLTableSectionElement() {
    return (nsIDOMHTMLTableSectionElement) getHTMLElement();
  }

  public String getAlign() {
    checkThreadAccess();
    // An empty DOMString serves as the out-parameter: its address goes to the native getter, which
    // fills it.
    DOMString domString = new DOMString();
    int rc = getHTMLTableSectionElement().GetAlign(domString.getAddress());
    if (rc != 0) {
      // The buffer is freed before throwing, so a failed read does not leave native memory
      // allocated.
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    // The text is copied into a Java String before freeMemory, because the buffer cannot be read
    // once it is released.
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public void setAlign(String align) {
    checkThreadAccess();
    DOMString domString = new DOMString(align);
    int rc = getHTMLTableSectionElement().SetAlign(domString.getAddress());
    // The buffer is freed right after the call and before the result code is checked, so it is
    // released on both outcomes.
    domString.freeMemory();
    if (rc != 0) throw new JDOMException(rc);
  }

  public String getCh() {
    checkThreadAccess();
    DOMString domString = new DOMString();
    int rc = getHTMLTableSectionElement().GetCh(domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public void setCh(String ch) {
    checkThreadAccess();
    DOMString domString = new DOMString(ch);
    int rc = getHTMLTableSectionElement().SetCh(domString.getAddress());
    domString.freeMemory();
    if (rc != 0) throw new JDOMException(rc);
  }

  public String getChOff() {
    checkThreadAccess();
    DOMString domString = new DOMString();
    int rc = getHTMLTableSectionElement().GetChOff(domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public void setChOff(String chOff) {
    checkThreadAccess();
    DOMString domString = new DOMString(chOff);
    int rc = getHTMLTableSectionElement().SetChOff(domString.getAddress());
    domString.freeMemory();
    if (rc != 0) throw new JDOMException(rc);
  }

  public String getVAlign() {
    checkThreadAccess();
    DOMString domString = new DOMString();
    int rc = getHTMLTableSectionElement().GetVAlign(domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public void setVAlign(String vAlign) {
    checkThreadAccess();
    DOMString domString = new DOMString(vAlign);
    int rc = getHTMLTableSectionElement().SetVAlign(domString.getAddress());
    domString.freeMemory();
    if (rc != 0) throw new JDOMException(rc);
  }

  public HTMLCollection getRows() {
    checkThreadAccess();
    // A one-element array receives the native collection pointer; a zero pointer makes the method
    // return null instead of an empty collection.
    int[] retVal = new int[1];
    int rc = getHTMLTableSectionElement().GetRows(retVal);
    if (rc != 0) throw new JDOMException(rc);
    if (retVal[0] == 0) return null;
    nsIDOMHTMLCollection nscoll = new nsIDOMHTMLCollection(retVal[0]);
    // The Java collection is built from this object's wrapper and the native interface while the
    // interface is still held here, and only then is the local reference released.
    HTMLCollection res = new JHTMLCollection(new nsISupportsWrapper(wrapper, nscoll));
    nscoll.Release();
    return res;
  }

  public HTMLElement insertRow(int index) {
    checkThreadAccess();
    int[] retVal = new int[1];
    // The index is passed through unchanged, so range handling is left to the native call; its
    // nonzero code becomes a JDOMException.
    int rc = getHTMLTableSectionElement().InsertRow(index, retVal);
    if (rc != 0) throw new JDOMException(rc);
    if (retVal[0] == 0) return null;
    nsIDOMHTMLElement nsrow = new nsIDOMHTMLElement(retVal[0]);
    // Unlike getRows, the new row goes through JHTMLElement.CreateHTMLElement together with this
    // object's wrapper, instead of a direct constructor.
    HTMLElement res = JHTMLElement.CreateHTMLElement(wrapper, nsrow);
    nsrow.Release();
    return res;
  }

  public void deleteRow(int index) {
    checkThreadAccess();
    // There is no out-parameter here, so the result code is the only sign of whether the native
    // deletion succeeded.
    int rc = getHTMLTableSectionElement().DeleteRow(index);
    if (rc != 0) throw new JDOMException(rc);
  }

}
