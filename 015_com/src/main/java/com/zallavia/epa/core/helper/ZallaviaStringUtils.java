/*
 * Appends fields of backup-related transfer objects to a caller-supplied StringBuilder, as one
 * comma-separated line, then hashes that line together with a device UUID. Each create method only
 * appends, so one builder can collect several objects in turn, and getHashValue reads the result.
 * Because the hash covers the exact text, both the order of the create calls and the field order
 * inside each method decide the hash value.
 */
package com.zallavia.epa.core.helper;

import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.BackupPolicyTO;
import com.zallavia.epa.core.to.BluVaultTO;
import com.zallavia.epa.core.to.GatewayTO;
import com.zallavia.epa.core.to.InclusionTO;
import com.zallavia.epa.core.to.ScheduleTO;
import com.zallavia.epa.helper.utils.MD5Generator;

import java.util.List;

/**
 * All methods are static and share no state. Each works only on the builder passed in.
 */
public class ZallaviaStringUtils {

	/**
	 * Appends 21 values in a fixed order, with the literal "azure" always second. Adding, removing
	 * or reordering a field changes every hash built from this text.
	 */
	public static void createCommaSeparatedStringForPolicyTO(
			StringBuilder stringBuilder, BackupPolicyTO backupPolicy) {
		// A null policy appends nothing, and the builder is left as it was.
		if (backupPolicy == null) {
			return;
		}
		getCommaSeperatedString(stringBuilder, backupPolicy.getPolicyGroupName());
		getCommaSeperatedString(stringBuilder, "azure");
		getCommaSeperatedString(stringBuilder,
				String.valueOf(backupPolicy.getMaxVersions()));
		getCommaSeperatedString(stringBuilder, backupPolicy.getOsType());
		getCommaSeperatedString(stringBuilder,
				String.valueOf(backupPolicy.getMaxFileSize()));
		getCommaSeperatedString(stringBuilder, backupPolicy.getPftEnabled());
		getCommaSeperatedString(stringBuilder,
				String.valueOf(backupPolicy.getPftSize()));
		getCommaSeperatedString(stringBuilder,
				String.valueOf(backupPolicy.getCpuUtilization()));
		getCommaSeperatedString(stringBuilder,
				String.valueOf(backupPolicy.getPolicyRefreshInterval()));
		getCommaSeperatedString(stringBuilder,
				String.valueOf(backupPolicy.getLastModifiedTime()));
		getCommaSeperatedString(stringBuilder, String.valueOf(backupPolicy
				.getStatisticsRefreshInterval()));
		getCommaSeperatedString(stringBuilder,
				backupPolicy.getIsStatisticsCollectorEnabled());
		getCommaSeperatedString(stringBuilder, backupPolicy.getCrawlLimit());
		getCommaSeperatedString(stringBuilder,
				backupPolicy.getLegalHoldEnabled());
		getCommaSeperatedString(stringBuilder,
				backupPolicy.getBackupSystemFilesEnabled());
		getCommaSeperatedString(stringBuilder,
				String.valueOf(backupPolicy.getChunkSize()));
		getCommaSeperatedString(stringBuilder, backupPolicy.getVssEnabled());
		getCommaSeperatedString(stringBuilder,
				String.valueOf(backupPolicy.isCompressionEnabled()));
		getCommaSeperatedString(stringBuilder,
				String.valueOf(backupPolicy.getMemoryUtilization()));
		getCommaSeperatedString(stringBuilder,
				String.valueOf(backupPolicy.getNetworkThrottleSpeed()));
		getCommaSeperatedString(stringBuilder,
				String.valueOf(backupPolicy.getBlukryptSelectionAlgorithm()));
	}

	public static void createCommaSeparatedStringForStringList(
			StringBuilder stringBuilder, List<String> strList) {
		// A null list appends nothing. An empty list also leaves the builder unchanged.
		if (strList == null) {
			return;
		}
		for (String str : strList) {
			getCommaSeperatedString(stringBuilder, str);
		}
	}

