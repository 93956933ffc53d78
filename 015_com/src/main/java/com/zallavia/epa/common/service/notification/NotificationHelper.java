/*
 * Holds process-wide status for sync, backup and restore activity in static fields and turns
 * numeric status codes into display text. Sync state is a pair: mainStatus (idle or active) and
 * minorStatus (an activity or error code). getCurrentStatus reads that pair to pick a label.
 * Backup state is a separate code in backupStatus, which getCurrentBackupStatus maps to tooltip
 * text only while backUpStarted is set. The status pair, the current upload and download file
 * names and the string counts are guarded by the class lock through synchronized accessors. The
 * other fields are plain statics, and some of them are public, so they can also be written
 * directly.
 */
package com.zallavia.epa.common.service.notification;

import com.zallavia.epa.core.helper.PropertyHelper;

public final class NotificationHelper {
	/**
	 * Stays 0 until setLastSyncTime is called.
	 */
	private static long lastSyncTime = 0;
	/**
	 * Sync codes that are stored in minorStatus; getCurrentStatus turns 0, 2, 3 and 4 all into the
	 * same failure text and 1 into the cloud-unreachable text.
	 */
	public static final int STATUS_UNKOWN_ERROR = 0;
	public static final int STATUS_CONNECTION_ERROR = 1;
	public static final int STATUS_NETWORK_ERROR = 2;
	public static final int STATUS_CLIENT_ERROR = 3;
	public static final int STATUS_DATABASE_ERROR = 4;
	public static final int STATUS_BLUSYNC_STARTED = 6;
	public static final int STATUS_BLUSYNC_SCANNING = 7;
	public static final int STATUS_BLUSYNC_UPLOADING = 8;
	public static final int STATUS_BLUSYNC_DISABLED = 9;
	public static final int STATUS_SPACELIMIT = 10;
	public static final int STATUS_BLUSYNC_DEVICE_BLOCKED = 11;
	public static final int STATUS_BLUSYNC_SYNCSUCCESSFUL = 12;
	public static final int STATUS_BLUSYNC_LICENSEEXPIRED = 13;
	public static final int STATUS_BLUSYNC_SESSIONEXPIRED = 14;
	public static final int STATUS_BLUSYNC_MEDIA_UPLOADING = 15;
	/**
	 * Values for mainStatus; getCurrentStatus only tests for 100, so any other value is handled as
	 * active.
	 */
	public static final int MAIN_STATUS_BLUSYNC_IDLE = 100;
	public static final int MAIN_STATUS_BLUSYNC_ACTIVE = 101;
	/**
	 * Prefixed with the tooltip label and returned by getCurrentBackupStatus for backup scanning,
	 * while sync scanning uses the unprefixed SYNC_STATUS_SCANNING.
	 */
	private static final String STATUS_SCANNING = PropertyHelper.SYSTRAY_TOOLTIP_LABEL
			+ "\nScanning Folders";
	private static final String SYNC_STATUS_SCANNING = "Scanning Folders";
	private static final String STATUS_SYNCING = "Syncing";
	private static final String STATUS_CLOUD_UNREACHABLE = PropertyHelper.STATUS_CLOUD_UNREACHABLE;
	private static final String STATUS_UPLOADING_DOWNLOADING = "Uploading/Downloading";
	private static final String STATUS_MEDIA_UPLOADING = "Uploading Media";
	private static final String STATUS_FINISHED = PropertyHelper.STATUS_FINISHED_SYNC;
	private static final String STATUS_SESSIONEXPIRED = "Login Credentials Expired";
	private static final String STATUS_DEVICE_BLOCKED = "Device Blocked";
	private static final String STATUS_LICENSE_EXPIRED = "License Expired";
	private static final String STATUS_FAILED = "Sync Failed";
	private static final String STATUS_SPACE_LIMIT_EXCEEDED = "Cloud Space limit reached";
	/**
	 * Every member is static, so instances are not needed.
	 */
	private NotificationHelper() {
		super();
	}

