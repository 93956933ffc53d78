// Stand-in for the host platform's com.ibm.rcp.accounts.AccountsManager (not served): accounts kept in memory,
// found by id (name), by name or by the server URL they sign on to (property "server": the URL itself or a
// parent path of it), and change listeners told of each added, updated or removed account.
package com.ibm.rcp.accounts;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AccountsManager {
	private final List accounts = new Vector();
	private final List listeners = new Vector();

	public void addAccount(Account account) {
		account.manager = this;
		accounts.add(account);
		fire(new AccountEvent(account, AccountEvent.ACCOUNT_ADDED));
	}

	public void removeAccount(Account account) {
		if (accounts.remove(account)) {
			fire(new AccountEvent(account, AccountEvent.ACCOUNT_REMOVED));
		}
	}

	public List getAllAccounts() {
		return new Vector(accounts);
	}

	public Account getAccount(String id) {
		return getAccountByName(id);
	}

	public Account getAccountByName(String name) {
		synchronized (accounts) {
			for (Object o : accounts) {
				Account a = (Account) o;
				if (a.getName().equalsIgnoreCase(name)) {
					return a;
				}
			}
		}
		return null;
	}

	/** The accounts whose "server" is the URL or a parent path of it (same scheme, host and port). */
	public List getAccountsByServer(String url) {
		List result = new ArrayList();
		String u = url.trim().toLowerCase();
		synchronized (accounts) {
			for (Object o : accounts) {
				Account a = (Account) o;
				String server = a.getProperty("server");
				if (server == null) {
					continue;
				}
				String s = server.trim().toLowerCase();
				if (u.equals(s) || u.startsWith(s.endsWith("/") ? s : s + "/")) {
					result.add(a);
				}
			}
		}
		return result;
	}

	/** The filter (account types to hear about) may be null for all accounts. */
	public void addAccountChangeListener(AccountChangeListener listener, String[] types) {
		listeners.add(new Object[] {listener, types});
	}

	void fire(AccountEvent event) {
		for (Object o : listeners.toArray()) {
			Object[] entry = (Object[]) o;
			String[] types = (String[]) entry[1];
			if (types == null || java.util.Arrays.asList(types).contains(event.getAccount().getType())) {
				((AccountChangeListener) entry[0]).accountChanged(event);
			}
		}
	}
}
