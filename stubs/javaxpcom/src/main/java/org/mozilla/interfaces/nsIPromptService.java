/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIPromptService (not served): only the member 047 implements. */
package org.mozilla.interfaces;

public interface nsIPromptService extends nsISupports {
	String NS_IPROMPTSERVICE_IID = "{1630c61a-325e-49ca-8759-a31b16c47aa5}";

	void alert(nsIDOMWindow aParent, String aDialogTitle, String aText);
}
