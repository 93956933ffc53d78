/*
 * Holds the agent's process-wide configuration in static fields and moves it between memory, two
 * key-value preference files, the local databases and the file system. Settings are loaded by
 * readFromSharedPreferences, which reads the common file and then the IP file, and rewrites the IP
 * file with placeholders when it is empty or missing. Editable values have a committed field and a
 * temp* copy: setters change the copy, applyChangesToSharedPreferences writes the file and reads
 * it straight back so the fields match what was stored, and refresh copies committed values over
 * the copies to drop unsaved edits. Folder, token and database methods build their paths from the
 * stored path fields, so those setters are meant to run first. The literal string "null" marks an
 * absent value in both files and is turned back into a Java null when read.
 */
package com.zallavia.epa.common.service.settings;

import com.zallavia.epa.common.dao.ActivityHistoryImpl;
import com.zallavia.epa.common.dao.BackUpFolderDAOImpl;
import com.zallavia.epa.common.dao.BackUpImageDAOImpl;
import com.zallavia.epa.common.dao.BackupActivityHistoryDAOImpl;
import com.zallavia.epa.common.dao.BackupCrawlDAOImpl;
import com.zallavia.epa.common.dao.BackupPolicyDAOImpl;
import com.zallavia.epa.common.dao.BackupStatisticsDAOImpl;
import com.zallavia.epa.common.dao.DodTableImpl;
import com.zallavia.epa.common.dao.DownloadTableImpl;
import com.zallavia.epa.common.dao.FolderDaoImpl;
import com.zallavia.epa.common.dao.MediaFolderDAOImpl;
import com.zallavia.epa.common.dao.MediaImageDAOImpl;
import com.zallavia.epa.common.dao.RestoreActivityHistoryDAOImpl;
import com.zallavia.epa.common.dao.SyncPolicyDAOImpl;
import com.zallavia.epa.common.dao.UploadTableImpl;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.element.BkPolicyFolderPathElement;
import com.zallavia.epa.core.element.FileElement;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.helper.PropertyHelper;
import com.zallavia.epa.core.service.network.CloudIPHelper;
import com.zallavia.epa.core.service.registration.CloudRegistrationUtility;
import com.zallavia.epa.core.to.ActivityTO;
import com.zallavia.epa.core.to.BackupActivityTO;
import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.BackupPolicyTO;
import com.zallavia.epa.core.to.GatewayTO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only holder: the private constructor below blocks instances and every field is static, so
 * all code in the process shares one set of values.
 */
public final class SettingHelper {

  private SettingHelper() {
  }

  /**
   * Keys of the two preference files; each must match between the writers (resetCommonSettings,
   * applychangesForCommonDetails, resetIpSettings, applyChangesForIpSettings) and the readers, or
   * the value stops loading without any error.
   */
  private static final String CURRENT_PORT              = "currentPort";
  private static final String BACKUP_LICENCED           = "backupLicenced";
  private static final String SYNC_LICENCED             = "syncLicenced";
  /**
   * Path segments that getUserSettingsFile and deleteZallaViaFolderPathTempFile join under
   * userHome's AppData/Roaming folder.
   */
  private static final String ZALLAVIA                   = "Zallavia";
  private static final String BLUSYNC                   = "Blusync";
  private static final String SERVER_BACKUP_LICENSED    = "serverBackupLicensed";

  public static Process       process;
  private static Logger       logger                    = LoggerFactory
      .getLogger(SettingHelper.class);

  /**
   * Sentinel written in place of an absent value; readers compare against it and store a Java null
   * instead of the text.
   */
  public static final String  NULL_STRING_REPRESENTATION = "null";

  /**
   * Boolean keys in readCommonDetails accept only these exact lowercase strings; any other
   * spelling makes the whole read fail.
   */
  private static final String TRUE_VALUE_STRING_REPRESENTATION = "true";
  /**
   * Same text as FALSE_VALUE_STRING_REPRESENTATION; this one supplies defaults and restore flags,
   * the other takes part in boolean validation.
   */
  private static final String FALSE_STRING                     = "false";
  private static final String FALSE_VALUE_STRING_REPRESENTATION = "false";

  private static String       keystorePath                = null;
	/**
	 * Starts true and is changed only through its synchronized setter.
	 */
	private static boolean licenseActive = true;
  private static boolean      deviceBlocked               = false;
  /**
   * Database locations handed to the DAO constructors in initiateAndCreateDatabases and
   * alterTables; several DAOs share one location, e.g. backUpDbUrl serves the folder, image,
   * policy and statistics DAOs.
   */
  private static String       baseDBUrl;
  private static String       activityDBUrl;
  private static String       folderDBUrl;
  private static String       syncedFilesDBUrl;
  private static String       imageTableHistoryDBUrl;
  private static String       downloadTableDBUrl;
  private static String       uploadTableDBUrl;
  private static String       dodTableDBUrl;
  private static String       backUpDbUrl;
  private static String       mediaDbUrl;
  private static String       backUpCrawlDbUrl;
  private static String       syncDbUrl;
  /**
   * Base folders: the settings subfolder of zallaviaBlusyncAppDataFolderUrl holds the path,
   * validity and synced-files text files built further down.
   */
  private static String       zallaviaBlusyncAppDataFolderUrl;
  private static String       zallaviaBaseAppDataFolderUrl;
  private static String       zallaviaTempUploadFolder;
  private static String       zallaviaTempDownloadFolder;
  private static String       crawlGzipFolder;
  /**
   * Target of createTokenFile and deleteTokenFile; the folder above it is created on demand when
   * the token is written.
   */
  private static String       tokenFileUrl;
  /**
   * Common preference file, read with readAllData and written with setData.
   */
  private static String       sharedPreferencesUrl;
  /**
   * IP preference file, read and written with the Unencrypted variants of SharedPreferences.
   */
  private static String       ipSettingsUrl;
  private static String       userHome;
  private static String       zallaviaSyncFolder;
  private static String       userAppdataDir;
  private static String       uiLockUrl;
  private static String       mainLockUrl;
  /**
   * Has no default; createFolders passes it to new File, which throws NullPointerException while
   * it is still null.
   */
  private static String       updateDownloadURL           = null;
  private static String       iconPath;
  private static String       baseChunkFolderUrl;
  private static String       programFilesDir;
  private static String       installationDir;
  private static String       osName;
  private static String       osVersion;

  /**
   * Loaded from the common file by readCommonDetails, which clears each to null before checking
   * the stored value. syncLicenced starts as "true" and backupLicenced as "false" until a file has
   * been read.
   */
  private static String       userName                    = null, cloudName = null,
      deviceName               = null, regristrationID = null,
      syncLicenced             = "true";
  private static String       backupLicenced              = "false", mediaUserName = null,
      mediaPassword            = null;
  private static String       zallaviaScriptsFolder        = null, zallaviaVshadowPath = null;
  /**
   * Loaded from the IP file by readIpSettings; currentHttpsPort is kept under the key CURRENT_PORT
   * rather than https_port.
   */
  private static String       currentCloudIpAddress       = null, localIpAddress = null,
      publicIpAddress          = null, gaeLocalIpAddress = null, httpPort = null,
      httpsPort                = null, currentHttpsPort  = null;
  private static GatewayTO    syncUploadIpAddress         = null;

  private static boolean      enableBlusync;

  public static long          lastSuccessfulBackup        = 0;
  public static boolean       mediaHubEnabled             = false;
  /**
   * Each temp* field is the pending copy of the committed field of the same name: its setter
   * changes only the copy, applychangesForCommonDetails writes the copy, and the read-back then
   * sets both.
   */
  private static boolean      tempEnableBlusync;
  private static boolean      tempEnableAutomaticBackUp   = false,
      enableAutomaticBackUp    = false, addPreConfiguredFoldersForBackup = false;

  /**
   * Minute values kept as committed/temp pairs in the same way as the boolean flags.
   */
  private static int          tempCheckParacloudForUpdateTimerInMins, tempBackUpIntervalInMins,
      backUpIntervalInMins;
  private static int          checkParacloudForUpdateTimerInMins;
  private static String       webdevDrive;

  /**
   * Committed/temp pairs for the music, picture and video keys of the common file.
   */
  private static boolean      enableMusicMediaSync        = false,
      tempEnableMusicMediaSync = false, enablePicturesMediaSync = false,
      tempEnablePicturesMediaSync       = false, enableVideosMediaSync = false,
      tempEnableVideosMediaSync         = false;
  /**
   * Starts as an empty set; the setter swaps the reference rather than copying the elements.
   */
  private static Set<BackupFolderTO> backupFolderTOsExistingFolderPathsHolder = new HashSet<BackupFolderTO>();

  private static List<FileElement>   backedUpFoldersList;

  private static File                synceFilesPathHandle;

  private static boolean             errorOccuredDuringSync      = false;

  private static int                 tempPolicyRefreshIntervalInMins;

  private static int                 uiVersion;

  private static String              isStatisticsEnabled;

  private static int                 statisticsRefreshIntervalInMins;

  private static long                userMaxStorageLimit;

  private static int                 maxVersionsToKeep;

  private static boolean             isDCMEnabled                = false;

  private static String              backupCrawlLimit;

  private static String              productVersion;

  private static String              isLegalHoldEnabled;

  private static String              serverBackupLicensed        = "false";

  /**
   * These three start as empty strings rather than null and are changed only through their
   * setters.
   */
  private static String              isNoUi                      = "";

  private static String              snapFolderPath              = "";

  private static String              isVssEnabled                = "";

  private static List<BkPolicyFolderPathElement> backupPolicyFoldersList;

  /**
   * deviceUUId, restoreEnabled and isExternalStorageSelected come from the common file;
   * restoreEnabled and isExternalStorageSelected default to the text "false".
   */
  private static String              deviceUUId                  = null;

  private static String              restoreEnabled              = "false";

  private static String              isExternalStorageSelected   = "false";

  private static long                nextBackupTimeStamp         = 0L;

  private static final String        MAP_KEY_LDAP_ENABLED        = "ldapEnabled";

  private static final String        DEVICE_UUID                 = "deviceUUId";

  private static final String        RESTORE_ENABLED             = "restoreEnabled";

  private static final String        ISEXTERNAL_RESTORE_SELECTED = "isExternalStorageSelected";

  private static final String        ISBACKUP_POLICY_EBABLED     = "isBackupPolicyEnabled";

  /**
   * Starts at 3 and changes only through setPolicySyncInterval.
   */
  private static int                 policySyncInterval          = 3;

