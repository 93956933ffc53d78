// Stand-in for the host platform's com.ibm.rcp.accounts.AccountsLoginContextService (not served): the login
// context of one account. login() fills a Subject with the credentials given to it (no server is asked).
package com.ibm.rcp.accounts;

import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import com.ibm.rcp.security.auth.service.ILoginContextService;

public class AccountsLoginContextService implements ILoginContextService {
	private final String configurationName;
	private final char[] password;
	private final Set privateCredentials;
	private final Set publicCredentials;
	private Subject subject;

	public AccountsLoginContextService(String configurationName, char[] password, Set publicCredentials,
			Set privateCredentials) {
		this.configurationName = configurationName;
		this.password = password;
		this.publicCredentials = publicCredentials;
		this.privateCredentials = privateCredentials;
	}

	public String getConfigurationName() {
		return configurationName;
	}

	public char[] getAccountPassword() {
		return password == null ? null : (char[]) password.clone();
	}

	public synchronized Subject getSubject() {
		return subject;
	}

	public synchronized void login() throws LoginException {
		subject = new Subject(false, new java.util.HashSet(), publicCredentials, privateCredentials);
	}
}
