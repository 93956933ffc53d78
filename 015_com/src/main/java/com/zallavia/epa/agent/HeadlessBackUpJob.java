package com.zallavia.epa.agent;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.zallavia.epa.common.dao.BackUpFolderDAOImpl;
import com.zallavia.epa.common.service.backup.NewBackUpJob;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.DedupTO;

/**
 * A backup run of an agent on Linux without a tray and without volume snapshots: files changed
 * since the last crawl are sent by a HeadlessBackUpUpload that the run waits for, and the
 * notifications are printed.
 */
public class HeadlessBackUpJob extends NewBackUpJob {

	private static final Logger logger = LoggerFactory.getLogger(HeadlessBackUpJob.class);

	private HeadlessBackUpUpload upload;

	public HeadlessBackUpJob(boolean manual) {
		super(manual);
	}

	/** Reports the backup folders that don't exist, then runs the backup. */
	@Override
	public void run() {
		checkIfPathExists(new BackUpFolderDAOImpl(SettingHelper.getBackUpDbUrl()).getAllFolderToBackUpFiles());
		super.run();
	}

	public boolean isJobSucceded() {
		return jobSucceded;
	}

	public boolean isLicenseExpired() {
		return licenseExpired;
	}

	@Override
	public void startBackUpThread(Set<DedupTO> dedupTOs, boolean isRestart, long restartId, String backupType)
			throws InterruptedException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {
		upload = new HeadlessBackUpUpload(SettingHelper.getCurrentCloudIpAddress(), null, SettingHelper.getCloudName(),
				SettingHelper.readTokenFromFile(), SettingHelper.getBackUpDbUrl(), SettingHelper.getKeystorePath(), dedupTOs,
				isRestart, restartId, backupType);
		upload.start();
		upload.join();
	}

	@Override
	public void pauseBackup(boolean status) {
		if (status && upload != null) {
			upload.interrupt();
		}
	}

	/** The run crawls each folder itself; there is no snapshot or file-system type to choose here. */
	@Override
	protected void scanFileSystemByType(BackupFolderTO folder) {
		logger.debug("crawling " + folder.getFolderPath());
	}

	@Override
	public void deleteVsnapshot(List<BackupFolderTO> folders) {
		logger.debug("no volume snapshots on Linux");
	}

	@Override
	public void createVsnapshot(List<BackupFolderTO> folders) {
		logger.debug("no volume snapshots on Linux");
	}

	@Override
	public boolean runScripts(String scriptName, boolean manual) {
		return true;
	}

	/** The policy was loaded at registration; the cloud's refresh action loads it again. */
	@Override
	public void startBackupPolicyRefresh() {
		logger.debug("policy refreshed on the cloud's request");
	}

	@Override
	public void updateSystrayImageAccordingToStage(String stageImage) {
		logger.debug("stage " + stageImage);
	}

	@Override
	public void updateSystrayToolTipNotification() {
		logger.debug("no folders to back up");
	}

	@Override
	public void updateSystrayToolTipNotification(String title, String message) {
		System.out.println(title + ": " + message.trim());
	}
}
