/*
 * Wraps a native nsIDOMWindowCollection so its length and windows can be read by index or by name.
 * Each call checks thread access and then queries the native collection. Every window returned is
 * wrapped in a new JHTMLWindow built from this collection's wrapper.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMWindow;
import org.eclipse.swt.internal.mozilla.nsIDOMWindowCollection;

/**
 * Extends JDOMBase directly rather than an HTML element class, and uses the inherited wrapper
 * field for its native object.
 */
public final class JHTMLWindowCollection extends JDOMBase {

  public JHTMLWindowCollection(nsISupportsWrapper wrapper) {
    super(wrapper);
  }

  private nsIDOMWindowCollection getWindowCollection() {
    // The wrapper must hold a window collection interface; anything else makes this cast throw
    // ClassCastException.
    return (nsIDOMWindowCollection) wrapper.getnsISupports();
  }

  public int getLength() {
    checkThreadAccess();
    int[] retVal = new int[1];
    int rc = getWindowCollection().GetLength(retVal);
    if (rc != 0) throw new JDOMException(rc);
    return retVal[0];
  }

  public JHTMLWindow item(int index) {
    checkThreadAccess();
    int[] retVal = new int[1];
    int rc = getWindowCollection().Item(index, retVal);
    if (rc != 0) throw new JDOMException(rc);
    // A zero pointer from the native call is returned as null, not thrown.
    if (retVal[0] == 0) return null;
    nsIDOMWindow win = new nsIDOMWindow(retVal[0]);
    JHTMLWindow ret = new JHTMLWindow(new nsISupportsWrapper(wrapper, win));
    win.Release();
    return ret;
  }

  public JHTMLWindow namedItem(String name) {
    checkThreadAccess();
    DOMString domString = new DOMString(name);
    int[] retVal = new int[1];
    int rc = getWindowCollection().NamedItem(domString.getAddress(), retVal);
    // The name buffer is freed before checking rc, so it is released on both outcomes.
    domString.freeMemory();
    if (rc != 0) throw new JDOMException(rc);
    if (retVal[0] == 0) return null;
    nsIDOMWindow win = new nsIDOMWindow(retVal[0]);
    JHTMLWindow ret = new JHTMLWindow(new nsISupportsWrapper(wrapper, win));
    win.Release();
    return ret;
  }

}
