/*
 * Fetches backup and sync group policies from the server through the shared adapters and stores
 * each policy and its child data (folders, exclusions, throttling, schedules, filters, gateways,
 * vault names, UI preferences) in the local DAOs and SettingHelper. The stored policies are later
 * read back to choose a privacy gateway for sync, restore or backup by pinging the gateways stored
 * for the policy. It also reports backup batch status to the server, retrying across the stored
 * vault addresses, sends container backup status and reloads the inclusion filter into
 * FilesBeSkippedAsPerPolicy. All state is static: adapters and DAOs built once at class load from
 * SettingHelper values, plus a set of root drives that is rebuilt before policy folder paths are
 * checked. Gateway selection depends on an earlier policy load having stored gateway rows.
 */
package com.zallavia.epa.common.service.settings;

import com.zallavia.epa.common.constants.BackupLifeCycle;
import com.zallavia.epa.common.dao.BackUpFolderDAOImpl;
import com.zallavia.epa.common.dao.BackupActivityHistoryDAOImpl;
import com.zallavia.epa.common.dao.BackupPolicyDAOImpl;
import com.zallavia.epa.common.dao.FullBackupInfoTableDAOImpl;
import com.zallavia.epa.common.dao.SyncPolicyDAOImpl;
import com.zallavia.epa.common.service.backup.FilesBeSkippedAsPerPolicy;
import com.zallavia.epa.common.service.notification.NotificationHelper;
import com.zallavia.epa.common.stringliterals.BackupLiterals;
import com.zallavia.epa.core.adapter.pcb.BackupAdapter;
import com.zallavia.epa.core.adapter.pcb.SyncAdapter;
import com.zallavia.epa.core.constant.CrawlLifecycle;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.element.BkPolicyExcludedFolderListElement;
import com.zallavia.epa.core.element.BkPolicyFolderPathElement;
import com.zallavia.epa.core.element.BluVaultMappingElement;
import com.zallavia.epa.core.element.BluVaultMappingListElement;
import com.zallavia.epa.core.element.DayArray;
import com.zallavia.epa.core.element.DeviceContainerElement;
import com.zallavia.epa.core.element.EndpointUIPreferencesElement;
import com.zallavia.epa.core.element.ExcludedFolderPathElement;
import com.zallavia.epa.core.element.FolderPathElement;
import com.zallavia.epa.core.element.GatewayElement;
import com.zallavia.epa.core.element.GatewayNameElement;
import com.zallavia.epa.core.element.GroupPolicyElement;
import com.zallavia.epa.core.element.GroupPolicyElementList;
import com.zallavia.epa.core.element.InclusionFilterElement;
import com.zallavia.epa.core.element.NetworkThrottlings;
import com.zallavia.epa.core.element.Schedule;
import com.zallavia.epa.core.element.ScheduleElement;
import com.zallavia.epa.core.element.SyncPolicyElement;
import com.zallavia.epa.core.element.Throttling;
import com.zallavia.epa.core.helper.PropertyHelper;
import com.zallavia.epa.core.to.BackupActivityTO;
import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.BackupOrRestoreStatusTo;
import com.zallavia.epa.core.to.BackupPolicyTO;
import com.zallavia.epa.core.to.BluVaultTO;
import com.zallavia.epa.core.to.ContainerBackupStatusTo;
import com.zallavia.epa.core.to.ContainerDetailsTo;
import com.zallavia.epa.core.to.DeviceTo;
import com.zallavia.epa.core.to.FullBackupInfoTO;
import com.zallavia.epa.core.to.GatewayTO;
import com.zallavia.epa.core.to.InclusionTO;
import com.zallavia.epa.core.to.NWThrottlingTO;
import com.zallavia.epa.core.to.ScheduleTO;
import com.zallavia.epa.core.to.ShareDetailsTo;
import com.zallavia.epa.core.to.SyncPolicyTo;
import com.zallavia.epa.helper.utils.ZallaviaFileSystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.filechooser.FileSystemView;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PolicyManagementServerHelper {
	
	/**
	 * Read once when the class loads; both adapters are built from these two values, so a later
	 * change in SettingHelper does not reach them.
	 */
	private static String cloudName = SettingHelper.getCloudName();
	private static String keyStorePath =SettingHelper.getKeystorePath();

	/**
	 * Shared adapter for gateway pings, availability checks, policy and container fetches and
	 * batch status calls made from this class.
	 */
	public static BackupAdapter backUpAdapter = new BackupAdapter(cloudName, keyStorePath);
	/**
	 * Holds folder, gateway, throttling, schedule and inclusion rows in the backup database, and
	 * receives the measured ping times of gateways.
	 */
	private static BackUpFolderDAOImpl backUpFolderDAOImpl = new BackUpFolderDAOImpl(
			SettingHelper.getBackUpDbUrl());
	/**
	 * Holds backup policy rows, container details, excluded folders and vault names; the gateway
	 * and status code below reads container details and vault names through it.
	 */
	private static BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(
			SettingHelper.getBackUpDbUrl());
	/**
	 * Sync policy data lives in its own database, separate from the backup database used by the
	 * other DAOs.
	 */
	private static SyncPolicyDAOImpl syncPolicyDAOImpl = new SyncPolicyDAOImpl(
			SettingHelper.getSyncdburl());
	private static Logger logger = LoggerFactory
			.getLogger(PolicyManagementServerHelper.class);
	  static int policyRefreshIntervalInHrs = -1;
	  static int statisticsRefreshIntervalInHrs = -1;

	/**
	 * Lower-cased paths of the local system root drives usable for backup.
	 */
	private static Set<String> rootFilesList ;
	/**
	 * Matched against lower-cased paths, so any casing of the placeholder is found; the matched
	 * text is replaced with SettingHelper.getUserHome().
	 */
	private static final String USERHOME_CONTAINS = "{user.home}";

	/**
	 * Only static members are used, so no instances are created.
	 */
	private PolicyManagementServerHelper() {
	}
	/**
	 * Used only to fetch the sync policy in loadSyncPolicyElement; gateway pings go through
	 * backUpAdapter even for sync.
	 */
	public static SyncAdapter syncAdapter = new SyncAdapter(cloudName, keyStorePath);
	
	/** The full backup info table DAO impl. */
	private static FullBackupInfoTableDAOImpl fullBackupInfoTableDAOImpl = new FullBackupInfoTableDAOImpl(SettingHelper.getBackUpDbUrl());

	/**
	 * 
	 * @param backupType
	 *            -- Product which is single machine or server
	 * @param action
	 *            --like sync , backup or restore
	 * @return Returns the selected privacy gateway
	 */
	public static GatewayTO getPrivacyGatewayIP(String backupType,
			String action) {

		GatewayTO selectedPg = null;

		// The action is upper-cased, so "sync", "Sync" and "SYNC" all match; any other value falls
		// through, is logged and yields null.
		switch (action.toUpperCase()) {

		// Sync and restore pick the fastest reachable gateway with a random tie-break; backup may
		// pick by list priority instead, depending on the stored policy.
		case "SYNC":
			selectedPg = getSyncPrivacyGateway(backupType);
			return selectedPg;

		case "RESTORE":
			selectedPg = getRestorePrivacyGateway(backupType);
			return selectedPg;

		case "BACKUP":
			selectedPg = getBackupPrivacyGateway(backupType);
			return selectedPg;

		default:
			break;
		}

		logger.debug("Unexpected Input");

		return selectedPg;
	}

	/**
	 * 
	 * @param backupType
	 * @return
	 */
	private static GatewayTO getSyncPrivacyGateway(String backupType) {
		logger.debug("Inside product type sync");
		List<GatewayTO> gatewayList = null;

		// When no sync policy is stored, gatewayList stays null and the selection method falls
		// back to the gateways returned for a null policy name.
		SyncPolicyTo syncPolicyTo = getCurrentSyncPolicy();

		if (syncPolicyTo != null) {
			String policyName = syncPolicyTo
					.getPolicyGroupName();
			gatewayList = HashChecker.getGatewayList(policyName);
		}

		return getNearestPrivacyGatewaySync(backupType,
				gatewayList);

	}

	/**
	 * 
	 * @param backupType
	 * @return
	 */
	private static GatewayTO getRestorePrivacyGateway(String backupType) {
		logger.debug("Inside product type restore");

		BackupPolicyTO backupPolicyTO = getCurrentBackupPolicy();

		// Restore reads the backup policy's gateways but picks among them the same way sync does,
		// by lowest ping time.
		String policyName = backupPolicyTO != null ? backupPolicyTO.getPolicyGroupName() : null;

		List<GatewayTO> gatewayList = HashChecker.getGatewayList(policyName);

		return getNearestPrivacyGatewaySync(backupType,
				gatewayList);
	}

	/**
	 * 
	 * @param backupType private gateway type
	 * @return
	 */
	private static GatewayTO getBackupPrivacyGateway(String backupType) {
		logger.debug("Inside product type backup");

		BackupPolicyTO backupPolicyTO = getCurrentBackupPolicy();
		String policyName = backupPolicyTO != null ? backupPolicyTO.getPolicyGroupName() : null;
		// The selection algorithm comes from the stored backup policy; with no policy both the
		// name and the algorithm are null.
		String pgSelectionAlgo = backupPolicyTO != null ? backupPolicyTO
				.getBlukryptSelectionAlgorithm() : null;

		List<GatewayTO> gatewayList = HashChecker.getGatewayList(policyName);

		GatewayTO selectedPg = null;
		// An empty algorithm or "NEAREST" (any case) orders by measured ping time and type; any
		// other value takes the first reachable and available gateway in stored order.
		if (StringUtils.isEmpty(pgSelectionAlgo)
				|| "NEAREST".equalsIgnoreCase(pgSelectionAlgo)) {
			selectedPg = getNearestPrivacyGateway(backupType, gatewayList);
		} else {
			selectedPg = getPrioritisedPrivacyGateway(backupType, gatewayList);
		}

		return selectedPg;
	}

	/**
	 * 
	 * @param backupType
	 * @return
	 */
	private static GatewayTO getNearestPrivacyGateway(String backupType,
			List<GatewayTO> recivedGatewayList) {

		List<GatewayTO> gatewayList = recivedGatewayList;
		
		// With no gateways for the policy, the gateways returned for a null policy name are used
		// instead.
		if (gatewayList == null || gatewayList.isEmpty()) {

			gatewayList = HashChecker.getGatewayList(null);

		}

		List<GatewayTO> removeGatewayList = new ArrayList<>();

		// if localhost is found then skip ping and return it
		if (gatewayList != null && !gatewayList.isEmpty()) {
			for (GatewayTO gatewayTO : gatewayList) {
				if (gatewayTO.getGatewayName().startsWith("localhost")) {
					logger.debug("inside localhost skipping others : "
							+ gatewayTO.getGatewayName());
					return gatewayTO;
				}
			}

		}
		// Each gateway is timed in wall-clock milliseconds around its ping; for example a ping
		// starting at 1000 and answering 200 at 1045 gets hit time 45, which is also saved through
		// updateHitTime.
		for (GatewayTO gatewayTO : gatewayList) {
			logger.debug("Gateway is  :" + gatewayTO.getGatewayName());
			long beforeTime = System.currentTimeMillis();
			int response = 0;
			try {
				response = backUpAdapter.pingGatewayIP(gatewayTO.getGatewayName(),
						SettingHelper.getDeviceUUId());
			} catch (Exception e) {
				logger.trace(e+"");
				logger.error("Error in ping Nearest privacy gateway1"
						+ e.getMessage());
				// Failed gateways are collected and removed after the loop, because removing from
				// the list inside the for-each would throw ConcurrentModificationException.
				removeGatewayList.add(gatewayTO);
				continue;
			}
			if (response == 200) {
				long afterTime = System.currentTimeMillis();
				long totalHitTime = afterTime - beforeTime;
				gatewayTO.setHitTime(totalHitTime);
				backUpFolderDAOImpl.updateHitTime(gatewayTO);
			} else {
				logger.error("Error in ping Nearest privacy gateway2");
				removeGatewayList.add(gatewayTO);
			}

		}

		// Removal changes the list object in hand, which is the caller's list when one was passed
		// in.
		for (GatewayTO gatewayTO : removeGatewayList) {
			gatewayList.remove(gatewayTO);
		}
		
				
		// Only gateways whose type equals backupType, ignoring case, enter the sorted list; it is
		// a new list, so sorting it leaves gatewayList unchanged.
		List<GatewayTO> sortedPGs = getPGTypeAndOrder(backupType, gatewayList);
		logger.debug("GATEWAY SIZE AFTER PING : " + sortedPGs.size());
		if (!sortedPGs.isEmpty()) {
			for (GatewayTO gatewayTO : sortedPGs) {
				logger.debug("SORTED PG before sorting"
						+ gatewayTO.getGatewayName());
			}
			// Ascending hit time; List.sort is stable, so gateways with equal times keep their
			// stored order.
			sortedPGs.sort(
					Comparator.comparing(GatewayTO::getHitTime));
			for (GatewayTO gatewayTO : sortedPGs) {
				logger.debug("\nSORTED PG after sorting"
						+ gatewayTO.getGatewayName());
			}
		}
		// BOTH-type gateways and then other-type gateways are appended unsorted after the matching
		// ones; for example with backupType server and [server 80ms, BOTH 20ms, server 30ms] the
		// order becomes server 30, server 80, BOTH 20.
		addOtherPossibilities(backupType, gatewayList, sortedPGs);
		for (GatewayTO gatewayTO : sortedPGs) {
			logger.debug("\nSORTED PG after adding other possibilities"
					+ gatewayTO.getGatewayName());
		}
		if (sortedPGs.isEmpty()) {
			return null;
		}
		// The first gateway in this order that reports itself available wins, so the order built
		// above decides the preference.
		return getElegibleGateway(sortedPGs);
	}

	/**
	 * 
	 * @param backupType
	 *            --Product type like single machine or Server
	 * @param recivedGatewayList
	 *            -- gateways of the current policy
	 * @return -- a reachable privacy gateway with the minimum hit time, or null
	 *         if no privacy gateway found
	 */
	private static GatewayTO getNearestPrivacyGatewaySync(String backupType,
			List<GatewayTO> recivedGatewayList) {
		
		List<GatewayTO> gatewayList = recivedGatewayList;		   
		
		if (gatewayList == null || gatewayList.isEmpty()) {

			gatewayList = HashChecker.getGatewayList(null);

		}

		// Filled with the successful ping times, then rebuilt below from the surviving gateways so
		// that it holds one time per gateway left.
		List<Long> minimumTime = new ArrayList<>();

		List<GatewayTO> removeGatewayList = new ArrayList<>();
		
		for (GatewayTO gatewayTO : gatewayList) {
			logger.debug("Gateway is:" + gatewayTO.getGatewayName());
			long beforeTime = System.currentTimeMillis();
			int response = 0;
			try {
				response = backUpAdapter.pingGatewayIP(gatewayTO.getGatewayName(),
						SettingHelper.getDeviceUUId());
			} catch (Exception e) {
				logger.trace(e+"");
				logger.error("Error in ping Nearest privacy gateway"
						+ e.getMessage());
				removeGatewayList.add(gatewayTO);
				continue;
			}
			if (response == 200) {
				long afterTime = System.currentTimeMillis();
				long totalHitTime = afterTime - beforeTime;
				gatewayTO.setHitTime(totalHitTime);
				minimumTime.add(totalHitTime);
				backUpFolderDAOImpl.updateHitTime(gatewayTO);
			} else {
				logger.error("Error in ping Nearest privacy gateway2");
				removeGatewayList.add(gatewayTO);
			}
		}

		for (GatewayTO gatewayTO : removeGatewayList) {
			gatewayList.remove(gatewayTO);
		}
		for (GatewayTO gatewayTO : gatewayList) {
			logger.debug("SORTED PG " + gatewayTO.getGatewayName());
		}
		// After removal, the list of times is rebuilt in gateway order; it is then sorted so index
		// 0 holds the smallest time.
		sortOutMinimumTime(minimumTime, gatewayList);
		logger.debug("GATEWAY SIZE AFTER PING : " + gatewayList.size());
		Collections.sort(minimumTime);

		// A random start index spreads the load across gateways tied at the minimum time; for
		// example size 3 and a draw of 712 give 712 % 3 = 1, so indexes 1, 2, 0 are checked in
		// that order.
		Random r = new Random();
		int random = r.nextInt(1000);
		// The empty check avoids a modulo by zero; with no gateways the loop never runs and null
		// is returned.
		if (!gatewayList.isEmpty()) {
			random = random % gatewayList.size();
		}
		
		for (int i = 0; i < gatewayList.size(); i++) {
			// The first gateway met whose hit time equals the minimum is returned; this path does
			// no type filtering and no availability check.
			if (gatewayList.get(random).getHitTime() == minimumTime.get(0)) {
				GatewayTO uploadGatewayTo = gatewayList.get(random);
				logger.debug("MINIMUM TIME FOR PRIVACY GATEWAY IS : "
						+ uploadGatewayTo.getHitTime() + "GATEWAY NAME IS : "
						+ uploadGatewayTo.getGatewayName() + "RANDOM NO : "
						+ random);
				return uploadGatewayTo;
			}
			random = (random + 1) % gatewayList.size();
		}

		return null;
	}

	/**
	 * Clears and refills the time list so it holds exactly one entry per gateway in sortedPGs, in
	 * the same order.
	 */
	private static void sortOutMinimumTime(List<Long> minimumTime,
			List<GatewayTO> sortedPGs) {
		minimumTime.clear();
		for (GatewayTO gatewayTO : sortedPGs) {
			minimumTime.add(gatewayTO.getHitTime());
		}
	}

	/**
	 * 
	 * @param gatewayList
	 *            --List of Gateway
	 * @return -- GatewayTO object of the selected gateway from list
	 */
	private static GatewayTO getElegibleGateway(List<GatewayTO> gatewayList) {
		// Walks the list in the given order; a gateway whose availability call throws is skipped,
		// the first answering 200 is returned and null means none were available.
		for (GatewayTO gatewayTO : gatewayList) {
			logger.debug("Gateway in select available gateway:"
					+ gatewayTO.getGatewayName());
			int response = 0;
			try {
				response = backUpAdapter.isGatewayAvailable(gatewayTO, SettingHelper.getDeviceUUId());
			} catch (Exception e) {
				logger.trace(e+"");
				logger.error("Error in select available  privacy gateway"
						+ e.getMessage());
				continue;
			}
			if (response == 200) {

				logger.debug("The eligible gateway is :"
						+ gatewayTO.getGatewayName());
				return gatewayTO;
			}
		}
		return null;
	}

	/**
	 * 
	 * @param backupType
	 *            --Product type like single machine or server
	 * @param gatewayList
	 *            --list of all gateways
	 * @return List of gateways matching the backup type
	 */
	private static List<GatewayTO> getPGTypeAndOrder(String backupType,
			List<GatewayTO> gatewayList) {
		// Filters only; gateways with a null type never match, and ordering is done by the caller.
		List<GatewayTO> sortedGatewayList = new ArrayList<>();
		for (GatewayTO gatewayTO : gatewayList) {
			if (gatewayTO.getType() != null
					&& gatewayTO.getType().equalsIgnoreCase(backupType)) {
				sortedGatewayList.add(gatewayTO);
			}
		}

		return sortedGatewayList;

	}

	/**
	 * 
	 * @param backupType
	 *            --Prodcut type like single machine or server
	 * @param gatewayList
	 *            --List of gateway to select eligible gateways both and other
	 *            product type gateway
	 * @param sortedPGs
	 *            --list the other gateways are appended to
	 */
	private static void addOtherPossibilities(String backupType,
			List<GatewayTO> gatewayList, List<GatewayTO> sortedPGs) {
		// Two passes put every BOTH-type gateway ahead of the gateways of other types; gateways
		// with a null type are added by neither pass.
		for (GatewayTO gatewayTO : gatewayList) {
			if (gatewayTO.getType() != null
					&& "BOTH".equalsIgnoreCase(gatewayTO.getType())) {
				sortedPGs.add(gatewayTO);
			}

		}
		for (GatewayTO gatewayTO : gatewayList) {
			if (gatewayTO.getType() != null
					&& !"BOTH".equalsIgnoreCase(gatewayTO.getType())
					&& !gatewayTO.getType().equalsIgnoreCase(backupType)) {
				sortedPGs.add(gatewayTO);
			}

		}
		// Only when nothing was added at all, for example when every gateway has a null type, is
		// the whole list appended in its stored order.
		if (sortedPGs.isEmpty()) {
			sortedPGs.addAll(gatewayList);
		}

	}

	public static void loadBackupPolicyElement(String deviceName) {
		// Container details are fetched only when the licence setting is "true" in any case, and
		// are stored before the group policies because schedule rows read container names from the
		// stored details.
		if("true".equalsIgnoreCase(SettingHelper.getServerBackupLicensed())){
			try {
				List<DeviceContainerElement> deviceContainerElementList = backUpAdapter
						.getContainerDetails(SettingHelper.getCurrentCloudIpAddress(),
								SettingHelper.getDeviceUUId(),
								SettingHelper.getUserName())
						.getDeviceContainerElement();
				createContainerDetalis(backupPolicyDAOImpl, deviceContainerElementList);
			} catch (Exception e) {
				logger.trace(e+"");
				logger.error("error in loading the backup policy elements"
						+ e.getMessage());
			}
		}

		// One transfer object is shared by every policy in the list, so each policy overwrites the
		// fields of the one before it.
		BackupPolicyTO backupPolicyTo = new BackupPolicyTO();
		try {
			logger.debug("Getting GROUP POLICY ELEMENT#######################");
			GroupPolicyElementList groupPolicyElementList = backUpAdapter
					.getGroupPolicyElement(
							SettingHelper.getCurrentCloudIpAddress(),
							deviceName, SettingHelper.readTokenFromFile(),
							SettingHelper.getDeviceUUId(),
							SettingHelper.getUserName(),SettingHelper.getServerBackupLicensed());

			// Any exception from the fetch or from storing the policies, including ones thrown
			// from child data storage, ends here and is only logged.
			createGroupPolicyAndChildDetails(backupPolicyDAOImpl,
					backupPolicyTo, groupPolicyElementList);
		} catch (Exception e) {
			logger.trace(e+"");
			logger.error("error in getting the group policy elements"
					+ e.getMessage());
		}
	}

	/**
	 * This method stores the received group policies and their child details
	 * 
	 * @param backupPolicyDAOImpl
	 * @param backupPolicyTo
	 * @param groupPolicyElementList
	 */
	public static void createGroupPolicyAndChildDetails(
			BackupPolicyDAOImpl backupPolicyDAOImpl,

			BackupPolicyTO backupPolicyTo,
			GroupPolicyElementList groupPolicyElementList) {

		// An empty policy list leaves the stored policies as they are; a non-empty one first
		// deletes all previous group policy data.
		if (!groupPolicyElementList.getGroupPolicyElement().isEmpty()) {

			backupPolicyDAOImpl.deleteGroupPolicyAndChildDetails();
			// Holds the names of policies inserted with success; a later element with one of these
			// names is skipped entirely, but a name whose insert failed is processed again if it
			// appears again.
			List<String> policyStoredToDb =new ArrayList();
			for (GroupPolicyElement groupPolicyElement : groupPolicyElementList
					.getGroupPolicyElement()) {
				
				if (!policyStoredToDb.contains(groupPolicyElement.getPolicygroupName())) {
					
				
				
				List<BkPolicyFolderPathElement> listFolderPathElement = groupPolicyElement
						.getFolderPathElement();
				
				List<BkPolicyExcludedFolderListElement> excludedFolderListElement = groupPolicyElement.getExcludedFolderPathElement();

				boolean success = false;
				try {
					backupPolicyTo.setPolicyGroupName(groupPolicyElement
							.getPolicygroupName());
					backupPolicyTo
							.setMaxFileSize(groupPolicyElement.getMaxFileSize());
					backupPolicyTo.setMaxVersions(groupPolicyElement
							.getMaxVersions());
					backupPolicyTo
							.setOsType(groupPolicyElement.getOsType());
					backupPolicyTo
							.setLastModifiedTime(groupPolicyElement
									.getLastModifiedTime());
					backupPolicyTo
							.setPftEnabled(groupPolicyElement.getPftEnabled());
					backupPolicyTo.setPftSize(groupPolicyElement.getPftSize());
					backupPolicyTo
							.setCpuUtilization(groupPolicyElement
									.getCpuUtilization());
					// Intervals are stored in minutes; for example "02:30" becomes 150 and "45"
					// stays 45.
					backupPolicyTo.setPolicyRefreshInterval(changeTimeToMin(groupPolicyElement
							.getPolicyRefreshInterval()));
					backupPolicyTo.setStatisticsRefreshInterval(changeTimeToMin(groupPolicyElement
							.getStatisticsRefreshInterval()));
					backupPolicyTo.setCrawlLimit(groupPolicyElement
							.getCrawlLimit());
					backupPolicyTo
							.setIsStatisticsCollectorEnabled(groupPolicyElement
									.getIsStatisticsEnabled());
					backupPolicyTo.setLegalHoldEnabled(groupPolicyElement
							.getLegalHoldEnabled());
					backupPolicyTo
							.setBackupSystemFilesEnabled(groupPolicyElement
									.getBackupSystemFilesEnabled());
					backupPolicyTo
							.setChunkSize(groupPolicyElement.getChunkSize());

					backupPolicyTo
							.setVssEnabled(groupPolicyElement.getVssEnabled());

					backupPolicyTo.setCompressionEnabled(groupPolicyElement
							.isCompressionEnabled());
					backupPolicyTo.setMemoryUtilization(groupPolicyElement
							.getMemoryUtilisation());
					backupPolicyTo.setNetworkThrottleSpeed(groupPolicyElement
							.getNetworkThrottleSpeed());
					backupPolicyTo	.setBlukryptSelectionAlgorithm(groupPolicyElement
							.getBlukryptSelectionAlgorithm());
					// These global settings are written for every policy processed, so with
					// several policies the last one processed decides them.
					SettingHelper.setIsStatisticsEnabled(groupPolicyElement
							.getIsStatisticsEnabled());
					SettingHelper.setUserMaxStorageLimit(groupPolicyElement
							.getUserSizeAllowed());
					SettingHelper.setMaxVersionsToKeep(groupPolicyElement
							.getMaxVersions());
					SettingHelper.setDCMEnabled(Boolean
							.parseBoolean(groupPolicyElement.getDcmEnabled()));
					SettingHelper.setBackupCrawlLimit(groupPolicyElement
							.getCrawlLimit());
			        SettingHelper.setIsVssEnabled(groupPolicyElement.getVssEnabled());
					logger.debug("Is compression enabled:" + backupPolicyTo.isCompressionEnabled());

					
					
					// Only a successful insert records the policy name and reconciles the full
					// backup table below.
					success = backupPolicyDAOImpl
							.insertBackupPolicyDetailsToTable(backupPolicyTo);

					logger.debug("Result for inserting backup policy details into table:"
							+ success);
					if (success) {
						policyStoredToDb.add(groupPolicyElement.getPolicygroupName());
						
						// Only the first stored full backup row is compared with the policy.
						fullBackupInfoTableDAOImpl.createBackupInfoTable();
						List<FullBackupInfoTO> fullBackupInfos = fullBackupInfoTableDAOImpl.getBackupInfoDetails();
						
						FullBackupInfoTO fullBackupInfo = null;
						if(!fullBackupInfos.isEmpty()){
							fullBackupInfo= fullBackupInfos.get(0);
						}
						
						
						// Full backup applies when the flag parses as true and the start date is
						// not zero; a missing row is inserted, and a row for another policy name
						// or another start date is replaced, for example a stored start of 100
						// against a policy start of 200.
						if (groupPolicyElement.getFullBackupEnabled() != null && Boolean.parseBoolean(groupPolicyElement.getFullBackupEnabled()) &&  groupPolicyElement.getFullBackupStartDate() != 0L) {
							if (fullBackupInfo == null) { // DATABASE ENTRY NOT AVAILABLE
	
								logger.debug("full backup info table is null.....");
								
								//inserting values to full backup info table
								updateFullBackupInfoTable(groupPolicyElement,true);
								
							}else{
								if (!(backupPolicyTo.getPolicyGroupName().equals(fullBackupInfo.getPolicyGroupName()))
										|| groupPolicyElement.getFullBackupStartDate() != fullBackupInfo.getFullBackupStartDate()) {
									fullBackupInfoTableDAOImpl.clearEntireTable();
									updateFullBackupInfoTable(groupPolicyElement,true);
								}
							}	
	
						}else if(groupPolicyElement.getFullBackupEnabled() != null && !Boolean.parseBoolean(groupPolicyElement.getFullBackupEnabled()) && fullBackupInfo != null) {
							
								logger.debug("reverting back changes for policy changes......");
								fullBackupInfoTableDAOImpl.clearEntireTable();								
								updateFullBackupInfoTable(groupPolicyElement,false);												
	
						}
						
					}
				} catch (Exception e) {
					// A failure here leaves success false, but the child data below is still
					// stored for this policy.
					logger.trace(e+"");
					logger.error("Result for inserting backup policy details into table:false"
							+ e.getMessage());
				}

                // The folder table is dropped and rebuilt only when the policy carries folders, so
                // a policy without folders keeps the previously stored folder rows.
                if(!listFolderPathElement.isEmpty()){
                	backUpFolderDAOImpl.dropTable();
        			backUpFolderDAOImpl.createBackUpTable();
        			SettingHelper.setBackupPolicyFoldersList(listFolderPathElement);
                	addBkPolicyFolderToExistingTable(listFolderPathElement,groupPolicyElement.getPolicygroupName());
                }
                
                // Excluded folders are written only when the policy lists some.
                if(! excludedFolderListElement.isEmpty()) {	                	
                	backupPolicyDAOImpl.createPolicyExcludedFolderTable();
                	addBkPolicyExcludedFoldersToTable(excludedFolderListElement);	                	
                }  
                
				  List<NetworkThrottlings> networkThrottlings = groupPolicyElement
						.getNetworkThrottleElement();

        		// Each throttling window is inserted as its own row.
        		for (NetworkThrottlings throttlings : networkThrottlings) {
        			for (Throttling throttling : throttlings.getThrottlingList()) {
        				NWThrottlingTO nwThrottlingTO = new NWThrottlingTO();
        				nwThrottlingTO.setNwName(throttling.getNetworkThrottlingName());
        				nwThrottlingTO.setStartTime(throttling.getStartTime());
        				nwThrottlingTO.setEndTime(throttling.getEndTime());
        				nwThrottlingTO.setMaxSpeed(throttling.getMaxSpeed());
        				nwThrottlingTO.setUploadSpeed(throttling.getUploadSpeed());
        				nwThrottlingTO.setDownloadSpeed(throttling.getDownloadSpeed());

        			    backUpFolderDAOImpl.insertNetworkThrottling(nwThrottlingTO);

        			}
        		}

        		// ADDING SCHEDULES HERE

        		List<ScheduleElement> scheduleElements = groupPolicyElement
						.getSchedulesElement();

        		// Schedules of one schedule element are built into a list and inserted together;
        		// the day values are stored as a comma string, for example days 1, 3 and 5 become
        		// "1,3,5".
        		for (ScheduleElement scheduleElement : scheduleElements) {
				
        			List<ScheduleTO> scheduleTOList = new ArrayList<>();
        			for (Schedule schedule : scheduleElement.getScheduleList()) {
        				ScheduleTO scheduleTO = new ScheduleTO();
        				logger.debug("schedule name : " + schedule.getScheduleName());
        				scheduleTO.setScheduleName(schedule.getScheduleName());
        				scheduleTO.setStartTime(schedule.getTime());
        				scheduleTO.setDayArray(toString(getArrayInt(schedule.getDayArrayElementList().getDayArray())));
        				// With the licence setting exactly "true", the backup type is upper-cased
        				// and the policy's container names joined by "|" are attached; otherwise
        				// the backup type is empty and no container name is set.
        				if(SettingHelper.getServerBackupLicensed().contentEquals("true")){
        					scheduleTO.setBackupType(schedule.getBackupType().toUpperCase());
        					scheduleTO.setContainerName(getContainerNamesForSchedule(groupPolicyElement.getPolicygroupName(),backupPolicyDAOImpl));
        				}else{
        					scheduleTO.setBackupType("");
        				}
        				scheduleTO.setPolicyName(groupPolicyElement.getPolicygroupName());
        				scheduleTOList.add(scheduleTO);

        			}
        			backUpFolderDAOImpl.insertSchedules(scheduleTOList);
				}
        		
        		// One inclusion filter row per policy; a null or empty filter type is stored as
        		// "inclusion".
        		InclusionFilterElement inclusionElement = groupPolicyElement.getInclusionFilterElement();

					logger.debug("Filter name : " + inclusionElement.getFilterName());
					InclusionTO inclusionTO =new InclusionTO();
					inclusionTO.setFilterName(inclusionElement.getFilterName());
					if(!StringUtils.isEmpty(inclusionElement.getFilterType())){
						inclusionTO.setFilterType(inclusionElement.getFilterType());
										}
					else{
						inclusionTO.setFilterType("inclusion");
					}
					inclusionTO.setExtensionName(inclusionElement.getExtensions());
					inclusionTO.setPolicyName(groupPolicyElement.getPolicygroupName());					
					List<InclusionTO> inclusionList = new ArrayList();
					inclusionList.add(inclusionTO);
				    backUpFolderDAOImpl.insertInclusions(inclusionList);
				    
				    // Gateways are tagged with the policy group name, the same name the gateway
				    // selection passes to HashChecker.getGatewayList.
				    GatewayElement gatewayElement = groupPolicyElement.getGatewayElement();

					List<GatewayNameElement> nameElements = gatewayElement
							.getGatewayList();

					List<GatewayTO> gatewayTOList = new ArrayList<>();

					for (GatewayNameElement gatewayElements : nameElements) {
						logger.debug("GATEWAY RECEIVED "
								+ gatewayElements.getName());
						GatewayTO gatewayTO = new GatewayTO();
						gatewayTO.setGatewayName(gatewayElements.getName());
						gatewayTO.setType(gatewayElements.getType());
						gatewayTO.setPolicyName(groupPolicyElement.getPolicygroupName());


						gatewayTOList.add(gatewayTO);
					}
	                backUpFolderDAOImpl.insertGatewayNames(gatewayTOList);
				    
	                // Vault names stored here are what BluVaultIPHelper.getEbmsList reads for the
	                // status retries in backupBatchInitiated.
	                BluVaultMappingListElement ebmsMappingListElement = groupPolicyElement.getBluVaultMappingListElements();

					List<BluVaultMappingElement> mappingElements = ebmsMappingListElement.getEBMSList();

					List<BluVaultTO> bluvaultTOList = new ArrayList();
					for (BluVaultMappingElement ebmsMappingElement : mappingElements) {
						BluVaultTO bluvaultTO = new BluVaultTO();

						bluvaultTO.setBluVaultName(ebmsMappingElement.getBluvaultName());
						bluvaultTOList.add(bluvaultTO);

					}
					backupPolicyDAOImpl.insertBluVaultNamesToTable(bluvaultTOList);
					
					
					List<EndpointUIPreferencesElement> backupUiPreferences = groupPolicyElement
							.getEndpointUiPreferencesListElement()
							.getEndpointUIPreferencesList();

					
						logger.debug("backupUiPreferences : " + backupUiPreferences
								+ " empty ? :" + (backupUiPreferences == null || backupUiPreferences.isEmpty()));
                       // A non-empty preference list sets up the backup UI from its values and
                       // stores them with a trailing comma, for example ["a","b"] becomes "a,b,";
                       // a null or empty list restores the defaults and stores an empty string.
                       if(backupUiPreferences != null && !backupUiPreferences.isEmpty()){
                    	   List<String> uiPreferencesList = new ArrayList<>();
                    	   StringBuilder backupUiPreferencesString =new StringBuilder("");
                    	   for (EndpointUIPreferencesElement e : backupUiPreferences) {
      						logger.debug("Recived preferrences : "
      								+ e.getEndpointUiPreference());
      						uiPreferencesList.add(e.getEndpointUiPreference());
      						backupUiPreferencesString.append(e.getEndpointUiPreference()).append(",");

      					}

      					InterfaceManagementService.initialiseUISettings("BACKUP",
      							uiPreferencesList);
      					SettingHelper.setEndpointBackupUiDetails(backupUiPreferencesString.toString());
                       }
                       else{
                    	   InterfaceManagementService.initialiseDefaultUISettings("BACKUP", true);	  
                    	   SettingHelper.setEndpointBackupUiDetails("");

                       }
                       // Pending settings are applied once per policy processed.
                       SettingHelper.applyChangesToSharedPreferences(true);
				}
			}

		}

	}

	/**
	 * This method will update full backup info table
	 * @param groupPolicyElement
	 * @param isFull
	 */

	private static void updateFullBackupInfoTable(GroupPolicyElement groupPolicyElement, boolean isFull) {
		
		//Creating full backup object
		FullBackupInfoTO fullBackupInfoTO = new FullBackupInfoTO();
		// Writes one row; callers that replace a row clear the table first, so the table holds at
		// most the row written last by this class.
		fullBackupInfoTO.setPolicyGroupName(groupPolicyElement.getPolicygroupName());
		fullBackupInfoTO.setFullBackupStartDate(groupPolicyElement.getFullBackupStartDate());
		fullBackupInfoTO.setFullBackup(isFull);
		fullBackupInfoTableDAOImpl.insertIntoBackupInfoTable(fullBackupInfoTO);
		
	}

	/**
	 * This method will convert hour:minutes to minutes
	 * 
	 * @param time
	 * @return
	 */
	private static int changeTimeToMin(String time) {
		// A null or empty value gives 0, a value with no colon is taken as minutes, and "H:M"
		// gives H*60+M, for example "1:15" gives 75; parts after the second are ignored and a
		// non-number throws NumberFormatException.
		int timeInMin = 0;
		if (!StringUtils.isEmpty(time)) {
			String[] hourMin = time.split(":");
			if (hourMin.length == 1) {
				return Integer.parseInt(hourMin[0]);

			}
			int hour = Integer.parseInt(hourMin[0]);
			int mins = Integer.parseInt(hourMin[1]);
			timeInMin = hour * 60 + mins;
		}

		return timeInMin;
	}

	/**
	 * This method will convert a DayArray list to int array
	 * 
	 * @param list
	 * @return
	 */
	private static int[] getArrayInt(List<DayArray> list) {

		// Copies each day value into an int array of the same length and order.
		int[] dayArray = new int[list.size()];
		int i = 0;

		for (DayArray arrayElement : list) {

			dayArray[i] = arrayElement.getDayArray();
			i++;
		}

		return dayArray;
	}

	public static String toString(int[] input) {
		StringBuilder buffer = new StringBuilder();
		// Joins the values with commas and no spaces, for example {2,4} gives "2,4"; an empty
		// array gives "".
		if (input.length != 0) {
			buffer.append(input[0]);
			for (int i = 1; i < input.length; i++) {
				buffer.append(",");
				buffer.append(input[i]);
			}
		}
		return buffer.toString();
	}
	
private static void addBkPolicyExcludedFoldersToTable(
			List<BkPolicyExcludedFolderListElement> excludedFolderListElement) {
		// All excluded paths of all elements are gathered into one list and inserted in a single
		// call, even when the list ends up empty.
		List<String> excludedFolderPathList = new ArrayList();
		for (BkPolicyExcludedFolderListElement folderListElement : excludedFolderListElement) {

			List<ExcludedFolderPathElement> folderPathElements = folderListElement
					.getFolderPathList();
			logger.debug("Adding Folders from policy:");

			for (ExcludedFolderPathElement folderPathElement : folderPathElements) {
				if(folderPathElement.getFolderPath() != null){
					// Replacing the placeholder lower-cases the whole path, so on other systems
					// only paths that held the placeholder lose their case.
					if (folderPathElement.getFolderPath().toLowerCase()
							.contains(USERHOME_CONTAINS)) {
						String newPath = folderPathElement.getFolderPath()
								.toLowerCase()
								.replace(USERHOME_CONTAINS, SettingHelper.getUserHome());
						folderPathElement.setFolderPath(newPath);
					}				

				logger.info(" " + folderPathElement.getFolderPath());

				// On Windows every excluded path is stored lower-cased; elsewhere the path keeps
				// its case, apart from the placeholder case above.
				if(SettingHelper.getOsName().toLowerCase().contains("win")){
					excludedFolderPathList.add(folderPathElement.getFolderPath().toLowerCase());
				}else{
					excludedFolderPathList.add(folderPathElement.getFolderPath());
				}
               
				}
				
				else{
					// Null paths are logged and left out of the list.
					logger.debug("Excluded folder path is null ");
					}
				
			}
        
		}
		logger.debug("Exclusing Folders from policy list size:"+excludedFolderPathList.size());

		backupPolicyDAOImpl.insertPolicyExcludedFoldersToTable(excludedFolderPathList);
	}

	

	private static void addBkPolicyFolderToExistingTable(
			List<BkPolicyFolderPathElement> listFolderPathElement,String policyName) {

		boolean isDefaultFoldersLatest =true ;
		logger.debug("IS Default Folders Latest:"+isDefaultFoldersLatest);
		if (isDefaultFoldersLatest) {
			// Root drives are read first because both the "ALL" expansion and the Windows drive
			// check below read rootFilesList.
			storeSystemRoots();

			for (BkPolicyFolderPathElement bkPolicyFolderPathElement : listFolderPathElement) {

				List<FolderPathElement> folderPathElements = bkPolicyFolderPathElement
						.getFolderPathList();
				logger.debug("Adding Folders from policy:");

				// An "ALL" entry replaces the whole list with the local root drives before the
				// paths are processed.
				checkAllDrivesSelectedForBackup(folderPathElements);
				List<BackupFolderTO> backupFolderTOList = new ArrayList<>();
				for (FolderPathElement folderPathElement : folderPathElements) {
					BackupFolderTO backupFolderTO = new BackupFolderTO();

					if (folderPathElement.getFolderPath().toLowerCase()
							.contains(USERHOME_CONTAINS)) {
						String newPath = folderPathElement.getFolderPath()
								.toLowerCase()
								.replace(USERHOME_CONTAINS, SettingHelper.getUserHome());
						folderPathElement.setFolderPath(newPath);
					}

					
					
					// On Windows the first three characters form the drive root, for example
					// "d:/docs" gives "d:\", which must be among the stored roots or the path is
					// skipped; an empty path is not padded, so the substring throws.
					if (SettingHelper.getOsName().toLowerCase().contains("win")) {
						checkPreconditionsForFolderPath(folderPathElement);
						String basePathOfTheFolder = folderPathElement
								.getFolderPath().substring(0, 3).replace("/", "\\");
						if (!rootFilesList.contains(basePathOfTheFolder
								.toLowerCase())) {
							logger.debug("Not Supported Drive....."
									+ basePathOfTheFolder);
							continue;
						}
					}

					// Other systems containing "mac" in the OS name get a fixed volume name and
					// the file separator put in front of the path.
					if (SettingHelper.getOsName().toLowerCase().contains("mac")) {

						String macAppendedPath = new StringBuilder(
								"Macintosh")
								.append(StringLiterals.FILE_SEPARATOR)
								.append(folderPathElement
										.getFolderPath()).toString();

						folderPathElement.setFolderPath(macAppendedPath);

					}
					
					// On Windows stored paths are lower-cased and use backslashes, matching the
					// lower-cased roots; other systems store the path unchanged.
					if(SettingHelper.getOsName().toLowerCase().contains("win")){
					backupFolderTO.setFolderPath(folderPathElement.getFolderPath()
							.toLowerCase().replace("/", "\\"));
				}else{
					backupFolderTO.setFolderPath(folderPathElement.getFolderPath());
			   }
					backupFolderTO.setCreateBy("IA");
					backupFolderTO.setPolicyName(policyName);

					logger.info(" " + backupFolderTO.getFolderPath());

					backupFolderTOList.add(backupFolderTO);

				}

				// Folders of one folder path element are inserted together in one batch.
				backUpFolderDAOImpl.insertListOfBackupFolders(backupFolderTOList);
			}

		}
	}

	/**
	 * checking the folder path if drive is selected for backup
	 * 
	 * @param folderPathElement
	 */
	private static void checkPreconditionsForFolderPath(
			FolderPathElement folderPathElement) {
		// Pads a bare drive letter or letter with colon to a drive root, so "d" and "d:" both
		// become "d:\"; a path of length 0 reaches the default case and is only logged, and longer
		// paths are untouched.
		if (folderPathElement.getFolderPath().length()<3 ) {
			switch (folderPathElement.getFolderPath().length()) {

			case 1:
				folderPathElement.setFolderPath(new StringBuffer(folderPathElement.getFolderPath()).append(":\\").toString());
				break;

			case 2:
				folderPathElement.setFolderPath(new StringBuffer(folderPathElement.getFolderPath()).append("\\").toString());
				break;

			default:
				logger.debug("Path after verifying "+ folderPathElement.getFolderPath());
				break;
			}
		}

	}

	/**
	 * Replaces the folder list with all system roots when "ALL" is selected
	 * @param folderPathElements
	 */
	private static void checkAllDrivesSelectedForBackup(
			List<FolderPathElement> folderPathElements) {
		// Only an entry exactly equal to "ALL" counts, case-sensitive; the caller's list is then
		// cleared and refilled with one entry per stored root and the current OS name, dropping
		// every other entry.
		boolean allDriversSelected =false;
		for (FolderPathElement folderPathElement : folderPathElements) {

			if (folderPathElement.getFolderPath().contentEquals("ALL")) {
				logger.debug("Inside all drives selected");
				allDriversSelected =true;
				break;

			}

		}
		if (allDriversSelected) {
			folderPathElements.clear();

			for (String rootfile : rootFilesList) {
				FolderPathElement folderpathElement = new FolderPathElement();
				folderpathElement.setFolderPath(rootfile);
				folderpathElement.setOsType(SettingHelper.getOsName());

				folderPathElements.add(folderpathElement);

			}
		}
	}

	/** This method will update the fail code of the current started backup activity
	 */
	public static void updateFailCodeToActivityHistory(int errorCode) {
		BackupActivityHistoryDAOImpl backupActivityHistoryDAOImpl = new BackupActivityHistoryDAOImpl(SettingHelper.getActivityDBUrl());
		BackupActivityTO backupActivityTO = backupActivityHistoryDAOImpl.getCurrentStatusFromBackupActivityHistoryTable();
		// Only a latest activity in STARTED state is changed, and a fail code already set to the
		// user limit, server overload or user forced stop code is kept, so those codes win over
		// any later error.
		if (backupActivityTO != null && backupActivityTO.getBatchStatus().equals(BackupLifeCycle.STARTED.toString())
				&& backupActivityTO.getFailCode() != BackupLiterals.USER_LIMIT_EXCEED_BKUP_CODE && backupActivityTO.getFailCode() != BackupLiterals.SERVER_OVERLOAD_ERROR_CODE
				&& backupActivityTO.getFailCode() != BackupLiterals.USER_FORCED_STOP_BKUP_CODE) {
			backupActivityTO.setFailCode(errorCode);
			backupActivityHistoryDAOImpl.updateFailCodeToBackupActivityHistoryTable(backupActivityTO);
		}
	}

	/**
	 * This method will send last backup status to server before app exit
	 */
	private static String backupBatchInitiated(String batchStatus,
			String batchId, int totalCount,int errorCode,long totalUploadSize,
			 String totalUploadedCount,String crawlTimestamp,boolean isFullBackup,
			 boolean doSleep) {
		// Sends the batch status, and on each failure moves to the next stored vault address; when
		// the addresses run out one cycle is counted, and with doSleep it sleeps and reloads them,
		// allowing 4 cycles, otherwise only 1.
		String jobType = "BACKUP";
		String originalBatchId = batchId;
		int retryCount = 0;
		int sleepMultiplier = 1;
		int retryCheckCount = 4;
		// Starts at one minute; after each full cycle it is replaced by the value
		// sleepForGivenTime returns.
		long sleepTime = 1000 * 60 * sleepMultiplier;
		BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(
				SettingHelper.getBackUpDbUrl());
		String currentIPToUse = SettingHelper.getCurrentCloudIpAddress();
		BluVaultIPHelper bluVaultIPHelper =new BluVaultIPHelper();
		List<BluVaultTO> ebmsList = bluVaultIPHelper.getEbmsList(backupPolicyDAOImpl);
		if(!doSleep){
			retryCheckCount = 1;
		}

		boolean retry;
		String curentbatchId;
		do {
			retry = false;
			logger.debug("Retrying to update backup status.do sleep value:"
					+ doSleep);
			try {
				logger.debug("The status:" + batchStatus + "the count is:"
						+ totalCount);
				BackupOrRestoreStatusTo backupOrRestoreStatusTo = new BackupOrRestoreStatusTo();
				backupOrRestoreStatusTo.setStatus(batchStatus);
				backupOrRestoreStatusTo.setIp(currentIPToUse);
				backupOrRestoreStatusTo.setToken(SettingHelper.readTokenFromFile());
				// The batch id passed in is sent on every attempt; ids returned by the server are
				// not fed back into later attempts.
				backupOrRestoreStatusTo.setBatchId(originalBatchId);
				backupOrRestoreStatusTo.setJobType(jobType);
				backupOrRestoreStatusTo.setDeviceName(SettingHelper.getDeviceName());
				backupOrRestoreStatusTo.setTotalCount(totalCount);
				backupOrRestoreStatusTo.setErrorCode(errorCode);
				backupOrRestoreStatusTo.setDeviceUUID(SettingHelper.getDeviceUUId());
				backupOrRestoreStatusTo.setTotalUploadSize(totalUploadSize);
				backupOrRestoreStatusTo.setTotalUploadedCount(totalUploadedCount);
				// The crawl count is sent as 0, with current disk space and the configured backup
				// folders attached.
				backupOrRestoreStatusTo.setCrawlCount(0);
				backupOrRestoreStatusTo.setCrawlTimeStamp(crawlTimestamp);
				backupOrRestoreStatusTo.setFullBackup(isFullBackup);
				backupOrRestoreStatusTo.setDiskSpaceDetails(new ZallaviaFileSystemUtils().getSystemSpace());
				backupOrRestoreStatusTo.setPolicyConfiguredFolders(getConfiguredBackupFolders());

				// calling server to update the status
				curentbatchId = backUpAdapter.sendEmailNotification(backupOrRestoreStatusTo);

			} catch (Exception e) {
				// An exception is handled like a "-1" reply, so it also moves to the next address.
				curentbatchId = "-1";
				logger.trace(e+"");
				logger.error(" Exception inside  put batch "
						+ e.getMessage());
			}

			if ("-1".equalsIgnoreCase(curentbatchId)) {

				retry = true;
				// For example with doSleep false, addresses [A,B] and current address C: C fails
				// and [A,B] remain, so A is tried; A fails, leaving [B]; B fails, the list is
				// empty, the cycle count reaches 1 and "-1" is returned.
				ebmsList=removeCurrentIp(ebmsList,currentIPToUse);
				logger.debug("ebms list size after removing the current ip:"+ebmsList.size());
				if(ebmsList.isEmpty()){
					logger.debug("inside ebms list empty cycle finished so sleep and reset");
					retryCount++;
					if(doSleep){
						sleepTime=ZallaviaFileSystemUtils.sleepForGivenTime(sleepTime);
						 ebmsList = bluVaultIPHelper.getEbmsList(backupPolicyDAOImpl);
					}
					
				}
				// With the list still empty, the current address is kept for any next attempt.
				if(!ebmsList.isEmpty()){
				currentIPToUse = ebmsList.get(0).getBluVaultName();
				}
			 }

		} while (retry && retryCount < retryCheckCount);
	
		return curentbatchId;
	}
	/**
	 * This method will remove current ip from the list after failure
	 * @param ebmsList
	 * @param currentIP
	 * @return
	 */
	private static List<BluVaultTO> removeCurrentIp(List<BluVaultTO> ebmsList,
			String currentIP) {
		
		// Builds a new list without the entries whose name equals currentIP, ignoring case; the
		// list passed in is left unchanged.
		List<BluVaultTO> remainingList=ebmsList.stream().filter(p -> !p.getBluVaultName().equalsIgnoreCase(currentIP)).collect(Collectors.toList());
		logger.debug("After removing the ip size:"+remainingList.size()+"  current Ip:"+currentIP);
		return remainingList;
	}


	/**
	 * This method will send last backup status to server before app exit
	 */
	public static void sendCurrentStatisticsToServerBeforeExit(String status,boolean doSleep) {

		BackupActivityHistoryDAOImpl backupActivityHistoryDAOImpl = new BackupActivityHistoryDAOImpl(SettingHelper.getActivityDBUrl());
		BackupActivityTO backupActivityTO = backupActivityHistoryDAOImpl.getCurrentStatusFromBackupActivityHistoryTable();

		// Only a latest activity in STARTED state is reported, with the given status, total count
		// 0 and the stored fail code, upload size, upload count, timestamp and full backup flag.
		if (backupActivityTO != null && backupActivityTO.getBatchStatus().equals(BackupLifeCycle.STARTED.toString())) {
			logger.debug("User exit the app or network connection failed. so failed status to be sent");
			backupActivityTO.setBatchStatus(status);
			
            String batchId= backupActivityTO.getBatchId();
            int errorCode = backupActivityTO.getFailCode();
            logger.debug("The fail code is:"+errorCode);
			long totalUploadSize = backupActivityTO
					.getTotalUploadSize();
			String uploadedList = backupActivityTO
					.getBackupUploadCount();

			boolean isFullBackup = Boolean.parseBoolean(backupActivityTO.getFullBackup());

			batchId = backupBatchInitiated(
					backupActivityTO.getBatchStatus(), batchId,0,
					errorCode,totalUploadSize,uploadedList,backupActivityTO.getBackupActivityTimeStamp(),isFullBackup,doSleep);
           // The new status and returned batch id are written back only when the send succeeded;
           // after a failed send the status reaches the table only through the update below.
           if(batchId!=null&&!"-1".equals(batchId)){
			logger.debug("Batch id for this backup is:" + batchId
					+ "status:" + status );
			backupActivityTO.setBatchId(batchId);
			backupActivityHistoryDAOImpl.updateEventToBackupActivityHistoryTable(backupActivityTO);
           }

		}

		// Independently of the report, a crawl still marked INPROGRESS is marked STOPPED and
		// saved.
		if (null != backupActivityTO
				&& backupActivityTO.getBackupActivityStatus().equals(
						CrawlLifecycle.INPROGRESS.toString())) {
			backupActivityTO.setBackupActivityStatus(CrawlLifecycle.STOPPED.toString());
			backupActivityHistoryDAOImpl.updateEventToBackupActivityHistoryTable(backupActivityTO);
		}

	}
	
	private static void storeSystemRoots() {
		// The set is reused and cleared so that drives no longer present drop out.
		if (rootFilesList != null) {
			rootFilesList.clear();
		} else {
			rootFilesList = new HashSet<>();
		}
		FileSystemView fsv = FileSystemView.getFileSystemView();
		File[] files = File.listRoots();
		logger.debug("List of root folders:" + files.length);
		// A root is kept only if it is a readable and writable drive, is not described as
		// removable, network or CD, and is described as "Local Disk"; kept paths are lower-cased,
		// for example "C:\" becomes "c:\".
		for (File file : files) {
			if (isDriveSkip(fsv, file)) {
				logger.debug("error reading root files"
						+ file.getAbsolutePath());
				continue;
			}
			if (isDriveNotValid(fsv, file)) {
				logger.debug("error reading root files"
						+ file.getAbsolutePath());
				continue;
			}

			if (isDriveValid(fsv, file)) {
				rootFilesList.add(file.getAbsolutePath().toLowerCase());
			}

			else {
				logger.debug("error reading root files"
						+ file.getAbsolutePath());
			}
		}

	}

	/**
	 * @param fsv
	 * @param file
	 * @return true if the file is not a readable and writable drive
	 */
	private static boolean isDriveSkip(FileSystemView fsv, File file) {
		// True for any root that is not a drive, or cannot be both read and written.
		return !fsv.isDrive(file) || !file.canRead() || !file.canWrite();
	}

	/**
	 * @param fsv
	 * @param file
	 * @return true for removable, network and CD drives
	 */
	private static boolean isDriveNotValid(FileSystemView fsv, File file) {
		// Compares the drive's type description, ignoring case, with the three excluded
		// descriptions.
		return fsv.getSystemTypeDescription(file).equalsIgnoreCase(
				"Removable Disk")
				|| fsv.getSystemTypeDescription(file).equalsIgnoreCase(
						"Network Drive") || fsv
				.getSystemTypeDescription(file).equalsIgnoreCase("CD Drive");
	}

	/**
	 * @param fsv
	 * @param file
	 * @return true for local disks
	 */
	private static boolean isDriveValid(FileSystemView fsv, File file) {
		// Only the exact description "Local Disk", ignoring case, counts as valid.
		String driveType = fsv.getSystemTypeDescription(file);
		logger.debug("drive and type :" + driveType);
		return driveType.equalsIgnoreCase("Local Disk");
	}


	public static void createContainerDetalis(
			BackupPolicyDAOImpl backupPolicyDAO,
			List<DeviceContainerElement> deviceContainerElements) {
		
		  // An empty list keeps the stored container details; a non-empty list deletes them all
		  // through the DAO passed in, then inserts each non-null element through the shared
		  // static DAO.
		  if(!deviceContainerElements.isEmpty()) { backupPolicyDAO.deleteContainerDetails();
		  
		  for (DeviceContainerElement deviceContainerElement : deviceContainerElements) {
			  if(deviceContainerElement != null){
				  ContainerDetailsTo containerDetailsTo =new ContainerDetailsTo();
				  containerDetailsTo.setPolicyname(deviceContainerElement.getBackupPolicyName());
				  containerDetailsTo.setGroupName(deviceContainerElement.getGroupName());
				  containerDetailsTo.setContainerName(deviceContainerElement.getContainerName());
				  containerDetailsTo.setContainerLocation(deviceContainerElement.getContainerLocation());
				  containerDetailsTo.setContainerPassword(deviceContainerElement.getPassword());
				  containerDetailsTo.setContainerPort(deviceContainerElement.getPort());
				  containerDetailsTo.setContainerType(deviceContainerElement.getContainerType());
				  containerDetailsTo.setContainerUserName(deviceContainerElement.getUsername());
				  
				  boolean success=backupPolicyDAOImpl.insertContainerDetailsToTable(containerDetailsTo);
				  logger.debug("Storing container details to database " +success);
				  
			  }
		  }
		  }else { logger.debug("Device element list empty"); }
		 
	}
	public static String getContainerNamesForSchedule(String policyName,BackupPolicyDAOImpl backupPolicyDAOImpl){
		// Joins the names of the policy's containers with "|", for example two containers c1 and
		// c2 give "c1|c2"; with no containers the result is "".
		StringBuilder containerName =new StringBuilder("");
		List<ContainerDetailsTo> containerDetailsTos = backupPolicyDAOImpl.getCurrentContainerDetails(policyName,false);
		for (ContainerDetailsTo container : containerDetailsTos) {
			if("".equals(containerName.toString())){
				containerName =containerName.append(container.getContainerName());
			}
			else{
				containerName=containerName.append("|").append(container.getContainerName());
			}
		}
		return containerName.toString();
	}
	
	public static String sendServerBackupStatus(BackupAdapter backupAdapter,String status,String processId,String backupSizeOnDisk,
			int currentStep,boolean isUpdate,String token,String serverBackupStatusId,String recivedEndTime){
		// Returns "" when no container details are stored for the current container or when the
		// send throws.
		String recivedBackupStatusId="";
		String startTime =Long.toString(0);
		String endTime =Long.toString(0);
        ContainerBackupStatusTo containerBackupStatusTo =new ContainerBackupStatusTo();
        List<ContainerDetailsTo> containerDetailsTos = backupPolicyDAOImpl.getCurrentContainerDetails(NotificationHelper.getCurrentContainerName(),true);
		if (!containerDetailsTos.isEmpty()) {
            // Server backup type "F", in any case, is reported as FULL, anything else as
            // INCREMENTAL, and the total step count is fixed at "4".
            if("F".equalsIgnoreCase(NotificationHelper.getServerBackupType())){
            	containerBackupStatusTo.setBackupJobType("FULL");
            }
            else{
            	containerBackupStatusTo.setBackupJobType("INCREMENTAL");
            }
            containerBackupStatusTo.setContainerName(NotificationHelper.getCurrentContainerName());
            containerBackupStatusTo.setContainerType(containerDetailsTos.get(0).getContainerType());
            containerBackupStatusTo.setStatus(status);
            containerBackupStatusTo.setProcessId(processId);
            containerBackupStatusTo.setTotalSteps("4");
            containerBackupStatusTo.setBackupSizeOnDiskInMB(backupSizeOnDisk);
            containerBackupStatusTo.setCurrentStep(currentStep);
            // A first send stamps the start time with the current time and sends end time "0"; an
            // update sends start "0" and the received end time unless it is "0", so for example an
            // update with "0" sends both as "0".
            if(!isUpdate){
            	 startTime =Long.toString(System.currentTimeMillis());
            }
            else{
            	if(!"0".equalsIgnoreCase(recivedEndTime)){
            		endTime =recivedEndTime;
            	}
            	
            }
            containerBackupStatusTo.setStartTime(startTime);
            containerBackupStatusTo.setEndTime(endTime);

			try {
				recivedBackupStatusId = backupAdapter.sendCurrentBakupStatus(
						SettingHelper.getCurrentCloudIpAddress(),
						SettingHelper.getDeviceUUId(), containerBackupStatusTo,
						isUpdate, token, serverBackupStatusId);
				// The status id returned by a first send becomes the current container job id kept
				// by NotificationHelper.
				if(!isUpdate){
					NotificationHelper.setCurrentContainerJobId(recivedBackupStatusId);
				}
				
			} catch (Exception e) {
				logger.trace(e+"");
				logger.error("error while sending the server backup status"
						+ e.getMessage());

			}

		}else{
			logger.debug("Container detalis empty");
		}
		logger.debug("Sucessfuly updated bakup status  " + recivedBackupStatusId);
		return recivedBackupStatusId;
	}
	
	/**
	 * This method will get user name from server
	 * for a given uuid
	 * @return
	 */
	public static DeviceTo getsServerBackupDeviceDetails(){
		String userName=null;
		DeviceTo deviceTo =null;
		  try{
			  
			  // Returns null when the call fails; a null reply also throws on getUserName and ends
			  // here with null, and the user name is only logged.
			  deviceTo =backUpAdapter.getUserForDevice(SettingHelper.getCurrentCloudIpAddress(),
					SettingHelper.readTokenFromFile(),
					SettingHelper.getDeviceUUId());
			  userName =deviceTo.getUserName();
			  logger.debug("Server userName "+ userName);
		  }
		  catch(Exception e){
			  logger.trace(e+"");
			  logger.debug("Could not get server user name "+ e.getMessage());
			  
		  }
		
		  return deviceTo;
	}
	
	
	public static void loadSyncPolicyElement(String deviceName) {

	
		// A new transfer object per load; failures from the fetch or from storing the policy are
		// only logged.
		SyncPolicyTo syncPolicyTo = new SyncPolicyTo();
		try {
			SyncPolicyElement syncPolicyElement = syncAdapter
					.getSyncPolicyElement(
							SettingHelper.getCurrentCloudIpAddress(),null,deviceName,SettingHelper
									.readTokenFromFile(),SettingHelper
									.getDeviceUUId(),SettingHelper
									.getUserName(),SettingHelper.getServerBackupLicensed());

			createSyncPolicyAndChildDetails(syncPolicyDAOImpl, syncPolicyTo,
					syncPolicyElement);
		} catch (Exception e) {
			logger.trace(e+"");
			logger.error("error in getting the group policy elements"
					+ e.getMessage());
		}

	}
	
	public static void createSyncPolicyAndChildDetails(
			SyncPolicyDAOImpl syncPolicyDAOImpl,
			SyncPolicyTo syncPolicyTo,
			SyncPolicyElement syncPolicyElement) {

		// A null element leaves the stored sync data as it is; otherwise all previous sync policy
		// data is deleted first.
		if (syncPolicyElement != null) {

			syncPolicyDAOImpl.deleteSyncPolicyAndChildDetails();

			
				boolean success = false;
				// Errors while copying fields or inserting are only logged, and the settings below
				// are still applied from whatever fields were set before the error.
				try {
					syncPolicyTo.setPolicyGroupName(syncPolicyElement
							.getPolicygroupName());
					syncPolicyTo.setMaxFileSize(syncPolicyElement.getMaxFileSize());
					syncPolicyTo.setMaxVersions(syncPolicyElement
							.getMaxVersions());
					syncPolicyTo.setLastModifiedTime(syncPolicyElement
									.getLastModifiedTime());
					syncPolicyTo
							.setPftEnabled(syncPolicyElement.getPftEnabled());
					syncPolicyTo.setPftSize(syncPolicyElement.getPftSize());
					syncPolicyTo.setCpuUtilization(syncPolicyElement.getCpuUtilization());
					syncPolicyTo.setPolicyRefreshInterval(changeTimeToMin(syncPolicyElement.getPolicyRefreshInterval()));
					syncPolicyTo.setChunkSize(syncPolicyElement.getChunkSize());
					syncPolicyTo.setCompressionEnabled(syncPolicyElement
							.isCompressionEnabled());
					syncPolicyTo.setMemoryUtilization(syncPolicyElement
							.getMemoryUtilisation());
					syncPolicyTo.setAutomaticSync(syncPolicyElement.getAutomaticSync());
					syncPolicyTo.setSyncInterval(syncPolicyElement.getSyncInterval());
					syncPolicyTo.setNetworkThrottleSpeed(syncPolicyElement.getNetworkThrottleSpeed());
					SettingHelper.setUserMaxStorageLimit(syncPolicyElement.getUserSizeAllowed());
					SettingHelper.setMaxVersionsToKeep(syncPolicyElement.getMaxVersions());
					SettingHelper.setDCMEnabled(Boolean.parseBoolean(syncPolicyElement.getDcmEnabled()));
					success = syncPolicyDAOImpl.insertSyncPolicyDetailsToTable(syncPolicyTo);
					logger.debug("Result for inserting sync policy details into table:"
							+ success);
				} catch (Exception e) {
					logger.trace(e+"");
					logger.error("Result for inserting sync policy details into table:false"
							+ e);
				}
				// The sync interval and automatic sync flag go to the settings; a null flag parses
				// as false.
				SettingHelper.setPolicySyncInterval(syncPolicyTo.getSyncInterval());
				SettingHelper.setTempEnableBlusync(Boolean.parseBoolean(syncPolicyTo.getAutomaticSync()));
				SettingHelper.applyChangesToSharedPreferences(true);
				
				InclusionFilterElement inclusionElement = syncPolicyElement.getInclusionFilterElement();

				ShareDetailsTo shareDetailsTo = new ShareDetailsTo();
				shareDetailsTo.setIsComplexPassword(syncPolicyElement.getIsComplexPassword());
				shareDetailsTo.setExpiryPeriod(syncPolicyElement.getExpiryPeriod());
				shareDetailsTo.setIsHighSecure(syncPolicyElement.getIsHighSecure());
				shareDetailsTo.setShareEnabled(syncPolicyElement.getShareEnabled());
				shareDetailsTo.setPolicyName(syncPolicyElement.getPolicygroupName());
				syncPolicyDAOImpl.insertShareDetails(shareDetailsTo);
                // The inclusion filter is dereferenced without a null check; a null or empty
                // filter type is stored as "inclusion".
                logger.debug("Filter name : " + inclusionElement.getFilterName());
				InclusionTO inclusionTO =new InclusionTO();
				inclusionTO.setFilterName(inclusionElement.getFilterName());
				if(!StringUtils.isEmpty(inclusionElement.getFilterType())){
					inclusionTO.setFilterType(inclusionElement.getFilterType());
									}
				else{
					inclusionTO.setFilterType("inclusion");
				}
				inclusionTO.setExtensionName(inclusionElement.getExtensions());
				inclusionTO.setPolicyName(syncPolicyElement.getPolicygroupName());					

			    syncPolicyDAOImpl.insertInclusions(inclusionTO);
			    
			    GatewayElement gatewayElement = syncPolicyElement.getGatewayElement();

				List<GatewayNameElement> nameElements = gatewayElement
						.getGatewayList();

				List<GatewayTO> gatewayTOList = new ArrayList<>();

				for (GatewayNameElement gatewayElements : nameElements) {
					logger.debug("GATEWAY RECEIVED "
							+ gatewayElements.getName());
					GatewayTO gatewayTO = new GatewayTO();
					gatewayTO.setGatewayName(gatewayElements.getName());
					gatewayTO.setType(gatewayElements.getType());
					gatewayTO.setPolicyName(syncPolicyElement.getPolicygroupName());

					gatewayTOList.add(gatewayTO);
				}
              // Sync gateways go into the same gateway table as backup gateways, tagged with the
              // sync policy name that getSyncPrivacyGateway looks up.
              backUpFolderDAOImpl.insertGatewayNames(gatewayTOList);
			    
              BluVaultMappingListElement ebmsMappingListElement = syncPolicyElement.getBluVaultMappingListElements();

					List<BluVaultMappingElement> mappingElements = ebmsMappingListElement.getEBMSList();

					List<BluVaultTO> ebmsList = new ArrayList();
					for (BluVaultMappingElement ebmsMappingElement : mappingElements) {
						BluVaultTO bluvaultTO = new BluVaultTO();

						bluvaultTO.setBluVaultName(ebmsMappingElement.getBluvaultName());
						ebmsList.add(bluvaultTO);

					}
					// Vault names from the sync policy are stored through the backup policy DAO,
					// beside those from the backup policy.
					backupPolicyDAOImpl.insertBluVaultNamesToTable(ebmsList);
					
					
					List<EndpointUIPreferencesElement> syncUiPreferences = syncPolicyElement
							.getEndpointUiPreferencesListElement()
							.getEndpointUIPreferencesList();
					
			
						
					  // Same handling as the backup preferences, for the SYNC UI: values joined
					  // with a trailing comma, or defaults and an empty string when the list is
					  // null or empty.
					  if(syncUiPreferences != null && !syncUiPreferences.isEmpty()){
                   	   List<String> uiPreferencesList = new ArrayList<>();
                   	   StringBuilder syncUiPreferencesString =new StringBuilder("");
                   	   for (EndpointUIPreferencesElement e : syncUiPreferences) {
     						
     						uiPreferencesList.add(e.getEndpointUiPreference());
     						syncUiPreferencesString.append(e.getEndpointUiPreference()).append(",");

     					}

     					InterfaceManagementService.initialiseUISettings("SYNC",
     							uiPreferencesList);
     					SettingHelper.setEndpointSyncUiDetails(syncUiPreferencesString.toString());
                      }
                      else{
                   	   InterfaceManagementService.initialiseDefaultUISettings("SYNC", true);	
                   	SettingHelper.setEndpointSyncUiDetails("");
                   	   
                      }
                      SettingHelper.applyChangesToSharedPreferences(true);
                      
                    
				
			}

		

	}

	/**
	 * This method will fetch the backup policy details from backup database
	 * and return the current policy in use
	 * 
	 * @return
	 */
	public static BackupPolicyTO getCurrentBackupPolicy() {

		// Only the first stored row is used, and it may be replaced by a freshly pulled policy
		// when the hash check fails.
		List<BackupPolicyTO> currentDetails = backupPolicyDAOImpl
				.getBackupPolicyDetails();
		BackupPolicyTO currentPolicy = null;
		if (currentDetails != null && !currentDetails.isEmpty()) {
			currentPolicy = currentDetails.get(0);
			currentPolicy = isHashMatched(currentPolicy);
		}

		if (currentPolicy != null && "true".equals(currentPolicy.getPftEnabled())) {
			return currentPolicy;
		}
		return currentPolicy;
	}

	/**
	 * @param currentPolicy
	 * @return
	 */
	private static BackupPolicyTO isHashMatched(BackupPolicyTO currentPolicy) {
		// The hash check runs only when HASH_CHECK_INCLUDED is non-empty and not "false" in any
		// case; an empty value counts as "false".
		if ("false".equalsIgnoreCase(StringUtils.isNotEmpty(PropertyHelper.HASH_CHECK_INCLUDED)?PropertyHelper.HASH_CHECK_INCLUDED:"false")){
			return currentPolicy;
		}

		// On a mismatch the group policy is pulled again and the first stored row is read back
		// without a second hash check, so the check cannot repeat; no stored row gives null.
		boolean hashMatched = HashChecker.isHashMatchForBackupPolicy(currentPolicy);
		if (!hashMatched) {
			logger.debug("Backup policy's hash not matched so ###PULL POLICY### again..");
			CheckBackupPolicy.checkGroupPolicy();
			List<BackupPolicyTO> currentDetails = backupPolicyDAOImpl.getBackupPolicyDetails();
			currentPolicy = null;
			if (currentDetails != null && !currentDetails.isEmpty()) {
				currentPolicy = currentDetails.get(0);
			} else {
				return null;
			}
		}else{
			logger.debug("hash is  matched so retrun...");
		}
		return currentPolicy;
	}


	public static SyncPolicyTo getCurrentSyncPolicy() {

		SyncPolicyTo syncPolicyDetaiils = null;

		List<SyncPolicyTo> syncPolicyTos = syncPolicyDAOImpl
				.getSyncPolicyDetails();

		// Returns the first stored sync policy or null; unlike the backup policy, no hash check is
		// done.
		if (syncPolicyTos != null && !syncPolicyTos.isEmpty()) {
			return syncPolicyTos.get(0);
		}

		return syncPolicyDetaiils;
	}
	
	/**
	 * @param backupType
	 * @param recivedGatewayList
	 * @return
	 */
	private static GatewayTO getPrioritisedPrivacyGateway(String backupType,List<GatewayTO> recivedGatewayList) {
		// Treats the stored order as priority: the first gateway that answers the ping with 200
		// and then passes the availability check alone is returned, with no type filter and no
		// timing.
		List<GatewayTO> gatewayList = recivedGatewayList;
		if (gatewayList == null || gatewayList.isEmpty()) {

			gatewayList = HashChecker.getGatewayList(null);

		}
		for (GatewayTO gatewayTO : gatewayList) {
			logger.debug("Gateway is :" + gatewayTO.getGatewayName());
			int response = 0;
			try {
				response = backUpAdapter.pingGatewayIP(gatewayTO.getGatewayName(),
						SettingHelper.getDeviceUUId());
			} catch (Exception e) {
				logger.trace(e+"");
				logger.error("Error in ping Prioretised privacy gateway"
						+ e.getMessage());
				continue;
			}
			if (response == 200) {
				logger.debug("Inside get prioritised gateway ping ok and check availability for :" +gatewayTO.getGatewayName());
				List<GatewayTO> singleGatewayList = new ArrayList<>();
				singleGatewayList.add(gatewayTO);
				GatewayTO eligibleGatewayTO = getElegibleGateway(singleGatewayList);
                if(eligibleGatewayTO != null){
                	return eligibleGatewayTO;
                }
			}
		}
		return null;
	}


	private static String getConfiguredBackupFolders(){
		// Joins every stored backup folder path with "; ", leaving a trailing separator, for
		// example "a; b; "; with no folders the result is "".
		List<BackupFolderTO> bkpFolderList = backUpFolderDAOImpl.getAllFolderToBackUpFiles();
		StringBuilder backupFolders =new StringBuilder("");
		if(!bkpFolderList.isEmpty()){
			for (BackupFolderTO backupFolderTO : bkpFolderList) {	
				    backupFolders.append(backupFolderTO.getFolderPath()).append("; ");	
			}
		}
		return backupFolders.toString();
	}
	
	
	public static void setFilterDetails(){
		// Copies the stored extensions and filter type into the static fields of
		// FilesBeSkippedAsPerPolicy; a null or empty map leaves the previous values in place, and
		// an empty type becomes "inclusion".
		Map<String, String> exclusionMap = backUpFolderDAOImpl.getInclusionExtensions();
		if(!(exclusionMap==null || exclusionMap.isEmpty())){
			FilesBeSkippedAsPerPolicy.extensions=exclusionMap.get("extensionName");
		String filterType =	exclusionMap.get("filterType");
		if(StringUtils.isEmpty(filterType)){
			FilesBeSkippedAsPerPolicy.filterType="inclusion";
		}
		else{
			FilesBeSkippedAsPerPolicy.filterType=filterType;
		}
		
		}
	}
}
