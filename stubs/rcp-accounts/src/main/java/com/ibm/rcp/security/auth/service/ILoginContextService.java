// Stand-in for the host platform's com.ibm.rcp.security.auth.service.ILoginContextService (not served).
package com.ibm.rcp.security.auth.service;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

public interface ILoginContextService {
	Subject getSubject();

	void login() throws LoginException;
}