  private static final String        AGENT_BACKUP_UI_PERMISSIONS = "agentBackupUiDetails";

  private static final String        AGENT_SYNC_UI_PERMISSIONS   = "agentSyncUiDetails";

  /**
   * Raw text of the agentBackupUiDetails and agentSyncUiDetails keys, stored and written back
   * unchanged.
   */
  private static String              endpointBackupUiDetails;

  private static String              endpointSyncUiDetails;

  /**
   * UI permission flags; each starts false and changes only through its setter, since nothing in
   * this class reads them from a file.
   */
  private static boolean             initiateBackupInterfaceEnabled;

  private static boolean             restoreInterfaceEnabled;

  private static boolean             stopBackupInterfaceEnabled;

  private static boolean             backupSettingsInterfaceEnabled;

  private static boolean             backupFilesInterfaceEnabled;

  private static boolean             refreshBackupPolicyInterfaceEnabled;

  private static boolean             syncNowInterfaceEnabled;

  private static boolean             syncSettingsInterfaceEnabled;

  private static boolean             syncFilesInterfaceEnabled;

  private static boolean             refreshSyncPolicyInterfaceEnabled;

  private static boolean             searchInterfaceEnabled;

  private static boolean             openSyncFolderInterfaceEnabled;

  private static boolean             exitBackupInterfaceEnabled;

  private static boolean             exitSyncInterfaceEnabled;

  private static boolean             decoupleBackupInterfaceEnabled;

  private static boolean             decoupleSyncInterfaceEnabled;

  private static boolean             supportBackupInterfaceEnabled;

  private static boolean             supportSyncInterfaceEnabled;

  private static String              basePath;

  /**
   * isVssEnabled is only stored here; loadIsVssEnabled reads the policy but does not assign this
   * field.
   */
  public static String getIsVssEnabled() {
    return isVssEnabled;
  }

  public static void setIsVssEnabled(String vssEnabled) {
    isVssEnabled = vssEnabled;
  }

  public static String getSnapFolderPath() {
    return snapFolderPath;
  }

  public static void setSnapFolderPath(String snapFolderPath) {
    SettingHelper.snapFolderPath = snapFolderPath;
  }

  public static String getIsNoUi() {
    return isNoUi;
  }

  public static void setIsNoUi(String isNoUi) {
    SettingHelper.isNoUi = isNoUi;
  }

  public static int getUiVersion() {
    return uiVersion;
  }

  public static void setUiVersion(int uiVersion) {
    SettingHelper.uiVersion = uiVersion;
  }

  /**
   * @return the mediaHubEnabled
   */
  public static boolean isMediaHubEnabled() {
    return mediaHubEnabled;
  }

  /**
   * @param mediaHubEnabled
   *          the mediaHubEnabled to set
   */
  public static void setMediaHubEnabled(boolean mediaHubEnabled) {
    SettingHelper.mediaHubEnabled = mediaHubEnabled;
  }

  /**
   * Flag shared across sync code; nothing in this class sets it apart from its setter.
   */
  public static boolean isErrorOccuredDuringSync() {
    return errorOccuredDuringSync;
  }

  public static void setErrorOccuredDuringSync(boolean errorOccuredDuringSync) {
    SettingHelper.errorOccuredDuringSync = errorOccuredDuringSync;
  }

  public static File getSyncedFilesPathHandle() {
    return synceFilesPathHandle;
  }

  public static void setSyncedFilesPathHandle(File synceFilesPathHandle) {
    SettingHelper.synceFilesPathHandle = synceFilesPathHandle;
  }

  /**
   * Text, not a boolean: refresh compares backupLicenced ignoring case, and a stored "null" leaves
   * either field null.
   */
  public static String getSyncLicenced() {
    return syncLicenced;
  }

  public static void setSyncLicenced(String syncLicenced) {
    SettingHelper.syncLicenced = syncLicenced;
  }

  public static String getBackupLicenced() {
    return backupLicenced;
  }

  public static void setBackupLicenced(String backupLicenced) {
    SettingHelper.backupLicenced = backupLicenced;
  }

  public static String getUiLockUrl() {
    return uiLockUrl;
  }

  public static void setUiLockUrl(String uiLockUrl) {
    SettingHelper.uiLockUrl = uiLockUrl;
  }

  public static String getMainLockUrl() {
    return mainLockUrl;
  }

  public static void setMainLockUrl(String mainLockUrl) {
    SettingHelper.mainLockUrl = mainLockUrl;
  }

  /**
   * @return the zallaviaBlusyncAppDataFolderUrl
   */
  public static String getZallaviaBlusyncAppDataFolderUrl() {
    return zallaviaBlusyncAppDataFolderUrl;
  }

  /**
   * @param zallaviaBlusyncAppDataFolderUrl
   *          the zallaviaBlusyncAppDataFolderUrl to set
   */
  public static void setZallaviaBlusyncAppDataFolderUrl(
      String zallaviaBlusyncAppDataFolderUrl) {
    SettingHelper.zallaviaBlusyncAppDataFolderUrl = zallaviaBlusyncAppDataFolderUrl;
  }

  public static String getOsName() {
    return osName;
  }

  public static void setOsName(String osName) {
    SettingHelper.osName = osName;
  }

  /**
   * @return the zallaviaScriptsFolder
   */
  public static String getZallaviaScriptsFolder() {
    return zallaviaScriptsFolder;
  }

  /**
   * @param zallaviaScriptsFolder
   *          the zallaviaScriptsFolder to set
   */
  public static void setZallaviaScriptsFolder(String zallaviaScriptsFolder) {
    SettingHelper.zallaviaScriptsFolder = zallaviaScriptsFolder;
  }

  /**
   * @return the zallaviaVshadowPath
   */
  public static String getZallaviaVshadowPath() {
    return zallaviaVshadowPath;
  }

  /**
   * @param zallaviaVshadowPath
   *          the zallaviaVshadowPath to set
   */
  public static void setZallaviaVshadowPath(String zallaviaVshadowPath) {
    SettingHelper.zallaviaVshadowPath = zallaviaVshadowPath;
  }

  /**
   * Creates the default folders under userHome (ZallaVia, Music, Pictures, videos), the database
   * base folder, the settings folder under the app-data folder and the update download folder. A
   * folder that already exists counts as success.
   */
  public static boolean createFolders() {
    logger.debug("Creating  default folders");
    StringBuilder sb = new StringBuilder();
    StringBuilder sbSettings = new StringBuilder();
    StringBuilder sbBlusync = new StringBuilder();
    // userHome is appended raw, so when it is unset StringBuilder writes the text "null" and the
    // folders land under a relative "null" directory.
    sb.append(userHome).append(StringLiterals.CONSTANTS_FILE_SEPARATOR);
    sbSettings.append(baseDBUrl);
    // Builds the settings folder that createZallaViaPathFile, createUserValidityFilePath and
    // getSyncedFilesPath put their files in; createZallaViaPathFile fails with IOException if this
    // folder does not exist.
    sbBlusync
        .append(getZallaviaBlusyncAppDataFolderUrl())
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("settings");
    boolean success = true;
    String folderPath = new StringBuffer().append(sb.toString())
        .append("ZallaVia").toString();
    success = createFolder(folderPath);
    folderPath = new StringBuffer().append(sb.toString()).append("Music").toString();
    // The ternary keeps a running AND without short-circuiting: every folder is still attempted,
    // and success stays true only if this folder and all earlier ones were created. For example,
    // results true, false, true give false.
    success = createFolder(folderPath) ? success == true : false;
    folderPath = new StringBuffer().append(sb.toString())
        .append("Pictures").toString();
    success = createFolder(folderPath) ? success == true : false;
    folderPath = new StringBuffer().append(sb.toString()).append("videos").toString();
    success = createFolder(folderPath) ? success == true : false;

    success = createFolder(sbSettings.toString()) ? success == true : false;
    success = createFolder(sbBlusync.toString()) ? success == true : false;

    success = createFolder(updateDownloadURL) ? success == true : false;

    return success;
  }

  public static String getUserAppdataDir() {
    return userAppdataDir;
  }

  public static void setUserAppdataDir(String userAppdataDir) {
    SettingHelper.userAppdataDir = userAppdataDir;
  }

  /**
   * Returns true for any existing path, even a regular file, and otherwise mkdirs' result, which
   * is false if any level of the path could not be made.
   */
  private static boolean createFolder(String filename) {
    boolean success = true;
    File file = new File(filename);
    if (!file.exists()) {
      success = file.mkdirs();
    }
    return success;
  }

  /**
   * getTokenFileUrl must be set, since new File(null) throws NullPointerException; the result of
   * delete is not checked.
   */
  public static void deleteTokenFile() {
    File file = new File(getTokenFileUrl());
    if (file.exists()) {
      file.delete();
    }
  }

  public static String readTokenFromFile() throws InvalidKeyException,
      NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
      InvalidAlgorithmParameterException, IllegalBlockSizeException,
      BadPaddingException, UnsupportedEncodingException {

    String token = "123456";
    return token;
  }

  /**
   * Writes the registration token held by rs, as UTF-8 bytes, through the cipher from
   * CipherHelper.encryptionCipher, replacing any earlier token file.
   */
  public static void createTokenFile(CloudRegistrationUtility rs)
      throws IOException, InvalidKeyException, NoSuchAlgorithmException,
      InvalidKeySpecException, NoSuchPaddingException,
      InvalidAlgorithmParameterException, IllegalBlockSizeException,
      BadPaddingException {

    byte[] b = rs.getToken().getBytes("UTF-8");
    File file = new File(getTokenFileUrl());
    // The cipher is built before the old file is deleted, so when building it throws, the existing
    // token file stays in place.
    Cipher cipher = CipherHelper.encryptionCipher();
    if (file.exists()) {
      file.delete();
    }
    // file.getParent() is null for a bare file name and new File(null) then throws
    // NullPointerException, so tokenFileUrl has to include a folder.
    new File(file.getParent()).mkdirs();
    file.createNewFile();
    // Closing the CipherOutputStream runs the cipher's final step and writes any remaining block,
    // so the try-with-resources close is what completes the file.
    try (CipherOutputStream co = new CipherOutputStream(new FileOutputStream(
        file), cipher)) {
      co.write(b);
    } catch (FileNotFoundException fe) {
      logger.error("FileNotFoundException while CipherOutputStream", fe);
      // The FileNotFoundException branch must stay before the IOException one because it is a
      // subclass; both rethrow a new exception without message or cause, so the detail is only in
      // the log entry.
      throw new FileNotFoundException();
    } catch (IOException ie) {
      logger.error("IOException CipherOutputStream", ie);
      throw new IOException();
    }
  }

