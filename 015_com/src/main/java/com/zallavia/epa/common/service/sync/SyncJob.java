/*
 * Runs one pass of folder sync followed by a media backup pass. First it settles the previous pass
 * from the activity history, which can mean dropping a half-built image table or resuming its
 * uploads and downloads. Then it asks the cloud for the mini cloud list and creates or removes the
 * local folders to match. Each mini cloud folder is crawled into a timestamped image table and
 * compared with the previous table, and the resulting delta is sent to the cloud. The reply drives
 * local deletes and renames and fills the upload and download tables, which subclasses then
 * process. Per-mini-cloud lists, the crawl timestamp, the current image table name and the
 * activity id are shared fields, so the method order in run and syncZallaViaFolder matters.
 */
package com.zallavia.epa.common.service.sync;

import com.zallavia.epa.common.constants.SyncConstants;
import com.zallavia.epa.common.dao.ActivityHistoryImpl;
import com.zallavia.epa.common.dao.DownloadTableImpl;
import com.zallavia.epa.common.dao.FolderDaoImpl;
import com.zallavia.epa.common.dao.ImageTableHistoryImpl;
import com.zallavia.epa.common.dao.ImageTableImpl;
import com.zallavia.epa.common.dao.MediaFolderDAOImpl;
import com.zallavia.epa.common.dao.MediaImageDAOImpl;
import com.zallavia.epa.common.dao.SyncPolicyDAOImpl;
import com.zallavia.epa.common.dao.SyncedFilesDaoImpl;
import com.zallavia.epa.common.dao.UploadTableImpl;
import com.zallavia.epa.common.service.notification.NotificationHelper;
import com.zallavia.epa.common.service.settings.PolicyManagementServerHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.common.stringliterals.SyncLiterals;
import com.zallavia.epa.core.adapter.pcb.BackupAdapter;
import com.zallavia.epa.core.adapter.pcb.MediaAdapter;
import com.zallavia.epa.core.adapter.pcb.SyncAdapter;
import com.zallavia.epa.core.constant.CrawlLifecycle;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.element.CrawlResponseElement;
import com.zallavia.epa.core.element.MediaElement;
import com.zallavia.epa.core.element.MediaListElement;
import com.zallavia.epa.core.element.MediaListResponseElement;
import com.zallavia.epa.core.element.MediaValidationElement;
import com.zallavia.epa.core.element.MiniCloudCompleteElementList;
import com.zallavia.epa.core.element.MiniCloudElement;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.exception.DatabaseException;
import com.zallavia.epa.core.helper.FileSystemUtility;
import com.zallavia.epa.core.helper.ObjectUtils;
import com.zallavia.epa.core.service.sync.SyncBaseJob;
import com.zallavia.epa.core.service.transformer.CreateXmlObject;
import com.zallavia.epa.core.service.transformer.Xmlparser;
import com.zallavia.epa.core.to.ActivityTO;
import com.zallavia.epa.core.to.BackupOrRestoreStatusTo;
import com.zallavia.epa.core.to.CrawlDbTo;
import com.zallavia.epa.core.to.FileTO;
import com.zallavia.epa.core.to.GatewayTO;
import com.zallavia.epa.core.to.GzipTO;
import com.zallavia.epa.core.to.MediaFolderTO;
import com.zallavia.epa.core.to.MediaTO;
import com.zallavia.epa.core.to.RenamedTO;
import com.zallavia.epa.core.to.ResponseTO;
import com.zallavia.epa.core.to.SyncPolicyTo;
import com.zallavia.epa.helper.constant.GeneralHelperConstant;
import com.zallavia.epa.helper.exceptions.BaseException;
import com.zallavia.epa.helper.utils.ConflictFileNameGenerator;
import com.zallavia.epa.helper.utils.ZallaviaFileSystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses supply the platform hooks: startUploadDownload, startMediaUpload,
 * abortUploadAndDownloadProcess, refreshExplorer and remapNetworkDrive.
 */
public abstract class SyncJob extends SyncBaseJob {

	public MediaFolderDAOImpl mediaFolderDAOImpl = null;
	/**
	 * Id of the activity history row this pass updates. It is set by
	 * createImageTableAndUpdateActivity for a new pass, or by the resume path in
	 * validatePreviousCrawl.
	 */
	public long acitivityId = 0l;
	/**
	 * Id returned for the STARTED batch report and sent back with COMPLETED; it is also stamped on
	 * every activity row written. It becomes "-1" when reporting fails.
	 */
	public String batchId = "";
	private Logger logger = LoggerFactory.getLogger(SyncJob.class);
	private MediaImageDAOImpl mediaImageDAOImpl = null;
	private MediaAdapter mediaAdapter = null;
	/**
	 * Text stored as the upload or download count of an activity row when no count is known yet.
	 */
	private static final String NULL = "null";
	/**
	 * Summed over all mini clouds in syncZallaViaFolder and written to the activity history as
	 * "0/N".
	 */
	protected int totalFilestoUploadCount = 0;
	protected int totalFilestoDownloadCount = 0;
	/**
	 * Epoch milliseconds as text. Several methods parse it with Long.parseLong, so it must hold a
	 * number before they run.
	 */
	protected String crawlTimeStamp;
	private ActivityHistoryImpl activityHistory;
	private UploadTableImpl uploadtable;
	private DownloadTableImpl downloadtable;
	/**
	 * Working lists for one mini cloud. They are recreated for each mini cloud, replaced by the
	 * diff and by the server reply, and set to null by the post processors.
	 */
	private List<FileTO> crawledFileTOList = null;
	private List<FileTO> newFileTOList = null;
	private List<FileTO> modifyFileTOList = null;
	private List<FileTO> deletedInClientFileTOList = null;
	/**
	 * Mini cloud folder names last saved in the folder Db. It stays null until first loaded and is
	 * replaced only after a successful Db rewrite.
	 */
	private Set<String> oldSetOfFolders = null;
	private List<FileTO> deletedFromServerFileTOList = null;
	private List<FileTO> downloadFilesFileTOList = null;
	private List<RenamedTO> conflictedFilesFileTOList = null;
	private List<FileTO> filesnotToAddFileTOList = null;
	/**
	 * Sent to the server as the base of the delta. It stays 0 while no previous image table
	 * exists.
	 */
	public long lastSuccessfulCrawlTimeStamp = 0;
	/**
	 * Used as the id when a new activity row is added, and returned by
	 * addOrUpdateToActivityHistory after an update.
	 */
	private static final long NEW_ACTIVITY_ENTRY_ID = 0;
	/**
	 * Error kinds for rollBackCrawlAndNotification, which pick status 1 or status 3.
	 */
	private static final int CONNECTION_ERROR = 0;
	private static final int CLIENT_ERROR = 1;
	/**
	 * Read at the start of run; the per-mini-cloud request refuses to run while it is null.
	 */
	protected String token = null;
	private SyncAdapter syncAdapter = null;
	/**
	 * Address and port used for crawl requests, chosen by initiateCrawl or retryWithUpdatedIp. A
	 * null port is passed on as null to the adapter.
	 */
	protected String currentIP = null;
	protected Integer currentPort = null;
	public Connection conn;

	private static final String DEVICE_BLOCKED = "Device Blocked";
	private static final String FAILEDTO_DELETE_UNSHARED_FOLDER = "Failed to delete unshared folder. Continuing sync";

	/**
	 * Supplies the inclusion extensions and the maximum file size that startCrawl hands to the
	 * crawler.
	 */
	SyncPolicyDAOImpl syncPolicyDAOImpl = new SyncPolicyDAOImpl(
			SettingHelper.getSyncdburl());

	/**
	 * All Db locations and DAOs are resolved here, at construction, so the settings must already
	 * be loaded when the job is created.
	 */
	public SyncJob() {

		folderDBURL = SettingHelper.getFolderDBUrl();
		imageTableHistoryDBURL = SettingHelper.getImageTableHistoryDBUrl();
		activityHistoryDBURL = SettingHelper.getActivityDBUrl();
		downloadTableURL = SettingHelper.getDownloadTableDBUrl();
		uploadTableURL = SettingHelper.getUploadTableDBUrl();
		dodTableURL = SettingHelper.getDodTableDBUrl();
		baseURlForImageTables = SettingHelper.getBaseDBUrl();
		deviceUserPath = getDevicePath();
		activityHistory = new ActivityHistoryImpl(activityHistoryDBURL);
		uploadtable = new UploadTableImpl(uploadTableURL);
		downloadtable = new DownloadTableImpl(downloadTableURL);
		mediaFolderDAOImpl = new MediaFolderDAOImpl(
				SettingHelper.getMediaDbUrl());
		mediaImageDAOImpl = new MediaImageDAOImpl(SettingHelper.getMediaDbUrl());
		mediaAdapter = new MediaAdapter(SettingHelper.getCloudName(),
				SettingHelper.getKeystorePath());

	}

	// Whether the file lies below the sync folder
	private boolean isInsideSyncFolder(File file) {
		// Canonical paths resolve ".." and links before comparing. The added separator makes a
		// sibling such as "C:\SyncOld\a" fail against the base "C:\Sync\". The sync folder itself
		// also fails, because "C:\Sync" does not start with "C:\Sync\". A path that cannot be
		// resolved counts as outside, so the caller skips it.
		try {
			String base = new File(deviceUserPath).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			logger.error("Could not resolve path " + file.getPath(), e);
			return false;
		}
	}

