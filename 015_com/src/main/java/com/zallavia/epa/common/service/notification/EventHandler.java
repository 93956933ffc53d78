/*
 * Polls the backup server for pending notification events and fails over across a list of vault
 * hosts when a call throws. Each failed host is dropped from the list and the first remaining one
 * is tried next; once the list is empty the thread sleeps, reloads the list from the backup-policy
 * database and counts one full cycle.
 */
package com.zallavia.epa.common.service.notification;

import com.zallavia.epa.common.dao.BackupPolicyDAOImpl;
import com.zallavia.epa.common.service.settings.BluVaultIPHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.adapter.pcb.BackupAdapter;
import com.zallavia.epa.core.to.BluVaultTO;
import com.zallavia.epa.helper.utils.ZallaviaFileSystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventHandler {
	private Logger logger = LoggerFactory.getLogger(EventHandler.class);

	public enum Actions {
		PULL_AGENTLOGS, SYNCPOLICY_REFRESH, BACKUPPOLICY_REFRESH,STOP_BACKUP
	}

	public List<String> checkNotificationFromServer() {
		BackupAdapter backupAdapter = new BackupAdapter(SettingHelper.getCloudName(),SettingHelper.getKeystorePath());
		List<String> events = new ArrayList<String>();
		boolean retry;
		int retryCount = 0;
		int sleepMultiplier = 1;
		// sleepMultiplier is 1, so this starts at 60000; after each sleep it holds whatever
		// sleepForGivenTime returns.
		long sleepTime = 60000 * sleepMultiplier;
		String currentIP = SettingHelper.getPublicIpAddress();
		BluVaultIPHelper bluVaultIPHelper = new BluVaultIPHelper();
		BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(
				SettingHelper.getBackUpDbUrl());
		List<BluVaultTO> ebmsList = bluVaultIPHelper
				.getEbmsList(backupPolicyDAOImpl);
		// The loop stops on the first call that returns, or after four exhausted cycles, which
		// leaves the empty list created above as the result. Example with list [A, B] and every
		// call failing: A fails, B is tried, B fails, the list empties, the thread sleeps and
		// reloads, and this repeats until retryCount reaches 4.
		do {
			retry = false;
			try {
				events = backupAdapter.getNotificationFromServer(
						currentIP,
						SettingHelper.getUserName(),
						SettingHelper.getDeviceUUId(),
						SettingHelper.readTokenFromFile());
				logger.debug("list of events>>"+events);
			} catch (Exception e) {
				logger.error("Exception : " + e.getMessage());
				logger.trace("", e);
				logger.debug("Retrying to get events information.");
				retry = true;
				// If currentIP is not in the list, for example the starting public IP, nothing is
				// removed and the first entry is tried next.
				ebmsList = removeCurrentIp(ebmsList, currentIP);
				logger.debug("ebms list size after removing the current ip:"
						+ ebmsList.size());
				if (ebmsList.isEmpty()) {
					logger.debug("inside ebms list empty cycle finished so sleep and reset");
					sleepTime = ZallaviaFileSystemUtils
							.sleepForGivenTime(sleepTime);
					retryCount = retryCount + 1;
					ebmsList = bluVaultIPHelper.getEbmsList(backupPolicyDAOImpl);
				}
				// If the reloaded list is also empty, currentIP stays the same and the next
				// failure sleeps again.
				if (!ebmsList.isEmpty())
				    currentIP = ebmsList.get(0).getBluVaultName();
			}
		} while (retry && retryCount < 4);
		return events;
	}

	private List<BluVaultTO> removeCurrentIp(List<BluVaultTO> ebmsList,
			String currentIP) {
		List<BluVaultTO> remainingList;
		remainingList = ebmsList.stream()
				.filter(p -> !p.getBluVaultName().equalsIgnoreCase(currentIP))
				.collect(Collectors.toList());
		logger.debug("After removing the ip size:" + remainingList.size()
				+ "  current Ip:" + currentIP);
		return remainingList;
	}

}
