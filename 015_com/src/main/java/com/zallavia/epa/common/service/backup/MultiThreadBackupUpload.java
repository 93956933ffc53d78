/*
 * Uploads one file, the BackupTO given to the second constructor, by passing it to worker threads
 * that do the transfer. run() stores session values in SettingHelper and builds a rate limiter. It
 * then starts a DelegateRunnable thread and a ChunkRunnable thread, which share chunkFileQueue,
 * the loopFinished and intrupted flags, and counters with this object, and starts a 1 ms watchdog
 * timer. The main loop checks the file, decides whether it is large enough to chunk, and puts it
 * on chunkFileQueue; a file that fails any check goes into backupTOs and removeList as skipped.
 * Afterwards run sets loopFinished, joins both workers, publishes the skipped count and cancels
 * the watchdog; once intrupted is set, the watchdog interrupts, stops and shuts down every worker
 * instead.
 */
package com.zallavia.epa.common.service.backup;

import com.google.common.util.concurrent.RateLimiter;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.zallavia.epa.common.dao.BackUpFolderDAOImpl;
import com.zallavia.epa.common.dao.BackupActivityHistoryDAOImpl;
import com.zallavia.epa.common.dao.NewBackUpCrawlDAOImpl;
import com.zallavia.epa.common.service.backup.interfaces.CleanupInterface;
import com.zallavia.epa.common.service.notification.NotificationHelper;
import com.zallavia.epa.common.service.runnables.ChunkRunnable;
import com.zallavia.epa.common.service.runnables.DelegateRunnable;
import com.zallavia.epa.common.service.settings.PolicyManagementServerHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.adapter.pcb.BackupAdapter;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.helper.FileSizeBlockingQueue;
import com.zallavia.epa.core.helper.ObjectUtils;
import com.zallavia.epa.core.to.BackupActivityTO;
import com.zallavia.epa.core.to.BackupPolicyTO;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.ChunkFileTO;
import com.zallavia.epa.core.to.DedupTO;
import com.zallavia.epa.core.to.GatewayTO;
import com.zallavia.epa.helper.about.SystemInfo;
import com.zallavia.epa.helper.utils.MD5Generator;
import com.zallavia.epa.helper.utils.ZallaviaFileSystemUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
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

/**
 * Runs as its own thread, so each instance can be started once. The field initializers create both
 * executor pools and all queues when the object is built, so every instance owns fresh ones.
 */
public class MultiThreadBackupUpload extends Thread {

	private Logger logger = LoggerFactory
			.getLogger(MultiThreadBackupUpload.class);

	private final String keyStorePath;

	private String uploadIP;

	private final String cloudName;

	private Integer port;

	private final String token;

	private BackupAdapter backUpAdapter = null;

	private boolean isTerminated = false;

	/**
	 * Handed to DelegateRunnable and read back here for UI updates, so it is touched by more than
	 * one thread; totalUploadSize is shared the same way.
	 */
	private AtomicInteger uploadCount = new AtomicInteger(0);

	private GatewayTO uploadGatewayTo = null;

	/**
	 * Set in run to the same GatewayTO instance that DelegateRunnable receives.
	 */
	private GatewayTO prevGatewayTo = null;

	private Set<DedupTO> dedupSet;

	@SuppressWarnings("unused")
	private HashMap<String, String> dedupHashMap = new HashMap<String, String>();

	private NewBackUpCrawlDAOImpl newBackUpCrawlDAOImpl = null;

	private BackupActivityHistoryDAOImpl backupActivityHistoryDAOImpl = null;

	private boolean restart;

	/**
	 * Static, so each constructor call overwrites the one value shared by every instance; an
	 * instance started after another was built uses the later batch id.
	 */
	private static String batchIdForBackup = "";

	/**
	 * Stays null unless assigned elsewhere; updateRestartId and
	 * updateTotalUploadSizeInActitivityTable skip their database writes while it is null.
	 */
	BackupActivityTO backupActivityTO = null;
	/**
	 * While null, getChunkableSize falls back to 4 and DelegateRunnable receives null as its
	 * policy.
	 */
	BackupPolicyTO currentPolicy = null;

	// PB restartID logic
	private long restartId = 1L;

	private String requestURL = "/upload/files/all";

	private String backupType = null;

	/**
	 * run sets this to 5 before the first chunkability check; the updateChunkFileDetail callback
	 * reads whatever value it holds at call time.
	 */
	private int pftSize = 1;

	private boolean pftEnabled = true;

	private BackUpFolderDAOImpl backUpFolderDAOImpl = null;

	private static final String FAILED = "FAILED";
	private static final String PBCHNKZ = "pbchnkz";
	@SuppressWarnings("unused")
	private boolean isFullBackup;

	private AtomicLong totalUploadSize = new AtomicLong(0);
	
	/**
	 * Throttle counter for printlogs; it is updated both from the run thread and from the watchdog
	 * timer thread.
	 */
	private int count = 0;

	/**
	 * Length in bytes of the file at abstract path plus separator plus file name, read once in run
	 * before the workers start; File.length gives 0 for a missing file.
	 */
	private long fileUploadSize;
	
