/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIServiceManager (not served): only the member 047 calls. */
package org.mozilla.interfaces;

public interface nsIServiceManager extends nsISupports {
	nsISupports getServiceByContractID(String aContractID, String aIID);
}
