package com.zallavia.epa.agent;

import java.net.InetAddress;

import com.zallavia.epa.core.adapter.JMDNSAdapter;

import paracloud.CloudAnnouncer;

/**
 * Run by HeadlessAgentTest inside a network namespace of its own: announces the cloud on one address
 * and prints the address the agent's discovery finds for it.
 */
public class Discovery {

	public static void main(String[] args) throws Exception {
		try (CloudAnnouncer announcer = new CloudAnnouncer(args[0], InetAddress.getByName(args[1]))) {
			System.out.println("found " + new JMDNSAdapter().getIpAddress(args[0]));
		}
		System.exit(0);
	}
}
