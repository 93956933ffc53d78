/*
 * Runs the headless agent end to end against a cloud server started in this JVM. The static start
 * method sets up the cloud with user alice, marks the licence paid and registers one agent as
 * desk-1. Every test then drives that same agent and checks the cloud's stored files, batches,
 * devices, statistics and events. Tests that turn the licence off call renewLicence in a finally
 * block, so later tests still find a paid, signed-in agent. Program start, the upload utility, the
 * resend, the tamper check and mDNS discovery run in child JVMs through child(), which checks the
 * exit code and returns the output.
 */
package com.zallavia.epa.agent;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zallavia.epa.common.dao.BackupActivityHistoryDAOImpl;
import com.zallavia.epa.common.dao.UploadTableImpl;
import com.zallavia.epa.common.service.notification.NotificationHelper;
import com.zallavia.epa.common.service.settings.PolicyManagementServerHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.common.service.sync.SyncUploadJob;
import com.zallavia.epa.core.adapter.pcb.MediaAdapter;
import com.zallavia.epa.core.helper.PropertyHelper;
import com.zallavia.epa.core.to.FileTO;

import agenthelper.AgentHelper;
import paracloud.Licence;
import paracloud.ParaCloud;

/** The agent's jobs against the stand-in cloud server (stubs/paracloud). */
class HeadlessAgentTest {

	/**
	 * JUnit makes one static temporary folder for the whole class and deletes it after the last
	 * test. Folders, databases and the key store therefore stay shared from test to test.
	 */
	@TempDir
	static Path dir;
	static ParaCloud cloud;
	static HeadlessAgent agent;

	@BeforeAll
	static void start() throws Exception {
		// The cloud writes its key store into the shared folder. Tests that start a child JVM copy
		// keystore.jks into that child's working folder.
		cloud = new ParaCloud("demo", dir.resolve("keystore.jks"), dir.resolve("cloud"), 0, true, true);
		cloud.addUser("alice", "secret");
		Licence.setPaid(cloud, true);
		agent = new HeadlessAgent(dir);
		// register returns a status code, not a boolean. Any code other than REGISTERED fails the
		// whole class before a single test runs.
		assertEquals(HeadlessAgent.REGISTERED, agent.register("demo", "alice", "secret", "desk-1"));
	}

	@AfterAll
	static void stop() throws Exception {
		cloud.stop();
	}

	/** The licence renewed, the agent signs in again (the licence stop holds until then). */
	private static void renewLicence() throws Exception {
		// Marking the licence paid is not enough by itself. The agent must register again before
		// its jobs run normally.
		Licence.setPaid(cloud, true);
		assertEquals(HeadlessAgent.REGISTERED, agent.register("demo", "alice", "secret", "desk-1"));
	}

