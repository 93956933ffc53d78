package com.zallavia.epa.agent;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.zallavia.epa.common.service.backup.BackUpJob;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.DedupTO;

/**
 * A backup run of an agent on Linux without a tray and without volume snapshots: the upload runs
 * in a HeadlessBackUpUpload that the run waits for, and notifications go to the log.
 */
public class HeadlessBackUpJob extends BackUpJob {

	private static final Logger logger = LoggerFactory.getLogger(HeadlessBackUpJob.class);

	private HeadlessBackUpUpload upload;

	public HeadlessBackUpJob(boolean manual) {
		super(manual);
	}

	public boolean isJobSucceded() {
		return jobSucceded;
	}

	public boolean isLicenseExpired() {
		return licenseExpired;
	}

	@Override
	public void startBackUpThread(List<BackupTO> backUpList, Set<DedupTO> dedupTOs) throws InterruptedException {
		upload = new HeadlessBackUpUpload(SettingHelper.getCurrentCloudIpAddress(), null, SettingHelper.getCloudName(),
				null, backUpList, SettingHelper.getBackUpDbUrl(), SettingHelper.getKeystorePath(), dedupTOs);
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
	public void updateSystrayImageAccordingToStage(String stageImage) {
		logger.debug("stage " + stageImage);
	}

	@Override
	public void updateSystrayToolTipNotification(String title, String message) {
		logger.info(title + ": " + message);
	}
}