	/**
	 * The starting pair (idle, started) makes getCurrentStatus return the finished text, because
	 * STATUS_BLUSYNC_STARTED has no idle case and falls through to default.
	 */
	private static int minorStatus = STATUS_BLUSYNC_STARTED;
	private static int mainStatus = MAIN_STATUS_BLUSYNC_IDLE;
	/**
	 * Public mutable flag; writing it directly and calling its setter change the same field.
	 */
	public static boolean cloudSpaceExceeded = false;
	private static String fileBeingUploaded = null;
	private static String fileBeingBackedup = null;
	private static String mediaFileBeingUploaded = null;
	private static String fileBeingDownloaded = null;
	/**
	 * Counts are kept as strings starting at "0", unlike the int totals below.
	 */
	private static String uploadCount = "0";
	private static String dowloadCount = "0";
	private static String currentCrawlTimeStamp = null;
	private static int totalUploadCount = 0;
	private static int totalDownloadCount = 0;
	private static int totalBackupCount = 0;
	private static String fileBeingRestored = null;
	private static long currentActivityId = 0;
	public static boolean backUpStarted = false;
	/**
	 * Volatile, so a value written by setTotalUploadSize on one thread is seen by
	 * getTotalUploadSize on another without taking a lock.
	 */
	private static volatile long totalUploadSize = 0;
	public static boolean showFileBeingRestored = false;
	public static boolean isUpdateDialogueOpened = false;
	public static boolean changeNextBackuplabel = false;
	private static int noOfFilesToBeBackedUp = 0;
	public static boolean policyRefreshStarted = false;
	public static boolean syncPolicyRefreshStarted = false;
	private static long totalSizeToBeUploaded = 0L;
	/**
	 * Has no initializer, so it reads 0 until setBackupRestartId is called.
	 */
	private static long backupRestartId;
	private static String serverBackupType = "";
	private static String currentPolicyName = "";
	private static String currentContainerName = "";
	private static String scheduledContainerNames = "";
	private static String currentContainerType = "";
	private static String currentContainerJobId = "";
	/**
	 * These two have no accessors and are read and written directly; they start at 0 and false.
	 */
	public static int successfulRestore;
	public static boolean restoreFinished;
	private static int totalBackupFilesSkippedCount = 0;
	private static String backupChunkFileDetails = "";
	private static String backupFileChunkingStatus = "";

	/**
	 * @return the backupRestartId
	 */
	public static long getBackupRestartId() {
		return backupRestartId;
	}

	/**
	 * @param backupRestartId
	 *            the backupRestartId to set
	 */
	public static void setBackupRestartId(long backupRestartId) {
		NotificationHelper.backupRestartId = backupRestartId;
	}

	public static boolean isBackUpStarted() {
		return backUpStarted;
	}

	public static void setBackUpStarted(boolean backUpStarted) {
		NotificationHelper.backUpStarted = backUpStarted;
	}

	public static boolean isRestoreStarted() {
		return restoreStarted;
	}

	/**
	 * The argument is stored in restoreStarted; backUpStarted is left unchanged whatever the
	 * parameter is named.
	 */
	public static void setRestoreStarted(boolean backUpStarted) {
		NotificationHelper.restoreStarted = backUpStarted;
	}

	/**
	 * The first argument becomes minorStatus and the second becomes mainStatus. Both are set under
	 * the class lock, so getCurrentStatus never pairs a new main status with an old minor one.
	 * Example: setCurrentStatus(STATUS_BLUSYNC_SCANNING, MAIN_STATUS_BLUSYNC_ACTIVE) makes
	 * getCurrentStatus return "Scanning Folders".
	 */
	public static synchronized void setCurrentStatus(int activityState,
			int currentActivity) {
		NotificationHelper.mainStatus = currentActivity;
		NotificationHelper.minorStatus = activityState;
	}

	/**
	 * Changes only the minor code, so the text depends on whatever mainStatus already holds.
	 * STATUS_BLUSYNC_SCANNING read while idle falls to default and gives the finished text.
	 */
	public static synchronized void setCurrentActivityState(int activityState) {
		NotificationHelper.minorStatus = activityState;
	}

	public static int getMainStatus() {
		return mainStatus;
	}

	public static synchronized int getCurrentActivityState() {
		return minorStatus;
	}

