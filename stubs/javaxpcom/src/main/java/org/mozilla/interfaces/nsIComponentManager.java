/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIComponentManager (not served): only the member 047 calls. */
package org.mozilla.interfaces;

public interface nsIComponentManager extends nsISupports {
	nsISupports createInstanceByContractID(String aContractID, nsISupports aDelegate, String aIID);
}
