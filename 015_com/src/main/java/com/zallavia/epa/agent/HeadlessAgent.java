package com.zallavia.epa.agent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import com.zallavia.epa.common.dao.BackUpFolderDAOImpl;
import com.zallavia.epa.common.dao.MediaFolderDAOImpl;
import com.zallavia.epa.common.dao.RestoreActivityHistoryDAOImpl;
import com.zallavia.epa.common.service.backup.StatisticsCollectorJob;
import com.zallavia.epa.common.service.notification.EventHandler;
import com.zallavia.epa.common.service.settings.CheckBackupPolicy;
import com.zallavia.epa.common.service.settings.PolicyManagementServerHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.common.service.support.SupportHelper;
import com.zallavia.epa.core.adapter.pcb.BackupAdapter;
import com.zallavia.epa.core.adapter.pcb.CloudAdapter;
import com.zallavia.epa.core.adapter.pcb.UpdateAdapter;
import com.zallavia.epa.core.adapter.tcp.ListnerAdapter;
import com.zallavia.epa.core.element.FileElement;
import com.zallavia.epa.core.element.FileListElement;
import com.zallavia.epa.core.service.registration.CloudRegistrationUtility;
import com.zallavia.epa.core.service.transformer.CreateXmlObject;
import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.BackupOrRestoreStatusTo;
import com.zallavia.epa.core.to.DeviceRegTo;
import com.zallavia.epa.core.to.MediaFolderTO;
import com.zallavia.epa.core.to.RestoreActivityTO;

/**
 * The caller's part of the backup core for a Linux machine without a tray: lays out the settings
 * and databases under one folder, registers the device with its cloud, and runs backups,
 * statistics passes and restores.
 *
 * <pre>
 * java -Djdk.net.hosts.file=HOSTS -cp ... com.zallavia.epa.agent.HeadlessAgent DIR CLOUD USER PASSWORD DEVICE FOLDER [RESTORE-TO]
 * </pre>
 * registers, backs FOLDER up, sends its statistics, restores into RESTORE-TO, syncs DIR/sync/ZallaVia
 * with the cloud, carries out the actions the cloud has queued and checks for an update.
 * DIR holds keystore.jks, the store of the certificates the agent trusts.
 */
public class HeadlessAgent {

	/** Registration succeeded (DeviceRegTo status). */
	public static final int REGISTERED = 30;

	/** The version this agent reports to the cloud and its helper service. */
	public static final String PRODUCT_VERSION = "1.0";

	private final String keyStore;

	public HeadlessAgent(Path dir) throws IOException {
		String base = dir.toAbsolutePath().toString();
		keyStore = base + "/keystore.jks";
		String app = base + "/app";
		String db = base + "/db/";
		Files.createDirectories(Path.of(db));
		SettingHelper.setBasePath(base + "/");
		SettingHelper.setUserHome(base + "/home");
		SettingHelper.setBaseDBUrl(base + "/db");
		SettingHelper.setZallaviaBaseAppDataFolderUrl(app);
		SettingHelper.setZallaviaBlusyncAppDataFolderUrl(app);
		SettingHelper.setInstallationDir(app);
		SettingHelper.setUpdateDownloadURL(base + "/update");
		SettingHelper.setTokenFileUrl(app + "/settings/token");
		SettingHelper.setSharedPreferencesUrl(app + "/settings/settings.properties");
		SettingHelper.setIpSettingsUrl(app + "/settings/ip.properties");
		// the sync's image tables attach these two by their file names
		SettingHelper.setActivityDBUrl(db + "ActivityTable");
		SettingHelper.setBackUpDbUrl(db + "backup.db");
		SettingHelper.setBackUpCrawlDbUrl(db + "crawl.db");
		SettingHelper.setFolderDBUrl(db + "folder.db");
		SettingHelper.setDodTableDBUrl(db + "dod.db");
		SettingHelper.setDownloadTableDBUrl(db + "download.db");
		SettingHelper.setUploadTableDBUrl(db + "upload.db");
		SettingHelper.setSyncedFilesDBUrl(db + "synced.db");
		SettingHelper.setImageTableHistoryDBUrl(db + "ImageTableHistory");
		SettingHelper.setMediaDbUrl(db + "media.db");
		SettingHelper.setSyncDbUrl(db + "sync.db");
		SettingHelper.setKeystorePath(keyStore);
		SettingHelper.setZallaviaSyncFolder(base + "/sync");
		SettingHelper.setOsName(System.getProperty("os.name"));
		SettingHelper.setOsVersion(System.getProperty("os.version"));
		SettingHelper.createFolders();
		SettingHelper.initiateAndCreateDatabases();
		SettingHelper.alterTables();
	}

