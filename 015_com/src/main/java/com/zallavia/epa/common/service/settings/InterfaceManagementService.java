/*
 * Turns a policy's UI permission names into the interface flags kept in SettingHelper, for either
 * the backup or the sync product. initialiseUISettings first sets every flag of that product to
 * false through initialiseDefaultUISettings, then enables one flag for each recognised permission,
 * so the final state matches the granted set. Permission strings must equal an interfaceFeatures
 * constant name exactly, because valueOf is case-sensitive. Product types other than BACKUP or
 * SYNC, compared ignoring case, change nothing.
 */
package com.zallavia.epa.common.service.settings;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Interface management service is being responsible for intialising the
 * interface dynamically based on the permissions of the policy
 *
 */
public class InterfaceManagementService {
	/**
	 * For logging
	 */
	private static Logger logger =LoggerFactory.getLogger(InterfaceManagementService.class);
	/**
	 * Prefix for the error logged when a permission string cannot be turned into a constant.
	 */
	private static final String MESSAGE = "Inavlid option recieved";
	
	/**
	 * Every member is static, so no instances are needed.
	 */
	private InterfaceManagementService(){
	}

	/**
	 * @enum for changing the interface on demand by enabling and disabling the
	 *       features.
	 *
	 */
	public enum interfaceFeatures {
		/**
		 * EXIT, DECOUPLE and SUPPORT apply to both products. The backup-only and sync-only
		 * constants reach the default branch when used with the other product.
		 */
		EXIT,
		DECOUPLE, 
		SUPPORT,
		INTIATE_BACKUP,
		RESTORE,
		STOP_BACKUP, 
		BACKUP_SETTINGS, 
		BACKUP_FILES, 
		REFRESH_BACKUP_POLICY,
		INITIATE_SYNC, 
		SYNC_SETTINGS, 
		SYNC_FILES, 
		REFRESH_SYNC_POLICY,
		SEARCH,
		OPEN_SYNC_FOLDER;
	}