	// Sync folder path without trailing backslashes
	private String getDevicePath() {
		// Strips every trailing backslash, so "D:\Sync\\" becomes "D:\Sync", because later paths
		// append their own separator. Forward slashes are left as they are.
		String deviceUserPath = SettingHelper.getZallaviaSyncFolder();
		while (deviceUserPath.endsWith("\\")) {
			deviceUserPath = deviceUserPath.substring(0,
					deviceUserPath.length() - 1);
		}
		return deviceUserPath;
	}

	@Override
	public void run() {

		// A crawl already asked to stop does nothing, not even the previous-crawl check.
		if (shouldKillCrawl) {
			return;
		}

		long curCrawlTimeStamp = 0;
		boolean networkStatus = true;
		try {
			// A failure while reading the token falls to the outermost catch and ends with
			// jobSucceded set to false.
			token = readTokenFromFile();
			// This may resume the uploads and downloads of an interrupted pass before a new crawl
			// starts.
			validatePreviousCrawl();

			try {

				resetNotificationValues(7,101);
				// The fresh timestamp replaces any value validatePreviousCrawl took from the old
				// activity. From here on it names the new image table and stamps the activity
				// rows.
				curCrawlTimeStamp = System.currentTimeMillis();
				crawlTimeStamp = Long.toString(curCrawlTimeStamp);

				GatewayTO syncUploadGatewayTO = getSyncPrivacyGatewayTo();
				// Without a gateway that has a non-empty name, the pass stops on the
				// connection-error path before any batch is reported.
				if (syncUploadGatewayTO==null || !StringUtils.isNotEmpty(syncUploadGatewayTO.getGatewayName())) {
					throw new CrawlAdapterException("could not find privacy gateway ip");
				}
				SettingHelper.setSyncUploadIpAddress(syncUploadGatewayTO);

				batchId = backupBatchInitiated("STARTED", "", 0,
						0, 0, "", 0, "");

				// Null means the crawl was killed between mini clouds. Returning here skips the
				// COMPLETED report, the download count reset and the tray icon update, and leaves
				// jobSucceded unchanged.
				List<MiniCloudElement> foldersToCrawl = syncZallaViaFolder();
				if (foldersToCrawl == null)
					return;

				// The counts are captured before the reset on the next call overwrites them with
				// "0/0". They feed the final activity row and the tooltip.
				String syncUploadCount = NotificationHelper.getUploadCount();
				String syncDownloadCount = NotificationHelper
						.getDowloadCount();
				resetNotificationValues(15,101);

				// media sync

				uploadMediaFiles();

				updateNotifications(curCrawlTimeStamp, foldersToCrawl,
						syncUploadCount, syncDownloadCount);
				networkStatus = true;

				backupBatchInitiated("COMPLETED", batchId, 0,
						0, 0, "", 0, "");

			} catch (CrawlAdapterException e) {

				logger.error("CrawlAdapterException", e);
				rollBackCrawlAndNotification(CONNECTION_ERROR);
				// When a licence, block or session flag is set, this rethrows as a plain
				// Exception. That escapes to the outermost catch, so the tray icon is not updated
				// and jobSucceded becomes false.
				checkIfClientTokensValid(e);
				// Only a connection-type failure switches the tray to the no-internet icon; client
				// errors keep the normal one.
				networkStatus = false;
			} catch (BaseException e) {
				logger.error("BaseException", e);
				rollBackCrawlAndNotification(CLIENT_ERROR);
				checkIfClientTokensValid(e);

			}
			/**
			 * Ensuring that download count is set to zero here.
			 */

			NotificationHelper.setTotalDownloadCount(0);

			if(networkStatus){
				updateSystrayImageAccordingToStage(SyncConstants.ZALLAVIA_IMAGE);
			}else{
				updateSystrayImageAccordingToStage(SyncConstants.ZALLAVIA_NOINTERNET_ICON);
			}
			// Ensuring tokens are still valid
			checkIfClientTokensValid();
			// A normal finish returns here and leaves jobSucceded as the base class set it.
			return;
		} catch (InterruptedException e) {
			logger.error("To exit crawl Thread");
			// An interrupt stops the subclass transfers before falling through to mark the job as
			// failed.
			abortUploadAndDownloadProcess();

		} catch (Exception e) {
			logger.error("Exception occured in crawl service ", e);

		}

		// Reached only through the two outer catch blocks.
		jobSucceded = false;
	}
	
	
	/**
	 * The tooltip depends on which totals are positive. With 3 downloads and 0 uploads, only the
	 * download line is shown; with both positive, both lines are shown; with neither, no tooltip.
	 * The final status is 10 when cloud space was exceeded and 12 otherwise. The recorded last
	 * sync time is the start time of this pass.
	 */
	private void updateNotifications(long curCrawlTimeStamp,
			List<MiniCloudElement> foldersToCrawl, String syncUploadCount,
			String syncDownloadCount) throws IOException {
		// Overlays are written before crawlFinPostProcessor, which sets the working lists to null.
		updateFileIconOverlays(foldersToCrawl);
		crawlFinPostProcessor(syncUploadCount, syncDownloadCount);
		if (NotificationHelper.getTotalDownloadCount() > 0
				&& NotificationHelper.getTotalUploadCount() > 0){
			updateSystrayToolTipNotification("Sync Complete", syncDownloadCount+" "+SyncLiterals.SYNC_COMPLETE_MESSAGE_TOOLTIP+"\n"+syncUploadCount+" file(s) uploaded");
		}
		else if(NotificationHelper.getTotalDownloadCount() > 0){
			updateSystrayToolTipNotification("Sync Complete", syncDownloadCount+" "+SyncLiterals.SYNC_COMPLETE_MESSAGE_TOOLTIP);
			
		}
		else if(NotificationHelper.getTotalUploadCount() > 0){
			updateSystrayToolTipNotification("Sync Complete", syncUploadCount+" file(s) uploaded"
					);
		}
		if (NotificationHelper.cloudSpaceExceeded) {
			resetNotificationValues(10,100);
		} else {
			resetNotificationValues(12,100);
		}
		NotificationHelper.setLastSyncTime(curCrawlTimeStamp);
	}

	/**
	 * The media tables are created first because scanFileSystem reads them. The scan collects
	 * files not yet recorded. The server names those it does not want; these are recorded and
	 * removed, and the rest go to the subclass upload with status 8. An empty scan sends no
	 * request.
	 */
	private void uploadMediaFiles() throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException, InterruptedException {
		List<MediaFolderTO> mediaFolders = mediaFolderDAOImpl
				.getAllFolderToBackUpFiles();
		Set<MediaTO> mediaSet = new HashSet<>();

		createTablesIfNotExist();
		boolean firstTimeBackUp = scanFileSystem(mediaFolders, mediaSet);
		if (!mediaSet.isEmpty()) {
			createAndSendRequestAndUpdatedatabase(firstTimeBackUp, mediaSet);
			List<MediaTO> mediaBackUpList = new ArrayList<>(mediaSet);
			NotificationHelper.setCurrentStatus(8,101);
			startMediaUpload(mediaBackUpList);
		}
	}

	private List<MiniCloudElement> syncZallaViaFolder()
			throws InterruptedException {
		// The image table is created first: it sets the current table name, the activity id and
		// the previous table name that startCrawl diffs against.
		createCurrentImageTable();

		// initiating crawl
		MiniCloudCompleteElementList cloudElements = initiateCrawl();

		// Create folders under ZallaVia Folder to represent mini clouds
		createFoldersToCrawl(cloudElements);

		// The totals restart at zero, because the loop below adds each mini cloud's counts to
		// them.
		totalFilestoUploadCount = 0;
		totalFilestoDownloadCount = 0;

		// Getting list of all mini cloud names which will be used during
		// crawl to exclude
		List<String> completeList = new ArrayList<String>();
		// Both restricted and user mini cloud names are collected, so the crawl of the default
		// folder (id "0") leaves all of their folders out.
		addAllMiniCloudNames(completeList, cloudElements);

		// Looping through mini clouds which need to be crawled. We also need to
		// crawl default ZallaVia folder
		List<MiniCloudElement> foldersToCrawl = createDefaultMiniCloud(cloudElements);

		// User mini clouds come first and the default "ZallaVia" entry comes last.
		for (MiniCloudElement miniCloudElement : foldersToCrawl) {

			// New lists for each mini cloud. The request, the diff and the table inserts below all
			// work on the current mini cloud only.
			modifyFileTOList = new ArrayList<FileTO>();
			newFileTOList = new ArrayList<FileTO>();
			deletedInClientFileTOList = new ArrayList<FileTO>();
			crawledFileTOList = new ArrayList<FileTO>();

			NotificationHelper.setCurrentCrawlTimeStamp(crawlTimeStamp);
			this.startCrawl(miniCloudElement.getId(),
					miniCloudElement.getMiniCloudName(), completeList);

			// Step 2 - Client side operations
			this.makeRequestAndClientSideOperations(miniCloudElement.getId(),
					miniCloudElement.getMiniCloudName());

			// The kill flag is checked after each mini cloud's request and local changes, so
			// earlier mini clouds stay applied.
			if (shouldKillCrawl)
				return null;

			// This is counted after refused files were dropped. For example, 4 new with 1 refused
			// plus 2 modified adds 3 + 2 = 5.
			totalFilestoUploadCount += (newFileTOList == null ? 0
					: newFileTOList.size())
					+ (modifyFileTOList == null ? 0 : modifyFileTOList.size());
			totalFilestoDownloadCount += (downloadFilesFileTOList == null ? 0
					: downloadFilesFileTOList.size());
		}

		// The totals are written to the activity row before the transfers start. The subclass
		// transfer then works from the upload and download tables filled per mini cloud.
		this.notifyUploadAndDownloadProcessAndCleanTransferObjects();
		// Starting upload and download
		startUploadDownload();
		return foldersToCrawl;
	}

