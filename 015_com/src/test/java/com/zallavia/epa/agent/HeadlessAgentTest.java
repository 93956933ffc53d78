package com.zallavia.epa.agent;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zallavia.epa.common.dao.BackupActivityHistoryDAOImpl;
import com.zallavia.epa.common.service.settings.PolicyManagementServerHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;

import agenthelper.AgentHelper;
import paracloud.ParaCloud;

/** The agent's jobs against the stand-in cloud server (stubs/paracloud). */
class HeadlessAgentTest {

	@TempDir
	static Path dir;
	static ParaCloud cloud;
	static HeadlessAgent agent;

	@BeforeAll
	static void start() throws Exception {
		cloud = new ParaCloud("demo", dir.resolve("keystore.jks"), dir.resolve("cloud"), 0, true);
		cloud.addUser("alice", "secret");
		agent = new HeadlessAgent(dir);
		assertEquals(HeadlessAgent.REGISTERED, agent.register("demo", "alice", "secret", "desk-1"));
	}

	@AfterAll
	static void stop() throws Exception {
		cloud.stop();
	}

	private static File folder(String name, String... files) throws Exception {
		File folder = dir.resolve(name).toFile();
		for (String file : files) {
			File f = new File(folder, file);
			f.getParentFile().mkdirs();
			Files.writeString(f.toPath(), "content of " + file);
		}
		return folder;
	}

	@Test
	void registrationChecksThePasswordAndIssuesASession() throws Exception {
		assertEquals(8, new HeadlessAgent(dir).register("demo", "alice", "wrong", "desk-2"));
		var device = cloud.devices().get(SettingHelper.getDeviceUUId());
		assertEquals("desk-1", device.get("device-name"));
		assertEquals("alice", device.get("user-name"));
		assertEquals(1, cloud.devices().size());
	}

	@Test
	void backupUploadsNewFilesAndStopsWhenTheLicenceExpired() throws Exception {
		File src = folder("backup", "a.txt", "sub/b.txt");
		agent.addBackupFolder(src);
		HeadlessBackUpJob job = agent.backup();
		assertTrue(job.isJobSucceded());
		ParaCloud.Stored a = cloud.file("ROOT" + src.getPath(), "a.txt");
		assertEquals("content of a.txt", new String(cloud.content(a), StandardCharsets.UTF_8));
		assertNotNull(cloud.file("ROOT" + src.getPath() + "/sub", "b.txt"));
		ParaCloud.Batch batch = cloud.batches().values().stream().filter(b -> "BACKUP".equals(b.jobType))
				.max(Comparator.comparingInt(b -> Integer.parseInt(b.id.replaceAll("\\D", "")))).get();
		assertEquals("COMPLETED", batch.status);
		assertEquals(List.of("a.txt", "b.txt"), batch.fileStats.stream().map(f -> f[1]).sorted().toList());
		assertEquals("FINISHED", new BackupActivityHistoryDAOImpl(SettingHelper.getActivityDBUrl())
				.getCurrentStatusFromBackupActivityHistoryTable().getBackupActivityStatus());

		Files.writeString(src.toPath().resolve("c.txt"), "late");
		cloud.setLicenceExpired(true);
		try {
			job = agent.backup();
		} finally {
			cloud.setLicenceExpired(false);
		}
		assertTrue(job.isLicenseExpired());
		assertFalse(job.isJobSucceded());
		assertNull(cloud.file("ROOT" + src.getPath(), "c.txt"));
	}

	@Test
	void restoreBringsBackTheBackedUpFiles() throws Exception {
		File src = folder("restore-src", "r.txt");
		agent.addBackupFolder(src);
		assertTrue(agent.backup().isJobSucceded());
		File target = dir.resolve("restored").toFile();
		assertTrue(agent.restore(target) >= 1);
		assertEquals("content of r.txt", Files.readString(new File(target, src.getPath() + "/r.txt").toPath()));
	}

