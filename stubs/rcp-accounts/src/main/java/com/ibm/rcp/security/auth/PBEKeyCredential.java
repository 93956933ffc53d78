// Stand-in for the host platform's com.ibm.rcp.security.auth.PBEKeyCredential (not served): a password credential
// under an alias.
package com.ibm.rcp.security.auth;

import javax.crypto.spec.PBEKeySpec;

public class PBEKeyCredential {
	private final String alias;
	private final PBEKeySpec keySpec;

	public PBEKeyCredential(String alias, PBEKeySpec keySpec) {
		this.alias = alias;
		this.keySpec = keySpec;
	}

	public String getAlias() {
		return alias;
	}

	public PBEKeySpec getKeySpec() {
		return keySpec;
	}
}