	private void createTablesIfNotExist() {
		mediaFolderDAOImpl.createMediaTable();
		mediaImageDAOImpl.createTable();
	}

	/**
	 * Files the server refuses are removed from the upload set (matched by MediaTO equality) and
	 * stored in the media image table. The next scan's removeAll then skips them. A failed insert
	 * throws DatabaseException after the set was already trimmed.
	 */
	private void createAndSendRequestAndUpdatedatabase(boolean firstTimeBackUp,
			Set<MediaTO> mediaSet) throws CrawlAdapterException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException, UnsupportedEncodingException {
		byte[] bs = createWebRequest(mediaSet);
		if (bs == null) {
			throw new BaseException(
					"gzip byte array is null,serialization failed");
		}
		List<MediaTO> mediaFilesNotToUpload = sendWebRequest(bs,
				firstTimeBackUp);
		mediaSet.removeAll(mediaFilesNotToUpload);
		if (!mediaFilesNotToUpload.isEmpty()) {
			if (!mediaImageDAOImpl.insertListIntoTable(mediaFilesNotToUpload)) {
				throw new DatabaseException(
						"insert list into table failed");
			}
		}
	}

	/**
	 * Codes 421, 400 and 404 and any other non-200 code all throw CrawlAdapterException. Code 416
	 * also marks the licence inactive and code 420 marks the device blocked in SettingHelper,
	 * which the end of run checks. The token is read anew from SettingHelper here rather than
	 * taken from the field.
	 */
	private List<MediaTO> sendWebRequest(byte[] bs, boolean firstTimeBackUp)
			throws CrawlAdapterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {

		GzipTO gzipResponse = mediaAdapter.validateDeltaForMedia(bs,
				currentIP, firstTimeBackUp, SettingHelper.readTokenFromFile());

		if (gzipResponse == null) {
			throw new CrawlAdapterException(
					" null gzipResponse (connection error)");
		}

		int responseCode = gzipResponse.getResponseCode();
		if (responseCode == 421
				|| responseCode == 400
				|| responseCode == 404) {
			throw new CrawlAdapterException(
					" HTTP_DEVICE_SESSION_EXPIRED or HTTP_BAD_REQUEST or HTTP_NOT_FOUND:"
							+ responseCode);

		} else if (responseCode == 416) { // license expired
			SettingHelper.setLicenseActive(false);
			throw new CrawlAdapterException(" License Expired");

		} else if (responseCode == 420) {
			SettingHelper.setDeviceBlocked(true);
			throw new CrawlAdapterException(" User Device Blocked");
		}

		else if (responseCode != 200) {
			throw new CrawlAdapterException(
					" Server Error" + responseCode);
		}

		byte[] responseByte = gzipResponse.getResponse();
		MediaListResponseElement mediaListResponseElement = Xmlparser
				.parseMediaListResponse(responseByte);
		if (mediaListResponseElement == null) {
			throw new CrawlAdapterException(
					" backupListResponseElement; parsed response null");
		}
		// The refused files are converted with mini cloud id "0".
		return ObjectUtils.convertMediaElementToMediaTO(mediaListResponseElement.getFilesNotToAddList().getMediaFileElementList(),"0");

	}

	/**
	 * Every scanned file goes into the files-to-add list of one validation element, which is
	 * serialized to gzip. A null result is handled by the caller.
	 */
	private byte[] createWebRequest(Set<MediaTO> mediaList) {
		List<MediaElement> newMediaElements = new ArrayList<MediaElement>();
		convertMediaTOListToMediaElementList(mediaList, newMediaElements);
		MediaListElement newMediaListElement = new MediaListElement();
		newMediaListElement.setMediaFileElementList(newMediaElements);

		MediaValidationElement mediaValidationElement = new MediaValidationElement();
		mediaValidationElement.setFilesToAddList(newMediaListElement);

		return CreateXmlObject
				.createGzipByteArrayForValidateMediaRequest(mediaValidationElement);
	}

	private void convertMediaTOListToMediaElementList(Set<MediaTO> mediaList,
			List<MediaElement> newMediaFileElements) {
		for (MediaTO fileTO : mediaList) {
			MediaElement mediaElement = new MediaElement();
			ObjectUtils.copyMediaTOtoMediaElement(fileTO, mediaElement);
			newMediaFileElements.add(mediaElement);
		}
	}

	/**
	 * Returns true only when the media image table is empty, meaning nothing was backed up before.
	 * Folder types match case-sensitively on "Music", "Picture" or "Video", and each type is
	 * scanned only while its enable setting is on.
	 */
	private boolean scanFileSystem(List<MediaFolderTO> mediaFolders,
			Set<MediaTO> mediaSet) {
		boolean firstTimeCrawl = true;

		List<MediaTO> fileTOs = null;
		List<MediaTO> mediaFileTOs = mediaImageDAOImpl
				.readAllEntriesFromTable();

		// A null list signals a read failure, unlike an empty list, which means a first backup.
		if (mediaFileTOs == null) {
			throw new DatabaseException("Sql Exception occurred while"
					+ " readAllEntries From BackupTable");
		}
		if (!mediaFileTOs.isEmpty()) {
			firstTimeCrawl = false;
		}

		for (MediaFolderTO mediaFolder : mediaFolders) {

			FileSystemUtility fileServices = new FileSystemUtility();
			if (mediaFolder.getMediaType().contentEquals("Music")) {
				if (SettingHelper.isTempEnableMusicMediaSync()) {
					fileTOs = fileServices
							.crawlFolderEfficientStoringFullPathsForMedia(
									mediaFolder.getFolderPath(), null,
									GeneralHelperConstant.supportedExtensionsForMusic,
									"Music");
				}

			} else if (mediaFolder.getMediaType().contentEquals("Picture")) {
				if (SettingHelper.isTempEnablePicturesMediaSync()) {
					fileTOs = fileServices
							.crawlFolderEfficientStoringFullPathsForMedia(
									mediaFolder.getFolderPath(), null,
									GeneralHelperConstant.supportedExtensionsForPictures,
									"Picture");
				}

			} else if (mediaFolder.getMediaType().contentEquals("Video")) {
				if (SettingHelper.isTempEnableVideosMediaSync()) {
					fileTOs = fileServices
							.crawlFolderEfficientStoringFullPathsForMedia(
									mediaFolder.getFolderPath(), null,
									GeneralHelperConstant.supportedExtensionsForVideos,
									"Video");
				}

			}
			if (fileTOs != null) {
				mediaSet.addAll(fileTOs);
			}
		}
		// Entries already in the media table are removed, so only unseen files stay in the set;
		// matching relies on MediaTO equality.
		mediaSet.removeAll(mediaFileTOs);
		return firstTimeCrawl;
	}

	/**
	 * One entry per crawled mini cloud, with path "ZallaVia" and the mini cloud name. The default
	 * entry is therefore named "ZallaVia" as well.
	 */
	private void updateFileIconOverlays(List<MiniCloudElement> foldersToCrawl) throws IOException {

		List<FileTO> filesList = new ArrayList<FileTO>();
		for (MiniCloudElement miniCloudElement : foldersToCrawl) {
			String miniCloudPath = "ZallaVia";
			FileTO miniCloud = new FileTO();
			miniCloud.setFileName(miniCloudElement.getMiniCloudName());
			miniCloud.setAbstractFilePath(miniCloudPath);
			
			filesList.add(miniCloud);
		}
		writeToSyncedFilesDB(filesList);
	}

	/**
	 * Current image table rows are written first, then the mini cloud entries. The parent folder
	 * is added only when no sync error was flagged. Any exception, including a failed table
	 * creation, is logged and swallowed, so overlay problems never fail the sync.
	 */
	private void writeToSyncedFilesDB(List<FileTO> filesList) {
		SyncedFilesDaoImpl syncedFilesHandle = null;
		try{
			syncedFilesHandle = createSyncedFilesTable();
			syncedFilesHandle.insertFileTOListToTable(currentImageTableName);
			syncedFilesHandle.insertFileTOListToTable(filesList);
			if (!SettingHelper.isErrorOccuredDuringSync()) {
				logger.debug("Writing files to Syncedfiles Database");
				syncedFilesHandle.insertParentFolder();
			}	
			refreshExplorer();
		}catch (Exception e) {
			logger.error("Exception in writeToSyncedFilesDB:",e);
			
		}
	}

	protected abstract void refreshExplorer();

	/**
	 * A false result from table creation is turned into an SQLException, which
	 * writeToSyncedFilesDB catches.
	 */
	private SyncedFilesDaoImpl createSyncedFilesTable() throws SQLException {
		SyncedFilesDaoImpl syncedFilesHandler = new SyncedFilesDaoImpl(
				SettingHelper.getSyncedFilesDBUrl());
		boolean tableCreated = syncedFilesHandler.createSyncedFilesDB();
		if (!tableCreated) {
			throw new SQLException("Couldnt Create Synced files Table");
		}
		return syncedFilesHandler;
	}

	private void addAllMiniCloudNames(List<String> miniCloudNameList,
			MiniCloudCompleteElementList cloudElements) {
		// A missing restricted or user group is skipped here, leaving the name list shorter.
		if (cloudElements.getRestrictedMiniClouds() != null) {
			for (MiniCloudElement cloudElement : cloudElements
					.getRestrictedMiniClouds().getMiniClouds()) {
				miniCloudNameList.add(cloudElement.getMiniCloudName());
			}
		}
		if (cloudElements.getUserMiniClouds() != null) {
			for (MiniCloudElement cloudElement : cloudElements
					.getUserMiniClouds().getMiniClouds()) {
				miniCloudNameList.add(cloudElement.getMiniCloudName());
			}
		}

	}