  /**
   * Returns false only when the common file is missing, empty, lacks cloud_name or holds an
   * invalid value. A bad IP file is overwritten with placeholders, and since the reset's result is
   * ignored the method still returns true.
   */
  public static boolean readFromSharedPreferences() {
    if (!readCommonDetails()) {
      return false;
    }
    if (!readIpSettings()) {
      resetIpSettings();
    }
    return true;
  }

  /**
   * Writes the "null" sentinel for all seven IP keys and reads the file back, which sets every IP
   * and port field to null; returns false if the write fails.
   */
  private static boolean resetIpSettings() {
    Map<String, String> map = new LinkedHashMap<String, String>();
    map.put("local_ip", "null");
    map.put("public_ip", "null");
    map.put("gae_local_ip", "null");
    map.put("working_cloud_ip", "null");
    map.put("http_port", "null");
    map.put("https_port", "null");
    map.put(CURRENT_PORT, "null");
    SharedPreferences sp = new SharedPreferences(ipSettingsUrl);
    boolean success = sp.setDataUnencrypted(map);
    if (success) {
      success = readIpSettings();
    }
    return success;
  }

  /**
   * Copies each recognised key into its field; unknown keys are ignored and keys absent from the
   * file leave their field unchanged. Returns false only for a missing or empty file, otherwise
   * true.
   */
  private static boolean readIpSettings() {
    SharedPreferences sp = new SharedPreferences(ipSettingsUrl);
    boolean success = true;
    Map<String, String> map = sp.readAllDataUnencrypted();
    if (map == null || map.isEmpty()) {
      logger.debug("IP Settings URL map is null OR empty");
      return false;
    }
    Iterator<Map.Entry<String, String>> itr = null;
    Set<Map.Entry<String, String>> set = map.entrySet();
    itr = set.iterator();
    // The if/else chain on the key keeps the loop independent of entry order; each value is either
    // the text to store or the sentinel that stores null.
    while (itr.hasNext()) {
      Map.Entry<String, String> entry = itr.next();
      String key = entry.getKey().toString();
      String tempval = entry.getValue();
      if (key.equals("local_ip")) {
        if ((tempval != null) && !tempval.equals("null")) {
          localIpAddress = tempval;
        } else {
          localIpAddress = null;
        }
      } else if (key.equals("public_ip")) {
        if ((tempval != null) && !tempval.equals("null")) {
          publicIpAddress = tempval;
        } else {
          publicIpAddress = null;
        }
      } else if (key.equals("gae_local_ip")) {
        if ((tempval != null) && !tempval.equals("null")) {
          gaeLocalIpAddress = tempval;
        } else {
          gaeLocalIpAddress = null;
        }
      } else if (key.equals("working_cloud_ip")) {
        if ((tempval != null) && !tempval.equals("null")) {
          currentCloudIpAddress = tempval;
        } else {
          currentCloudIpAddress = null;
        }
      } else if (key.equals("http_port")) {
        if ((tempval != null) && !tempval.equals("null")) {
          httpPort = tempval;
        } else {
          httpPort = null;
        }
      } else if (key.equals("https_port")) {
        if ((tempval != null) && !tempval.equals("null")) {
          httpsPort = tempval;
        } else {
          httpsPort = null;
        }
      } else if (key.equals(CURRENT_PORT)) {
        if ((tempval != null) && !tempval.equals("null")) {
          logger.debug(currentHttpsPort);
          currentHttpsPort = tempval;
        } else {
          currentHttpsPort = null;
        }
      }
    }
    return success;
  }

  /**
   * Loads the common file into the static fields in the order its entries come. String keys are
   * cleared to null and then set unless the value is the sentinel; numeric and boolean keys are
   * validated, and an invalid one returns false at once, leaving fields set by earlier entries
   * changed and skipping refresh.
   */
  private static boolean readCommonDetails() {
    SharedPreferences sp = new SharedPreferences(sharedPreferencesUrl);
    boolean success = true;
    Map<String, String> map = sp.readAllData();
    // cloud_name only has to be present as a key: the sentinel "null" written by
    // resetCommonSettings passes this check and then sets cloudName to null.
    if (map == null
        || map.isEmpty()
        || map.get("cloud_name") == null) {
      logger
          .debug("Shared Preferences URL map is null OR empty OR CONSTANTS_SETTINGS_CLOUDNAME_NAME is null");
      return false;
    }
    Iterator<Map.Entry<String, String>> itr = null;
    Set<Map.Entry<String, String>> set = map.entrySet();
    itr = set.iterator();
    while (itr.hasNext()) {
      Map.Entry<String, String> entry = itr.next();
      String key = entry.getKey().toString();
      String tempval = entry.getValue();
      if (key.equals("timer_count")) {
        if ((tempval != null) && !tempval.equals("null")) {
          try
          {
            // Integer.valueOf("5") gives 5, while "5.0" or an empty string throws
            // NumberFormatException and fails the read.
            checkParacloudForUpdateTimerInMins = Integer.valueOf(tempval);
            // The temp copy is set as well, so pending edits restart from the stored value.
            tempCheckParacloudForUpdateTimerInMins = checkParacloudForUpdateTimerInMins;
          } catch (NumberFormatException e)
          {
            logger
                .error("NumberFormatException while reading from settings file,the timer time is not an integer"
                    + e);
            return false;
          }
        } else {
          return false;
        }
      } else if (key.equals("backup_interval")) {
        if ((tempval != null) && !tempval.equals("null")) {
          try
          {
            backUpIntervalInMins = Integer.valueOf(tempval);
            tempBackUpIntervalInMins = backUpIntervalInMins;
          } catch (NumberFormatException e)
          {
            logger
                .error("NumberFormatException while reading from settings file,the timer time is not an integer"
                    + e);
            return false;
          }
        } else {
          return false;
        }
      } else if (key.equals("auto_back")) {
        if ((tempval != null) && !tempval.equals("null")) {
          // Example: "TRUE" matches neither constant, so the read fails even though
          // Boolean.valueOf would accept it.
          if ((tempval.equals(TRUE_VALUE_STRING_REPRESENTATION) || tempval
              .equals(FALSE_VALUE_STRING_REPRESENTATION))) {
            enableAutomaticBackUp = Boolean.valueOf(tempval);
            tempEnableAutomaticBackUp = enableAutomaticBackUp;
          } else {
            return false;
          }
        } else {
          return false;
        }
      } else if (key.equals(SYNC_LICENCED)) {
        // Licence values are kept as text; only the "null" sentinel or a null value leaves the
        // field null.
        syncLicenced = null;
        if ((tempval != null) && !tempval.equals("null")) {
          syncLicenced = tempval;
        }
      } else if (key.equals(BACKUP_LICENCED)) {
        backupLicenced = null;
        if ((tempval != null) && !tempval.equals("null")) {
          backupLicenced = tempval;
        }
      } else if (key.equals("enable_blusync")) {
        if ((tempval != null) && !tempval.equals("null")) {
          if ((tempval.equals(TRUE_VALUE_STRING_REPRESENTATION) || tempval
              .equals(FALSE_VALUE_STRING_REPRESENTATION))) {
            enableBlusync = Boolean.valueOf(tempval);
            tempEnableBlusync = enableBlusync;
          } else {
            return false;
          }
        } else {
          return false;
        }
      } else if (key.equals("user_name")) {
        userName = null;
        if ((tempval != null) && !tempval.equals("null")) {
          userName = tempval;
        }
      } else if (key.equals("media_user_name")) {
        mediaUserName = null;
        if ((tempval != null) && !tempval.equals("null")) {
          mediaUserName = tempval;
        }
      } else if (key.equals("media_password")) {
        mediaPassword = null;
        if ((tempval != null) && !tempval.equals("null")) {
          mediaPassword = tempval;
        }
      } else if (key.equals("device-name")) {
        deviceName = null;
        if ((tempval != null) && !tempval.equals("null")) {
          deviceName = tempval;
        }
      } else if (key.equals("cloud_name")) {
        cloudName = null;
        if ((tempval != null) && !tempval.equals("null")) {
          cloudName = tempval;
        }
      } else if (key.equals("reg_id")) {
        regristrationID = null;
        if ((tempval != null) && !tempval.equals("null")) {
          regristrationID = tempval;
        }
      } else if (key.equals("zallavia-folder")) {
        zallaviaSyncFolder = null;
        if ((tempval != null) && !tempval.equals("null")) {
          zallaviaSyncFolder = tempval;
        }
      } else if (key.equals("mediaHubDrive")) {
        // mediaHubDrive feeds webdevDrive, the same field setWebdevDrive sets.
        webdevDrive = null;
        if ((tempval != null) && !tempval.equals("null")) {
          webdevDrive = tempval;
        }
      } else if (key.equals("music")) {
        if ((tempval != null) && !tempval.equals("null")) {
          if ((tempval.equals(TRUE_VALUE_STRING_REPRESENTATION) || tempval
              .equals(FALSE_VALUE_STRING_REPRESENTATION))) {
            enableMusicMediaSync = Boolean.valueOf(tempval);
            tempEnableMusicMediaSync = enableMusicMediaSync;
          } else {
            return false;
          }
        } else {
          return false;
        }
      } else if (key.equals("mediaHub")) {
        if ((tempval != null) && !tempval.equals("null")) {
          if ((tempval.equals(TRUE_VALUE_STRING_REPRESENTATION) || tempval
              .equals(FALSE_VALUE_STRING_REPRESENTATION))) {
            // mediaHubEnabled has no temp copy; the one field is both edited and written back.
            mediaHubEnabled = Boolean.valueOf(tempval);

          } else {
            return false;
          }
        } else {
          return false;
        }
      } else if (key.equals("video")) {
        if ((tempval != null) && !tempval.equals("null")) {
          if ((tempval.equals(TRUE_VALUE_STRING_REPRESENTATION) || tempval
              .equals(FALSE_VALUE_STRING_REPRESENTATION))) {
            enableVideosMediaSync = Boolean.valueOf(tempval);
            tempEnableVideosMediaSync = enableVideosMediaSync;
          } else {
            return false;
          }
        } else {
          return false;
        }
      } else if (key.equals("picture")) {
        if ((tempval != null) && !tempval.equals("null")) {
          if ((tempval.equals(TRUE_VALUE_STRING_REPRESENTATION) || tempval
              .equals(FALSE_VALUE_STRING_REPRESENTATION))) {
            enablePicturesMediaSync = Boolean.valueOf(tempval);
            tempEnablePicturesMediaSync = enablePicturesMediaSync;
          } else {
            return false;
          }
        } else {
          return false;
        }
      } else if (key.equals(DEVICE_UUID)) {
        deviceUUId = null;
        if ((tempval != null) && !tempval.equals("null")) {
          deviceUUId = tempval;
        }
      } else if (key.equals(RESTORE_ENABLED)) {
        // Compared with "false" rather than with the "null" sentinel, so a stored "null" is kept
        // here as the text "null".
        restoreEnabled = "false";
        if ((tempval != null) && !tempval.equals(FALSE_STRING)) {
          restoreEnabled = tempval;
        }
      } else if (key.equals(ISEXTERNAL_RESTORE_SELECTED)) {
        isExternalStorageSelected = "false";
        if ((tempval != null) && !tempval.equals(FALSE_STRING)) {
          isExternalStorageSelected = tempval;
        }
      } else if (key.equals("uiVersion")) {
        // A missing key leaves uiVersion unchanged; a present key defaults to 1 and is then
        // parsed, and a non-numeric value throws NumberFormatException out of this method instead
        // of returning false.
        uiVersion = 1;
        if (tempval != null) {
          uiVersion = Integer.valueOf(tempval);
        }
      } else if (key.equals(SERVER_BACKUP_LICENSED)) {
        // Defaults to the text "false" when the stored value is null or the sentinel.
        serverBackupLicensed = "false";
        if ((tempval != null) && !tempval.equals("null")) {
          serverBackupLicensed = tempval;
        }
      } else if (key.equals(AGENT_BACKUP_UI_PERMISSIONS)) {
        endpointBackupUiDetails = null;
        if ((tempval != null) && !tempval.equals(NULL_STRING_REPRESENTATION)) {
          endpointBackupUiDetails = tempval;
        }
      } else if (key.equals(AGENT_SYNC_UI_PERMISSIONS)) {
        endpointSyncUiDetails = null;
        if ((tempval != null) && !tempval.equals(NULL_STRING_REPRESENTATION)) {
          endpointSyncUiDetails = tempval;
        }
      }
    }
    // Reached only when every entry was accepted; refresh realigns the temp copies and applies the
    // backup-licence rule.
    refresh();
    return success;
  }