	/**
	 * @param productType
	 * @param uiPermissionsList
	 *            Initialise the interface according to the given
	 *            permissions
	 */
	public static void initialiseUISettings(String productType,
			List<String> uiPermissionsList) {
		if ("BACKUP".equalsIgnoreCase(productType)) {
			// The reset must come before the loop. Permissions removed from the policy are then
			// switched off, and the granted ones set afterwards are not wiped.
			initialiseDefaultUISettings("BACKUP", false);
			// permissionOptions
			for (String permission : uiPermissionsList) {
				// The try sits inside the loop so one bad entry does not stop the rest. A null
				// uiPermissionsList fails at the for statement, outside this try, so the list must
				// be non-null.
				try {
					// valueOf throws IllegalArgumentException for an unknown name such as
					// "restore" in lower case, and NullPointerException for a null element. Both
					// are caught and logged below.
					switch (interfaceFeatures.valueOf(permission)) {
					case EXIT:
						SettingHelper.setExitBackupInterfaceEnabled(true);
						break;
					case DECOUPLE:
						SettingHelper.setDecoupleBackupInterfaceEnabled(true);
						break;
					case SUPPORT:
						SettingHelper.setSupportBackupInterfaceEnabled(true);
						break;
					case INTIATE_BACKUP:
						SettingHelper.setInitiateBackupInterfaceEnabled(true);

						break;
					case RESTORE:
						SettingHelper.setRestoreInterfaceEnabled(true);
						break;
					case STOP_BACKUP:
						SettingHelper.setStopBackupInterfaceEnabled(true);
						break;
					case BACKUP_SETTINGS:
						SettingHelper.setBackupSettingsInterfaceEnabled(true);
						break;
					case BACKUP_FILES:
						SettingHelper.setBackupFilesInterfaceEnabled(true);
						break;
					case REFRESH_BACKUP_POLICY:
						SettingHelper.setRefreshBackupPolicyInterfaceEnabled(true);
						break;
					// A valid constant of the other product lands here. For example, SYNC_FILES
					// under BACKUP is only logged at debug level.
					default:
						logger.debug("Invalid Option recived : "+permission);
						break;
					}
				} catch (Exception e) {
					logger.error(MESSAGE+e);
				}
				
			}
		} else if ("SYNC".equalsIgnoreCase(productType)) {
			// Sync mirrors backup: reset all sync flags, then enable the granted ones.
			initialiseDefaultUISettings("SYNC", false);
			for (String permission : uiPermissionsList) {
				try {
					switch (interfaceFeatures.valueOf(permission)) {
					case EXIT:
						SettingHelper.setExitSyncInterfaceEnabled(true);
						break;
					case DECOUPLE:
						SettingHelper.setDecoupleSyncInterfaceEnabled(true);
						break;
					case SUPPORT:
						SettingHelper.setSupportSyncInterfaceEnabled(true);
						break;
					// INITIATE_SYNC maps to the sync-now flag.
					case INITIATE_SYNC:
						SettingHelper.setSyncNowInterfaceEnabled(true);
						break;
					case SYNC_SETTINGS:
						SettingHelper.setSyncSettingsInterfaceEnabled(true);
						break;
					case SYNC_FILES:
						SettingHelper.setSyncFilesInterfaceEnabled(true);
						break;
					case REFRESH_SYNC_POLICY:
						SettingHelper.setRefreshSyncPolicyInterfaceEnabled(true);
						break;
					case SEARCH:
						SettingHelper.setSearchInterfaceEnabled(true);
						break;
					case OPEN_SYNC_FOLDER:
						SettingHelper.setOpenSyncFolderInterfaceEnabled(true);
						break;
					default:
						logger.debug("Invalid Option recived : "+permission);
						break;
					}
				} catch (Exception e) {
					logger.error(MESSAGE+e);
				}
				
			}

		}
	}

	/**
	 * @param productType
	 * @param defaultValue
	 * Initialise all the options with default value
	 */
	public static void initialiseDefaultUISettings(String productType,
			boolean defaultValue) {
		// Sets every flag of one product to the same value and leaves the other product's flags
		// untouched. An unknown productType sets nothing.
		if ("BACKUP".equalsIgnoreCase(productType)) {
			SettingHelper.setExitBackupInterfaceEnabled(defaultValue);
			SettingHelper.setDecoupleBackupInterfaceEnabled(defaultValue);
			SettingHelper.setSupportBackupInterfaceEnabled(defaultValue);
			SettingHelper.setInitiateBackupInterfaceEnabled(defaultValue);
			SettingHelper.setRestoreInterfaceEnabled(defaultValue);
			SettingHelper.setStopBackupInterfaceEnabled(defaultValue);
			SettingHelper.setBackupSettingsInterfaceEnabled(defaultValue);
			SettingHelper.setBackupFilesInterfaceEnabled(defaultValue);
			SettingHelper.setRefreshBackupPolicyInterfaceEnabled(defaultValue);
		} else if ("SYNC".equalsIgnoreCase(productType)) {

			SettingHelper.setExitSyncInterfaceEnabled(defaultValue);
			SettingHelper.setDecoupleSyncInterfaceEnabled(defaultValue);
			SettingHelper.setSupportSyncInterfaceEnabled(defaultValue);
			SettingHelper.setSyncNowInterfaceEnabled(defaultValue);
			SettingHelper.setSyncSettingsInterfaceEnabled(defaultValue);
			SettingHelper.setSyncFilesInterfaceEnabled(defaultValue);
			SettingHelper.setRefreshSyncPolicyInterfaceEnabled(defaultValue);
			SettingHelper.setSearchInterfaceEnabled(defaultValue);
			SettingHelper.setOpenSyncFolderInterfaceEnabled(defaultValue);
		}
	}

}
