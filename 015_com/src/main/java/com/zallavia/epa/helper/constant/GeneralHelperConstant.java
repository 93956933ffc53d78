package com.zallavia.epa.helper.constant;

/**
 * Shared constants only; the private constructor blocks instances. Each value is matched or sent
 * as an exact string or int, so changing one changes every place that compares against it.
 */
public final class GeneralHelperConstant {
	// The Media type for photo.
	public static final int MEDIA_TYPE_PICTURE = 0;

	// The Media Type for Video.
	public static final int MEDIA_TYPE_VIDEO = 1;

	// The Media type for Music.
	public static final int MEDIA_TYPE_MUSIC = 2;

	// The Media Type for Unknow Media Types.
	public static final int MEDIA_TYPE_UNKNOWN = 3;
	
	/**
	 * These hold exception class names as plain text. They match the simple names of
	 * java.lang.Exception and java.io.IOException, so the text must be changed together with the
	 * class it names.
	 */
	public static final String EXCEPTION = "Exception";
	public static final String IOEXCEPTION = "IOException";

	// The folder name which is used to store Music.
	public static final String FOLDER_MUSIC = "Music";

	// The folder name which is used to store Videos.
	public static final String FOLDER_VIDEOS = "videos";

	// The folder name which is used to store Photos.
	public static final String FOLDER_PICTURES = "Pictures";

	/**
	 * The folder vault name
	 */
	public static final String FOLDER_ZALLAVIA = "ZallaVia";

	/**
	 * The backup folder name
	 */
	public static final String FOLDER_BACKUP = "backup";

	// The folder name which is used to store Music.
	public static final String SYNC_MUSIC = "Music";

	// The folder name which is used to store Photos.
	public static final String SYNC_PICTURES = "Picture";

	// The folder name which is used to store Videos.
	public static final String SYNC_VIDEOS = "Video";

	/**
	 * Message to infor the no device registered.
	 */
	public static final String DEVICE_NOT_REGISTERED_ERROR = "Device is not registered";

	/**
	 * Error message for space not available.
	 */
	public static final String ENOUGH_SPACE_NOT_AVAILABLE_ERROR = "Enough space not available";

	/**
	 * Error Code for space not available.
	 */
	public static final int ENOUGH_SPACE_NOT_AVAILABLE_ERROR_CODE = 407;

	/**
	 * The path separator for cloud.
	 */
	public static final String CLOUD_PATH_SEPARATOR = System.getProperty("file.separator");

	/**
	 * The android device type.
	 */
	public static final String DEVICE_TYPE_ANDROID = "Android";

	/**
	 * The Windows device type.
	 */
	public static final String DEVICE_TYPE_WINDOWS = "Windows";

	/**
	 * The path separator to be used in android application for ZallaVia multi
	 * cloud.
	 */
	public static final String PATH_SEPARATOR_ANDROID = "/";

	/**
	 * The path separator to be used in Windows application for ZallaVia multi
	 * cloud.
	 */
	public static final String PATH_SEPARATOR_WINDOWS = "\\";

	/**
	 * The OS value for Device tag data for Android
	 */
	public static final String DEVICE_DATA_ANDROID_OS = "Android";

	/**
	 * The OS value for Device tag data for Windows
	 */
	public static final String DEVICE_DATA_WINDOWS_OS = "Windows";

	/**
	 * The cloud name file
	 */
	public static final String CLOUD_NAME_FILE = "cloudName";

	/**
	 * Paraclou'd cloud name file
	 */
	public static final String PARACLOUD_CLOUDNAME_FILE = "cloudName";

	/**
	 * Paraclou'd GAE (Master paracloud) URL
	 */
	public static final String PARACLOUD_GAE_URL = "http://cloud.example";

	/**
	 * Scripts folder for paracloud
	 */
	public static final String PARACLOUD_SCRIPTS_FOLDER = "/var/lib/tomcat6/scripts/bin";

	/**
	 * Scripts bin directory path
	 */
	public static final String SCRIPTS_BIN_DIR = "/var/lib/tomcat6/scripts/bin";

	/**
	 * Portal registartion ID of the device.
	 */
	public static final String PORTAL_REG_ID = "0000000000";

	/**
	 * Order desc.
	 */
	public static final String ORDER_DESC = "descending";

	/**
	 * Order asc.
	 */
	public static final String ORDER_ASC = "ascending";

	/**
	 * Each value is its constant name in lower case, for example KEY_12 is "key12"; the string,
	 * not the constant name, is what gets compared.
	 */
	public static final String KEY_12 = "key12";

	public static final String KEY_14 = "key14";

	public static final String KEY_18 = "key18";

	public static final String KEY_20 = "key20";

	/**
	 * The token to get the users including multi-cloud user.
	 */
	public static final String GET_USERS = "users";