	/**
	 * The default entry has id "0" and timestamp 0, and startCrawl treats id "0" as the whole
	 * ZallaVia folder. A new list is built, so adding the default entry leaves the server's list
	 * untouched.
	 */
	private List<MiniCloudElement> createDefaultMiniCloud(
			MiniCloudCompleteElementList cloudElements) {
		MiniCloudElement zallaviaCloudElement = new MiniCloudElement();
		zallaviaCloudElement.setId(String.valueOf(0));
		zallaviaCloudElement.setCreationTimeStamp(0L);
		zallaviaCloudElement.setMiniCloudName("ZallaVia");

		List<MiniCloudElement> foldersToCrawl = new ArrayList<MiniCloudElement>(
				cloudElements.getUserMiniClouds().getMiniClouds());
		foldersToCrawl.add(zallaviaCloudElement);
		return foldersToCrawl;
	}

	/**
	 * The licence is checked before the block flag, so an expired licence wins when both are set.
	 */
	private void checkIfClientTokensValid() throws Exception {
		if (!SettingHelper.isLicenseActive()) {
			licenseExpired = true;
			throw new Exception("license Expired");
		}
		if (SettingHelper.isDeviceBlocked()) {
			deviceBlocked = true;
			throw new Exception("Device Blocked");
		}

	}

	/**
	 * Checked in the order licence, block, session; the original failure is kept as the cause.
	 */
	private void checkIfClientTokensValid(BaseException e) throws Exception {

		if (licenseExpired) {
			throw new Exception("license Expired", e);
		}
		if (deviceBlocked) {
			throw new Exception("deviceBlocked", e);
		}
		if (sessionExpired) {
			throw new Exception("Session Expired", e);
		}

	}

	/**
	 * Removes local folders of restricted mini clouds, creates the folders of
	 * the user's mini clouds and updates the folder Db when the set changed.
	 * 
	 * @param cloudElements
	 */
	private void createFoldersToCrawl(MiniCloudCompleteElementList cloudElements) {
		List<MiniCloudElement> miniCloudElements = cloudElements
				.getUserMiniClouds().getMiniClouds();
		List<MiniCloudElement> restrictedMiniCloudElements = cloudElements
				.getRestrictedMiniClouds().getMiniClouds();

		// The saved folder set is loaded only on the first pass of this job instance.
		readFromFolderDaoAndInitialiseSet();
		for (MiniCloudElement cloudElement : restrictedMiniCloudElements) {
			// Each path is built as deviceUserPath/ZallaVia/name.
			File file = new File(deviceUserPath + StringLiterals.FILE_SEPARATOR
					+ "ZallaVia" + StringLiterals.FILE_SEPARATOR + cloudElement.getMiniCloudName());
			
			if (!file.exists()) {
				continue;
			}
			// A name containing ".." or a separator could resolve outside the sync folder; such
			// folders are never deleted.
			if (!isInsideSyncFolder(file)) {
				logger.error("Skipping folder outside sync folder: " + cloudElement.getMiniCloudName());
				continue;
			}
			// A restricted folder is deleted when it was synced before. When no folder set was
			// saved at all, any existing restricted folder is deleted too. If the saved set is
			// non-empty but lacks the name, the folder is kept.
			if (oldSetOfFolders.contains(cloudElement.getMiniCloudName())) {
				try {
					FileUtils.forceDelete(file);
				} catch (IOException e) {
					logger.error(FAILEDTO_DELETE_UNSHARED_FOLDER, e);
				}
			} else if (oldSetOfFolders.isEmpty()) {
				// Check if already exists
				if (file.exists()) {
					try {
						FileUtils.forceDelete(file);
					} catch (IOException e) {
						logger.error(FAILEDTO_DELETE_UNSHARED_FOLDER, e);
					}
				}
			}

		}

		Set<String> newSetOfFolders = new HashSet<String>();
		// Creating folders and updating the folder Db
		for (MiniCloudElement cloudElement : miniCloudElements) {
			File file = new File(deviceUserPath + StringLiterals.FILE_SEPARATOR
					+ "ZallaVia" + StringLiterals.FILE_SEPARATOR + cloudElement.getMiniCloudName());
			// The guard runs before mkdirs, so a name that escapes the sync folder creates
			// nothing.
			if (!isInsideSyncFolder(file)) {
				logger.error("Skipping folder outside sync folder: " + cloudElement.getMiniCloudName());
				continue;
			}
			if (!file.exists()) {
				file.mkdirs();
			} else if (!file.isDirectory()) {
				if (file.renameTo(new File(file.getParent()
						+ StringLiterals.FILE_SEPARATOR
						+ ConflictFileNameGenerator
								.generateConflictFileName(file.getName())))) {
					new File(deviceUserPath + StringLiterals.FILE_SEPARATOR + "ZallaVia"
							+ StringLiterals.FILE_SEPARATOR + cloudElement.getMiniCloudName())
							.mkdirs();
				}
			}

			// The name is recorded even when the folder could not be created.
			newSetOfFolders.add(cloudElement.getMiniCloudName());

		}
		// Set.equals ignores order, so the folder Db is rewritten only when names were added or
		// removed.
		if (newSetOfFolders.equals(oldSetOfFolders)) {
			logger.debug("No change in new and old Set Of Folders");
			return;
		} else {
			// Update DB
			clearAndReplaceFolderDb(newSetOfFolders);
		}

	}

	

	/**
	 * The in-memory set is replaced only after the Db write succeeds, so a failed write makes the
	 * next pass compare against the old set again.
	 */
	private void clearAndReplaceFolderDb(Set<String> newSet) {
		FolderDaoImpl folderDaoImpl = new FolderDaoImpl(folderDBURL);
		List<String> strings = new ArrayList<String>();
		for (String string : newSet) {
			strings.add(string);
		}
		if (!folderDaoImpl.applySelectedFolders(strings)) {
			throw new DatabaseException("Couldnt reload new entries ");

		} else {
			oldSetOfFolders = newSet;
		}
	}

	private void readFromFolderDaoAndInitialiseSet() {
		FolderDaoImpl folderDaoImpl = new FolderDaoImpl(folderDBURL);
		if (oldSetOfFolders == null) {
			oldSetOfFolders = new HashSet<String>();
			// A null list means the folder table could not be read; an empty list is a valid first
			// state.
			List<String> folderList = folderDaoImpl.getFolderListForCrawl();
			if (folderList == null) {
				throw new DatabaseException("Couldnt access Folder table; getFolderListForCrawl");
			}
			for (String folderString : folderList) {
				oldSetOfFolders.add(folderString);
			}
		}

	}

	/**
	 * The table is named from crawlTimeStamp, which must already be set. The previous table name
	 * is read after creation, and the last successful timestamp is updated only when a previous
	 * table exists.
	 */
	protected ImageTableHistoryImpl createCurrentImageTable()
			throws DatabaseException {

		ImageTableHistoryImpl imageTableListDao = new ImageTableHistoryImpl(
				imageTableHistoryDBURL, crawlTimeStamp, baseURlForImageTables);

		createImageTableAndUpdateActivity(imageTableListDao);
		previousImageTableName = imageTableListDao.getPreviousImageTableName();
		lastSuccessfulCrawlTimeStamp = getLastSuccessfullCrawlTimestamp(previousImageTableName);
		logger.debug("The previous image table name is: "
				+ previousImageTableName);
		logger.debug("The current image table name is: "
				+ currentImageTableName);
		return imageTableListDao;
	}

	private MiniCloudCompleteElementList initiateCrawl() {
		this.currentIP = SettingHelper.getCurrentCloudIpAddress();
		// If the port setting is null, currentPort keeps its earlier value. The text "null" clears
		// it. Any other value is parsed, and non-numeric text throws NumberFormatException, which
		// run's outermost catch logs.
		if (SettingHelper.getCurrentHttpsPort() != null) {
			if (SettingHelper.getCurrentHttpsPort().equals("null")) {
				logger.debug("Port value is null");
				this.currentPort = null;
			} else {
				this.currentPort = Integer
						.valueOf(SettingHelper.getCurrentHttpsPort());
			}
		}

		syncAdapter = new SyncAdapter(SettingHelper.getCloudName(),
				SettingHelper.getKeystorePath());

		ResponseTO responseTO = syncAdapter.initiateCrawlRequest(currentIP,
				currentPort, token);

		// Below code is going to be called only when everyting fails.
		if (responseTO == null
				|| responseTO.getResponseCode() == 404
				|| responseTO.getResponseCode() == 400) {
			responseTO = retryWithUpdatedIp(responseTO);
		}

		if (responseTO == null
				|| responseTO.getResponseCode() == 404
				|| responseTO.getResponseCode() == 400) {
			// If every address fails, this goes to the connection-error path in run.
			throw new CrawlAdapterException(" Could resolve ip ,cloud not found");

		} else {
			logger.debug("Response for Initiate Crawl: "
					+ responseTO.getResponseCode());
			// Code 500 is treated as a connection error. Codes 416, 421 and 420 set a flag and
			// throw BaseException, so run rethrows them through checkIfClientTokensValid. Any
			// other code, 200 included, has its body parsed.
			if (responseTO.getResponseCode() == 500) {
				logger.debug("Error occurred in crawl Service in cloud; HTTP_INTERNAL_ERROR");
				throw new CrawlAdapterException("Error in cloud");
			} else if (responseTO.getResponseCode() == 416) { // license expired
				this.licenseExpired = true;
				throw new BaseException("License Expired");
			} else if (responseTO.getResponseCode() == 421) {
				this.sessionExpired = true;
				throw new BaseException("Device Session Expired");
			} else if (responseTO.getResponseCode() == 420) {
				this.deviceBlocked = true;
				throw new BaseException("Device Blocked");
			} else {
				if (responseTO.getResponse() == null) {
					throw new CrawlAdapterException("reponse null");
				} else {
					return Xmlparser.parseinitiateCrawlXml(responseTO
							.getResponse());
				}
			}

		}
	}