	/**
	 * Looks the cloud up, registers this device, loads its backup policy and opens a session; REGISTERED or the
	 * registration's error code.
	 */
	public int register(String cloud, String user, String password, String deviceName) throws Exception {
		CloudRegistrationUtility rs = new CloudRegistrationUtility(cloud, deviceName, user, password, keyStore);
		if (!rs.validateData() || !rs.searchForPublicIpOfCloud()) {
			return 80;
		}
		DeviceRegTo reg = rs.registerDeviceForCloud(machineSerial(), SettingHelper.getOsName(), "true", keyStore,
				SettingHelper.getOsVersion());
		if (reg.getStatus() != REGISTERED) {
			return reg.getStatus();
		}
		SettingHelper.setCloudName(cloud);
		SettingHelper.setUserName(rs.getUserName());
		SettingHelper.setDeviceName(deviceName);
		SettingHelper.setDeviceUUId(reg.getDeviceUUId());
		SettingHelper.setGaeLocalIpAddress(rs.getGaeCloudLocalIP());
		SettingHelper.setPublicIpAddress(rs.getCloudPublicIP());
		SettingHelper.setHttpsPort(rs.getHttpsPort());
		SettingHelper.setCurrentCloudIpAddress(rs.getPrefferedIP());
		SettingHelper.setBackupLicenced(reg.getBackupEnabled());
		SettingHelper.setSyncLicenced(reg.getSyncEnabled());
		SettingHelper.setRestoreEnabled(reg.getRestoreEnabled());
		SettingHelper.setIsExternalStorageSelected(reg.getIsExternalStorageSelected());
		SettingHelper.setLicenseActive(true);
		SettingHelper.createTokenFile(rs);
		PolicyManagementServerHelper.loadBackupPolicyElement(deviceName);
		PolicyManagementServerHelper.loadSyncPolicyElement(deviceName);
		String[] session = new CloudAdapter(cloud, keyStore).getAuthenticationToken(rs.getPrefferedIP(), null, rs.getToken(),
				rs.getUserName());
		return session == null ? 8 : REGISTERED;
	}

	/** Adds a folder to back up. */
	public boolean addBackupFolder(File folder) {
		BackupFolderTO to = new BackupFolderTO();
		to.setFolderPath(folder.getAbsolutePath());
		to.setCreateBy("user");
		to.setPolicyName("");
		return new BackUpFolderDAOImpl(SettingHelper.getBackUpDbUrl()).insertAParentFolder(to);
	}

	/** Runs one backup of the folders added. */
	public HeadlessBackUpJob backup() {
		HeadlessBackUpJob job = new HeadlessBackUpJob(true);
		job.run();
		return job;
	}

	/** Adds a folder of pictures that each sync sends to the media hub. */
	public boolean addPictureFolder(File folder) {
		MediaFolderTO to = new MediaFolderTO();
		to.setFolderPath(folder.getAbsolutePath());
		to.setMediaType("Picture");
		SettingHelper.setTempEnablePicturesMediaSync(true);
		return new MediaFolderDAOImpl(SettingHelper.getMediaDbUrl()).insertAParentFolder(to);
	}

	/** Runs one two-way sync of the folder DIR/sync/ZallaVia with the cloud. */
	public HeadlessSyncJob sync() {
		HeadlessSyncJob job = new HeadlessSyncJob();
		job.run();
		return job;
	}

	/** Sends the statistics of the folders added. */
	public void statistics() {
		SettingHelper.setIsStatisticsEnabled("true");
		new StatisticsCollectorJob().run();
	}

