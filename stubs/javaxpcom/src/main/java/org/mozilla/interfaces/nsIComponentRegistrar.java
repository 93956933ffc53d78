/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIComponentRegistrar (not served): only the member 047 calls. */
package org.mozilla.interfaces;

public interface nsIComponentRegistrar extends nsISupports {
	void registerFactory(String aClass, String aClassName, String aContractID, nsIFactory aFactory);
}
