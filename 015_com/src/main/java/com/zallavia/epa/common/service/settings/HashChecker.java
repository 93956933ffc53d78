/*
 * Serves backup-policy data from the local backup database and checks it against a stored hash
 * before handing it out. Each list getter loads rows through a DAO. When
 * PropertyHelper.HASH_CHECK_INCLUDED is "true" in any case, the getter flattens the rows into a
 * comma-separated string, hashes it with the device UUID and compares the result with the hash
 * stored under a category key. On a mismatch, or when no stored hash exists, it calls
 * CheckBackupPolicy.checkGroupPolicy() and returns a fresh DAO read without comparing again. The
 * two DAOs are static and shared by every call.
 */
package com.zallavia.epa.common.service.settings;

import com.zallavia.epa.common.dao.BackUpFolderDAOImpl;
import com.zallavia.epa.common.dao.BackupPolicyDAOImpl;
import com.zallavia.epa.core.helper.ZallaviaStringUtils;
import com.zallavia.epa.core.helper.PropertyHelper;
import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.BackupPolicyTO;
import com.zallavia.epa.core.to.BluVaultTO;
import com.zallavia.epa.core.to.GatewayTO;
import com.zallavia.epa.core.to.ScheduleTO;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HashChecker {
	
	private static Logger logger =LoggerFactory.getLogger(HashChecker.class);

	/**
	 * Both DAOs are built once, during class initialisation, from SettingHelper.getBackUpDbUrl(),
	 * so a later change to that URL does not reach them.
	 */
	private static BackUpFolderDAOImpl backUpFolderDAOImpl = new BackUpFolderDAOImpl(SettingHelper.getBackUpDbUrl());
	private static BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(SettingHelper.getBackUpDbUrl());

	/**
	 * Returns true only when a hash is stored under "BACKUP_POLICY" and equals the hash of the
	 * given policy's string. Unlike the getters, it ignores HASH_CHECK_INCLUDED and never triggers
	 * a re-pull.
	 */
	public static boolean isHashMatchForBackupPolicy(final BackupPolicyTO policyTO){
		StringBuilder stringBuilder = new StringBuilder();
		ZallaviaStringUtils.createCommaSeparatedStringForPolicyTO(stringBuilder, policyTO);
		
		logger.debug("stringBuilder......get poilyc string: "+stringBuilder.toString());
		String hashValue=ZallaviaStringUtils.getHashValue(stringBuilder,SettingHelper.getDeviceUUId());
		
		String hashValueFromTable =  backUpFolderDAOImpl.getHashValueFoeTable("BACKUP_POLICY");
		
		logger.debug("Hash value for policyTo"+hashValue+" Hash from saved table:"+hashValueFromTable);
		
		// isNotEmpty treats a null or empty stored hash as a mismatch, so a missing row gives
		// false. contentEquals compares the two strings character by character.
		if (StringUtils.isNotEmpty(hashValueFromTable) && hashValueFromTable.contentEquals(hashValue)) {
			return true;
		} else {
			return false;
		}
		
		
	}

	/**
	 * The stored hash for folders is read under "BKFT". When the flag is not "true", the DAO list
	 * is returned unverified.
	 */
	public static List<BackupFolderTO> getAllFolderToBackUpFiles() {
		List<BackupFolderTO> listOfFolderFromPolicy = backUpFolderDAOImpl
				.getAllFolderToBackUpFiles();
		// The flag is compared as text, so "TRUE" turns verification on and any other value, such
		// as "yes", skips it.
		if ("true".equalsIgnoreCase(PropertyHelper.HASH_CHECK_INCLUDED)) {
			StringBuilder stringBuilder = new StringBuilder();
			ZallaviaStringUtils.createCommaSeparatedStringForBackupFolderToList(
					stringBuilder, listOfFolderFromPolicy);
			logger.debug("stringBuilder......get poilyc string: "+stringBuilder.toString());
			String hashValue = ZallaviaStringUtils.getHashValue(stringBuilder,
					SettingHelper.getDeviceUUId());

			String hashValueFromTable = backUpFolderDAOImpl
					.getHashValueFoeTable("BKFT");

			logger.debug("Hash value for policyTo"+hashValue+" Hash from saved table:"+hashValueFromTable);
			if (StringUtils.isNotEmpty(hashValueFromTable)
					&& hashValueFromTable.contentEquals(hashValue)) {
				return listOfFolderFromPolicy;
			} else {
				logger.debug("CALLING CHECK GROUP POLICY#######################");
				// After the re-pull, the list is read again so the caller gets the rows as they
				// stand after checkGroupPolicy(). This reloaded list is returned without a second
				// hash comparison.
				CheckBackupPolicy.checkGroupPolicy();
				listOfFolderFromPolicy = backUpFolderDAOImpl
						.getAllFolderToBackUpFiles();
			}

		}
		return listOfFolderFromPolicy;
	}
	
	
	/**
	 * The folders come from backupPolicyDAOImpl, but the stored hash under "policyExcludedFolders"
	 * is read through backUpFolderDAOImpl, as for every category here.
	 */
	public static List<String> getExcludedFoldersList() {
		List<String> listOfFolderFromPolicy = backupPolicyDAOImpl
				.getExcludedFoldersList();
		if ("true".equalsIgnoreCase(PropertyHelper.HASH_CHECK_INCLUDED)) {
			StringBuilder stringBuilder = new StringBuilder();
			ZallaviaStringUtils.createCommaSeparatedStringForStringList(
					stringBuilder, listOfFolderFromPolicy);
			logger.debug("stringBuilder......get exclusionss string: "+stringBuilder.toString());
			String hashValue = ZallaviaStringUtils
					.getHashValue(stringBuilder, SettingHelper.getDeviceUUId());

			String hashValueFromTable = backUpFolderDAOImpl
					.getHashValueFoeTable("policyExcludedFolders");

			logger.debug("Hash value for policyTo"+hashValue+" Hash from saved table:"+hashValueFromTable);
			if (StringUtils.isNotEmpty(hashValueFromTable)
					&& hashValueFromTable.contentEquals(hashValue)) {
				return listOfFolderFromPolicy;
			} else {
				logger.debug("Something's hash not matched so ###PULL POLICY### again..");
				CheckBackupPolicy.checkGroupPolicy();
				listOfFolderFromPolicy = backupPolicyDAOImpl.getExcludedFoldersList();
			}

		}
		return listOfFolderFromPolicy;
	}
	
	/**
	 * Same verify-or-re-pull flow for schedules, keyed by "SCHEDULES".
	 */
	public static List<ScheduleTO> getScheduleList() {
		List<ScheduleTO> listOfSchedulesFromPolicy = backupPolicyDAOImpl
				.getSchedules();
		if ("true".equalsIgnoreCase(PropertyHelper.HASH_CHECK_INCLUDED)) {
			StringBuilder stringBuilder = new StringBuilder();
			ZallaviaStringUtils.createCommaSeparatedStringForScheduleTOList(
					stringBuilder, listOfSchedulesFromPolicy);
			String hashValue = ZallaviaStringUtils
					.getHashValue(stringBuilder, SettingHelper.getDeviceUUId());

			String hashValueFromTable = backUpFolderDAOImpl
					.getHashValueFoeTable("SCHEDULES");

			logger.debug("Hash value for Schedule"+hashValue+" Hash from saved table:"+hashValueFromTable);
			if (StringUtils.isNotEmpty(hashValueFromTable)
					&& hashValueFromTable.contentEquals(hashValue)) {
				// The isEmpty guard keeps get(0) from throwing when no schedules exist.
				logger.debug("hash is matched so return..."+(listOfSchedulesFromPolicy.isEmpty() ? "" : listOfSchedulesFromPolicy.get(0).getStartTime()));
				return listOfSchedulesFromPolicy;
			} else {
				logger.debug("HAsh is not matched for schedules..........");
				logger.debug("Something's hash not matched so ###PULL POLICY### again..");
				CheckBackupPolicy.checkGroupPolicy();
				listOfSchedulesFromPolicy = backupPolicyDAOImpl.getSchedules();
			}

		}
		return listOfSchedulesFromPolicy;
	}
	
	/**
	 * Same flow for the BluVault list, whose stored hash is keyed by "EBMS".
	 */
	public static List<BluVaultTO> getEbmsList() {
		List<BluVaultTO> listOfEbmsFromPolicy = backupPolicyDAOImpl
				.getBluVaultList();
		if ("true".equalsIgnoreCase(PropertyHelper.HASH_CHECK_INCLUDED)) {
			StringBuilder stringBuilder = new StringBuilder();
			ZallaviaStringUtils.createCommaSeparatedStringForBluVaultList(
					stringBuilder, listOfEbmsFromPolicy);
			logger.debug("stringBuilder......get ebms string: "+stringBuilder.toString());
			String hashValue = ZallaviaStringUtils
					.getHashValue(stringBuilder, SettingHelper.getDeviceUUId());

			String hashValueFromTable = backUpFolderDAOImpl
					.getHashValueFoeTable("EBMS");

			logger.debug("Hash value for policyTo"+hashValue+" Hash from saved table:"+hashValueFromTable);
			if (StringUtils.isNotEmpty(hashValueFromTable)
					&& hashValueFromTable.contentEquals(hashValue)) {
				return listOfEbmsFromPolicy;
			} else {
				logger.debug("Something's hash not matched so ###PULL POLICY### again..");
				CheckBackupPolicy.checkGroupPolicy();
				listOfEbmsFromPolicy = backupPolicyDAOImpl.getBluVaultList();
			}

		}
		return listOfEbmsFromPolicy;
	}
	
	/**
	 * Returns only the gateways for policyName. A difference in any policy's gateways therefore
	 * fails the check and re-pulls, even when this policy's rows are unchanged.
	 */
	public static List<GatewayTO> getGatewayList(String policyName) {
		List<GatewayTO> listOfGatewaysFromPolicy = backupPolicyDAOImpl
				.getGatewayList(policyName);
		if ("true".equalsIgnoreCase(PropertyHelper.HASH_CHECK_INCLUDED)) {
			StringBuilder stringBuilder = new StringBuilder();
			
			// the hash is computed over all gateways, not only those of the given policy
			List<GatewayTO> listOfAllGatewaysFromPolicy = backupPolicyDAOImpl
					.getGatewayList(null);
			
			ZallaviaStringUtils.createCommaSeparatedGatewayTOList(
					stringBuilder, listOfAllGatewaysFromPolicy);
			logger.debug("stringBuilder......get gateway string: "+stringBuilder.toString());
			String hashValue = ZallaviaStringUtils
					.getHashValue(stringBuilder, SettingHelper.getDeviceUUId());

			String hashValueFromTable = backUpFolderDAOImpl
					.getHashValueFoeTable("GATEWAYLIST");

			logger.debug("Hash value for gateway:"+hashValue+" Hash from saved table:"+hashValueFromTable);
			if (StringUtils.isNotEmpty(hashValueFromTable)
					&& hashValueFromTable.contentEquals(hashValue)) {
				// The filtered list is returned, not the full list used for hashing.
				return listOfGatewaysFromPolicy;
			} else {
				logger.debug("Something's hash not matched so ###PULL POLICY### again..");
				CheckBackupPolicy.checkGroupPolicy();
				// The reload uses policyName again so the result stays filtered after the re-pull.
				listOfGatewaysFromPolicy = backupPolicyDAOImpl
						.getGatewayList(policyName);
			}

		}
		return listOfGatewaysFromPolicy;
	}
}