	/**
	 * Maps the pair to a label. While idle, known error codes give their error texts and
	 * everything else gives the finished text. Examples: (idle, 10) gives "Cloud Space limit
	 * reached" and (idle, 3) gives "Sync Failed". The active branch is handled below.
	 */
	public static synchronized String getCurrentStatus() {
		if (mainStatus == MAIN_STATUS_BLUSYNC_IDLE) {
			switch (minorStatus) {
			case STATUS_SPACELIMIT:
				return STATUS_SPACE_LIMIT_EXCEEDED;
			case STATUS_UNKOWN_ERROR:
				return STATUS_FAILED;
			case STATUS_CONNECTION_ERROR:
				return STATUS_CLOUD_UNREACHABLE;
			case STATUS_BLUSYNC_DEVICE_BLOCKED:
				return STATUS_DEVICE_BLOCKED;
			case STATUS_BLUSYNC_LICENSEEXPIRED:
				return STATUS_LICENSE_EXPIRED;
			case STATUS_BLUSYNC_SESSIONEXPIRED:
				return STATUS_SESSIONEXPIRED;
			case STATUS_CLIENT_ERROR:
				return STATUS_FAILED;
			case STATUS_DATABASE_ERROR:
				return STATUS_FAILED;
			case STATUS_NETWORK_ERROR:
				return STATUS_FAILED;
			default:
				return STATUS_FINISHED;
			}
		} else {
			// Reached for any mainStatus other than 100. Both 6 and 7 give "Scanning Folders", 8
			// gives the upload/download text, and any other code, such as 12, gives "Syncing".
			switch (minorStatus) {
			case STATUS_BLUSYNC_SCANNING:
				return SYNC_STATUS_SCANNING;
			case STATUS_BLUSYNC_UPLOADING:
				return STATUS_UPLOADING_DOWNLOADING;
			case STATUS_BLUSYNC_MEDIA_UPLOADING:
				return STATUS_MEDIA_UPLOADING;
			case STATUS_BLUSYNC_STARTED:
				return SYNC_STATUS_SCANNING;
			default:
				return STATUS_SYNCING;
			}
		}

	}

	/**
	 * @return the totalUploadCount
	 */
	public static int getTotalUploadCount() {
		return totalUploadCount;
	}

	public static long getCurrentActivityId() {
		return currentActivityId;
	}

	public static void setCurrentActivityId(long currentActivityId) {
		NotificationHelper.currentActivityId = currentActivityId;
	}

	/**
	 * @param totalUploadCount
	 *            the totalUploadCount to set
	 */
	public static void setTotalUploadCount(int totalUploadCount) {
		NotificationHelper.totalUploadCount = totalUploadCount;
	}

	/**
	 * @return the totalDownloadCount
	 */
	public static int getTotalDownloadCount() {
		return totalDownloadCount;
	}

	/**
	 * @param totalDownloadCount
	 *            the totalDownloadCount to set
	 */
	public static void setTotalDownloadCount(int totalDownloadCount) {
		NotificationHelper.totalDownloadCount = totalDownloadCount;
	}

	/**
	 * @return the currentCrawlTimeStamp
	 */
	public static String getCurrentCrawlTimeStamp() {
		return currentCrawlTimeStamp;
	}

	/**
	 * @param currentCrawlTimeStamp
	 *            the currentCrawlTimeStamp to set
	 */
	public static void setCurrentCrawlTimeStamp(String currentCrawlTimeStamp) {
		NotificationHelper.currentCrawlTimeStamp = currentCrawlTimeStamp;
	}

	/**
	 * @return the lastSyncTime
	 */
	public static long getLastSyncTime() {
		return lastSyncTime;
	}

	/**
	 * @param lastSyncTime
	 *            the lastSyncTime to set
	 */
	public static void setLastSyncTime(long lastSyncTime) {
		NotificationHelper.lastSyncTime = lastSyncTime;
	}

	/**
	 * Guarded by the same class lock as the status methods, so a reader and the uploading thread
	 * see one consistent value.
	 */
	public static synchronized String getFileBeingUploaded() {
		return fileBeingUploaded;
	}

	public static synchronized void setFileBeingUploaded(
			String fileBeingUploaded) {
		NotificationHelper.fileBeingUploaded = fileBeingUploaded;
	}

	public static synchronized String getFileBeingDownloaded() {
		return fileBeingDownloaded;
	}

	public static synchronized void setFileBeingDownloaded(
			String fileBeingDownloaded) {
		NotificationHelper.fileBeingDownloaded = fileBeingDownloaded;
	}

	/**
	 * @return the uploadCount
	 */
	public static synchronized String getUploadCount() {
		return uploadCount;
	}

	/**
	 * @param uploadCount
	 *            the uploadCount to set
	 */
	public static synchronized void setUploadCount(String uploadCount) {
		NotificationHelper.uploadCount = uploadCount;
	}

	/**
	 * @return the dowloadCount
	 */
	public static synchronized String getDowloadCount() {
		return dowloadCount;
	}

	/**
	 * @param dowloadCount
	 *            the dowloadCount to set
	 */
	public static synchronized void setDowloadCount(String dowloadCount) {
		NotificationHelper.dowloadCount = dowloadCount;
	}

