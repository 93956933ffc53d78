/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsISupports (not served): only the member 047/060 call. */
package org.mozilla.interfaces;

public interface nsISupports {
	String NS_ISUPPORTS_IID = "{00000000-0000-0000-c000-000000000046}";

	nsISupports queryInterface(String iid);
}