  /**
   * The && skips the IP reset whenever the common reset returns false.
   */
  public static boolean resetSharedPreferences() {
    if (resetCommonSettings() && resetIpSettings()) {
      return true;
    }
    return false;
  }

  /**
   * Writes default values to the common file and reads them back. The music, picture, video,
   * mediaHub, mediaHubDrive and UI permission keys are not among the defaults, and
   * readCommonDetails only touches fields whose key it finds.
   */
  private static boolean resetCommonSettings() {
    Map<String, String> map = new LinkedHashMap<String, String>();
    // Enable dod feautre resetting to its initial values
    map.put("enable_dod", String.valueOf(false));

    // Enable blusync feautre resetting to its initial values
    map.put("enable_blusync", String.valueOf(true));

    // Enable selective-sync feautre resetting to its initial values
    map.put("enable_selective_sync", String.valueOf(false));

    // Setting Timer Count
    map.put("timer_count", String.valueOf(5));

    // Enable System folder permission resetting to its initial values
    map.put("enable_system_folder_sync", String.valueOf(false));

    // setting USER_NAME
    map.put("user_name", NULL_STRING_REPRESENTATION);

    map.put("media_user_name", NULL_STRING_REPRESENTATION);

    map.put("media_password", NULL_STRING_REPRESENTATION);

    // setting CLOUDNAME_NAME
    map.put("cloud_name", NULL_STRING_REPRESENTATION);

    map.put("reg_id", NULL_STRING_REPRESENTATION);
    map.put("zallavia-folder", NULL_STRING_REPRESENTATION);

    map.put("auto_back", String.valueOf(false));
    // String.valueOf(60L) is "60", which readCommonDetails parses as an int.
    map.put("backup_interval", String.valueOf(60L));

    // setting DEVICE_NAME
    map.put("device-name", NULL_STRING_REPRESENTATION);
    map.put(SYNC_LICENCED, NULL_STRING_REPRESENTATION);
    map.put(BACKUP_LICENCED, NULL_STRING_REPRESENTATION);
    // enable_dod, enable_selective_sync, enable_system_folder_sync, ldapEnabled and
    // isBackupPolicyEnabled are not read by readCommonDetails, so these defaults reach the file
    // only.
    map.put(MAP_KEY_LDAP_ENABLED, FALSE_STRING);
    map.put(DEVICE_UUID, NULL_STRING_REPRESENTATION);
    map.put(RESTORE_ENABLED, FALSE_STRING);
    map.put(ISEXTERNAL_RESTORE_SELECTED, FALSE_STRING);
    map.put(ISBACKUP_POLICY_EBABLED, FALSE_STRING);
    map.put("uiVersion", "1");
    map.put(SERVER_BACKUP_LICENSED, NULL_STRING_REPRESENTATION);
    SharedPreferences sp = new SharedPreferences(sharedPreferencesUrl);
    boolean success = sp.setData(map);

    if (success) {
      // The read-back turns the defaults into field values: user, cloud, device and registration
      // fields become null, the timer 5 and the backup interval 60 minutes.
      success = readCommonDetails();
    }
    return success;
  }

  /**
   * Built from userHome directly, independent of the app-data folder fields; String.valueOf
   * renders an unset userHome as the text "null".
   */
  public static String getUserSettingsFile() {
    return new StringBuilder(String.valueOf(getUserHome()))
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("AppData")
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("Roaming")
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(ZALLAVIA)
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(BLUSYNC)
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("settings")
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("UserSetting.pbs").toString();
  }

  /**
   * Removes the same ZallaViaFolderPath.txt file that createZallaViaPathFile writes, but it finds it
   * through userHome rather than through the app-data folder field. The result of delete is not
   * checked.
   */
  public static void deleteZallaViaFolderPathTempFile() {
    String tempFile = new StringBuilder(String.valueOf(getUserHome()))
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("AppData")
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("Roaming")
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(ZALLAVIA)
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(BLUSYNC)
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("settings")
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("ZallaViaFolderPath.txt")
        .toString();
    File file = new File(tempFile);
    file.delete();
  }

  public static void deleteNotSyncedFile() {
    // The local variable takes getZallaviaBlusyncAppDataFolderUrl's value, not that of the field
    // it shadows, so the path equals getSyncedFilesPath's; the delete result is not checked.
    String zallaviaBaseAppDataFolderUrl = getZallaviaBlusyncAppDataFolderUrl();
    String notSyncedFile = new StringBuilder(String.valueOf(zallaviaBaseAppDataFolderUrl))
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("settings")
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("SyncedFilesPaths.txt")
        .toString();
    File file = new File(notSyncedFile);
    file.delete();
  }

  /**
   * With saveAllSettings the IP file is written first and the common file only if that succeeded;
   * otherwise only the IP file is written. Being synchronized static, it holds the class monitor
   * that the other synchronized accessors also wait on.
   */
  public static synchronized boolean applyChangesToSharedPreferences(
      boolean saveAllSettings) {
    if (saveAllSettings) {
      if (applyChangesForIpSettings() && applychangesForCommonDetails()) {
        return true;
      }
    } else if (applyChangesForIpSettings()) {
      return true;
    }
    return false;
  }

  /**
   * Saves the temp copies of the editable values and the current value of everything else, then
   * reloads through readCommonDetails so the committed fields take the saved values.
   */
  private static boolean applychangesForCommonDetails() {
    Map<String, String> map = new LinkedHashMap<String, String>();
    // Booleans and ints go through String.valueOf, producing "true", "false" or decimal text that
    // readCommonDetails accepts.
    map.put("music",
        String.valueOf(tempEnableMusicMediaSync));
    map.put("picture",
        String.valueOf(tempEnablePicturesMediaSync));
    map.put("enable_blusync",
        String.valueOf(tempEnableBlusync));
    map.put("video",
        String.valueOf(tempEnableVideosMediaSync));
    map.put("timer_count",
        String.valueOf(tempCheckParacloudForUpdateTimerInMins));
    map.put("auto_back",
        String.valueOf(tempEnableAutomaticBackUp));
    map.put("backup_interval",
        String.valueOf(tempBackUpIntervalInMins));
    map.put("mediaHub",
        String.valueOf(mediaHubEnabled));
    // String.valueOf turns a null drive into the sentinel "null", which the read-back turns into
    // null again; the string fields below are put as they are, null included.
    map.put("mediaHubDrive",
        String.valueOf(webdevDrive));
    map.put("user_name", userName);
    map.put("media_user_name", mediaUserName);
    map.put("media_password", mediaPassword);
    map.put("device-name", deviceName);
    map.put("cloud_name", cloudName);
    map.put("reg_id", regristrationID);
    // The IP keys are also written into the common file, but readCommonDetails does not read them;
    // the IP file stays their source.
    map.put("local_ip", localIpAddress);
    map.put("public_ip", publicIpAddress);
    map.put("gae_local_ip", gaeLocalIpAddress);
    map.put("working_cloud_ip", currentCloudIpAddress);
    map.put("working_cloud_ip", currentCloudIpAddress);
    map.put("http_port", httpPort);
    map.put("https_port", httpsPort);
    map.put(CURRENT_PORT, currentHttpsPort);
    map.put("zallavia-folder", zallaviaSyncFolder);
    map.put(SYNC_LICENCED, syncLicenced);
    map.put(BACKUP_LICENCED, backupLicenced);
    map.put(DEVICE_UUID, deviceUUId);
    map.put(RESTORE_ENABLED, restoreEnabled);
    map.put(ISEXTERNAL_RESTORE_SELECTED, isExternalStorageSelected);
    map.put("uiVersion", String.valueOf(uiVersion));
    map.put(SERVER_BACKUP_LICENSED, serverBackupLicensed);
    map.put(AGENT_BACKUP_UI_PERMISSIONS, endpointBackupUiDetails);
    map.put(AGENT_SYNC_UI_PERMISSIONS, endpointSyncUiDetails);
    SharedPreferences sp = new SharedPreferences(sharedPreferencesUrl);
    boolean success = sp.setData(map);
    if (success) {
      success = readCommonDetails();
    }
    return success;
  }

