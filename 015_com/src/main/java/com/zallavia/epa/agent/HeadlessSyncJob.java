package com.zallavia.epa.agent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.zallavia.epa.common.dao.MediaImageDAOImpl;
import com.zallavia.epa.common.service.notification.NotificationHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.common.service.sync.SyncDownloadJob;
import com.zallavia.epa.common.service.sync.SyncJob;
import com.zallavia.epa.common.service.sync.SyncUploadJob;
import com.zallavia.epa.core.adapter.pcb.MediaAdapter;
import com.zallavia.epa.core.to.MediaTO;
import com.zallavia.epa.core.to.ResponseTO;

/**
 * A two-way sync run of an agent on Linux without a tray or a file manager to refresh: after the
 * crawl it runs the upload and then the download of the tables the crawl filled, through the sync
 * gateway, then sends the new files of the media folders to the media hub, and keeps the
 * notifications it would show.
 */
public class HeadlessSyncJob extends SyncJob {

	private static final Logger logger = LoggerFactory.getLogger(HeadlessSyncJob.class);

	private final List<String> notifications = new ArrayList<>();

	public boolean isJobSucceded() {
		return jobSucceded;
	}

	public boolean isLicenseExpired() {
		return licenseExpired;
	}

	/** The notifications of the run, "title: text". */
	public List<String> getNotifications() {
		return notifications;
	}

	@Override
	public void startUploadDownload() throws InterruptedException {
		String gateway = SettingHelper.getSyncUploadIpAddress() == null ? null : SettingHelper.getSyncUploadIpAddress().getGatewayName();
		String imageTable = baseURlForImageTables + File.separator + currentImageTableName;
		new SyncUploadJob(currentIP, currentPort, SettingHelper.getCloudName(), uploadTableURL, deviceUserPath, imageTable,
				baseURlForImageTables, currentImageTableName, token, SettingHelper.getKeystorePath(), gateway) {
			@Override
			public void updateSystrayToolTipNotification(String title, String message) {
				HeadlessSyncJob.this.updateSystrayToolTipNotification(title, message);
			}
		}.run();
		new SyncDownloadJob(currentIP, currentPort, SettingHelper.getCloudName(), downloadTableURL, deviceUserPath, imageTable,
				String.valueOf(lastSuccessfulCrawlTimeStamp), baseURlForImageTables, currentImageTableName, token,
				SettingHelper.getKeystorePath(), gateway) {
			@Override
			public void updateSystrayToolTipNotification(String title, String message) {
				HeadlessSyncJob.this.updateSystrayToolTipNotification(title, message);
			}
		}.run();
	}

	/** Sends the media files the hub lacks and records those sent, so that the next run offers only new ones. */
	@Override
	public void startMediaUpload(List<MediaTO> mediaList) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException, UnsupportedEncodingException {
		MediaAdapter hub = new MediaAdapter(SettingHelper.getCloudName(), SettingHelper.getKeystorePath());
		List<MediaTO> sent = new ArrayList<>();
		for (MediaTO media : mediaList) {
			if (media.isFolder() || hub.uploadMediaFile(media, currentIP, media.getClientData(), SettingHelper.readTokenFromFile()) == 3) {
				sent.add(media);
			}
		}
		if (!sent.isEmpty()) {
			new MediaImageDAOImpl(SettingHelper.getMediaDbUrl()).insertListIntoTable(sent);
		}
	}

	@Override
	public void abortUploadAndDownloadProcess() {
		shouldKillCrawl = true;
	}

	@Override
	protected void refreshExplorer() {
		logger.debug("no file manager overlays to refresh");
	}

	@Override
	protected void remapNetworkDrive(ResponseTO response, String ip) {
		logger.debug("no network drive to map to " + ip);
	}

	@Override
	public void updateSystrayImageAccordingToStage(String stage) {
		logger.debug("stage " + stage);
		// WL.properties names no tray images, so both stages come as ""; SyncJob sets the connection error status before the no-internet one
		if (NotificationHelper.getCurrentActivityState() == NotificationHelper.STATUS_CONNECTION_ERROR) {
			jobSucceded = false;
		}
	}

	@Override
	public void updateSystrayToolTipNotification(String title, String message) {
		logger.info(title + ": " + message);
		notifications.add(title + ": " + message);
	}
}
