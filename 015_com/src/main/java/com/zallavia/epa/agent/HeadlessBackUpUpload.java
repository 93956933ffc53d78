package com.zallavia.epa.agent;

import java.util.Set;

import com.zallavia.epa.common.service.backup.NewBackUpUpload;
import com.zallavia.epa.core.to.DedupTO;

/**
 * The upload thread of a backup run for an agent without a tray: it sends the rows of the crawl
 * table and prints the notifications.
 */
public class HeadlessBackUpUpload extends NewBackUpUpload {

	public HeadlessBackUpUpload(String ip, Integer port, String cloudName, String token, String backupDBUrl,
			String keyStorePath, Set<DedupTO> dedupTOs, boolean restart, long restartId, String backupType) {
		super(ip, port, cloudName, token, backupDBUrl, keyStorePath, dedupTOs, restart, restartId, backupType);
	}

	@Override
	public void updateSystrayToolTipNotification(String title, String message) {
		System.out.println(title + ": " + message);
	}
}
