/*
 * Re-uploads a given list of backup entries by pairing one producer loop with three helper threads
 * and a watchdog timer. run loads the policy and batch id, resolves a gateway only when backup is
 * licensed and external storage is selected, and builds a rate limiter from the policy's throttle
 * speed. It then starts the delegate, chunk and restart runnables and the watchdog. Each existing
 * non-folder file goes either into the size-bounded queue for chunking or, with its MD5, straight
 * into the chunk file queue. These queues, counters and the loopFinished and intrupted flags are
 * shared with the runnables, and a set intrupted flag makes the watchdog tear everything down.
 */
package com.zallavia.epa.common.service.backup;

import com.google.common.util.concurrent.RateLimiter;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.zallavia.epa.common.service.backup.interfaces.CleanupInterface;
import com.zallavia.epa.common.service.runnables.ChunkRunnable;
import com.zallavia.epa.common.service.runnables.DelegateRunnable;
import com.zallavia.epa.common.service.runnables.RestartRunnable;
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
import com.zallavia.epa.core.to.GatewayTO;
import com.zallavia.epa.helper.about.SystemInfo;
import com.zallavia.epa.helper.constant.GeneralHelperConstant;
import com.zallavia.epa.helper.utils.MD5Generator;
import com.zallavia.epa.helper.utils.ZallaviaFileSystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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

