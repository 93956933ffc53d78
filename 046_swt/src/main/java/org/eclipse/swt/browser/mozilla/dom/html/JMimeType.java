/*
 * Exposes a native nsIDOMMimeType's description, suffixes, type and enabled plugin. String getters
 * use a DOMString buffer that is freed on both success and failure. The plugin getter wraps the
 * returned native interface in a new JPlugin built from this object's wrapper. Every call checks
 * thread access and throws JDOMException on a nonzero result code.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMMimeType;
import org.eclipse.swt.internal.mozilla.nsIDOMPlugin;

public final class JMimeType extends JDOMBase {

  public JMimeType(nsISupportsWrapper wrapper) {
    super(wrapper);
  }

  /**
   * The wrapper must hold a MIME type interface, otherwise the cast throws ClassCastException.
   */
  private nsIDOMMimeType getMimeType() {
    return (nsIDOMMimeType) wrapper.getnsISupports();
  }

  public String getDescription() {
    checkThreadAccess();
    DOMString domString = new DOMString();
    int rc = getMimeType().GetDescription(domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public JPlugin getEnabledPlugin() {
    checkThreadAccess();
    int[] retVal = new int[1];
    int rc = getMimeType().GetEnabledPlugin(retVal);
    if (rc != 0) throw new JDOMException(rc);
    // A zero plugin pointer is returned as null.
    if (retVal[0] == 0) return null;
    nsIDOMPlugin plugin = new nsIDOMPlugin(retVal[0]);
    // The JPlugin is built before Release, while this method still holds the native plugin
    // interface.
    JPlugin ret = new JPlugin(new nsISupportsWrapper(wrapper, plugin));
    plugin.Release();
    return ret;
  }

  public String getSuffixes() {
    checkThreadAccess();
    DOMString domString = new DOMString();
    // The suffixes come back as one string exactly as the native side provides them; it is not
    // split here.
    int rc = getMimeType().GetSuffixes(domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

  public String getType() {
    checkThreadAccess();
    DOMString domString = new DOMString();
    int rc = getMimeType().GetType(domString.getAddress());
    if (rc != 0) {
      domString.freeMemory();
      throw new JDOMException(rc);
    }
    String retVal = domString.toString();
    domString.freeMemory();
    return retVal;
  }

}
