/*
 * Reads display text, icon names and settings from a WL.properties file whose folder depends on
 * the operating system, and can rewrite that file. Most public String constants are filled at
 * class load, each by its own getMessageResourceString call, so the file is opened once per
 * constant and every value stays fixed for the life of the class, even after changeConfigProperty
 * changes the file. Those lookups also leave wlDirectory set, and changeConfigProperty uses it to
 * find the file. getScriptResourceString reads a separate SC.properties file, whose keys are
 * prefixed with the start of the OS name.
 */
package com.zallavia.epa.core.helper;

import com.apple.eio.FileManager;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.helper.utils.ZallaviaFileSystemUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static members, and the constructor is private, so it is never instantiated.
 */
public class PropertyHelper {
	private static final Logger logger = LoggerFactory
			.getLogger(PropertyHelper.class);

	/**
	 * Static fields initialise in textual order, so logger is already set when this first lookup
	 * logs. On Windows, Linux or macOS, a key missing from the file, or a file that cannot be
	 * opened, yields an empty string rather than failing class loading.
	 */
	public static final String CLOUD_NAME = getMessageResourceString("Cloud-Name");
	/**
	 * A literal String constant is inlined at compile time, so the lookups declared above it can
	 * already use it.
	 */
	private static final String WL_PROPERTIES = "WL.properties";
	// properties for Registration view
	public static final String REGVIEW_APPNAME = getMessageResourceString("App-Name");
	public static final String REGVIEW_CONNECT_TO_LABEL = getMessageResourceString("Connect-to-Vault");
	public static final String REGVIEW_CLOUD_DETAILS = getMessageResourceString("Cloud-details");
	public static final String REGVIEW_CLOUD_NAME = getMessageResourceString("Cloud-Name-Label");
	public static final String REGVIEWPROGRESS_CONNECTING_LABEL = getMessageResourceString("Connecting-Label");
	public static final String REGVIEWPROGRESS_SUCCESSFULL_LABEL = getMessageResourceString("Success-Label");
	public static final String REGVIEWPROGRESS_CONFIGURE_FOLDER_LABEL = getMessageResourceString("Configure-Folder-Label");
	// properties for SysTray Balloon-Tip View
	public static final String SYSTRAY_BALLOONTIP_LABEL = getMessageResourceString("Systray-Balloon-Label");
	public static final String SYSTRAY_BALLOONTIP_BELOW_LABEL = getMessageResourceString("Systray-Balloon-Below-Label");
	// properties for SysTray Tooltip View
	public static final String SYSTRAY_TOOLTIP_LABEL = getMessageResourceString("Systray-Tooltip-Label");
	public static final String SYSTRAY_OPEN_SHORTCUT_FOLDER_LABEL = getMessageResourceString("Systray-Open-Folder-Label");
	// properties for Systray Confirmation Dialogs
	public static final String EXIT_MSG_CONFIRMATION_LABEL = getMessageResourceString("Exit-Msg-Label");
	public static final String DECOUPLE_CONFIRMATION_LABEL = getMessageResourceString("Decouple-Msg-Label");
	// images
	public static final String NO_INTERNET_ICON = getMessageResourceString("No-Internet-Icon");
	public static final String SYS_TRAY_ICON = getMessageResourceString("Sys-Tray-Icon");
	public static final String TASK_BAR_ICON = getMessageResourceString("Task-Bar-Icon");
	public static final String REG_VIEW_SEARCH_GIF = getMessageResourceString("Reg-ViewSearch-Gif");
	public static final String REG_VIEW_VALIDATE_ICON = getMessageResourceString("Reg-View-Validate-Icon");
	public static final String SYS_TRAY_CURRENT_SYNCING_ICON = getMessageResourceString("Sys-Tray-Current-Syncing-Icon");
	public static final String SHORTCUT_FOLDER_NAME = getMessageResourceString("Shortcut-Folder-Name");
	public static final String SHORTCUT_FOLDER_IMAGE = getMessageResourceString("Shortcut-Folder-Image");
	public static final String USER_SYNC_BACK_DISABLED_ERROR_MESSAGE = getMessageResourceString("No-Permissions-Error");
	// error messages for Device Registration
	public static final String DEVICE_REGISTRATION_ERROR_MESSAGE = getMessageResourceString("Device-Registration-Error");
	public static final String DEVICE_REGISTRATION_ERROR_TITLE = getMessageResourceString("Device-Registration-Error-Title");
	public static final String HELP_LINK_SEND_MAIL = getMessageResourceString("Mail-Link");
	// Sync Status
	public static final String STATUS_CLOUD_UNREACHABLE = getMessageResourceString("Cloud-Unreachable");
	public static final String STATUS_FINISHED_SYNC = getMessageResourceString("Sync-Finished-Status");
	public static final String DEVICE_BLOCKED_FROM_ACCESS = getMessageResourceString("Device-Blocked-From-Access");
	public static final String DEVICE_LIMIT_EXCEEDED_ERROR_MESSAGE = getMessageResourceString("Device-Limit-Exceeded-Error");
	public static final String NO_CLOUDS_ATTACHED_ERROR_MESSAGE = getMessageResourceString("No-Clouds-Attached-Error");
	public static final String INSYNC_LABEL = getMessageResourceString("InSync-Label");
	// Shell Properties
	public static final String USERNAME_TOOLTIP_LABEL = getMessageResourceString("UserName-Tooltip");
	public static final String CLOUD_NAME_TOOL_TIP = getMessageResourceString("CloudName-Tooltip");
	public static final String APP_WEBSITE_URL_FOR_SHELLEXT = getMessageResourceString("App-Website-Url");
	public static final String DEVICE_BLOCKED_MESSAGE_TOOLTIP = getMessageResourceString("Device-Blocked-Tooltip");
	public static final String SYNC_COMPLETE_MESSAGE_TOOLTIP = getMessageResourceString("Sync-CompleteMsg-Tooltip");
	public static final String LOGIN_CREDENTIALS_EXPIRED_MESSAGE_TOOLTIP = getMessageResourceString("Login-Credentials-Expired-Tooltip");