	public static String getFileBeingBackedup() {
		return fileBeingBackedup;
	}

	public static void setFileBeingBackedup(String fileBeingBackedup) {
		NotificationHelper.fileBeingBackedup = fileBeingBackedup;
	}

	public static String getMediaFileBeingUploaded() {
		return mediaFileBeingUploaded;
	}

	public static void setMediaFileBeingUploaded(String mediaFileBeingUploaded) {
		NotificationHelper.mediaFileBeingUploaded = mediaFileBeingUploaded;
	}

	/**
	 * @return the totalBackupCount
	 */
	public static int getTotalBackupCount() {
		return totalBackupCount;
	}

	/**
	 * @param totalBackupCount
	 *            the totalBackupCount to set
	 */
	public static void setTotalBackupCount(int totalBackupCount) {
		NotificationHelper.totalBackupCount = totalBackupCount;
	}

	public static void setFileBeingRestored(String fileBeingRestored) {
		NotificationHelper.fileBeingRestored = fileBeingRestored;
	}

	public static String getFileBeingRestored() {
		return fileBeingRestored;
	}

	/**
	 * @return the backupStatus
	 */
	public static int getBackupStatus() {
		return backupStatus;
	}

	/**
	 * @param backupStatus
	 *            the backupStatus to set
	 */
	public static void setBackupStatus(int backupStatus) {
		NotificationHelper.backupStatus = backupStatus;
	}

	/**
	 * @return the totalUploadSize
	 */
	public static long getTotalUploadSize() {
		return totalUploadSize;
	}

	/**
	 * @param totalUploadSize
	 *            the totalUploadSize to set
	 */
	public static void setTotalUploadSize(long totalUploadSize) {
		NotificationHelper.totalUploadSize = totalUploadSize;
	}

	public static boolean isShowFileBeingRestored() {
		return showFileBeingRestored;
	}

	public static void setShowFileBeingRestored(boolean showFileBeingRestored) {
		NotificationHelper.showFileBeingRestored = showFileBeingRestored;
	}

	public static boolean isChangeNextBackuplabel() {
		return changeNextBackuplabel;
	}

	public static void setChangeNextBackuplabel(boolean changeNextBackuplabel) {
		NotificationHelper.changeNextBackuplabel = changeNextBackuplabel;
	}

	public static int getNoOfFilesToBeBackedUp() {
		return noOfFilesToBeBackedUp;
	}

	public static void setNoOfFilesToBeBackedUp(int noOfFilesToBeBackedUp) {
		NotificationHelper.noOfFilesToBeBackedUp = noOfFilesToBeBackedUp;
	}

	public static long getTotalSizeToBeUploaded() {
		return totalSizeToBeUploaded;
	}

	public static void setTotalSizeToBeUploaded(long totalSizeToBeUploaded) {
		NotificationHelper.totalSizeToBeUploaded = totalSizeToBeUploaded;
	}

	public static String getServerBackupType() {
		return serverBackupType;
	}

	public static void setServerBackupType(String serverBackupType) {
		NotificationHelper.serverBackupType = serverBackupType;
	}

	public static String getCurrentPolicyName() {
		return currentPolicyName;
	}

	public static void setCurrentPolicyName(String currentPolicyName) {
		NotificationHelper.currentPolicyName = currentPolicyName;
	}

	public static String getCurrentContainerName() {
		return currentContainerName;
	}

	public static void setCurrentContainerName(String currentContainerName) {
		NotificationHelper.currentContainerName = currentContainerName;
	}

	public static String getScheduledContainerNames() {
		return scheduledContainerNames;
	}

	public static void setScheduledContainerNames(
			String scheduledContainerNames) {
		NotificationHelper.scheduledContainerNames = scheduledContainerNames;
	}

	public static String getCurrentContainerType() {
		return currentContainerType;
	}

	public static void setCurrentContainerType(String currentContainerType) {
		NotificationHelper.currentContainerType = currentContainerType;
	}

	public static String getCurrentContainerJobId() {
		return currentContainerJobId;
	}

	public static void setCurrentContainerJobId(String currentContainerJobId) {
		NotificationHelper.currentContainerJobId = currentContainerJobId;
	}

	public static int getTotalBackupFilesSkippedCount() {
		return totalBackupFilesSkippedCount;
	}

	public static void setTotalBackupFilesSkippedCount(
			int totalBackupFilesSkippedCount) {
		NotificationHelper.totalBackupFilesSkippedCount = totalBackupFilesSkippedCount;
	}

