package com.zallavia.epa.agent;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.zallavia.epa.common.service.backup.BackUpUpload;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.DedupTO;

/**
 * The upload thread of a backup run for an agent without a tray: notifications go to the log.
 */
public class HeadlessBackUpUpload extends BackUpUpload {

	private static final Logger logger = LoggerFactory.getLogger(HeadlessBackUpUpload.class);

	public HeadlessBackUpUpload(String ip, Integer port, String cloudName, String token, List<BackupTO> backupList,
			String backupDBUrl, String keyStorePath, Set<DedupTO> dedupTOs) {
		super(ip, port, cloudName, token, backupList, backupDBUrl, keyStorePath, dedupTOs);
	}

	@Override
	public void updateSystrayToolTipNotification(String title, String message) {
		logger.info(title + ": " + message);
	}
}