	/**
	 * Passed only to ChunkRunnable; the run loop never puts into it and only logs its size.
	 */
	final FileSizeBlockingQueue<BackupTO> fileSizeBlockingQueue = new FileSizeBlockingQueue<BackupTO>(
			50, 1073741824L);


	/**
	 * Each build() call creates a separate factory with its own counter, so both pools number
	 * their threads from 0 and can produce identical names.
	 */
	ThreadFactoryBuilder factoryBuilder = new ThreadFactoryBuilder()
			.setNameFormat("multipartupload-$$%d$$");

	/**
	 * A single-thread pool, and a ten-thread pool on the next field; both are passed to
	 * DelegateRunnable and are shut down with shutdownNow in interuptAllThreadAndShutdownServices.
	 */
	ExecutorService multiPartUploadService = Executors.newFixedThreadPool(1,
			factoryBuilder.build());

	ExecutorService chunkService = Executors.newFixedThreadPool(10,
			factoryBuilder.build());

	/**
	 * Bounded at 500 entries, so put blocks the run loop while the queue is full; both queueing
	 * paths in the loop put here.
	 */
	final BlockingQueue<BackupTO> chunkFileQueue = new LinkedBlockingQueue<BackupTO>(
			500);

	/**
	 * Holds at most 2 pending batch results and is used only by DelegateRunnable.
	 */
	final BlockingQueue<Future<BackupTO>> finishedBatchesQueue = new LinkedBlockingQueue<Future<BackupTO>>(
			2);

	final AtomicInteger noOfBatches = new AtomicInteger(0);

	/**
	 * Counts files sent down the chunked path; incremented only after the put into chunkFileQueue
	 * returns, and shared with ChunkRunnable.
	 */
	final AtomicInteger chunkedFiles = new AtomicInteger(0);
	
	/**
	 * Set to true once the main loop ends; the same flag object goes to both runnables.
	 */
	private AtomicBoolean loopFinished = new AtomicBoolean(false);

	/**
	 * Set by putInSizeQueue when its put is interrupted and shared with both runnables; the main
	 * loop and the watchdog poll it.
	 */
	private AtomicBoolean intrupted = new AtomicBoolean(false);

	/**
	 * Ends the watchdog's retry loop. It is set after the joins, when a join is interrupted, after
	 * 50 watchdog retries, or when the watchdog catches an exception.
	 */
	private AtomicBoolean allThreadsStopped = new AtomicBoolean(false);

	private Timer backupWatchDogTimer = null;

	private TimerTask backupWatchDogTimerTask = null;

	ZallaviaFileSystemUtils fileSystemUtils = new ZallaviaFileSystemUtils();

	private Thread delegateThread = null;

	private Thread chunkDelegateThread = null;

	/**
	 * Stays null in this class, so interuptAllThreadAndShutdownServices checks it for null before
	 * every use.
	 */
	private Thread restartDelegateThread = null;
	
	//Holding the all the failed backup file
	private List<BackupTO> backupTOs = new ArrayList<BackupTO>();
	
	/**
	 * Restart ids of skipped files, cast to int, added in step with backupTOs.
	 */
	private List<Integer> removeList = new ArrayList<Integer>();

	private String isBackupManual;
	
	/**
	 * The file this thread uploads. Only the second constructor sets it; the first leaves this
	 * empty default. run rewrites its client data and restart id in place.
	 */
	BackupTO tempBackupTO = new BackupTO();
	
	private String deviceuuid;

	private String userName;

	private String dName;

	private long backupStartTime;

	/**
	 * Keeps port, dedupSet and backupType, but leaves deviceuuid, userName, tempBackupTO and
	 * backupStartTime at their defaults. The restart id is stored as the given value plus one; run
	 * keeps that value only when restart is true.
	 */
	public MultiThreadBackupUpload(String uploadIP,
			Integer port, String cloudName, String token,
			String keyStorePath, Set<DedupTO> dedupSet, boolean restart,
			long restartId, String backupType,
			String batchIdForBackup, String dName) {

		this.keyStorePath = keyStorePath;
		// Each DAO is built with the database URL that SettingHelper returns at construction time.
		newBackUpCrawlDAOImpl = new NewBackUpCrawlDAOImpl(
				SettingHelper.getBackUpCrawlDbUrl());
		backupActivityHistoryDAOImpl = new BackupActivityHistoryDAOImpl(
				SettingHelper.getActivityDBUrl());
		backUpFolderDAOImpl = new BackUpFolderDAOImpl(
				SettingHelper.getBackUpDbUrl());
		this.uploadIP = uploadIP;
		this.cloudName = cloudName;
		backUpAdapter = new BackupAdapter(this.cloudName, keyStorePath);	
		this.token = token;
		this.port = port;
		this.dedupSet = dedupSet;
		this.restart = restart;
		this.restartId = restartId + 1;
		this.backupType = backupType;
		MultiThreadBackupUpload.batchIdForBackup = batchIdForBackup;
		this.dName = dName;
	}

