package com.zallavia.epa.core.to;

/**
 * A callout script of a policy: run before or after a backup.
 */
public class ScriptTo {

	private String scriptName;

	private String scriptType;

	private String scriptArgs;

	private String scriptTimestamp;

	private String policyName;

	public String getScriptName() {
		return scriptName;
	}

	public String getScriptType() {
		return scriptType;
	}

	public String getScriptArgs() {
		return scriptArgs;
	}

	public String getScriptTimestamp() {
		return scriptTimestamp;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}
}
