package com.zallavia.epa.core.to;

/**
 * A privacy gateway of a policy, its type and its last measured response time.
 */
public class GatewayTO {

	private String gatewayName;

	private String type;

	private String policyName;

	private long hitTime;

	public String getGatewayName() {
		return gatewayName;
	}

	public void setGatewayName(String gatewayName) {
		this.gatewayName = gatewayName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public long getHitTime() {
		return hitTime;
	}

	public void setHitTime(long hitTime) {
		this.hitTime = hitTime;
	}
}