	/**
	 * Unlike the first constructor, this one leaves port, dedupSet and backupType null, so run
	 * logs a null port.
	 */
	public MultiThreadBackupUpload(String uploadIP,String cloudType,String token,
			String keyStorePath,boolean restart,long restartId ,String deviceuuid,String user,BackupTO backupTO,
			String batchIdForBackup,String dName, Long backupStartTime)
	{
		
		this.keyStorePath = keyStorePath;
		newBackUpCrawlDAOImpl = new NewBackUpCrawlDAOImpl(
				SettingHelper.getBackUpCrawlDbUrl());
		backupActivityHistoryDAOImpl = new BackupActivityHistoryDAOImpl(
				SettingHelper.getActivityDBUrl());
		backUpFolderDAOImpl = new BackUpFolderDAOImpl(
				SettingHelper.getBackUpDbUrl());
		this.uploadIP = uploadIP;
		this.cloudName=cloudType;
		backUpAdapter = new BackupAdapter(this.cloudName,keyStorePath);	
		this.token=token;
		this.restart=restart;
		this.deviceuuid=deviceuuid;
		this.restartId=restartId+1;
		this.tempBackupTO = backupTO;
		this.userName = user;
		MultiThreadBackupUpload.batchIdForBackup = batchIdForBackup;
		this.dName= dName;
		// The Long parameter is unboxed here, so passing null throws NullPointerException.
		this.backupStartTime = backupStartTime;
	}

