package com.zallavia.epa.core.service.network;

/**
 * Refreshes the cloud's addresses from the name service.
 */
public final class NetworkHelper {

	private NetworkHelper() {
	}

	/**
	 * Looks the cloud up and fills ip[0] with its local and ip[1] with its public address, and
	 * ports[0] / ports[1] with its HTTP / HTTPS port. False when the lookup failed.
	 */
	public static boolean updateGaeIpFromServer(String cloudName, String keyStorePath, String[] ip, String[] ports) {
		CloudIPHelper helper = new CloudIPHelper(cloudName, keyStorePath);
		if (!helper.searchForPublicIpOfCloud()) {
			return false;
		}
		ip[0] = helper.getGaeCloudLocalIP();
		ip[1] = helper.getCloudPublicIP();
		ports[0] = helper.getHttpPort();
		ports[1] = helper.getHttpsPort();
		return true;
	}
}