	/**
	 * This code is executed only when something goes wrong to obtain the latest
	 * IP of the cloud.
	 * 
	 * It iterates through gaeLocalIP, gaePublicIP and httpsPort, until it finds
	 * the latest IP. remapNetworkDrive is invoked after each attempt.
	 * 
	 * @param recivedResponseTO
	 * @return the last response received
	 */
	private ResponseTO retryWithUpdatedIp(ResponseTO recivedResponseTO) {
		ResponseTO responseTO = recivedResponseTO;
		// The stored addresses are refreshed before any of them is read.
		SettingHelper.checkAndUpdateIpAddress();
		if (responseTO == null
				|| responseTO.getResponseCode() == 404
				|| responseTO.getResponseCode() == 400) {
			// First attempt: the local address with no port.
			currentIP = SettingHelper.getGaeLocalIpAddress();
			currentPort = null;
			responseTO = syncAdapter.initiateCrawlRequest(currentIP,
					currentPort, token);
			remapNetworkDrive(responseTO, currentIP);
		}
		if (responseTO == null
				|| responseTO.getResponseCode() == 404
				|| responseTO.getResponseCode() == 400) {
			// Second attempt: the public address with no port.
			currentIP = SettingHelper.getPublicIpAddress();
			currentPort = null;
			responseTO = syncAdapter.initiateCrawlRequest(currentIP,
					currentPort, token);

			remapNetworkDrive(responseTO, currentIP);
		}
		if (responseTO == null
				|| responseTO.getResponseCode() == 404
				|| responseTO.getResponseCode() == 400) {
			// Third attempt: the public address with the https port. It is tried only when a port
			// is configured; otherwise the previous response stands.
			currentIP = SettingHelper.getPublicIpAddress();
			if (SettingHelper.getHttpsPort() != null) {
				this.currentPort = Integer.valueOf(SettingHelper.getHttpsPort());
				responseTO = syncAdapter.initiateCrawlRequest(currentIP,
						currentPort, token);
				remapNetworkDrive(responseTO, currentIP);
			} 

		}

		// Any response other than null, 404 or 400 counts as success, including 500. The address
		// that answered is saved so the next initiateCrawl starts with it.
		if (responseTO != null
				&& responseTO.getResponseCode() != 404
				&& responseTO.getResponseCode() != 400) {
			SettingHelper.setCurrentHttpsPort(currentPort == null ? null
					: String.valueOf(currentPort));
			SettingHelper.setCurrentCloudIpAddress(currentIP);
			SettingHelper.applyChangesToSharedPreferences(false);

		}

		return responseTO;
	}

	/**
	 * Hook for platform specific handling after a crawl request to a new IP.
	 * 
	 * @param recivedResponseTO
	 * @param currentIP2
	 */
	protected abstract void remapNetworkDrive(ResponseTO recivedResponseTO,
			String currentIP2);

	private String readTokenFromFile() throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {
		return SettingHelper.readTokenFromFile();
	}

	public abstract void abortUploadAndDownloadProcess();

	/**
	 * Rolls back the activity to appropriate head.
	 */
	private void rollBackCrawlAndNotification(int error) {
		logger.debug("Rolling Back Crawl And Notification");
		ActivityTO activityto = activityHistory
				.getCurrentStatusFromActivityHistoryTable();
		if ((activityto != null)
				&& (activityto.getActivityName()
						.equals(CrawlLifecycle.SCANNING.name()) || activityto
						.getActivityName().equals(
								CrawlLifecycle.CLOUD_DISCOVERY.name()))) {
			crawlFailedPostProcessor();
		}
		if (error == CONNECTION_ERROR) {
			NotificationHelper.setCurrentStatus(1,100);
		} else {
			NotificationHelper.setCurrentStatus(3,100);
		}

	}

	/**
	 * Only the latest activity row is examined. crawlTimeStamp is set from that activity so table
	 * lookups and activity updates refer to the old pass. SCANNING or CLOUD_DISCOVERY drops the
	 * unfinished image table. EXITED resumes transfers. UPLOAD_DOWNLOAD_RUNNING or
	 * UNEXPECTED_TERMINATION first records progress on the old row and then resumes. Any other
	 * name needs nothing.
	 */
	private void validatePreviousCrawl() throws Exception {
		NotificationHelper.setCurrentStatus(7,101);

		ImageTableHistoryImpl imagtablehistory = new ImageTableHistoryImpl(
				imageTableHistoryDBURL, crawlTimeStamp, baseURlForImageTables);
		// The history table must exist before it is queried.
		imagtablehistory.createImageTableHistory();

		ActivityTO activityto = activityHistory
				.getCurrentStatusFromActivityHistoryTable();
		if (activityto != null && activityto.getActivityName() != null) {
			String activityName = activityto.getActivityName();
			Date tempStamp = activityto.getActivityTimeStamp();

			long time = tempStamp.getTime();

			crawlTimeStamp = String.valueOf(time);

			logger.debug("Validating previous crawl, The previous crawl time stamp is:"
					+ crawlTimeStamp);

			if (activityName.equals(CrawlLifecycle.SCANNING.name())
					|| activityName.equals(CrawlLifecycle.CLOUD_DISCOVERY
							.name())) {
				activityto.setActivityName(CrawlLifecycle.ABORTED.name());
				getAndDeleteCurrentImageTable(activityto);
			} else if (activityName.equals(CrawlLifecycle.EXITED.name())) {
				String uploadCount = getTotalUploadcount();
				String downloadCount = getTotalDownloadCount();
				resumeUploadDownloadAndUpdateActivityHistory(
						imagtablehistory, uploadCount, downloadCount);

			} else if (activityName.equals(CrawlLifecycle.UPLOAD_DOWNLOAD_RUNNING
					.name())
					|| activityName.equals(CrawlLifecycle.UNEXPECTED_TERMINATION
							.name())) {
				String uploadCount = getTotalUploadcount();
				String downloadCount = getTotalDownloadCount();
				// The old row is marked UNEXPECTED_TERMINATION with the files moved so far, worked
				// out by parseCount from the rows still in the tables.
				addOrUpdateToActivityHistory(
						activityto.getActivityID(),
						CrawlLifecycle.UNEXPECTED_TERMINATION.name(),
						parseCount(uploadCount, activityto.getUploadCount()),
						parseCount(downloadCount, activityto.getDownloadCount()),
						true);
				resumeUploadDownloadAndUpdateActivityHistory(
						imagtablehistory, uploadCount, downloadCount);
			}
		}
	}

	/**
	 * Both values are "done/total", and only the part after the last slash is used. Rows left now
	 * "0/3" against a previous "0/10" give 10 - 3 = 7, so the result is "7/10". A null, a missing
	 * slash, non-numeric text or more rows now than before all give "".
	 */
	private String parseCount(String currentTableRowCount,
			String countFromPreviousActivity) {
		if ((currentTableRowCount == null || countFromPreviousActivity == null)) {
			return "";
		}
		if ((currentTableRowCount.lastIndexOf('/') != -1)
				&& (countFromPreviousActivity.lastIndexOf('/') != -1)) {
			try {
				int lastSlashIndexOfTableRowCount = currentTableRowCount
						.lastIndexOf('/');
				int currentTotalRowCount = Integer
						.valueOf(currentTableRowCount
								.substring(
										lastSlashIndexOfTableRowCount + 1,
										currentTableRowCount.length()));
				lastSlashIndexOfTableRowCount = countFromPreviousActivity
						.lastIndexOf('/');
				int previousTotalRowCount = Integer
						.valueOf(countFromPreviousActivity.substring(
								lastSlashIndexOfTableRowCount + 1,
								countFromPreviousActivity.length()));
				int filesTransferred = previousTotalRowCount
						- currentTotalRowCount;

				if (filesTransferred < 0) {
					return "";
				}

				return String.valueOf(filesTransferred) + "/"
						+ previousTotalRowCount;
			} catch (NumberFormatException e) {
				logger.error("NumberFormatException while tring to get upload count /download count before download/upload terminated: "
						+ e);
			}
		}
		return "";
	}

	/**
	 * Returns "0/" plus the rows still waiting in the download table, for example "0/4".
	 */
	private String getTotalDownloadCount() {
		DownloadTableImpl downloadTableHandler = new DownloadTableImpl(
				downloadTableURL);
		long totalDownloadCount = downloadTableHandler.getRowCountFromTable();
		return "0/" + totalDownloadCount;
	}

	/**
	 * Returns "0/" plus the rows still waiting in the upload table.
	 */
	private String getTotalUploadcount() {
		UploadTableImpl uploadTableHandler = new UploadTableImpl(
				uploadTableURL);
		long totalUploadCount = uploadTableHandler.getRowCountFromTable();
		return "0/" + totalUploadCount;
	}