	@Override
	public void run() {
		System.out.println("..............");
		logger.debug("MULTI THREAD BACKUP UPLOAD STARTED AND PRIORITY "+Thread.currentThread().getPriority());
		logger.info("token inside multithreadbackup upload"+(token != null ? "****" : null));
		logger.info("port inside multithreadbackup upload"+port);
		logger.info("uploadIP inside multithreadbackup upload"+uploadIP);
		logger.info("keystorepath inside multithreadbackup upload"+keyStorePath);
		logger.info("backupadapter inside multithreadbackup upload"+backUpAdapter);
		logger.info("backupFolderDaoimpl inside multithreadbackup upload"+backUpFolderDAOImpl);
		
		// full backup flag and maximum versions to keep
		loadCurrentBackupActivityAndBackupPolicyAndExtensionDetails();
		// This gateway, named after uploadIP with type "Both", is what DelegateRunnable uploads
		// through.
		GatewayTO currentGatewayTo = new GatewayTO();
		
		setBackupTypeAndIntiatedType();
		
		logger.debug(uploadIP);
		currentGatewayTo.setGatewayName(uploadIP);
		currentGatewayTo.setType("Both");
		prevGatewayTo = currentGatewayTo;
		// These SettingHelper values are process-wide and are set before the worker threads start;
		// with the first constructor the device id and user name are null.
		SettingHelper.setDeviceUUId(this.deviceuuid);
		SettingHelper.setCloudName(this.cloudName);
		SettingHelper.setUserName(this.userName);
		SettingHelper.setDeviceName(this.dName);
		String osType = System.getProperty("os.name");
		SettingHelper.setOsName(osType);
		SettingHelper.setKeystorePath(this.keyStorePath);


		// Fixed at 1, this bounds the loop. A fresh backup resets restartId to 1, so the body runs
		// once. On restart, a given id of 0 becomes 1 and runs once, while a given id of 1 becomes
		// 2 and skips straight to loopFinished.
		int crawlFileCount = 1; 
		logger.debug("total count of table....." + crawlFileCount);

		if (restart) {
			logger.debug("INSIDE RESTART > ID IS : " + restartId);
		} else {
			restartId = 1L;
			logger.debug("FRESH BACKUP > ID IS : " + restartId);
		}

		// Callbacks handed to DelegateRunnable. They run on its threads and write to backupTOs,
		// removeList and NotificationHelper from there.
		CleanupInterface<BackupTO> cleanupInterface = new CleanupInterface<BackupTO>() {

			@Override
			public void runCleanup(BackupTO backupTO, int abortId) {
			}

			@Override
			public void updateUIWrapper(BackupTO backupTO, int uploadCount,
					long totalUploadSize) {
				updateUI(backupTO.getClientData(), uploadCount,
						totalUploadSize);
			}
			@Override
			public void updateTooltipNotification(int errorCode) {
				// Stores the fail code first, then sends the current statistics with status
				// FAILED.
				PolicyManagementServerHelper
				.updateFailCodeToActivityHistory(errorCode);
				PolicyManagementServerHelper
				.sendCurrentStatisticsToServerBeforeExit(
						FAILED, true);			
			}

			@Override
			public void updateRestartId(long restartId) {
				// The notification value is always updated; the database write happens only when
				// backupActivityTO is set.
				NotificationHelper.setBackupRestartId(restartId);
				if (backupActivityTO != null) {
					backupActivityTO.setRestartID(restartId);
					backupActivityHistoryDAOImpl
					.updateRestartIdINBackupActivityHistoryTable(backupActivityTO);
				}

			}

			@Override
			public void updateTotalUploadSize() {
				updateTotalUploadSizeInActitivityTable();
			}

			

			@Override
			public void updateErrorCode(int errorCode) {
				PolicyManagementServerHelper
				.updateFailCodeToActivityHistory(errorCode);	
			}

			@Override
			public void updateBackupCrawlTable(List<BackupTO> backupTOList) {
				
				// collect the skipped files and their restart ids
				backupTOs.addAll(backupTOList);
				MultiThreadBackupUpload.this.logger.debug("backpTO size: " + backupTOs.size() +
						"integer remove list before:" + removeList.size());
				for(BackupTO backupTO: backupTOList){
					
					// Restart ids are narrowed to int here, matching the other places that add to
					// removeList.
					removeList.add((int)backupTO.getRestartId());
				}
				
				MultiThreadBackupUpload.this.logger.debug("integer remove list after:" + removeList.size());									
				
			}

			@Override
			public void updateChunkFileDetail(BackupTO backupTO,
					int totalChunkCount) {

				// A file with a chunk list shows a percentage label. A file without one shows
				// "Uploading-" only if it is chunkable at the current pftSize; otherwise nothing
				// is set.
				if (backupTO.getChunkFileList() != null) {
					NotificationHelper.setBackupChunkFileDetails("("
							+ totalChunkCount + "%)" + backupTO.getFileName());
				} else if (isFileChunkable(backupTO, pftSize)) {
					NotificationHelper.setBackupChunkFileDetails("Uploading-"
							+ backupTO.getFileName());

				}
			}
		};

		// Because this is the literal 1000, the positive branch below is always taken.
		float maxKBPS = 1000;

		logger.debug("network throtling from policy>> " + maxKBPS);
		
		File file = new File(tempBackupTO.getAbstractFilePath()+StringLiterals.FILE_SEPARATOR+tempBackupTO.getFileName());
		fileUploadSize = file.length();
		final RateLimiter rateLimiter;

		if (maxKBPS <= 0) {
			
			rateLimiter = RateLimiter.create(12800.0);// default rate
			logger.error("rate must be positive");
		}else{
			// With 1000 KBPS this gives 1000 × 1024 / 32 = 32000 permits per second.
			rateLimiter = RateLimiter.create((maxKBPS*1024)/32.0);
			logger.debug("number of permits->"+((maxKBPS*1024)/32.0));
		}
		
		delegateThread = new Thread(new DelegateRunnable(chunkFileQueue,
				multiPartUploadService, currentGatewayTo, currentPolicy, 
				uploadCount, batchIdForBackup, finishedBatchesQueue, noOfBatches,loopFinished, cleanupInterface,requestURL,rateLimiter,
				chunkService,intrupted, isFullBackup, totalUploadSize,isBackupManual,backupStartTime,fileUploadSize));
		
		delegateThread.start();
		
		chunkDelegateThread = new Thread(new ChunkRunnable(chunkedFiles,
				fileSizeBlockingQueue, chunkFileQueue,loopFinished,intrupted));

		chunkDelegateThread.start();
		
		// The watchdog starts only after both worker threads exist, because
		// interuptAllThreadAndShutdownServices dereferences them without null checks.
		startBackupWatchDog();

		while (restartId <= crawlFileCount) {

			logger.debug("PB$$1 Inside Main loop and restart id is:" + restartId);

			BackupTO uploadFileTO = null;

			// Checked at the top of each pass; either this thread's interrupt status or the shared
			// flag stops the loop and interrupts both workers.
			if (Thread.currentThread().isInterrupted() || intrupted.get()) {
				logger.debug("Backup upload thread got nudged>>>>>>>");
				delegateThread.interrupt();
				chunkDelegateThread.interrupt();
				break;
			}

			boolean currentFileChunkable = false;

			// Every pass takes the same tempBackupTO; there is no per-restartId lookup.
			uploadFileTO = tempBackupTO;
			
			logger.debug(tempBackupTO.getFileName());
			
			if (uploadFileTO != null) {

				logger.debug("PB$$2 uploadFileTO for restart id is:"
						+ uploadFileTO.getClientData());

				try {

					// handle for MAC OS
					uploadFileTO.setClientData(checkForMacBasePath(uploadFileTO
							.getClientData()));
					uploadFileTO.setRestartId(restartId);

					// Folders are only logged; they are neither queued nor counted as skipped.
					if (uploadFileTO.isFolder()) {
						logger.debug("PB$$2 inside uploadfileTO is folder true:"
								+ uploadFileTO.getClientData());
					} else if (!handleFileExist(ObjectUtils
							.getFileSnapshotPath(uploadFileTO.getClientData()))) {
						logger.debug("PB$$3 File Not Found ..File name>>"
								+ uploadFileTO.getClientData());
						updateUI("", uploadCount.get(), totalUploadSize.get());
						removeList.add((int)restartId);
						backupTOs.add(uploadFileTO);
					} else {

						// stop backup if terminate set true
						if (isTerminated) {
							

							break;

						}

						logger.debug("before checking extensions>>");

						// get the partialFileTransferSizeMb
						
						
						logger.debug("PB$$3 Before Getting pft size>>");
						
						// Fixed at 5 MB, so isFileChunkable needs at least 5 MB and more than the
						// policy chunk size.
						pftSize = 5;
						
						logger.debug("PB$$4 After Getting pft size>>");
						pftEnabled = Boolean.parseBoolean("true");
						logger.debug("ptf Enabled :" + pftEnabled);
						if (pftEnabled && pftSize != 0) {
							logger.debug("PB$$5 Before checking is file chunkable>>");
							// Example with no policy (chunk size 4): a 12 MB file passes both
							// tests and is chunkable, while a 4.5 MB file fails the 5 MB minimum
							// and takes the MD5 path.
							currentFileChunkable = isFileChunkable(uploadFileTO,
									pftSize);
							logger.debug("PB$$6 After checking is file chunkable>>"
									+ currentFileChunkable);
						}

						
						
						// clear any leftover chunk folder if file is chunkable
						if (currentFileChunkable) {

							logger.debug("PB$$7a Before deelting chunk folder if present>>");

								
							// Removes the chunk folder for this file name before the file is
							// queued as chunked.
							deleteChunkFolderIfPresent(uploadFileTO);
							

							logger.debug("PB$$7b Before checking  free space>>");
						}
						if (currentFileChunkable) {

							logger.debug("PB$$11 inside current file chunkable");

							String sourcePath = uploadFileTO.getClientData();

							File sourceFile = null;
							// The File constructor throws only for a null path; in that case
							// sourceFile stays null, the file is recorded as skipped and nothing
							// is queued.
							try {
								sourceFile = new File(sourcePath);

							} catch (Exception e) {
								logger.trace("" + e);
								logger.error("File is not accessible"
										+ e.getMessage() + "..File name>>"
										+ uploadFileTO.getClientData());
								backupTOs.add(uploadFileTO);
								removeList.add((int)restartId);
							}
							if (sourceFile != null) {
								
								// The status is set and then cleared immediately.
								NotificationHelper.setBackupFileChunkingStatus("Processing file-"+uploadFileTO.getFileName());
								NotificationHelper.setBackupFileChunkingStatus("");
		
								// Create a Dummy chunkedList
								createDummyChunkFileList(uploadFileTO, sourceFile);
								
								logger.debug("dummy chunkList created");
								
								logger.debug("PB$$12 Queue size before put"+fileSizeBlockingQueue.size());
								
								// Despite its name, this method puts onto chunkFileQueue, the same
								// queue the non-chunked path uses.
								putInFileSizeBlockingQueue(uploadFileTO);
								
								logger.debug("Queue size after put: " +fileSizeBlockingQueue.size()+" upload filesize: "+uploadFileTO.getFileSize());
								
								chunkedFiles.incrementAndGet();
								logger.debug("PB$$13 schunks: "+uploadFileTO.getChunkFileList().size());
							}

						} else {

							// Non-chunked files get an MD5 first; putInSizeQueue records the file
							// as skipped itself if the checksum is null.
							putInSizeQueue(uploadFileTO);
							
							logger.debug("PB$$14 After putting it in chunk size queue normal file");
						}
					}
				} catch (Exception e) {
					// Any exception from the steps above, such as a null client data path, records
					// the file as skipped under the current restartId.
					logger.error(
							"Exception Occurred while backing up  file: ", e);
					backupTOs.add(uploadFileTO);
					removeList.add((int)restartId);
				}
			}
			
			// Incremented even after a skip, so a single pass always ends the loop once restartId
			// passes crawlFileCount.
			restartId++;
		}
		try {
			// Set before the joins; the same flag object was handed to both runnables.
			loopFinished.set(true);
			logger.debug("LOOP FINISHED");
			// If this thread is interrupted, for example by putInFileSizeBlockingQueue restoring
			// the interrupt, join throws at once and the catch below tears everything down.
			delegateThread.join();
			chunkDelegateThread.join();
			
			logger.debug("after loop finished... before removing backupTos " + backupTOs.size());				

			NotificationHelper.setTotalBackupFilesSkippedCount(backupTOs.size());
			// For example, 10 files to back up with 2 skipped leaves 8.
			NotificationHelper.setNoOfFilesToBeBackedUp(NotificationHelper
					.getNoOfFilesToBeBackedUp()
					- backupTOs.size());
			logger.debug("Before setting all threads stop to true");
			// Set before the timer is cancelled so a watchdog retry loop already running can exit.
			allThreadsStopped.set(true);
			backupWatchDogTimer.cancel();
		} catch (InterruptedException ex) {
			logger.debug("Before interrupting thread..");
			allThreadsStopped.set(true);
			interuptAllThreadAndShutdownServices(delegateThread,
					chunkDelegateThread,restartDelegateThread,backupTOs);
			backupWatchDogTimer.cancel();

		}

	}

	