  /**
   * Writes the current IP and port fields to the IP file and reads them back, so a field holding
   * the text "null" comes back as null.
   */
  private static boolean applyChangesForIpSettings() {
    Map<String, String> map = new LinkedHashMap<String, String>();
    map.put("local_ip", localIpAddress);
    map.put("public_ip", publicIpAddress);
    map.put("gae_local_ip", gaeLocalIpAddress);
    map.put("working_cloud_ip", currentCloudIpAddress);
    map.put("working_cloud_ip", currentCloudIpAddress);
    map.put("http_port", httpPort);
    map.put("https_port", httpsPort);
    map.put(CURRENT_PORT, currentHttpsPort);
    SharedPreferences sp = new SharedPreferences(ipSettingsUrl);
    boolean success = sp.setDataUnencrypted(map);
    if (success) {
      success = readIpSettings();
    }
    return success;
  }

  /**
   * Writes zallaviaSyncFolder into settings/ZallaViaFolderPath.txt under the app-data folder.
   * zallaviaSyncFolder must not be null.
   */
  public static void createZallaViaPathFile() throws IOException {
    String tempFile = new StringBuilder(String.valueOf(getZallaviaBlusyncAppDataFolderUrl()))
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("settings")
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("ZallaViaFolderPath.txt")
        .toString();
    File file = new File(tempFile);
    if (!file.exists()) {
      file.createNewFile();
    }

    // FileWriter without append truncates the file, so it ends up holding only the latest path.
    try (FileWriter fw = new FileWriter(file.getAbsoluteFile());
        BufferedWriter bw = new BufferedWriter(fw)) {
      // Strips one trailing backslash from the field itself, so the in-memory value changes too:
      // C:\Sync\ becomes C:\Sync, and a path ending in two backslashes loses only the last.
      if (zallaviaSyncFolder.endsWith("\\")) {
        zallaviaSyncFolder = zallaviaSyncFolder.substring(0,
            zallaviaSyncFolder.length() - 1);
      }
      bw.write(zallaviaSyncFolder);
    }
  }

  /**
   * Builds each DAO over its configured location and asks it to create its tables. Locations are
   * shared: backUpDbUrl holds folder, image, policy and statistics tables; activityDBUrl the
   * activity, backup activity and restore activity history; mediaDbUrl the media folder and image
   * tables; syncDbUrl the sync policy, inclusion and share tables.
   */
  public static void initiateAndCreateDatabases() {

    ActivityHistoryImpl activityHistory = new ActivityHistoryImpl(
        activityDBUrl);

    DodTableImpl dodTable = new DodTableImpl(dodTableDBUrl);

    DownloadTableImpl downloadTable = new DownloadTableImpl(
        downloadTableDBUrl);

    UploadTableImpl uploadTable = new UploadTableImpl(uploadTableDBUrl);

    BackUpFolderDAOImpl backUpFolderDAOImpl = new BackUpFolderDAOImpl(
        backUpDbUrl);

    BackUpImageDAOImpl backUpImageDAOImpl = new BackUpImageDAOImpl(
        backUpDbUrl);
    
    MediaFolderDAOImpl mediaFolderDAOImpl = new MediaFolderDAOImpl(mediaDbUrl);
    
    MediaImageDAOImpl mediaImageDAOImpl = new MediaImageDAOImpl(mediaDbUrl);

    BackupActivityHistoryDAOImpl backupActivityHistoryDAOImpl = new BackupActivityHistoryDAOImpl(
        activityDBUrl);

    // The backup activity history table is created before the remaining DAOs are even constructed;
    // the other tables follow in the order below.
    backupActivityHistoryDAOImpl.createBackupActivityHistoryDB();

    BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(backUpDbUrl);

    RestoreActivityHistoryDAOImpl restoreActivityHistoryDAOImpl = new RestoreActivityHistoryDAOImpl(
        activityDBUrl);

    // The crawl and folder DAOs get their locations through getters, which return the same fields
    // the others read directly.
    BackupCrawlDAOImpl backupCrawlDAOImpl = new BackupCrawlDAOImpl(
        getBackUpCrawlDbUrl());

    FolderDaoImpl folderImpl = new FolderDaoImpl(getFolderDBUrl());

    BackupStatisticsDAOImpl backupStatisticsDAOImpl = new BackupStatisticsDAOImpl(
        backUpDbUrl);
    
    SyncPolicyDAOImpl syncPolicyDAOImpl = new SyncPolicyDAOImpl(syncDbUrl);
    
    activityHistory.createActivityHistoryDB();

    dodTable.createDodTable();

    downloadTable.createDownloadTable();

    uploadTable.createUploadTable();

    backUpImageDAOImpl.createTable();

    backUpFolderDAOImpl.createBackUpTable();

    mediaImageDAOImpl.createTable();

    mediaFolderDAOImpl.createMediaTable();
    backupPolicyDAOImpl.createBackupPolicyTable();

    restoreActivityHistoryDAOImpl.createRestoreActivityHistoryDB();

    // The policy DAO creates its further tables in the same database as the backup policy table.
    backupPolicyDAOImpl.createInclusionsTable();
    backupPolicyDAOImpl.createNetworkThrottlingTable();

    backupPolicyDAOImpl.createPrivacyGatewayTable();

    backupPolicyDAOImpl.createDeviceBackupLicenseTable();
    
    backupPolicyDAOImpl.createSchedulesTable();

    backupCrawlDAOImpl.createBackUpCrawlTable();
    
    backupPolicyDAOImpl.createBackupPolicyDefaultFoldersTable();
    backupStatisticsDAOImpl.createBackupStatisticsTable();

    backupPolicyDAOImpl.createPolicyExcludedFolderTable();
    
    backupPolicyDAOImpl.createEBMSTable();

    backUpFolderDAOImpl.createCalloutScriptTable();

    backUpFolderDAOImpl.createFullBackupScheduleTable();
    
    backUpFolderDAOImpl.createHashTable();
    
    backupPolicyDAOImpl.creatContainerTable();
    
    syncPolicyDAOImpl.createSyncPolicyTable();
    
    syncPolicyDAOImpl.createInclusionsTable();
    
    syncPolicyDAOImpl.createShareTable();
    
    folderImpl.createFolderDB();
  }

  public static List<BkPolicyFolderPathElement> getBackupPolicyFoldersList() {
    return backupPolicyFoldersList;
  }

  public static void setBackupPolicyFoldersList(
      List<BkPolicyFolderPathElement> backupPolicyFoldersList) {
    SettingHelper.backupPolicyFoldersList = backupPolicyFoldersList;
  }

  /**
   * Returns the newest successful activity-history entry's timestamp in epoch milliseconds, or 0
   * when there is no entry or it carries no timestamp.
   */
  public static long loadLastSuccessfulCrawl() {
    ActivityHistoryImpl activityHistoryImpl = new ActivityHistoryImpl(
        getActivityDBUrl());
    ActivityTO activityTO = activityHistoryImpl
        .getlastSuccessfullEntryFromActivityHistoryTable();
    if (activityTO != null && activityTO.getActivityTimeStamp() != null) {
      return activityTO.getActivityTimeStamp().getTime();
    }
    return 0;
  }

  /**
   * Discards pending edits by copying each committed value over its temp copy; called by
   * readCommonDetails after a full read, so a successful save also lands here.
   */
  public static void refresh() {
    logger.debug("Refreshing initial values");
    tempCheckParacloudForUpdateTimerInMins = checkParacloudForUpdateTimerInMins;
    tempEnableBlusync = enableBlusync;
    tempEnableMusicMediaSync = enableMusicMediaSync;
    tempEnablePicturesMediaSync = enablePicturesMediaSync;
    tempEnableVideosMediaSync = enableVideosMediaSync;
    tempEnableAutomaticBackUp = enableAutomaticBackUp;
    tempBackUpIntervalInMins = backUpIntervalInMins;
    // A backup licence forces automatic backup on in both copies whatever the file said; the check
    // ignores case, so "TRUE" counts, and a null licence leaves the flags alone.
    if (TRUE_VALUE_STRING_REPRESENTATION.equalsIgnoreCase(getBackupLicenced())) {
      tempEnableAutomaticBackUp = true;
      enableAutomaticBackUp = true;
    }
  }

  public static String getBaseDBUrl() {
    return baseDBUrl;
  }

  public static void setBaseDBUrl(String baseDBUrl) {
    SettingHelper.baseDBUrl = baseDBUrl;
  }

  public static String getActivityDBUrl() {
    return activityDBUrl;
  }

  public static void setActivityDBUrl(String activityDBUrl) {
    SettingHelper.activityDBUrl = activityDBUrl;
  }

  public static String getCurrentHttpsPort() {
    return currentHttpsPort;
  }

  public static void setCurrentHttpsPort(String currentHttpsPort) {
    SettingHelper.currentHttpsPort = currentHttpsPort;
  }

  public static String getFolderDBUrl() {
    return folderDBUrl;
  }

  public static void setFolderDBUrl(String folderDBUrl) {
    SettingHelper.folderDBUrl = folderDBUrl;
  }

  public static String getSyncedFilesDBUrl() {
    return syncedFilesDBUrl;
  }

  public static void setSyncedFilesDBUrl(String syncedFilesDBUrl) {
    SettingHelper.syncedFilesDBUrl = syncedFilesDBUrl;
  }

  public static String getImageTableHistoryDBUrl() {
    return imageTableHistoryDBUrl;
  }

  public static void setImageTableHistoryDBUrl(String imageTableHistoryDBUrl) {
    SettingHelper.imageTableHistoryDBUrl = imageTableHistoryDBUrl;
  }

  public static String getDownloadTableDBUrl() {
    return downloadTableDBUrl;
  }

  public static void setDownloadTableDBUrl(String downloadTableDBUrl) {
    SettingHelper.downloadTableDBUrl = downloadTableDBUrl;
  }

  public static String getUploadTableDBUrl() {
    return uploadTableDBUrl;
  }

  public static void setUploadTableDBUrl(String uploadTableDBUrl) {
    SettingHelper.uploadTableDBUrl = uploadTableDBUrl;
  }

  public static String getDodTableDBUrl() {
    return dodTableDBUrl;
  }

  public static void setDodTableDBUrl(String dodTableDBUrl) {
    SettingHelper.dodTableDBUrl = dodTableDBUrl;
  }

  public static String getSharedPreferencesUrl() {
    return sharedPreferencesUrl;
  }

