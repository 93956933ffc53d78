package com.zallavia.epa.common.service.settings;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import com.zallavia.epa.common.dao.BackupPolicyDAOImpl;
import com.zallavia.epa.core.helper.PropertyHelper;
import com.zallavia.epa.core.to.BluVaultTO;

/**
 * Picks among the BluVault servers (the cloud's mirrors) by response time: the time a TCP
 * connection to the HTTPS port takes.
 */
public class BluVaultIPHelper {

	private static final int HTTPS_PORT = 443;
	private static final int CONNECT_TIMEOUT = 5000;

	/**
	 * The BluVaults of the policy table that answer, fastest first, each with its hit time.
	 */
	public List<BluVaultTO> getEbmsList(BackupPolicyDAOImpl backupPolicyDAOImpl) {
		List<BluVaultTO> answering = new ArrayList<BluVaultTO>();
		List<BluVaultTO> all = backupPolicyDAOImpl.getBluVaultList();
		if (all != null) {
			for (BluVaultTO bluVault : all) {
				long hitTime = responseTime(bluVault.getBluVaultName());
				if (hitTime >= 0) {
					bluVault.setHitTime(hitTime);
					answering.add(bluVault);
				}
			}
		}
		answering.sort(Comparator.comparingLong(BluVaultTO::getHitTime));
		return answering;
	}

	/**
	 * The fastest of the BluVault domains named in WL.properties; null when none answers.
	 */
	public String getNearestBluVaultByResponseTime() {
		String nearest = null;
		long best = Long.MAX_VALUE;
		for (String host : new String[] { PropertyHelper.MAIN_EBMS_DOMAIN, PropertyHelper.SUB_EBMS_DOMAIN,
				PropertyHelper.SUB_EBMS_DOMAIN_1 }) {
			if (StringUtils.isBlank(host)) {
				continue;
			}
			long time = responseTime(host);
			if (time >= 0 && time < best) {
				best = time;
				nearest = host;
			}
		}
		return nearest;
	}

	/**
	 * Milliseconds to connect to host:443, -1 when it does not answer.
	 */
	private static long responseTime(String host) {
		if (StringUtils.isBlank(host)) {
			return -1;
		}
		long start = System.nanoTime();
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, HTTPS_PORT), CONNECT_TIMEOUT);
			return (System.nanoTime() - start) / 1000000L;
		} catch (IOException e) {
			return -1;
		}
	}
}
