/*
 * Shared string, boolean and number constants: table and database names, settings keys with their
 * default values, folder names, and punctuation fragments for building text. The class is final
 * and its private constructor blocks instances, so everything is read through static fields.
 * Literal-valued static final fields are compile-time constants that the compiler copies into
 * callers, so changing a value needs the callers to be recompiled. FILE_SEPARATOR is the
 * exception, because it is read from a system property when the class is initialized.
 */
package com.zallavia.epa.core.constant;

public final class StringLiterals { //NOSONAR

  private StringLiterals() {}

  public static final String MAC_ROOT = "Macintosh";

  public static final String RESOURCE = "resource";

  /**
   * Constants Class for storing common constants used in the entire application
   * 
   */

  // Constants related to the Product Name.
  public static final String CONSTANTS_PRODUCT_NAME = "Blusync"; // Product
                                                                 // Name

  // Constants related to database
  public static final String CONSTANTS_DATABASE_FOLDERSYNC = "FolderSync";
  public static final String CONSTANTS_DATABASE_SYNCEDFILES = "SyncedFiles";
  public static final String CONSTANTS_DATABASE_IMAGETABLEHISTORY = "ImageTableHistory";
  public static final String CONSTANTS_DATABASE_ACTIVITYTABLE = "ActivityTable";
  public static final String CONSTANTS_DATABASE_DODTABLE = "DodTable";
  public static final String CONSTANTS_DATABASE_DOWNLOADTABLE = "DownloadTable";
  public static final String CONSTANTS_DATABASE_UPLOADTABLE = "UploadTable";
  public static final String CONSTANTS_DATABASE_CONSOLIDATED_BACKUPDB = "BackupDB";
  public static final String CONSTANTS_DATABASE_CONSOLIDATED_MEDIADB = "MediaDB";

  /**
   * Database names are used exactly as spelled, so lookups depend on this spelling, including
   * "SycnDB".
   */
  public static final String CONSTANTS_DATABASE_CONSOLIDATED_CRAWL_BACKUPDB = "BackupCrawlDB";
  public static final String CONSTANTS_DATABASE_CONSOLIDATED_SYNCDB = "SycnDB";

  // Constants related to Shared Preferences
  public static final String CONSTANTS_SETTINGS_SHAREDPREFERENCES = "usersettings";
  public static final String CONSTANTS_SETTINGS_IPPREFERENCES = "ipsettings";


  /**
   * Folder names under the application's data location; CONSTANT_FOLDER_SCRIPTS begins with a
   * capital letter, unlike the other three.
   */
  public static final String CONSTANTS_FOLDER_SETTINGS = "settings";
  public static final String CONSTANTS_FOLDER_DATABASE = "databases";
  public static final String CONSTANTS_FOLDER_LOGS = "logs";
  public static final String CONSTANT_FOLDER_SCRIPTS = "Scripts";

  // Constants related to file separators
  public static final String FILE_SEPARATOR = System.getProperty("file.separator");
  public static final String CONSTANTS_FILE_SEPARATOR = FILE_SEPARATOR;
  public static final String CONSTANTS_COMMA = ",";
  /**
   * Combined, these fragments produce a quoted, comma-separated list in parentheses: "('" + "a" +
   * "', '" + "b" + "')" yields ('a', 'b'). The double-quote forms below produce ("a", "b") in the
   * same way.
   */
  public static final String CONSTANTS_COMMA_WITHOPENQUOTES = ", '";
  public static final String CONSTANTS_COMMA_WITHCLOSE_AND_OPENQUOTES = "', '";
  public static final String CONSTANTS_COMMA_WITHOPENDOUBLEQUOTES = ", \"";
  public static final String CONSTANTS_COMMA_WITHCLOSE_AND_OPENDOUBLEQUOTES = "\", \"";
  public static final String CONSTANTS_SEMICOLON = ";";
  public static final String CONSTANTS_OPEN_BRACES = "(";
  public static final String CONSTANTS_OPEN_BRACES_WITHOPENQUOTES = "('";
  public static final String CONSTANTS_CLOSE_BRACES_WITHCLOSEQUOTES = "')";
  public static final String CONSTANTS_CLOSE_BRACES = ")";
  public static final String CONSTANTS_OPENORCLOSEQUOTES = "'";
  public static final String CONSTANTS_OPENORCLOSE_DOUBLEQUOTES = "\"";
  public static final String CONSTANTS_OPEN_BRACES_WITHOPENDOUBLEQUOTES = "(\"";
  public static final String CONSTANTS_CLOSE_BRACES_WITHCLOSEDOUBLEQUOTES = "\")";

