/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIFactory (not served): the factory 047 implements; JavaXPCOM's
   full member list, declarations only. */
package org.mozilla.interfaces;

public interface nsIFactory extends nsISupports {
	String NS_IFACTORY_IID = "{00000001-0000-0000-c000-000000000046}";

	nsISupports createInstance(nsISupports aOuter, String iid);

	void lockFactory(boolean lock);
}