	/**
	 * method for setting backup type and intiated type
	 */
	private void setBackupTypeAndIntiatedType() {
		// Always the string "true", whatever backupType holds.
		isBackupManual = "true";
		logger.debug("backupType:" +backupType+" isbackup manual:" +isBackupManual);		
	}
	
	
	
	/**
	 * Replaces any existing chunk list on the BackupTO with one entry that carries the file name
	 * and client path, with null MD5 and null chunk names.
	 */
	private void createDummyChunkFileList(BackupTO uploadFileTO, File sourceFile) {
		logger.debug("Inside creating dammy chunk File List");
		List<ChunkFileTO> chunkFileList = new ArrayList<ChunkFileTO>();
		ChunkFileTO dummyChunkFileTO = new ChunkFileTO();
		dummyChunkFileTO.setFileName(sourceFile.getName());
		dummyChunkFileTO.setFilePath(uploadFileTO.getClientData());
		dummyChunkFileTO.setMd5Checksum(null);
		dummyChunkFileTO.setChunkFileNames(null);
		chunkFileList.add(dummyChunkFileTO);
		uploadFileTO.setChunkFileList(chunkFileList);
		
	}
	
	/**
	 * Target folder is the abstract file path, the separator constant, "pbchnkz", and the value
	 * convertStringTOBase64 derives from the file name.
	 */
	private void deleteChunkFolderIfPresent(BackupTO uploadFileTO) {
		String hash32Value = fileSystemUtils
				.convertStringTOBase64(uploadFileTO.getFileName());
		logger.debug("Hash value For the folder inside delete chunk folder if present>>>>>"
				+ hash32Value);

		String chunkPath = new StringBuffer()
				.append(uploadFileTO.getAbstractFilePath())
				.append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
				.append(PBCHNKZ).append(hash32Value).toString();
		File file = new File(chunkPath);

		deleteChunkFolder(file);
		
	}