	/**
	 * Restores every file the cloud holds for this device into target, under its path; the number
	 * restored.
	 */
	public int restore(File target) throws Exception {
		String ip = SettingHelper.getCurrentCloudIpAddress();
		String token = SettingHelper.readTokenFromFile();
		BackupAdapter adapter = new BackupAdapter(SettingHelper.getCloudName(), keyStore);
		String batch = restoreBatch(adapter, "STARTED", "", 0);
		RestoreActivityHistoryDAOImpl history = new RestoreActivityHistoryDAOImpl(SettingHelper.getActivityDBUrl());
		RestoreActivityTO activity = new RestoreActivityTO();
		activity.setRestoreBatchId(batch);
		activity.setRestoreBatchStatus("STARTED");
		history.addEventToRestoreActivity(activity);
		FileListElement list = adapter.restoreFromSelectedDeviceToFolder(ip, null, token,
				CreateXmlObject.createXmlStringForDeviceRegistration(SettingHelper.getDeviceName(),
						SettingHelper.getDeviceUUId(), SettingHelper.getOsName(), SettingHelper.getOsVersion()));
		int restored = 0;
		if (list != null && list.getFileElementList() != null) {
			for (FileElement file : list.getFileElementList()) {
				// the agent sends Linux paths as "ROOT/..."
				File to = new File(target, file.getFileCompletePath().replaceFirst("^ROOT/", "/"));
				Path root = target.toPath().toAbsolutePath().normalize();
				Path dest = to.toPath().toAbsolutePath().normalize();
				if (dest.equals(root) || !dest.startsWith(root)) {
					continue;
				}
				to = dest.toFile();
				if (file.isFolder()) {
					to.mkdirs();
					continue;
				}
				to.getParentFile().mkdirs();
				File part = new File(to.getPath() + ".part");
				if (adapter.downloadFile(ip, null, token, file, part, SettingHelper.getDeviceUUId()) == 4) {
					Files.move(part.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
					restored++;
				}
			}
		}
		activity.setRestoreBatchStatus("COMPLETED");
		activity.setTotalRestoreCount(String.valueOf(restored));
		history.updateEventToRestoreActivityHistoryTable(activity);
		restoreBatch(adapter, "COMPLETED", batch, restored);
		return restored;
	}

	/**
	 * Polls the cloud for the actions it has for this device and carries them out: sends the
	 * support logs, refreshes the backup policy; the actions received.
	 */
	public List<String> serverEvents() {
		List<String> actions = new EventHandler().checkNotificationFromServer();
		for (String action : actions) {
			if (EventHandler.Actions.PULL_AGENTLOGS.name().equals(action)) {
				SupportHelper.sendNewSupportLogs(SettingHelper.getCloudName(), SettingHelper.getUserName(),
						SettingHelper.getDeviceName(), true);
			} else if (EventHandler.Actions.BACKUPPOLICY_REFRESH.name().equals(action)) {
				CheckBackupPolicy.checkGroupPolicy();
			}
		}
		return actions;
	}

	/**
	 * Asks the cloud, and the helper service when it runs, for a version newer than productVersion,
	 * downloads it into the update folder and reports the versions in use; the file downloaded or null.
	 */
	public File checkForUpdate(String productVersion) throws Exception {
		String ip = SettingHelper.getCurrentCloudIpAddress();
		String cloud = SettingHelper.getCloudName();
		String device = SettingHelper.getDeviceUUId();
		ListnerAdapter helper = new ListnerAdapter();
		try {
			boolean service = helper.checkForService();
			String serviceVersion = service ? helper.getServiceVersion(SettingHelper.getUserHome()) : "";
			UpdateAdapter update = new UpdateAdapter(cloud, keyStore);
			String latest = update.checkCloudForVersion(ip, null, productVersion, "agent");
			File download = null;
			if (latest != null && !latest.equals(productVersion)
					&& (!service || helper.initiateUpdateCheckFromService(ip, cloud, productVersion, device, SettingHelper.getUserHome()))) {
				download = new File(SettingHelper.getUpdateDownloadURL(), "agent-" + latest);
				if (!update.downloadLatestVersion(ip, null, cloud, productVersion, "agent", download.getPath(), device, false)) {
					download = null;
				}
			}
			update.updateAgentVersionToServer(ip, device, SettingHelper.readTokenFromFile(), productVersion, serviceVersion);
			return download;
		} finally {
			helper.terminateConnetion();
		}
	}

	private static String restoreBatch(BackupAdapter adapter, String status, String batch, int count) throws Exception {
		BackupOrRestoreStatusTo to = new BackupOrRestoreStatusTo();
		to.setStatus(status);
		to.setIp(SettingHelper.getCurrentCloudIpAddress());
		to.setToken(SettingHelper.readTokenFromFile());
		to.setBatchId(batch);
		to.setJobType("RESTORE");
		to.setDeviceName(SettingHelper.getDeviceName());
		to.setDeviceUUID(SettingHelper.getDeviceUUId());
		to.setTotalCount(count);
		to.setTotalUploadedCount(String.valueOf(count));
		to.setCrawlTimeStamp("0");
		to.setDiskSpaceDetails("");
		to.setPolicyConfiguredFolders("");
		return adapter.sendEmailNotification(to);
	}

	private static String machineSerial() {
		try {
			return Files.readString(Path.of("/etc/machine-id")).trim();
		} catch (IOException e) {
			return "linux";
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 6) {
			System.err.println("usage: HeadlessAgent DIR CLOUD USER PASSWORD DEVICE FOLDER [RESTORE-TO]");
			System.exit(2);
		}
		HeadlessAgent agent = new HeadlessAgent(Path.of(args[0]));
		int registered = agent.register(args[1], args[2], args[3], args[4]);
		System.out.println("registration: " + registered);
		if (registered != REGISTERED) {
			System.exit(1);
		}
		agent.addBackupFolder(new File(args[5]));
		HeadlessBackUpJob job = agent.backup();
		System.out.println("backup: " + (job.isJobSucceded() ? "done" : job.isLicenseExpired() ? "licence expired" : "failed"));
		agent.statistics();
		if (args.length > 6) {
			System.out.println("restored: " + agent.restore(new File(args[6])));
		}
		HeadlessSyncJob sync = agent.sync();
		System.out.println("sync: " + (sync.isJobSucceded() ? "done" : sync.isLicenseExpired() ? "licence expired" : "failed"));
		System.out.println("server actions: " + agent.serverEvents());
		System.out.println("update: " + agent.checkForUpdate(PRODUCT_VERSION));
		System.exit(job.isJobSucceded() ? 0 : 1);
	}
}
