/*
 * Maps the W3C HTMLUListElement compact and type properties onto the native nsIDOMHTMLUListElement
 * behind the inherited wrapper. Each accessor calls checkThreadAccess, makes one native call and
 * throws a JDOMException on a nonzero result code. Strings cross the boundary in a DOMString
 * buffer that is freed on every path.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLUListElement;
import org.w3c.dom.html.HTMLUListElement;

/**
 * JHTMLUListElement implements HTMLUListElement
 *
 */
public final class JHTMLUListElement extends JHTMLElement implements HTMLUListElement {

  JHTMLUListElement(nsISupportsWrapper element) {
    super(element);
  }

  /**
   * Casts the superclass element; the wrapper must hold an unordered list interface, otherwise the
   * cast throws ClassCastException.
   */
  private nsIDOMHTMLUListElement getHTMLUIListElement() {
    return (nsIDOMHTMLUListElement) getHTMLElement();
  }

  public boolean getCompact() {
    checkThreadAccess();
    // The native call stores the compact flag in the array's only slot.
    boolean[] retVal = new boolean[1];
    int rc = getHTMLUIListElement().GetCompact(retVal);
    if (rc != 0) throw new JDOMException(rc);
    return retVal[0];
  }

  public void setCompact(boolean compact) {
    checkThreadAccess();
    int rc = getHTMLUIListElement().SetCompact(compact);
    if (rc != 0) throw new JDOMException(rc);
  }

  public String getType() {
    checkThreadAccess();
    DOMString domString = new DOMString();
    int rc = getHTMLUIListElement().GetType(domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public void setType(String type) {
    checkThreadAccess();
    DOMString domString = new DOMString(type);
    int rc = getHTMLUIListElement().SetType(domString.getAddress());
    // Freed before the result check, so the buffer is released even when the native setter fails.
    domString.freeMemory();
    if (rc != 0) throw new JDOMException(rc);
  }

}