	/**
	 * Called from run's join-interrupt path and repeatedly from the watchdog. The order is:
	 * interrupt live threads, Thread.stop on any still alive, shutdownNow both pools, wait up to
	 * 30 s for the upload pool, then cancel the timer.
	 */
	private void interuptAllThreadAndShutdownServices(Thread delegateThread,
			Thread chunkDelegateThread, Thread restartDelegateThread, List<BackupTO> backupTOs) {
		printlogs("Delegate Thread and chunk been NUDGED");
		
		NotificationHelper.setTotalBackupFilesSkippedCount(backupTOs.size());
		if (delegateThread.isAlive() && !delegateThread.isInterrupted()) {
			delegateThread.interrupt();
		}

		if (chunkDelegateThread.isAlive()
				&& !chunkDelegateThread.isInterrupted()) {
			chunkDelegateThread.interrupt();
		}
		
		if (restartDelegateThread != null && restartDelegateThread.isAlive()
				&& !restartDelegateThread.isInterrupted()) {
			restartDelegateThread.interrupt();
		}

		// Runs only for threads that stayed alive after the interrupts above.
		if (chunkDelegateThread.isAlive()) {
			chunkDelegateThread.stop();
		}
		
		if (restartDelegateThread != null && restartDelegateThread.isAlive()) {
			restartDelegateThread.stop();
		}

		if (delegateThread.isAlive()) {
			delegateThread.stop();
		}

		if (chunkService != null && !chunkService.isShutdown()) {
			chunkService.shutdownNow();

		}

		if (multiPartUploadService != null
				&& !multiPartUploadService.isShutdown()) {
			multiPartUploadService.shutdownNow();
		}
		// Stays true when the upload pool is null, so the log line reports termination.
		boolean terminated = true;
		try {
			if (multiPartUploadService != null) {
				terminated = multiPartUploadService.awaitTermination(
						30L, TimeUnit.SECONDS);
			}
			printlogs("Nudged thread is TERMINATE : " + terminated);
		} catch (InterruptedException e) {
			
			logger.debug("Nudged thread is TERMINATED : " + terminated, e.getMessage());
		}
		// When called from the watchdog's own task, cancelling the Timer makes the current
		// execution the last one.
		backupWatchDogTimer.cancel();
		
	}

	/**
	 * On interrupt, this restores the thread's interrupt status instead of setting intrupted, so
	 * the later join in run throws and takes the teardown path.
	 */
	private void putInFileSizeBlockingQueue(BackupTO uploadFileTO) {

		try {

			chunkFileQueue.put(uploadFileTO);

		} catch (InterruptedException e1) {
			Thread.currentThread().interrupt();
			logger.trace("" + e1);
			logger.error("error while adding file to filesize block queue"
					+ e1.getMessage());

		}
	}

