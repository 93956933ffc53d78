/*
 * Runs one backup pass over the configured folders. It checks the previous run's state with the
 * server, crawls the folders into local crawl and image tables, has the server validate the
 * changes, hands the upload to a subclass thread and reports the outcome. run drives a fixed
 * order: create tables, roll back an unfinished scan, fetch the server status, then either scan
 * afresh or resume a batch from a saved record id. A fresh scan rotates the tables, walks each
 * folder depth first into two in-memory sets that are flushed to the database in batches, and
 * compares the new image with the previous one to find added and deleted files. Server calls go
 * through retry helpers that cycle through the server list with growing sleeps, and progress is
 * shared with the rest of the program through NotificationHelper's static flags and counters.
 */
package com.zallavia.epa.common.service.backup;

import com.zallavia.epa.common.constants.BackupLifeCycle;
import com.zallavia.epa.common.constants.SyncConstants;
import com.zallavia.epa.common.dao.BackUpFolderDAOImpl;
import com.zallavia.epa.common.dao.BackUpImageDAOImpl;
import com.zallavia.epa.common.dao.BackupActivityHistoryDAOImpl;
import com.zallavia.epa.common.dao.BackupCrawlDAOImpl;
import com.zallavia.epa.common.dao.BackupPolicyDAOImpl;
import com.zallavia.epa.common.dao.BackupStatisticsDAOImpl;
import com.zallavia.epa.common.dao.FullBackupInfoTableDAOImpl;
import com.zallavia.epa.common.dao.NewBackUpCrawlDAOImpl;
import com.zallavia.epa.common.dao.NewBackupImageDAOImpl;
import com.zallavia.epa.common.service.notification.NotificationHelper;
import com.zallavia.epa.common.service.settings.BluVaultIPHelper;
import com.zallavia.epa.common.service.settings.HashChecker;
import com.zallavia.epa.common.service.settings.PolicyManagementServerHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.common.stringliterals.BackupLiterals;
import com.zallavia.epa.core.adapter.pcb.BackupAdapter;
import com.zallavia.epa.core.adapter.tcp.ListnerAdapter;
import com.zallavia.epa.core.constant.CrawlLifecycle;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.element.BackupElement;
import com.zallavia.epa.core.element.BackupListResponseElement;
import com.zallavia.epa.core.element.BackupStatusElement;
import com.zallavia.epa.core.element.BackupValidationElement;
import com.zallavia.epa.core.element.FileElement;
import com.zallavia.epa.core.element.FileListElement;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.helper.ObjectUtils;
import com.zallavia.epa.core.helper.enumeration.BackupFoldersToBeSkipped;
import com.zallavia.epa.core.service.sync.BaseJob;
import com.zallavia.epa.core.service.transformer.CreateXmlObject;
import com.zallavia.epa.core.service.transformer.Xmlparser;
import com.zallavia.epa.core.to.BackUpCrawlFileTO;
import com.zallavia.epa.core.to.BackupActivityTO;
import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.BackupOrRestoreStatusTo;
import com.zallavia.epa.core.to.BackupResultTO;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.BluVaultTO;
import com.zallavia.epa.core.to.ContainerDetailsTo;
import com.zallavia.epa.core.to.DedupTO;
import com.zallavia.epa.core.to.FullBackupInfoTO;
import com.zallavia.epa.core.to.GzipTO;
import com.zallavia.epa.helper.exceptions.BaseException;
import com.zallavia.epa.helper.utils.PBCountDownTimer;
import com.zallavia.epa.helper.utils.ZallaviaFileSystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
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
import java.util.stream.Collectors;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class NewBackUpJob extends BaseJob
{
  private Logger logger = LoggerFactory.getLogger(NewBackUpJob.class);

  private BackUpFolderDAOImpl backUpFolderDAOImpl = null; // not null always
  private BackUpImageDAOImpl backUpImageDAOImpl = null; // not null always

  /**
   * Carries every server call made here: status queries, validation requests, batch notices,
   * status updates and the ping after an incomplete upload.
   */
  private BackupAdapter backupAdapter = null; // not null always

  /**
   * Passed to the alternate-address validation calls in retryUsingUpdatedIp; nothing here changes
   * it from true, while the first attempt in sendWebRequest passes false.
   */
  boolean isFirstTimeCrawl = true;

  /**
   * Read at construction, then overwritten by sendWebRequest and retryUsingUpdatedIp, so it holds
   * the address of the latest validation attempt; the ping after an incomplete upload uses it.
   */
  protected String currentIP = SettingHelper.getCurrentCloudIpAddress();
  /**
   * Set from the constructor argument, passed to every runScripts call and appended to backupType,
   * giving for example "INCREMENTAL|true".
   */
  boolean manual = false;
  /**
   * Null means the adapter's default port; retryUsingUpdatedIp sets it to the https port only on
   * its last attempt and saves it together with the address that answered.
   */
  protected Integer currentPort = null;

  /**
   * Cleared by validatePreviousBackupCrawlStatus when the last scan never finished;
   * doDataBaseChanges() then empties the temp tables and skips the table rotation for this pass.
   */
  boolean doDataBaseChanges = true;

  /**
   * Entries modified after the last successful crawl, buffered during the walk and written to the
   * crawl table once more than CRAWL_LIMIT_FOR_DB_INSERT have gathered, and again after each top
   * folder.
   */
  Set<File> crawledFileList = new HashSet<File>();
  /**
   * Every entry the walk accepts, modified or not, buffered for the new image table under the same
   * flushing rule; comparing this image with the previous one gives the added and deleted files.
   */
  private Set<File> backupImageList = new HashSet<File>();
  // The folders this run's crawl could not list (missing or unreadable, as an unplugged drive).
  private final List<String> unlistedFolders = new ArrayList<>();

  /**
   * Chunk size for server validation requests. Field initializers run in declaration order before
   * the constructor body, so getCrawlLimit can use logger, declared above it, but nothing the
   * constructor sets; a non-numeric setting makes Integer.valueOf throw NumberFormatException
   * during construction.
   */
  private final int crawlFileLimit = getCrawlLimit();
  /**
   * A buffer is flushed once its size exceeds this, so the first write happens at 5001 entries.
   * Size is checked on entry to and exit from each folder visit rather than per file, so one large
   * folder can push a buffer well past it.
   */
  private static final int CRAWL_LIMIT_FOR_DB_INSERT = 5000;
  /**
   * Counts buffer flushes during a scan; it is only logged.
   */
  private int noOfDBWritesForCrawlFileLimit = 0;

  /**
   * Dedup entries: reloaded from the dedup table on a restart, otherwise gathered from each
   * validation reply. run hands the set to startBackUpThread and then sets it to null.
   */
  Set<DedupTO> dedupToSet = new HashSet<DedupTO>();

  /**
   * Becomes "FULL" when the server has no successful crawl on record; run appends "|" and the
   * manual flag before passing it to startBackUpThread.
   */
  private String backupType = "INCREMENTAL";

  BackupCrawlDAOImpl backupCrawlDAOImpl = new BackupCrawlDAOImpl(SettingHelper.getBackUpCrawlDbUrl());
  BackupStatisticsDAOImpl backupStatisticsDAOImpl = new BackupStatisticsDAOImpl(SettingHelper.getBackUpDbUrl());
  /**
   * The two New* DAOs own the NewBkupCrawl and NEWBKITABLE table families, which this class
   * creates, rotates, renames, counts and compares.
   */
  NewBackUpCrawlDAOImpl newBackUpCrawlDAOImpl = new NewBackUpCrawlDAOImpl(SettingHelper.getBackUpCrawlDbUrl());
  NewBackupImageDAOImpl newBackupImageDAOImpl = new NewBackupImageDAOImpl(SettingHelper.getBackUpDbUrl());

  /**
   * The server's view of the last backup, set by validatePreviousBackupStatus. That method throws
   * unless a 200 reply arrived, so the rest of run can dereference this without a null check.
   */
  BackupStatusElement backupStatusElement = null;

  /**
   * Set to the previous crawl time when an unfinished batch is resumed, or to the current time
   * when a fresh scan starts. It is sent with the batch start notice and stored on the activity
   * row.
   */
  protected String crawlTimeStamp;

  /**
   * True means continue the previous batch from restartId instead of scanning. It is set only when
   * the server batch is unfinished and the crawl table still has files left, and cleared for
   * on-demand or type "F" full backups.
   */
  boolean restart = false;

  /**
   * Record id the previous batch reached, taken from the server's backup log; the restart passes
   * it to getCountOfTableForGivenId and to the upload thread.
   */
  long restartId = 0;

  /**
   * Sum of File.length() for each entry put in the crawl list during this pass, sent as a string
   * with every server status update.
   */
  public long backupSizeOnDisk = 0;
  
  /**
   * Static, so the folder list chosen by the latest fresh scan in this process is shared by all
   * instances. A resumed pass does not set it: it removes snapshots for, and reports, whatever an
   * earlier pass left, which is an empty list on the first pass.
   */
  private static List<BackupFolderTO> bkpFolderList = new ArrayList<>();

  /**
   * Id returned by the first RUNNING notice in sendServerBackupStatus; every later server status
   * update sends it back. It stays null when that notice failed or server backup is not licensed.
   */
  String serverBackupStatusId = null;
  
  /**
   * Status strings sent to the server and marker text for the logs; POSTBACKUPF is the script name
   * run after a server backup that finishes, fails or aborts.
   */
  private static final String RUNNING = "RUNNING", POSTBACKUPF = "postBackupF", BEFORE_CALLING_DELETE="Before calling delete", COMPLETED="COMPLETED",STARTED_COMPLETED="STARTED/COMPLETED",BACKUP="BACKUP",FAILED="FAILED";

  /**
   * True for an on-demand full backup or when the resumed batch was a full one; it is sent with
   * every batch notice and stored on each new activity row.
   */
  public boolean isFullBackup;
  /**
   * Recreated before each service check. checkForService decides whether the named pipe is opened
   * and whether snapshots are made or removed.
   */
  private ListnerAdapter  listnerAdapter     = null;
  /**
   * Server batch id. It starts as the id in the status reply, is blanked for a fresh scan so the
   * server issues a new one, and is then replaced by what backupBatchInitiated returns.
   */
  private String          batchId;
  
  /**
   * Holds the on-demand full backup request. run reads the first row and rewrites the table with
   * the flag cleared, so each request is served by one pass.
   */
  private static FullBackupInfoTableDAOImpl fullBackupInfoTableDAOImpl = new FullBackupInfoTableDAOImpl(SettingHelper.getBackUpDbUrl());

  /**
   * Lowercase skip paths for systems other than Windows, built on first use by
   * getMacFolderPathsToBeSkipped and kept for the life of the instance.
   */
  private List<String> macBackupFoldersToBeSkippedList;

  /**
   * Only sets the DAOs, the adapter and manual; everything that depends on the previous run is
   * read at the start of run.
   */
  public NewBackUpJob(boolean manualVal)
  {
    backUpFolderDAOImpl = new BackUpFolderDAOImpl(SettingHelper
        .getBackUpDbUrl());
    backUpImageDAOImpl = new BackUpImageDAOImpl(SettingHelper.getBackUpDbUrl());
    backupAdapter = new BackupAdapter(SettingHelper.getCloudName(), SettingHelper
        .getKeystorePath());
    manual = manualVal;
  }

  /**
   * Called with a tray image constant whenever a pass ends, fails or cannot reach the server.
   */
  public abstract void updateSystrayImageAccordingToStage(String stage);

  protected abstract void scanFileSystemByType(BackupFolderTO folder);

  @Override
  public void run()
  {
    BackupActivityTO backupActivityTO = new BackupActivityTO();
    BackupActivityHistoryDAOImpl backupActivityHistoryDAOImpl = new BackupActivityHistoryDAOImpl(
        SettingHelper.getActivityDBUrl());

    try
    {
      logger.debug("backUpStarted and thread priority:"
          + (Thread.currentThread()).getPriority());

      // A flag still set here means an earlier pass never reached its cleanup. Only the policy
      // refresh flag is cleared; backUpStarted is set again just below.
      if (NotificationHelper.backUpStarted)
      {
        logger.debug("backUpStarted:" + NotificationHelper.backUpStarted);
        logger.debug("Thiss means that backup thread died but falg is not reset so set to false");
        NotificationHelper.policyRefreshStarted = false;
      }

      // Across run the shared status goes 1 here, 2 once the folder list is known, 3 before the
      // batch starts, and 0 on any abort.
      NotificationHelper.setBackupStatus(1);

      // Progress counters are zeroed so the totals read after the upload describe only this pass.
      NotificationHelper.backUpStarted = true;
      NotificationHelper.setTotalBackupCount(0);
      NotificationHelper.setNoOfFilesToBeBackedUp(0);
      NotificationHelper.setTotalUploadSize(0);
      NotificationHelper.setBackupRestartId(0);
      NotificationHelper.setTotalBackupFilesSkippedCount(0);
      NotificationHelper.setBackupChunkFileDetails("");
      
      startBackupPolicyRefresh();

      // get all folders to be backed up
      List<BackupFolderTO> listOfFolderFromPolicy = HashChecker.getAllFolderToBackUpFiles();

      boolean noFolderExists = false;

      if (listOfFolderFromPolicy.isEmpty())
      {
        noFolderExists = true;
      }

      // An empty policy folder list ends the pass before any table, server or snapshot work; only
      // the running flag, the status and the tooltip change.
      if (noFolderExists)
      {
        NotificationHelper.backUpStarted = false;
        NotificationHelper.setBackupStatus(2);
        updateSystrayToolTipNotification();
        return;
      }

      /*
       * open the named pipe if the service is not reachable
       */
      listnerAdapter = new ListnerAdapter();
      // The pipe is opened only when the service does not answer; the pass continues whether or
      // not the pipe could be opened.
      if(!listnerAdapter.checkForService()){
        logger.debug("service is not running so open the named pipe...");
        openNamedPipeNClose();        
      }
      
      // create necessary tables.
      createTablesIfNotExist();

      // validate previous backup and crawl status
      validatePreviousBackupCrawlStatus();

      // validate previous backup status
      validatePreviousBackupStatus();

      // At this point validatePreviousBackupStatus has set restart and backupStatusElement; an
      // on-demand full request overrides both below.
      List<FullBackupInfoTO> fullBackupInfos = fullBackupInfoTableDAOImpl.getBackupInfoDetails();
      FullBackupInfoTO fullBackupInfo = null;
      if(fullBackupInfos!=null && !fullBackupInfos.isEmpty()){
          logger.debug("Inside getting full backup info details...");
          fullBackupInfo = fullBackupInfos.get(0);
      }
      
        // An on-demand full request empties the current, previous and old crawl and image tables,
        // forces a fresh scan and writes the request back with its flag cleared. The server's
        // crawl time is left as it is.
        if(fullBackupInfo !=null && fullBackupInfo.isFullBackup()){
            clearTablesForFullBackupOnDemand();
            isFullBackup = true;            
            restart = false;
            fullBackupInfo.setFullBackup(false);
            fullBackupInfoTableDAOImpl.clearEntireTable();
            fullBackupInfoTableDAOImpl.insertIntoBackupInfoTable(fullBackupInfo);
        }
      logger.debug("Device Blocked: "+SettingHelper.isDeviceBlocked());
      logger.debug("After validating previous backup.");

      // Zero means the server has no successful crawl on record, or validatePreviousBackupStatus
      // zeroed it for a batch that could not be resumed. That makes the pass FULL and lets the
      // scan take every entry.
      long lastSuccessfullCrawlTime = backupStatusElement
          .getLastSuccessfulCrawlTimeStamp();
      
      batchId = backupStatusElement.getBatchId();
      
      if (lastSuccessfullCrawlTime == 0)
      {
        backupType = "FULL";
      }

      // A licensed server backup of type "F" always scans afresh, even when the previous batch
      // could be resumed.
      if ("true".equalsIgnoreCase(SettingHelper.getServerBackupLicensed())
          && "F".equalsIgnoreCase(NotificationHelper.getServerBackupType()))
        restart = false;

      int crawlFileCount;
      String totalSize;

      // Fresh scan: snapshots count as invalid until delAndCreateSnapshot confirms them, and the
      // batch id is blanked so the server opens a new batch.
      if (!restart)
      {
        ZallaviaFileSystemUtils.setSnapshotValid(false);
        
        batchId = "";
        logger.debug("Inside restart False.");
        List<BackupFolderTO> listOfFolder = new ArrayList<BackupFolderTO>();
        List<BackupFolderTO> listOfAllFolder = backUpFolderDAOImpl
              .getAllFolderToBackUpFiles();
        
        BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(SettingHelper.getBackUpDbUrl());
        BackupFolderTO backUpFolderTo = new BackupFolderTO();
    
        // With server backup licensed, the folders come from the current container and policy
        // rather than from every configured folder, and a RUNNING notice goes out first to obtain
        // serverBackupStatusId.
        if("true".equalsIgnoreCase(SettingHelper.getServerBackupLicensed())){
          sendServerBackupStatus();
          List<ContainerDetailsTo> containerDetailsTos = backupPolicyDAOImpl.getCurrentContainerDetails(NotificationHelper.getCurrentContainerName(),true);          
          // A flatfiles container is backed up as one folder at the container location. It takes
          // id, creator and last sync time from the first configured folder whose policy matches
          // the current policy; other containers use every configured folder of the current
          // policy.
          if(containerDetailsTos!=null && "flatfiles".equalsIgnoreCase(containerDetailsTos.iterator().next().getContainerType())){            
            NotificationHelper.setCurrentContainerType(containerDetailsTos.iterator().next().getContainerType());
            backUpFolderTo
              .setFolderPath(containerDetailsTos.iterator().next().getContainerLocation());
            backUpFolderTo
              .setPolicyName(containerDetailsTos.iterator().next().getPolicyname());
            for(BackupFolderTO backupFolder : listOfAllFolder){
              if(NotificationHelper.getCurrentPolicyName().equals(backupFolder.getPolicyName())){
                logger.debug("policy matched..... true ");
                backUpFolderTo.setCreateBy(backupFolder.getCreateBy());   
                backUpFolderTo.setLastSyncTime(backupFolder.getLastSyncTime());
                backUpFolderTo.setId(backupFolder.getId());
                break;
              }              
            }
            listOfFolder.add(backUpFolderTo);
          }else{
            if (containerDetailsTos != null) {
                NotificationHelper.setCurrentContainerType(containerDetailsTos.iterator().next().getContainerType());
            }
            for (BackupFolderTO backupFolderTO : listOfAllFolder) {
                logger.debug("bkpto polname : "+ backupFolderTO.getPolicyName());
                logger.debug("pol name Nooti : "+ NotificationHelper.getCurrentPolicyName());
                if (backupFolderTO.getPolicyName().equals(NotificationHelper.getCurrentPolicyName())) {
                    listOfFolder.add(backupFolderTO);
                }
            }
          }

          // The pre-backup script runs only for a device that is not blocked. A false result
          // aborts only when container details exist and the container is not flatfiles; the abort
          // sends FAILED, clears the job id, restores the tray image and runs the post-backup
          // script.
          if(!PolicyManagementServerHelper.getsServerBackupDeviceDetails().isBlocked()
              && !runScripts("preBackup", manual) && containerDetailsTos != null && !"flatfiles"
                .equalsIgnoreCase(containerDetailsTos.iterator().next().getContainerType())){
              logger.debug("Script failed to run hence terminating");
              PolicyManagementServerHelper.sendServerBackupStatus(backupAdapter, FAILED, "pid", String.valueOf(backupSizeOnDisk), 4, true, SettingHelper.readTokenFromFile(), serverBackupStatusId, "0");
              NotificationHelper.setCurrentContainerJobId("0");        
              NotificationHelper.backUpStarted = false;
              updateSystrayImageAccordingToStage(SyncConstants.ZALLAVIA_IMAGE);
              runScripts(POSTBACKUPF, manual);
              return;
          }          
        }
        else
          listOfFolder = listOfAllFolder;
        // Stored in the static field, so snapshot removal and the folder list sent with each batch
        // notice use this selection.
        bkpFolderList = listOfFolder;
        logger.debug("os "+SettingHelper.getOsName().toLowerCase());
        logger.debug("VSS ENABLED "+SettingHelper.getIsVssEnabled());
        // Snapshots are made only when the OS name contains "win", the VSS setting is "true" and
        // the service answers. Otherwise snapshots stay invalid and the scan reads live files.
        if (SettingHelper.getOsName().toLowerCase().contains("win") && SettingHelper.getIsVssEnabled() != null && "true".equalsIgnoreCase(SettingHelper.getIsVssEnabled()))
        {
          listnerAdapter = new ListnerAdapter();
          if(listnerAdapter.checkForService()){
            delAndCreateSnapshot(listOfFolder);
          }
        }

        // Create Set for storing backup List and delete List
        Set<BackupTO> backUpSet = new HashSet<BackupTO>();
        Set<BackupTO> deletedSet = new HashSet<BackupTO>();

        // adding current backup status to activityHistoryTable...
        backupActivityTO
            .setBackupActivityStatus(CrawlLifecycle.SCANNING.toString());
        // The SCANNING row added here is what validatePreviousBackupCrawlStatus finds on the next
        // pass if this scan never completes; batch id "-1" marks it as not yet tied to a server
        // batch.
        backupActivityTO
            .setBackupActivityTimeStamp(String.valueOf(System.currentTimeMillis()));
        backupActivityTO.setBatchId("-1");
        backupActivityTO.setFullBackup(Boolean.toString(isFullBackup));
        backupActivityTO.setBackupActivityID(backupActivityHistoryDAOImpl
            .addEventToBackupActivityHistoryTable(backupActivityTO));

        NotificationHelper.setBackupStatus(2);
        // do crawl the file system and update sync temp table
        scanFileSystem(listOfFolder, lastSuccessfullCrawlTime);
        
        // rename tables
        renameBackupCrawlAndBackupImageTable();

        // An interrupt during the scan ends the pass here, before the RUNNING update, server
        // validation, batch notices or upload.
        if (Thread.currentThread().isInterrupted())
        {
          logger.debug("Current thread is interrupted so retruning");
          return;
        }

        if ("true".equalsIgnoreCase(SettingHelper.getServerBackupLicensed())){
          PolicyManagementServerHelper.sendServerBackupStatus(backupAdapter, RUNNING, "pid", String.valueOf(backupSizeOnDisk), 2, true, SettingHelper.readTokenFromFile(), serverBackupStatusId, "0");
          logger.debug("==================================2-==========================bkpze "+backupSizeOnDisk);
        }

        // validate deleted files with backup image and put it in deleted set
        updateCrawlTableAndGetDeletedFiles(deletedSet);
        
        // Row count of the crawl table after added files and previously failed files were merged
        // in; this is the file total reported for the pass.
        crawlFileCount = newBackUpCrawlDAOImpl.getCountOfTable(false);
        
        logger.debug("count from crawl table is:"+crawlFileCount);
        // Server validation happens only when an earlier crawl time exists; on a first crawl the
        // crawl table goes to the upload without this request.
        if(lastSuccessfullCrawlTime !=0){
          // after making all entries to target table make call for
          // uploading the files
          List<BackupTO> backUpList = newBackUpCrawlDAOImpl.readAllEntriesFromBackupImageTable();
          // No request is sent when nothing was added and nothing was deleted.
          if (!(deletedSet.isEmpty() && backUpList.isEmpty()))
          {
            backUpSet.addAll(backUpList);
            chunkBackupFilesAndCallForUpload(backUpSet, deletedSet);
          }
        }

        totalSize = String.valueOf(crawlFileCount);
        // No files to upload: the scan row is closed as FINISHED, the server gets
        // STARTED/COMPLETED with the blank batch id, licensed server backups send COMPLETED and
        // run the post-backup script, snapshots are removed, and the pass ends without the upload
        // thread.
        if (crawlFileCount==0)
        {
          logger.debug("Backup List is zero");

          backupActivityTO.setBackupActivityStatus(CrawlLifecycle.FINISHED.toString());
          backupActivityHistoryDAOImpl.updateEventToBackupActivityHistoryTable(backupActivityTO);
          // get current status from backup activity.
          BackupActivityTO currentStatusTO = backupActivityHistoryDAOImpl
              .getCurrentStatusFromBackupActivityHistoryTable();
          currentStatusTO.setFailCode(0);
          backupBatchInitiated(STARTED_COMPLETED, batchId,
              0, currentStatusTO.getFailCode(), currentStatusTO
                  .getTotalUploadSize(), currentStatusTO.getBackupUploadCount(), crawlFileCount,
              currentStatusTO.getBackupActivityTimeStamp());

          if ("true".equalsIgnoreCase(SettingHelper.getServerBackupLicensed()))
          {
            PolicyManagementServerHelper.sendServerBackupStatus(backupAdapter, COMPLETED, "pid", String.valueOf(backupSizeOnDisk), 4, true, SettingHelper
                .readTokenFromFile(), serverBackupStatusId,
                Long.toString(System.currentTimeMillis()));
            
            runScripts(POSTBACKUPF, manual);
            NotificationHelper.setCurrentContainerJobId("0");     
          }
          
            if (SettingHelper.getOsName().toLowerCase().contains("win")
                && SettingHelper.getIsVssEnabled() != null
                && "true".equalsIgnoreCase(SettingHelper
                    .getIsVssEnabled())) {
              listnerAdapter = new ListnerAdapter();
              if(listnerAdapter.checkForService()){
                logger.debug(BEFORE_CALLING_DELETE);
                deleteVsnapshot(bkpFolderList);
              }
            }
          
            NotificationHelper.backUpStarted = false;
          updateSystrayImageAccordingToStage(SyncConstants.ZALLAVIA_IMAGE);
          return;
        }

        NotificationHelper.setNoOfFilesToBeBackedUp(crawlFileCount);

        logger.debug("BACKUPLIST SIZE :" + totalSize);
        
        
      }

      else
      {
        // restart with remaining data, so the existing snapshot is used
        ZallaviaFileSystemUtils.setSnapshotValid(true);
        
        // restartId comes from the server's backup log and stays 0 when there is none; the (int)
        // cast below assumes it fits in an int.
        validatePreviousRestartId();
        crawlFileCount = newBackUpCrawlDAOImpl.getCountOfTableForGivenId((int) restartId);
        logger.debug("CRAWL COUNT : "+crawlFileCount);
        NotificationHelper.setNoOfFilesToBeBackedUp(crawlFileCount);
        totalSize = String.valueOf(crawlFileCount);
        // get the dedup list from DEDUP table
        List<DedupTO> dedupTOs = newBackupImageDAOImpl
            .getListOfDedupsFromTable();
        // Dedup entries saved by the interrupted pass are reloaded into dedupToSet for
        // startBackUpThread.
        if (dedupTOs != null)
          dedupToSet.addAll(dedupTOs);
        // Nothing left to upload: the previous batch is closed as COMPLETED under its server batch
        // id, snapshots are removed and the pass ends without the upload thread.
        if (crawlFileCount==0)
        {
          logger.debug("BACKUP LIST IS ZERO");

          backupActivityTO.setBackupActivityStatus(CrawlLifecycle.FINISHED
              .toString());
          backupActivityHistoryDAOImpl
              .updateEventToBackupActivityHistoryTable(backupActivityTO);

          // get current status from backup activity.
          BackupActivityTO currentStatusTO = backupActivityHistoryDAOImpl
              .getCurrentStatusFromBackupActivityHistoryTable();
          currentStatusTO.setFailCode(0);
          backupBatchInitiated(COMPLETED, backupStatusElement.getBatchId(),
              0, currentStatusTO.getFailCode(), currentStatusTO
                  .getTotalUploadSize(), currentStatusTO.getBackupUploadCount(), crawlFileCount,
              currentStatusTO.getBackupActivityTimeStamp());

          if (SettingHelper.getOsName().toLowerCase().contains("win")
              && SettingHelper.getIsVssEnabled() != null
              && "true".equalsIgnoreCase(SettingHelper.getIsVssEnabled())) {
            listnerAdapter = new ListnerAdapter();
            if(listnerAdapter.checkForService()){
              logger.debug(BEFORE_CALLING_DELETE);
              deleteVsnapshot(bkpFolderList); 
            }
          }
          NotificationHelper.backUpStarted = false;
          updateSystrayImageAccordingToStage(SyncConstants.ZALLAVIA_IMAGE);
          return;
        }

        // adding current backup status to activityHistoryTable...
        backupActivityTO
            .setBackupActivityStatus(CrawlLifecycle.INPROGRESS.toString());
        backupActivityTO
            .setBackupActivityTimeStamp(String.valueOf(System.currentTimeMillis()));
        backupActivityTO.setBatchId("-1");
        backupActivityTO.setFullBackup(Boolean.toString(isFullBackup));
        backupActivityTO.setBackupActivityID(backupActivityHistoryDAOImpl
            .addEventToBackupActivityHistoryTable(backupActivityTO));

        backupActivityTO.setRestartID(restartId);
        backupActivityHistoryDAOImpl
            .updateRestartIdINBackupActivityHistoryTable(backupActivityTO);

      }

      NotificationHelper.setBackupStatus(3);

      String status = BackupLifeCycle.STARTED.toString();
      backupActivityTO.setBatchStatus(status);

      // Opens the server batch. A fresh scan sends "" so the server issues a new id, while a
      // resumed pass resends the old id; the upload count starts as "0/" plus the total, for
      // example "0/250".
      batchId = backupBatchInitiated(status,
          batchId, 0, backupActivityTO.getFailCode(), 0,
          "0/"+totalSize, crawlFileCount, crawlTimeStamp);

      // backupBatchInitiated returns "-1" once every retry has failed, and an empty id is treated
      // the same way. The row is marked ABORTED, the tray shows the offline icon and nothing is
      // uploaded.
      if ("".equals(batchId) || "-1".equals(batchId))
      {
        backupActivityTO.setBackupActivityStatus(CrawlLifecycle.ABORTED
            .toString());
        backupActivityHistoryDAOImpl
            .updateEventToBackupActivityHistoryTable(backupActivityTO);
        updateSystrayImageAccordingToStage(SyncConstants.ZALLAVIA_NOINTERNET_ICON);
        NotificationHelper.setBackupStatus(0);
        
        if ("true".equalsIgnoreCase(SettingHelper.getServerBackupLicensed()))
        {
          PolicyManagementServerHelper.sendServerBackupStatus(backupAdapter, "ABORTED", "pid", String.valueOf(backupSizeOnDisk), 4, true, SettingHelper
              .readTokenFromFile(), serverBackupStatusId,
              Long.toString(System.currentTimeMillis()));
          
            runScripts(POSTBACKUPF, manual);
          
        }
        NotificationHelper.setCurrentContainerJobId("0");
        NotificationHelper.backUpStarted = false;
        return;
      }
      logger.debug("batch id for this backup is:" + batchId+"status:" + status);

      backupActivityTO.setBatchId(batchId);
      
      /*
       * Rectification of backup with interrupted job status while device connected to server
       * Updating based on currentStatus
       */
      validatePreviousBackupActivity(backupActivityHistoryDAOImpl);
      
      // The earlier STARTED or INPROGRESS state was just closed by validatePreviousBackupActivity;
      // this row is then set INPROGRESS with the crawl time and a zero upload count.
      backupActivityTO.setBackupActivityStatus(CrawlLifecycle.INPROGRESS
          .toString());
      backupActivityTO.setBackupActivityTimeStamp(crawlTimeStamp);
      backupActivityTO.setBackupUploadCount("0/"+totalSize);
      
      backupActivityHistoryDAOImpl
      .updateEventToBackupActivityHistoryTable(backupActivityTO);

      // start backup thread
      logger.debug("BEFORE STARTING BACKUP THREAD");
      // Adds the manual flag, for example "FULL|false", which is the form startBackUpThread
      // receives.
      backupType += "|" + manual;
      NotificationHelper.setBackupRestartId(restartId);
      // The lines after this call read the NotificationHelper counters as the final upload totals.
      startBackUpThread(dedupToSet, restart, restartId, backupType);
      Thread.sleep(1000);

      // Released after the hand-over; the set is not used again in this pass.
      dedupToSet = null;

      logger.debug("BACKUP FINISHED");

      SettingHelper.setLastSuccessfulBackup(System.currentTimeMillis());
      // Files skipped during the upload are taken off the total. With 120 crawled and 5 skipped,
      // 115 uploads give FINISHED and "115/115", while 114 give STOPPED and "114/115".
      crawlFileCount =  crawlFileCount - NotificationHelper.getTotalBackupFilesSkippedCount();
      if(NotificationHelper.getTotalBackupCount()==crawlFileCount)
        backupActivityTO.setBackupActivityStatus(CrawlLifecycle.FINISHED.toString());
      else
        backupActivityTO.setBackupActivityStatus(CrawlLifecycle.STOPPED.toString());
      backupActivityTO.setBackupUploadCount(NotificationHelper.getTotalBackupCount()+"/"+crawlFileCount);
      backupActivityTO.setTotalUploadSize(NotificationHelper.getTotalUploadSize());
      backupActivityHistoryDAOImpl
          .updateEventToBackupActivityHistoryTable(backupActivityTO);

      int totalFilesUploaded = NotificationHelper.getTotalBackupCount();
      logger.debug("TOTAL FILES UPLOADED "+totalFilesUploaded);
      logger.debug("TOTAL COUNT "+crawlFileCount);
      
      // compare the last record in the crawl table with the record the backup reached
      int lastRecordId = newBackUpCrawlDAOImpl.getLastRecordIdFromTable();
      long backupRestartId = NotificationHelper.getBackupRestartId();
      
      logger.debug("last record id>>>"+ lastRecordId+">>backup restart id"+backupRestartId);
     
      // The batch counts as COMPLETED only when the record id the upload reached equals the crawl
      // table's last record id. For example, last 900 and reached 900 completes; reached 640 goes
      // to the failure handling below.
      if(lastRecordId == backupRestartId){
        status = BackupLifeCycle.COMPLETED.toString();
        backupActivityTO.setBatchStatus(status);
        
        backupActivityTO.setFailCode(0);
        long totalUploadSize = backupActivityTO.getTotalUploadSize();
        String uploadedList = backupActivityTO.getBackupUploadCount();
        int errorCode = backupActivityTO.getFailCode();
        
        batchId = backupBatchInitiated(status, batchId, NotificationHelper.getTotalBackupCount(),  errorCode, totalUploadSize, uploadedList, crawlFileCount, backupActivityTO.getBackupActivityTimeStamp());
        // A "-1" from the COMPLETED notice leaves the activity row and the server status unchanged
        // and skips snapshot removal.
        if (!"-1".equals(batchId))
        {
          logger.debug("BATCH ID FOR THIS BACKUP IS : " + batchId + "STATUS : "+ status);
          backupActivityTO.setBatchId(batchId);
          backupActivityHistoryDAOImpl.updateEventToBackupActivityHistoryTable(backupActivityTO);
          
          if ("true".equalsIgnoreCase(SettingHelper.getServerBackupLicensed()))
          {
            logger.debug("is full backup ::: "+NotificationHelper.getServerBackupType());
            PolicyManagementServerHelper.sendServerBackupStatus(backupAdapter, COMPLETED, "pid", String.valueOf(backupSizeOnDisk), 4, true, SettingHelper
                .readTokenFromFile(), serverBackupStatusId,
                Long.toString(System.currentTimeMillis()));
            logger.debug("============================4=============================");
              NotificationHelper.setCurrentContainerJobId("0");
              
              //updating full backup timestamp in BackupPolicyDetails
              if (NotificationHelper.getServerBackupType().contains("F"))
              {
                BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(SettingHelper.getBackUpDbUrl());
                backupPolicyDAOImpl.updateFullBackupTimestamp(backupActivityTO.getBackupActivityTimeStamp(), NotificationHelper.getCurrentContainerName());
              }
          }
          
          if (SettingHelper.getOsName().toLowerCase().contains("win")
              && SettingHelper.getIsVssEnabled() != null
              && "true".equalsIgnoreCase(SettingHelper.getIsVssEnabled())) {
            listnerAdapter = new ListnerAdapter();
            if(listnerAdapter.checkForService()){
              logger.debug(BEFORE_CALLING_DELETE);
              deleteVsnapshot(bkpFolderList); 
            }
          }

        }
      }
      else{
          
          // The upload stopped before the last crawl record, so the pass is not counted as a
          // success.
          jobSucceded = false;
          BackupActivityTO currentStatusTO = backupActivityHistoryDAOImpl
          .getCurrentStatusFromBackupActivityHistoryTable();
          
          // fail codes other than these are checked against the server reachability
          if( currentStatusTO.getFailCode()!=BackupLiterals.MACHINE_UTIL_EXCEED_BKUP_CODE &&
              currentStatusTO.getFailCode()!=BackupLiterals.USER_FORCED_STOP_BKUP_CODE && 
              currentStatusTO.getFailCode()!=BackupLiterals.USER_LIMIT_EXCEED_BKUP_CODE && 
              currentStatusTO.getFailCode()!=BackupLiterals.SERVER_OVERLOAD_ERROR_CODE && 
              currentStatusTO.getFailCode()!=BackupLiterals.USER_EXIT_WHILE_BKUP_CODE)
          {
            // For other fail codes the server is pinged, and only a 400 reply records an
            // interruption and sends INTERRUPTED statistics. Server and network error codes keep
            // their code; any other code is recorded as a network error and given to the job as
            // the deferred code.
            int response = backupAdapter.pingParacloud(currentIP);
            
            jobStatusCode = currentStatusTO.getFailCode();
    
            if(response == 400){
              
              logger.debug("Backup Fail code>>>>>$$$$"+currentStatusTO.getFailCode());
              
              if(currentStatusTO.getFailCode() == BackupLiterals.SERVER_ERROR_BKUP_FAIL_CODE){
                PolicyManagementServerHelper.updateFailCodeToActivityHistory(BackupLiterals.SERVER_ERROR_BKUP_FAIL_CODE);
                PolicyManagementServerHelper.sendCurrentStatisticsToServerBeforeExit(BackupLifeCycle.INTERRUPTED.toString(), true);
              }else if(currentStatusTO.getFailCode() == BackupLiterals.NETWORK_ERROR_WHILE_BKUP_CODE){
                PolicyManagementServerHelper.updateFailCodeToActivityHistory(BackupLiterals.NETWORK_ERROR_WHILE_BKUP_CODE);
                PolicyManagementServerHelper.sendCurrentStatisticsToServerBeforeExit(BackupLifeCycle.INTERRUPTED.toString(), true);
              }else{
                  jobStatusCode = BackupLiterals.NETWORK_ERROR_BKUP_DEFERRED_CODE;
                PolicyManagementServerHelper.updateFailCodeToActivityHistory(BackupLiterals.NETWORK_ERROR_WHILE_BKUP_CODE);
                PolicyManagementServerHelper.sendCurrentStatisticsToServerBeforeExit(BackupLifeCycle.INTERRUPTED.toString(), true);
              }
            }
          }else if( currentStatusTO.getFailCode()==BackupLiterals.USER_FORCED_STOP_BKUP_CODE ||
              currentStatusTO.getFailCode()==BackupLiterals.USER_LIMIT_EXCEED_BKUP_CODE ||
              currentStatusTO.getFailCode()==BackupLiterals.SERVER_OVERLOAD_ERROR_CODE )
          {
            jobStatusCode = currentStatusTO.getFailCode();
              
              PolicyManagementServerHelper.sendCurrentStatisticsToServerBeforeExit(BackupLifeCycle.STOPPED.toString(), true);
          }
      }

      // Every pass that reaches the final accounting ends here: the running flag is cleared, the
      // tray image restored and pauseBackup(false) called.
      NotificationHelper.backUpStarted = false;

      updateSystrayImageAccordingToStage(SyncConstants.ZALLAVIA_IMAGE);

      pauseBackup(false);
      return;
    }
    catch (BaseException baseException)
    {
      
      // A BaseException marks the activity ABORTED, shows the offline icon, sets status 0 and, for
      // licensed server backups, sends ABORTED; a failure of that notice is only logged.
      logger.error("baseException ", baseException);

      backupActivityTO.setBackupActivityStatus(CrawlLifecycle.ABORTED.toString());
      backupActivityHistoryDAOImpl.updateEventToBackupActivityHistoryTable(backupActivityTO);
      updateSystrayImageAccordingToStage(SyncConstants.ZALLAVIA_NOINTERNET_ICON);
      NotificationHelper.setBackupStatus(0);

      if ("true".equalsIgnoreCase(SettingHelper.getServerBackupLicensed()))
      {
        try
        {
          PolicyManagementServerHelper.sendServerBackupStatus(backupAdapter, "ABORTED", "pid", String.valueOf(backupSizeOnDisk), 4, true, SettingHelper
              .readTokenFromFile(), serverBackupStatusId,
              Long.toString(System.currentTimeMillis()));
          
          NotificationHelper.setCurrentContainerJobId("0");
          
        }
        catch (Exception e)
        {
          logger.debug("Could not update Status " + e);
        }
      }
    }

    catch (RuntimeException e)
    {
      // A RuntimeException that is not a BaseException is only logged here; the activity row,
      // status and server are not updated, and only the two flags after the catch blocks are
      // reset.
      e.printStackTrace();

      logger.trace(new StringBuilder().append(e).toString());
      logger.error("Exception :", e.getMessage());
    }

    catch (Exception e)
    {
      // Any other exception marks the activity ABORTED but sends FAILED to the server, unlike the
      // BaseException path, which sends ABORTED.
      logger.trace(new StringBuilder().append(e).toString());
      logger.error("Unkown Exception :", e.getMessage());

      backupActivityTO.setBackupActivityStatus(CrawlLifecycle.ABORTED.toString());
      backupActivityHistoryDAOImpl.updateEventToBackupActivityHistoryTable(backupActivityTO);
      updateSystrayImageAccordingToStage(SyncConstants.ZALLAVIA_NOINTERNET_ICON);
      NotificationHelper.setBackupStatus(0);

      if ("true".equalsIgnoreCase(SettingHelper.getServerBackupLicensed()))
      {
        try
        {
          PolicyManagementServerHelper.sendServerBackupStatus(backupAdapter, FAILED, "pid", String.valueOf(backupSizeOnDisk), 4, true, SettingHelper
              .readTokenFromFile(), serverBackupStatusId,
              Long.toString(System.currentTimeMillis()));
          NotificationHelper.setCurrentContainerJobId("0");
        }
        catch (Exception e1)
        {
          logger.trace(new StringBuilder().append(e1).toString());
          logger.debug("Could not update Status " + e1.getMessage());
        }
      }
    }
    // Reached only after one of the catch blocks, since every path through the try returns; it
    // clears the success and running flags.
    jobSucceded = false;
    NotificationHelper.backUpStarted = false;

  }

  /**
   * Deletes and recreates snapshots for the folders that exist on disk, up to three tries with a
   * five second pause after each failed try. A try fails when checkSnapShotExists reports a
   * missing snapshot, and only a clean try marks snapshots valid, so after three failures the scan
   * reads live files. For example, snapshots that appear on the second try end the loop with
   * retryCount 2.
   */
  private void delAndCreateSnapshot(List<BackupFolderTO> listOfFolder) {
    int pathCount = 0; int retryCount = 0;
    List<BackupFolderTO> validPaths = getValidPaths(listOfFolder, false);
    do{              
      logger.debug("Before calling delete");
      deleteVsnapshot(validPaths);
      logger.debug("Before calling create after delete");
      createVsnapshot(validPaths);
      logger.debug("After creating snapshot");
      List<BackupFolderTO> validSnapPaths = getValidPaths(validPaths,true);
      // checkSnapShotExists stops at the first missing snapshot, so pathCount is only ever 0 or 1.
      pathCount = validSnapPaths.size();
      if(pathCount!=0){
        logger.debug("snap shot creation failed so retry pathCount: "+pathCount+"snap path:"+validSnapPaths.get(0).getFolderPath());
        try {
          // Thread.sleep clears the interrupt status when it throws, so the scan's later
          // isInterrupted checks do not see this interrupt.
          Thread.sleep(5000);
        } catch (InterruptedException e) {
          logger.error("thread interrupted while sleep in create snapshot");
        }                
      }else{
        ZallaviaFileSystemUtils.setSnapshotValid(true);
      }
      retryCount++;
    }while(pathCount!=0 && retryCount<3);
    
  }

  /**
   * With false, keeps folders whose path is non-empty and exists. With true, returns folders whose
   * snapshot is missing, at most one, and callers read an empty result as success.
   */
  private List<BackupFolderTO> getValidPaths(List<BackupFolderTO> listOfFolder, boolean checkForSnapshot) 
  {
    List<BackupFolderTO> validPaths = new ArrayList<BackupFolderTO>();
    if (!checkForSnapshot) {
      logger.debug("Before checking for configured paths exists");
      for(BackupFolderTO backupFolderTO : listOfFolder){
        if (StringUtils.isNotEmpty(backupFolderTO.getFolderPath()) && new File(backupFolderTO.getFolderPath()).exists()){
          validPaths.add(backupFolderTO);
        }
      }
      logger.debug("After checking for configured paths exists"); 
    } else {
      logger.debug("Before checking for snapshot paths exists");
      checkSnapShotExists(listOfFolder, validPaths);
      logger.debug("After checking for snapshot paths exists");      
    }
    return validPaths;    
  }

  /**
   * Adds only the first folder whose non-empty snapshot path does not exist, then stops; a folder
   * whose snapshot path is empty is never reported.
   */
  private void checkSnapShotExists(List<BackupFolderTO> listOfFolder, List<BackupFolderTO> validPaths) {
    for (BackupFolderTO backupFolderTO : listOfFolder) {
      logger.debug("folder name to check snapshot path:"+backupFolderTO.getFolderPath());
      String snapPath = ObjectUtils.getSnapShotPath(backupFolderTO.getFolderPath());
      
      logger.debug("snapshot path:"+backupFolderTO.getFolderPath());
      File snapFile = new File(snapPath);
      if (!snapPath.isEmpty() && !snapFile.exists()) {
        logger.debug("snap shot path doesn't exist"+snapFile.getAbsolutePath());
        validPaths.add(backupFolderTO);
        break;
      }
    }
  }

  /**
   * Empties the current, previous and old tables of both the crawl and the image families, leaving
   * no earlier crawl or image for the pass to compare with.
   */
  private void clearTablesForFullBackupOnDemand() {
    logger.debug("cleared tables for full backup again");
    newBackUpCrawlDAOImpl.deleteEntireTable();
    newBackUpCrawlDAOImpl.deleteEntirePrevCrawlTable();
    newBackUpCrawlDAOImpl.deleteEntireOldBackpCrawlTable();
    newBackupImageDAOImpl.clearEntireTable();
    newBackupImageDAOImpl.clearEntirePrevBackupImageTable();
    newBackupImageDAOImpl.clearEntireOldBackupImageTable();
  }

  /**
   * Sends the first RUNNING notice and keeps the returned id for later updates; a failure is
   * logged and leaves the id unchanged.
   */
  private void sendServerBackupStatus() {
    try {
      serverBackupStatusId = PolicyManagementServerHelper.sendServerBackupStatus(backupAdapter, RUNNING, "pid", "0", 1, false, SettingHelper.readTokenFromFile(), "", "0");
    } catch (Exception e) {
      logger.trace(new StringBuilder().append(e).toString());
      logger.error("error while send backup status"+e.getMessage());
    }
  }

  /**
   * If the latest scan row is still SCANNING, the previous scan never completed. Its current crawl
   * and image tables are dropped, the row is marked ABORTED and doDataBaseChanges is turned off,
   * so this pass does not rotate tables.
   */
  private void validatePreviousBackupCrawlStatus()
  {
    logger.debug("Validating previous backup crawl status.");
    BackupActivityHistoryDAOImpl backupActivityHistoryDAOImpl = new BackupActivityHistoryDAOImpl(SettingHelper.getActivityDBUrl());
    
    // get scan status from backup activity.
    BackupActivityTO activityTO = backupActivityHistoryDAOImpl
        .getScanStatusFromBackupActivityHistoryTable();

    if (activityTO != null
        && activityTO.getBackupActivityStatus().contentEquals(CrawlLifecycle.SCANNING.toString()))
    {
      logger.debug("INSIDE ROLL BACK PREVIOUS CRAWL");
      doDataBaseChanges = false;
      logger.debug("cleaning up old tables");
      
      newBackUpCrawlDAOImpl.dropTable("NewBkupCrawl");
      newBackupImageDAOImpl.dropTable("NEWBKITABLE");
      
      activityTO.setBackupActivityStatus(CrawlLifecycle.ABORTED.toString());
      backupActivityHistoryDAOImpl.updateEventToBackupActivityHistoryTable(activityTO);
    }
  }

  /**
   * Fetches the server status and chooses between resuming and scanning; a reply other than 200
   * throws, and 416 also sets licenseExpired. With a batch id and crawl time, an unfinished batch
   * resumes if the crawl table has files left, otherwise its crawl time is zeroed, and a COMPLETED
   * batch changes nothing. With a batch id but no crawl time, the latest local activity time is
   * used and the old image entries are copied into the new image table. Without a batch id the
   * crawl time is zeroed.
   */
  private void validatePreviousBackupStatus()
  {
    backupStatusElement = getStatusOfBackup();
    
    logger.debug("After validate previous backup status");

    if (backupStatusElement != null && backupStatusElement.getResponseCode() == 416)
      licenseExpired = true;
    if (backupStatusElement == null
        || backupStatusElement.getResponseCode() != 200){
      throw new CrawlAdapterException("Get backup status failed");
    }
    
    if(!"".equals(backupStatusElement.getBatchId()) && backupStatusElement.getLastSuccessfulCrawlTimeStamp()!=0){
      if(!backupStatusElement.getStatus().equalsIgnoreCase(BackupLifeCycle.COMPLETED.toString())){
        crawlTimeStamp = String.valueOf(backupStatusElement.getLastSuccessfulCrawlTimeStamp());        
        boolean success = getBackupCrawlTableStatus();
        if(success){
          restart = true;
          isFullBackup  = backupStatusElement.isFullBackup();
        }else
        {
          backupStatusElement.setLastSuccessfulCrawlTimeStamp(0);
        }
      }
    }else if(!"".equals(backupStatusElement.getBatchId()) && backupStatusElement.getLastSuccessfulCrawlTimeStamp() == 0){
      logger.debug("inside crawl time stamp 0 so take it from local activity");
      BackupActivityHistoryDAOImpl backupActivityHistoryDAOImpl = new BackupActivityHistoryDAOImpl(SettingHelper.getActivityDBUrl());
      // get last activity from backup activity history
      BackupActivityTO backupActivityTO = backupActivityHistoryDAOImpl
            .getCurrentStatusFromBackupActivityHistoryTable();
      if(backupActivityTO !=null){
        backupStatusElement.setLastSuccessfulCrawlTimeStamp(Long.valueOf(backupActivityTO.getBackupActivityTimeStamp()));
        logger.debug("local activity activity timestamp..."+backupStatusElement.getLastSuccessfulCrawlTimeStamp());
        createPrevBKITFromOldBkpImage();
        logger.debug("After creating the prev bkit with old table");
        restart = false;
      }      
    }
    else{      
      backupStatusElement.setLastSuccessfulCrawlTimeStamp(0);  
      restart = false;
    }
  }
  
  /**
   * Renames the two _TEMP tables to the current names after the scan; the results are only logged,
   * so a failed rename does not stop the pass.
   */
  private void renameBackupCrawlAndBackupImageTable() {
    logger.debug("Before renaming the backup temp table..");
    boolean success = newBackUpCrawlDAOImpl.renameTable("NewBkupCrawl_Temp", "NewBkupCrawl");
    logger.debug("Before renaming the backup crawl temp table.. success :"+success);
    success = newBackupImageDAOImpl.renameTable("NEWBKITABLE_TEMP", "NEWBKITABLE");
    logger.debug("Before renaming the backup temp table.. success :"+success);
  }

  /**
   * Seeds the new image table with the entries held by the older image DAO; a null list adds
   * nothing.
   */
  private void createPrevBKITFromOldBkpImage() {
    List<BackupTO> backUpFileTOs = backUpImageDAOImpl.readAllEntriesFromBackupImageTable();
    if(backUpFileTOs !=null){
      newBackupImageDAOImpl.insertListOfBackupTOsIntoTable(backUpFileTOs);
    }
  }

  /**
   * True when the crawl table still reports files to back up, which is what makes an unfinished
   * batch resumable.
   */
  private boolean getBackupCrawlTableStatus() {
    int count = newBackUpCrawlDAOImpl.getCountOfRemainingFilesForBackup(true);
    if(count!=0){
      return true;
    }
    return false;
  }

  /**
   * This method decides whether the file to be uploaded as upload or delete and
   * get those files for delete and update crawl table and BI table
   */
  private void updateCrawlTableAndGetDeletedFiles(Set<BackupTO> deletedSet)
  {

    // With no successful crawl there is no earlier image to compare, so no added or deleted files
    // are gathered, and failed files from the log are not queued again either.
    if (backupStatusElement.getLastSuccessfulCrawlTimeStamp() == 0)
    {
      return;
    }
    logger.debug("Before getting added files from bkit");
    
    //updating crawl table with added files by comparing bkit with newly crawled files
    List<BackUpCrawlFileTO> backupCrawlTOs = newBackupImageDAOImpl.getAddedORDeletedFilesByComparing("ADDED");
    List<BackupTO> backupTOs = null;
    
    logger.debug("After getting added files from bkit");
    logger.debug("Before getting backupCrawlTOs for added files from objectutils");
    // Files the image comparison finds added are merged into the crawl table through
    // checkFileExistsAndInsertFiles, as are the previously failed files further down.
    if(backupCrawlTOs != null){
      backupTOs = ObjectUtils.createBackupElementForFileNames(backupCrawlTOs);
    }
    logger.debug("After getting backupCrawlTOs for added files from objectutils");
    
    if (backupTOs != null) {
      logger.debug("backup crawl file to list size:"+backupTOs.size());
      newBackUpCrawlDAOImpl.checkFileExistsAndInsertFiles(backupTOs);
    }
    logger
        .debug("Before getting deleted files from bkit");
    
    //getting list of deleted files by comparing bkit with newly crawled files for uploading to server
    List<BackUpCrawlFileTO> deletedFiles = newBackupImageDAOImpl.getAddedORDeletedFilesByComparing("DELETED");

    logger
        .debug("After getting deleted files from bkit");
    
    if (deletedFiles != null)
    {
      // What lies below a folder the crawl could not list is not deleted: the crawl did not see it.
      Iterator<BackUpCrawlFileTO> deletedIterator = deletedFiles.iterator();
      while (deletedIterator.hasNext())
      {
        String deletedPath = deletedIterator.next().getCompletePath();
        for (String unlistedFolder : unlistedFolders)
        {
          // The separator is appended so that "D:\data" matches "D:\data\a.txt" but not
          // "D:\database\x". A deleted row for the unlisted folder path itself does not match and
          // stays in the deleted set.
          if (deletedPath.startsWith(unlistedFolder + File.separator))
          {
            deletedIterator.remove();
            break;
          }
        }
      }
      logger
          .debug("Before getting deletedList set from objectutils");
      List<BackupTO> deletedList = ObjectUtils.createBackupElementForDeletedFiles(deletedFiles);
      logger
          .debug("After getting deletedList set from objectutils");
      deletedSet.addAll(deletedList);
      logger.debug("DELETED SET SIZE:"+deletedSet.size());
    }

    // Added failed entries of previous backup from backupLogElement
    List<BackupTO> failedFromPrevBkupFiles = new ArrayList<>();
    List<FileElement> failedFilesFromPrevBkup = new ArrayList<>();
    // Files that failed in the previous log are queued into the crawl table again so this pass
    // retries them.
    if(backupStatusElement.getBackupLogElement() !=null && backupStatusElement.getBackupLogElement().getFailedFiles() !=null)
        failedFilesFromPrevBkup = backupStatusElement.getBackupLogElement().getFailedFiles();
    
    for(FileElement backupElement : failedFilesFromPrevBkup){
      BackupTO backupTO = new BackupTO();
      ObjectUtils.copyFileElemenToBackupTO(backupElement, backupTO);
      failedFromPrevBkupFiles.add(backupTO);
    }
    if(!failedFromPrevBkupFiles.isEmpty()){
      newBackUpCrawlDAOImpl.checkFileExistsAndInsertFiles(failedFromPrevBkupFiles);
    }
  }

  /**
   * Asks the current server for the backup status. Null, 404, 400, 500 and 503 go to the address
   * retry. 421 and 420 set sessionExpired or deviceBlocked and throw, but the catch below takes
   * that throw, so they too end in the retry. Any other code, 416 included, is returned as it is.
   */
  private BackupStatusElement getStatusOfBackup()
  {
    BackupStatusElement statusElement = null;

    try
    {
      statusElement = backupAdapter.getBackupStatus(SettingHelper
          .getCurrentCloudIpAddress(), SettingHelper.readTokenFromFile(),
          "BACKUP", SettingHelper.getDeviceName(), SettingHelper.getDeviceUUId(), SettingHelper.getUserName());

      // Updating backupstatus based on response
      if (isBadRequest(statusElement)
          || isServerDown(statusElement))
      {
        statusElement = retryBackupStatusUsingUpdatedIp();

      }else if (statusElement.getResponseCode() == 421)
      {
        sessionExpired = true;
        throw new CrawlAdapterException("Session Expired");
      } else if (statusElement.getResponseCode() == 420)
      {
        deviceBlocked = true;
        throw new CrawlAdapterException(" User Device Blocked");
      }
    } catch (Exception e)
    {
      logger.trace(new StringBuilder().append(e).toString());
      logger.error("Error in get backup status.", e.getMessage());
      // trying with new ips
      statusElement = retryBackupStatusUsingUpdatedIp();
    }

    return statusElement;

  }

  /**
   * Null counts as a bad request; callers test this before isServerDown, which dereferences its
   * argument, so the order of the || matters.
   */
  private boolean isBadRequest(BackupStatusElement statusElement)
  {
    if (statusElement == null || statusElement.getResponseCode() == 404)
    {
      return true;

    }
    return false;
  }

  private boolean isServerDown(
      BackupStatusElement statusElement)
  {
    if (statusElement.getResponseCode() == 400
        || statusElement.getResponseCode() == 503
        || statusElement.getResponseCode() == 500)
    {
      return true;
    }
    return false;
  }

  /**
   * Walks the server list, dropping the address just tried and taking the next; an empty list
   * means a full cycle, so it sleeps, doubling from one minute, and reloads. A 200 reply saves
   * that address and is returned. With servers A and B after a failure at X: A is tried, then B,
   * then after a 60 second sleep A again.
   */
  private BackupStatusElement retryBackupStatusUsingUpdatedIp()
  {
    BackupStatusElement statusElement = null;
    int retryCount = 0;
    int sleepMultiplier = 1;
    long sleepTime = 60000 * sleepMultiplier;
    String currentIp = SettingHelper.getCurrentCloudIpAddress();
    BluVaultIPHelper bluVaultIPHelper = new BluVaultIPHelper();
    BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(SettingHelper.getBackUpDbUrl());
    List<BluVaultTO> ebmsList = bluVaultIPHelper.getEbmsList(backupPolicyDAOImpl);

    boolean retry = false;
    do
    {
      retry = false;
      try
      {
        // On the first pass this drops the address that getStatusOfBackup already tried.
        ebmsList = removeCurrentIp(ebmsList, currentIp);
        logger.debug("ebms list size after removing the current ip:" + ebmsList.size());
        // all servers tried, so sleep and reload the list
        if (ebmsList.isEmpty())
        {
          logger.debug("inside ebms list empty cycle finished so sleep and reset");
          retryCount++;
          sleepTime = sleepForGivenTime(statusElement, sleepTime, retry);
          ebmsList = bluVaultIPHelper.getEbmsList(backupPolicyDAOImpl);
        }

        if (!ebmsList.isEmpty())
          currentIp = ebmsList.get(0).getBluVaultName();

        NotificationHelper.setBackupStatus(1);
        statusElement = backupAdapter.getBackupStatus(currentIp,SettingHelper.readTokenFromFile(),
                                                      "BACKUP", SettingHelper.getDeviceName(), SettingHelper.getDeviceUUId(), SettingHelper.getUserName());

        // Error replies retry; a 200 returns. Any other code, such as 421, leaves retry false and
        // is returned unless four cycles have already passed.
        if(isBadRequest(statusElement) || isServerDown(statusElement))
        {
          retry = true;
        }else
        if (statusElement.getResponseCode() == 200)
        {
          if (!StringUtils.isEmpty(currentIp))
          {
            // The answering server becomes the local, public and current address and is persisted
            // for later calls.
            SettingHelper.setGaeLocalIpAddress(currentIp);
            SettingHelper.setPublicIpAddress(currentIp);
            SettingHelper.setCurrentCloudIpAddress(currentIp);
            SettingHelper.applyChangesToSharedPreferences(false);
          }
          return statusElement;
        }

      }catch(CrawlAdapterException e)
      {
        logger.trace(new StringBuilder().append(e).toString());
        logger.error("Crawl Exception  getting backup status so retry.."
            + e.getMessage());
        retry = true;
      }
      catch (Exception e)
      {
        // Exceptions other than CrawlAdapterException leave retry false, so before four cycles the
        // loop ends and returns the last reply, possibly null.
        logger.trace(new StringBuilder().append(e).toString());
        logger.error("Error while getting backup status" + e.getMessage());
      }
      // After four exhausted cycles every pass retries, so from then on the loop ends only on a
      // 200 reply, and each sleep for an exhausted list starts at 30 minutes.
      if (retryCount >= 4){         
        retry = true;
          sleepTime = 30 * 60 * 1000; // 30 mins
      }

    } while (retry);
    return statusElement;
  }

  /**
   * Shows a countdown of sleepTime/60000 minutes, sets status 6, sleeps, and returns the time
   * doubled for the next cycle: 60000, then 120000, then 240000 ms. On interrupt the unchanged
   * time is returned.
   */
  private long sleepForGivenTime(BackupStatusElement statusElement,
      long sleepTime, boolean retry)
  {
    long sleepTimeTemp = sleepTime;
    try
    {
      logger.debug("SleepTime is" + sleepTimeTemp);
      PBCountDownTimer countDownTimer = new PBCountDownTimer();
      if (statusElement != null)
      {
        logger.debug("response code:" + statusElement.getResponseCode());
      }
      countDownTimer.startCountDownTimer((int) sleepTimeTemp / 60000);
      logger.debug("after starting timer/....");
      NotificationHelper.setBackupStatus(6);

      Thread.sleep(sleepTimeTemp);
      int sleepMultiplier = 2;
      sleepTimeTemp = sleepTimeTemp * sleepMultiplier;

    } catch (InterruptedException e1)
    {
      logger.error("Sleeper Thread interupted error");
    }
    return sleepTimeTemp;
  }

  /**
   * When the OS name contains "mac", a leading "Macintosh" volume name is stripped before the
   * existence test, but the tooltip lists the paths as configured, one per line. Nothing is shown
   * when every folder exists.
   */
  public void checkIfPathExists(List<BackupFolderTO> listOfFolder)
  {
    List<String> listOfNotExistingFolders = new ArrayList<String>();
    StringBuilder buffer = new StringBuilder();
    for (BackupFolderTO backupFolder : listOfFolder)
    {
      String actualPath;
      if (SettingHelper.getOsName().toLowerCase().contains("mac")) {
        actualPath = checkForMacBasePath(backupFolder.getFolderPath());
      } else {
        actualPath = backupFolder.getFolderPath();
      }
      File file = new File(actualPath);
      if (!file.exists())
      {
        listOfNotExistingFolders.add(backupFolder.getFolderPath());
        buffer.append(backupFolder.getFolderPath());
        buffer.append("\n");
      }
    }

    if (!listOfNotExistingFolders.isEmpty())
    {
      String toolTipMessage = "Following folder or drive does not exist";

      updateSystrayToolTipNotification(toolTipMessage, buffer.toString());
    }
  }

  /**
   * Validating previous Backup activity Status
   * @param backupActivityHistoryDAOImpl
   */
  private void validatePreviousBackupActivity(BackupActivityHistoryDAOImpl backupActivityHistoryDAOImpl){
    /*
     * If current batch status is started, update it to interrupted
     */
    BackupActivityTO backupActivityTO = backupActivityHistoryDAOImpl.getCurrentStatusFromBackupActivityHistoryTable();
    if (backupActivityTO != null
        && backupActivityTO.getBatchStatus()
            .equals(BackupLifeCycle.STARTED.toString())){
      backupActivityTO.setBatchStatus(BackupLifeCycle.INTERRUPTED.toString());
      backupActivityHistoryDAOImpl
        .updateEventToBackupActivityHistoryTable(backupActivityTO);
    }
    // An INPROGRESS state on that same latest row is closed as ABORTED.
    if (backupActivityTO != null
        && backupActivityTO
            .getBackupActivityStatus().equals(
                CrawlLifecycle.INPROGRESS.toString()))
    {
      backupActivityTO.setBackupActivityStatus(CrawlLifecycle.ABORTED.toString());
      backupActivityHistoryDAOImpl.updateEventToBackupActivityHistoryTable(backupActivityTO);
    }
    
  }
  
  /**
   * Leaves restartId unchanged when the server sent no backup log.
   */
  private void validatePreviousRestartId()
  {
    // restartId from backup status
    if (backupStatusElement.getBackupLogElement() != null)
    {
      restartId = backupStatusElement.getBackupLogElement().getRestartId();
      logger.debug("Restart Id is: "+restartId);
    }
  }

  /**
   * Receives the dedup set, the restart flag and id, and the backup type with the manual flag; run
   * reads the NotificationHelper totals as final once this returns.
   */
  public abstract void startBackUpThread(Set<DedupTO> dedupTOs, boolean isRestart,
      long restartId, String backupType) throws InterruptedException, InvalidKeyException,
      NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
      InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
      UnsupportedEncodingException;

  /**
   * Called with false at the end of every pass that reaches the final accounting.
   */
  public abstract void pauseBackup(boolean pause);

  /**
   * Splits the backup list and the deleted list into chunks of crawlFileLimit
   * entries, sends each chunk to the server for validation and removes the
   * files the server reports as not to be uploaded from the backup list.
   * 
   * @param backUpList
   * @param deletedSet
   * @throws CrawlAdapterException
   * @throws InvalidKeySpecException
   * @throws NoSuchAlgorithmException
   * @throws InvalidKeyException
   */
  private void chunkBackupFilesAndCallForUpload(Set<BackupTO> backUpList,
      Set<BackupTO> deletedSet) throws CrawlAdapterException, InvalidKeyException,
      NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
      InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
      UnsupportedEncodingException
  {
    Set<BackupTO> chunkBackupFilesTOSet = new HashSet<BackupTO>();
    Set<BackupTO> chunkDeletedFilesTOSet = new HashSet<BackupTO>();

    List<BackupTO> removeList = new ArrayList<BackupTO>();

    Iterator<BackupTO> iterator = backUpList.iterator();
    
    while (iterator.hasNext())
    {
      chunkBackupFilesTOSet.add(iterator.next());
      // With crawlFileLimit 500 and 1200 files, two requests of 500 go out here, and the last 200
      // travel with the deleted remainder in the final call below.
      if (chunkBackupFilesTOSet.size() == crawlFileLimit)
      {
        // making web service call
        createAndSendRequestAndUpdatedatabase(chunkBackupFilesTOSet, new HashSet<BackupTO>(), removeList);
        chunkBackupFilesTOSet.clear();
      }
    }

    iterator = deletedSet.iterator();
    while (iterator.hasNext())
    {     
      chunkDeletedFilesTOSet.add(iterator.next());
      if (chunkDeletedFilesTOSet.size() == crawlFileLimit)
      {
        // making web service call
        createAndSendRequestAndUpdatedatabase(new HashSet<BackupTO>(), chunkDeletedFilesTOSet, removeList);
        chunkDeletedFilesTOSet.clear();
      }
    }

    // Always sent, even when both remainders are empty, so each call of this method makes at least
    // one request.
    createAndSendRequestAndUpdatedatabase(chunkBackupFilesTOSet, chunkDeletedFilesTOSet, removeList);
    
    chunkBackupFilesTOSet.clear();

    logger.debug("Final remove list size:" + removeList.size()
        + "Backuplist size before:" + backUpList.size());
    // HashSet.removeAll matches the server's entries against local ones through BackupTO equals
    // and hashCode.
    backUpList.removeAll(removeList);

  }

  /**
   * Serializes one chunk, sends it and gathers the files the server says not to upload. A null
   * serialization throws BaseException, which aborts the pass in run.
   */
  private void createAndSendRequestAndUpdatedatabase(Set<BackupTO> backUpList, Set<BackupTO> deletedSet,
      List<BackupTO> removeList) throws CrawlAdapterException, InvalidKeyException, NoSuchAlgorithmException, 
                                        InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException, 
                                        IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException
  {
    byte[] bs = createWebRequest(backUpList, deletedSet); 

    if (bs == null)
    {
      throw new BaseException("gzip byte array is null,serialization failed");
    }

    // webservice call to send created list to server
    List<BackupTO> filesNotToUpload = sendWebRequest(bs);

    // removing skipped files which are sent by server in response from the
    // files to be uploaded
    removeList.addAll(filesNotToUpload);
  }

  /**
   * Builds a validation element with separate add and delete file lists and gzips it; either list
   * may be empty.
   */
  private byte[] createWebRequest(Set<BackupTO> backUpList, Set<BackupTO> deletedSet){
    List<FileElement> newBackupFileElements = new ArrayList<>();
    List<FileElement> deletedBackupFileElements = new ArrayList<>();
    
    convertBackupTOListToBackupElementList(backUpList, newBackupFileElements);
    convertBackupTOListToBackupElementList(deletedSet, deletedBackupFileElements);
    
    FileListElement newBackupFileListElement = new FileListElement();
    FileListElement deletedBackupFileListElement = new FileListElement();
    
    newBackupFileListElement.setFileElementList(newBackupFileElements);
    deletedBackupFileListElement.setFileElementList(deletedBackupFileElements);
    
    BackupValidationElement backupValidationElement = new BackupValidationElement();
    backupValidationElement.setFilesToAddList(newBackupFileListElement);
    backupValidationElement.setFilesToDeleteList(deletedBackupFileListElement);
    
    return CreateXmlObject.createGzipByteArrayForValidateBackUpRequest(backupValidationElement);
  }
  
  // Add dedup Lists sent by server...

  private List<BackupTO> sendWebRequest(byte[] bs) 
    throws CrawlAdapterException, InvalidKeyException, NoSuchAlgorithmException,
           InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException, 
           IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException
  {
    // Re-read on each call because retryUsingUpdatedIp may have saved a different address.
    currentIP = SettingHelper.getCurrentCloudIpAddress();
    
    if(SettingHelper.getCurrentHttpsPort()!=null)
      currentPort = Integer.valueOf(SettingHelper.getCurrentHttpsPort());
    
    // webservice call to send created list to server
    GzipTO gzipResponse = backupAdapter.validateDeltaForBackUp(bs, currentIP, null, false, SettingHelper.readTokenFromFile());
    
    // if the response is not successful try with other ips
    if (gzipResponse == null || gzipResponse.getResponseCode() == 404
        || gzipResponse.getResponseCode() == 400 || gzipResponse.getResponseCode() == 503){
      // Null, 404, 400 and 503 go through the alternate addresses; whatever comes back still has
      // to pass the code checks below.
      gzipResponse = retryUsingUpdatedIp(bs, gzipResponse);
    }

    if (gzipResponse == null)
      throw new CrawlAdapterException(" null gzipResponse (connection error)");

    // After the retry, 400 and 404 fail; 416, 420 and 421 also set the job flags; 417 and 401
    // throw their own messages; any other code that is not 200 throws a server error.
    int responseCode = gzipResponse.getResponseCode();

    if (responseCode == 400 || responseCode == 404)
      throw new CrawlAdapterException(
          " HTTP_DEVICE_SESSION_EXPIRED or HTTP_BAD_REQUEST or HTTP_NOT_FOUND:"
              + responseCode);

    if (responseCode == 416)
    {
      licenseExpired = true;
      throw new CrawlAdapterException(" License Expired");
    } else if (responseCode == 420)
    {
      deviceBlocked = true;
      throw new CrawlAdapterException(" User Device Blocked");
    } else if (responseCode == 417)
    {
      throw new CrawlAdapterException("User Limit Reached");
    } else if (responseCode == 421)
    {
      sessionExpired = true;
      throw new CrawlAdapterException("Session Expired");
    } else if (responseCode == 401)
    {
      throw new CrawlAdapterException("Unauthorized");
    }
    if (responseCode != 200)
    {
      throw new CrawlAdapterException(" Server Error: " + responseCode);
    }

    byte[] responseByte = gzipResponse.getResponse();
    BackupListResponseElement backupListResponseElement = Xmlparser
    .parseBackupListResponse(responseByte);

    if (backupListResponseElement == null)
      throw new CrawlAdapterException(" backupListResponseElement; parsed response null");

    // Dedup entries from the reply are saved to the dedup table and added to dedupToSet for the
    // upload thread.
    List<DedupTO> dedupTOs = getDedupListFromResponse(backupListResponseElement);
    logger.debug("Dedup list is: "+dedupTOs.size());
    insertDedupIntoTable(dedupTOs);
    dedupToSet.addAll(dedupTOs);
    
    // The files-not-to-add list becomes BackupTOs that the caller removes from the backup set.
    return ObjectUtils.convertFileElementToBackupTO(backupListResponseElement.getFilesNotToAddList().getFileElementList(),"0");
  }

  /**
   * A failed insert is only logged; the entries still reach dedupToSet through the caller.
   */
  private void insertDedupIntoTable(List<DedupTO> dedupTOs)
  {
    
      if(dedupTOs!=null && !dedupTOs.isEmpty()){
        try{
          newBackupImageDAOImpl.insertListOfDedupsIntoTable(dedupTOs);
        }catch(Exception e){
          logger.trace(new StringBuilder().append(e).toString());
          logger.error("Error in insert dedup entries"+e.getMessage());          
        }
    }
    }
  
  private List<DedupTO> getDedupListFromResponse(BackupListResponseElement backupListResponseElement)
  {
    return ObjectUtils.convertKeyValueElementToDedupTO(backupListResponseElement.getFilesNotToAddList().getMd5AndDedupedIdList());
  }

  /**
   * Refreshes the stored addresses, then tries the local address, the public address and the
   * public address on the https port, each while the last reply is null, 404 or 400. A final reply
   * that is neither saves its address and port (null after a plain attempt) as the ones to start
   * with next time.
   */
  private GzipTO retryUsingUpdatedIp(byte[] bs, GzipTO gzipRes) 
          throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException
  {
   
    SettingHelper.checkAndUpdateIpAddress();

    GzipTO gzipResponse  = gzipRes;

    // try with local ip
    if (gzipResponse == null || gzipResponse.getResponseCode() == 404
        || gzipResponse.getResponseCode() == 400)
    {
      currentIP = SettingHelper.getGaeLocalIpAddress();
      currentPort = null;
      gzipResponse = backupAdapter.validateDeltaForBackUp(bs, currentIP,
          currentPort, isFirstTimeCrawl, SettingHelper.readTokenFromFile());
    }

    // try with public ip
    if (gzipResponse == null || gzipResponse.getResponseCode() == 404
        || gzipResponse.getResponseCode() == 400)
    {
      currentIP = SettingHelper.getPublicIpAddress();
      currentPort = null;

      gzipResponse = backupAdapter.validateDeltaForBackUp(bs,currentIP,
          currentPort, isFirstTimeCrawl,SettingHelper.readTokenFromFile());
    }
    // try with https port
    if (gzipResponse == null
        || gzipResponse.getResponseCode() == 404
        || (gzipResponse.getResponseCode() == 400)
        && SettingHelper.getHttpsPort() != null)
    {
      currentIP = SettingHelper.getPublicIpAddress();
      currentPort = Integer.valueOf(SettingHelper.getHttpsPort());

      gzipResponse = backupAdapter.validateDeltaForBackUp(bs, currentIP,
          currentPort, isFirstTimeCrawl, SettingHelper.readTokenFromFile());
    }

    if (gzipResponse != null
        && gzipResponse.getResponseCode() != 404
        && gzipResponse.getResponseCode() != 400)
    {
      // save the working ip address and port so that
      // next time we will start with that ip address
      SettingHelper.setCurrentHttpsPort(currentPort == null ? null
          : String.valueOf(currentPort));
      SettingHelper.setCurrentCloudIpAddress(currentIP);
      SettingHelper.applyChangesToSharedPreferences(false);
    }
    return gzipResponse;
  }

  /**
   * Copies each TO into a new BackupElement, in the set's iteration order.
   */
  private void convertBackupTOListToBackupElementList(
      Set<BackupTO> fileTOList, List<FileElement> fileElementList)
  {
    for (BackupTO fileTO : fileTOList)
    {
      BackupElement fileElement = new BackupElement();
      ObjectUtils.copyBackupTOtoFileElement(fileTO, fileElement);
      fileElementList.add(fileElement);
    }
  }
  
  /**
   * Must run before the scan rollback and status checks, which drop, count and read these tables.
   */
  private void createTablesIfNotExist() 
  {
    logger.debug("inside create table  if not exists..");
    backUpFolderDAOImpl.createBackUpTable();
    backUpImageDAOImpl.createTable();
    
    newBackUpCrawlDAOImpl.createTable();
    newBackupImageDAOImpl.createNewBackUpImageTable();
    newBackupImageDAOImpl.createNewPrevBackUpImageTable();
    newBackUpCrawlDAOImpl.createNewPrevBackupCrawlTable();
    newBackupImageDAOImpl.createDedupTable();
    newBackupImageDAOImpl.createOldPrevBackUpImageTable();
    newBackUpCrawlDAOImpl.createOldBackupCrawlTable();
  }

  private void scanFileSystem(List<BackupFolderTO> files,
      long lastSuccessfullCrawlTime) throws InterruptedException, InvalidKeyException,
      NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
      InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
      UnsupportedEncodingException

  {
    // Do database changes before we write into this table
    boolean success = doDataBaseChanges();
    // Cleared per pass, so only folders this scan could not list keep their backed-up contents out
    // of the deleted set.
    unlistedFolders.clear();

    logger.debug("Database changes done" + success);
    if (!files.isEmpty())
    {
      List<String> excludedFoldersFromPolicy = null;
      logger.debug("START CRAWL " + (System.currentTimeMillis()));
      
      // With a backup licence, the legal hold, size limit, extension filter and excluded folders
      // are loaded into FilesBeSkippedAsPerPolicy's static fields before the walk, and the
      // per-file checks read them there.
      if(SettingHelper.getBackupLicenced().contentEquals("true")){
        FilesBeSkippedAsPerPolicy.setLegalHoldDetails();
        FilesBeSkippedAsPerPolicy.allowedSize = FilesBeSkippedAsPerPolicy.getCurrentPolicyMaxSize();
        setFilterDetails();
        
        //get excluded folder list
        FilesBeSkippedAsPerPolicy.excludedFoldersFromPolicy = HashChecker.getExcludedFoldersList();
        excludedFoldersFromPolicy = FilesBeSkippedAsPerPolicy.excludedFoldersFromPolicy;
        excludedFoldersFromPolicy.forEach(System.out::println);    
      }
      // Taken once before the walk; it is the crawl time sent with the batch start notice and
      // stored on the activity row.
      crawlTimeStamp = Long.toString(System.currentTimeMillis());
      for (BackupFolderTO file : files)      // Each Folder present in Backup_folder loop start
      {
        if (Thread.currentThread().isInterrupted()){
          break;
        }
        try
        {
          // Excluded top folders are skipped whole, with no walk and no flush.
          if (excludedFoldersFromPolicy != null && !excludedFoldersFromPolicy.isEmpty() && FilesBeSkippedAsPerPolicy.skipExcludedFolders(excludedFoldersFromPolicy, file.getFolderPath()))
            continue;
          // Calls the private depth-first walk by path; whatever remains in the two buffers is
          // written right after, so each top folder that walks without error ends with empty
          // buffers.
          scanFileSystemByType(file.getFolderPath(), lastSuccessfullCrawlTime);
          if(!backupImageList.isEmpty()){
              logger.debug(" Files to be inserted in backupimage table"+ backupImageList.size());
              noOfDBWritesForCrawlFileLimit++;                
              List<File> fileList = new ArrayList<>();
              fileList.addAll(backupImageList);
              newBackupImageDAOImpl.insertListOfFileNamesIntoTable(fileList);
              backupImageList.clear();
              fileList.clear();
          }
          if(!crawledFileList.isEmpty()){
              logger.debug("#1 Files to be inserted in crawl table "+crawledFileList.size());
              noOfDBWritesForCrawlFileLimit++;
              List<File> fileList = new ArrayList<>();
              fileList.addAll(crawledFileList);
              List<BackupTO> backupTOs = ObjectUtils.createBackupElementForFiles(fileList);
              newBackUpCrawlDAOImpl.insertListIntoTable(backupTOs);
              crawledFileList.clear();    
              fileList.clear();
          }
        }catch(Exception e){
          // A failure in one folder is logged and the loop moves on; the buffers are not cleared
          // then, so their contents are written with the next folder's.
          e.printStackTrace();
          logger.trace(new StringBuilder().append(e).toString());
          logger.error("exception while crawl",e);
        }
        
      } // Each Folder present in Backup_folder loop end
      
      logger.debug("END CRAWL" + (System.currentTimeMillis()));
      logger.debug("noOfDBWritesForCrawlFileLimit:## " + noOfDBWritesForCrawlFileLimit);
    }
  }

  /**
   * Loads the extension filter; an empty filter type defaults to "inclusion", and no row leaves
   * the static fields as they were.
   */
  private void setFilterDetails() {
      Map<String,String> exclusionMap = backUpFolderDAOImpl.getInclusionExtensions();
      if(exclusionMap !=null && !exclusionMap.isEmpty()){
          FilesBeSkippedAsPerPolicy.extensions = exclusionMap.get("extensionName");
          String filterType = exclusionMap.get("filterType");
          if(StringUtils.isEmpty(filterType)){
            FilesBeSkippedAsPerPolicy.filterType = "inclusion";            
          }else{
            FilesBeSkippedAsPerPolicy.filterType = filterType;
          }
      }
  }

  private boolean doDataBaseChanges()
  {
    // Temp tables are emptied on every pass, even when the rotation below is skipped.
    newBackUpCrawlDAOImpl.clearEntireTempTable();
    newBackupImageDAOImpl.clearEntireTempTable();
    if (!doDataBaseChanges)
    {
      logger.debug("database changes not needed so return");
      return true;
    }

    boolean success = false;

    /*
     * - create new tables as _temp
     * - drop old tables
     * - rename current tables to prev table names
    */ 
    // create temp tables for crawl
    newBackUpCrawlDAOImpl.createTempTable();

    // create temp tables for BI

    newBackupImageDAOImpl.createNewBackUpImageTempTable();

    //clear old backup crawl table
    newBackUpCrawlDAOImpl.deleteEntireOldBackpCrawlTable();    
    
    //copy new backup crawl table and store it as prev backup crawl table --NewPrev_BkupCrawl 
    boolean delSuccess = newBackUpCrawlDAOImpl.dropTable("NewPrev_BkupCrawl");
    // Each rename runs only after the table it replaces was dropped, so the current table becomes
    // the previous one only on a clean drop.
    boolean copySuccess = false;
    if(delSuccess)
      copySuccess = newBackUpCrawlDAOImpl.renameTable("NewBkupCrawl", "NewPrev_BkupCrawl");
    if(copySuccess)
      newBackUpCrawlDAOImpl.dropTable("NewBkupCrawl"); 

    
    copySuccess = false;
    //drop prev BI Table
    delSuccess = newBackupImageDAOImpl.dropTable("NEWPREV_BKITABLE");
    
    //copy new BI table and store it as prev BI table --NEWPREV_BKITABLE 
    if(delSuccess)
      copySuccess = newBackupImageDAOImpl.renameTable("NEWBKITABLE", "NEWPREV_BKITABLE");
    
    if(copySuccess)
      newBackupImageDAOImpl.dropTable("NEWBKITABLE");
    
    // The result reflects only the image table steps; crawl table failures do not change it, and
    // the caller only logs it.
    if(delSuccess&&copySuccess)
      success = true;
    
    return success;
  }

  // Before starting backup call this function
  public String backupBatchInitiated(String batchStatus, String batchId, int totalCount,
      int errorCode, long totalUploadSize, String totalUploadedCount, 
      int crawlCount, String crawlTimeStamp)
  {
    String jobType = BACKUP;
    // Every attempt resends the caller's batch id; only the reply replaces it.
    String originalBatchId = batchId;

    String recivedBatchId = "-1";
    boolean retry = false;
    int retryCount = 0;
    int sleepMultiplier = 1;
    long sleepTime = 60000 * sleepMultiplier;
    BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(
        SettingHelper.getBackUpDbUrl());
    
    String currentIPToUse = SettingHelper.getCurrentCloudIpAddress();
    BluVaultIPHelper bluVaultIPHelper = new BluVaultIPHelper();
    List<BluVaultTO> ebmsList = bluVaultIPHelper.getEbmsList(backupPolicyDAOImpl);

    // On "-1" or an exception the address just tried is dropped and the next used; an empty list
    // sleeps, counts a cycle and reloads. After the fourth cycle "-1" is returned. With servers A
    // and B after a failure at X, the order is A, B, sleep, then A again.
    do{
      retry = false;
      logger.debug("Retrying to update backup status.");
      try
      {
        logger.debug("the STATUS:" + batchStatus);

        BackupOrRestoreStatusTo backupOrRestoreStatusTo = new BackupOrRestoreStatusTo();

        backupOrRestoreStatusTo.setStatus(batchStatus);
        backupOrRestoreStatusTo.setIp(currentIPToUse);        
        backupOrRestoreStatusTo.setToken(SettingHelper.readTokenFromFile());
        backupOrRestoreStatusTo.setBatchId(originalBatchId);
        backupOrRestoreStatusTo.setJobType(jobType);
        backupOrRestoreStatusTo.setDeviceName(SettingHelper.getDeviceName());
        backupOrRestoreStatusTo.setTotalCount(totalCount);
        backupOrRestoreStatusTo.setErrorCode(errorCode);        
        backupOrRestoreStatusTo.setDeviceUUID(SettingHelper.getDeviceUUId());
        backupOrRestoreStatusTo.setTotalUploadSize(totalUploadSize);
        backupOrRestoreStatusTo.setTotalUploadedCount(totalUploadedCount);
        backupOrRestoreStatusTo.setCrawlCount(crawlCount);
        backupOrRestoreStatusTo.setCrawlTimeStamp(crawlTimeStamp);
        backupOrRestoreStatusTo.setFullBackup(isFullBackup);
        // Each attempt adds the current disk space and the configured folder list to the notice.
        ZallaviaFileSystemUtils fileSystemUtils = new ZallaviaFileSystemUtils();
        String systemSpaceDetails = fileSystemUtils.getSystemSpace();
        backupOrRestoreStatusTo.setDiskSpaceDetails(systemSpaceDetails);
        backupOrRestoreStatusTo.setPolicyConfiguredFolders(getConfiguredBackupFolders());
        // A reply of "-1" is treated the same as an exception.
        recivedBatchId = backupAdapter.sendEmailNotification(backupOrRestoreStatusTo);

      }
      catch (Exception e)
      {
        recivedBatchId = "-1";
        logger.trace(new StringBuilder().append(e).toString());
        logger.error(" Exception inside  put batch " + e.getMessage());
      }
      if("-1".equalsIgnoreCase(recivedBatchId)){
        retry = true;
        ebmsList = removeCurrentIp(ebmsList, currentIPToUse);
        logger.debug("ebms list size after removing the current ip:" + ebmsList.size());
        if (ebmsList.isEmpty())
        {
          logger.debug("inside ebms list empty cycle finished so sleep and reset");
          sleepTime = ZallaviaFileSystemUtils.sleepForGivenTime(sleepTime);
          retryCount++;
          ebmsList = bluVaultIPHelper.getEbmsList(backupPolicyDAOImpl);
        }

        if (!ebmsList.isEmpty())
          currentIPToUse = ebmsList.get(0).getBluVaultName();
      }
    }while(retry && retryCount<4);
    return recivedBatchId;
  }

  /**
   * Returns a new list without entries whose name equals the address, ignoring case. A null list
   * gives an empty list, an empty address returns the list itself, and an exception gives an empty
   * list, which callers treat as a finished cycle.
   */
  private List<BluVaultTO> removeCurrentIp(List<BluVaultTO> ebmsList, String currentIP)
  {
    List<BluVaultTO> remainingList = new ArrayList<BluVaultTO>();
    if (ebmsList == null)
    {
      return new ArrayList<BluVaultTO>();
    }

    if (StringUtils.isEmpty(currentIP))
    {
      return ebmsList;
    }

    try
    {
      remainingList = ebmsList.stream().filter(p -> !p.getBluVaultName()
          .equalsIgnoreCase(currentIP)).collect(Collectors.toList());
      
      logger.debug("After removing the ip size:"+remainingList.size()+"  current Ip:"+currentIP);
    } catch (Exception e)
    {
      logger.error("error happened while removing current ip..",e);
    }
    return remainingList;
  }

  /*
   * Depth First Traversal and Files appended to the list if it is not empty
   * 
   * 
   *  complete Parent Path = E:\\
   */
  private BackupResultTO scanFileSystemByType(String completeParentPath,
      long lastSuccessfullCrawlTime) throws InterruptedException,
      InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
      NoSuchPaddingException, InvalidAlgorithmParameterException,
      IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException
  {
    // Buffers are flushed on entry when over the limit, so deep trees are written in batches
    // instead of being held until the top folder finishes.
    if (backupImageList.size() > CRAWL_LIMIT_FOR_DB_INSERT)
    {
      logger.debug("Files to be inserted in backupimage table"+ backupImageList.size());
      noOfDBWritesForCrawlFileLimit++;                
      List<File> fileList = new ArrayList<>();
      fileList.addAll(backupImageList);
      newBackupImageDAOImpl.insertListOfFileNamesIntoTable(fileList);
      backupImageList.clear();
      fileList.clear();

    }
    if (crawledFileList.size() > CRAWL_LIMIT_FOR_DB_INSERT)
    {
      logger.debug("Files to be inserted in crawl table "+ crawledFileList.size());
      noOfDBWritesForCrawlFileLimit++;
      List<File> fileList = new ArrayList<>();
      fileList.addAll(crawledFileList);
      List<BackupTO> backupTOs = ObjectUtils.createBackupElementForFiles(fileList);
      newBackUpCrawlDAOImpl.insertListIntoTable(backupTOs);
      crawledFileList.clear();      
      fileList.clear();
    }

    // Strips a leading "Macintosh" volume name, so "Macintosh/Users/x" becomes "/Users/x".
    completeParentPath = checkForMacBasePath(completeParentPath); 
    File currentFolder = new File(completeParentPath);
    // listFiles returns null for a non-directory or on an I/O error. That folder then adds
    // nothing, and the caller gets null. The path is noted, so that what was backed up below it
    // is not taken for deleted.
    File[] childFileAndFolderNames = currentFolder.listFiles();

    if (childFileAndFolderNames == null)
    {
      unlistedFolders.add(currentFolder.getAbsolutePath());
      return null;
    }

    int noOfChildFilesAndFolders = childFileAndFolderNames.length;

      for (int i = 0; i < noOfChildFilesAndFolders; i++)
      {
        // Checked per entry so an interrupt stops the walk quickly; the null return unwinds
        // through each parent's loop, which checks again.
        if (Thread.currentThread().isInterrupted())
        {
          logger.debug("Current thread is interrupted so return .....");
          return null;
        }

        File currentProcessingFile = childFileAndFolderNames[i];
        String snapshotPath = ObjectUtils.getSnapShotPath(currentProcessingFile.getAbsolutePath());
        File snapShotFile = new File(snapshotPath);
        
        // File doesn't exist in snapshot path means, it is additional file added after creation of snap shot
        if(!snapShotFile.exists() && ZallaviaFileSystemUtils.isSnapshotValid()){
          logger.debug("file does not exist in snapshot so continue...");
          continue;
        }
        
        // Downloading files from eb should not be uploaded again to server
        if (currentProcessingFile.getName().startsWith(".pbsdn"))
        {
          // Such files are deleted from disk as well as skipped.
          currentProcessingFile.delete();
          continue; 
        }
        //  Skipping all chunk files to be added into appbkcrawl table 
        if (currentProcessingFile.getName().startsWith("pbchnkz") ||
            currentProcessingFile.getName().startsWith(".pbchnkz")||
            currentProcessingFile.getName().startsWith("CHUNK"))
        {
          // A chunk folder's direct children are deleted first because File.delete does not remove
          // a non-empty directory; deeper levels are not removed.
          if (currentProcessingFile.isDirectory()) {
            String[] children = currentProcessingFile.list();
            for (int j = 0; j < children.length; j++) {
              new File(currentProcessingFile, children[j]).delete();
            }
          }
          currentProcessingFile.delete();
          continue;
        }
        //  Skipping all chunk files to be added into appbkcrawl table 
        if (currentProcessingFile.getName().startsWith("rpbchnkz") ||
            currentProcessingFile.getName().startsWith(".rpbchnkz"))
        {
          // Entries starting with "rpbchnkz" are skipped but kept on disk.
          continue;
        }

        boolean isZallaviaAppDir = false;
        
        // Application data and installation folders are never backed up; the test is a
        // case-insensitive substring match on the full path.
        if(isZallaViaAppDirectory(currentProcessingFile)) {
          isZallaviaAppDir = true;
        }
        
        // isFileToBeSkipped covers system folders. For files under a backup licence the policy
        // checks run; for folders and unlicensed passes only the excluded-folder check runs.
        boolean fileToBeSkipped = isFileToBeSkipped(currentProcessingFile.getAbsolutePath());
        
        
        boolean isFileToBeSkippedAsperPolicy;
        if(!currentProcessingFile.isDirectory() && SettingHelper.getBackupLicenced().contentEquals("true")){
          isFileToBeSkippedAsperPolicy = FilesBeSkippedAsPerPolicy.checkVariousPolicies(currentProcessingFile);
        }else{
          isFileToBeSkippedAsperPolicy = FilesBeSkippedAsPerPolicy.checkExcludeFolders(currentProcessingFile);
        }

        // An entry must pass all three checks; a rejected folder is not entered, so its whole
        // subtree is left out.
        if (!fileToBeSkipped && !isFileToBeSkippedAsperPolicy && !isZallaviaAppDir)
        {
          boolean isFileADirectory = currentProcessingFile.isDirectory();
          
          
          //------------------------------Adding filed to BI Table----------------------------
          backupImageList.add(currentProcessingFile);
          //-----------------------------------------------------------------------------------

          //------------------------------Adding files to crawl Table----------------------------
          // crawledFileList contains the files based on time stamp
          if(currentProcessingFile.lastModified() > lastSuccessfullCrawlTime)
          {
            // Strictly later than the last crawl, so with time 0 every entry qualifies except one
            // whose lastModified is 0, which File.lastModified returns for an entry it cannot
            // read.
            crawledFileList.add(currentProcessingFile);
            backupSizeOnDisk=backupSizeOnDisk+currentProcessingFile.length();
          }
          //------------------------------------------------------------------------------------
         
          if (isFileADirectory)
          {
            // The recursion keeps the same time threshold and the same shared buffers.
            BackupResultTO backupResult = scanFileSystemByType(currentProcessingFile
                .getAbsolutePath(), lastSuccessfullCrawlTime);

            if(backupResult != null && backupResult.getCrawledFileList() !=null)
              crawledFileList.addAll(backupResult.getCrawledFileList());
            
            if(backupResult != null && backupResult.getBackupImageList() !=null)
              backupImageList.addAll(backupResult.getBackupImageList());
          }
        }
      }

      if (backupImageList.size() > CRAWL_LIMIT_FOR_DB_INSERT)
      {
        noOfDBWritesForCrawlFileLimit++;
        List<File> fileList = new ArrayList<>();
        fileList.addAll(backupImageList);
        logger.debug("Files to be inserted "+ backupImageList.size());
        newBackupImageDAOImpl.insertListOfFileNamesIntoTable(fileList);
        backupImageList.clear();
        
      }
      if (crawledFileList.size() > CRAWL_LIMIT_FOR_DB_INSERT)
      {
        logger.debug("Files to be inserted "+ crawledFileList.size());
        noOfDBWritesForCrawlFileLimit++;
        List<File> fileList = new ArrayList<>();
        fileList.addAll(crawledFileList);
        List<BackupTO> backupTOs = ObjectUtils.createBackupElementForFiles(fileList);
        newBackUpCrawlDAOImpl.insertListIntoTable(backupTOs);
        crawledFileList.clear();
        fileList.clear();
      }
    // The top-level caller ignores this result and works from the buffers and tables instead.
    BackupResultTO backupResult = new BackupResultTO();
    backupResult.setBackupImageList(backupImageList);
    backupResult.setCrawledFileList(crawledFileList);
    return backupResult;
  }

  /**
   * True only for a regular file named *.lnk, any case, with at least 100 bytes available. A file
   * that cannot be opened, such as a directory, logs the error and gives false.
   */
  public boolean isPotentialValidLink(final File f) {
    final int minimumLength = 100;
    boolean isPotentiallyValid = false;
    try (InputStream is = new FileInputStream(f);) {
        isPotentiallyValid = f.isFile() //
                && f.getName().toLowerCase().endsWith(".lnk") //
                && is.available() >= minimumLength //
                ;
    } catch (IOException e) {
      logger.trace(new StringBuilder().append(e).toString());
      logger.error("exception while reading file"+e.getMessage());
    }
    return isPotentiallyValid;
}
  
  private boolean isZallaViaAppDirectory(File currentProcessingFile){
    boolean isAppDir = false;
        
    String zallaViaDir = SettingHelper.getUserHome()+StringLiterals.FILE_SEPARATOR+"AppData"+StringLiterals.FILE_SEPARATOR+"Roaming"+StringLiterals.CONSTANTS_FILE_SEPARATOR+"ZallaVia";
    // Both checks use contains, so any path with either folder anywhere inside it matches.
    String zallaViaDirNew = SettingHelper.getInstallationDir();
    if(currentProcessingFile.getAbsolutePath().toLowerCase().contains(zallaViaDir.toLowerCase())){
      isAppDir = true;
    }
    if(currentProcessingFile.getAbsolutePath().toLowerCase().contains(zallaViaDirNew.toLowerCase())){
      isAppDir = true;
    }
    return isAppDir;
  }
  
  /**
   * The first entry of File.listRoots(); the skip lists are built against this one root only.
   */
  public static String rootDirectory() {
    return File.listRoots()[0].getAbsolutePath();
  }
  
  /**
   * With system-file backup enabled nothing is skipped. On Windows a path is skipped when it
   * contains, ignoring case, the root plus any listed folder or the root plus PROGRAM_FILES.
   * Elsewhere it is skipped when it equals a listed path or lies below it: with "/p" listed,
   * "/p/a" is skipped but "/pq" is not.
   */
  private boolean isFileToBeSkipped(String fileName) 
  {
    if(FilesBeSkippedAsPerPolicy.isBackupSystemFilesEnabled()){
      return false;
    }
    
    String rootDirectory = rootDirectory().toLowerCase();
    
    if(SettingHelper.getOsName().toLowerCase().contains("win")){

     for(BackupFoldersToBeSkipped.WindowsBackupFoldersToBeSkipped beSkipped : BackupFoldersToBeSkipped.WindowsBackupFoldersToBeSkipped.values()){
      
     
      String folderBeSkipped = rootDirectory+beSkipped.value();
      String currentFolder = fileName;
      folderBeSkipped = folderBeSkipped.toLowerCase();
      currentFolder = currentFolder.toLowerCase();
      if(currentFolder.contains(folderBeSkipped) ||
          currentFolder.contains(rootDirectory+BackupFoldersToBeSkipped.WindowsBackupFoldersToBeSkipped.PROGRAM_FILES.value().toLowerCase()))
        return true;
     }
     return false;
    }else{
      getMacFolderPathsToBeSkipped(rootDirectory);
      
      for(String beSkipped : macBackupFoldersToBeSkippedList){
        String currentFolder = fileName;
        if(currentFolder.equalsIgnoreCase(beSkipped.toLowerCase()) 
            || currentFolder.toLowerCase().startsWith(beSkipped.toLowerCase() + StringLiterals.FILE_SEPARATOR))
          return true;
      }
      return false;
    }
  }

  /**
   * Only "Macintosh" followed by the separator is cut; the separator stays, so the result is
   * absolute, and other paths come back unchanged.
   */
  private String checkForMacBasePath(String completeParentPath)
  {
    String mac = "Macintosh";
    if (completeParentPath.startsWith(mac + StringLiterals.FILE_SEPARATOR))
    {
      return completeParentPath.substring(mac.length());
    } else
    {
      return completeParentPath;
    }
    
  }
  /**
   * The setting's value when it is non-empty, otherwise 500.
   */
  private int getCrawlLimit(){
    if(!StringUtils.isEmpty(SettingHelper.getBackupCrawlLimit())){
      logger.debug("returning crawl limit"+SettingHelper.getBackupCrawlLimit());
      return Integer.valueOf(SettingHelper.getBackupCrawlLimit());
    }
    return 500;
  }
  
  /**
   * Adds "; " after each configured path, for example "C:\a; D:\b; "; an empty list gives "".
   */
  private String getConfiguredBackupFolders(){
    StringBuilder backupFolders  = new StringBuilder("");
    if(!bkpFolderList.isEmpty()){
    for(BackupFolderTO backupFolderTO : bkpFolderList){
      backupFolders.append(backupFolderTO.getFolderPath()).append("; ");
    }}
    return backupFolders.toString();
  }

  
  /**
   * Built once and cached. Each user-level entry is added under every folder in the parent of the
   * user home, so home /Users/x gives /Users/x/<entry> and /Users/y/<entry>. Root-level entries
   * are then added under the given root, and everything is lowercased.
   */
  private void getMacFolderPathsToBeSkipped(String rootDirectory){
    if(macBackupFoldersToBeSkippedList == null || macBackupFoldersToBeSkippedList.isEmpty()){
    macBackupFoldersToBeSkippedList = new ArrayList<String>();    
    File usersFolder = new File(SettingHelper.getUserHome());    
    File usersRootFolder = new File(usersFolder.getParent());
    File[] usersFolders = usersRootFolder.listFiles();
    
      for(BackupFoldersToBeSkipped.MacBackupFoldersToBeSkipped beSkipped : BackupFoldersToBeSkipped.MacBackupFoldersToBeSkipped.values()){
        for (File userFolder : usersFolders) {      
          String userfolderBeSkipped = userFolder.getAbsolutePath()+ StringLiterals.FILE_SEPARATOR + beSkipped.value();
          userfolderBeSkipped = userfolderBeSkipped.toLowerCase();
          macBackupFoldersToBeSkippedList.add(userfolderBeSkipped);
          
        }
      }
      for(BackupFoldersToBeSkipped.MacBackupFoldersToBeSkippedFromRoot beSkipped : BackupFoldersToBeSkipped.MacBackupFoldersToBeSkippedFromRoot.values()){
        String folderBeSkipped = rootDirectory+ beSkipped.value();
        folderBeSkipped = folderBeSkipped.toLowerCase();
        macBackupFoldersToBeSkippedList.add(folderBeSkipped);
      }
    }
  }
  
  /**
   * Opens the Windows named pipe for reading and writing, holds it for one second and closes it
   * without reading or writing; any failure, such as a missing pipe, is only logged.
   */
  private void openNamedPipeNClose() 
  {
    try
    {
      logger.debug("opening the named pipe...");
      RandomAccessFile pipe = new RandomAccessFile("\\\\.\\pipe\\ParabluSvcNAmedPipe", "rw");
      logger.debug("wait for one sec and close...");
      
      Thread.sleep(1000);
      pipe.close();
    } catch (Exception e)
    {
      logger.error("Exception in open named pipe.."+e.getMessage());
    }
    
  }
  
  /**
   * Called before a fresh scan with the folders to snapshot, and after a finished pass with
   * bkpFolderList.
   */
  public abstract void deleteVsnapshot(List<BackupFolderTO> vssPathList);
  public abstract void createVsnapshot(List<BackupFolderTO> vssPathList);

  /**
   * run treats false from "preBackup" as a failed script and ignores the result of the post-backup
   * runs.
   */
  public abstract boolean runScripts(String postbackupf, boolean manual);

  /**
   * Invoked at the start of each pass, before the folder list is read.
   */
  public abstract void startBackupPolicyRefresh();

  /**
   * Shown when the policy lists no folders to back up.
   */
  public abstract void updateSystrayToolTipNotification();
  

}