	public static final String BLUSYNC_VERSION_LABEL = getMessageResourceString("BluSync-Version-Label");
	public static final String MAIN_EBMS_DOMAIN = getMessageResourceString("Main-EBMS-domain");
	public static final String SUB_EBMS_DOMAIN = getMessageResourceString("Sub-EBMS-domain");
	public static final String CERT_FILE_ALIAS = getMessageResourceString("Cert-File-Alias");
	public static final String SUB_EBMS_DOMAIN_1 = getMessageResourceString("Sub-EBMS-domain-1");
	public static final String BKRYPT_DOMAIN_FOR_SYNC = getMessageResourceString("BK-domain-sync");
	public static final String BACKUP_CRAWL_LIMIT = getMessageResourceString("Backup-Crawl-Limit");
	public static final String AGENT_LISTNER_PORT = getMessageResourceString("Agent-Listner-Port");
	public static final String COMMAND_LISTNER_ENABLED = getMessageResourceString("Comand-Listner-Enabled");
	public static final String LOGIN_TYPE = getMessageResourceString("login-type");

	/**
	 * Ends with a separator, so appending WL_PROPERTIES directly gives the full file path.
	 */
	public static final String WL_DIRECTORY_LINUX = "/opt/ZallaVia/Blusync/";
	// Restore
	public static final String RESTORE_THREAD_COUNT = getMessageResourceString("Restore-count");
	public static final String RESTORE_RESTART_POINT = getMessageResourceString("Restore-restart-point");

	public static final String HASH_CHECK_INCLUDED = getMessageResourceString("Include-TableId");