  public static void setSharedPreferencesUrl(String sharedPreferencesUrl) {
    SettingHelper.sharedPreferencesUrl = sharedPreferencesUrl;
  }

  public static String getUserHome() {
    return userHome;
  }

  public static void setUserHome(String userHome) {
    SettingHelper.userHome = userHome;
  }

  /**
   * Returns the committed value; isTempEnableBlusync returns the pending edit.
   */
  public static boolean isEnableBlusync() {
    return enableBlusync;
  }

  public static String getMediaUserName() {
    return mediaUserName;
  }

  public static void setMediaUserName(String mediaUserName) {
    SettingHelper.mediaUserName = mediaUserName;
  }

  public static String getMediaPassword() {
    return mediaPassword;
  }

  public static void setMediaPassword(String mediaPassword) {
    SettingHelper.mediaPassword = mediaPassword;
  }

  public static boolean isEnableMusicMediaSync() {
    return enableMusicMediaSync;
  }

  public static boolean isEnableVideosMediaSync() {
    return enableVideosMediaSync;
  }

  public static boolean isEnablePicturesMediaSync() {
    return enablePicturesMediaSync;
  }

  /**
   * Committed timer value from timer_count; the temp getter returns the pending edit.
   */
  public static int getCheckParacloudForUpdateTimerInMins() {
    return checkParacloudForUpdateTimerInMins;
  }

  public static String getUserName() {
    return userName;
  }

  public static String getHttpPort() {
    return httpPort;
  }

  public static void setHttpPort(String httpPort) {
    SettingHelper.httpPort = httpPort;
  }

  public static String getHttpsPort() {
    return httpsPort;
  }

  public static void setHttpsPort(String httpsPort) {
    SettingHelper.httpsPort = httpsPort;
  }

  public static String getCloudName() {
    return cloudName;
  }

  public static String getRegristrationID() {
    return regristrationID;
  }

  public static void setUserName(String setUserName) {
    SettingHelper.userName = setUserName;
  }

  public static void setCloudName(String setCloudName) {
    SettingHelper.cloudName = setCloudName;
  }

  public static void setRegristrationID(String setRegristrationID) {
    SettingHelper.regristrationID = setRegristrationID;
  }

  /**
   * Changes only the pending copy; it is stored by applyChangesToSharedPreferences(true) and
   * undone by refresh.
   */
  public static void setTempEnableBlusync(boolean setTempEnableBlusync) {
    SettingHelper.tempEnableBlusync = setTempEnableBlusync;
  }

  public static void setTempEnableMusicMediaSync(boolean tempEnableMusicMediaSync) {
    SettingHelper.tempEnableMusicMediaSync = tempEnableMusicMediaSync;
  }

  public static void setTempEnableVideosMediaSync(
      boolean tempEnableVideosMediaSync) {
    SettingHelper.tempEnableVideosMediaSync = tempEnableVideosMediaSync;
  }

  public static void setTempEnablePicturesMediaSync(
      boolean tempEnablePicturesMediaSync) {
    SettingHelper.tempEnablePicturesMediaSync = tempEnablePicturesMediaSync;
  }

  /**
   * The parameter name says seconds, but the value is stored unchanged in the minutes field and
   * later written as timer_count.
   */
  public static void setTempCheckParacloudForUpdateTimerInMins(
      int setTempCheckParacloudForUpdateTimerInSeconds) {
    SettingHelper.tempCheckParacloudForUpdateTimerInMins = setTempCheckParacloudForUpdateTimerInSeconds;
  }

  public static String getLocalIpAddress() {
    return localIpAddress;
  }

  /**
   * The IP and port setters change memory only; applyChangesToSharedPreferences persists them.
   */
  public static void setLocalIpAddress(String localIpAddress) {
    SettingHelper.localIpAddress = localIpAddress;
  }

  public static String getPublicIpAddress() {
    return publicIpAddress;
  }

  public static void setPublicIpAddress(String publicIpAddress) {
    SettingHelper.publicIpAddress = publicIpAddress;
  }

  public static String getGaeLocalIpAddress() {
    return gaeLocalIpAddress;
  }

  public static void setGaeLocalIpAddress(String gaeLocalIpAddress) {
    SettingHelper.gaeLocalIpAddress = gaeLocalIpAddress;
  }

  public static boolean isTempEnableBlusync() {
    return tempEnableBlusync;
  }

  public static boolean isTempEnableMusicMediaSync() {
    return tempEnableMusicMediaSync;
  }

  public static boolean isTempEnableVideosMediaSync() {
    return tempEnableVideosMediaSync;
  }

  public static boolean isTempEnablePicturesMediaSync() {
    return tempEnablePicturesMediaSync;
  }

  public static int getTempCheckParacloudForUpdateTimerInMins() {
    return tempCheckParacloudForUpdateTimerInMins;
  }

  public static String getCurrentCloudIpAddress() {
    return currentCloudIpAddress;
  }

  public static void setCurrentCloudIpAddress(String currentCloudIpAddress) {
    SettingHelper.currentCloudIpAddress = currentCloudIpAddress;
  }

  public static String getZallaviaTempUploadFolder() {
    return zallaviaTempUploadFolder;
  }

  public static void setZallaviaTempUploadFolder(
      String zallaviaTempUploadFolder) {
    SettingHelper.zallaviaTempUploadFolder = zallaviaTempUploadFolder;
  }

  public static String getZallaviaTempDownloadFolder() {
    return zallaviaTempDownloadFolder;
  }

  public static void setZallaviaTempDownloadFolder(
      String zallaviaTempDownloadFolder) {
    SettingHelper.zallaviaTempDownloadFolder = zallaviaTempDownloadFolder;
  }

  public static String getCrawlGzipFolder() {
    return crawlGzipFolder;
  }

  public static void setCrawlGzipFolder(String crawlGzipFolder) {
    SettingHelper.crawlGzipFolder = crawlGzipFolder;
  }

  public static String getZallaviaSyncFolder() {
    return zallaviaSyncFolder;
  }

  public static void setZallaviaSyncFolder(String zallaviaSyncFolder) {
    SettingHelper.zallaviaSyncFolder = zallaviaSyncFolder;
  }

  public static String getUpdateDownloadURL() {
    return updateDownloadURL;
  }

  public static void setUpdateDownloadURL(String updateDownloadURL) {
    SettingHelper.updateDownloadURL = updateDownloadURL;
  }

  /**
   * The synchronized accessors lock the class object, the monitor applyChangesToSharedPreferences
   * also holds, so they wait while a save is running.
   */
  public synchronized static boolean isLicenseActive() {
    return licenseActive;
  }

  public synchronized static void setLicenseActive(boolean licenseActive) {
    SettingHelper.licenseActive = licenseActive;
  }

  public synchronized static String getTokenFileUrl() {
    return tokenFileUrl;
  }

  public synchronized static void setTokenFileUrl(String tokenFileUrl) {
    SettingHelper.tokenFileUrl = tokenFileUrl;
  }

  public synchronized static boolean isDeviceBlocked() {
    return deviceBlocked;
  }

  public synchronized static void setDeviceBlocked(boolean deviceBlocked) {
    SettingHelper.deviceBlocked = deviceBlocked;
  }

  public synchronized static String getBackUpDbUrl() {
    return backUpDbUrl;
  }
  
  public synchronized static String getMediaDbUrl() {
    return mediaDbUrl;
  }

  public synchronized static void setBackUpDbUrl(String backUpDbUrl) {
    SettingHelper.backUpDbUrl = backUpDbUrl;
  }

  public synchronized static void setMediaDbUrl(String mediaDbUrl) {
    SettingHelper.mediaDbUrl = mediaDbUrl;
  }

  public synchronized static void setTempEnableAutomaticBackUp(
      boolean tempEnableAutomaticBackUp) {
    SettingHelper.tempEnableAutomaticBackUp = tempEnableAutomaticBackUp;
  }

  /**
   * As with the timer, the value is stored unconverted in the minutes field and saved as
   * backup_interval.
   */
  public synchronized static void setTempBackUpIntervalInMins(
      int tempBackUpIntervalInSeconds) {
    SettingHelper.tempBackUpIntervalInMins = tempBackUpIntervalInSeconds;
  }

  public synchronized static boolean isEnableAutomaticBackUp() {
    return enableAutomaticBackUp;
  }

  /**
   * Unlike the accessors near it, this pair is not synchronized.
   */
  public static String getIpSettingsUrl() {
    return ipSettingsUrl;
  }

  public static void setIpSettingsUrl(String ipSettingsUrl) {
    SettingHelper.ipSettingsUrl = ipSettingsUrl;
  }

  public synchronized static int getBackUpIntervalInMins() {
    return backUpIntervalInMins;
  }

  public static String getZallaviaBaseAppDataFolderUrl() {
    return zallaviaBaseAppDataFolderUrl;
  }

  public static void setZallaviaBaseAppDataFolderUrl(
      String zallaviaBaseAppDataFolderUrl) {
    SettingHelper.zallaviaBaseAppDataFolderUrl = zallaviaBaseAppDataFolderUrl;
  }

  public static String getDeviceName() {
    return deviceName;
  }

  public static void setDeviceName(String deviceName) {
    SettingHelper.deviceName = deviceName;
  }

  public synchronized static boolean isTempEnableAutomaticBackUp() {
    return tempEnableAutomaticBackUp;
  }

  public static String getIconPath() {
    return iconPath;
  }

  public static void setIconPath(String iconPath) {
    SettingHelper.iconPath = iconPath;
  }

  /**
   * Refreshes the cloud address fields from a lookup and persists only the IP file.
   */
  public static void checkAndUpdateIpAddress() throws CrawlAdapterException {
    CloudIPHelper crs = new CloudIPHelper(getCloudName(), getKeystorePath());
    // When the cloud lookup fails, a non-empty MAIN_EBMS_DOMAIN switches to the fastest-responding
    // address from BluVaultIPHelper, stored as the gateway, public and current cloud address.
    if (!crs.searchForPublicIpOfCloud()) {
      if (!StringUtils.isEmpty(PropertyHelper.MAIN_EBMS_DOMAIN)) {
          BluVaultIPHelper bluVaultIPHelper = new BluVaultIPHelper();
          String bluVaultIP = bluVaultIPHelper.getNearestBluVaultByResponseTime();
          if (!StringUtils.isEmpty(bluVaultIP)) {
            setGaeLocalIpAddress(bluVaultIP);
            setPublicIpAddress(bluVaultIP);
            setCurrentCloudIpAddress(bluVaultIP);
            applyChangesToSharedPreferences(false);
          }
          // Returns without error even when no address was found, leaving the fields unchanged;
          // only an empty domain leads to the exception below.
          return;
      }
      logger.debug("Cloud Error; Searching For Public IP Of Cloud");
      throw new CrawlAdapterException("Http Exception occurred,probrably no internet connection");
    } else {
      // On success the ports are taken from the lookup too, while currentCloudIpAddress keeps its
      // previous value.
      setGaeLocalIpAddress(crs.getGaeCloudLocalIP());
      setPublicIpAddress(crs.getCloudPublicIP());
      setHttpPort(crs.getHttpPort());
      setHttpsPort(crs.getHttpsPort());
      applyChangesToSharedPreferences(false);
    }
  }

