package com.zallavia.epa.agent;

import java.nio.file.Path;

/**
 * Run in a child JVM by HeadlessAgentTest, since the upload ends the program: registers with a cloud
 * that stores through its privacy gateways (external storage on) and sends again what the cloud asks
 * for. Exit 3 if nothing was sent.
 */
public class ResendCheck {

	public static void main(String[] args) throws Exception {
		HeadlessAgent agent = new HeadlessAgent(Path.of(args[0]));
		if (agent.register("demo", "alice", "secret", "desk-1") != HeadlessAgent.REGISTERED) {
			System.exit(1);
		}
		new HeadlessReSendFilesJob().run();
		System.exit(3);
	}
}
