/*
 * Reads the pending entries of the sync upload table and sends each one toward a gateway, choosing
 * per entry between a queued single-file path, a chunked path and a direct folder upload. run
 * loads the sync policy and starts three helper threads (DelegateRunnable, ChunkRunnable and
 * RestartRunnable). They share chunkFileQueue, fileSizeBlockingQueue, finishedBatchesQueue, the
 * counters and the loopFinished and intrupted flags, and run then feeds those queues from the
 * upload list. Non-chunkable files are wrapped as BackupTO and put on chunkFileQueue, while large
 * files are first split into a per-file chunk folder and then put on fileSizeBlockingQueue. An
 * anonymous CleanupInterface removes rows from the upload table on status 200 and from the current
 * image table otherwise. When the loop ends, chunkService is drained, loopFinished is raised and
 * the three threads are joined, so run returns only after they end or after it is interrupted.
 */
package com.zallavia.epa.common.service.sync;

import com.google.common.util.concurrent.RateLimiter;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.zallavia.epa.common.dao.ActivityHistoryImpl;
import com.zallavia.epa.common.dao.ImageTableImpl;
import com.zallavia.epa.common.dao.SyncPolicyDAOImpl;
import com.zallavia.epa.common.dao.UploadTableImpl;
import com.zallavia.epa.common.service.backup.interfaces.CleanupInterface;
import com.zallavia.epa.common.service.notification.NotificationHelper;
import com.zallavia.epa.common.service.runnables.ChunkRunnable;
import com.zallavia.epa.common.service.runnables.DelegateRunnable;
import com.zallavia.epa.common.service.runnables.RestartRunnable;
import com.zallavia.epa.common.service.settings.BluVaultIPHelper;
import com.zallavia.epa.common.service.settings.PolicyManagementServerHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.adapter.pcb.SyncAdapter;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.exception.DatabaseException;
import com.zallavia.epa.core.helper.FileSizeBlockingQueue;
import com.zallavia.epa.core.helper.PropertyHelper;
import com.zallavia.epa.core.service.network.NetworkHelper;
import com.zallavia.epa.core.service.sync.BaseJob;
import com.zallavia.epa.core.to.ActivityTO;
import com.zallavia.epa.core.to.BackupPolicyTO;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.ChunkFileTO;
import com.zallavia.epa.core.to.FileTO;
import com.zallavia.epa.core.to.GatewayTO;
import com.zallavia.epa.core.to.RenamedTO;
import com.zallavia.epa.core.to.SyncPolicyTo;
import com.zallavia.epa.helper.exceptions.BaseException;
import com.zallavia.epa.helper.utils.MD5Generator;
import com.zallavia.epa.helper.utils.ZallaviaFileSystemUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.comparator.NameFileComparator;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MultiThreadSyncUploadJob extends BaseJob {

	private Logger logger = LoggerFactory.getLogger(MultiThreadSyncUploadJob.class);
		
	/**
	 * Fixed temp name that handleHttpRequests uses for a copied upload, placed inside the file's
	 * own folder, so each folder holds at most one such copy at a time.
	 */
	private static final String TMP_UPLOAD_NAME = ".pbsup.tmp";

	/**
	 * Filled by readFromUploadTable at the start of run and set to null once the loop completes;
	 * totalsize is taken from its size.
	 */
	private List<FileTO> uploadList;

	/**
	 * Not final: handleHttpRequests replaces it when an upload succeeds through a different
	 * address chosen by updateIpToUse, so later uploads in the same job start from that address.
	 */
	private String uploadIP;

	private final String cloudName;

	private Integer port;
	
	private final String uploadTableURL;

	private final String fullDevicePath;

	private final String basePathForImageTables;

	private final String currentImageTablePath;

	private final String currentImageTableName;

	private final String token;
	
	private SyncAdapter uploadAdapter = null;

	private AtomicInteger uploadCount = new AtomicInteger(0);

	/**
	 * Denominator of the "count/total" text published by updateUI; it stays 0 until run has read
	 * the upload list.
	 */
	private int totalsize = 0;

	/**
	 * Only a starting value: isFileChunkable overwrites it with the policy's PFT size, compared in
	 * megabytes, before every use.
	 */
	private int pftSize = 5 * 1024 * 1024;
	
	private GatewayTO uploadGatewayTO;
	
	/**
	 * Request path handed to DelegateRunnable for the queued uploads.
	 */
	private String requestURL = "/sync/upload/files/all";
	
	private ActivityHistoryImpl activityHistory = null;
	
	/**
	 * Empty until run reads it from the activity history, and it stays empty when that table has
	 * no current status row.
	 */
	private String batchId = "";
	
	/**
	 * Set by loadCurrentSyncPolicy; it supplies compression, throttle speed, chunk size, PFT
	 * settings and max versions for the rest of the run.
	 */
	SyncPolicyTo currentPolicy = null;

	/**
	 * run removes entries whose file name starts with this prefix from the upload table and never
	 * routes them to an upload path.
	 */
	private static final String DOT_PBS = ".pbsdn";

	/**
	 * Receives the BackupTOs of files that were split into chunks, and is passed to ChunkRunnable.
	 */
	final FileSizeBlockingQueue<BackupTO> fileSizeBlockingQueue = new FileSizeBlockingQueue<>(100, 1024 * 1024 * 1024);

	/**
	 * Guava fills %d with a per-factory counter, so the threads are named multipartupload-$$0$$,
	 * multipartupload-$$1$$ and so on.
	 */
	ThreadFactoryBuilder factoryBuilder = new ThreadFactoryBuilder().setNameFormat("multipartupload-$$%d$$");
	/**
	 * Single worker handed to DelegateRunnable; this class shuts it down only when
	 * shutDownAllServices is interrupted.
	 */
	ExecutorService multiPartUploadService = Executors.newFixedThreadPool(1, factoryBuilder.build());
	
	/**
	 * Ten-thread pool handed to DelegateRunnable. It is shut down at the end of every run, so each
	 * instance's pool serves one run.
	 */
	ExecutorService chunkService = Executors.newFixedThreadPool(10, new ThreadFactoryBuilder().setNameFormat("multipartupload-$$%d$$").build());

	/**
	 * Bounded to 10000 entries, so put blocks and pauses the caller while it is full.
	 * putInSizeQueue fills it directly, and it is passed to both DelegateRunnable and
	 * ChunkRunnable.
	 */
	final BlockingQueue<BackupTO> chunkFileQueue = new LinkedBlockingQueue<BackupTO>(10000);

	/**
	 * Unbounded queue of Futures shared between DelegateRunnable and RestartRunnable.
	 */
	final BlockingQueue<Future<BackupTO>> finishedBatchesQueue = new LinkedBlockingQueue<Future<BackupTO>>();

	/**
	 * Shared batch counter passed to DelegateRunnable and RestartRunnable.
	 */
	final AtomicInteger noOfBatches = new AtomicInteger(0);

	/**
	 * Incremented once per file sent down the chunk path, and passed to ChunkRunnable.
	 */
	final AtomicInteger chunkedFiles = new AtomicInteger(0);

	/**
	 * Raised only in shutDownAllServices, after chunkService has terminated; passed to
	 * DelegateRunnable and ChunkRunnable.
	 */
	private AtomicBoolean loopFinished = new AtomicBoolean(false);

	/**
	 * Shared interrupt flag: putInSizeQueue sets it when its put is interrupted, run checks it
	 * before each entry, and all three helper threads receive it.
	 */
	private AtomicBoolean intrupted = new AtomicBoolean(false);

	ZallaviaFileSystemUtils fileSystemUtils = new ZallaviaFileSystemUtils();
	
	/**
	 * Running total passed to DelegateRunnable; this class never reads it.
	 */
	private AtomicLong totalUplodSize=new AtomicLong(0);

	/**
	 * Stores the paths, port, token and gateway, builds the SyncAdapter from the cloud name and
	 * key store path, and opens the activity history; the upload table and policy are read only in
	 * run.
	 */
	public MultiThreadSyncUploadJob(String uploadIP, Integer port, String cloudName, String setTableURL,
			String fullDevicePath, String currentImageTablePath, String basePathForImageTables,
			String currentImageTableName, String token,String keyStorePath,GatewayTO uploadGatewayTO) {
		this.uploadIP = uploadIP;
		this.cloudName = cloudName;
		this.uploadTableURL = setTableURL;
		this.fullDevicePath = fullDevicePath;
		this.uploadAdapter = new SyncAdapter(this.cloudName,keyStorePath);
		this.basePathForImageTables = basePathForImageTables;
		this.currentImageTablePath = currentImageTablePath;
		this.currentImageTableName = currentImageTableName;
		this.token = token;
		this.port = port;
		this.activityHistory= new ActivityHistoryImpl(SettingHelper.getActivityDBUrl());
		this.uploadGatewayTO = uploadGatewayTO;
	}

	public void run() {
		try {

			// Reset at the start of each run so that the UI count and the error flag reflect only
			// this batch.
			uploadCount.set(0);
			uploadList = new ArrayList<FileTO>();
			SettingHelper.setErrorOccuredDuringSync(false);
			
			// Must come first: currentPolicy is dereferenced below for compression, throttling and
			// every chunking decision.
			loadCurrentSyncPolicy();
			
			boolean readFromTable = readFromUploadTable();
			
			if (!readFromTable) {
				logger.debug("No records in Upload Table");
				updateUI(0, null);
				Thread.sleep(150);
				return;
			}
			// Unlike the empty-table case, a missing gateway marks the sync as failed before
			// returning.
			if (uploadGatewayTO == null) {
				SettingHelper.setErrorOccuredDuringSync(true);
				updateUI(0 , null);
				return;
			}
			logger.debug("upload  Gateway IP: " + uploadGatewayTO.getGatewayName());
			totalsize = uploadList.size();
			batchId = getBatchId(activityHistory);			
			// The policy group is fixed to "SYNC" and compression follows the sync policy; the
			// same object goes to DelegateRunnable and RestartRunnable.
			BackupPolicyTO backupPolicyTO = new BackupPolicyTO();
			backupPolicyTO.setCompressionEnabled(currentPolicy.isCompressionEnabled());
			backupPolicyTO.setPolicyGroupName("SYNC");
			
			// Callback passed to DelegateRunnable; only updateUIWrapper and runCleanup act, and
			// the other hooks are empty.
			CleanupInterface<FileTO> cleanupInterface = new CleanupInterface<FileTO>() {

				@Override
				public void updateUIWrapper(FileTO backupTO, int count, long totalUplodSize) {
					// The totalUplodSize argument is ignored; only the count and the file name
					// reach the UI.
					updateUI(count, backupTO.getFileName());
				}

				@Override
				public void runCleanup(FileTO fileToUpload, int status) {
					Logger loger = LoggerFactory.getLogger(CleanupInterface.class);
					// Status 200 drops the row from the upload table. Any other status instead
					// removes the entry from the current image table and flags a sync error, which
					// leaves the upload-table row in place.
					if (status == 200) {
						loger.debug("uploadTable URL" + uploadTableURL);
						removeFromUploadTable(fileToUpload, uploadTableURL);
					} else {
						loger.debug("status is not ok:" + status);
						removeFromCurrentImageTable(fileToUpload);
						SettingHelper.setErrorOccuredDuringSync(true);
					}
				}

				@Override
				public void updateBackupCrawlTable(List<FileTO> backupTO) {

				}

				@Override
				public void updateChunkFileDetail(FileTO backupTO, int uploadedChunkCount) {
				}

				@Override
				public void updateErrorCode(int failCode) {
				}

				@Override
				public void updateTooltipNotification(int failCode) {

				}

				@Override
				public void updateRestartId(long restartId) {
				}

				@Override
				public void updateTotalUploadSize() {
				}
			};
			
			// Permits per second are throttle*1024/32; for example a throttle of 100 gives
			// 102400/32 = 3200, and zero or a negative value falls back to 12800.
			float networkThrottlrLimit = currentPolicy.getNetworkThrottleSpeed();
			RateLimiter rateLimiter = null;
			if (networkThrottlrLimit <= 0){
				rateLimiter = RateLimiter.create(12800);
				logger.error("rate must be positive");
			} else {
				rateLimiter = RateLimiter.create((networkThrottlrLimit * 1024) / 32);
				logger.debug("number of permits->"+ (networkThrottlrLimit * 1024) / 32.0);
			}
			// The helper threads are started before the loop, so they are already running while
			// run fills the shared queues.
			Thread delegateThread = new Thread(new DelegateRunnable(chunkFileQueue, multiPartUploadService, uploadGatewayTO, backupPolicyTO, uploadCount, batchId,finishedBatchesQueue, noOfBatches, loopFinished, cleanupInterface, requestURL, rateLimiter, chunkService, intrupted, false, totalUplodSize,"",0L,0L)); 
			delegateThread.start();

			Thread chunkDelegateThread = new Thread(new ChunkRunnable(chunkedFiles, fileSizeBlockingQueue, chunkFileQueue,loopFinished,intrupted));
			chunkDelegateThread.start();

			// RestartRunnable receives both other threads together with noOfBatches and
			// finishedBatchesQueue.
			Thread restartDelegateThread = new Thread(new RestartRunnable(noOfBatches, finishedBatchesQueue, uploadGatewayTO,batchId,backupPolicyTO, delegateThread, chunkDelegateThread,intrupted));
			restartDelegateThread.start();


			// The finally makes shutDownAllServices run, and the helper threads get joined, even
			// when the loop breaks early or throws.
			try {
			for (FileTO tempUploadFileTO : uploadList) {
				if (tempUploadFileTO.getFileName().startsWith(DOT_PBS)) {
					removeFromUploadTable(tempUploadFileTO, uploadTableURL);
					String absoluteFilePath = fullDevicePath + StringLiterals.CONSTANTS_FILE_SEPARATOR
							+ tempUploadFileTO.getAbstractFilePath() + StringLiterals.CONSTANTS_FILE_SEPARATOR
							+ tempUploadFileTO.getFileName();
					logger.debug("Absolute File path>>>" + absoluteFilePath);
					deleteTempFile(absoluteFilePath, false);
					continue;

				}
				logger.debug( "Current thread name for Sync>>>>>>>>" +Thread.currentThread().getName());
				// Either the thread's own interrupt status or the shared intrupted flag stops the
				// loop, and the delegate and chunk threads are interrupted first.
				if (Thread.currentThread().isInterrupted() || intrupted.get()) {
					logger.debug("Backup upload thread interupted>>>>>>>");
					delegateThread.interrupt();
					chunkDelegateThread.interrupt();
					break;
				}
				long timeBeforeUpload = System.currentTimeMillis();
				logger.debug("Time before uploading file :" + timeBeforeUpload);
				// isTerminated comes from BaseJob; handleHttpRequests sets it for responses 1005,
				// 1006, 1008 and 1009, which ends the loop at the next entry.
				if (isTerminated) {
					logger.debug("Terminated");
					break;
				}
				
				// The size is refreshed from disk so that the chunking decision uses the current
				// length; a missing file keeps the recorded size.
				File file = new File(fullDevicePath + StringLiterals.CONSTANTS_FILE_SEPARATOR
						+ tempUploadFileTO.getAbstractFilePath() + StringLiterals.CONSTANTS_FILE_SEPARATOR
						+ tempUploadFileTO.getFileName());
				if(file.exists()){
					tempUploadFileTO.setFileSize(file.length());
				}

				logger.debug("File to be uploaded :" + tempUploadFileTO.getFileName()+"  fileSize: "+tempUploadFileTO.getFileSize());
				// Chunkable sizes go to uploadFileAsChunks, smaller non-folders to putInSizeQueue,
				// and smaller folders to uploadFile, which uploads on this thread. With PFT
				// enabled, a PFT size of 10 and a chunk size of 4, a 20 MB file is chunked and a 3
				// MB file is queued.
				if (!isFileChunkable(tempUploadFileTO.getFileSize())) {
					if (!tempUploadFileTO.isFolder()) {
						putInSizeQueue(tempUploadFileTO);
					} else {
						uploadFile(tempUploadFileTO);
					}
				} else {
					uploadFileAsChunks(tempUploadFileTO);
				}

				logger.debug("Total time taken to upload : " + (System.currentTimeMillis() - timeBeforeUpload));

			}

			// Publishes the final count once every entry has been handed off.
			updateUI(uploadCount.get(), null);
			uploadList = null;
			} finally {
				shutDownAllServices(delegateThread, chunkDelegateThread, restartDelegateThread);
			}

		} catch (BaseException e) {
			logger.error("BaseException" + e);

		} catch (InterruptedException e) {
			logger.error("Interrupted probably cause of disconnection of account");
		} catch (Exception e) {
			logger.error("Exception Occurred" + e.getMessage());
			logger.trace(e + "");
		}
	}

	/**
	 * The order matters: chunkService is drained first, loopFinished is raised only after that,
	 * and then each helper thread is joined in turn.
	 */
	private void shutDownAllServices(Thread delegateThread, Thread chunkDelegateThread,
			Thread restartDelegateThread) {


		try {
			chunkService.shutdown();
			// Integer.MAX_VALUE seconds acts as an unbounded wait for the chunk tasks still in
			// flight.
			chunkService.awaitTermination(Integer.MAX_VALUE, TimeUnit.SECONDS);
			loopFinished.set(true);
			logger.debug("Loop finished for sync");
			delegateThread.join();
			chunkDelegateThread.join();
			restartDelegateThread.join();
		} catch (InterruptedException e) {
			logger.debug(" delegate Thread and chunk INTERUPTED");
			delegateThread.interrupt();
			chunkDelegateThread.interrupt();
			multiPartUploadService.shutdownNow();
			shutDownMultiPartUploadService();


		}
	}

	/**
	 * Waits at most 30 seconds for the multi-part pool; an interruption during that wait is only
	 * logged.
	 */
	private void shutDownMultiPartUploadService() {
		try {
			multiPartUploadService.awaitTermination(30, TimeUnit.SECONDS);
		} catch (InterruptedException e1) {
			logger.debug("Interrupted thread", e1);
		}
	}

	/**
	 * Returns the batch id of the activity history's current status row, or an empty string when
	 * there is no such row.
	 */
	private String getBatchId(ActivityHistoryImpl activityHistory2) {
		String currentBatchId="";

		ActivityTO activityTO=activityHistory2.getCurrentStatusFromActivityHistoryTable();
		if(activityTO!=null){
			currentBatchId=activityTO.getBatchId();	
		}
		return currentBatchId;
	}

	/**
	 * Wraps a non-chunked file as a BackupTO whose client data is the path to send. An interrupted
	 * put sets intrupted so that run stops at its next check, and the entry is then not queued.
	 */
	private void putInSizeQueue(FileTO fileTO) {

		String uploadFilePath=copyFileToTempFile(fileTO);	
		BackupTO tempUploadFileTO=new BackupTO();
		copyPropertiesFromFileTOtoBackupTo(fileTO, tempUploadFileTO);
		tempUploadFileTO.setClientData(uploadFilePath);
		try {
			chunkFileQueue.put(tempUploadFileTO);
		} catch (InterruptedException e1) {
			logger.debug("Thread is interupted here so set boolean ingterupt to true>>>>>>");
			intrupted.set(true);
		}

	}

	/**
	 * Copies only the fields the upload needs; callers set the client data and the chunk list
	 * afterwards.
	 */
	private void copyPropertiesFromFileTOtoBackupTo(FileTO fileTO, BackupTO tempUploadFileTO) {
		tempUploadFileTO.setFileName(fileTO.getFileName());
		tempUploadFileTO.setFileSize(fileTO.getFileSize());
		tempUploadFileTO.setAbstractFilePath(fileTO.getAbstractFilePath());
		tempUploadFileTO.setExists(fileTO.isExists());
		tempUploadFileTO.setMd5checksum(fileTO.getMd5checksum());
		tempUploadFileTO.setFolder(fileTO.isFolder());
		tempUploadFileTO.setLastModifiedTimestamp(fileTO.getLastModifiedTimestamp());	
	}

	/**
	 * Appends rows in the order that selectSortedListFromTable returns them. A DatabaseException
	 * is treated like an empty table, so run exits quietly.
	 */
	private boolean readFromUploadTable() {
		UploadTableImpl upload = null;
		try {
			upload = new UploadTableImpl(this.uploadTableURL);
			uploadList.addAll(upload.selectSortedListFromTable());
			if (!uploadList.isEmpty()) {
				return true;
			} else {
				logger.debug("Upload List is empty");
				return false;
			}
		} catch (DatabaseException e) {
			logger.error("DatabaseException: " + e);
			return false;
		}
	}
	
	/**
	 * From run this is reached only for folders below the chunk threshold. It checks the entry
	 * still matches the disk, uploads through handleHttpRequests, and then updates either the
	 * upload table or the image table.
	 */
	private boolean uploadFile(FileTO fileToUpload) {
		updateUI(uploadCount.get(),fileToUpload.getAbstractFilePath() + StringLiterals.FILE_SEPARATOR + fileToUpload.getFileName());
		// Clears a leftover empty CHUNK folder in the entry's directory before uploading.
		checkChunkFolderExistsAndDelete( fileToUpload);
		String absPath = fullDevicePath + StringLiterals.CONSTANTS_FILE_SEPARATOR + fileToUpload.getAbstractFilePath() + StringLiterals.CONSTANTS_FILE_SEPARATOR
				+ fileToUpload.getFileName();
		logger.debug(absPath);
		// A path that no longer exists only has its row removed; it counts neither as a success
		// nor as a failure.
		if (!handleFileExist(absPath)) {
			logger.debug("File not found");
			removeFromUploadTable(fileToUpload,uploadTableURL);
			return false;
		}
		// A newer timestamp alone does not skip the entry: if the MD5 still matches, the upload
		// goes ahead. A differing MD5 drops the row and skips the upload.
		if (!handleFileModified(absPath,fileToUpload.getLastModifiedTimestamp())) {
			logger.debug("File modified");
			if (!isMD5Equal(absPath,fileToUpload.getMd5checksum())) {
				removeFromUploadTable(fileToUpload,uploadTableURL);
				return false;
			}
		}
		
		long startTime = System.currentTimeMillis();
		// On success the count is raised before the row is removed. On failure the entry leaves
		// the current image table and the error flag is set, while the upload-table row is kept.
		if (handleHttpRequests(fileToUpload)) {
			uploadCount.incrementAndGet();
			updateUI(uploadCount.get(),fileToUpload.getAbstractFilePath() + StringLiterals.FILE_SEPARATOR + fileToUpload.getFileName());				
			long dbStartTime = System.currentTimeMillis();
			
			removeFromUploadTable(fileToUpload,uploadTableURL);
			
			logger.debug("DB time: " + (System.currentTimeMillis() - dbStartTime));

		} else {
			removeFromCurrentImageTable(fileToUpload);
			SettingHelper.setErrorOccuredDuringSync(true);
			logger.debug("Error occured during sync");
		}
		
		logger.debug("Total upload and db time: " + (System.currentTimeMillis() - startTime));

		
		// Returns true whenever an upload was attempted, whatever its outcome; false means the
		// entry was skipped.
		return true;
	}

	/**
	 * Opens the image table at the base DB URL joined with currentImageTableName.
	 */
	private void removeFromCurrentImageTable(FileTO fileToUpload) {
		ImageTableImpl imageTableHandler = new ImageTableImpl(SettingHelper.getBaseDBUrl()
				+ StringLiterals.CONSTANTS_FILE_SEPARATOR + currentImageTableName,SettingHelper.getBaseDBUrl());
		imageTableHandler.removeFilTOFromTable(fileToUpload, currentImageTableName);
	}

	/**
	 * Always returns false. A count of 3 with totalsize 10 publishes "3/10", and a null name
	 * leaves the previously shown file name in place.
	 */
	public boolean updateUI(int count, String fileBeingUploaded) {
		NotificationHelper.setTotalUploadCount(count);
		NotificationHelper.setUploadCount(String.valueOf(count) + "/" + totalsize);
		if (fileBeingUploaded != null) {
			NotificationHelper.setFileBeingUploaded(fileBeingUploaded);
		}
		return false;
	}

	private boolean handleFileExist(String absPath) {
		File file = new File(absPath);
		if (!file.exists()) {
			return false;
		}
		return true;
	}

	/**
	 * False only for a regular file whose lastModified is strictly later than the recorded
	 * timestamp; directories and older or equal times give true.
	 */
	private boolean handleFileModified(String absPath, long lastModifiedTimestamp) {
		File file = new File(absPath);
		if (file.isDirectory()) {
			return true;
		} else {
			if (file.lastModified() > lastModifiedTimestamp) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Directories always match. For a file, the MD5 of its whole content is compared with the
	 * recorded checksum.
	 */
	private boolean isMD5Equal(String filePath, String md5checksum) {
		File fileToCheckMD5 = new File(filePath);
		if (fileToCheckMD5.isDirectory()) {
			return true;
		} else {
			if (md5checksum.equals(MD5Generator.generateMD5OfFile(fileToCheckMD5))) {
				return true;
			}
			return false;
		}
	}

	/**
	 * True on response 3 or 4. A CrawlAdapterException waits 60 seconds, pings the current address
	 * and asks updateIpToUse for the next one; a second failure or a null address ends with false.
	 */
	private boolean handleHttpRequests(FileTO fileToUpload) {
		int response = 0;
		int retrycount = 0;
		boolean copyUploadFile = false;
		// Index constants into the arrays filled by updateIpToUse: 0 picks the local address and 1
		// the public one.
		int gaeLocal = 0;
		int gaePublic = 1;
		String currentUploadIPToUse = uploadIP;
		logger.debug("Trying to upload file:" + fileToUpload.getFileName());
		String originalFileName = fileToUpload.getFileName();
		String uploadFilePath = null;
		// Passed to the adapter and read back after a response of 4 as the file's new local name.
		StringBuilder conflictedFileName = new StringBuilder();
		try {
			if (checkIfFileIsEditable(fileToUpload.getFileName(),fileToUpload.isFolder())) {
				copyUploadFile = true;
				String path = fullDevicePath + StringLiterals.FILE_SEPARATOR + fileToUpload.getAbstractFilePath()
						+ StringLiterals.FILE_SEPARATOR + TMP_UPLOAD_NAME;
				File file = new File(path);
				uploadFilePath = copyFileToTempFolder(fileToUpload, file);
			} else {
				uploadFilePath = fullDevicePath + StringLiterals.FILE_SEPARATOR + fileToUpload.getAbstractFilePath()
						+ StringLiterals.FILE_SEPARATOR + fileToUpload.getFileName();
			}
		} catch (IOException e) {
			logger.error("Exception while copying file to tempFolder" + e);
		}
		// When the copy step failed the path is still null, and the file fails without any upload
		// attempt.
		if (uploadFilePath == null) {
			return false;
		}

		while (true) {
			boolean retry = false;
			try {
				logger.trace("Uploading file from temp folder");
				long timeBeforeUpload = System.currentTimeMillis();				
				logger.trace("time before upload==" + timeBeforeUpload);
				if (fileToUpload.isFolder()) {
					response = uploadAdapter.uploadFile(fileToUpload, currentUploadIPToUse, port,
							uploadFilePath, conflictedFileName, token);
				}


				logger.trace("Time after upload==" + (System.currentTimeMillis() - timeBeforeUpload));
				logger.trace( "Response after trying to upload:" + response);
				logger.trace(" Time for function  hannle http Requests ");
				// 3 and 4 are success codes; 4 reports a name conflict
				if (response != 3 && response != 4) {
					// 1005 clears the active-license flag and terminates the job, 1006 shows a
					// cloud-full notice and terminates, 1009 marks the device blocked and
					// terminates, and 1008 only terminates. 1010 drops the row and 1007 only
					// notifies. Every other code just fails this file, and the temp copy is
					// removed before returning.
					if (response == 1005) {
						SettingHelper.setLicenseActive(false);
						isTerminated = true;
					} else if (response == 1006) {
						updateSystrayToolTipNotification("Cloud disk space full", " Your cloud has reached its maximum storage limit.");
						NotificationHelper.cloudSpaceExceeded = true;
						isTerminated = true; 
					} else if (response == 1009) {
						SettingHelper.setDeviceBlocked(true);
						isTerminated = true;
					} else if (response == 1010) {
						removeFromUploadTable(fileToUpload,uploadTableURL);
					}else if(response == 1008){
						isTerminated = true;
					}else if (response == 1007) {
						updateSystrayToolTipNotification("Upload failed  ", " The file "+fileToUpload.getFileName()+" could not be uploaded due to space restrictions.");
					} 
					deleteTempFile(uploadFilePath, copyUploadFile);
					return false;
				}
				// On a conflict, the local file is renamed to the returned name and the image
				// table records that rename.
				if (response == 4) {
					handleConflictDuringUpload(fileToUpload.getAbstractFilePath(), conflictedFileName, originalFileName);
				}
				// Any success clears the cloud-full flag that a 1006 response raised.
				NotificationHelper.cloudSpaceExceeded = false;
				deleteTempFile(uploadFilePath, copyUploadFile);
				logger.debug("Time Before Upload: " + (System.currentTimeMillis() - timeBeforeUpload));
				// Keeps the address that worked so later uploads in this job start from it.
				if (!currentUploadIPToUse.equals(uploadIP)) {
					uploadIP = currentUploadIPToUse;
				}
				return true;
			} catch (CrawlAdapterException  e) {
				logger.trace(""+e);
				logger.error("Exception occurred  CrawlAdapterException: " + e.getMessage());
				try {
					retry = true;
					retrycount = retrycount + 1;
					Thread.sleep(60000);
					// A ping result other than 200 fetches a gateway, but that gateway is only
					// logged; the next address comes from updateIpToUse.
					int responseForPing = uploadAdapter.pingGatewayIP(currentUploadIPToUse);
					if (responseForPing != 200) {
						GatewayTO gatewayTO = PolicyManagementServerHelper.getPrivacyGatewayIP("ALL", "SYNC");
						logger.debug("the PG Gateway IP in catch"+ gatewayTO.getGatewayName());
					}
				} catch (InterruptedException ex) {
					logger.trace(""+ex);
					logger.error("Exception in upload file via gateway" + ex.getMessage());
				}
				catch ( Exception ex) {
					logger.trace(""+ex);
					logger.error("exception"+ ex.getMessage());
				}
				currentUploadIPToUse = updateIpToUse(gaeLocal, gaePublic, currentUploadIPToUse);
				if (currentUploadIPToUse == null) {
					return false;
				}

				// retry is always true at this point, so only retrycount ends the loop: the first
				// failure makes it 1 and retries, the second makes it 2 and returns false.
				if ((!retry) || (retrycount >= 2)) {
					return false;
				} else {
					continue;
				}
			}
		}

	}

	/**
	 * Makes the same choice as handleHttpRequests, but a copy takes the base64 of the file name in
	 * the same folder, so several files in one folder get separate copies; the result is null if
	 * copying fails.
	 */
	private String copyFileToTempFile(FileTO fileToUpload) {
		String uploadFilePath = null;
		
		try {
			if (checkIfFileIsEditable(fileToUpload.getFileName(),fileToUpload.isFolder())) {				
				String path = fullDevicePath + StringLiterals.FILE_SEPARATOR + fileToUpload.getAbstractFilePath()
						+ StringLiterals.FILE_SEPARATOR + fileSystemUtils.convertStringTOBase64(fileToUpload.getFileName());
				File file = new File(path);
				uploadFilePath = copyFileToTempFolder(fileToUpload, file);
			} else {
				uploadFilePath = fullDevicePath + StringLiterals.FILE_SEPARATOR + fileToUpload.getAbstractFilePath()
						+ StringLiterals.FILE_SEPARATOR + fileToUpload.getFileName();
			}
		} catch (IOException e) {
			logger.error("Exception while copying file to tempFolder" + e);
		}
		
		return uploadFilePath;
	}

	/**
	 * Folders are never treated as editable.
	 */
	private boolean checkIfFileIsEditable(String fileName, boolean isFolder) {
		if(isFolder){
			return false;
		}
		// Splits at the last dot only, so "report.v2.pdf" gives ["report.v2", "pdf"], while a name
		// without a dot gives a single token.
		String[] tokens = fileName.split("\\.(?=[^\\.]+$)");
		if(tokens.length!=2){
			return false;
		}
		
		return false;
	}

	/**
	 * Removes the file only when it is a copy made for upload, so paths passed with false stay
	 * untouched.
	 */
	private void deleteTempFile(String tempraryFilePath, boolean copyUploadFile) {
		if(!copyUploadFile)
			return; 
		File newFile = new File(tempraryFilePath);
		if(newFile.exists()){
			newFile.delete();
		}
	}

	/**
	 * Picks the next gateway address from what NetworkHelper fills into ipToUse and ports. It
	 * returns null only when the server supplied neither a first address nor a first port.
	 */
	private String updateIpToUse(int gaeLocal, int gaePublic, String currentUploadIPToUse) {
		String[] ipToUse = new String[3];
		String[] ports = new String[2];
		String currentUploadIPToBeUsed = currentUploadIPToUse;
		boolean isIpFound = NetworkHelper.updateGaeIpFromServer(cloudName, SettingHelper.getKeystorePath(), ipToUse, ports);
		if (!isIpFound) {
			// Fallback when the server lookup fails: the nearest address by response time is
			// stored as the local, public and current cloud address, and the stored current
			// address is returned.
			if (!PropertyHelper.MAIN_EBMS_DOMAIN.isEmpty()) {
				BluVaultIPHelper bluVaultIPHelper = new BluVaultIPHelper();
				String bluVaultIP = bluVaultIPHelper.getNearestBluVaultByResponseTime();
				if (!StringUtils.isEmpty(bluVaultIP)) {
					SettingHelper.setGaeLocalIpAddress(bluVaultIP);
					SettingHelper.setPublicIpAddress(bluVaultIP);
					SettingHelper.setCurrentCloudIpAddress(bluVaultIP);
				}
				currentUploadIPToBeUsed = SettingHelper.getCurrentCloudIpAddress();
			}
			return currentUploadIPToBeUsed;
		} else {
			if (ipToUse[0] == null && ports[0] == null) {
				return null;
			} else if (ipToUse[gaeLocal] != null && !ipToUse[gaeLocal].equals(currentUploadIPToBeUsed)) {
				currentUploadIPToBeUsed = ipToUse[gaeLocal];
			} else if (ipToUse[gaeLocal] != null) {
				currentUploadIPToBeUsed = ipToUse[gaePublic];
			}
		}
		return currentUploadIPToBeUsed;
	}

	/**
	 * Renames the local file to the conflict name given by the server and records the old and new
	 * names in the current image table, so later scans match the renamed file.
	 */
	private void handleConflictDuringUpload(String filePath,StringBuilder conflictedFileName, String oldUploadedFileName) {
		File oldUploadedFile = new File(fullDevicePath + StringLiterals.FILE_SEPARATOR + filePath + StringLiterals.FILE_SEPARATOR + oldUploadedFileName);
		File renamedUploadedFile = new File(fullDevicePath + StringLiterals.FILE_SEPARATOR + filePath + StringLiterals.FILE_SEPARATOR + conflictedFileName.toString());
		oldUploadedFile.renameTo(renamedUploadedFile);
		ImageTableImpl imtble = new ImageTableImpl(currentImageTablePath, basePathForImageTables);

		List<RenamedTO> listOfRenamedFiles = new ArrayList<RenamedTO>();
		RenamedTO rn = new RenamedTO();
		rn.setAbstractFilePath(filePath);
		rn.setOldFileName(oldUploadedFileName);
		rn.setNewfileName(conflictedFileName.toString());
		listOfRenamedFiles.add(rn);
		imtble.updateTable(listOfRenamedFiles, currentImageTableName);
	}

	/**
	 * Creates any missing parent folders first. For a folder, the temp path is returned without
	 * copying; for a file, an old copy is replaced and the new copy is marked for deletion at JVM
	 * exit.
	 */
	private String copyFileToTempFolder(FileTO fileToUpload, File tempUploadFile) throws IOException {
		String path = fullDevicePath + StringLiterals.FILE_SEPARATOR + fileToUpload.getAbstractFilePath()
				+ StringLiterals.FILE_SEPARATOR + fileToUpload.getFileName();

		logger.debug("The temprary upload folder for this file is: "+ tempUploadFile);
		File makeTempFolder = new File(tempUploadFile.getParent());
		if (!makeTempFolder.exists()) {
			boolean success = makeTempFolder.mkdirs();
			logger.debug("Trying to make temp folder structure (did it succeed?)-> :"+ success);
		}
		if (fileToUpload.isFolder()) {
			logger.debug("Whether uploaded file is folder -> "+ fileToUpload.isFolder());
			return tempUploadFile.getAbsolutePath();
		}
		
		File actualFile = new File(path);
		if(tempUploadFile.exists()){
			tempUploadFile.delete();
		}
		FileUtils.copyFile(actualFile, tempUploadFile);
		tempUploadFile.deleteOnExit();
		return tempUploadFile.getAbsolutePath();
	}

	/**
	 * Applies the same existence and MD5 gate as uploadFile and then hands off to the chunk path;
	 * the chunks are uploaded by the helper threads, not on this thread.
	 */
	private boolean uploadFileAsChunks(FileTO fileToUpload) {

		String absPath = fullDevicePath + StringLiterals.CONSTANTS_FILE_SEPARATOR + fileToUpload.getAbstractFilePath() + StringLiterals.CONSTANTS_FILE_SEPARATOR
				+ fileToUpload.getFileName();
		logger.debug(absPath);
		if (!handleFileExist(absPath)) {
			logger.debug("File not found");
			removeFromUploadTable(fileToUpload, uploadTableURL);
			return false;
		}
		if (!handleFileModified(absPath, fileToUpload.getLastModifiedTimestamp())) {
			logger.debug("File modified");
			if (!isMD5Equal(absPath, fileToUpload.getMd5checksum())) {
				removeFromUploadTable(fileToUpload, uploadTableURL);
				return false;
			}
		}
		
		handleHttpRequestsForUploadChunks(fileToUpload);
		
		return true;
	}

	private boolean removeFromUploadTable(FileTO fileToRemove, String uploadTableURL) {
		boolean success = false;
		UploadTableImpl upload = new UploadTableImpl(uploadTableURL);
		upload.removeFromTable(fileToRemove);
		return success;
	}

	/**
	 * Asks the adapter to cancel its current HTTP PUT; nothing happens when no adapter is set.
	 */
	public void abortUploadProcesses() {
		if (this.uploadAdapter != null) {
			this.uploadAdapter.cancelHttpPut();
		}
	}

	/**
	 * Recreates the per-file chunk folder, splits the file into it when the folder is empty, and
	 * records each chunk's name and MD5 on a BackupTO. That BackupTO then goes on
	 * fileSizeBlockingQueue and chunkedFiles is raised.
	 */
	private boolean handleHttpRequestsForUploadChunks(FileTO fileToUpload) {


		String chunkPath = createPreRequisiteForChunk(fileToUpload);
		// The source is read from the configured sync folder, while the chunk folder lives under
		// fullDevicePath.
		String sourcePath = SettingHelper.getZallaviaSyncFolder() + File.separator + fileToUpload.getAbstractFilePath() +File.separator +fileToUpload.getFileName();
		logger.debug("FilePath "+ sourcePath);
		String destinationPath = chunkPath+File.separator;
		File file = new File(destinationPath);
		BackupTO tempUploadFileTO = new BackupTO();
		// createFolder deletes and recreates the folder beforehand, so it holds leftovers only if
		// that deletion failed.
		if (file.list().length == 0) {
			try {

				splitAndWrite(sourcePath, destinationPath);
				copyPropertiesFromFileTOtoBackupTo(fileToUpload, tempUploadFileTO);
				List<String> listOfChunkFiles = getExistingFileNames(destinationPath, tempUploadFileTO);
				if (listOfChunkFiles.isEmpty()) {
					logger.debug("List of chunksBackupTO  batch size is zero");
					// When splitting produced no chunks, the folder is emptied and removed so that
					// nothing stale remains.
					FileUtils.cleanDirectory(file);
					deleteChunkFolder(file);
				}
			} catch (IOException e) {
				logger.trace(""+e);
				logger.error("IOException" + e.getMessage());
				return false;
			} catch (Exception e) {
				logger.trace(""+e);
				logger.error("Exception" + e.getMessage());
				return false;
			}
		}
		logger.debug("Queue size: "+fileSizeBlockingQueue.size()+" upload filesize: "+fileToUpload.getFileSize());
		try {
			String uploadFilePath=copyFileToTempFile(fileToUpload);
			tempUploadFileTO.setClientData(uploadFilePath);
			fileSizeBlockingQueue.put(tempUploadFileTO);
		} catch (InterruptedException e) {
			logger.trace(""+e);
			logger.error("Interrupted Exception" + e.getMessage());
		}
		chunkedFiles.incrementAndGet();
		return true;
	}

	/**
	 * The folder name is a chunk prefix followed by the base64 of the file name, in the file's own
	 * directory. Windows uses no dot and hides the folder with attrib +h; other systems use a
	 * leading dot.
	 */
	private String createPreRequisiteForChunk(FileTO fileToUpload) {
		String chunkPath;
		String osType = System.getProperty("os.name");
		String hash32Value = fileSystemUtils.convertStringTOBase64(fileToUpload.getFileName());
		if (osType.toLowerCase().contains("win")) {

			chunkPath = new StringBuffer().append(fullDevicePath + File.separator + fileToUpload.getAbstractFilePath()).append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
					.append("pbchnkz" + hash32Value).toString();

			createChunkFolderAndHideIt(chunkPath);

		} else {
			chunkPath = new StringBuffer().append(fullDevicePath + File.separator + fileToUpload.getAbstractFilePath()).append((StringLiterals.CONSTANTS_FILE_SEPARATOR))
					.append(".pbchnkz" + hash32Value).toString();
			createChunkFolder(chunkPath);
		}
		return chunkPath;
	}

	/**
	 * attrib +h is run once more when the first exit code is non-zero; the second result is not
	 * checked, and any exception is only logged.
	 */
	private void createChunkFolderAndHideIt(String chunkPath) {
		try {
			Runtime rt = Runtime.getRuntime();
			boolean success = createFolder(chunkPath);
			if (success) {
				Process proc = rt.exec(new String[] { "attrib", "+h", chunkPath });
				int exitVal = proc.waitFor();

				if (!(exitVal == 0)) {
					Process proc1 = rt.exec(new String[] { "attrib", "+h", chunkPath });
					proc1.waitFor();

				}
			}
		} catch (Exception t) {
			logger.trace(""+t);
			logger.error("Make Hidden Folder exception" + t.getMessage());
		}
	}

	private void createChunkFolder(String chunkPath) {

		try {

			createFolder(chunkPath);
		} catch (Exception e) {
			logger.trace(""+e);
			logger.error("Error in create chunk folder" + e.getMessage());
		}
	}

	/**
	 * Deletes an existing path and then calls mkdirs. It returns the mkdirs result, or true when
	 * the old path could not be deleted and still exists.
	 */
	private boolean createFolder(String filename) {
		boolean success = true;
		File file = new File(filename);
		if (file.exists()) {
			try {
				FileUtils.forceDelete(file);
			} catch (IOException e) {
				logger.trace(""+e);
				logger.error("Error in create folder" + e.getMessage());
			}
		}
		if (!file.exists()) {
			success = file.mkdirs();
		}
		return success;
	}


	/**
	 * Chunk size and compression come from currentPolicy, where a stored chunk size of 0 was
	 * already replaced by 4.
	 */
	public void splitAndWrite(String sourceFilePath, String destinationPath) throws IOException, NoSuchAlgorithmException {
		logger.debug(" chunck src : "+sourceFilePath);
		logger.debug("chunck dest : "+destinationPath);

		fileSystemUtils.splitAndWrite(sourceFilePath, destinationPath, currentPolicy.getChunkSize(), currentPolicy.isCompressionEnabled());
	}


	/**
	 * FileOutputStream truncates an existing file, so this replaces the whole content with the
	 * given bytes.
	 */
	void write(byte[] dataByteArray, String destinationFileName) throws IOException {

		OutputStream output = new BufferedOutputStream(new FileOutputStream(destinationFileName));

		output.write(dataByteArray);

		output.close();

	}

	/**
	 * path must be an existing directory ending in one separator. listFiles returns null
	 * otherwise, and the substring below drops that last character. Subdirectories are skipped.
	 * Chunks are sorted by name, which is the order they were written. Every ChunkFileTO shares
	 * the same results list, so each one sees all chunk names.
	 */
	public static List<String> getExistingFileNames(String path, BackupTO backupTO) {

		List<String> results = new ArrayList<String>();
		File[] files = new File(path).listFiles();
		List<ChunkFileTO> chunkFileTOs=new ArrayList<ChunkFileTO>();
		Arrays.sort(files,NameFileComparator.NAME_COMPARATOR);
		for (File file : files) {

			if (file.isFile()) {
				ChunkFileTO chunkFileTO=new ChunkFileTO();
				results.add(file.getName());
				// Each chunk is read in full to compute its checksum, so the cost grows with the
				// file size.
				String md5=MD5Generator.generateMD5OfFile(file);
				chunkFileTO.setFileName(file.getName());
				chunkFileTO.setFilePath(path.substring(0,path.length()-1));
				chunkFileTO.setMd5Checksum(md5);
				chunkFileTO.setChunkFileNames(results);
				chunkFileTOs.add(chunkFileTO);	

			}

		}

		backupTO.setChunkFileList(chunkFileTOs);	
		
		for (ChunkFileTO chunkFileTO : chunkFileTOs) {
			chunkFileTO.setChunkFileNames(results);
		}
	
		return results;

	}

	/**
	 * Deletes only an existing, empty directory; a folder that still holds chunks is left alone.
	 */
	private void deleteChunkFolder(File file) {
		if (file.isDirectory()) {

			if (file.list().length == 0) {

				try {
					FileUtils.forceDelete(file);
				} catch (IOException e) {
					logger.trace(""+e);
					logger.error("Chunk folder deletion Failed" + e.getMessage());
				}
				logger.debug("chunk folder deleted successfully");
			}
		}
	}
	
	/**
	 * Looks for a shared "CHUNK" folder (".CHUNK" outside Windows) in the entry's directory; it is
	 * separate from the per-file chunk folders and is removed only when empty.
	 */
	private void checkChunkFolderExistsAndDelete(FileTO fileToUpload){
		if(SettingHelper.getOsName().toLowerCase().contains("win")){
			String chunkPath= new StringBuffer().append(fullDevicePath + StringLiterals.CONSTANTS_FILE_SEPARATOR + fileToUpload.getAbstractFilePath())
					.append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("CHUNK").toString();
			File file=new File(chunkPath);
			if(file.exists()){
				deleteChunkFolder(file);
			}
		}else{
			String chunkPath = new StringBuffer().append(fullDevicePath + StringLiterals.CONSTANTS_FILE_SEPARATOR + fileToUpload.getAbstractFilePath()).append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
					.append(".CHUNK").toString();
			File file=new File(chunkPath);
			if(file.exists()){
				deleteChunkFolder(file);
			}
		}

	}
	
	 
	/**
	 * Uses the first policy row and pushes its max versions to SettingHelper. A stored chunk size
	 * of 0 becomes 4, and no rows leaves currentPolicy unchanged.
	 */
	private void loadCurrentSyncPolicy() {
		SyncPolicyDAOImpl syncPolicyDAOImpl= new SyncPolicyDAOImpl(SettingHelper.getSyncdburl());
		List<SyncPolicyTo> syncPolicyTos=syncPolicyDAOImpl.getSyncPolicyDetails();
		SyncPolicyTo currentDetails=null;
		if(syncPolicyTos!=null && !syncPolicyTos.isEmpty()){
			currentDetails=syncPolicyTos.get(0);
		}
		if(currentDetails != null){
			this.currentPolicy = currentDetails;		
			logger.debug("CHUNK SIZE TO KEEP "+ currentPolicy.getChunkSize());
			logger.debug("COMPRESSION ENABLED "+ currentPolicy.isCompressionEnabled());
			SettingHelper.setMaxVersionsToKeep(currentPolicy.getMaxVersions());
			if(currentPolicy.getChunkSize() == 0){
				currentPolicy.setChunkSize(4);
			}
		}
	}
	
	/**
	 * Chunkable only when the policy's PFT flag is the exact string "true", the size in MB is at
	 * least pftSize, and it also exceeds the chunk size. With a PFT size of 5 and a chunk size of
	 * 4, a 6 MB file is chunked and a 4.5 MB file is not.
	 */
	private boolean isFileChunkable(long fileSizeinBytes) {
		boolean isChunkable =false;
		pftSize=currentPolicy.getPftSize();
		int chunkableSizeFromPolicy=getChunkableSize();
		// 1048576 bytes make one mebibyte, so for example 15728640 bytes become 15.0.
		float fileSizeinMb=fileSizeinBytes/(1048576f);
		if("true".equals(currentPolicy.getPftEnabled())){
			if(fileSizeinMb >= pftSize){
				if(fileSizeinMb > chunkableSizeFromPolicy){
					isChunkable = true;
				}
			}
		}
		return isChunkable;
	}
	
	/**
	 * Falls back to 4 when no policy has been loaded.
	 */
	private int getChunkableSize() {
		int chunkableSizeFromPolicy = 4;
		if(this.currentPolicy != null){
			chunkableSizeFromPolicy = this.currentPolicy.getChunkSize();
		}
		return chunkableSizeFromPolicy;

	}	

}