  /**
   * Only builds the path inside the settings folder; the file is neither created nor checked.
   */
  public static String createUserValidityFilePath() {
    String userValidityFilePath = new StringBuilder(
        String.valueOf(getZallaviaBlusyncAppDataFolderUrl())).append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
        .append("settings").append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
        .append("UserValidityFile.txt").toString();
    return userValidityFilePath;
  }

  public static String createUserNotValidFilePath() {
    String userValidityFilePath = new StringBuilder(
        String.valueOf(getZallaviaBlusyncAppDataFolderUrl())).append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
        .append("settings").append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
        .append("UserNotValidFile.txt").toString();
    return userValidityFilePath;
  }

  /**
   * Deletes the file at createUserValidityFilePath's path; the delete result is not checked.
   */
  public static void deleteUserValidityFilePath() {
    String tempFile = new StringBuilder(String.valueOf(getZallaviaBlusyncAppDataFolderUrl()))
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("settings")
        .append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("UserValidityFile.txt")
        .toString();
    File file = new File(tempFile);
    file.delete();
  }

  public static String getSyncedFilesPath() {

    return new StringBuilder(
        String.valueOf(getZallaviaBlusyncAppDataFolderUrl())).append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
        .append("settings").append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
        .append("SyncedFilesPaths.txt").toString();
  }

  /**
   * Replaces the held set with the caller's own set, so later changes the caller makes are seen
   * through the getter.
   */
  public static void setBackupFolderTOsExistingFolderPaths(
      Set<BackupFolderTO> backupFolderTOsExistingFolderPaths) {
    SettingHelper.backupFolderTOsExistingFolderPathsHolder = backupFolderTOsExistingFolderPaths;
  }

  public static Set<BackupFolderTO> getBackupFolderTOsExistingFolderPaths() {
    return backupFolderTOsExistingFolderPathsHolder;
  }

  /**
   * One-way switch: sets the flag to true, and nothing in this class sets it back.
   */
  public static void setAddPreConfiguredFoldersForBackup() {
    SettingHelper.addPreConfiguredFoldersForBackup = true;

  }

  public static boolean getAddPreConfiguredFoldersForBackup() {
    return addPreConfiguredFoldersForBackup;
  }

  /**
   * Keeps the caller's list reference; later changes to that list are visible through
   * getBackedUpFoldersList.
   */
  public static void saveBackedUpFodlersList(List<FileElement> listFileElement) {
    SettingHelper.backedUpFoldersList = listFileElement;
  }

  public static List<FileElement> getBackedUpFoldersList() {
    return backedUpFoldersList;
  }

  /**
   * lastSuccessfulBackup is also public, so it can be written without this setter.
   */
  public static void setLastSuccessfulBackup(long currentTimeMillis) {
    SettingHelper.lastSuccessfulBackup = currentTimeMillis;
  }

  public static long getLastSuccessfulBackup() {
    return lastSuccessfulBackup;
  }

  /**
   * Reads the newest successful backup-history entry and converts its timestamp with Long.valueOf;
   * returns 0 when there is no entry or no timestamp.
   */
  public static long loadLastSuccessfullBackup() {
    BackupActivityHistoryDAOImpl activityHistoryImpl = new BackupActivityHistoryDAOImpl(
        getActivityDBUrl());
    BackupActivityTO activityTO = activityHistoryImpl
        .getlastSuccessfullEntryFromBackupActivityHistoryTable();
    if (activityTO != null && activityTO.getBackupActivityTimeStamp() != null) {
      return Long.valueOf(activityTO.getBackupActivityTimeStamp());
    }
    return 0;
  }

  public static String getKeystorePath() {
    return keystorePath;
  }

  public static void setKeystorePath(String keystorePath) {
    SettingHelper.keystorePath = keystorePath;
  }

  public static void setWebdevDrive(String webdevDriveLetter) {
    logger.debug("Selected webdevDriveLetter: " + webdevDriveLetter);
    SettingHelper.webdevDrive = webdevDriveLetter;
  }

  public static String getWebdevDrive() {
    return webdevDrive;
  }

  /**
   * Same steps as the overload taking CloudRegistrationUtility, for a token already in hand; a
   * null token throws NullPointerException at getBytes before the old file is touched.
   */
  public static void createTokenFile(String token) throws IOException,
      InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
      NoSuchPaddingException, InvalidAlgorithmParameterException,
      IllegalBlockSizeException, BadPaddingException {
    byte[] b = token.getBytes("UTF-8");
    File file = new File(getTokenFileUrl());
    Cipher cipher = CipherHelper.encryptionCipher();
    if (file.exists()) {
      file.delete();
    }
    new File(file.getParent()).mkdirs();
    file.createNewFile();
    try (CipherOutputStream co = new CipherOutputStream(new FileOutputStream(
        file), cipher)) {
      co.write(b);
    } catch (FileNotFoundException fe) {
      logger.error("FileNotFoundException while CipherOutputStream", fe);
      throw new FileNotFoundException();
    } catch (IOException ie) {
      logger.error("IOException CipherOutputStream", ie);
      throw new IOException();
    }
  }

  public static String getBaseChunkFolderUrl() {
    return baseChunkFolderUrl;
  }

  public static void setBaseChunkFolderUrl(String baseChunkFolderUrl) {
    SettingHelper.baseChunkFolderUrl = baseChunkFolderUrl;
  }

  public static String getDeviceUUId() {
    return deviceUUId;
  }

  public static void setDeviceUUId(String deviceUUId) {
    SettingHelper.deviceUUId = deviceUUId;
  }

  public static String getRestoreEnabled() {
    return restoreEnabled;
  }

  public static void setRestoreEnabled(String restoreEnabled) {
    SettingHelper.restoreEnabled = restoreEnabled;
  }

  public static String getBackUpCrawlDbUrl() {
    return backUpCrawlDbUrl;
  }

  public static void setBackUpCrawlDbUrl(String backUpCrawlDbUrl) {
    SettingHelper.backUpCrawlDbUrl = backUpCrawlDbUrl;
  }

  public static String getIsExternalStorageSelected() {
    return isExternalStorageSelected;
  }

  public static void setIsExternalStorageSelected(
      String isExternalStorageSelected) {
    SettingHelper.isExternalStorageSelected = isExternalStorageSelected;
  }

  /**
   * All five alterations run in one try, so the first failure skips the later ones; the error is
   * logged and not rethrown.
   */
  public static void alterTables() {

    BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(backUpDbUrl);

    BackUpFolderDAOImpl backUpFolderDAOImpl = new BackUpFolderDAOImpl(backUpDbUrl);

    BackupCrawlDAOImpl backupCrawlDAOImpl = new BackupCrawlDAOImpl(backUpCrawlDbUrl);

    BackupActivityHistoryDAOImpl activityHistoryDAOImpl = new BackupActivityHistoryDAOImpl(
        activityDBUrl);
    
    SyncPolicyDAOImpl syncPolicyDAOImpl = new SyncPolicyDAOImpl(syncDbUrl);

    try {
      backupPolicyDAOImpl.alterTable();
      backupCrawlDAOImpl.alterTable();
      activityHistoryDAOImpl.alterTable();
      backUpFolderDAOImpl.alterTable();
      syncPolicyDAOImpl.alterTable();
    } catch (Exception e) {
      logger.trace("" + e);
      logger.error("error in alter table " + e.getMessage());
    }
  }

  public static long getNextBackupTimeStamp() {
    return nextBackupTimeStamp;
  }

  public static void setNextBackupTimeStamp(long nextBackupTimeStamp) {
    SettingHelper.nextBackupTimeStamp = nextBackupTimeStamp;
  }

  public static int getTempPolicyRefreshIntervalInMins() {
    return tempPolicyRefreshIntervalInMins;
  }

  public static void setTempPolicyRefreshIntervalInMins(
      int tempPolicyRefreshIntervalInMins) {
    SettingHelper.tempPolicyRefreshIntervalInMins = tempPolicyRefreshIntervalInMins;
  }

  public static String getIsStatisticsEnabled() {
    return isStatisticsEnabled;
  }

  public static void setIsStatisticsEnabled(String isStatisticsEnabled) {
    SettingHelper.isStatisticsEnabled = isStatisticsEnabled;
  }

  public static int getStatisticsRefreshIntervalInMins() {
    return statisticsRefreshIntervalInMins;
  }

  public static void setStatisticsRefreshIntervalInMins(
      int statisticsRefreshIntervalInMins) {
    SettingHelper.statisticsRefreshIntervalInMins = statisticsRefreshIntervalInMins;
  }

  public static long getUserMaxStorageLimit() {
    return userMaxStorageLimit;
  }

  public static void setUserMaxStorageLimit(long userMaxStorageLimit) {
    SettingHelper.userMaxStorageLimit = userMaxStorageLimit;
  }

  public static int getMaxVersionsToKeep() {
    return maxVersionsToKeep;
  }

  public static void setMaxVersionsToKeep(int maxVersionsToKeep) {
    SettingHelper.maxVersionsToKeep = maxVersionsToKeep;
  }

  public static boolean isDCMEnabled() {
    return isDCMEnabled;
  }

  public static void setDCMEnabled(boolean isDCMEnabled) {
    SettingHelper.isDCMEnabled = isDCMEnabled;
  }

  public static String getBackupCrawlLimit() {
    return backupCrawlLimit;
  }

  public static void setBackupCrawlLimit(String backupCrawlLimit) {
    SettingHelper.backupCrawlLimit = backupCrawlLimit;
  }

