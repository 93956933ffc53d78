package com.zallavia.epa.common.service.backup;

import com.zallavia.epa.common.constants.SyncConstants;
import com.zallavia.epa.common.dao.BackUpFolderDAOImpl;
import com.zallavia.epa.common.dao.BackUpImageDAOImpl;
import com.zallavia.epa.common.dao.BackupActivityHistoryDAOImpl;
import com.zallavia.epa.common.dao.BackupCrawlDAOImpl;
import com.zallavia.epa.common.dao.BackupPolicyDAOImpl;
import com.zallavia.epa.common.dao.BackupStatisticsDAOImpl;
import com.zallavia.epa.common.service.notification.NotificationHelper;
import com.zallavia.epa.common.service.settings.PolicyManagementServerHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.common.stringliterals.BackupLiterals;
import com.zallavia.epa.core.adapter.pcb.BackupAdapter;
import com.zallavia.epa.core.constant.CrawlLifecycle;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.element.BackupElement;
import com.zallavia.epa.core.element.BackupFilesStatElement;
import com.zallavia.epa.core.element.BackupListResponseElement;
import com.zallavia.epa.core.element.BackupStatElement;
import com.zallavia.epa.core.element.BackupStatElementList;
import com.zallavia.epa.core.element.BackupValidationElement;
import com.zallavia.epa.core.element.FileElement;
import com.zallavia.epa.core.element.FileListElement;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.exception.DatabaseException;
import com.zallavia.epa.core.exception.EndpointGeneralException;
import com.zallavia.epa.core.helper.ObjectUtils;
import com.zallavia.epa.core.helper.enumeration.BackupFoldersToBeSkipped;
import com.zallavia.epa.core.service.sync.BaseJob;
import com.zallavia.epa.core.service.transformer.CreateXmlObject;
import com.zallavia.epa.core.service.transformer.Xmlparser;
import com.zallavia.epa.core.to.BackUpCrawlFileTO;
import com.zallavia.epa.core.to.BackUpStatFileTO;
import com.zallavia.epa.core.to.BackupActivityTO;
import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.BackupOrRestoreStatusTo;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.DedupTO;
import com.zallavia.epa.core.to.GzipTO;
import com.zallavia.epa.helper.exceptions.BaseException;
import com.zallavia.epa.helper.utils.ZallaviaFileSystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class BackUpJob.
 */
public abstract class BackUpJob extends BaseJob {

	/** The logger. */
	private Logger logger = LoggerFactory.getLogger(BackUpJob.class);

	/** The back up folder dao impl. */
	private BackUpFolderDAOImpl backUpFolderDAOImpl = null;

	/** The back up image dao impl. */
	private BackUpImageDAOImpl backUpImageDAOImpl = null;

	/** The backup adapter. */
	private BackupAdapter backupAdapter = null;

	/** The is first time crawl. */
	boolean isFirstTimeCrawl = true;

	/** The current ip. */
	protected String currentIP = null;

	/** The manual. */
	boolean manual = false;

	/** The current port. */
	protected Integer currentPort = null;

	/**
	 * Buffer shared across the recursive crawl, flushed to the crawl table in batches.
	 */
	Set<File> crawledFileList = new HashSet<File>();

	/**
	 * The folders this run's crawl could not list (missing or unreadable, as an unplugged drive).
	 */
	private final List<String> unlistedFolders = new ArrayList<String>();

	/**
	 * Runs during field initialisation, so the logger field above must stay declared before this
	 * one. A non-numeric crawl-limit setting throws NumberFormatException here, which makes the
	 * constructor fail.
	 */
	private final int crawlFileLimit = getCrawlLimit();
	
	private static final int CRAWL_LIMIT_FOR_DB_INSERT=5000;

	private int noOfDBWritesForCrawlFileLimit = 0;

	/**
	 * Collects dedup entries from every validation response of one run.
	 */
	Set<DedupTO> dedupToSet = new HashSet<DedupTO>();

	BackupCrawlDAOImpl backupCrawlDAOImpl = new BackupCrawlDAOImpl(
			SettingHelper.getBackUpCrawlDbUrl());

	BackupStatisticsDAOImpl backupStatisticsDAOImpl = new BackupStatisticsDAOImpl(
			SettingHelper.getBackUpDbUrl());

	/**
	 * Instantiates a new back up job.
	 * 
	 * @param manualVal
	 *            the manual val
	 */
	public BackUpJob(boolean manualVal) {

		backUpFolderDAOImpl = new BackUpFolderDAOImpl(
				SettingHelper.getBackUpDbUrl());
		backUpImageDAOImpl = new BackUpImageDAOImpl(
				SettingHelper.getBackUpDbUrl());
		backupAdapter = new BackupAdapter(SettingHelper.getCloudName(),
				SettingHelper.getKeystorePath());
		manual = manualVal;

	}

	/**
	 * Update Icon based on stages.
	 * 
	 * @param stageImage
	 */
	public abstract void updateSystrayImageAccordingToStage(String stageImage);

