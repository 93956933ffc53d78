/*
 * Adds four plain properties to FileTO: a base-folder flag, client data, gateway IP and restart
 * id, stored and returned unchanged. The inherited equals and hashCode ignore all four.
 */
package com.zallavia.epa.core.to;

public class BackupTO extends FileTO {
	
	private boolean baseFolder;
	private String clientData;
	private String gatewayIP;
	private long restartId;
	
	
	
	public long getRestartId() {
		return restartId;
	}
	public void setRestartId(long restartId) {
		this.restartId = restartId;
	}
	public boolean isBaseFolder() {
		return baseFolder;
	}
	public void setBaseFolder(boolean baseFolder) {
		this.baseFolder = baseFolder;
	}
	public String getClientData() {
		return clientData;
	}
	public void setClientData(String clientData) {
		this.clientData = clientData;
	}
	public String getGatewayIP() {
		return gatewayIP;
	}
	public void setGatewayIP(String gatewayIP) {
		this.gatewayIP = gatewayIP;
	}

	
	
	

}