  /**
   * Returns an empty string when no policy is current, and otherwise passes on the policy's value
   * as it is, null included.
   */
  public static String loadBackupCrawlLimit() {
    String crawlLimit = "";
    BackupPolicyTO currentPolicy = PolicyManagementServerHelper
        .getCurrentBackupPolicy();
    if (currentPolicy != null) {
      crawlLimit = currentPolicy.getCrawlLimit();
    }
    return crawlLimit;
  }

  /**
   * Falls back to "false" both when there is no current policy and when the policy's value is
   * null.
   */
  public static String loadIsVssEnabled() {
    String vssEnabled = FALSE_STRING;
    BackupPolicyTO currentPolicy = PolicyManagementServerHelper
        .getCurrentBackupPolicy();
    if (currentPolicy != null) {
      vssEnabled = currentPolicy.getVssEnabled();
    }
    if (vssEnabled == null) {
      vssEnabled = FALSE_STRING;
    }

    return vssEnabled;
  }

  /**
   * Returns "false" without consulting the current policy.
   */
  public static String loadStatisticsEnabled() {
    return FALSE_STRING;
  }

  public static String getProductVersion() {
    return productVersion;
  }

  public static void setProductVersion(String productVersion) {
    SettingHelper.productVersion = productVersion;
  }

  public static String getIsLegalHoldEnabled() {
    return isLegalHoldEnabled;
  }

  public static void setIsLegalHoldEnabled(String isLegalHoldEnabled) {
    SettingHelper.isLegalHoldEnabled = isLegalHoldEnabled;
  }

  public static GatewayTO getSyncUploadIpAddress() {
    return syncUploadIpAddress;
  }

  public static void setSyncUploadIpAddress(GatewayTO syncUploadIpAddress) {
    SettingHelper.syncUploadIpAddress = syncUploadIpAddress;
  }

  public static String getServerBackupLicensed() {
    return serverBackupLicensed;
  }

  public static void setServerBackupLicensed(String serverBackupLicensed) {
    SettingHelper.serverBackupLicensed = serverBackupLicensed;
  }

  /**
   * Returns the address the local host name resolves to, or "localhost" when it cannot be
   * resolved.
   */
  public static String getSystemIP() {
    InetAddress ip = null;
    try {
        ip = InetAddress.getLocalHost();
        logger.debug("Current IP address : " + ip.getHostAddress());
    } catch (UnknownHostException e) {
      logger.trace("" + e);
      logger.error("error in geting the system IP" + e.getMessage());
    }
    
    if (ip != null)
    {
      return ip.getHostAddress();
    }else {
      return "localhost";
    }
  }

  public static String getSyncdburl() {
    return syncDbUrl;
  }

  public static void setSyncDbUrl(String syncDbUrl) {
    SettingHelper.syncDbUrl = syncDbUrl;
  }

  /**
   * Starts at 3 until a caller sets another value.
   */
  public static int getPolicySyncInterval() {
    return policySyncInterval;
  }

  public static void setPolicySyncInterval(int policySyncInterval) {
    SettingHelper.policySyncInterval = policySyncInterval;
  }

  public static boolean isRestoreInterfaceEnabled() {
    return restoreInterfaceEnabled;
  }

  public static void setRestoreInterfaceEnabled(boolean restoreInterfaceEnabled) {
    SettingHelper.restoreInterfaceEnabled = restoreInterfaceEnabled;
  }

  public static boolean isStopBackupInterfaceEnabled() {
    return stopBackupInterfaceEnabled;
  }

  public static void setStopBackupInterfaceEnabled(
      boolean stopBackupInterfaceEnabled) {
    SettingHelper.stopBackupInterfaceEnabled = stopBackupInterfaceEnabled;
  }

  public static boolean isBackupSettingsInterfaceEnabled() {
    return backupSettingsInterfaceEnabled;
  }

  public static void setBackupSettingsInterfaceEnabled(
      boolean backupSettingsInterfaceEnabled) {
    SettingHelper.backupSettingsInterfaceEnabled = backupSettingsInterfaceEnabled;
  }

  public static boolean isBackupFilesInterfaceEnabled() {
    return backupFilesInterfaceEnabled;
  }

  public static void setBackupFilesInterfaceEnabled(
      boolean backupFilesInterfaceEnabled) {
    SettingHelper.backupFilesInterfaceEnabled = backupFilesInterfaceEnabled;
  }

  public static boolean isRefreshBackupPolicyInterfaceEnabled() {
    return refreshBackupPolicyInterfaceEnabled;
  }

  public static void setRefreshBackupPolicyInterfaceEnabled(
      boolean refreshBackupPolicyInterfaceEnabled) {
    SettingHelper.refreshBackupPolicyInterfaceEnabled = refreshBackupPolicyInterfaceEnabled;
  }

  public static boolean isSyncNowInterfaceEnabled() {
    return syncNowInterfaceEnabled;
  }

  public static void setSyncNowInterfaceEnabled(boolean syncNowInterfaceEnabled) {
    SettingHelper.syncNowInterfaceEnabled = syncNowInterfaceEnabled;
  }

  public static boolean isSyncSettingsInterfaceEnabled() {
    return syncSettingsInterfaceEnabled;
  }

  public static void setSyncSettingsInterfaceEnabled(
      boolean syncSettingsInterfaceEnabled) {
    SettingHelper.syncSettingsInterfaceEnabled = syncSettingsInterfaceEnabled;
  }

  public static boolean isSyncFilesInterfaceEnabled() {
    return syncFilesInterfaceEnabled;
  }

  public static void setSyncFilesInterfaceEnabled(
      boolean syncFilesInterfaceEnabled) {
    SettingHelper.syncFilesInterfaceEnabled = syncFilesInterfaceEnabled;
  }

  public static boolean isRefreshSyncPolicyInterfaceEnabled() {
    return refreshSyncPolicyInterfaceEnabled;
  }

  public static void setRefreshSyncPolicyInterfaceEnabled(
      boolean refreshSyncPolicyInterfaceEnabled) {
    SettingHelper.refreshSyncPolicyInterfaceEnabled = refreshSyncPolicyInterfaceEnabled;
  }

  public static boolean isSearchInterfaceEnabled() {
    return searchInterfaceEnabled;
  }

  public static void setSearchInterfaceEnabled(boolean searchInterfaceEnabled) {
    SettingHelper.searchInterfaceEnabled = searchInterfaceEnabled;
  }

  public static boolean isOpenSyncFolderInterfaceEnabled() {
    return openSyncFolderInterfaceEnabled;
  }

  public static void setOpenSyncFolderInterfaceEnabled(
      boolean openSyncFolderInterfaceEnabled) {
    SettingHelper.openSyncFolderInterfaceEnabled = openSyncFolderInterfaceEnabled;
  }

  public static boolean isInitiateBackupInterfaceEnabled() {
    return initiateBackupInterfaceEnabled;
  }

  public static void setInitiateBackupInterfaceEnabled(
      boolean initiateBackupInterfaceEnabled) {
    SettingHelper.initiateBackupInterfaceEnabled = initiateBackupInterfaceEnabled;
  }

  /**
   * Holds whatever readCommonDetails loaded from agentBackupUiDetails; its format is not parsed in
   * this class.
   */
  public static String getEndpointBackupUiDetails() {
    return endpointBackupUiDetails;
  }

  public static void setEndpointBackupUiDetails(String endpointBackupUiDetails) {
    SettingHelper.endpointBackupUiDetails = endpointBackupUiDetails;
  }

  public static String getEndpointSyncUiDetails() {
    return endpointSyncUiDetails;
  }

  public static void setEndpointSyncUiDetails(String endpointSyncUiDetails) {
    SettingHelper.endpointSyncUiDetails = endpointSyncUiDetails;
  }

  public static boolean isExitBackupInterfaceEnabled() {
    return exitBackupInterfaceEnabled;
  }

  public static void setExitBackupInterfaceEnabled(
      boolean exitBackupInterfaceEnabled) {
    SettingHelper.exitBackupInterfaceEnabled = exitBackupInterfaceEnabled;
  }

  public static boolean isExitSyncInterfaceEnabled() {
    return exitSyncInterfaceEnabled;
  }

  public static void setExitSyncInterfaceEnabled(boolean exitSyncInterfaceEnabled) {
    SettingHelper.exitSyncInterfaceEnabled = exitSyncInterfaceEnabled;
  }

  public static boolean isDecoupleBackupInterfaceEnabled() {
    return decoupleBackupInterfaceEnabled;
  }

  public static void setDecoupleBackupInterfaceEnabled(
      boolean decoupleBackupInterfaceEnabled) {
    SettingHelper.decoupleBackupInterfaceEnabled = decoupleBackupInterfaceEnabled;
  }

  public static boolean isDecoupleSyncInterfaceEnabled() {
    return decoupleSyncInterfaceEnabled;
  }

  public static void setDecoupleSyncInterfaceEnabled(
      boolean decoupleSyncInterfaceEnabled) {
    SettingHelper.decoupleSyncInterfaceEnabled = decoupleSyncInterfaceEnabled;
  }

  public static boolean isSupportBackupInterfaceEnabled() {
    return supportBackupInterfaceEnabled;
  }

  public static void setSupportBackupInterfaceEnabled(
      boolean supportBackupInterfaceEnabled) {
    SettingHelper.supportBackupInterfaceEnabled = supportBackupInterfaceEnabled;
  }

  public static boolean isSupportSyncInterfaceEnabled() {
    return supportSyncInterfaceEnabled;
  }

  public static void setSupportSyncInterfaceEnabled(
      boolean supportSyncInterfaceEnabled) {
    SettingHelper.supportSyncInterfaceEnabled = supportSyncInterfaceEnabled;
  }

  public static String getOsVersion() {
    return osVersion;
  }

  /**
   * Like the other environment and path setters, only stores the value in memory; nothing here
   * writes it to a file.
   */
  public static void setOsVersion(String osVersion) {
    SettingHelper.osVersion = osVersion;
  }

  public static String getProgramFilesDir() {
    return programFilesDir;
  }

  public static void setProgramFilesDir(String programFilesDir) {
    SettingHelper.programFilesDir = programFilesDir;
  }

  /**
   * @return the installationDir
   */
  public static String getInstallationDir() {
    return installationDir;
  }

  /**
   * @param installationDir
   *          the installationDir to set
   */
  public static void setInstallationDir(String installationDir) {
    SettingHelper.installationDir = installationDir;
  }

  /**
   * @return the basePath
   */
public static String getBasePath() {
	return basePath;
}

/**
 * @param basePath the basePath to set
 */
public static void setBasePath(String basePath) {
	SettingHelper.basePath = basePath;
}

}