	/**
	 * Adds a new activity history entry, resumes upload and download and runs
	 * the completion post processor, which updates the activity history.
	 * 
	 * @throws InterruptedException
	 */
	private void resumeUploadDownloadAndUpdateActivityHistory(
			ImageTableHistoryImpl imagtablehistory, String uploadCount,
			String downloadCount) throws InterruptedException {
		// The resumed transfer gets a new activity row, and its id becomes acitivityId so
		// crawlFinPostProcessor updates that row.
		acitivityId = updateActivityHistoryBasedOnUploadDownloadFailureStatus(
				uploadCount, downloadCount);
		NotificationHelper.setCurrentStatus(8,101);
		NotificationHelper.setCurrentCrawlTimeStamp(crawlTimeStamp);
		NotificationHelper.setCurrentActivityId(acitivityId);
		// The table named in the history becomes the current one, so the post processor does not
		// treat it as the oldest table to delete.
		currentImageTableName = imagtablehistory.getCurrentImageTableName();
		this.startUploadDownload();
		// Counts are read after the transfer, so they reflect the progress made.
		String newUploadCount = NotificationHelper.getUploadCount();
		String newDownloadCount = NotificationHelper.getDowloadCount();
		this.crawlFinPostProcessor(newUploadCount, newDownloadCount);
		resetNotificationValues(12,100);

	}

	private long updateActivityHistoryBasedOnUploadDownloadFailureStatus(
			String uploadCount, String downloadCount) {

		return addOrUpdateToActivityHistory(NEW_ACTIVITY_ENTRY_ID,
				CrawlLifecycle.UPLOAD_DOWNLOAD_RUNNING.name(), uploadCount,
				downloadCount, false);
	}

	/**
	 * Deletes the current image table and its Db file.
	 */
	protected void getAndDeleteCurrentImageTable(ActivityTO activityto) {

		ImageTableHistoryImpl imageTableListDao = new ImageTableHistoryImpl(
				imageTableHistoryDBURL, crawlTimeStamp, baseURlForImageTables);
		String curImageTableName = imageTableListDao
				.getCurrentImageTableName();

		// Null means there is no current table to remove.
		if (curImageTableName != null) {
			logger.debug("Deleting the current image table");
			imageTableListDao.deleteImageTable(curImageTableName, activityto);

			// Each image table also exists as a file named after it under the base location; that
			// file is removed after the DAO delete.
			File delTable = new File(baseURlForImageTables
					+ StringLiterals.FILE_SEPARATOR + curImageTableName);

			if (delTable.exists())
				delTable.delete();
		}
	}

	// Drops the files the server does not want from the files to upload
	private void removeFromFilesToAddList() {
		// List.remove drops one equal element per refused file, so matching depends on FileTO
		// equality.
		if ((newFileTOList.isEmpty()) || (filesnotToAddFileTOList.isEmpty()))
			return;
		for (FileTO fileTO : filesnotToAddFileTOList) {
			newFileTOList.remove(fileTO);
		}
	}

	/**
	 * Renames the conflicting files on the host and updates the upload table
	 * and the current image table.
	 */
	private void renameFilesInHost() {

		if ((conflictedFilesFileTOList == null)
				|| (conflictedFilesFileTOList.isEmpty()))
			return;
		ImageTableImpl curTableImpl = new ImageTableImpl(
				baseURlForImageTables + StringLiterals.CONSTANTS_FILE_SEPARATOR + currentImageTableName, baseURlForImageTables);
		List<RenamedTO> renamedFiles = new ArrayList<RenamedTO>();
		for (RenamedTO renTO : conflictedFilesFileTOList) {
			// Both old and new paths are deviceUserPath, the file's relative path and the name;
			// each must stay inside the sync folder.
			String path = deviceUserPath + StringLiterals.FILE_SEPARATOR + renTO.getAbstractFilePath() + StringLiterals.FILE_SEPARATOR
					+ renTO.getOldFileName();
			String newPath = deviceUserPath + StringLiterals.FILE_SEPARATOR + renTO.getAbstractFilePath() + StringLiterals.FILE_SEPARATOR
					+ renTO.getNewfileName();
			File file = new File(path);
			File newfile = new File(newPath);
			if (!isInsideSyncFolder(file) || !isInsideSyncFolder(newfile)) {
				logger.error("Skipping rename outside sync folder: " + renTO.getOldFileName());
				continue;
			}
			logger.debug(file.getName() + " being renamed to " + newfile.getName());
			// A failed rename is skipped and left out of renamedFiles, so only real renames reach
			// the tables.
			if (!file.renameTo(newfile)) {
				logger.error("Could not rename " + file.getName() + " to " + newfile.getName());
				continue;
			}
			renamedFiles.add(renTO);
			updateSystrayToolTipNotification("File conflict detected",
							"The file " + renTO.getOldFileName() + " was renamed to " + renTO.getNewfileName()
									+ " due to conflicting content.");

		}

		// The upload table was filled for this mini cloud just before this call, so queued uploads
		// get the new names.
		uploadtable.updateTable(renamedFiles);
		curTableImpl.updateTable(renamedFiles,
				currentImageTableName);

	}

	/**
	 * Forcefully deletes the files deleted on the server from the host and
	 * removes them from the current image table.
	 */
	private void deleteFilesFromHost() {

		if (deletedFromServerFileTOList.isEmpty())
			return;
		logger.debug("deleting Files From Host");
		for (FileTO fileTO : deletedFromServerFileTOList) {
			logger.debug("Deleting " + fileTO.getFileName());
			String filePath = deviceUserPath + StringLiterals.FILE_SEPARATOR + fileTO.getAbstractFilePath()
					+ StringLiterals.FILE_SEPARATOR
					+ fileTO.getFileName();

				File file = new File(filePath);

				// Server-supplied paths that resolve outside the sync folder are never deleted.
				if (!isInsideSyncFolder(file)) {
					logger.error("Skipping delete outside sync folder: " + fileTO.getFileName());
					continue;
				}

				// forceDelete also removes directories with their contents. A failure is logged
				// and the loop continues.
				if (file.exists()) {
					try {
						FileUtils.forceDelete(file);
					} catch (IOException e) {
						logger.error("Error while force deleting directory,IOException "
								+ e);
						logger.error("Exception", e);
					}
				}
		}

		ImageTableImpl imagetable = new ImageTableImpl(
				baseURlForImageTables + StringLiterals.CONSTANTS_FILE_SEPARATOR
						+ currentImageTableName, baseURlForImageTables);
		// All server-deleted entries leave the current image table, including those skipped or not
		// deleted on disk.
		imagetable.removeFilTOListFromTable(deletedFromServerFileTOList,
				currentImageTableName);
	}

	@Override
	protected void startCrawl(String miniCloudId, String miniCloudFolder,
			List<String> minicloudList) throws DatabaseException {

		Map<String, FileTO> fileHashMap = null;
		List<FileTO> prevFileTOList = null;
		logger.debug("Here for mini cloud id:" + miniCloudId);

		FileSystemUtility fileServices = new FileSystemUtility();
		ImageTableImpl imageTableHandler = new ImageTableImpl(
				baseURlForImageTables + StringLiterals.CONSTANTS_FILE_SEPARATOR + currentImageTableName,
				baseURlForImageTables);

		// Previous entries come only from this mini cloud's rows, keyed by absolute path, and are
		// passed to the crawler. The map stays null when there is no previous table or no rows for
		// this mini cloud.
		if (previousImageTableName != null) {
			prevFileTOList = imageTableHandler.getImageInformationWithMiniCloudId(previousImageTableName, miniCloudId);
		}
		if (prevFileTOList != null && !prevFileTOList.isEmpty()) {
			fileHashMap = new HashMap<String, FileTO>();
			for (FileTO fileTO : prevFileTOList) {
				String absPath = deviceUserPath + StringLiterals.FILE_SEPARATOR
						+ fileTO.getAbstractFilePath()
						+ StringLiterals.FILE_SEPARATOR
						+ fileTO.getFileName();

				fileHashMap.put(absPath, fileTO);
			}
		}
		Map<String, String> extensionsMap = syncPolicyDAOImpl
				.getInclusionExtensions();
		List<SyncPolicyTo> tos = syncPolicyDAOImpl.getSyncPolicyDetails();
		// The first policy row's maximum file size is used; it is 0 when no policy exists.
		int allowedSizeForSync = 0;
		if (tos != null && !tos.isEmpty()) {
			allowedSizeForSync = tos.get(0).getMaxFileSize();
		}
		List<FileTO> curFileTOList;
		// Only named mini cloud folders need the escape check; the default id "0" crawls the fixed
		// ZallaVia folder. A skipped folder leaves its lists empty, so the request that follows
		// reports no local changes.
		if (!"0".equalsIgnoreCase(miniCloudId)
				&& !isInsideSyncFolder(new File(deviceUserPath + StringLiterals.CONSTANTS_FILE_SEPARATOR + "ZallaVia"
						+ StringLiterals.CONSTANTS_FILE_SEPARATOR + miniCloudFolder))) {
			logger.error("Skipping crawl outside sync folder: " + miniCloudFolder);
			return;
		}
		// The default crawl leaves out every mini cloud folder name, so files are not counted
		// under two ids.
		if ("0".equalsIgnoreCase(miniCloudId)) {
			curFileTOList = fileServices
					.crawlFolderEfficientExcludingMiniClouds(deviceUserPath + StringLiterals.CONSTANTS_FILE_SEPARATOR
							+ "ZallaVia", deviceUserPath, fileHashMap,
							miniCloudId, minicloudList, extensionsMap,
							allowedSizeForSync);
		} else {
			curFileTOList = fileServices.crawlFolderEfficient(deviceUserPath
					+ StringLiterals.CONSTANTS_FILE_SEPARATOR + "ZallaVia" + StringLiterals.CONSTANTS_FILE_SEPARATOR
					+ miniCloudFolder, deviceUserPath, fileHashMap,
					miniCloudId, extensionsMap, allowedSizeForSync);
		}
		if (curFileTOList != null) {
			crawledFileTOList.addAll(curFileTOList);
		}

		// When killed here, nothing is written to the current image table for this mini cloud.
		if (shouldKillCrawl)
			return;

		if (crawledFileTOList.isEmpty()) {
			logger.debug("No Files/folders present Selected");
		} else {

			// All crawled entries for this mini cloud are stored before the diff, which reads them
			// back from the Db.
			boolean insertOperationSucces = imageTableHandler
					.storeImageInformation(crawledFileTOList,
							currentImageTableName);

			if (!insertOperationSucces){
				throw new DatabaseException(
						"Database Operation Failed for inserting records to current image table");
			}
		}

		/*
		 * If previous table is null, this is the first crawl and all crawled
		 * files are new; no need to compare with anything
		 */

		if (previousImageTableName != null) {
			crawledFileTOList.clear();
			crawledFileTOList = null;
			getFilesToAddModifyAndDelete(miniCloudId, imageTableHandler);
		} else {
			logger.debug("First time crawl,no previous table present");
			// Copying all crawled files to newFileTOList
			this.addAll(newFileTOList, crawledFileTOList, miniCloudId);
			crawledFileTOList.clear();
			crawledFileTOList = null;
		}
		crawledFileTOList = null;

	}

