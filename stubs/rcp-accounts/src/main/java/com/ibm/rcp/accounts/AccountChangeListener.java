// Stand-in for the host platform's com.ibm.rcp.accounts.AccountChangeListener (not served).
package com.ibm.rcp.accounts;

public interface AccountChangeListener {
	void accountChanged(AccountEvent e);
}
