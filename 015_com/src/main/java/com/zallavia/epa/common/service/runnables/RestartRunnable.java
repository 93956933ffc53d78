/*
 * Consumes the Futures that DelegateRunnable queues, waiting on each upload batch in order until
 * the restartId -1 end marker arrives. A null batch result outside the SYNC policy group, or any
 * failed or interrupted wait, sets the shared interupted flag. It also interrupts the delegate and
 * chunking threads so the whole backup stops.
 */
package com.zallavia.epa.common.service.runnables;

import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.adapter.pcb.BackupAdapter;
import com.zallavia.epa.core.to.BackupPolicyTO;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.GatewayTO;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestartRunnable implements Runnable {

  private Logger logger = LoggerFactory.getLogger(RestartRunnable.class);

  BackupAdapter backUpAdapter = new BackupAdapter(SettingHelper.getCloudName(), SettingHelper.getKeystorePath());
  
  private AtomicInteger noOfBatches;

  private BlockingQueue<Future<BackupTO>> finishedBatchesQueue;
  
  private BackupPolicyTO currentPolicy;
  
  private Thread delegateThread;
  
  private Thread chunkDelegateThread;
  
  private AtomicBoolean interupted;
  
  public RestartRunnable(AtomicInteger noOfBatches,
      BlockingQueue<Future<BackupTO>> finishedBatchesQueue,GatewayTO uploadGatewayTO,String batchIdForBackup,BackupPolicyTO currentPolicy,Thread delegateThread,Thread chunkDelegateThread,AtomicBoolean interupted) {
    super();
    this.noOfBatches = noOfBatches;
    this.finishedBatchesQueue = finishedBatchesQueue;    
    this.currentPolicy = currentPolicy;
    this.delegateThread = delegateThread;
    this.chunkDelegateThread = chunkDelegateThread;
    this.interupted = interupted;
  }

  @Override
  public void run() {

    // Counts batches that completed with a non-null result; the count is only logged.
    int i = 0;
    // Thread.interrupted clears this thread's interrupt status as it tests it.
    while (!Thread.interrupted()) {

      BackupTO lastFile = null;
      try {
        logger.debug(noOfBatches.get() + i + "");
        logger.debug("No of batches > i value > : " + i + "batch size>" + noOfBatches.get());
        Future<BackupTO> result = finishedBatchesQueue.take();
        // get blocks until the upload callable finishes and rethrows its failure as
        // ExecutionException.
        lastFile = result.get();
        if (lastFile != null && lastFile.getRestartId() == -1) {
          logger.debug("After taking BackupTo from finishedBatchesQueue>>>"
              + lastFile.getClientData() + ">>no of batches:"
              + noOfBatches.get());
          break;
        }

        if (lastFile != null) {
          i++;
          
        } else {
          logger.debug("Last backup batch file is null so breaking the loop>>>>>>>");
          // Under the SYNC policy group a null result just ends this loop without stopping the
          // other threads.
          if(!"SYNC".equalsIgnoreCase(currentPolicy.getPolicyGroupName())){
            logger.debug("Last backup batch file is null finished que size is:" + finishedBatchesQueue.size());
            interupted.set(true);
            delegateThread.interrupt();
            chunkDelegateThread.interrupt();
          }
          break;
        }

      } catch (ExecutionException | InterruptedException e) {
        logger.trace(e+"");
        logger.error("interrupted or execution exception"+e.getMessage());
        logger.debug("sdsd");
        logger.trace(e+"");
        logger.error("Exception :"+e.getMessage());
        interupted.set(true);
        delegateThread.interrupt();
        chunkDelegateThread.interrupt();
        
        e.printStackTrace();
       
        // After signalling the other threads the loop goes on. It keeps taking futures until the
        // end marker that DelegateRunnable queues on exit, or until this thread is interrupted.
        continue;
      }

    }
    logger.error("Thread is been nudged inside Restart Runnable&&&&&&");
  }

}