	public static void createCommaSeparatedStringForBackupFolderToList(
			StringBuilder stringBuilder,
			List<BackupFolderTO> backupFolderTOList) {
		if (backupFolderTOList == null) {
			return;
		}
		// Appends two values per folder, path then policy name, so folders run together as
		// path,policy,path,policy.
		for (BackupFolderTO backupFolderTO : backupFolderTOList) {
			getCommaSeperatedString(stringBuilder,
					backupFolderTO.getFolderPath());
			getCommaSeperatedString(stringBuilder,
					backupFolderTO.getPolicyName());
		}
	}

	public static void createCommaSeparatedGatewayTOList(
			StringBuilder stringBuilder, List<GatewayTO> gatewayTOList) {
		if (gatewayTOList == null) {
			return;
		}
		// Appends three values per gateway, in the order name, type, policy name.
		for (GatewayTO gatewayTO : gatewayTOList) {
			getCommaSeperatedString(stringBuilder, gatewayTO.getGatewayName());
			getCommaSeperatedString(stringBuilder, gatewayTO.getType());
			getCommaSeperatedString(stringBuilder, gatewayTO.getPolicyName());
		}
	}

	public static void createCommaSeparatedStringForScheduleTOList(
			StringBuilder stringBuilder, List<ScheduleTO> scheduleTOList) {
		if (scheduleTOList == null) {
			return;
		}
		// Appends four values per schedule, in the order name, start time, day array, backup type.
		for (ScheduleTO scheduleTO : scheduleTOList) {
			getCommaSeperatedString(stringBuilder, scheduleTO.getScheduleName());
			getCommaSeperatedString(stringBuilder, scheduleTO.getStartTime());
			getCommaSeperatedString(stringBuilder, scheduleTO.getDayArray());
			getCommaSeperatedString(stringBuilder, scheduleTO.getBackupType());
		}
	}

	public static void createCommaSeparatedStringForInclusionTOList(
			StringBuilder stringBuilder, List<InclusionTO> inclusionTOList) {
		if (inclusionTOList == null) {
			return;
		}
		// Appends four values per inclusion, in the order extension, filter name, filter type,
		// policy name.
		for (InclusionTO inclusionTO : inclusionTOList) {
			getCommaSeperatedString(stringBuilder,
					inclusionTO.getExtensionName());
			getCommaSeperatedString(stringBuilder, inclusionTO.getFilterName());
			getCommaSeperatedString(stringBuilder, inclusionTO.getFilterType());
			getCommaSeperatedString(stringBuilder, inclusionTO.getPolicyName());
		}
	}

	public static void createCommaSeparatedStringForBluVaultList(
			StringBuilder stringBuilder, List<BluVaultTO> bluvaultTOList) {
		if (bluvaultTOList == null) {
			return;
		}
		// Appends one value per vault: its name.
		for (BluVaultTO bluVaultTO : bluvaultTOList) {
			getCommaSeperatedString(stringBuilder,
					bluVaultTO.getBluVaultName());
		}
	}

	/**
	 * Puts a comma before the value unless the builder is still empty. For example, appending "a"
	 * and then "b" to an empty builder gives "a,b". If the first value is "", the builder stays
	 * empty, so the next value gets no comma either.
	 */
	private static StringBuilder getCommaSeperatedString(
			StringBuilder stringBuilder, String str) {
		String comma = ",";
		if (stringBuilder.length() <= 0) {
			comma = "";
		}
		stringBuilder.append(comma);
		// StringBuilder appends a null String as the text "null", so null fields still take a slot
		// in the line.
		stringBuilder.append(str);
		return stringBuilder;
	}

	/**
	 * the SHA-1 hash of deviceUUID and the builder's contents is generated and
	 * returned
	 * 
	 * @param stringBuilder
	 * @param deviceUUID
	 * @return
	 */
	public static String getHashValue(StringBuilder stringBuilder,
			String deviceUUID) {
		// The builder is only read, not changed. For example, UUID "d1" with builder "a,b" hashes
		// the text "d1,a,b", and an empty builder hashes "d1,".
		String stringToEncrypt = deviceUUID + ","
				+ stringBuilder.toString();
		return MD5Generator.getSHA1hash(stringToEncrypt);
	}

}
