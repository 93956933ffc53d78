/*
 * Exposes a native nsIDOMHistory as a list of entry strings with navigation. Navigation can be a
 * relative step or a jump to a matching URL. go(String) composes getLength, item and getCurrent
 * into a scan that turns a URL into a relative delta for Go. Every native call checks thread
 * access and throws JDOMException on a nonzero result code.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHistory;

public final class JHistory extends JDOMBase {

  public JHistory(nsISupportsWrapper wrapper) {
    super(wrapper);
  }

  /**
   * The wrapper must hold a history interface, otherwise the cast throws ClassCastException.
   */
  private nsIDOMHistory getHistory() {
    return (nsIDOMHistory) wrapper.getnsISupports();
  }

  public int getLength() {
    checkThreadAccess();
    int[] retVal = new int[1];
    int rc = getHistory().GetLength(retVal);
    if (rc != 0) throw new JDOMException(rc);
    return retVal[0];
  }

  public String getCurrent() {
    checkThreadAccess();
    DOMString domString = new DOMString();
    int rc = getHistory().GetCurrent(domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public String getPrevious() {
    checkThreadAccess();
    DOMString domString = new DOMString();
    int rc = getHistory().GetPrevious(domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public String getNext() {
    checkThreadAccess();
    DOMString domString = new DOMString();
    int rc = getHistory().GetNext(domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public void back() {
    checkThreadAccess();
    int rc = getHistory().Back();
    if (rc != 0) throw new JDOMException(rc);
  }

  public void forward() {
    checkThreadAccess();
    int rc = getHistory().Forward();
    if (rc != 0) throw new JDOMException(rc);
  }

  public void go(int aDelta) {
    checkThreadAccess();
    int rc = getHistory().Go(aDelta);
    if (rc != 0) throw new JDOMException(rc);
  }

  /**
   * Converts a URL into a relative step. For example, with 5 entries, the current entry at index 3
   * and the URL at index 1, it calls go(1 - 3), which is go(-2). If no entry equals the URL,
   * nothing happens and no exception is thrown.
   */
  public void go(String url) {
    checkThreadAccess();
    int length = getLength();
    int currentIndex = indexOfCurrent(length);
    // Scans from index 0 and stops at the first match, so with duplicate URLs the earliest entry
    // wins.
    for (int i = 0; i < length; i++) {
      String u = item(i);
      if (u.equals(url)) {
        go(i - currentIndex);
        break;
      }
    }
  }

  /**
   * Looks up the current entry's position by comparing strings. If the current entry is not found,
   * it falls back to 0, so the delta is then measured from the first entry.
   */
  private int indexOfCurrent(int length) {
    String current = getCurrent();
    for (int j = 0; j < length; j++) {
      if (item(j).equals(current)) return j;
    }
    return 0;
  }

  public String item(int index) {
    checkThreadAccess();
    DOMString domString = new DOMString();
    int rc = getHistory().Item(index, domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

}
