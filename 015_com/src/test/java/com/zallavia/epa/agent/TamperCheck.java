package com.zallavia.epa.agent;

import java.nio.file.Path;
import java.sql.DriverManager;

import com.zallavia.epa.common.service.settings.PolicyManagementServerHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;

/**
 * Run in a child JVM by HeadlessAgentTest, which makes WL.properties turn the tamper check on: registers,
 * prints the stored policy's version count, changes it in the database behind the agent's back and
 * prints what the agent reads then.
 */
public class TamperCheck {

	public static void main(String[] args) throws Exception {
		HeadlessAgent agent = new HeadlessAgent(Path.of(args[0]));
		if (agent.register("demo", "alice", "secret", "desk-1") != HeadlessAgent.REGISTERED) {
			System.exit(1);
		}
		System.out.println("stored " + PolicyManagementServerHelper.getCurrentBackupPolicy().getMaxVersions());
		try (var db = DriverManager.getConnection("jdbc:sqlite:" + SettingHelper.getBackUpDbUrl())) {
			db.createStatement().executeUpdate("update BACKUP_POLICY set maxVersions = 99");
		}
		System.out.println("read " + PolicyManagementServerHelper.getCurrentBackupPolicy().getMaxVersions());
		System.exit(0);
	}
}