	/**
	 * Lists the directory's regular files in name order, takes each file's MD5 from its name, and
	 * sets the resulting list on backupTO. A blank path, a non-directory, or an unreadable listing
	 * leaves an empty list.
	 */
	public List<String> getExistingFileNames(String fileStorePath,
			BackupTO backupTO) {
		
			List<String> dataToSendToServer = new ArrayList<String>();
			List<ChunkFileTO> chunkFileList = new ArrayList<ChunkFileTO>();
			if (!StringUtils.isEmpty(fileStorePath)) {
				File backupFile = new File(fileStorePath);
				File[] files = backupFile.listFiles();

				if (files != null && files.length != 0) {
					Arrays.sort(files,
							NameFileComparator.NAME_COMPARATOR);
					for (File file : files) {
						if (file.isFile()) {
							ChunkFileTO chunkFileTO = new ChunkFileTO();
							dataToSendToServer.add(file.getName());
							logger.debug("Before get md5 from fileName:"+file.getName());
							String md5checkSum = ZallaviaFileSystemUtils.getMd5FromFileName(file.getName());
							logger.debug("After get md5:"+md5checkSum);
							chunkFileTO.setFileName(file.getName());
							// Drops the last character of the path, e.g. "/a/chunks/" becomes
							// "/a/chunks".
							chunkFileTO.setFilePath(fileStorePath.substring(0,fileStorePath.length()-1));
							chunkFileTO.setMd5Checksum(md5checkSum);
							// Every ChunkFileTO holds the same list instance, so each ends up
							// seeing all names once the loop finishes.
							chunkFileTO.setChunkFileNames(dataToSendToServer);
							chunkFileList.add(chunkFileTO);
						}
					}
				}
			}
			backupTO.setChunkFileList(chunkFileList);
			for (ChunkFileTO chunkFileTO : chunkFileList) {
				chunkFileTO.setChunkFileNames(dataToSendToServer);
			}
			return dataToSendToServer;
	}
	

	/**
	 * Pushes the current file name, upload count and upload size to NotificationHelper together.
	 */
	private void updateUI(String presentFile, int presentUploadCount,
			long presentUploadSize) {

		NotificationHelper.setFileBeingBackedup(presentFile);
		NotificationHelper.setTotalBackupCount(presentUploadCount);
		NotificationHelper.setTotalUploadSize(presentUploadSize);
	}

	// This method is added to check whether file is chunkable or not
	private boolean isFileChunkable(BackupTO file, int pftSize) {

		boolean chunkable = false;

		int chunkableSizeFromPolicy = getChunkableSize();
		File fileName = new File(ObjectUtils.getFileSnapshotPath(file
				.getClientData()));

		// Directories are never chunkable; a missing file has length 0 and fails the size tests.
		if (fileName.isDirectory()) {
			return chunkable;
		}

		long fileSizeinBytes = fileName.length();
		// Divides by 1048576, so 12582912 bytes gives 12.0 MB.
		float fileSizeinMb = fileSizeinBytes / (1024 * 1024F);

		// Both tests must hold: at least pftSize MB and strictly more than the policy chunk size;
		// a file of exactly 4.0 MB with chunk size 4 is not chunkable.
		if (fileSizeinMb >= pftSize) {

			if (fileSizeinMb > chunkableSizeFromPolicy) {
				chunkable = true;
			}

		}

		return chunkable;
	}

	private int getChunkableSize() {

		int chunkableSizeFromPolicy = 4;
		if (currentPolicy != null)
			chunkableSizeFromPolicy = currentPolicy.getChunkSize();

		return chunkableSizeFromPolicy;
	}

	/**
	 * Returns the system memory usage percentage, or 0 if it cannot be read.
	 */
	public double checkSystemUsage() {

		try {
			// Any failure while reading memory, including constructing SystemInfo, is logged and
			// returns 0.
			SystemInfo info = new SystemInfo();
			
			double percentage = info.getSystemMemory();
			
			logger.debug("System memory percentage is:" + percentage);
			
			return percentage;
		} catch (Exception e) {

			logger.trace("" + e);
			logger.error("error while checking the sytem usage"
					+ e.getMessage());
			return 0;
		}

	}

	/**
	 * to handle for mac base path
	 * 
	 * @param completeParentPath
	 * @return
	 */
	private String checkForMacBasePath(String completeParentPath) {

		String mac = "Macintosh";
		if (completeParentPath.startsWith(mac
				+ StringLiterals.FILE_SEPARATOR)) {
			// "Macintosh" is 9 characters, so only that word is removed and the separator after it
			// stays as the first character; "ROOT" is removed the same way with 4.
			return completeParentPath.substring(9);
		} else if (completeParentPath.startsWith("ROOT"+
				StringLiterals.FILE_SEPARATOR)
				) {
			return completeParentPath.substring(4);
		} else {
			return completeParentPath;
		} 
	}

	
	/**
	 * Fixes isFullBackup to true and sets the process-wide maximum version count to 100, whatever
	 * the policy says.
	 */
	private void loadCurrentBackupActivityAndBackupPolicyAndExtensionDetails() {

		// to check if this is a full backup or incremental backup
		isFullBackup = Boolean.parseBoolean("true");
		// maximum versions to keep
		SettingHelper.setMaxVersionsToKeep(100);

	}

	


	private void updateFailReasonInActivityTable(int statusCode) {
		// Needs backupActivityTO set; it writes the code through the activity history DAO.
		backupActivityTO.setFailCode(statusCode);
		backupActivityHistoryDAOImpl
				.updateFailCodeToBackupActivityHistoryTable(backupActivityTO);
	}



