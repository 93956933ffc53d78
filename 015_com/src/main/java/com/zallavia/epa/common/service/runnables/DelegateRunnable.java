/*
 * Drains prepared chunk records from a shared queue in batches of up to 50. Each batch goes to a
 * MultipartUploadCallable on the upload executor, and the returned Future is queued so a consumer
 * such as RestartRunnable can wait on batches in submission order. The thread filling
 * chunkFileQueue signals completion through loopFinished, and only after that flag is set do empty
 * polls count toward ending the loop. When the loop ends, a BackupTO with restartId -1 is queued
 * as an end marker. The interupted flag, the batch counter and the finished queue are shared with
 * the other upload threads.
 */
package com.zallavia.epa.common.service.runnables;

import com.google.common.collect.Queues;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.RateLimiter;
import com.zallavia.epa.common.service.backup.MultipartUploadCallable;
import com.zallavia.epa.common.service.backup.interfaces.CleanupInterface;
import com.zallavia.epa.core.to.BackupPolicyTO;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.GatewayTO;
import com.zallavia.epa.helper.about.SystemInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DelegateRunnable implements Runnable {

  private Logger logger = LoggerFactory.getLogger(DelegateRunnable.class);

  private BlockingQueue<BackupTO> chunkFileQueue;
  private ExecutorService multiPartUploadService;
  private GatewayTO uploadGatewayTO;
  private BackupPolicyTO currentPolicy;
  private AtomicInteger uploadCount;
  private String batchIdForBackup;
  private BlockingQueue<Future<BackupTO>> finishedBatchesQueue;
  private AtomicInteger noOfBatches;
  private AtomicBoolean loopFinished;
  private CleanupInterface cleanupInterface;
  private String requestURL;
  private RateLimiter rateLimiter;
  /**
   * Captured from the thread that constructs this object, not the thread that later runs it, and
   * passed to every upload callable.
   */
  private int threadPriority = Thread.currentThread().getPriority();
  /**
   * Holds only the most recently submitted callable, so an interrupt cancels that batch alone.
   */
  private MultipartUploadCallable multipartUploadCallable;
  private AtomicBoolean interupted;
  private boolean isFullBackup;
  
  private AtomicLong totalUploadSize;
  private String isBackupManual;
  private long startTime;
  private long fileUploadSize;
  
  
  public DelegateRunnable(BlockingQueue<BackupTO> chunkFileQueue,
      ExecutorService multiPartUploadService, GatewayTO uploadGatewayTO,
      BackupPolicyTO currentPolicy, AtomicInteger uploadCount, String batchIdForBackup,
      BlockingQueue<Future<BackupTO>> finishedBatchesQueue, AtomicInteger noOfBatches,
      AtomicBoolean loopFinished, CleanupInterface cleanupInterface, String requestURL,RateLimiter rateLimiter, ExecutorService chunkService, AtomicBoolean interupted,boolean isFullBackup,AtomicLong totalUploadSize,String isBackupManual,long backupStartTime, long fileUploadSize) {
    this.chunkFileQueue = chunkFileQueue;
    this.multiPartUploadService = multiPartUploadService;
    this.uploadGatewayTO = uploadGatewayTO;
    this.currentPolicy = currentPolicy;
    this.uploadCount = uploadCount;
    this.batchIdForBackup = batchIdForBackup;
    this.finishedBatchesQueue = finishedBatchesQueue;
    this.noOfBatches = noOfBatches;
    this.loopFinished = loopFinished;
    this.cleanupInterface = cleanupInterface;
    this.requestURL = requestURL;
    this.rateLimiter=rateLimiter;
    this.interupted=interupted;
    this.isFullBackup=isFullBackup;
    this.totalUploadSize = totalUploadSize;
    this.isBackupManual = isBackupManual;
    this.startTime = backupStartTime;
    this.fileUploadSize = fileUploadSize;
  }

  @Override
  public void run() {

    logger.debug("thread priority:" + Thread.currentThread().getPriority()
        + " adapter thread priority: " + threadPriority);

    // Countdown of empty polls allowed once loopFinished is set. Starting at 3 allows four empty
    // polls. After any batch it is reset to 10, so eleven consecutive empty polls of up to 5
    // seconds each (about 55 seconds) are needed before the loop ends.
    int i = 3;
    while (i >= 0) {
      ArrayList<BackupTO> backupTOs = new ArrayList<BackupTO>(50);
      try {
        // Waits up to 5 seconds in total, returning as soon as 50 items are taken or the time runs
        // out; an empty list means nothing arrived in that window.
        Queues.drain(chunkFileQueue, backupTOs, 50, 5, TimeUnit.SECONDS);
        logger.debug("BACKUPTO  BATCH START SIZE > :" + backupTOs.size() + "$$$$$$$finishedBatchesQueue.size()>>>>$$$$$$" + finishedBatchesQueue.size());
        
        if (!backupTOs.isEmpty()) {
          i = 10;
          multipartUploadCallable =
              new MultipartUploadCallable(backupTOs, uploadGatewayTO, batchIdForBackup, uploadCount,
                  currentPolicy, cleanupInterface, requestURL,rateLimiter,threadPriority, isFullBackup,totalUploadSize,isBackupManual,startTime,fileUploadSize);
          Future<BackupTO> result = multiPartUploadService.submit(multipartUploadCallable);            
          // put waits while the queue has no free capacity, so submission is paced by the thread
          // taking futures.
          finishedBatchesQueue.put(result);
          noOfBatches.incrementAndGet();
        } else {          
          // Before the producer finishes, empty polls never count down, so the loop keeps waiting
          // however long chunking takes.
          if (loopFinished.get()) {
            i--;            
          }
        }
      } catch (InterruptedException e) {
    	logger.trace(e+"");
    	logger.error("Interrupted Exception:"+e.getMessage());
        logger.debug("Exception occured: " + e);        
        // On interrupt, pending futures are dropped, the last batch is cancelled and remaining
        // chunks are discarded. Both flags are set so the other threads see the stop.
        if (multipartUploadCallable != null) {
          logger.debug("THREAD BEEN NUDGED CANCELLING THE PROCESS");
          finishedBatchesQueue.clear();
          multipartUploadCallable.cancelUpload();
        }
        interupted.set(true);           
        chunkFileQueue.clear();        
        loopFinished.set(true);
        break;        
      }
    }
    // The end marker is queued even after an interrupt; RestartRunnable leaves its loop when it
    // takes a result whose restartId is -1.
    try {    
      BackupTO backupTO = new BackupTO();
      backupTO.setRestartId(-1L);
      finishedBatchesQueue.put(Futures.<BackupTO>immediateFuture(backupTO));      
    } catch (InterruptedException e) {
      logger.trace(e+"");
      logger.error("Interrupted Exception"+e.getMessage());     
    }    
  }
  
  /**
   * Walks every live thread the JVM reports and drops any whose lowercased name starts with
   * "multipart" to priority 1, the lowest Java priority. Errors are logged and swallowed.
   */
  public void setThreadPriority() {
    Set<Thread> thraedSet = Thread.getAllStackTraces().keySet();
    Iterator<Thread> i = thraedSet.iterator();
    String threadName = null;
    try {
      while (i.hasNext()) {
        Thread thread = i.next();
        if (thread != null) {
          threadName = thread.getName().toLowerCase();
          if (threadName.startsWith("multipart")) {
            logger.debug("THREAD FOUND > " + threadName);
            if (thread.getPriority() != 1) {
              thread.setPriority(1);
              logger.debug("FOUND THREAD PRIORITY > " + thread.getPriority());
            }
          }
        }
      }
    } catch (Exception e) {
      logger.trace(e+"");
      logger.error("error in setting the thread priority"+e.getMessage());
    }
  }
  
  /**
   * Returns true when CPU use, computed as 100 minus the idle percentage, exceeds the policy's
   * cpuUtilization. Example: idle 30 gives 70 used, so a limit of 60 yields true, while a limit of
   * 70 yields false because equality counts as not reached. Any exception yields false.
   */
  public boolean isCpuThrottleReached(){
    boolean isReached = false;
    try {
      SystemInfo info = new SystemInfo();
      double percentage = info.getCPUIdlePerc();
      logger.debug("CURRENT POLICY CPU UTILIZATION : "+currentPolicy.getCpuUtilization());
      double cpuUsedPerc = 100 - percentage;
      logger.debug("CPU USED PERCENTAGE IS : "+cpuUsedPerc);
      if(currentPolicy.getCpuUtilization() >= cpuUsedPerc){
        isReached = false;
      }else{
        isReached = true;
      }      
    } catch (Exception e) {
      logger.trace(e+"");
      logger.error("EXCEPTION IN ISCPUTHROTTLEREACHED : "+e.getMessage());
    }
    return isReached;
    
  }

}
