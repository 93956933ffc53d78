// Stand-in for the host platform's com.ibm.rcp.accounts.AccountsManagerFactory (not served): the one in-memory
// accounts manager of this process.
package com.ibm.rcp.accounts;

public class AccountsManagerFactory {
	private static final AccountsManager manager = new AccountsManager();

	public static AccountsManager getAccountsManager() {
		return manager;
	}
}