  // Constants for filter type
  public static final String CONSTANTS_FILTER_TYPE_INCLUSION = "inclusion";
  public static final String CONSTANTS_FILTER_TYPE_EXCLUSION = "exclusion";

  // Constants related to the Settings (For their corresponding Names)
  public static final String CONSTANTS_SETTINGS_ENBLEBLUSYNC_NAME = "enable_blusync";
  public static final String CONSTANTS_SETTINGS_SYNCSYSTEMFOLDERS_NAME =
      "enable_system_folder_sync";
  public static final String CONSTANTS_SETTINGS_SELECTIVESYNC_NAME = "enable_selective_sync";
  public static final String CONSTANTS_SETTINGS_ENABLEDOD_NAME = "enable_dod";
  public static final String CONSTANTS_SETTINGS_PARACLOUDUPDATETIMER_NAME = "timer_count";
  public static final String CONSTANTS_SETTINGS_USERNAME_NAME = "user_name";
  public static final String CONSTANTS_SETTINGS_CLOUDNAME_NAME = "cloud_name";
  /**
   * This key uses a hyphen where the others use underscores, so code should refer to the constant
   * rather than retype the key.
   */
  public static final String CONSTANTS_SETTINGS_DEVICE_NAME = "device-name";
  public static final String CONSTANTS_SETTINGS_REGID_NAME = "reg_id";
  public static final String CONSTANTS_SETTINGS_LOCALIP_NAME = "local_ip";
  public static final String CONSTANTS_SETTINGS_GAE_LOCALIP_NAME = "gae_local_ip";
  public static final String CONSTANTS_SETTINGS_PUBLICIP_NAME = "public_ip";
  public static final String CONSTANTS_SETTINGS_HTTP_PORT_NAME = "http_port";
  public static final String CONSTANTS_SETTINGS_HTTPS_PORT_NAME = "https_port";
  public static final String CONSTANTS_SETTINGS_CURRENT_WORKINGIP_NAME = "working_cloud_ip";

  public static final String CONSTANTS_SETTINGS_BACK_UP_INTERVAL = "backup_interval";
  public static final String CONSTANTS_SETTINGS_AUTOMATIC_BACKUP_ON = "auto_back";
  public static final String CONSTANTS_SETTINGS_MEDIAHUB_USER = "media_user_name";
  public static final String CONSTANTS_SETTINGS_MEDIAHUB_PASSWROD = "media_password";

  // Constants related to the Settings (Values for Corresponding Names)
  public static final boolean CONSTANTS_SETTINGS_ENBLEBLUSYNC = true;
  public static final boolean CONSTANTS_SETTINGS_SYNCSYSTEMFOLDERS = false;
  public static final boolean CONSTANTS_SETTINGS_SELECTIVESYNC = false;
  public static final boolean CONSTANTS_SETTINGS_ENABLEDOD = false;

  /**
   * Default for the "backup_interval" key. The unit is not stated here.
   */
  public static final long CONSTANTS_SETTINGS_VALUE_BACK_UP_INTERVAL = 60;
  public static final boolean CONSTANTS_SETTINGS_VALUE_AUTOMATIC_BACKUP_ON = false;

  /**
   * Default for the "timer_count" setting.
   */
  public static final int CONSTANTS_SETTINGS_PARACLOUDUPDATETIMER = 5;

  // Constants related to UI version in Property file
  public static final String CONSTANTS_SETTINGS_UI_VERSION = "uiVersion";

  /**
   * 10 * 1000 is evaluated at compile time to 10000, a long.
   */
  public static final long MIN_CRAWL_SCHEDULE_INTERVAL = 10 * 1000;

  // Constants related to Media Types
  public static final String CONSTANTS_MUSIC_MEDIA = "music";
  public static final String CONSTANTS_PICTURES_MEDIA = "picture";
  public static final String CONSTANTS_VIDEOS_MEDIA = "video";

  // Constants for Media Hub drive name
  public static final String MEDIAHUB_DRIVE = "mediaHubDrive";

  public static final String MEDIAHUB = "mediaHub";

  /**
   * Upper-case sort-algorithm names; a comparison with equals matches only this exact case.
   */
  public static final String CONSTANT_PG_SORT_ALGORITHM_NEAREST = "NEAREST";
  public static final String CONSTANT_PG_SORT_ALGORITHM_PRIORITY_BASED = "PRIORITY";

}