	/**
	 * Reads the public field declared near the end of the class; direct writes to that field are
	 * visible here too.
	 */
	public static boolean isChangeTextOfBackupPolicyMenu() {
		return changeTextOfBackupPolicyMenu;
	}

	public static void setChangeTextOfBackupPolicyMenu(
			boolean changeTextOfBackupPolicyMenu) {
		NotificationHelper.changeTextOfBackupPolicyMenu = changeTextOfBackupPolicyMenu;
	}

	public static String getBackupChunkFileDetails() {
		return backupChunkFileDetails;
	}

	public static void setBackupChunkFileDetails(String backupChunkFileDetails) {
		NotificationHelper.backupChunkFileDetails = backupChunkFileDetails;
	}

	public static String getBackupFileChunkingStatus() {
		return backupFileChunkingStatus;
	}

	public static void setBackupFileChunkingStatus(
			String backupFileChunkingStatus) {
		NotificationHelper.backupFileChunkingStatus = backupFileChunkingStatus;
	}

	/* Backup Status Updates Starts */

	public static final int STATUS_BACKUP_UNAUTHORIZED_ERROR = 0;
	public static final int STATUS_BACKUP_VALIDATE_PREV_BACKUP_STATUS = 1;
	public static final int STATUS_BACKUP_SCANNING = 2;
	public static final int STATUS_BACKUP_CONNECTING_SERVER = 3;
	public static final int STATUS_BACKUP_INPROGRESS_CODE = 4;
	public static final int STATUS_BACKUP_FINISHED_CODE = 5;
	public static final int STATUS_BACKUP_SHOW_COUNT_DOWN = 6;
	/**
	 * Backup Status which represents which status of Backup
	 */
	private static int backupStatus = STATUS_BACKUP_VALIDATE_PREV_BACKUP_STATUS;
	private static final String STATUS_GET_PREV_BACKUP_STAT_FAILED = PropertyHelper.SYSTRAY_TOOLTIP_LABEL
			+ "\nCould not connect to the server";
	private static final String STATUS_GET_PREV_BACKUP_STAT = PropertyHelper.SYSTRAY_TOOLTIP_LABEL
			+ "\nValidating previous backup status";
	private static final String STATUS_CONNECTING_BACKUP_SERVER = PropertyHelper.SYSTRAY_TOOLTIP_LABEL
			+ "\nConnecting to Backup Server";
	private static final String STATUS_BACKUP_FINISHED = PropertyHelper.SYSTRAY_TOOLTIP_LABEL
			+ "\nBackup finished.";
	public static final String STATUS_BACKUP_INPROGRESS = PropertyHelper.SYSTRAY_TOOLTIP_LABEL
			+ "\nBackup in Progress. ";
	/**
	 * Unlike the other backup texts, this has no tooltip-label prefix, ends in a space and is
	 * returned as it is.
	 */
	public static final String STATUS_BACKUP_COUNTDOWN = "Retrying backup in ";
	/**
	 * Public flags that are also reachable through isRestoreStarted, setRestoreStarted and the
	 * changeTextOfBackupPolicyMenu accessors above.
	 */
	public static boolean restoreStarted = false;
    public static boolean changeTextOfBackupPolicyMenu = false;

	/**
	 * Returns an empty string while backUpStarted is false, whatever backupStatus holds.
	 * STATUS_BACKUP_FINISHED_CODE (5) has no case of its own, so it shares the default finished
	 * text with any unknown code. Example: backUpStarted true with backupStatus 4 gives the
	 * in-progress text.
	 */
	public static String getCurrentBackupStatus() {
		if (backUpStarted) {
			switch (backupStatus) {
			case STATUS_BACKUP_VALIDATE_PREV_BACKUP_STATUS:
				return STATUS_GET_PREV_BACKUP_STAT;
			case STATUS_BACKUP_UNAUTHORIZED_ERROR:
				return STATUS_GET_PREV_BACKUP_STAT_FAILED;
			case STATUS_BACKUP_CONNECTING_SERVER:
				return STATUS_CONNECTING_BACKUP_SERVER;
			case STATUS_BACKUP_INPROGRESS_CODE:
				return STATUS_BACKUP_INPROGRESS;
			case STATUS_BACKUP_SCANNING:
				return STATUS_SCANNING;
			case STATUS_BACKUP_SHOW_COUNT_DOWN:
				return STATUS_BACKUP_COUNTDOWN ;
			default:
				return STATUS_BACKUP_FINISHED;
			}
		} else {
			return "";
		}
	}

	/* Backup Status Updates Ends */
}