	/**
	 * Writes each named file with the text "content of " plus its name, creating parent folders as
	 * needed. For example, folder("backup", "a.txt", "sub/b.txt") writes dir/backup/a.txt
	 * containing "content of a.txt" and dir/backup/sub/b.txt. Called with no file names, it only
	 * returns the path and creates nothing.
	 */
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
		// A fresh agent with a wrong password gets status 8. The device count of 1 afterwards
		// shows that the failed attempt added no device; the only one is desk-1, registered in
		// start.
		assertEquals(8, new HeadlessAgent(dir).register("demo", "alice", "wrong", "desk-2"));
		var device = cloud.devices().get(SettingHelper.getDeviceUUId());
		assertEquals("desk-1", device.get("device-name"));
		assertEquals("alice", device.get("user-name"));
		assertEquals(1, cloud.devices().size());
	}

	@Test
	void backupUploadsNewAndEditedFilesAndStopsWhenTheLicenceExpired() throws Exception {
		File src = folder("backup", "a.txt", "sub/b.txt");
		agent.addBackupFolder(src);
		HeadlessBackUpJob job = agent.backup();
		assertTrue(job.isJobSucceded());
		// The cloud keys backed-up files by "ROOT" plus the absolute local folder path. Subfolders
		// add "/name", so a file in /t/backup/sub is looked up under "ROOT/t/backup/sub".
		ParaCloud.Stored a = cloud.file("ROOT" + src.getPath(), "a.txt");
		assertEquals("content of a.txt", new String(cloud.content(a), StandardCharsets.UTF_8));
		assertNotNull(cloud.file("ROOT" + src.getPath() + "/sub", "b.txt"));
		// Picks the newest BACKUP batch by the digits in its id. "b12" becomes 12 and beats "b9"
		// (9), whereas a plain string comparison would pick "b9".
		ParaCloud.Batch batch = cloud.batches().values().stream().filter(b -> "BACKUP".equals(b.jobType))
				.max(Comparator.comparingInt(b -> Integer.parseInt(b.id.replaceAll("\\D", "")))).get();
		assertEquals("COMPLETED", batch.status);
		// Besides the cloud's batch status, the agent's own activity database must record the run
		// as FINISHED.
		assertEquals("FINISHED", new BackupActivityHistoryDAOImpl(SettingHelper.getActivityDBUrl())
				.getCurrentStatusFromBackupActivityHistoryTable().getBackupActivityStatus());

		Files.writeString(src.toPath().resolve("a.txt"), "edited");
		assertTrue(agent.backup().isJobSucceded());
		assertEquals("edited", new String(cloud.content(cloud.file("ROOT" + src.getPath(), "a.txt")), StandardCharsets.UTF_8));

		// c.txt is created while the licence is unpaid, so it is absent from the cloud only if the
		// expired backup sent nothing at all.
		Files.writeString(src.toPath().resolve("c.txt"), "late");
		Licence.setPaid(cloud, false);
		try {
			job = agent.backup();
		} finally {
			// renewLicence runs even if backup throws, so no later test inherits an unpaid
			// licence.
			renewLicence();
		}
		assertTrue(job.isLicenseExpired());
		assertFalse(job.isJobSucceded());
		assertNull(cloud.file("ROOT" + src.getPath(), "c.txt"));
	}

	@Test
	void backupSendsAFileOverFiveMegabytesInParts() throws Exception {
		File src = folder("large");
		// 9 × 1024 × 1024 = 9,437,184 bytes, above the five megabytes the test name refers to. The
		// fixed seed makes the data repeatable from run to run.
		byte[] data = new byte[9 * 1024 * 1024];
		new Random(15).nextBytes(data);
		// folder was called with no files, so the directory has to be created here.
		Files.createDirectories(src.toPath());
		Files.write(src.toPath().resolve("big.bin"), data);
		agent.addBackupFolder(src);
		assertTrue(agent.backup().isJobSucceded());
		assertArrayEquals(data, cloud.content(cloud.file("ROOT" + src.getPath(), "big.bin")));
	}

	/** A backup folder that is away during a run (its drive unplugged) keeps its files in the cloud. */
	@Test
	void backupWhileAFolderIsAwayDeletesNothingInTheCloud() throws Exception {
		File src = folder("drive", "d.txt", "sub/e.txt");
		agent.addBackupFolder(src);
		assertTrue(agent.backup().isJobSucceded());
		assertNotNull(cloud.file("ROOT" + src.getPath(), "d.txt"));
		File away = dir.resolve("drive-unplugged").toFile();
		// Renaming the folder makes it vanish as an unplugged drive would. The rename back sits in
		// finally, so the folder returns even if the backup throws; the backup's own result is not
		// checked.
		assertTrue(src.renameTo(away));
		try {
			agent.backup();
		} finally {
			assertTrue(away.renameTo(src));
		}
		assertNotNull(cloud.file("ROOT" + src.getPath(), "d.txt"));
		assertNotNull(cloud.file("ROOT" + src.getPath() + "/sub", "e.txt"));
	}

	/**
	 * The program's start, as the README runs it on the unpaid account, in a child JVM: it names a backup folder that
	 * doesn't exist.
	 */
	@Test
	void startReportsAMissingBackupFolder() throws Exception {
		// The child gets its own working folder and its own copy of the key store. It runs with
		// the licence unpaid, expects exit code 1, and receives the working folder, cloud, user,
		// password, device name and a backup folder that does not exist.
		Path work = Files.createDirectories(dir.resolve("start"));
		Files.copy(dir.resolve("keystore.jks"), work.resolve("keystore.jks"));
		Licence.setPaid(cloud, false);
		String out;
		try {
			out = child(1, List.of(), work, HeadlessAgent.class.getName(), work.toString(), "demo", "alice", "secret", "desk-1",
					work.resolve("missing").toString());
		} finally {
			renewLicence();
		}
		// The surrounding newlines make each check match a whole output line, not part of a longer
		// one.
		assertTrue(out.contains("Following folder or drive does not exist: " + work.resolve("missing") + "\n"), out);
		assertTrue(out.contains("\nbackup: licence expired\n"), out);
		assertTrue(out.contains("\nsync: failed\n"), out);
	}

	@Test
	void restoreBringsBackTheBackedUpFiles() throws Exception {
		File src = folder("restore-src", "r.txt");
		agent.addBackupFolder(src);
		assertTrue(agent.backup().isJobSucceded());
		File target = dir.resolve("restored").toFile();
		// restore returns how many files it brought back. Restored files land under the target
		// folder followed by the full source path.
		assertTrue(agent.restore(target) >= 1);
		assertEquals("content of r.txt", Files.readString(new File(target, src.getPath() + "/r.txt").toPath()));
	}

	@Test
	void statisticsPassReportsTheFilesOfTheFolders() throws Exception {
		File src = folder("stats", "s1.txt", "deep/s2.txt");
		agent.addBackupFolder(src);
		agent.statistics();
		// The cloud's statistics map each path to a size. "content of s1.txt" has 17 characters,
		// so the expected value is 17. On failure, the supplier prints the whole map.
		assertEquals(Long.valueOf("content of s1.txt".length()), cloud.statistics().get("ROOT" + src.getPath() + "/s1.txt"),
				cloud.statistics()::toString);
		assertTrue(cloud.statistics().containsKey("ROOT" + src.getPath() + "/deep/s2.txt"));
	}

	@Test
	void supportLogsAreSentWhenTheServerAsksForThem() throws Exception {
		// The log folder sits under the user's home folder as the agent names it. The file written
		// there must reach the cloud in the support archive.
		Path logs = Files.createDirectories(Path.of(SettingHelper.getUserHome(), ".ZallaVia", "ZallaVia", "Blusync"));
		Files.writeString(logs.resolve("BluSync.info"), "started");
		cloud.queueEvent(SettingHelper.getDeviceUUId(), "PULL_AGENTLOGS");
		assertEquals(List.of("PULL_AGENTLOGS"), agent.serverEvents());
		ParaCloud.SupportRequest request = cloud.supportRequests().values().iterator().next();
		assertEquals("alice", request.user);
		assertTrue(request.logFiles.contains("BluSync.info"));
		assertEquals("started", new String(request.archive.get("BluSync.info"), StandardCharsets.UTF_8));
		// A second poll returns no events, which shows the queued event is handed out only once.
		assertEquals(List.of(), agent.serverEvents());
	}

	@Test
	void updateCheckAsksTheCloudAndTheHelperServiceAndDownloads() throws Exception {
		// The helper service reports version 7.1 and is closed by try-with-resources when the test
		// ends.
		try (AgentHelper helper = new AgentHelper("7.1", dir.resolve("keystore.jks"))) {
			// Nothing is published yet, so the first check returns null. After 2.1.0 is published,
			// the same check from 2.0.1 downloads the package.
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
		// The policy refresh is driven by a server event, so the new maximum of 7 versions reaches
		// the agent only through serverEvents.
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
		// Besides the key store, the child needs a log4j configuration in its working folder. That
		// is copied from the test resources.
		Files.copy(dir.resolve("keystore.jks"), work.resolve("keystore.jks"));
		try (InputStream log = getClass().getResourceAsStream("/ZallaVia-log4j.properties")) {
			Files.copy(log, work.resolve("ZallaVia-log4j.properties"));
		}
		// The configuration points the utility at the cloud's actual port and names its own
		// device, user, file and batch.
		Files.writeString(work.resolve("conf.properties"), "cloudName=demo\nIP=127.0.0.1:" + cloud.port()
				+ "\ndeviceUUID=cli-device\nuserName=alice\nfilePath=" + big + "\ndeviceName=cli\nbatchId=batch-cli\n");
		child(0, List.of(), work, "utility.UploadFile", work.resolve("conf.properties").toString());
		// The utility stores the file under the plain folder path, with no "ROOT" prefix, and tags
		// it with the device from the configuration.
		ParaCloud.Stored stored = cloud.file(work.toString(), "big.bin");
		assertEquals("cli-device", stored.device);
		assertArrayEquals(data, cloud.content(stored));
	}

	@Test
	void syncUploadsNewFilesDownloadsTheCloudsAndRenamesConflicts() throws Exception {
		// createDirectories succeeds if the folder already exists, so several sync tests share
		// dir/sync/ZallaVia.
		Path zallavia = Files.createDirectories(dir.resolve("sync/ZallaVia"));
		Files.writeString(zallavia.resolve("new.txt"), "local");
		Files.writeString(zallavia.resolve("both.txt"), "mine");
		// both.txt exists both locally and in the cloud with different content. The cloud's copy
		// keeps the name, and the local one is renamed and uploaded.
		cloud.putSyncedFile("other-device", "ZallaVia", "server.txt", "from the cloud".getBytes());
		cloud.putSyncedFile("other-device", "ZallaVia", "both.txt", "theirs".getBytes());
		HeadlessSyncJob job = agent.sync();
		assertTrue(job.isJobSucceded());
		assertEquals("local", new String(cloud.content(cloud.syncedFile("ZallaVia", "new.txt")), StandardCharsets.UTF_8));
		assertEquals("from the cloud", Files.readString(zallavia.resolve("server.txt")));
		assertEquals("theirs", Files.readString(zallavia.resolve("both.txt")));
		assertEquals("mine", Files.readString(zallavia.resolve("both (conflict).txt")));
		assertEquals("mine", new String(cloud.content(cloud.syncedFile("ZallaVia", "both (conflict).txt")), StandardCharsets.UTF_8));
		assertTrue(job.getNotifications().contains(
				"File conflict detected: The file both.txt was renamed to both (conflict).txt due to conflicting content."), job.getNotifications()::toString);
	}

	/**
	 * The uploads through the gateway trust the agent's key store on their own connection: the process' HTTPS defaults
	 * stay the JDK's, which do not take the cloud's certificate.
	 */
	@Test
	void gatewayUploadLeavesTheProcessHttpsDefaultsAlone() throws Exception {
		Path zallavia = Files.createDirectories(dir.resolve("sync/ZallaVia"));
		Files.writeString(zallavia.resolve("through-gateway.txt"), "sent");
		assertTrue(agent.sync().isJobSucceded());
		assertEquals("sent", new String(cloud.content(cloud.syncedFile("ZallaVia", "through-gateway.txt")), StandardCharsets.UTF_8));
		// This class name belongs to the JDK's default hostname verifier. Finding it here shows
		// the sync left the process-wide verifier in place.
		assertEquals("javax.net.ssl.HttpsURLConnection$DefaultHostnameVerifier", HttpsURLConnection.getDefaultHostnameVerifier().getClass().getName());
		HttpsURLConnection other = (HttpsURLConnection) new URL("https://127.0.0.1:" + cloud.port() + "/").openConnection();
		// A new connection that uses only the defaults must fail the handshake on the cloud's
		// certificate.
		assertThrows(SSLHandshakeException.class, other::getResponseCode);
	}

	/** A sync upload whose stream breaks off before the gateway answers keeps its files in the upload table. */
	@Test
	void syncUploadKeepsItsFilesWhenTheGatewayStreamBreaks() throws Exception {
		// getParent gives the device folder that contains ZallaVia. The upload database and the
		// job's base path both live there.
		Path device = Files.createDirectories(dir.resolve("broken-stream/ZallaVia")).getParent();
		File kept = Files.writeString(device.resolve("ZallaVia/kept.txt"), "kept").toFile();
		FileTO entry = new FileTO();
		entry.setFileName("kept.txt");
		entry.setAbstractFilePath("ZallaVia");
		entry.setMiniCloudId("0");
		entry.setExists(true);
		entry.setLastModifiedTimestamp(kept.lastModified());
		// The upload table starts with exactly one entry, kept.txt, so any loss from the table
		// shows up in the final comparison.
		UploadTableImpl table = new UploadTableImpl(device.resolve("upload.db").toString());
		table.createUploadTable();
		table.insertListToTable(List.of(entry));
		// The server socket presents the certificate from the agent's own key store, opened with
		// the password changeit.
		KeyStore keys = KeyStore.getInstance("JKS");
		try (InputStream in = Files.newInputStream(dir.resolve("keystore.jks"))) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, "changeit".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		// Passing null trust managers and a null random source selects the JDK defaults for those
		// two.
		tls.init(managers.getKeyManagers(), null, null);
		// a gateway that reads the whole stream and hangs up without an answer
		try (ServerSocket gateway = tls.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket call = gateway.accept()) {
					// The two-second read timeout ends the thread even if the client never closes
					// its side.
					call.setSoTimeout(2000);
					call.getInputStream().transferTo(OutputStream.nullOutputStream());
				} catch (Exception e) {
					// the stream has been read
				}
			}).start();
			// The job gets the fake gateway's address as its last argument. It runs on this
			// thread, so the table check below sees the finished result.
			new SyncUploadJob("127.0.0.1", null, "demo", device.resolve("upload.db").toString(), device.toString(), null, null,
					"broken-image", "token", SettingHelper.getKeystorePath(), "127.0.0.1:" + gateway.getLocalPort()) {
				// Overridden to do nothing, so the job shows no tray notification during the test.
				@Override
				public void updateSystrayToolTipNotification(String title, String message) {
				}
			}.run();
		}
		assertEquals(List.of("kept.txt"), table.selectListFromTable().stream().map(FileTO::getFileName).toList());
	}

	/**
	 * A file of another device that the sync does not write here (its folder is a link out of the sync folder) is
	 * not taken for synced, so the next sync does not delete it in the cloud.
	 */
	@Test
	void syncKeepsInTheCloudAFileItDidNotWrite() throws Exception {
		Path zallavia = Files.createDirectories(dir.resolve("sync/ZallaVia"));
		Path elsewhere = Files.createDirectories(dir.resolve("notes-elsewhere"));
		// notes is a symbolic link to a folder outside the sync folder, so anything the sync wrote
		// through it would land in notes-elsewhere.
		Files.createSymbolicLink(zallavia.resolve("notes"), elsewhere);
		cloud.putSyncedFile("other-device", "ZallaVia/notes", "today.txt", "other device's notes".getBytes());
		try {
			agent.sync();
			assertFalse(Files.exists(elsewhere.resolve("today.txt")));
			// The second sync must not read the missing local copy as a local deletion and remove
			// the file from the cloud.
			agent.sync();
			assertNotNull(cloud.syncedFile("ZallaVia/notes", "today.txt"));
		} finally {
			// Files.delete removes only the link itself; notes-elsewhere is left in place.
			Files.delete(zallavia.resolve("notes"));
		}
	}

	@Test
	void syncDeletesWhatAnotherDeviceDeleted() throws Exception {
		Path zallavia = Files.createDirectories(dir.resolve("sync/ZallaVia"));
		// The first sync must bring gone.txt down; only then does its deletion in the cloud show
		// an effect locally.
		cloud.putSyncedFile("other-device", "ZallaVia", "gone.txt", "soon deleted".getBytes());
		assertTrue(agent.sync().isJobSucceded());
		assertTrue(Files.exists(zallavia.resolve("gone.txt")));
		cloud.deleteSynced("other-device", "ZallaVia", "gone.txt");
		assertTrue(agent.sync().isJobSucceded());
		assertFalse(Files.exists(zallavia.resolve("gone.txt")));
	}

	@Test
	void syncStatusTextFollowsTheCloudsAnswer() throws Exception {
		// An unpaid cloud must set the status text to "Sync Failed". After renewLicence, a normal
		// sync must set the idle and sync-successful states.
		Licence.setPaid(cloud, false);
		HeadlessSyncJob job;
		try {
			job = agent.sync();
		} finally {
			renewLicence();
		}
		assertTrue(job.isLicenseExpired());
		assertEquals("Sync Failed", NotificationHelper.getCurrentStatus());
		agent.sync();
		assertEquals(NotificationHelper.MAIN_STATUS_BLUSYNC_IDLE, NotificationHelper.getMainStatus());
		assertEquals(NotificationHelper.STATUS_BLUSYNC_SYNCSUCCESSFUL, NotificationHelper.getCurrentActivityState());
	}

	@Test
	void filesTheCloudAsksForAreSentAgain() throws Exception {
		File src = folder("resend", "x.txt");
		agent.addBackupFolder(src);
		assertTrue(agent.backup().isJobSucceded());
		ParaCloud.Stored sent = cloud.file("ROOT" + src.getPath(), "x.txt");
		Files.writeString(src.toPath().resolve("x.txt"), "changed since");
		// The file changed after the backup, so the resent copy can be told apart from the first
		// one by its content.
		cloud.requestResend(sent);
		Path work = Files.createDirectories(dir.resolve("resend-agent"));
		Files.copy(dir.resolve("keystore.jks"), work.resolve("keystore.jks"));
		// ResendCheck exits with code 3 if the resend job returns. Exit code 0 here therefore
		// means the upload ended the child process itself.
		child(0, List.of(), work, ResendCheck.class.getName(), work.toString());
		ParaCloud.Stored again = cloud.file("ROOT" + src.getPath(), "x.txt");
		assertEquals("changed since", new String(cloud.content(again), StandardCharsets.UTF_8));
	}

	@Test
	void mediaHubListsDevicesAndSyncSendsTheMediaItLacks() throws Exception {
		String ip = SettingHelper.getCurrentCloudIpAddress();
		String token = SettingHelper.readTokenFromFile();
		MediaAdapter hub = new MediaAdapter("demo", SettingHelper.getKeystorePath());
		// The media hub is queried directly with the agent's stored cloud address and token.
		assertTrue(hub.checkIfMediaHubIsEnabled(ip, null, token));
		assertTrue(hub.getListOfDeviceOnCloud(ip, null).stream().anyMatch(d -> "desk-1".equals(d.getDeviceName())));
		File pictures = folder("pictures", "a.jpg", "notes.txt");
		assertTrue(agent.addPictureFolder(pictures));
		assertTrue(agent.sync().isJobSucceded());
		ParaCloud.Stored a = cloud.mediaFile(pictures.getPath(), "a.jpg");
		assertEquals("content of a.jpg", new String(cloud.content(a), StandardCharsets.UTF_8));
		// Only the pictures are sent; notes.txt is not.
		assertNull(cloud.mediaFile(pictures.getPath(), "notes.txt"));
		// Adding b.png to the existing folder shows that the second sync sends the new picture.
		folder("pictures", "b.png");
		assertTrue(agent.sync().isJobSucceded());
		assertEquals("content of b.png", new String(cloud.content(cloud.mediaFile(pictures.getPath(), "b.png")), StandardCharsets.UTF_8));
		// a.jpg keeps its backup id, so the second sync did not send it again.
		assertEquals(a.backupId, cloud.mediaFile(pictures.getPath(), "a.jpg").backupId);
	}

	/**
	 * The policy check against tampering runs when WL.properties, which the agent reads from a fixed
	 * folder on Linux, says Include-TableId=true. The setting is read once, so a child JVM runs the
	 * agent; the file is there for that run only (any file there before is put back).
	 */
	@Test
	void tamperedPolicyIsFetchedAgain() throws Exception {
		Path work = Files.createDirectories(dir.resolve("tamper"));
		Files.copy(dir.resolve("keystore.jks"), work.resolve("keystore.jks"));
		Path wl = Path.of(PropertyHelper.WL_DIRECTORY_LINUX, "WL.properties");
		// The earlier content is saved so it can be written back. madeTop and madeDir record which
		// folders this test creates, so the finally block deletes only those, the deeper one
		// first.
		byte[] before = Files.exists(wl) ? Files.readAllBytes(wl) : null;
		boolean madeTop = !Files.exists(wl.getParent().getParent());
		boolean madeDir = !Files.exists(wl.getParent());
		cloud.setMaxVersions(5);
		try (InputStream sample = getClass().getResourceAsStream("/WL.properties")) {
			Files.createDirectories(wl.getParent());
			Files.write(wl, (new String(sample.readAllBytes(), StandardCharsets.UTF_8) + "\nInclude-TableId=true\n")
					.getBytes(StandardCharsets.UTF_8));
			// The regular expression drops every output line that does not start with stored or
			// read. "read 5" after "stored 5" shows the agent did not return the 99 written behind
			// its back.
			assertEquals("stored 5\nread 5\n", child(0, List.of(), work, TamperCheck.class.getName(), work.toString()).replaceAll("(?m)^(?!stored|read).*\n", ""));
		} finally {
			if (before != null) {
				Files.write(wl, before);
			} else {
				Files.deleteIfExists(wl);
			}
			if (madeDir) {
				Files.delete(wl.getParent());
			}
			if (madeTop) {
				Files.delete(wl.getParent().getParent());
			}
		}
	}

	/**
	 * mDNS multicasts, so the discovery runs in a network namespace made for the test (root and
	 * iproute2 needed), on a pair of virtual interfaces without IPv6, of which the one with an
	 * address announces the cloud.
	 */
	@Test
	void cloudIsDiscoveredByMdnsInsideANetworkNamespace() throws Exception {
		Path work = Files.createDirectories(dir.resolve("mdns"));
		// The process id makes the namespace name unique to this run, so a leftover namespace from
		// another run does not clash with it.
		String ns = "epa26-" + ProcessHandle.current().pid();
		List<String> in = List.of("ip", "netns", "exec", ns);
		run(List.of("ip", "netns", "add", ns));
		try {
			for (String step : List.of("echo 1 >/proc/sys/net/ipv6/conf/all/disable_ipv6", "echo 1 >/proc/sys/net/ipv6/conf/default/disable_ipv6",
					"ip link add pc0 type veth peer name pc1", "ip addr add 10.26.0.2/24 dev pc1", "ip link set pc0 up",
					"ip link set pc1 up")) {
				List<String> command = new ArrayList<>(in);
				command.addAll(List.of("sh", "-c", step));
				run(command);
			}
			assertTrue(child(0, in, work, Discovery.class.getName(), "demo", "10.26.0.2").contains("found 10.26.0.2\n"));
		} finally {
			// The namespace is deleted even if a setup step or the discovery assertion fails.
			run(List.of("ip", "netns", "del", ns));
		}
	}

	private static void run(List<String> command) throws Exception {
		// The command's output goes to the test's own console, so a failing step shows its error.
		Process p = new ProcessBuilder(command).inheritIO().start();
		// Each command gets 20 seconds and must exit with code 0; the message names the command.
		assertTrue(p.waitFor(20, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue(), command::toString);
	}

	/** Runs a main class in a child JVM (after the prefix command) with the test class path in folder work; its output, once it ended with code exit. */
	private static String child(int exit, List<String> prefix, Path work, String main, String... args) throws Exception {
		// The child runs with this JVM's own java executable and class path and receives the same
		// hosts-file property, so it resolves names as the test does.
		List<String> command = new ArrayList<>(prefix);
		command.addAll(List.of(ProcessHandle.current().info().command().get(),
				"-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"), "-cp", System.getProperty("java.class.path"), main));
		command.addAll(List.of(args));
		Path out = work.resolve("out.txt");
		// Standard output and standard error are merged into out.txt in the working folder. Each
		// call with the same folder overwrites that file.
		Process p = new ProcessBuilder(command).directory(work.toFile()).redirectErrorStream(true).redirectOutput(out.toFile()).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		// On a wrong exit code, the failure message shows the child's output.
		assertEquals(exit, p.exitValue(), () -> readQuietly(out));
		return readQuietly(out);
	}

	/**
	 * Returns the exception's text instead of throwing, so building an assertion message cannot
	 * itself fail.
	 */
	private static String readQuietly(Path p) {
		try {
			return Files.readString(p);
		} catch (Exception e) {
			return e.toString();
		}
	}
}
