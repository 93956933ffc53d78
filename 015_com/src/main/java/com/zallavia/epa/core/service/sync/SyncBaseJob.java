package com.zallavia.epa.core.service.sync;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.exception.DatabaseException;
import com.zallavia.epa.core.to.MediaTO;
import com.zallavia.epa.helper.exceptions.BaseException;

/**
 * Base of the sync job: the database locations it works on, the image tables of the current and
 * the previous crawl, the sync folder, the flag that stops a crawl, and the steps of a sync run
 * that SyncJob carries out and the agent's subclass completes.
 */
public abstract class SyncBaseJob extends BaseJob {

	protected String folderDBURL;
	protected String imageTableHistoryDBURL;
	protected String activityHistoryDBURL;
	protected String downloadTableURL;
	protected String uploadTableURL;
	protected String dodTableURL;
	protected String baseURlForImageTables;
	protected String deviceUserPath;
	protected String currentImageTableName;
	protected String previousImageTableName;
	protected volatile boolean shouldKillCrawl = false;

	/** Shows the image of the sync stage in the agent's tray. */
	public abstract void updateSystrayImageAccordingToStage(String stage);

	/** Crawls one mini cloud folder into the current image table. */
	protected abstract void startCrawl(String miniCloudId, String miniCloudFolder, List<String> minicloudList)
			throws DatabaseException;

	/** Sends the crawl delta of a mini cloud to the server. */
	protected abstract void sendWebRequest(String miniCloudId, String miniCloudName)
			throws BaseException, CrawlAdapterException;

	/** Fills the upload and download tables from the server's answer. */
	protected abstract void createUploadDownloadTables();

	/** Waits between crawls. */
	protected abstract void sleepThread(long timeElapsedDuringCrawl);

	/** Runs the upload and download of the tables. */
	public abstract void startUploadDownload() throws InterruptedException;

	/** Uploads media files. */
	public abstract void startMediaUpload(List<MediaTO> mediaList) throws InterruptedException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException;
}
