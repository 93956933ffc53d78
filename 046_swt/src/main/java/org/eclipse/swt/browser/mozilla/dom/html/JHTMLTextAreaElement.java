/*
 * Gives W3C HTMLTextAreaElement access to a Mozilla text area by forwarding each call to the
 * native nsIDOMHTMLTextAreaElement behind the inherited wrapper. Every public method calls
 * checkThreadAccess first, makes a single native call and turns a nonzero result code into a
 * JDOMException. String properties go through a DOMString buffer that is freed whether or not the
 * call fails. Numbers and booleans come back through one-element arrays. The form reference is
 * wrapped in a new JHTMLFormElement before the native pointer is released.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFormElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLTextAreaElement;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLTextAreaElement;

/**
 * JHTMLTextAreaElement implements HTMLTextAreaElement
 *
 */
public final class JHTMLTextAreaElement extends JHTMLElement implements HTMLTextAreaElement {

  JHTMLTextAreaElement(nsISupportsWrapper element) {
    super(element);
  }

  /**
   * Assumes the wrapped element is a text area interface; any other interface makes the cast throw
   * ClassCastException.
   */
  private nsIDOMHTMLTextAreaElement getHTMLTextAreaElement() {
    return (nsIDOMHTMLTextAreaElement) getHTMLElement();
  }

  public HTMLFormElement getForm() {
    checkThreadAccess();
    // Receives the owning form's pointer; zero, as when the text area sits in no form, yields
    // null.
    int[] retVal = new int[1];
    int rc = getHTMLTextAreaElement().GetForm(retVal);
    if (rc != 0) throw new JDOMException(rc);
    if (retVal[0] == 0) return null;
    nsIDOMHTMLFormElement nsform = new nsIDOMHTMLFormElement(retVal[0]);
    // Wrapping happens before Release, so the new JHTMLFormElement is built while this method
    // still holds the native form interface.
    HTMLFormElement res = new JHTMLFormElement(new nsISupportsWrapper(wrapper, nsform));
    nsform.Release();
    return res;
  }

  public String getDefaultValue() {
    checkThreadAccess();
    // The empty DOMString is filled by the native getter through its address.
    DOMString domString = new DOMString();
    int rc = getHTMLTextAreaElement().GetDefaultValue(domString.getAddress());
    if (rc != 0) {
      // Freed before throwing so the failure path does not keep the native buffer allocated.
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    // The text is copied out before freeMemory releases the buffer it is read from.
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public void setDefaultValue(String defaultValue) {
    checkThreadAccess();
    DOMString domString = new DOMString(defaultValue);
    int rc = getHTMLTextAreaElement().SetDefaultValue(domString.getAddress());
    // Freed before the result code is tested, so both success and failure release the buffer.
    domString.freeMemory();
    if (rc != 0) throw new JDOMException(rc);
  }

  public String getAccessKey() {
    checkThreadAccess();
    DOMString domString = new DOMString();
    int rc = getHTMLTextAreaElement().GetAccessKey(domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public void setAccessKey(String accessKey) {
    checkThreadAccess();
    DOMString domString = new DOMString(accessKey);
    int rc = getHTMLTextAreaElement().SetAccessKey(domString.getAddress());
    domString.freeMemory();
    if (rc != 0) throw new JDOMException(rc);
  }

  public int getCols() {
    checkThreadAccess();
    // The native call writes the column count into the single array slot, and that count is
    // returned as given with no range check here.
    int[] retVal = new int[1];
    int rc = getHTMLTextAreaElement().GetCols(retVal);
    if (rc != 0) throw new JDOMException(rc);
    return retVal[0];
  }

  public void setCols(int cols) {
    checkThreadAccess();
    // The value goes to the native side unchanged, so zero or negative counts are neither checked
    // nor adjusted in this method.
    int rc = getHTMLTextAreaElement().SetCols(cols);
    if (rc != 0) throw new JDOMException(rc);
  }

  public boolean getDisabled() {
    checkThreadAccess();
    // A one-element boolean array is the out-parameter for the disabled flag.
    boolean[] retVal = new boolean[1];
    int rc = getHTMLTextAreaElement().GetDisabled(retVal);
    if (rc != 0) throw new JDOMException(rc);
    return retVal[0];
  }

  public void setDisabled(boolean disabled) {
    checkThreadAccess();
    int rc = getHTMLTextAreaElement().SetDisabled(disabled);
    if (rc != 0) throw new JDOMException(rc);
  }

  public String getName() {
    checkThreadAccess();
    DOMString domString = new DOMString();
    int rc = getHTMLTextAreaElement().GetName(domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public void setName(String name) {
    checkThreadAccess();
    DOMString domString = new DOMString(name);
    int rc = getHTMLTextAreaElement().SetName(domString.getAddress());
    domString.freeMemory();
    if (rc != 0) throw new JDOMException(rc);
  }

  public boolean getReadOnly() {
    checkThreadAccess();
    boolean[] retVal = new boolean[1];
    int rc = getHTMLTextAreaElement().GetReadOnly(retVal);
    if (rc != 0) throw new JDOMException(rc);
    return retVal[0];
  }

  public void setReadOnly(boolean readOnly) {
    checkThreadAccess();
    int rc = getHTMLTextAreaElement().SetReadOnly(readOnly);
    if (rc != 0) throw new JDOMException(rc);
  }

  public int getRows() {
    checkThreadAccess();
    int[] retVal = new int[1];
    int rc = getHTMLTextAreaElement().GetRows(retVal);
    if (rc != 0) throw new JDOMException(rc);
    return retVal[0];
  }

  public void setRows(int rows) {
    checkThreadAccess();
    int rc = getHTMLTextAreaElement().SetRows(rows);
    if (rc != 0) throw new JDOMException(rc);
  }

  public int getTabIndex() {
    checkThreadAccess();
    int[] retVal = new int[1];
    int rc = getHTMLTextAreaElement().GetTabIndex(retVal);
    if (rc != 0) throw new JDOMException(rc);
    return retVal[0];
  }

  public void setTabIndex(int tabIndex) {
    checkThreadAccess();
    int rc = getHTMLTextAreaElement().SetTabIndex(tabIndex);
    if (rc != 0) throw new JDOMException(rc);
  }

  /**
   * Type is read-only: the class offers no matching setter.
   */
  public String getType() {
    checkThreadAccess();
    DOMString domString = new DOMString();
    int rc = getHTMLTextAreaElement().GetType(domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public String getValue() {
    checkThreadAccess();
    DOMString domString = new DOMString();
    // Reads the current contents, which the DOM keeps apart from the default text returned by
    // getDefaultValue.
    int rc = getHTMLTextAreaElement().GetValue(domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public void setValue(String value) {
    checkThreadAccess();
    DOMString domString = new DOMString(value);
    int rc = getHTMLTextAreaElement().SetValue(domString.getAddress());
    domString.freeMemory();
    if (rc != 0) throw new JDOMException(rc);
  }

  public void blur() {
    checkThreadAccess();
    // Acts on the native element directly; only the result code comes back, and it is checked like
    // every other call.
    int rc = getHTMLTextAreaElement().Blur();
    if (rc != 0) throw new JDOMException(rc);
  }

  public void focus() {
    checkThreadAccess();
    int rc = getHTMLTextAreaElement().Focus();
    if (rc != 0) throw new JDOMException(rc);
  }

  public void select() {
    checkThreadAccess();
    int rc = getHTMLTextAreaElement().Select();
    if (rc != 0) throw new JDOMException(rc);
  }

}
