/*
 * Maps the W3C HTMLTitleElement text property onto the native nsIDOMHTMLTitleElement. Each call
 * goes through checkThreadAccess, a DOMString buffer and a result-code check that throws a
 * JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLTitleElement;
import org.w3c.dom.html.HTMLTitleElement;

/**
 * JHTMLTitleElement implements HTMLTitleElement
 *
 */
public final class JHTMLTitleElement extends JHTMLElement implements HTMLTitleElement {

  JHTMLTitleElement(nsISupportsWrapper element) {
    super(element);
  }

  private nsIDOMHTMLTitleElement getHTMLTitleElement() {
    return (nsIDOMHTMLTitleElement) getHTMLElement();
  }

  public String getText() {
    checkThreadAccess();
    DOMString domString = new DOMString();
    // The buffer is freed on the error path before throwing and after toString copies the text on
    // success.
    int rc = getHTMLTitleElement().GetText(domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public void setText(String text) {
    checkThreadAccess();
    DOMString domString = new DOMString(text);
    int rc = getHTMLTitleElement().SetText(domString.getAddress());
    // Released before the code check so failures do not leak the buffer.
    domString.freeMemory();
    if (rc != 0) throw new JDOMException(rc);
  }

}