	/**
	 * Every error logged by the two lookup methods starts with this prefix.
	 */
	public static final String EXCEP_STRING = "Exception getting Script Resource String :";
	/**
	 * The user profile path, which getScriptResourceString builds its AppData path on; every
	 * getMessageResourceString call reads it again.
	 */
	private static String userHome = ZallaviaFileSystemUtils.getUserProfile();
	/**
	 * This field has no initialiser, so the value left here by the constant lookups above is kept.
	 * It is the folder getMessageResourceString reads WL.properties from, which
	 * changeConfigProperty writes.
	 */
	private static String wlDirectory;

	/**
	 * changeConfigProperty takes a plain int and compares it with these ordinals, so ADD is 0,
	 * EDIT is 1 and DELETE is 2. Reordering the constants changes what callers' numbers mean.
	 */
	public enum Actions {
		ADD, EDIT, DELETE
	}

	private PropertyHelper() {
		// prevent instantiation
	}

	/**
	 * this method will return value from WL.properties file for any key
	 * provided.
	 * 
	 * @param key
	 *            for the property value needed.
	 * @return value of property needed
	 */
	public static String getMessageResourceString(String key) {
		
		// Returned unchanged when no bundle could be loaded.
		String text = "";
		// On Windows the file is read from the installation directory (usrHome). The shared userHome
		// is the user profile, which getScriptResourceString builds its path from.
		String usrHome=ZallaviaFileSystemUtils.getInstallationDir();
		userHome = ZallaviaFileSystemUtils.getUserProfile();
		String osType = System.getProperty("os.name");
		ResourceBundle bundle = null;

		FileInputStream fis = null;
		// The OS name is lower-cased and matched as a substring, in this order: Windows, then
		// Linux, then macOS. For example "Mac OS X" becomes "mac os x" and takes the third branch.
		try {
			// Resolving location based on OS type
			if (osType.toLowerCase().contains("win")) {
				// wlDirectory is assigned before the stream opens, so changeConfigProperty targets
				// this folder even when the read below fails.
				wlDirectory = usrHome;
				// The file is read from the installation directory, which changeConfigProperty
				// writes to.
				fis = new FileInputStream(usrHome +WL_PROPERTIES);
				// If parsing throws after the stream has opened, fis is already set and the
				// finally block below still closes it.
				bundle = new PropertyResourceBundle(fis);
			} else if (osType.toLowerCase().contains("lin")) {
				wlDirectory = WL_DIRECTORY_LINUX;
				fis = new FileInputStream(wlDirectory + WL_PROPERTIES);
				bundle = new PropertyResourceBundle(fis);
			} else if (osType.toLowerCase().contains("mac")) {
				// Builds <bundle path>/Contents/Java/ZallaVia/, ending in a separator so the file
				// name can be appended directly.
				wlDirectory = FileManager.getPathToApplicationBundle()
						+ StringLiterals.CONSTANTS_FILE_SEPARATOR + "Contents"
						+ StringLiterals.CONSTANTS_FILE_SEPARATOR + "Java"
						+ StringLiterals.CONSTANTS_FILE_SEPARATOR + "ZallaVia"
						+ StringLiterals.CONSTANTS_FILE_SEPARATOR;
				fis = new FileInputStream(wlDirectory + WL_PROPERTIES);
				bundle = new PropertyResourceBundle(fis);
			}else {
				// Any other OS loads a bundle named WL from the classpath, with the US locale.
				// wlDirectory is not assigned on this path, so it keeps its earlier value, which
				// is null if it was never set.
				bundle = ResourceBundle.getBundle("WL", Locale.US);
			}
		} catch (IOException e) {
			// On an IOException bundle stays null, so the lookup below is skipped and the empty
			// default is returned.
			logger.trace("", e);
			logger.error(EXCEP_STRING + e.getMessage());
			e.printStackTrace();
		}

		try {
			if (bundle != null) {
				// Looks up the caller's key exactly as given, with no OS prefix, unlike
				// getScriptResourceString.
				text = bundle.getString(key);
			}
		} catch (MissingResourceException e) {
			logger.trace("", e);
			logger.error(EXCEP_STRING + e.getMessage());
			text = "";
		} finally {
			// Runs whether the key was found or not. In the classpath branch fis is never opened
			// and stays null.
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				logger.trace("", e);
				logger.error(EXCEP_STRING + e.getMessage());
			}
		}
		return text;
	}

	/**
	 * this method is used to edit,delete and add properties to the WL.properties file
	 * 
	 * @param key
	 * @param value
	 * @param action
	 * @throws ConfigurationException
	 */
	public static void changeConfigProperty(String key, String value,
			int action) throws ConfigurationException {
		
		// The file getMessageResourceString reads: wlDirectory is the folder its last call left,
		// the installation directory on Windows, /opt/ZallaVia/Blusync/ on Linux and the
		// application bundle on macOS.
		// Loading the file here throws ConfigurationException if it cannot be read.
		PropertiesConfiguration config = new PropertiesConfiguration(
				wlDirectory + WL_PROPERTIES);
		// These are independent checks against the Actions ordinals. For example, action 1 matches
		// only EDIT. Any value outside 0 to 2 changes nothing, but save below still rewrites the
		// file.
		if (action == Actions.ADD.ordinal()) {
			// With PropertiesConfiguration, adding to a key that already exists keeps the old
			// value and adds another, so the key then holds several values.
			config.addProperty(key, value);
		}
		if (action == Actions.EDIT.ordinal()) {
			// Replaces every existing value of the key, or creates the key if it is absent.
			config.setProperty(key, value);
		}
		if (action == Actions.DELETE.ordinal()) {
			config.clearProperty(key);
		}

		// Writes back to the path the configuration was loaded from. A ConfigurationException here
		// reaches the caller. Constants already read at class load keep their old values.
		config.save();
		logger.debug("Property changed successfully");
	}

	public static String getScriptResourceString(String key) {
		String text = "";
		String osType = System.getProperty("os.name");
		String keyTemp = key;
		// Prefixes the key with the first three characters of os.name, case kept. For example,
		// "Linux" and key "Start" give "LinStart".
		keyTemp = osType.substring(0, 3).concat(keyTemp);
		logger.debug("Script key :" + keyTemp);
		ResourceBundle bundle = null;
		FileInputStream fis = null;
		try {
			// Only Windows and Linux read SC.properties from disk. macOS and any other OS fall to
			// the classpath bundle below.
			if (osType.toLowerCase().contains("win")) {
				// The path is built on userHome, the user profile.
				String scDir = userHome
						+ StringLiterals.FILE_SEPARATOR
						+ "AppData"
						+ StringLiterals.FILE_SEPARATOR
						+"Roaming"+StringLiterals.FILE_SEPARATOR
						+ "ZallaVia"
						+ StringLiterals.FILE_SEPARATOR
						+ "Scripts"
						+ StringLiterals.FILE_SEPARATOR;
				fis = new FileInputStream(
						scDir+ "SC.properties");
				bundle = new PropertyResourceBundle(fis);

			} else if (osType.toLowerCase().contains("lin")) {
				// A fixed absolute folder, unlike the Windows path, which depends on the user
				// profile.
				String scDir = "/opt/ZallaVia/Scripts/";
				fis = new FileInputStream(
						scDir + "SC.properties");
				bundle = new PropertyResourceBundle(fis);

			} else {
				bundle = ResourceBundle.getBundle("SC", Locale.US);
			}
		} catch (IOException e) {
			// Unlike getMessageResourceString, only the exception's string form is logged, not its
			// stack trace. bundle stays null and "" is returned.
			logger.trace("" + e);
			logger.error(EXCEP_STRING + e.getMessage());
		}

		try {
			if (bundle != null) {
				// The prefixed key is looked up, so SC.properties must hold keys such as
				// "WinStart" or "LinStart".
				text = bundle.getString(keyTemp);
			}
		} catch (MissingResourceException e) {
			logger.trace("" + e);
			logger.error(EXCEP_STRING + e.getMessage());
			logger.debug("Missing Resource");
			text = "";
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				logger.trace("" + e);
				logger.error(EXCEP_STRING + e.getMessage());
			}
		}
		return text;
	}
}
