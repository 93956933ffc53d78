// Stand-in for the host platform's com.ibm.rcp.accounts.Account (not served): an account held in memory, a name,
// a type, an auth type and string properties, with the login context that signs it on.
package com.ibm.rcp.accounts;

import java.util.HashMap;
import java.util.Map;

public class Account {
	private final String name;
	private final String type;
	private final String authType;
	private final Map properties = new HashMap();
	private AccountsLoginContextService loginContext;
	AccountsManager manager;

	public Account(String name, String type, String authType) {
		this.name = name;
		this.type = type;
		this.authType = authType;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getAuthType() {
		return authType;
	}

	public synchronized String getProperty(String key) {
		return (String) properties.get(key);
	}

	/** Sets a property; a manager holding this account tells its listeners (event 102) unless quiet. */
	public void setProperty(String key, String value, boolean notify) {
		synchronized (this) {
			properties.put(key, value);
		}
		if (notify && manager != null) {
			manager.fire(new AccountEvent(this, AccountEvent.ACCOUNT_UPDATED));
		}
	}

	/** A copy of the properties (the flag, which the browser sets, is not used here). */
	public synchronized Map getProperties(boolean flag) {
		return new HashMap(properties);
	}

	public AccountsLoginContextService getLoginContext() {
		return loginContext;
	}

	public void setLoginContext(AccountsLoginContextService loginContext) {
		this.loginContext = loginContext;
	}

	public String toString() {
		return name;
	}
}
