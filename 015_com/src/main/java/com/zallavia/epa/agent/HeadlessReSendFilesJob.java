package com.zallavia.epa.agent;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.zallavia.epa.common.service.backup.MultiThreadResendFilesUpload;
import com.zallavia.epa.common.service.backup.ReSendFilesJob;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.BackupTO;

/**
 * Sends again the files the cloud asks for, for an agent on Linux without a tray and without volume
 * snapshots. The upload goes through the privacy gateway and, as the upload core does, ends the
 * program once a file is sent.
 */
public class HeadlessReSendFilesJob extends ReSendFilesJob {

	private static final Logger logger = LoggerFactory.getLogger(HeadlessReSendFilesJob.class);

	private MultiThreadResendFilesUpload upload;

	public HeadlessReSendFilesJob() {
		super(false);
	}

	@Override
	public void startBackUpThread(List<BackupTO> backUpList) throws InterruptedException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		upload = new MultiThreadResendFilesUpload(SettingHelper.getCurrentCloudIpAddress(), null, SettingHelper.getCloudName(),
				SettingHelper.readTokenFromFile(), SettingHelper.getKeystorePath(), backUpList) {
			@Override
			public void updateSystrayToolTipNotification(String title, String message) {
				logger.info(title + ": " + message);
			}

			@Override
			public void pauseBackup(boolean flag) {
				if (flag) {
					interrupt();
				}
			}
		};
		upload.start();
		upload.join();
	}

	@Override
	public void pauseBackup(boolean val) {
		if (val && upload != null) {
			upload.interrupt();
		}
	}

	@Override
	public void updateSystrayImageAccordingToStage(String phase) {
		logger.debug("stage " + phase);
	}

	/** Files are read where they are; there is no snapshot or file-system type to choose here. */
	@Override
	protected void scanFileSystemByType(BackupFolderTO backupFolderTO) {
		logger.debug("re-sending from " + backupFolderTO.getFolderPath());
	}

	@Override
	public void createVsnapshot(List<BackupFolderTO> backupFolders) {
		logger.debug("no volume snapshots on Linux");
	}

	@Override
	public void deleteVsnapshot(List<BackupFolderTO> backupFolders) {
		logger.debug("no volume snapshots on Linux");
	}

	@Override
	public boolean runScripts(String scriptName, boolean temporory) {
		return true;
	}

	@Override
	public void updateSystrayToolTipNotification(String title, String message) {
		logger.info(title + ": " + message);
	}
}
