/*
 * Refreshes the device's group backup policy from the policy server and stores it through
 * BackupPolicyDAOImpl. Fetches go first to the current cloud address. On failure,
 * retryUsingUpdatedIp cycles through the stored server list, sleeping between full cycles, and
 * records whichever address answers as the new current one. After a refresh, a licensed device
 * whose current policy group is named RESTART has its backup image table emptied. All members are
 * static and share one adapter and one DAO.
 */
package com.zallavia.epa.common.service.settings;

import com.zallavia.epa.common.dao.BackUpImageDAOImpl;
import com.zallavia.epa.common.dao.BackupPolicyDAOImpl;
import com.zallavia.epa.common.service.notification.NotificationHelper;
import com.zallavia.epa.core.adapter.pcb.BackupAdapter;
import com.zallavia.epa.core.element.GroupPolicyElementList;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.to.BackupPolicyTO;
import com.zallavia.epa.core.to.BluVaultTO;
import com.zallavia.epa.helper.utils.ZallaviaFileSystemUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckBackupPolicy {
  
  private static String cloudName = SettingHelper.getCloudName();
  private static String keyStorePath = SettingHelper.getKeystorePath();
 
  /**
   * Shared by every static method here and public, so other classes can use the same adapter.
   */
  public static BackupAdapter backUpAdapter = new BackupAdapter(cloudName, keyStorePath);

  private static BackupPolicyDAOImpl backupPolicyDAOImpl =
      new BackupPolicyDAOImpl(SettingHelper.getBackUpDbUrl());
  
  private static Logger logger = LoggerFactory.getLogger(CheckBackupPolicy.class);
  
  
  
  static int policyRefreshIntervalInHrs = -1;
  static int statisticsRefreshIntervalInHrs = -1;
  
  private CheckBackupPolicy(){
    
  }
  
  
  
  /**
   * get latest policy details and
   * create group policy and child details bean objects..
   */
  
  public static void checkGroupPolicy() {

    // Guard against overlapping refreshes: a call made while a refresh is marked as running
    // returns at once without doing anything.
    if (NotificationHelper.policyRefreshStarted) {
    	logger.debug("policy refresh finished:" + NotificationHelper.policyRefreshStarted);
      return;
    }
    
    
    NotificationHelper.policyRefreshStarted = true;
    
    BackupPolicyTO currentPolicy = PolicyManagementServerHelper.getCurrentBackupPolicy();
    // With no stored policy, loading goes through PolicyManagementServerHelper instead of the
    // fetch below.
    if(currentPolicy!=null){
    
    
    
    BackupPolicyTO backupPolicyTo = new BackupPolicyTO();
    GroupPolicyElementList groupPolicyElementList = null;
    try {
      logger.debug("Getting GROUP POLICY ELEMENT#######################");
      groupPolicyElementList =
          backUpAdapter.getGroupPolicyElement(SettingHelper.getCurrentCloudIpAddress(),
              SettingHelper.getDeviceName(), SettingHelper.readTokenFromFile(), SettingHelper.getDeviceUUId(),
              SettingHelper.getUserName(),SettingHelper.getServerBackupLicensed());
      // An empty result from the current address triggers the retry across other servers. A
      // general exception here is only logged and does not retry, unlike in
      // loadBackupPolicyElement.
      if ((groupPolicyElementList.getGroupPolicyElement().isEmpty()) ) 
        {
        groupPolicyElementList = retryUsingUpdatedIp();
        }
    }
    catch (CrawlAdapterException protocolException) {
      logger.error("Client protocol exception...." + protocolException);
      groupPolicyElementList = retryUsingUpdatedIp();
    }catch(Exception e){
      logger.error("Error in get latest policy:" + e);
    }
    // Policy details are written only when some source returned at least one element; otherwise
    // the stored policy is left unchanged.
    if (groupPolicyElementList != null && !groupPolicyElementList.getGroupPolicyElement().isEmpty()) {
      try {
        PolicyManagementServerHelper.createGroupPolicyAndChildDetails(backupPolicyDAOImpl,
            backupPolicyTo, groupPolicyElementList);
      } catch (Exception e) {
    	  e.printStackTrace();
        logger.error("Error in create group  policy:" + e);
      }
    }
    
    checkPolicyNameAndDeleteBackupDb();
    }else{
     logger.debug("Due to some connection error previous policy may null so get latest policy");
     PolicyManagementServerHelper.loadBackupPolicyElement(SettingHelper.getDeviceName());
     checkPolicyNameAndDeleteBackupDb();
    }
    // Cleared only here, after either branch has finished.
    NotificationHelper.policyRefreshStarted = false;

  }

  /**
   * Same fetch-and-store as checkGroupPolicy for the given device name, but without the refresh
   * guard. Here a null element list and any exception both fall back to retryUsingUpdatedIp.
   */
  public static void loadBackupPolicyElement(String deviceName) {
    GroupPolicyElementList groupPolicyElementList = null;
    BackupPolicyTO backupPolicyTo = new BackupPolicyTO();
    try {
    	logger.debug("Getting GROUP POLICY ELEMENT#######################");
      groupPolicyElementList = backUpAdapter.getGroupPolicyElement(SettingHelper.getCurrentCloudIpAddress(), deviceName, SettingHelper.readTokenFromFile(), SettingHelper.getDeviceUUId(), 
    		  SettingHelper.getUserName(),SettingHelper.getServerBackupLicensed());
      if(groupPolicyElementList.getGroupPolicyElement() == null){
        groupPolicyElementList = retryUsingUpdatedIp();
      }
    } catch (CrawlAdapterException protocolException) {
      logger.error("Client protocol exception." + protocolException);
      groupPolicyElementList = retryUsingUpdatedIp();
    } catch(Exception e){
      logger.debug("Exception in load backup policy so retrying it"+e);
      groupPolicyElementList = retryUsingUpdatedIp();
    }

    if (groupPolicyElementList != null && !groupPolicyElementList.getGroupPolicyElement().isEmpty()) {
      try {
        PolicyManagementServerHelper.createGroupPolicyAndChildDetails(backupPolicyDAOImpl, backupPolicyTo, groupPolicyElementList);
      } catch (Exception e) {
    	  logger.error("Error in adding policy details....." + e);
      } 

    }
  }
  /**
   * Starts from the public IP. Each pass removes the address just tried from the server list and
   * tries the first remaining one. When the list runs empty, it sleeps, counts a cycle and reloads
   * the full list from the database. Returns the first non-empty result, saving that address as
   * the current cloud address, or null after four cycles. Example: with no stored servers, every
   * pass sleeps, reloads an empty list and retries the public IP, so null comes back after four
   * sleeps.
   */
  private static GroupPolicyElementList retryUsingUpdatedIp(){
    final long ONE_MINUTE_IN_MILLIS = 60000;
    int retryCount = 0;
    int sleepMultiplier = 1;
    long sleepTime = ONE_MINUTE_IN_MILLIS * sleepMultiplier;
    boolean retry;
    String currentIP = SettingHelper.getPublicIpAddress();
    BluVaultIPHelper bluVaultIPHelper = new BluVaultIPHelper();
    List<BluVaultTO> ebmsList = bluVaultIPHelper.getEbmsList(backupPolicyDAOImpl);
    do{
      logger.debug("Retrying to get policy information.");
      ebmsList = removeCurrentIp(ebmsList, currentIP);
      logger.debug("ebms list size after removing the current ip:" + ebmsList.size());
    if(ebmsList.isEmpty()){
      logger.debug("inside ebms list empty cycle finished so sleep and reset");
      // The helper returns the sleep time to use next, so the wait between cycles can change.
      sleepTime = ZallaviaFileSystemUtils.sleepForGivenTime(sleepTime);
      retryCount++;
      ebmsList = bluVaultIPHelper.getEbmsList(backupPolicyDAOImpl);
    }
    if(!ebmsList.isEmpty()){
      currentIP = ebmsList.get(0).getBluVaultName();
    }
    logger.debug("The current IP to get policy is:" + currentIP);
    GroupPolicyElementList groupPolicyElementList = null;
    try {
      logger.debug("Getting GROUP POLICY ELEMENT#######################");
      groupPolicyElementList = backUpAdapter.getGroupPolicyElement(currentIP, SettingHelper.getDeviceName(), SettingHelper.readTokenFromFile(), 
    		  SettingHelper.getDeviceUUId(), SettingHelper.getUserName(),SettingHelper.getServerBackupLicensed());
    }catch (CrawlAdapterException protocolException) {
      logger.error("client protocol exception...."+protocolException);
    } catch(Exception e){
      logger.error("Error in retrying  to get policy:"+e);
    }
    if(groupPolicyElementList != null && !groupPolicyElementList.getGroupPolicyElement().isEmpty()){
      SettingHelper.setCurrentCloudIpAddress(currentIP);
      SettingHelper.applyChangesToSharedPreferences(false);
      return groupPolicyElementList;
      } else{
        // retry is always true at the loop test, so only retryCount ends the loop without success.
        retry = true;
      }
    }while(retry && retryCount < 4);
    return null;
  }  
  
  /**
   * Builds a new list without entries whose name matches the address case-insensitively; the input
   * list is not changed.
   */
  private static List<BluVaultTO> removeCurrentIp(List<BluVaultTO> ebmsList,String currentIP) {

    List<BluVaultTO> remainingList = ebmsList.stream().
          filter(p->!p.getBluVaultName().equalsIgnoreCase(currentIP)).collect(Collectors.toList());
    
    logger.debug("After removing the ip size:" + remainingList.size() + "  current Ip:" + currentIP);

    return remainingList;
    
}
  
  private static void checkPolicyNameAndDeleteBackupDb() {
	    if(SettingHelper.getBackupLicenced().equalsIgnoreCase("true")){
	      BackupPolicyTO currentPolicy = PolicyManagementServerHelper.getCurrentBackupPolicy();
	      String policyName = "";
	      if(currentPolicy != null){
	      policyName = currentPolicy.getPolicyGroupName();
	     
	      }
	      logger.debug("Policy Name: " + policyName);
	    // The RESTART match is case-sensitive, while the licence check above ignores case.
	    if (!StringUtils.isEmpty(policyName) && policyName.contentEquals("RESTART")) {
	      BackUpImageDAOImpl backUpImageDAOImpl = new BackUpImageDAOImpl(SettingHelper.getBackUpDbUrl());
	      backUpImageDAOImpl.deleteEntireTable();
	    }
      }
  }
  

}