	/**
	 * The token to get the sync users including multi-cloud user.
	 */
	public static final String GET_SYNC_USERS = "syncUsers";

	/**
	 * The token to get the backup users including multi-cloud user.
	 */
	public static final String GET_BACKUP_USERS = "backupUsers";

	/**
	 * The token to get the users devices.
	 */
	public static final String GET_DEVICES = "devices";

	/**
	 * The token to get the main cloud for the particular. For that id, the
	 * user is created.
	 */
	public static final String GET_MYCLOUDS = "myclouds";

	/**
	 * The token to get the used cloud space by the users w.r.t devices,
	 * multi-cloud.
	 */
	public static final String GET_CLOUD_USAGE = "size";

	/**
	 * The token to get the all the required information for a particular cloud.
	 */
	public static final String GET_ALL_CLOUD_INFO = "home";

	/**
	 * The token to get the parameters of a particular cloud.
	 */
	public static final String GET_CLOUD_INFO_PARAMS = "cloudParams";

	/**
	 * The token to get the path of folders
	 */
	public static final String GET_FOLDERPATH = "path";
	/**
	 * These are tokens in the same group as the GET_* entries above. They are matched as exact,
	 * case-sensitive strings, so "sizeLimit" and "sizelimit" are different tokens.
	 */
	public static final String GET_ALLOWED_SIZE = "sizeLimit";
	public static final String GET_ALLOWED_FILES = "filesLimit";

	/**
	 * The special characters which should not be presented in the folder name.
	 */
	public static final String SPECIAL_CHARACTERS = "/*\":<>";

	/**
	 * The list of Supported file extensions which can be called as MUSIC file
	 * for sync
	 */
	public static final String[] supportedExtensionsForMusic = { "mp3", "acc", "mp1", "mp2", "wma", "pcm", "wav",
			"raw", "mpc" };

	/**
	 * The list of Supported file extensions which can be called as VIDEOS file
	 * for sync
	 */
	public static final String[] supportedExtensionsForVideos = { "flv", "avi", "3gp", "gif", "dat", "mkv", "wmv", "mpg",
			"mpeg", "mp4", "mov", "ogg", "fla" };

	/**
	 * The list of Supported file extensions which can be called as PICTURES
	 * file for sync
	 */
	public static final String[] supportedExtensionsForPictures = { "jpeg", "yuv", "gif", "bmp", "pix", "dpx", "exr",
			"jpg", "pam", "pbm", "pcx", "pgm", "pic", "png", "ppm", "ptx", "sgi", "ras", "tiff", "tga", "xbm", "xwd" };

	/**
	 * The Temprary File name for data sink
	 */
	public static final String ZALLAVIA_TEMP_FILENAME = ".pbsdn";

	/**
	 * Zallavia Chunk Folder Name
	 */
	public static final String ZALLAVIA_CHUNK_FOLDERNAME = "pbchnkz";

	/**
	 * Old Zallavia Chunk Folder Name
	 */
	public static final String ZALLAVIA_OLD_CHUNK_FOLDERNAME = "CHUNK";

	/**
	 * Regular Expression for file name/folder name
	 */
	public static final String REGEX_CONSTANT = "[^a-zA-Z0-9-_(). ]";
	/**
	 * These are Windows per-user folder names. Joined in this order, AppData then Roaming, they
	 * name the roaming application data folder under a user profile.
	 */
	public static final String APP_DATA = "AppData";
	public static final String ROAMING = "Roaming";
	public static final String SILENT = "silent";
	/**
	 * These hold more exception simple names as text, matching
	 * java.lang.IllegalThreadStateException and java.lang.InterruptedException.
	 */
	public static final String ILLEGALTHREADSTATEEXCEPTION = "IllegalThreadStateException";
	public static final String INTERRUPTEDEXCEPTION = "InterruptedException";
	/**
	 * This folder name differs from ZALLAVIA_CHUNK_FOLDERNAME "pbchnkz" only by the leading "r".
	 * Both must stay distinct so the two folders never resolve to the same path.
	 */
	public static final String ZALLAVIA_RE_CHUNK_FOLDERNAME = "rpbchnkz";
	/**
	 * These are lowercase fragments of os.name values. For example, "Windows 10".toLowerCase()
	 * contains "win" and "Mac OS X".toLowerCase() contains "mac". A check that does not lowercase
	 * first misses both.
	 */
	public static final String ZALLAVIA_WIN_OS = "win";
	public static final String ZALLAVIA_MAC_OS = "mac";
	/**
	 * This is the System.getProperty key the JVM fills with the operating system name.
	 */
	public static final String ZALLAVIA_PROPERTY_OS = "os.name";

	private GeneralHelperConstant() {
		// making the constructor private to avoid instantiation,
		// as this is a only constants class.
	}
}