	private BackupTO putInSizeQueue(BackupTO uploadFileTO) {
		
		final String filePath = ObjectUtils.getFileSnapshotPath(uploadFileTO
				.getClientData());
		// Hashes the snapshot path; a null checksum records the file as skipped and returns null
		// before anything is queued.
		String md5Checksum = MD5Generator.generateMD5OfFile(new File(filePath));
		if(md5Checksum==null){
			backupTOs.add(uploadFileTO);
			removeList.add((int)restartId);
			return null;
		}
		uploadFileTO.setMd5checksum(md5Checksum);
		List<ChunkFileTO> chunkFileList = new ArrayList<>();
		ChunkFileTO chunkFileTO = new ChunkFileTO();
		chunkFileTO.setFileName(uploadFileTO.getFileName());
		chunkFileTO.setFilePath(uploadFileTO.getAbstractFilePath());
		chunkFileTO.setMd5Checksum(uploadFileTO.getMd5checksum());
		chunkFileList.add(chunkFileTO);

			// adding uploadFileTO to the queue
		try {

			logger.debug("Before putting in chunkFile Queue normal file");
			// Blocks while the 500-slot queue is full.
			chunkFileQueue.put(uploadFileTO);
		} catch (InterruptedException e) {
			logger.debug("Thread is interupted here so set boolean ingterupt to true>>>>>>");
			// Uses the shared flag instead of re-interrupting, which leads the watchdog to tear
			// the workers down.
			intrupted.set(true);

		}

		return uploadFileTO;
	}

	

	private boolean handleFileExist(String clientDate) {
		File f = new File(clientDate);
		
		// Returns true only when the path exists, whether it is a file or a directory.
		if (!f.exists()) {
			
			logger.debug("File doesnt exist: "
					+ f.getAbsolutePath());

			

			return false;
		}
		return true;
	}

	private void deleteChunkFolder(File f) {
		logger.debug("Inside deleting chunk folder fileName is:"
				+ f.getAbsolutePath() + "\\" + f.getName());
		// Paths that are missing or are not directories are ignored; for a non-empty folder the
		// contents are cleaned first, then the folder is deleted.
		if (f.isDirectory()) {

			if (f.list().length == 0) {
				try {
					FileUtils.forceDelete(f);
				} catch (IOException ex) {
					logger.trace("" + ex);
					logger.error("Chunk folder deletion Failed"
							+ ex.getMessage());
				}
				logger.debug("Chunk folder deleted successfully");
			} else {
				try {
					FileUtils.cleanDirectory(f);
					FileUtils.forceDelete(f);
				} catch (IOException e) {

					logger.trace("" + e);
					logger.error("error cleaning the directory"
							+ e.getMessage());
				}
			}
		}

	}

	public void startBackupWatchDog() {

		// The timer and the task are each created only once, so a second call does not schedule a
		// second task.
		if (backupWatchDogTimer == null) {
			backupWatchDogTimer = new Timer();
		}

		if (backupWatchDogTimerTask == null) {
			backupWatchDogTimerTask = new TimerTask() {

				@Override
				public void run() {

					try {
						// Reset on every tick, so the 50-try cap applies within one execution of
						// the task.
						int retryStopThreadsCount = 0;
						if (intrupted.get()) {
							logger.debug("###############Inside thread nudged watch dogg################");

							interuptAllThreadAndShutdownServices(delegateThread,
									chunkDelegateThread,restartDelegateThread,backupTOs);
							// Marks the timer thread itself as interrupted after the first
							// teardown.
							Thread.currentThread().interrupt();

							// Keeps repeating the teardown until run sets allThreadsStopped or 50
							// tries pass.
							while (!allThreadsStopped.get()) {
								printlogs("All threads not stopped so wait and intruupt");
								interuptAllThreadAndShutdownServices(delegateThread,
										chunkDelegateThread,restartDelegateThread,backupTOs);

								if ((++retryStopThreadsCount) >= 50) {

									allThreadsStopped.set(true);

									Thread.currentThread().interrupt();
								}

							}

						}
					} catch (Exception e) {

						logger.error("Error in Stop backup threads", e);
						allThreadsStopped.set(true);
					}

				}
			};
			// Runs after 1 ms and then every 1 ms; Timer uses one thread, so a long retry loop
			// delays later runs instead of overlapping them.
			backupWatchDogTimer.schedule(backupWatchDogTimerTask, 1, 1);
		}
	}

	private void updateTotalUploadSizeInActitivityTable() {

		if (backupActivityTO != null) {
			// Stored as "count/total", e.g. "3/10".
			backupActivityTO.setBackupUploadCount(NotificationHelper
					.getTotalBackupCount()
					+ "/"
					+ NotificationHelper.getNoOfFilesToBeBackedUp());
			backupActivityTO.setTotalUploadSize(NotificationHelper
					.getTotalUploadSize());
			backupActivityHistoryDAOImpl
					.updateEventToBackupActivityHistoryTable(backupActivityTO);

		}
	}

	public void printlogs(String log) {

		// Logs only when count is 0. After count reaches 60000000 it is set to -1 and then
		// incremented back to 0, so one message is logged every 60000001 calls.
		if (count == 0) {
			logger.debug(log);
		}

		if (count >= 60000000l) {

			count = -1;
		}
		count++;
	}
}