	@Test
	void statisticsPassReportsTheFilesOfTheFolders() throws Exception {
		File src = folder("stats", "s1.txt", "deep/s2.txt");
		agent.addBackupFolder(src);
		agent.statistics();
		assertEquals(Long.valueOf("content of s1.txt".length()), cloud.statistics().get("ROOT" + src.getPath() + "/s1.txt"),
				cloud.statistics()::toString);
		assertTrue(cloud.statistics().containsKey("ROOT" + src.getPath() + "/deep/s2.txt"));
	}

	@Test
	void supportLogsAreSentWhenTheServerAsksForThem() throws Exception {
		Path logs = Files.createDirectories(Path.of(SettingHelper.getUserHome(), ".ZallaVia", "ZallaVia", "Blusync"));
		Files.writeString(logs.resolve("BluSync.info"), "started");
		cloud.queueEvent(SettingHelper.getDeviceUUId(), "PULL_AGENTLOGS");
		assertEquals(List.of("PULL_AGENTLOGS"), agent.serverEvents());
		ParaCloud.SupportRequest request = cloud.supportRequests().values().iterator().next();
		assertEquals("alice", request.user);
		assertTrue(request.logFiles.contains("BluSync.info"));
		assertEquals("started", new String(request.archive.get("BluSync.info"), StandardCharsets.UTF_8));
		assertEquals(List.of(), agent.serverEvents());
	}

	@Test
	void updateCheckAsksTheCloudAndTheHelperServiceAndDownloads() throws Exception {
		try (AgentHelper helper = new AgentHelper("7.1", dir.resolve("keystore.jks"))) {
			assertNull(agent.checkForUpdate("2.0.1"));
			cloud.publishUpdate("2.1.0", "package".getBytes());
			File download = agent.checkForUpdate("2.0.1");
			assertEquals("package", Files.readString(download.toPath()));
			assertEquals("7.1", cloud.devices().get(SettingHelper.getDeviceUUId()).get("service-version"));
			assertEquals("2.0.1", cloud.devices().get(SettingHelper.getDeviceUUId()).get("product-version"));
		}
	}

	@Test
	void policyRefreshAndGatewayChoice() throws Exception {
		cloud.setMaxVersions(7);
		cloud.queueEvent(SettingHelper.getDeviceUUId(), "BACKUPPOLICY_REFRESH");
		assertEquals(List.of("BACKUPPOLICY_REFRESH"), agent.serverEvents());
		assertEquals(7, PolicyManagementServerHelper.getCurrentBackupPolicy().getMaxVersions());
		assertEquals("gateway.service.example", PolicyManagementServerHelper.getPrivacyGatewayIP("ALL", "BACKUP").getGatewayName());
	}

	@Test
	void uploadFileSendsTheFileInChunks() throws Exception {
		Path work = Files.createDirectories(dir.resolve("cli"));
		byte[] data = new byte[9 * 1024 * 1024];
		new Random(25).nextBytes(data);
		Path big = Files.write(work.resolve("big.bin"), data);
		Files.copy(dir.resolve("keystore.jks"), work.resolve("keystore.jks"));
		try (InputStream log = getClass().getResourceAsStream("/ZallaVia-log4j.properties")) {
			Files.copy(log, work.resolve("ZallaVia-log4j.properties"));
		}
		Files.writeString(work.resolve("conf.properties"), "cloudName=demo\nIP=127.0.0.1:" + cloud.port()
				+ "\ndeviceUUID=cli-device\nuserName=alice\nfilePath=" + big + "\ndeviceName=cli\nbatchId=batch-cli\n");
		Process p = new ProcessBuilder(ProcessHandle.current().info().command().get(),
				"-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"), "-cp", System.getProperty("java.class.path"),
				"utility.UploadFile", work.resolve("conf.properties").toString()).directory(work.toFile())
				.redirectErrorStream(true).redirectOutput(work.resolve("out.txt").toFile()).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue(), () -> readQuietly(work.resolve("out.txt")));
		ParaCloud.Stored stored = cloud.file(work.toString(), "big.bin");
		assertEquals("cli-device", stored.device);
		assertArrayEquals(data, cloud.content(stored));
	}

	private static String readQuietly(Path p) {
		try {
			return Files.readString(p);
		} catch (Exception e) {
			return e.toString();
		}
	}
}
