/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIDOMNode (not served): only the member 047 calls. */
package org.mozilla.interfaces;

public interface nsIDOMNode extends nsISupports {
	String getNodeValue();
}