	/**
	 * Copies the crawled files into the new files list, setting the mini cloud
	 * id on each.
	 * 
	 * @param newFiles
	 * @param crawledFiles
	 */
	private void addAll(List<FileTO> newFiles, List<FileTO> crawledFiles,
			String miniCloudId) {
		// The FileTO objects are shared with the crawled list, so setting the id changes them
		// there too.
		for (FileTO fileTO : crawledFiles) {
			fileTO.setMiniCloudId(miniCloudId);
			newFiles.add(fileTO);
		}
	}

	/**
	 * Creates the image table history entry, sets the activity history status
	 * to scanning and initialises the activity id.
	 * 
	 * @throws DatabaseException
	 *             , crawl transaction fails if creation fails.
	 */
	public void createImageTableAndUpdateActivity(
			ImageTableHistoryImpl imageTableListDao) throws DatabaseException {

		// crawlTimeStamp must hold a number here, or Long.parseLong throws NumberFormatException.
		long tempLongTimeStamp = Long.parseLong(crawlTimeStamp);
		Date tempStamp = new Date(tempLongTimeStamp);
		ActivityTO activity = new ActivityTO();
		activity.setActivityName(CrawlLifecycle.SCANNING.name());
		activity.setActivityTimeStamp(tempStamp);
		activity.setUploadCount(NULL);
		activity.setDownloadCount(NULL);
		// The batch id comes from the STARTED report made earlier in run.
		activity.setBatchId(batchId);

		CrawlDbTo crawlDbTo = imageTableListDao
				.createImageTable(activity);
		if (crawlDbTo == null) {
			throw new DatabaseException(
					"Exception occured while  creating image table" );
		}
		// The table name and activity id both come from the DAO, and later inserts and activity
		// updates use them.
		currentImageTableName = crawlDbTo.getImageTableName();
		acitivityId = crawlDbTo.getActivityId();

		NotificationHelper.setCurrentActivityId(acitivityId);
	}

	@Override
	public abstract void startUploadDownload() throws InterruptedException;

	@Override
	public abstract void startMediaUpload(List<MediaTO> mediaList)
			throws InterruptedException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException;

	@Override
	protected void sendWebRequest(String miniCloudId, String miniCloudName)
			throws BaseException, CrawlAdapterException {
		// The baseline is "0" when no previous image table exists.
		String lastCrawlTimeStampString = String
				.valueOf(lastSuccessfulCrawlTimeStamp);
		if (token == null) {
			throw new BaseException("Auth token not found");
		} else {
			byte[] bytes = createDeltadifferenceGzip(lastCrawlTimeStampString);
			if (bytes == null) {
				throw new BaseException(
						"Bean utils or Simple Xml Exception occcurred; bytes = null");
			} else {
				// The adapter is created here only if initiateCrawl has not already built one.
				if (syncAdapter == null) {
					syncAdapter = new SyncAdapter(SettingHelper.getCloudName(),
							SettingHelper.getKeystorePath());
				}

				GzipTO crawlresponseObject = syncAdapter.getDeltaGzip(bytes,
						currentIP, currentPort, miniCloudId, miniCloudName,
						token);
				if (crawlresponseObject == null) {
					throw new CrawlAdapterException(
							"cloud not reachable;  crawlresponseObject is null");
				} else {
					// Here, unlike initiateCrawl, code 500 is a client error. Code 401 sets the
					// session flag, like 421.
					if (crawlresponseObject.getResponseCode() == 500) {
						logger.debug("Error occurred in crawl Service in cloud; HTTP_INTERNAL_ERROR");
						throw new BaseException("Error in cloud");
					} else if (crawlresponseObject.getResponseCode() == 416) {
						this.licenseExpired = true;
						throw new BaseException("License Expired");
					} else if (crawlresponseObject.getResponseCode() == 421) {
						this.sessionExpired = true;
						throw new BaseException("Device Session Expired");
					}
					else if (crawlresponseObject.getResponseCode() == 401) {
						this.sessionExpired = true;
						throw new BaseException("Unauthorized");
						}
					else if (crawlresponseObject.getResponseCode() == 420) {
						this.deviceBlocked = true;
						throw new BaseException("Device Blocked");
					} else {
						if (crawlresponseObject.getResponse() == null) {
							throw new CrawlAdapterException(
									"crawlresponseObject; reponse null");
						} else {
							parseAndExtractResponse(crawlresponseObject,
									miniCloudId);
						}
					}
				}
			}
		}
	}

	/**
	 * Parses the client data and creates lists accordingly.
	 * 
	 * @param response
	 */
	private void parseAndExtractResponse(GzipTO response, String miniCloudId) {
		CrawlResponseElement crawlResponseElement = Xmlparser
				.parseCrawlGzip(response.getResponse());
		if (crawlResponseElement == null) {
			logger.debug("Exception occured during string parsing");
			throw new BaseException("couldnt parse String");
		}else{
			deletedFromServerFileTOList = ObjectUtils.convertToFileTO(
					crawlResponseElement.getDeletedFileList()
							.getFileElementList(),miniCloudId);
			crawlResponseElement.getDeletedFileList()
					.setFileElementList(null);

			downloadFilesFileTOList = ObjectUtils.convertToFileTO(
					crawlResponseElement.getDownloadFileList()
							.getFileElementList(),miniCloudId);
			crawlResponseElement.getDownloadFileList()
					.setFileElementList(null);

			filesnotToAddFileTOList = ObjectUtils.convertToFileTO(
					crawlResponseElement.getFilesNotToAddList()
							.getFileElementList(),miniCloudId);

			crawlResponseElement.getFilesNotToAddList()
					.setFileElementList(null);
			// Renames are converted without a mini cloud id, unlike the three other lists.
			conflictedFilesFileTOList = ObjectUtils
					.convertToRenamedTO(crawlResponseElement.getRenameList()
							.getFileElementList());
			crawlResponseElement.getRenameList().setFileElementList(null);
			logger.debug("Number of files to download:"
					+ downloadFilesFileTOList.size());
			logger.debug("Number of files to delete:"
					+ deletedFromServerFileTOList.size());
			logger.debug("Number of files to not to upload:"
					+ filesnotToAddFileTOList.size());
			logger.debug("Number of files conflicting :"
					+ conflictedFilesFileTOList.size());
		}
	}

	/**
	 * Takes the time stamp of the last successful activity when a previous
	 * image table exists; otherwise keeps the current value.
	 * 
	 * @param previousImageName
	 * @return the last successful crawl time stamp
	 */
	protected long getLastSuccessfullCrawlTimestamp(String previousImageName) {
		ActivityTO activityto = activityHistory
				.getlastSuccessfullEntryFromActivityHistoryTable();
		if ((activityto != null) && (previousImageName != null)) {
			lastSuccessfulCrawlTimeStamp = activityto.getActivityTimeStamp()
					.getTime();
		}
		return lastSuccessfulCrawlTimeStamp;

	}

	/**
	 * Sends this mini cloud's new, modified and client-deleted lists, with the current crawl time
	 * and the last successful one. Returns null when serialization fails.
	 */
	private byte[] createDeltadifferenceGzip(String lastSuccessfulCrawlTimeStamp) {

		return CreateXmlObject.createXmlByteArrayForCrawl(newFileTOList,
				modifyFileTOList, deletedInClientFileTOList, crawlTimeStamp,
				lastSuccessfulCrawlTimeStamp);

	}

	/**
	 * Populates the upload and download table before upload and download is
	 * promoted.
	 */
	@Override
	protected void createUploadDownloadTables() {

		// The checks short-circuit, so when the download insert fails the upload inserts are not
		// tried. The method runs once per mini cloud, so the tables gather rows from all of them.
		if (!downloadtable.insertListToTable(downloadFilesFileTOList)
				|| !uploadtable.insertListToTable(newFileTOList)
				|| !uploadtable.insertListToTable(modifyFileTOList)) {
			throw new CrawlAdapterException(
					"couldnt insert to upload/download table");
		}

	}

	/**
	 * The aborted activity row and the dropped image table belong to the running pass. All working
	 * lists are set to null.
	 */
	private void crawlFailedPostProcessor() {

		ActivityTO activityTO = new ActivityTO();
		activityTO.setActivityID(acitivityId);
		activityTO.setActivityName(CrawlLifecycle.ABORTED.name());
		activityTO.setUploadCount(NULL);
		activityTO.setDownloadCount(NULL);
		activityTO.setActivityTimeStamp(new Date(Long
				.parseLong(crawlTimeStamp)));

		getAndDeleteCurrentImageTable(activityTO);
		crawledFileTOList = null;
		newFileTOList = null;
		modifyFileTOList = null;
		deletedInClientFileTOList = null;
		downloadFilesFileTOList = null;
		conflictedFilesFileTOList = null;
		filesnotToAddFileTOList = null;
		deletedFromServerFileTOList = null;
	}