	/**
	 * Scan file system by type.
	 * 
	 * @param folder
	 *            the folder
	 */
	protected abstract void scanFileSystemByType(BackupFolderTO folder);

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		BackupActivityTO backupActivityTO = new BackupActivityTO();
		BackupActivityHistoryDAOImpl backupActivityHistoryDAOImpl = new BackupActivityHistoryDAOImpl(
				SettingHelper.getActivityDBUrl());
		try {
			// Only one backup runs at a time. A run that finds the flag already set returns
			// without touching it; every other exit path resets it to false.
			synchronized (BackUpJob.class) {
				if (NotificationHelper.backUpStarted) {
					logger.debug("Backup Started:"
							+ NotificationHelper.backUpStarted);
					return;
				}

				NotificationHelper.backUpStarted = true;
			}

			// Setting total no of backup count to 0 before starting crawl
			NotificationHelper.setTotalBackupCount(0);
			NotificationHelper.setNoOfFilesToBeBackedUp(0);

			// read UI's source directory
			List<BackupFolderTO> listOfFolder = backUpFolderDAOImpl
					.getAllFolderToBackUpFiles();
			Set<BackupTO> backUpSet = new HashSet<BackupTO>();
			Set<BackupTO> deletedSet = new HashSet<BackupTO>();

			// Tables must exist before the scan. The scan first clears the crawl table, then
			// refills it from disk.
			createTablesIfNotExist();

			scanFileSystem(listOfFolder);

			checkIfPathExists(listOfFolder);
			// Counted after the scan, and reported to the server as the crawl count of this batch.
			int crawlFileCount = backupCrawlDAOImpl.getCountOfTable();

			logger.debug("Current count from crawl table is:" + crawlFileCount);
			List<BackUpCrawlFileTO> crawlFileTOs = backupCrawlDAOImpl
					.getCrawlBackUpFiles();
			// this method will get file list from crawl table and filter out the
			// files which are there in backup image table
			getFilesFromCrawlTable(backUpSet, deletedSet, crawlFileTOs);

			if (backUpSet.isEmpty() && deletedSet.isEmpty()) {
				logger.debug("No files to be backed up");
				// clear crawl table and image from systray
				backupCrawlDAOImpl.clearTable(crawlFileTOs);
				NotificationHelper.backUpStarted = false;
				updateSystrayImageAccordingToStage(SyncConstants.ZALLAVIA_IMAGE);
				return;
			} else {

				// Must run before counting: it removes server-known files from backUpSet and
				// updates the image table for both additions and deletions.
				chunkBackupFilesAndCallForUpload(backUpSet, deletedSet);
				List<BackupTO> backUpList = new ArrayList<BackupTO>(backUpSet);

				// Folders are excluded from both the count and the byte total.
				int totalFilesExcludeFolder = 0;
				long totalSizeToBeUploaded = 0;
				/* excluding folder from total count */
				for (BackupTO backupTO : backUpList) // to calculate size
				{
					if (!backupTO.isFolder()) {
						totalFilesExcludeFolder = totalFilesExcludeFolder + 1;
						totalSizeToBeUploaded = totalSizeToBeUploaded
								+ backupTO.getFileSize();
					}
				}
				// Holds the file count as text, used in "uploaded/total" strings and compared as
				// text later. Example: 3 files and 1 folder gives "3" and an initial "0/3".
				String totalSize = String.valueOf(totalFilesExcludeFolder);
				// Only folders remain. The image table was already updated during validation, so
				// only the crawl table and icon need resetting.
				if (totalFilesExcludeFolder == 0) {
					logger.debug("Backup List is zero");
					// clear crawl table and image from systray
					backupCrawlDAOImpl.clearTable(crawlFileTOs);
					NotificationHelper.backUpStarted = false;
					updateSystrayImageAccordingToStage(SyncConstants.ZALLAVIA_IMAGE);
					return;
				}
				NotificationHelper
						.setNoOfFilesToBeBackedUp(totalFilesExcludeFolder);
				NotificationHelper.setTotalSizeToBeUploaded(totalSizeToBeUploaded);

				String status = "STARTED";
				backupActivityTO.setBatchStatus(status);
				String batchId = backupBatchInitiated(status, "", 0,
						backupActivityTO.getFailCode(), 0, "0/" + totalSize,
						crawlFileCount);
				// An empty id, or "-1" (any exception in backupBatchInitiated), means the batch
				// was not registered. The run is then marked ABORTED with the no-internet icon.
				if (!"".equals(batchId) && !"-1".equals(batchId)) {
					backupActivityTO.setBatchId(batchId);

					// validate if any previous backup activity exists
					validatePreviousBackupActivity(backupActivityHistoryDAOImpl);
					// creates backup activity history
					backupActivityTO.setBackupActivityStatus(CrawlLifecycle.INPROGRESS
							.toString());
					backupActivityTO.setBackupActivityTimeStamp(String
							.valueOf(System.currentTimeMillis()));
					backupActivityTO
							.setBackupActivityID(backupActivityHistoryDAOImpl
									.addEventToBackupActivityHistoryTable(backupActivityTO));
					backupActivityTO.setBackupUploadCount("0/" + totalSize);// no of
					// files
					// ..uploaded/totalsize
					backupActivityHistoryDAOImpl
							.updateEventToBackupActivityHistoryTable(backupActivityTO);

					// insert files into backupstatistics table
					backupStatisticsDAOImpl
							.insertListOfFileNamesIntoTable(backUpList);
					// call backup process
					startBackUpThread(backUpList, dedupToSet);
					// clear crawl table after backup process completed

					backupCrawlDAOImpl.clearTable(crawlFileTOs);
					dedupToSet = null;
					logger.debug("Backup Finished. CrawlTable Deleted");
					// update last sync time in back up table after backup
					// process finished
					for (BackupFolderTO backupFolderTO : listOfFolder) {
						backupFolderTO.setLastSyncTime(System.currentTimeMillis());
					}

					backUpFolderDAOImpl.updateAll(listOfFolder);
					// Recorded whether the upload ended FINISHED or STOPPED.
					SettingHelper.setLastSuccessfulBackup(System
							.currentTimeMillis());

					// backup activity
					if (String.valueOf(NotificationHelper.getTotalBackupCount())
							.equals(totalSize)) {
						backupActivityTO
								.setBackupActivityStatus(CrawlLifecycle.FINISHED
										.toString());
					} else {
						backupActivityTO
								.setBackupActivityStatus(CrawlLifecycle.STOPPED
										.toString());

					}

					backupActivityTO.setBackupUploadCount(NotificationHelper
							.getTotalBackupCount() + "/" + totalSize);
					backupActivityTO.setTotalUploadSize(NotificationHelper
							.getTotalUploadSize());
					backupActivityHistoryDAOImpl
							.updateEventToBackupActivityHistoryTable(backupActivityTO);
					int totalFilesUploaded = NotificationHelper
							.getTotalBackupCount();
					if (String.valueOf(totalFilesUploaded).equals(totalSize)) {
						status = "COMPLETED";
						backupActivityTO.setBatchStatus(status);
						backupActivityTO.setFailCode(0);
						long totalUploadSize = backupActivityTO
								.getTotalUploadSize();
						String uploadedList = backupActivityTO
								.getBackupUploadCount();
						int errorCode = backupActivityTO.getFailCode();
						batchId = backupBatchInitiated(status, batchId,
								NotificationHelper.getTotalBackupCount(),
								errorCode, totalUploadSize, uploadedList,
								crawlFileCount);
						// batchId now holds the id returned for the COMPLETED report. Statistics
						// are sent only if that report succeeded.
						if (!"-1".equals(batchId)) {
							sendBackupStatisticsToServer(batchId);
							backupActivityTO.setBatchId(batchId);
							backupActivityHistoryDAOImpl
									.updateEventToBackupActivityHistoryTable(backupActivityTO);
						}
					} else {

						// ping the cloud if there are any proxy changes
						BackupActivityTO currentStatusTO = backupActivityHistoryDAOImpl
								.getCurrentStatusFromBackupActivityHistoryTable();

						// For fail codes other than these three, the cloud is pinged; a 400 reply
						// records fail code 2304 and reports COMPLETED. Codes 1992 and 1981 report
						// FAILED. Code 912 reports nothing here.
						if (currentStatusTO.getFailCode() != BackupLiterals.USER_FORCED_STOP_BKUP_CODE
								&& currentStatusTO.getFailCode() != BackupLiterals.USER_LIMIT_EXCEED_BKUP_CODE
								&& currentStatusTO.getFailCode() != BackupLiterals.MACHINE_UTIL_EXCEED_BKUP_CODE) {
							int response = backupAdapter
									.pingParacloud(currentIP);
							if (response == 400) {
								PolicyManagementServerHelper
										.updateFailCodeToActivityHistory(BackupLiterals.SERVER_ERROR_BKUP_FAIL_CODE);
								PolicyManagementServerHelper
										.sendCurrentStatisticsToServerBeforeExit(
												"COMPLETED", true);
							}

						} else if (currentStatusTO.getFailCode() == BackupLiterals.USER_FORCED_STOP_BKUP_CODE
								|| currentStatusTO.getFailCode() == BackupLiterals.USER_LIMIT_EXCEED_BKUP_CODE) {
							PolicyManagementServerHelper
									.sendCurrentStatisticsToServerBeforeExit(
											"FAILED", true);
						}
					}
				}

				else {
					abortBackupActivity(backupActivityTO, backupActivityHistoryDAOImpl);
					NotificationHelper.backUpStarted = false;
					return;
				}
				NotificationHelper.backUpStarted = false;
				updateSystrayImageAccordingToStage(SyncConstants.ZALLAVIA_IMAGE);
				return;
			}
		} catch (BaseException baseException) {
			logger.error("baseException ", baseException);
			abortBackupActivity(backupActivityTO, backupActivityHistoryDAOImpl);
		} catch (RuntimeException e) {
			logger.trace("" + e);
			logger.error("Exception :", e);
			abortBackupActivity(backupActivityTO, backupActivityHistoryDAOImpl);
		} catch (Exception e) {
			logger.trace("" + e);
			logger.error("Unkown Exception :", e.getMessage());
			abortBackupActivity(backupActivityTO, backupActivityHistoryDAOImpl);
		}
		// Reached only through the catch blocks, since every path in the try returns.
		jobSucceded = false;
		NotificationHelper.backUpStarted = false;

	}

	/**
	 * Records the backup activity as aborted and shows the no-connection tray image.
	 */
	private void abortBackupActivity(BackupActivityTO backupActivityTO,
			BackupActivityHistoryDAOImpl backupActivityHistoryDAOImpl) {
		backupActivityTO
				.setBackupActivityStatus(CrawlLifecycle.ABORTED.toString());
		backupActivityHistoryDAOImpl
				.updateEventToBackupActivityHistoryTable(backupActivityTO);
		updateSystrayImageAccordingToStage(SyncConstants.ZALLAVIA_NOINTERNET_ICON);
		NotificationHelper.setBackupStatus(0);
	}

	/**
	 * Missing folders are only reported in a tooltip. They stay in the list and still get a new
	 * last sync time.
	 */
	private void checkIfPathExists(List<BackupFolderTO> listOfFolder) {
		List<String> listOfNotExistingFolders = new ArrayList<String>();
		StringBuilder buffer = new StringBuilder();
		for (BackupFolderTO backupFolder : listOfFolder) {
			File file = new File(backupFolder.getFolderPath());
			if (!file.exists()) {
				listOfNotExistingFolders.add(backupFolder.getFolderPath());
				buffer.append(backupFolder.getFolderPath());
				buffer.append("\n");
			}
		}
		if (!listOfNotExistingFolders.isEmpty()) {
			String toolTipMessage = "Following folder or drive does not exist";
			updateSystrayToolTipNotification(toolTipMessage, buffer.toString());
		}
	}

	/**
	 * validate if any previous backup activity exists
	 * 
	 * @param backupActivityHistoryDAOImpl
	 */
	private void validatePreviousBackupActivity(
			BackupActivityHistoryDAOImpl backupActivityHistoryDAOImpl) {
		BackupActivityTO backupActivityTO = backupActivityHistoryDAOImpl
				.getCurrentStatusFromBackupActivityHistoryTable();
		String status = null;

		// A batch still STARTED never reached COMPLETED. It is marked FAILED locally and reported
		// with total count 0 and crawl count 0.
		if (backupActivityTO != null
				&& "STARTED".equals(backupActivityTO
						.getBatchStatus())) {

			status = "FAILED";
			backupActivityTO.setBatchStatus(status);
			String batchId = backupActivityTO.getBatchId();
			int errorCode = backupActivityTO.getFailCode();
			logger.debug("the fail code is:" + errorCode);
			long totalUploadSize = backupActivityTO.getTotalUploadSize();
			String uploadedList = backupActivityTO.getBackupUploadCount(); // no_of_files_uploaded/totalListOfFileToBeUploaded
			backupActivityHistoryDAOImpl
					.updateEventToBackupActivityHistoryTable(backupActivityTO);

			batchId = backupBatchInitiated(backupActivityTO.getBatchStatus(),
					batchId, 0, errorCode, totalUploadSize, uploadedList, 0);
			if (batchId != null && !"-1".equals(batchId)) {
				sendBackupStatisticsToServer(batchId);
			}
		}

		// An activity left INPROGRESS is closed as ABORTED.
		if (backupActivityTO != null
				&& backupActivityTO.getBackupActivityStatus().equals(
						CrawlLifecycle.INPROGRESS.toString())) {
			backupActivityTO.setBackupActivityStatus(CrawlLifecycle.ABORTED
					.toString());
			backupActivityHistoryDAOImpl
					.updateEventToBackupActivityHistoryTable(backupActivityTO);
		}

	}

	/**
	 * Start back up thread.
	 * 
	 * @param backUpList
	 *            the files to back up
	 * @param dedupTOs
	 *            the deduplication entries returned by the server
	 * @throws InterruptedException
	 *             the interrupted exception
	 * @throws InvalidKeyException
	 *             the invalid key exception
	 * @throws NoSuchAlgorithmException
	 *             the no such algorithm exception
	 * @throws InvalidKeySpecException
	 *             the invalid key spec exception
	 * @throws NoSuchPaddingException
	 *             the no such padding exception
	 * @throws InvalidAlgorithmParameterException
	 *             the invalid algorithm parameter exception
	 * @throws IllegalBlockSizeException
	 *             the illegal block size exception
	 * @throws BadPaddingException
	 *             the bad padding exception
	 * @throws UnsupportedEncodingException
	 *             the unsupported encoding exception
	 */
	public abstract void startBackUpThread(List<BackupTO> backUpList,
			Set<DedupTO> dedupTOs) throws InterruptedException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException, UnsupportedEncodingException;

	/**
	 * Pause backup.
	 * 
	 * @param status
	 *            the status
	 */
	public abstract void pauseBackup(boolean status);

	/**
	 * Chunk backup files and call for upload.
	 * 
	 * @param backUpList
	 *            the back up list
	 * @param deletedSet
	 *            the deleted set
	 * @throws CrawlAdapterException
	 *             the crawl adapter exception
	 * @throws InvalidKeyException
	 *             the invalid key exception
	 * @throws NoSuchAlgorithmException
	 *             the no such algorithm exception
	 * @throws InvalidKeySpecException
	 *             the invalid key spec exception
	 * @throws NoSuchPaddingException
	 *             the no such padding exception
	 * @throws InvalidAlgorithmParameterException
	 *             the invalid algorithm parameter exception
	 * @throws IllegalBlockSizeException
	 *             the illegal block size exception
	 * @throws BadPaddingException
	 *             the bad padding exception
	 * @throws UnsupportedEncodingException
	 *             the unsupported encoding exception
	 */
	private void chunkBackupFilesAndCallForUpload(Set<BackupTO> backUpList,
			Set<BackupTO> deletedSet) throws CrawlAdapterException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException, UnsupportedEncodingException {
		// Additions and deletions are validated in chunks of at most crawlFileLimit entries. A
		// full chunk of one kind is sent alone. The final call sends both remainders together,
		// even when both are empty. Example: limit 500, 1200 additions, 300 deletions gives 500
		// adds, 500 adds, then 200 adds with 300 deletes.
		Set<BackupTO> chunkBackupFilesTOSet = new HashSet<BackupTO>();
		Set<BackupTO> chunkDeletedFilesTOSet = new HashSet<BackupTO>();
		List<BackupTO> removeList = new ArrayList<BackupTO>();

		Iterator<BackupTO> iterator = backUpList.iterator();

		while (iterator.hasNext()) {
			chunkBackupFilesTOSet.add(iterator.next());

			// The size is checked after every add, so a chunk never exceeds the limit. A limit of
			// zero or less never matches, and then everything goes into the final request.
			if (chunkBackupFilesTOSet.size() == crawlFileLimit) {
				createAndSendRequestAndUpdatedatabase(chunkBackupFilesTOSet,
						new HashSet<BackupTO>(), removeList);
				chunkBackupFilesTOSet.clear();
			}
		}

		iterator = deletedSet.iterator();
		while (iterator.hasNext()) {
			chunkDeletedFilesTOSet.add(iterator.next());
			if (chunkDeletedFilesTOSet.size() == crawlFileLimit) {
				createAndSendRequestAndUpdatedatabase(new HashSet<BackupTO>(),
						chunkDeletedFilesTOSet, removeList);
				chunkDeletedFilesTOSet.clear();
			}
		}

		createAndSendRequestAndUpdatedatabase(chunkBackupFilesTOSet,
				chunkDeletedFilesTOSet, removeList);
		chunkBackupFilesTOSet.clear();

		logger.debug("Final remove list size:" + removeList.size()
				+ "Backuplist size before:" + backUpList.size());
		// Files the server reported as already held are dropped, so backUpSet afterwards holds
		// only what still needs uploading.
		backUpList.removeAll(removeList);
	}

	/**
	 * Creates the and send request dedup and update database.
	 * 
	 * @param backUpList
	 *            the back up list
	 * @param deletedSet
	 *            the deleted set
	 * @param removeList
	 *            the remove list
	 * @throws CrawlAdapterException
	 *             the crawl adapter exception
	 * @throws InvalidKeyException
	 *             the invalid key exception
	 * @throws NoSuchAlgorithmException
	 *             the no such algorithm exception
	 * @throws InvalidKeySpecException
	 *             the invalid key spec exception
	 * @throws NoSuchPaddingException
	 *             the no such padding exception
	 * @throws InvalidAlgorithmParameterException
	 *             the invalid algorithm parameter exception
	 * @throws IllegalBlockSizeException
	 *             the illegal block size exception
	 * @throws BadPaddingException
	 *             the bad padding exception
	 * @throws UnsupportedEncodingException
	 *             the unsupported encoding exception
	 */
	private void createAndSendRequestAndUpdatedatabase(
			Set<BackupTO> backUpList, Set<BackupTO> deletedSet,
			List<BackupTO> removeList) throws CrawlAdapterException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException, UnsupportedEncodingException {

		byte[] bs = createWebRequest(backUpList, deletedSet);
		if (bs == null) {
			// A null payload means serialization failed. Throwing aborts the whole run before
			// anything is sent.
			throw new BaseException("gzip byte array is null,serialization failed");
		}

		List<BackupTO> filesNotToUpload = sendWebRequest(bs);

		// Collected before the database write so the caller can prune them. Inserting them into
		// the image table makes them count as backed up on the next run.
		removeList.addAll(filesNotToUpload);
		if (!filesNotToUpload.isEmpty()
				&& !backUpImageDAOImpl.insertListIntoTable(filesNotToUpload)) {
			throw new DatabaseException("insert list into table failed");
		}

		// Deleted entries are removed from the image table only after the server has accepted the
		// request that listed them.
		if (!deletedSet.isEmpty()
				&& !backUpImageDAOImpl.removeListFromTable(new ArrayList<BackupTO>(
						deletedSet))) {
			throw new DatabaseException("remove list from table failed");
		}

	}

	/**
	 * Creates the web request.
	 * 
	 * @param backUpList
	 *            the back up list
	 * @param deletedSet
	 *            the deleted set
	 * @return the byte[]
	 */
	private byte[] createWebRequest(Set<BackupTO> backUpList,
			Set<BackupTO> deletedSet) {
		List<FileElement> newBackupFileElements = new ArrayList<FileElement>();
		List<FileElement> deletedBackupFileElements = new ArrayList<FileElement>();
		convertBackupTOListToBackupElementList(backUpList,
				newBackupFileElements);
		convertBackupTOListToBackupElementList(deletedSet,
				deletedBackupFileElements);

		FileListElement newBackupFileListElement = new FileListElement();
		FileListElement deletedBackupFileListElement = new FileListElement();

		newBackupFileListElement.setFileElementList(newBackupFileElements);
		deletedBackupFileListElement.setFileElementList(deletedBackupFileElements);

		BackupValidationElement backupValidationElement = new BackupValidationElement();
		backupValidationElement.setFilesToAddList(newBackupFileListElement);
		backupValidationElement
				.setFilesToDeleteList(deletedBackupFileListElement);

		return CreateXmlObject
				.createGzipByteArrayForValidateBackUpRequest(backupValidationElement);
	}

	/**
	 * Send web request.
	 * 
	 * @param bs
	 *            the bs
	 * @return the files that need not be uploaded
	 * @throws CrawlAdapterException
	 *             the crawl adapter exception
	 * @throws InvalidKeyException
	 *             the invalid key exception
	 * @throws NoSuchAlgorithmException
	 *             the no such algorithm exception
	 * @throws InvalidKeySpecException
	 *             the invalid key spec exception
	 * @throws NoSuchPaddingException
	 *             the no such padding exception
	 * @throws InvalidAlgorithmParameterException
	 *             the invalid algorithm parameter exception
	 * @throws IllegalBlockSizeException
	 *             the illegal block size exception
	 * @throws BadPaddingException
	 *             the bad padding exception
	 * @throws UnsupportedEncodingException
	 *             the unsupported encoding exception
	 */
	private List<BackupTO> sendWebRequest(byte[] bs)
			throws CrawlAdapterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {

		currentIP = SettingHelper.getCurrentCloudIpAddress();
		if (SettingHelper.getCurrentHttpsPort() != null) {
			currentPort = Integer.valueOf(SettingHelper.getCurrentHttpsPort());
		}

		GzipTO gzipResponse = backupAdapter.validateDeltaForBackUp(bs,
				currentIP, null, isFirstTimeCrawl,
				SettingHelper.readTokenFromFile());

		// A null response, 404, 400 or 503 triggers the alternate-address retry. For 503, the
		// retry skips the local address and starts at the public address, and the original 503
		// response is discarded.
		if (gzipResponse == null || gzipResponse.getResponseCode() == 404
				|| gzipResponse.getResponseCode() == 400
				|| gzipResponse.getResponseCode() == 503) {
			gzipResponse = retryUsingUpdatedIp(bs, gzipResponse);
		}
		if (gzipResponse == null) {
			throw new CrawlAdapterException(
					" null gzipResponse (connection error)");
		} else {

			int responseCode = gzipResponse.getResponseCode();
			// After retries, 400 and 404 fall through to the final else and abort the validation.
			if (responseCode != 400 && responseCode != 404) {
				if (responseCode == 416) {
					// Sets the licenseExpired flag and deactivates the license before aborting
					// with CrawlAdapterException.
					licenseExpired = true;
					SettingHelper.setLicenseActive(false);
					throw new CrawlAdapterException(" License Expired");

				}
				// handle blocked device during backup
				else if (responseCode == 420) {
					deviceBlocked = true;
					SettingHelper.setDeviceBlocked(true);
					throw new CrawlAdapterException(" User Device Blocked");

				}
				else if (responseCode == 417) {
					throw new CrawlAdapterException(
							 "User Limit Reached");
				}
				// handle session expiry during backup
				else if (responseCode == 421) {
					sessionExpired = true;
					throw new CrawlAdapterException("Session Expired");
				}

				else if (responseCode == 401) {
					throw new CrawlAdapterException(
							"Unauthorized");
				}
				else if (responseCode != 200) {
					throw new CrawlAdapterException(
							 " Server Error: "
									+ responseCode);
				} else {
					byte[] responseByte = gzipResponse.getResponse();

					BackupListResponseElement backupListResponseElement = Xmlparser
							.parseBackupListResponse(responseByte);
					if (backupListResponseElement == null) {
						throw new CrawlAdapterException(
								 " backupListResponseElement; parsed response null");
					}
					List<DedupTO> dedupTOs = getDedupListFromResponse(backupListResponseElement);
					// Dedup entries accumulate across all validation chunks and are handed to
					// startBackUpThread as one set.
					dedupToSet.addAll(dedupTOs);

					return ObjectUtils.convertFileElementToBackupTO(
							backupListResponseElement.getFilesNotToAddList()
									.getFileElementList(), "0");
				}
			} else {
				throw new CrawlAdapterException(
						 " HTTP_DEVICE_SESSION_EXPIRED or HTTP_BAD_REQUEST or HTTP_NOT_FOUND:"
								+ responseCode);
			}
		}

	}

	/**
	 * Gets the dedup list from response.
	 * 
	 * @param backupListResponseElement
	 *            the backup list response element
	 * @return the dedup list from response
	 */
	private List<DedupTO> getDedupListFromResponse(
			BackupListResponseElement backupListResponseElement) {
		return ObjectUtils.convertKeyValueElementToDedupTO(backupListResponseElement
				.getFilesNotToAddList().getMd5AndDedupedIdList());
	}

	/**
	 * Retry using updated ip.
	 * 
	 * @param bs
	 *            the bs
	 * @param gzipResponse
	 *            the gzip response
	 * @return the gzip to
	 * @throws InvalidKeyException
	 *             the invalid key exception
	 * @throws NoSuchAlgorithmException
	 *             the no such algorithm exception
	 * @throws InvalidKeySpecException
	 *             the invalid key spec exception
	 * @throws NoSuchPaddingException
	 *             the no such padding exception
	 * @throws InvalidAlgorithmParameterException
	 *             the invalid algorithm parameter exception
	 * @throws IllegalBlockSizeException
	 *             the illegal block size exception
	 * @throws BadPaddingException
	 *             the bad padding exception
	 * @throws UnsupportedEncodingException
	 *             the unsupported encoding exception
	 */
	private GzipTO retryUsingUpdatedIp(byte[] bs, GzipTO gzipResponse)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException, UnsupportedEncodingException {
		SettingHelper.checkAndUpdateIpAddress();
		GzipTO gzipRes = null;
		// Retry order: local address on the default port, then public address on the default port,
		// then public address on the configured HTTPS port. Each step runs only if the previous
		// one gave null, 404 or 400.
		if (gzipResponse == null || gzipResponse.getResponseCode() == 404
				|| gzipResponse.getResponseCode() == 400) {

			currentIP = SettingHelper.getGaeLocalIpAddress();
			currentPort = null;
			gzipRes = backupAdapter.validateDeltaForBackUp(bs, currentIP,
					currentPort, isFirstTimeCrawl,
					SettingHelper.readTokenFromFile());
		}
		if (gzipRes == null || gzipRes.getResponseCode() == 404
				|| gzipRes.getResponseCode() == 400) {

			currentIP = SettingHelper.getPublicIpAddress();
			currentPort = null;
			gzipRes = backupAdapter.validateDeltaForBackUp(bs, currentIP,
					currentPort, isFirstTimeCrawl,
					SettingHelper.readTokenFromFile());
		}
		if (gzipRes == null || gzipRes.getResponseCode() == 404
				|| gzipRes.getResponseCode() == 400) {
			if (SettingHelper.getHttpsPort() != null) {
				currentIP = SettingHelper.getPublicIpAddress();
				currentPort = Integer.valueOf(SettingHelper.getHttpsPort());
				gzipRes = backupAdapter.validateDeltaForBackUp(bs, currentIP,
						currentPort, isFirstTimeCrawl,
						SettingHelper.readTokenFromFile());
			}
		}
		// Any other response, including 416, 420 or 5xx, counts as reachable. Its address and
		// port, possibly a null port, are stored as current and persisted.
		if (gzipRes != null && gzipRes.getResponseCode() != 404
				&& gzipRes.getResponseCode() != 400) {
			SettingHelper.setCurrentHttpsPort(currentPort == null ? null
					: String.valueOf(currentPort));
			SettingHelper.setCurrentCloudIpAddress(currentIP);
			SettingHelper.applyChangesToSharedPreferences(false);
		}
		return gzipRes;

	}

	/**
	 * Convert backup to list to backup element list.
	 * 
	 * @param fileTOList
	 *            the file to list
	 * @param fileElementList
	 *            the file element list
	 */
	private void convertBackupTOListToBackupElementList(
			Set<BackupTO> fileTOList, List<FileElement> fileElementList) {
		for (BackupTO fileTO : fileTOList) {
			BackupElement fileElement = new BackupElement();
			ObjectUtils.copyBackupTOtoFileElement(fileTO, fileElement);
			fileElementList.add(fileElement);
		}

	}

	/**
	 * Creates the tables if not exist.
	 */
	private void createTablesIfNotExist() {
		backUpFolderDAOImpl.createBackUpTable();
		backUpImageDAOImpl.createTable();
	}

	/**
	 * Scan file system.
	 * 
	 * @param files
	 *            the files
	 * @throws InterruptedException
	 *             the interrupted exception
	 * @throws InvalidKeyException
	 *             the invalid key exception
	 * @throws NoSuchAlgorithmException
	 *             the no such algorithm exception
	 * @throws InvalidKeySpecException
	 *             the invalid key spec exception
	 * @throws NoSuchPaddingException
	 *             the no such padding exception
	 * @throws InvalidAlgorithmParameterException
	 *             the invalid algorithm parameter exception
	 * @throws IllegalBlockSizeException
	 *             the illegal block size exception
	 * @throws BadPaddingException
	 *             the bad padding exception
	 * @throws UnsupportedEncodingException
	 *             the unsupported encoding exception
	 */
	private void scanFileSystem(List<BackupFolderTO> files)
			throws InterruptedException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {
		// clear crawl table records before each crawl
		backupCrawlDAOImpl.clearEntireTable();
		unlistedFolders.clear();
		// An empty folder list leaves the crawl table empty.
		if (!files.isEmpty()) {

			List<String> excludedFoldersFromPolicy = null;
			logger.debug("START CRAWL " + System.currentTimeMillis());
			// Policy filters are loaded only when backup is licensed. They are written into static
			// fields of FilesBeSkippedAsPerPolicy that later checks read.
			if (SettingHelper.getBackupLicenced().contentEquals("true")) {
				backUpFolderDAOImpl = new BackUpFolderDAOImpl(
						SettingHelper.getBackUpDbUrl());
				BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(
						SettingHelper.getBackUpDbUrl());
				FilesBeSkippedAsPerPolicy.allowedSize = FilesBeSkippedAsPerPolicy
						.getCurrentPolicyMaxSize();
				setFilterDetails();
				excludedFoldersFromPolicy = backupPolicyDAOImpl
						.getExcludedFoldersList();
			}

			for (BackupFolderTO file : files) {
				// A failing root aborts the crawl, so an incomplete crawl table is never used
				// to detect deletions.
				try {

					if (null != excludedFoldersFromPolicy
							&& !excludedFoldersFromPolicy.isEmpty()) {
						// Policy folder exclusion is checked only for configured roots, not for
						// subfolders found while crawling.
						if (FilesBeSkippedAsPerPolicy.skipExcludedFolders(
								excludedFoldersFromPolicy, file.getFolderPath())) {
							continue;
						}
					}

					// A null map means every file is collected regardless of modification time.
					// The result is read from crawledFileList, not from the return value.
					scanFileSystemByTypeAndStartUpload(file.getFolderPath(),
							null);

					if (!crawledFileList.isEmpty()) {
						noOfDBWritesForCrawlFileLimit++;
						logger.debug("Files to be inserted "
								+ crawledFileList.size());
						List<File> fileList = new ArrayList<File>();
						fileList.addAll(crawledFileList);
						backupCrawlDAOImpl
								.insertListOfFileNamesIntoTable(fileList);
						crawledFileList.clear();
						fileList.clear();
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw e;
				} catch (RuntimeException e) {
					logger.trace("" + e);
					logger.error("exception while crawl in runtime exception"
							+ e.getMessage());
					throw e;
				} catch (Exception e) {
					logger.trace("" + e);
					logger.error("exception while crawl" + e.getMessage());
					throw new IllegalStateException("exception while crawl", e);
				}
			}

			logger.debug("END CRAWL :" + System.currentTimeMillis());
		}
	}

	/**
	 * Gets the files from crawl table.
	 * 
	 * @param backupSet
	 *            the backup set
	 * @param deletedSet
	 *            the deleted set
	 * @param crawlFileTOs
	 *            the crawl file t os
	 */
	private void getFilesFromCrawlTable(Set<BackupTO> backupSet,
			Set<BackupTO> deletedSet, List<BackUpCrawlFileTO> crawlFileTOs) {
		// Null signals a database error. An empty table leaves isFirstTimeCrawl true for the
		// validation requests.
		List<BackupTO> backUpFileTOs = backUpImageDAOImpl
				.readAllEntriesFromBackupImageTable();
		if (backUpFileTOs == null) {
			throw new DatabaseException(
					"Sql Exception occurred while readAllEntriesFromTable");
		}
		// Every previously backed-up file starts out as a deletion candidate. Any candidate whose
		// file name matches a crawled entry is then dropped, so only files no longer found by the
		// crawl stay deleted. Example: image {a, b}, crawl {a, c} gives deleted {b}.
		deletedSet.addAll(backUpFileTOs);

		if (!backUpFileTOs.isEmpty()) {
			isFirstTimeCrawl = false;

		}
		List<BackupTO> list = ObjectUtils
				.createBackupElementForFileNames(crawlFileTOs);
		if (list != null) {
			backupSet.addAll(list);
		}
		List<BackupTO> removeList = new ArrayList<BackupTO>();
		// files still present on disk are not deleted

		for (BackupTO backTo : backupSet) {
			// Compares every crawled entry with every candidate by file name, which is quadratic
			// in the two set sizes.
			for (BackupTO backupTO : deletedSet) {

				if (backTo.getFileName().equals(backupTO.getFileName())) {
					removeList.add(backupTO);
				}

			}
		}
		// Nor is a candidate below a folder the crawl could not list: the crawl did not see it.
		for (BackupTO backupTO : deletedSet) {
			for (String unlistedFolder : unlistedFolders) {
				String folderPath = ObjectUtils.createParentPathForMacOrWin(unlistedFolder);
				if (backupTO.getAbstractFilePath().equals(folderPath)
						|| backupTO.getAbstractFilePath().startsWith(folderPath + File.separator)) {
					removeList.add(backupTO);
				}
			}
		}
		deletedSet.removeAll(removeList);
		// The backup set keeps only crawl entries not equal to an image-table row, as judged by
		// BackupTO equality.
		backupSet.removeAll(backUpFileTOs);

	}

	/**
	 * Backup batch initiated.
	 * 
	 * @param batchStatus
	 *            the batch status
	 * @return the batch id, or "-1" on failure
	 */
	public String backupBatchInitiated(String batchStatus, String batchId,
			int totalCount, int errorCode, long totalUploadSize,
			String totalUploadedCount, int crawlCount) {
		// Any exception while building or sending the status yields "-1".
		String batchIdentity = null;
		String jobType = "BACKUP";
		try {
			logger.debug("the STATUS:" + batchStatus);
			BackupOrRestoreStatusTo backupOrRestoreStatusTo = new BackupOrRestoreStatusTo();
			backupOrRestoreStatusTo.setStatus(batchStatus);
			backupOrRestoreStatusTo.setIp(SettingHelper
					.getCurrentCloudIpAddress());
			backupOrRestoreStatusTo.setToken(SettingHelper.readTokenFromFile());
			backupOrRestoreStatusTo.setBatchId(batchId);
			backupOrRestoreStatusTo.setJobType(jobType);
			backupOrRestoreStatusTo.setDeviceName(SettingHelper.getDeviceName());
			backupOrRestoreStatusTo.setTotalCount(totalCount);
			backupOrRestoreStatusTo.setErrorCode(errorCode);
			backupOrRestoreStatusTo.setDeviceUUID(SettingHelper.getDeviceUUId());
			backupOrRestoreStatusTo.setTotalUploadSize(totalUploadSize);
			backupOrRestoreStatusTo.setTotalUploadedCount(totalUploadedCount);
			backupOrRestoreStatusTo.setCrawlCount(crawlCount);
			backupOrRestoreStatusTo.setCrawlTimeStamp("0");
			backupOrRestoreStatusTo.setFullBackup(false);
			backupOrRestoreStatusTo
					.setDiskSpaceDetails(new ZallaviaFileSystemUtils()
							.getSystemSpace());
			backupOrRestoreStatusTo.setPolicyConfiguredFolders(getConfiguredBackupFolders());
			batchIdentity = backupAdapter.sendEmailNotification(backupOrRestoreStatusTo);

		} catch (Exception e) {
			batchIdentity = "-1";
			logger.trace("" + e);
			logger.error(" Exception inside  put batch " + e.getMessage());
		}
		return batchIdentity;

	}

	/**
	 * Scan file system by type.
	 * 
	 * @param completeParentPath
	 *            the parent path
	 * @param fileHashMap
	 *            previous last-modified values by absolute path, may be null
	 * @return the list
	 * @throws InterruptedException
	 *             the interrupted exception
	 * @throws InvalidKeyException
	 *             the invalid key exception
	 * @throws NoSuchAlgorithmException
	 *             the no such algorithm exception
	 * @throws InvalidKeySpecException
	 *             the invalid key spec exception
	 * @throws NoSuchPaddingException
	 *             the no such padding exception
	 * @throws InvalidAlgorithmParameterException
	 *             the invalid algorithm parameter exception
	 * @throws IllegalBlockSizeException
	 *             the illegal block size exception
	 * @throws BadPaddingException
	 *             the bad padding exception
	 * @throws UnsupportedEncodingException
	 *             the unsupported encoding exception
	 */
	private List<File> scanFileSystemByTypeAndStartUpload(
			String completeParentPath, Map<String, Long> fileHashMap)
			throws InterruptedException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {
		List<File> file = null;
		// Flushes the shared buffer to the crawl table when entering a directory, and again after
		// its listing (below). A single directory with many entries can push the buffer past the
		// limit until its loop ends, so 5000 is a flush trigger, not a hard cap.
		if (crawledFileList.size() > CRAWL_LIMIT_FOR_DB_INSERT) {
			logger.debug("Files to be inserted " + crawledFileList.size());
			noOfDBWritesForCrawlFileLimit++;
			List<File> fileList = new ArrayList<File>();
			fileList.addAll(crawledFileList);
			backupCrawlDAOImpl.insertListOfFileNamesIntoTable(fileList);
			crawledFileList.clear();
			fileList.clear();
		}
		Boolean checkList = true; // variable to check if hash map is empty or
									// not
		String fullParentPath = checkForMacBasePath(completeParentPath);
		File currentFolder = new File(fullParentPath);
		// listFiles returns null for a non-directory or unreadable path. Callers then get null, so
		// a root that is a plain file records nothing. The path is noted, so that what was backed up
		// below it is not taken for deleted.
		File[] childFileAndFolderNames = currentFolder.listFiles();
		if (childFileAndFolderNames == null) { // not a directory or not accessible
			unlistedFolders.add(currentFolder.getAbsolutePath());
			return file;
		}
		int noOfChildFilesAndFolders = childFileAndFolderNames.length;

		if (fileHashMap == null || fileHashMap.isEmpty()) {
			checkList = false;
		}

		for (int i = 0; i < noOfChildFilesAndFolders; i++) {
			File currentProcessingFile = childFileAndFolderNames[i];
			// leftover .pbsdn temp files are deleted instead of crawled
			if (currentProcessingFile.getName().startsWith(".pbsdn")) {
				currentProcessingFile.delete();
				continue;
			}

			boolean isfileHidden = currentProcessingFile.getName().equals(
					"CHUNK")
					|| currentProcessingFile.isHidden();

			boolean fileToBeSkipped = isFileToBeSkipped(currentProcessingFile
					.getName());
			boolean isFileToBeSkippedAsperPolicy = false;
			// Policy checks apply to files only; directories are always descended unless hidden or
			// skipped by name.
			if (!currentProcessingFile.isDirectory()
					&& SettingHelper.getBackupLicenced().contentEquals("true")) {
				isFileToBeSkippedAsperPolicy = FilesBeSkippedAsPerPolicy
						.checkVariousPolicies(currentProcessingFile);
			}
			if (isfileHidden || fileToBeSkipped
					|| isFileToBeSkippedAsperPolicy) {
				continue;
			}

			boolean isFileADirectory = currentProcessingFile.isDirectory();
			String absPath = currentProcessingFile.getAbsolutePath();
			// With a map, unchanged files (same lastModified) are skipped, but directories are
			// always descended.
			if (checkList) {
				if (!isFileADirectory) { // Only modified files and new files
											// should be added. In case of
											// folder, all the files under that
											// also needs to be crawled
					Long prevModifiedValue = fileHashMap.get(absPath);
					if (prevModifiedValue != null
							&& prevModifiedValue.equals(currentProcessingFile
									.lastModified()))
						continue;
				}
			}

			// Directories are recorded too, which is why folders are excluded when counting files
			// to upload.
			crawledFileList.add(currentProcessingFile);
			if (isFileADirectory) { // this condition works if the source is a
									// folder. Else it will be a file
				List<File> currentFolderCrawlFileTOList = scanFileSystemByTypeAndStartUpload(
						currentProcessingFile.getAbsolutePath(), fileHashMap); // recursive call
				if (currentFolderCrawlFileTOList != null) { // null if the folder
															// could not be listed
					crawledFileList.addAll(currentFolderCrawlFileTOList);
				}
			}
		}

		// Flushing after the loop keeps the copy returned to the caller small.
		if (crawledFileList.size() > CRAWL_LIMIT_FOR_DB_INSERT) {
			noOfDBWritesForCrawlFileLimit++;
			List<File> fileList = new ArrayList<File>();
			fileList.addAll(crawledFileList);

			logger.debug(" Files to be inserted " + crawledFileList.size());
			backupCrawlDAOImpl.insertListOfFileNamesIntoTable(fileList);
			crawledFileList.clear();

		}
		List<File> fileList = new ArrayList<File>();
		fileList.addAll(crawledFileList);
		return fileList;
	}

	private void sendBackupStatisticsToServer(String batchId) {
		try {
			List<BackUpStatFileTO> backUpStatFileTOs = backupStatisticsDAOImpl
					.getBackUpFiles();
			List<BackupFilesStatElement> backupFilesStatElements = new ArrayList<BackupFilesStatElement>();

			if (backUpStatFileTOs != null && !backUpStatFileTOs.isEmpty()) {
				convertBackUpStatFileToBackupFilesStatElementList(
						backUpStatFileTOs, backupFilesStatElements);
			}

			BackupStatElementList backupStatElementList = new BackupStatElementList();
			backupStatElementList.setFileElementList(backupFilesStatElements);

			BackupStatElement backupStatElement = new BackupStatElement();
			backupStatElement.setBatchId(batchId);

			backupStatElement.setFileElementList(backupStatElementList);
			createXmlAndSendBackuStatistics(backupStatElement);
			// Cleared whether or not the upload succeeded, because the send method catches its own
			// errors.
			backupStatisticsDAOImpl.clearEntireTable();
		} catch (EndpointGeneralException e) {
			logger.error(
					"Error in get backup file statistics from db for send backup file statistics",
					e);
		}
	}

	private void convertBackUpStatFileToBackupFilesStatElementList(
			List<BackUpStatFileTO> backUpStatFileTOs,
			List<BackupFilesStatElement> backupFilesStatElements) {
		for (BackUpStatFileTO fileTO : backUpStatFileTOs) {
			BackupFilesStatElement fileElement = new BackupFilesStatElement();
			ObjectUtils.copyBackupStatTOtoBackupStatElement(fileTO, fileElement);
			backupFilesStatElements.add(fileElement);
		}
	}

	private boolean isFileToBeSkipped(String fileName) {
		// Matches enum names case-insensitively, plus any name starting with "program files" in
		// any case.
		for (BackupFoldersToBeSkipped.WindowsBackupFoldersToBeSkipped beSkipped : BackupFoldersToBeSkipped.WindowsBackupFoldersToBeSkipped
				.values()) {
			if (beSkipped.name().equalsIgnoreCase(fileName)
					|| fileName.toLowerCase().startsWith("program files"))
				return true;
		}
		return false;

	}

	private String checkForMacBasePath(String completeParentPath) {
		String mac = "Macintosh";
		// Strips the 9-character "Macintosh" and keeps the separator. With separator "/",
		// "Macintosh/Users/a" becomes "/Users/a".
		if (completeParentPath.startsWith(mac
				+ StringLiterals.FILE_SEPARATOR)) {
				return completeParentPath.substring(9);
			
		}
		return completeParentPath;
	}

	private int getCrawlLimit() {
		if (!StringUtils.isEmpty(SettingHelper.getBackupCrawlLimit())) {
			logger.debug("returning crawl limit"
					+ SettingHelper.getBackupCrawlLimit());
			return Integer.valueOf(SettingHelper.getBackupCrawlLimit());
		}
		// Default chunk size when no crawl limit is configured.
		return 500;

	}

	private void createXmlAndSendBackuStatistics(
			BackupStatElement backupStatElement) {
		try {
			String xmlRequest = CreateXmlObject
					.createXmlForBackupStatElement(backupStatElement);
			if (xmlRequest != null) {
				backupAdapter.sendBackupFileStatistics(xmlRequest,
						SettingHelper.getCurrentCloudIpAddress(), null,
						SettingHelper.getUserName(),
						SettingHelper.readTokenFromFile());
			}
		} catch (CrawlAdapterException | IOException | GeneralSecurityException e) {
			logger.error(
					"Error in create xml Element for send backup file statistics",
					e);
		}

	}

	private void setFilterDetails() {
		Map<String, String> exclusionMap = backUpFolderDAOImpl
				.getInclusionExtensions();
		// An empty or null map leaves the previously set static filter values unchanged.
		if (null != exclusionMap && !exclusionMap.isEmpty()) {
			FilesBeSkippedAsPerPolicy.extensions = exclusionMap
					.get("extensionName");
			FilesBeSkippedAsPerPolicy.filterType = exclusionMap
					.get("filterType");
		}
	}
	
	/**
     * @return the configured backup folder paths, separated by "; "
     */
    private String getConfiguredBackupFolders() {
        // Sent with every batch status report. Each path is followed by "; ", so two folders give
        // "C:\a; D:\b; ", and no folders give "".
        List<BackupFolderTO> listOfFolder = backUpFolderDAOImpl.getAllFolderToBackUpFiles();
        StringBuilder backupFolders = new StringBuilder("");
        if (!listOfFolder.isEmpty()) {
            for (BackupFolderTO backupFolderTO : listOfFolder) {
                backupFolders.append(backupFolderTO.getFolderPath()).append("; ");
            }
        }
        return backupFolders.toString();
    }
}