import org.apache.commons.io.comparator.NameFileComparator;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MultiThreadResendFilesUpload extends Thread {

    private Logger                                    logger            = LoggerFactory.getLogger(MultiThreadResendFilesUpload.class);
    private final List<BackupTO>                      uploadList;
    private final String                              keyStorePath;
    private String                                    uploadIP;
    private final String                              cloudName;
    private Integer                                   port;
    private final String                              token;
    /**
     * Created in the constructor from the cloud name and key store path; after the loop it sends
     * the deleted-file id list.
     */
    private BackupAdapter                             backUpAdapter     = null;

    /**
     * Read once per file; when true the upload loop breaks.
     */
    private boolean                                   isTerminated      = false;
    private AtomicInteger                             uploadCount       = new AtomicInteger(0);

    private GatewayTO                                 uploadGatewayTo   = null;
    /**
     * Static, so it is shared by every instance; each run overwrites it through generateBatchID
     * before handing it to the runnables.
     */
    private static String                             batchIdForBackup  = "";
    BackupActivityTO                                  backupActivityTO  = null;
    BackupPolicyTO                                    currentPolicy     = null;
    /**
     * Endpoint path passed to DelegateRunnable for this resend path.
     */
    private String                                    requestURL        = "/upload/files/rebkp";
    private String                                    backupType        = null;
    /**
     * Both defaults are replaced per file when a policy is loaded; pftEnabled false or pftSize 0
     * sends every file down the direct, unchunked path.
     */
    private int                                       pftSize           = 1;
    private boolean                                   pftEnabled        = true;
    private boolean                                   isFullBackup;
    private AtomicLong                                totalUploadSize   = new AtomicLong(0);
    /**
     * Feeds ChunkRunnable with files judged chunkable; put may block the loop, and an interrupted
     * put is reported through the thread's interrupt status.
     */
    final FileSizeBlockingQueue<BackupTO>             fileSizeBlockingQueue;
    /**
     * Both pools build their factories from this one builder, and each build gets its own counter,
     * so thread numbering starts afresh in each pool.
     */
    ThreadFactoryBuilder                              factoryBuilder    = new ThreadFactoryBuilder().setNameFormat("multipartupload-$$%d$$");
    ExecutorService                                   multiPartUploadService;
    ExecutorService                                   chunkService;
    /**
     * Capacity 500; the loop puts small files here directly, and the same queue is handed to both
     * ChunkRunnable and DelegateRunnable.
     */
    final BlockingQueue<BackupTO>                     chunkFileQueue;
    /**
     * Capacity 2, shared by DelegateRunnable and RestartRunnable.
     */
    final BlockingQueue<Future<BackupTO>>             finishedBatchesQueue;
    final AtomicInteger                               noOfBatches       = new AtomicInteger(0);
    final AtomicInteger                               chunkedFiles      = new AtomicInteger(0);
    /**
     * Set only after the loop and the deleted-files report complete, signalling end of input to
     * the helper runnables.
     */
    private AtomicBoolean                             loopFinished      = new AtomicBoolean(false);
    /**
     * Set when a put into chunkFileQueue is interrupted; the loop checks it before each file and
     * the watchdog task polls it.
     */
    private AtomicBoolean                             intrupted         = new AtomicBoolean(false);
    private Timer                                     backupWatchDogTimer          = null;
    private TimerTask                                 backupWatchDogTimerTask = null;

    ZallaviaFileSystemUtils                            fileSystemUtils   = new ZallaviaFileSystemUtils();

    private Thread                                    delegateThread    = null;
    private Thread                                    chunkDelegateThread = null;
    private Thread                                    restartDelegateThread = null;
    /**
     * The backup ids of these entries form the comma-separated list sent as deleted files.
     */
    private List<BackupTO>                            backupTOs         = new ArrayList<BackupTO>();

    /**
     * Only stores settings and builds the adapter, queues and pools; no thread or task starts
     * until run is called.
     */
    public MultiThreadResendFilesUpload(String iP, Integer port, String cn, String token, String keyStorePath, List<BackupTO> backupList) {
        this.keyStorePath = keyStorePath;
        this.uploadIP = iP;
        this.cloudName = cn;
        this.uploadList = backupList;
        backUpAdapter = new BackupAdapter(cloudName, keyStorePath);
        this.token = token;
        this.port = port;
        this.fileSizeBlockingQueue = new FileSizeBlockingQueue<>(50, 1024 * 1024 * 1024);
        this.multiPartUploadService = Executors.newFixedThreadPool(1, factoryBuilder.build());
        this.chunkService = Executors.newFixedThreadPool(10, factoryBuilder.build());
        this.chunkFileQueue = new LinkedBlockingQueue<BackupTO>(500);
        this.finishedBatchesQueue = new LinkedBlockingQueue<Future<BackupTO>>(2);

    }

    @Override
    public void run() {
        logger.debug("MULTI THREAD BACKUP UPLOAD STARTED");
        // The token itself is never logged, only a mask or null.
        logger.info("token inside multithreadbackup upload" + (token != null ? "****" : null));
        logger.info("port inside multithreadbackup upload" + port);
        logger.info("uploadIP inside multithreadbackup upload" + uploadIP);
        logger.info("keystorepath inside multithreadbackup upload" + keyStorePath);
        logger.info("backupadapter inside multithreadbackup upload" + backUpAdapter);

        GatewayTO currentGatewayTo = null;

        // Must run first: the batch id and currentPolicy it sets are read below and passed into
        // all three runnables.
        loadCurrentBackupActivityAndBackupPolicy();
        // Either licence flag is enough, but external storage must also be selected; otherwise
        // currentGatewayTo stays null and that null is what DelegateRunnable receives. A failed
        // lookup returns before any helper thread starts.
        if ((SettingHelper.getBackupLicenced().contentEquals("true") || "true".equalsIgnoreCase(SettingHelper.getServerBackupLicensed())) && "true".equalsIgnoreCase(SettingHelper.getIsExternalStorageSelected())) {
            try {
                uploadGatewayTo = PolicyManagementServerHelper.getPrivacyGatewayIP(backupType, "BACKUP");
                if (uploadGatewayTo == null) {
                    logger.error("Error in get privacy gateway");
                    return;
                }
            } catch (Exception e) {
                logger.error("Error in get privacy gateway", e);
                return;
            }
            currentGatewayTo = uploadGatewayTo;
        }

        // Every callback is empty, so progress, errors, restart ids and chunk details reported by
        // the runnables are dropped in this resend path.
        CleanupInterface<BackupTO> cleanupInterface = new CleanupInterface<BackupTO>() {

            @Override
            public void runCleanup(BackupTO backupTO, int status) {
            }

            @Override
            public void updateUIWrapper(BackupTO backupTO, int uploadCount, long totalUploadSize) {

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

            @Override
            public void updateErrorCode(int failCode) {

            }

            @Override
            public void updateBackupCrawlTable(List<BackupTO> backupTO) {

            }

            @Override
            public void updateChunkFileDetail(BackupTO backupTO, int uploadedChunkCount) {

            }

        };
        RateLimiter rateLimiter;
        // With no policy or a throttle of zero or less, a fixed rate of 100*128 = 12800 permits
        // per second is used; otherwise the rate is throttle*1024/32, e.g. a throttle of 2.0 gives
        // 2048/32 = 64 permits per second.
        float networkThrottlrLimit = currentPolicy != null ? currentPolicy.getNetworkThrottleSpeed() : 0.0f;
        if (networkThrottlrLimit <= 0.0) {
            rateLimiter = RateLimiter.create(100 * 128);
            logger.error("rate must be positive");
        } else {
            rateLimiter = RateLimiter.create((networkThrottlrLimit * 1024) / 32.0);
            logger.debug("number of permits->" + ((networkThrottlrLimit * 1024) / 32.0));
        }

        // start up the delegateThread
        delegateThread = new Thread(new DelegateRunnable(chunkFileQueue, multiPartUploadService, currentGatewayTo, currentPolicy, uploadCount, batchIdForBackup, finishedBatchesQueue,
                noOfBatches, loopFinished, cleanupInterface, requestURL, rateLimiter,chunkService,intrupted,isFullBackup,totalUploadSize,"",0,0));
        delegateThread.start();

        // Shares chunkedFiles, both queues and both flags with the loop below.
        chunkDelegateThread = new Thread(new ChunkRunnable(chunkedFiles, fileSizeBlockingQueue, chunkFileQueue, loopFinished, intrupted));
        chunkDelegateThread.start();

        // Restart Thread
        restartDelegateThread = new Thread(new RestartRunnable(noOfBatches, finishedBatchesQueue, uploadGatewayTo, batchIdForBackup, currentPolicy, delegateThread, chunkDelegateThread,intrupted));
        // Started last because RestartRunnable is given the delegate and chunk thread objects,
        // which it receives already running.
        restartDelegateThread.start();

        // Backup Thread Nudge Watchdog
        startBackupWatchDog();

        // Each entry is handled independently; a failure on one is logged and the loop moves on.
        for (BackupTO tempUploadFileTO : uploadList) {

            // Only the delegate and chunk threads are interrupted here; the loop then breaks into
            // the post-loop block, which still reports deletions and joins the helpers.
            if (Thread.currentThread().isInterrupted() || intrupted.get()) {
                logger.debug("Backup upload thread got nudged>>>>>>>");
                delegateThread.interrupt();
                chunkDelegateThread.interrupt();
                break;
            }

            boolean currentFileChunkable = false;
            //for checking getting null object generating Nullpointerexception
            if(tempUploadFileTO == null){
            	// Null entries are skipped rather than failing the whole loop.
            	continue;
            }
            try{
		// The client path is abstract path + separator + name with any leading "Macintosh" or
		// "ROOT" segment stripped; it must be set before the folder check because the later steps
		// read it.
		tempUploadFileTO.setClientData(checkForMacBasePath(tempUploadFileTO.getAbstractFilePath() + GeneralHelperConstant.CLOUD_PATH_SEPARATOR + tempUploadFileTO.getFileName()));
                if (tempUploadFileTO.isFolder()) {
                    continue;
                }
                // Check weather file exist or not..
                if (!handleFileExist(ObjectUtils.getFileSnapshotPath(tempUploadFileTO.getClientData()))) {
                    // Existence is checked on the snapshot path derived from the client path; a
                    // missing file is skipped without being queued or counted.
                    logger.debug("File Not Found ..File name>>" + tempUploadFileTO.getClientData());
                    continue;
                }
                if (!isTerminated) {
                    if (currentPolicy != null) {
                        // Policy values are reread for every file, so each file is judged with the
                        // current pftSize and pftEnabled.
                        pftSize = currentPolicy.getPftSize();
                        pftEnabled = Boolean.parseBoolean(currentPolicy.getPftEnabled());
                    }
                    logger.debug("ptf Enabled :" + pftEnabled);
                    if (pftEnabled && pftSize != 0) {
                        // Files that fail the policy thresholds stay unchunkable and go to the
                        // direct queue.
                        currentFileChunkable = isFileChunkable(tempUploadFileTO, pftSize);
                    }
                    logger.debug("currentFileChunkable : " + currentFileChunkable);
                    // Chunkable files go through fileSizeBlockingQueue to ChunkRunnable; all
                    // others get an MD5 and go straight into chunkFileQueue.
                    if (currentFileChunkable) {
                        // Hand the file over for chunking
                        String sourcePath = tempUploadFileTO.getClientData();
                        File file = null;
                        try {
                            file = new File(sourcePath);
                        } catch (Exception e) {
                            logger.trace("" + e);
                            logger.error("File is not accessible" + e.getMessage() + "..File name>>" + tempUploadFileTO.getClientData());
                            continue;
                        }
                        if (file != null) {
                            // The placeholder list must be in place before the put, since the size
                            // of this list is logged right after it.
                            createDummyChunkFileList(tempUploadFileTO, file);
                            logger.debug("Queue size: "+fileSizeBlockingQueue.size() + " upload filesize: " + tempUploadFileTO.getFileSize());
                            putInFileSizeBlockingQueue(tempUploadFileTO);
                            // An interrupted put restores the interrupt status, so the file is not
                            // counted and the check at the top of the next iteration breaks the
                            // loop.
                            if (Thread.currentThread().isInterrupted()) {
                                continue;
                            }
                            // Counted only after the put succeeds. This counter is shared with
                            // ChunkRunnable.
                            chunkedFiles.incrementAndGet();
                            logger.debug("chunks: "+tempUploadFileTO.getChunkFileList().size());
                        }
                    } else {
                        // Add to upload queue
                        putInSizeQueue(tempUploadFileTO);
                    }
                } else {
                    // Upload terminated, so stop the loop
                    break;
                }
            }catch(Exception e){
        	// Per-file exceptions are logged and the loop continues with the next entry.
        	logger.error("Exception Occurred while backing up  file: ",e);
            }
        }
        
        try {
            // After threads are done.
            sendDeletedFilesToServer();
            // Set only after the deleted-files report, so helpers see end of input once no more
            // puts can happen; the joins then wait for all three helpers in turn.
            loopFinished.set(true);
            logger.debug("LOOP FINISHED");
            delegateThread.join();
            chunkDelegateThread.join();
            restartDelegateThread.join();

            // Reached only when every join returns normally; on interruption the teardown below
            // cancels the timer instead.
            backupWatchDogTimer.cancel();
        } catch (InterruptedException e) {
            // Stop the delegateThread threads and shutdown the ExecutorService if the thread is shutdown - set by nudge thread
            interuptAllThreadAndShutdownServices(delegateThread, chunkDelegateThread, restartDelegateThread, backupTOs);
            // Teardown has already stopped helpers and pools, so nothing further runs here.
            return;
        }
    }

    /**
     * Gives the entry a one-element chunk list naming the source file, with checksum and chunk
     * names left null for later filling.
     */
    private void createDummyChunkFileList(BackupTO tempUploadFileTO, File file) {
        logger.debug("Inside creating dammy chunk File List");
        List<ChunkFileTO> chunkFileTOs = new ArrayList<ChunkFileTO>();
        ChunkFileTO chunkFileTO = new ChunkFileTO();
        chunkFileTO.setFileName(file.getName());
        chunkFileTO.setFilePath(tempUploadFileTO.getClientData());
        chunkFileTO.setMd5Checksum(null);
        chunkFileTO.setChunkFileNames(null);
        chunkFileTOs.add(chunkFileTO);
        tempUploadFileTO.setChunkFileList(chunkFileTOs);
    }

    /**
     * Uses the current cloud address and token from SettingHelper rather than this instance's
     * fields; any error is logged and swallowed so loopFinished is still set afterwards.
     */
    private void sendDeletedFilesToServer() {
        try {
            logger.debug("before sending deleted files to server");
            backUpAdapter.sendDeletedFiles(SettingHelper.getCurrentCloudIpAddress(), SettingHelper.readTokenFromFile(), generateDeletedFilesIdString());
        } catch (Exception e) {
            logger.trace("" + e);
            logger.error("Error in send deleted files" + e);
        }
    }

    /**
     * Called from the run thread on an interrupted join and from the watchdog's timer thread.
     * Threads are first interrupted, then any still alive are stopped, then both pools get
     * shutdownNow, and only the upload pool is awaited for up to 30 seconds.
     */
    private void interuptAllThreadAndShutdownServices(Thread delegateThread, Thread chunkDelegateThread, Thread restartDelegateThread, List<BackupTO> backupTOs) {
        logger.debug(" Delegate Thread and chunk been NUDGED");
        if (delegateThread.isAlive() && !delegateThread.isInterrupted()) {
            delegateThread.interrupt();
        }
        
        if (chunkDelegateThread.isAlive() && !chunkDelegateThread.isInterrupted()) {
            chunkDelegateThread.interrupt();
        }
        
        if (restartDelegateThread.isAlive() && !restartDelegateThread.isInterrupted()) {
            restartDelegateThread.interrupt();
        }
        if(chunkDelegateThread.isAlive()){
            chunkDelegateThread.stop();
        }
        
        if(restartDelegateThread.isAlive()){
            restartDelegateThread.stop();
        }
        if (delegateThread.isAlive()) {
            delegateThread.stop();
        }
        if (chunkService != null && !chunkService.isShutdown()) {
            chunkService.shutdownNow();
        }

        if (multiPartUploadService != null && !multiPartUploadService.isShutdown()) {
            multiPartUploadService.shutdownNow();
        }

        // This local shadows the field, so the result only feeds the log line and the loop's flag
        // is unchanged.
        boolean isTerminated = true;
        try {
            // Wait while tasks complete execution
            if (multiPartUploadService != null) {
                isTerminated = multiPartUploadService.awaitTermination(30, TimeUnit.SECONDS);
            }
            logger.debug("Nudged thread is TERMINATED : " + isTerminated);

        } catch (InterruptedException e1) {
            logger.debug("Nudged thread is TERMINATED : " + isTerminated, e1.getMessage());
        }
     // Backup Thread Nudge Watchdog
        backupWatchDogTimer.cancel();
    }

    private void putInFileSizeBlockingQueue(BackupTO tempUploadFileTO) {
        try { 
            // May block until the queue accepts the entry.
            fileSizeBlockingQueue.put(tempUploadFileTO);
        } catch (InterruptedException e) {
            // Restores the interrupt status instead of setting intrupted; the caller reads that
            // status to skip counting the file.
            Thread.currentThread().interrupt();
            logger.trace("" + e);
            logger.error("error while adding file to filesize block queue" + e.getMessage());
        }
    }

    /**
     * Lists the regular files directly under path, sorted by name, and builds one ChunkFileTO per
     * file with its MD5 parsed from the file name. All entries share the same results list of
     * names. An empty path, a missing directory or an empty directory leaves an empty chunk list
     * on backupTO and returns an empty list.
     */
    public static List<String> getExistingFileNames(String path, BackupTO backupTO) {
        List<String> results = new ArrayList<String>();
        List<ChunkFileTO> chunkFileTOs = new ArrayList<ChunkFileTO>();
        String md5;
        if (!StringUtils.isEmpty(path)) {
            File backupFile = new File(path);
            File[] files = backupFile.listFiles();
            if (files == null || files.length == 0) {
                /*
                 * do nothing , directory does not exist
                 */
            } else {
                // sorts the files based on name
                Arrays.sort(files, NameFileComparator.NAME_COMPARATOR);
                /*
                 * if files exists put the filenames in a list to send to cloud
                 */
                for (final File fileEntry : files) {
                    if (fileEntry.isFile()) {
                        ChunkFileTO chunkFileTO = new ChunkFileTO();
                        results.add(fileEntry.getName());
                        md5 = ZallaviaFileSystemUtils.getMd5FromFileName(fileEntry.getName());
                        chunkFileTO.setFileName(fileEntry.getName());
                        // Drops the last character of path, so path is expected to end with a
                        // separator, e.g. "/tmp/chunks/" gives "/tmp/chunks".
                        chunkFileTO.setFilePath(path.substring(0, path.length() - 1));
                        chunkFileTO.setMd5Checksum(md5);
                        chunkFileTO.setChunkFileNames(results);
                        chunkFileTOs.add(chunkFileTO);
                    }
                }
            }
        }
        backupTO.setChunkFileList(chunkFileTOs);
        for(ChunkFileTO chunkFileTO : chunkFileTOs){
            chunkFileTO.setChunkFileNames(results);
        }
        return results;
    }

    /**
     * A file is chunkable only when its size in MB is at least pftSize and strictly above the
     * policy chunk size. With pftSize 1 and chunk size 4, a 3 MB or exactly 4 MB file is not
     * chunkable and a 5 MB file is; directories and missing files (length 0) are not.
     */
    private boolean isFileChunkable(BackupTO tempUploadFileTO, int pftSize) {
        boolean isChunkable = false;
        int chunkableSizeFromPolicy = getChunkableSize();

        File file = new File(tempUploadFileTO.getClientData());
        if (file.isDirectory()) {
            return isChunkable;
        }
        long fileSizeinBytes = file.length();
        // Float division into MB, e.g. 5,242,880 bytes gives 5.0.
        float fileSizeinMb = fileSizeinBytes / (1.0f * 1024 * 1024);
        if (fileSizeinMb >= pftSize) {
            if (fileSizeinMb > chunkableSizeFromPolicy) {
                isChunkable = true;
            }
        }
        return isChunkable;
    }

    /**
     * Falls back to 4 without a policy; loadCurrentBackupActivityAndBackupPolicy already replaces
     * a policy chunk size of 0 with 4.
     */
    private int getChunkableSize() {
        int chunkableSizeFromPolicy = 4;
        if (currentPolicy != null) {
            chunkableSizeFromPolicy = currentPolicy.getChunkSize();
        }
        return chunkableSizeFromPolicy;
    }

    /**
     * Returns 0 when SystemInfo fails, so a failure reads the same as zero usage.
     */
    public double checkSystemUsage() {
        double percentage = 0;
        try {
            SystemInfo info = new SystemInfo();
            percentage = info.getSystemMemory();
            logger.debug("System memory percentage is:" + percentage);
        } catch (Exception e) {
            logger.trace("" + e);
            logger.error("error while checking the sytem usage" + e.getMessage());
        }
        return percentage;
    }

    /**
     * substring(9) removes exactly "Macintosh" and substring(4) removes "ROOT", keeping the
     * separator, e.g. "Macintosh/Users/a.txt" becomes "/Users/a.txt"; other paths are returned
     * unchanged.
     */
    private String checkForMacBasePath(String completeParentPath) {
        String mac = "Macintosh";
        if (completeParentPath.startsWith(mac + StringLiterals.FILE_SEPARATOR)) {
            return completeParentPath.substring(9);
        } else if (completeParentPath.startsWith("ROOT" + StringLiterals.FILE_SEPARATOR)) {
            return completeParentPath.substring(4);
        }
        return completeParentPath;
    }

    /**
     * Sets the static batch id, loads the policy and pushes its max version count into settings. A
     * chunk size of 0 becomes 4, so the chunkable threshold is never zero.
     */
    private void loadCurrentBackupActivityAndBackupPolicy() {
        batchIdForBackup = generateBatchID();
        currentPolicy = PolicyManagementServerHelper.getCurrentBackupPolicy();
        if (currentPolicy != null) {
            logger.debug("CHUNK SIZE TO KEEP " + currentPolicy.getChunkSize());
            logger.debug("COMPRESSION ENABLED " + currentPolicy.isCompressionEnabled());
            logger.debug("NETWORK THROTTLE SPEED :" + currentPolicy.getNetworkThrottleSpeed());
            SettingHelper.setMaxVersionsToKeep(currentPolicy.getMaxVersions());
            if (currentPolicy.getChunkSize() == 0) {
                currentPolicy.setChunkSize(4);
            }
        }
    }

    public abstract void updateSystrayToolTipNotification(String title, String message);

    /**
     * The MD5 is computed on the snapshot copy; if it is null the file is dropped without being
     * queued. An interrupted put sets intrupted rather than the interrupt status, so the loop
     * breaks at the next file and the watchdog tears everything down.
     */
    private BackupTO putInSizeQueue(BackupTO tempUploadFileTO) {
    	
        String filePath = ObjectUtils.getFileSnapshotPath(tempUploadFileTO.getClientData());
        String md5Checksum = MD5Generator.generateMD5OfFile(new File(filePath));
        if (md5Checksum == null) {
            return null;
        }
        tempUploadFileTO.setMd5checksum(md5Checksum);
        List<ChunkFileTO> chunkFileList = new ArrayList<ChunkFileTO>();
        ChunkFileTO chunkFileTO = new ChunkFileTO();
        chunkFileTO.setFileName(tempUploadFileTO.getFileName());
        chunkFileTO.setFilePath(tempUploadFileTO.getAbstractFilePath());
        chunkFileTO.setMd5Checksum(tempUploadFileTO.getMd5checksum());
        chunkFileList.add(chunkFileTO);
        // set the file to the queue
        try {
            chunkFileQueue.put(tempUploadFileTO);
        } catch (InterruptedException e1) {
            logger.debug("Thread is interupted here so set boolean ingterupt to true>>>>>>");
            intrupted.set(true);
        }

        return tempUploadFileTO;
    }

    private boolean handleFileExist(String absPath) {
        File file = new File(absPath);
        if (!file.exists()) {
            logger.debug("File doesnt exist: " + file.getAbsolutePath());
            return false;
        }
        return true;
    }

    /**
     * The watchdog calls this with false right after tearing the upload down.
     */
    public abstract void pauseBackup(boolean flag);

    /**
     * Timer and task are created lazily and only once, so repeated calls schedule nothing new. The
     * task runs on the Timer's own thread with a 1 ms delay and 1 ms period, and polls intrupted
     * each time.
     */
    public void startBackupWatchDog() {
        if (backupWatchDogTimer == null) {
            backupWatchDogTimer = new Timer();
        }

        if (backupWatchDogTimerTask == null) {
            backupWatchDogTimerTask = new TimerTask() {

                @Override
                public void run() {
                    try {
                        if (intrupted.get()) {
                            logger.debug("###############Inside thread nudged watch dog################");
                            interuptAllThreadAndShutdownServices(delegateThread, chunkDelegateThread, restartDelegateThread, backupTOs);
                            pauseBackup(false);
                        }
                    } catch (Exception e) {
                        logger.error("Error in Stop backup threads", e);
                    }
                }

            };
            backupWatchDogTimer.schedule(backupWatchDogTimerTask, 1L, 1l);
        }
    }

    /**
     * Device UUID plus lower-cased user name with spaces turned into underscores, then hashed with
     * MD5, e.g. UUID "abc" and user "John Doe" hash "abcjohn_doe", so the id is stable for a
     * device and user.
     */
    private String generateBatchID() {
        StringBuilder completbatchID = new StringBuilder();
        completbatchID.append(SettingHelper.getDeviceUUId());
        completbatchID.append(SettingHelper.getUserName().toLowerCase());
        String completeUUIDString = completbatchID.toString().replace(' ', '_');
        return MD5Generator.generateMD5OfString(completeUUIDString);
    }

    /**
     * Joins backup ids with commas and no trailing comma, e.g. ids 7 and 9 give "7,9"; an empty
     * list gives an empty string.
     */
    private String generateDeletedFilesIdString() {
        String idString = "";
        String comma = "";
        if(backupTOs.isEmpty()){
            return idString;
        }
        StringBuilder builder = new StringBuilder();
        for (BackupTO backupTO : backupTOs) {
            builder.append(comma);
            builder.append(backupTO.getBackupId());
            comma = ",";
        }
        idString = builder.toString();
        logger.debug("generated idlist string>>>" + idString);
        return idString;
    }
}