	/**
	 * Post processing once the crawl has finished: the oldest image table is
	 * deleted or the activity history updated, and the lists are cleared.
	 * 
	 * @param uploadCount
	 * @param downloadcount
	 */
	protected void crawlFinPostProcessor(String uploadCount,
			String downloadcount) {

		ImageTableHistoryImpl imageTableListDao = new ImageTableHistoryImpl(
				imageTableHistoryDBURL, crawlTimeStamp, baseURlForImageTables);
		String oldestImageTableName = imageTableListDao
				.getOldestImageTableName();
		logger.debug("Deleteing oldest image table" + oldestImageTableName);
		// The oldest table is removed only when it is not the current one, and the FINISHED
		// activity is handed to the delete. Otherwise the activity row itself is updated to
		// FINISHED.
		if ((oldestImageTableName != null)
				&& !oldestImageTableName.equals(currentImageTableName)) {
			logger.debug("Deleting the oldest image table");
			ActivityTO activityTO = new ActivityTO();
			activityTO.setActivityID(acitivityId);
			activityTO.setActivityName(CrawlLifecycle.FINISHED.name());

			activityTO.setUploadCount(uploadCount);
			activityTO.setDownloadCount(downloadcount);
			activityTO.setActivityTimeStamp(new Date(Long
					.parseLong(crawlTimeStamp)));
			imageTableListDao.deleteImageTable(oldestImageTableName,
					activityTO);

			File delTable = new File(baseURlForImageTables + StringLiterals.FILE_SEPARATOR
					+ oldestImageTableName);

			if (delTable.exists())
				delTable.delete();
		} else {
			addOrUpdateToActivityHistory(acitivityId, CrawlLifecycle.FINISHED
					.name(), uploadCount, downloadcount, true);
		}
		crawledFileTOList = null;
		newFileTOList = null;
		modifyFileTOList = null;
		deletedInClientFileTOList = null;
		downloadFilesFileTOList = null;
		conflictedFilesFileTOList = null;
		filesnotToAddFileTOList = null;
		deletedFromServerFileTOList = null;
	}

	private void makeRequestAndClientSideOperations(String miniCloudId,
			String miniCloudFolder) {

		// The activity is marked CLOUD_DISCOVERY first, so a failure from here on is rolled back
		// by rollBackCrawlAndNotification.
		addOrUpdateToActivityHistory(this.acitivityId,
				CrawlLifecycle.CLOUD_DISCOVERY.name(), null, null, true);

		sendWebRequest(miniCloudId, miniCloudFolder);

		removeFromFilesToAddList();

		// Tables are filled before renames, so renameFilesInHost can update queued uploads;
		// deletes run before renames.
		createUploadDownloadTables();
		deleteFilesFromHost();
		renameFilesInHost();

	}

	@Override
	protected void sleepThread(long timeElapsedDuringCrawl) {
		// Nothing to do here.
	}

	/**
	 * Null counts are stored as "null". An update returns NEW_ACTIVITY_ENTRY_ID, not the row id;
	 * only an add returns the id of the new row.
	 */
	protected long addOrUpdateToActivityHistory(long activityID,
			String activityName, String uploadCount, String downloadCount,
			boolean update) {
		long tempLongTimeStamp = Long.parseLong(crawlTimeStamp);
		Date tempStamp = new Date(tempLongTimeStamp);
		ActivityTO activity = new ActivityTO();
		activity.setActivityName(activityName);
		if (uploadCount == null) {
			activity.setUploadCount(NULL);

		} else {
			activity.setUploadCount(uploadCount);
		}

		if (downloadCount == null) {
			activity.setDownloadCount(NULL);

		} else {
			activity.setDownloadCount(downloadCount);
		}

		activity.setActivityTimeStamp(tempStamp);
		activity.setActivityID(activityID);
		activity.setBatchId(batchId);
		if (update) {
			activityHistory.updateEventToActivityHistoryTable(activity);
			return NEW_ACTIVITY_ENTRY_ID;
		} else {
			return activityHistory.addEventToActivityHistoryTable(activity);
		}
	}

	/**
	 * Sets the status pair and clears the counters to "0/0" and the file names shown.
	 */
	private void resetNotificationValues(int activityState, int currentActivity) {
		NotificationHelper.setCurrentStatus(activityState,currentActivity);
		NotificationHelper.setDowloadCount("0/0");
		NotificationHelper.setUploadCount("0/0");
		NotificationHelper.setFileBeingUploaded("");
		NotificationHelper.setFileBeingDownloaded("");

	}

	private void getFilesToAddModifyAndDelete(String miniCloudId,
			ImageTableImpl imageTableHandler) throws DatabaseException {

		/*
		 * We are Adding Unmodified files from previous table to current image
		 * table since they exist in both tables (previous and current)
		 */
		if (!imageTableHandler
				.addPreviousFilesFromPreviousImageTable(previousImageTableName,
						currentImageTableName, this.deviceUserPath,miniCloudId)) {
			throw new DatabaseException(
					"Couldnt add old files from previous image table");
		} else {
			deletedInClientFileTOList = imageTableHandler
					.getDeletedFilesBetweenImageTables(currentImageTableName,miniCloudId);
			modifyFileTOList = imageTableHandler
					.getFilesModifilesBetweenImageTables(
							previousImageTableName, currentImageTableName,miniCloudId);
			newFileTOList = imageTableHandler
					.getNewlyCreatedFilesBetweenImageTables(
							previousImageTableName, currentImageTableName,miniCloudId);
			// A null from any of the three queries means a failed Db read and aborts this mini
			// cloud.
			if (deletedInClientFileTOList == null || modifyFileTOList == null
					|| newFileTOList == null) {
				throw new DatabaseException(
						"Couldnt add old files from previous image table");
			} else {

				logger.debug("Number of files to be deleted :"
						+ deletedInClientFileTOList.size());
				logger.debug("Number of files to be modified :"
						+ modifyFileTOList.size());
				logger.debug("Number of files which are totally new ,to be uploaded also :"
						+ newFileTOList.size());
			}
		}

	}

	private void notifyUploadAndDownloadProcessAndCleanTransferObjects() {

		// With 5 uploads and 2 downloads this records "0/5" and "0/2".
		String uploadCount = "0/" + totalFilestoUploadCount;
		String downloadCount = "0/" + totalFilestoDownloadCount;

		NotificationHelper.setCurrentStatus(8,101);
		addOrUpdateToActivityHistory(acitivityId,
				CrawlLifecycle.UPLOAD_DOWNLOAD_RUNNING.name(),
				uploadCount, downloadCount, true);
		// These lists are no longer needed, since their contents are already in the upload table.
		newFileTOList = null;
		modifyFileTOList = null;

	}

	/**
	 * Sends a SYNC job status with the device name, UUID and disk space, and returns the batch id
	 * the server answers with. Any exception, including a token read failure, returns "-1". The
	 * crawlTimeStamp parameter shadows the field.
	 */
	private String backupBatchInitiated(String batchStatus, String batchId,
			int totalCount, int errorCode, long totalUploadSize,
			String totalUploadedCount, int crawlCount, String crawlTimeStamp) {
		String currentBatchId = batchId;
		BackupAdapter backupAdapter = new BackupAdapter(
				SettingHelper.getCloudName(), SettingHelper.getKeystorePath());
		String jobType = "SYNC";

		try {
			logger.debug("the STATUS:" + batchStatus);
			BackupOrRestoreStatusTo backupOrRestoreStatusTo = new BackupOrRestoreStatusTo();
			backupOrRestoreStatusTo.setStatus(batchStatus);
			backupOrRestoreStatusTo.setIp(SettingHelper
					.getCurrentCloudIpAddress());
			backupOrRestoreStatusTo.setToken(SettingHelper.readTokenFromFile());
			backupOrRestoreStatusTo.setBatchId(currentBatchId);
			backupOrRestoreStatusTo.setJobType(jobType);
			backupOrRestoreStatusTo.setDeviceName(SettingHelper
					.getDeviceName());
			backupOrRestoreStatusTo.setTotalCount(totalCount);
			backupOrRestoreStatusTo
					.setErrorCode(errorCode);
			backupOrRestoreStatusTo.setDeviceUUID(SettingHelper.getDeviceUUId());
			backupOrRestoreStatusTo.setTotalUploadSize(totalUploadSize);
			backupOrRestoreStatusTo.setTotalUploadedCount(totalUploadedCount);
			backupOrRestoreStatusTo.setCrawlCount(crawlCount);
			backupOrRestoreStatusTo.setCrawlTimeStamp(crawlTimeStamp);
			backupOrRestoreStatusTo.setFullBackup(false);
			backupOrRestoreStatusTo.setDiskSpaceDetails(new ZallaviaFileSystemUtils().getSystemSpace());
			currentBatchId = backupAdapter.sendEmailNotification(backupOrRestoreStatusTo);

		} catch (Exception e) {
			currentBatchId = "-1";
			logger.trace("" + e);
			logger.error(" Exception inside  put batch " + e.getMessage());
		}

		return currentBatchId;
	}

	/**
	 * Asks for the gateway of type "BOTH" for "SYNC"; run treats a null or unnamed result as a
	 * connection error.
	 */
	private GatewayTO getSyncPrivacyGatewayTo() {
		return PolicyManagementServerHelper.getPrivacyGatewayIP("BOTH",
				"SYNC");
	}

}
