package com.zallavia.epa.helper.constant;

/**
 * This class holds header names plus a few header values. Several names are spelled in more than
 * one way, for example HEADER_USERNAME and HEADER_KEY_USER_NAME are both "userName", while
 * HEADER_KEY_FILENAME is "file-name" and HEADER_KEY_FILE_NAME is "fileName". Different spellings
 * are different headers, so use the one the other side reads.
 */
public final class HttpHeaderCodes {

	/**
	 * Constant to indicate the header data with miniCloud Id details.
	 */
	public static final String HEADER_MINI_CLOUD_ID = "multi-cloud-id";
	
	/**
	 * Header attribute for syncing system folders for backup users
	 */
	public static final String HEADER_SYNCSYSTEMFOLDERS = "system-folders-sync";

	/**
	 * Constant to indicate the header information with rounds username.
	 */
	public static final String HEADER_USERNAME = "userName";

	/**
	 * Constant to indicate header information with rounds password.
	 */
	public static final String HEADER_PASSWORD = "password";

	/**
	 * Constant indicating the Relative Path of the file.
	 */
	public static final String HEADER_KEY_RELATIVEPATH = "relative-path";
	/**
	 * Constant indicating the Name of the file.
	 */
	public static final String HEADER_KEY_FILENAME = "file-name";

	/**
	 * Constant indicating the Exesion fo the file.
	 */
	public static final String HEADER_KEY_EXTENSION = "extension";

	/**
	 * Constant indicating the Media type of the file.
	 */
	public static final String HEADER_KEY_MEIDATYPE = "media-type";

	/**
	 * Constant indicating the Absolute path of the file.
	 */
	public static final String HEADER_KEY_FILEPATH = "file-path";

	/**
	 * Constant indicating MD5 of the file.
	 */
	public static final String HEADER_KEY_FILEMD5 = "fileMD5";

	/**
	 * Constant indicating the Size of the file.
	 */
	public static final String HEADER_KEY_FILESIZE = "file-size";

	/**
	 * Constant indicating the Modified Date and Time.
	 */
	public static final String HEADER_KEY_FILEMODIFIEDTIMESTAMP = "modified";

    /**
	 * Constant indicating the metadata of the file.
	 */
	public static final String HEADER_KEY_FILEMETADATA = "meta-data";
	
    /**
	 * Constant indicating the client data of the file.
	 */
	public static final String HEADER_KEY_FILECLIENTDATA = "client-data";
	
	/**
	 * Constant to check whether the continue is base folder or not
	 */
	public static final String HEADER_KEY_IS_BASE_FOLDER = "is-base-folder";


	/**
	 * The key to store information to detect file is folder or not.
	 */
	public static final String HEADER_KEY_FILEISFOLDER = "is-folder";

	/**
	 * The key to store information to detect file exists.
	 */
	public static final String HEADER_KEY_FILEISEXIST = "is-exists";

	/**
	 * The Folder type of Media(pictures,music,videos).
	 */
	public static final String HEADER_KEY_MEDIA_FOLDER_TYPE = "media-folder-type";

	/**
	 * The file extension of Media.
	 */
	public static final String HEADER_KEY_MEDIA_FILE_EXTENSION = "media-file-extension";

	public static final String HEADER_KEY_BLOCKED = "blocked";

	/**
	 * The hyphenated and camelCase styles below are the literal header names. Normalising a value
	 * to one style changes which header is sent.
	 */
	public static final String HEADER_KEY_BACKUP_NAME = "backup-name";
	public static final String HEADER_KEY_TOKEN = "token";
	public static final String HEADER_KEY_FIRST_TIME_LOGIN = "firstLogin";
	public static final String HEADER_KEY_HAS_CONNECTED_CLIENTS = "has-connected-clients";
	public static final String HEADER_KEY_FIRST_TIME_REGISTRATION = "firstRegistration";
	public static final String HEADER_KEY_SYNCENABLED = "sync-enabled";
	public static final String HEADER_KEY_BACKUPENABLED = "backup-enabled";
	public static final String HEADER_KEY_SERVERBACKUPENABLED = "serverbackup-enabled";
	/**
	 * Paging pair: "start" and "rows" travel as separate headers and are read together.
	 */
	public static final String HEADER_KEY_PAGESTART = "start";
	
	public static final String HEADER_KEY_PAGEROWSREQUIRED = "rows";
	
	public static final String HEADER_KEY_CURRENT_MINOR_VERSION = "version-type";
	
	public static final String HEADER_KEY_CURRENT_VERSION = "current-version";
	
	public static final String HEADER_KEY_FIRST_TIME_BACKUP="complete-backup";
	
	public static final String HEADER_KEY_FIRST_TIME_MEDIA_SYNC ="complete-media";
	
	public static final String HEADER_UPLOAD_CONFLICT="upload-conflict";
	
	public static final String HEADER_KEY_GATEWAY_NAME="gatewayName";
	
	public static final String HEADER_KEY_DEVICE_UUID="deviceUUID";
	
	public static final String HEADER_KEY_BACKUP_ID="backupId";
	
	public static final String HEADER_KEY_CLOUD_NAME="cloudName";
	
	public static final String HEADER_KEY_USER_NAME="userName";
	
	public static final String HEADER_KEY_FILE_PATH="filePath";
	
	public static final String HEADER_KEY_FILE_NAME="fileName";
	
	public static final String HEADER_KEY_BATCHID="batchId";
	
	public static final String HEADER_KEY_DEVICE_NAME="deviceName";
	
	/**
	 * HTTP header names are case-insensitive, so "content-type" matches "Content-Type" on the
	 * wire. Java map lookups on the names are still case-sensitive.
	 */
	public static final String HEADER_KEY_CONTENT_TYPE="content-type";
	
	/**
	 * This is a header value, not a name; it is meant to go with HEADER_KEY_CONTENT_TYPE.
	 */
	public static final String HEADER_VALUE_APPLICATION_XML="application/xml";
	
	public static final String HEADER_KEY_FILE_CHUNK_NAMES="fileChunkNames";
	
	public static final String HEADER_KEY_OS_TYPE="osType";
	
	public static final String HEADER_KEY_MAX_VERSIONS="maxVersions";
	
	public static final String HEADER_KEY_PRE_GATEWAY_NAME="prevGatewayName";
    
	public static final String HEADER_KEY_BATCHID_FOR_BACKUP="batchIdForBackup";
	
	/**
	 * This is a header value to pair with HEADER_KEY_CONTENT_TYPE or HEADER_KEY_ACCEPT.
	 */
	public static final String HEADER_VALUE_APPLICATION_JSON="application/json";
	
	/**
	 * Unlike most names here, this one starts with a capital letter, matching the usual spelling
	 * of the standard Accept header.
	 */
	public static final String HEADER_KEY_ACCEPT="Accept";
	
	public static final String HEADER_KEY_COUNT="count";
	
	public static final String HEADER_KEY_MD5_CHECKSUM="md5Checksum";
		
    public static final String HEADER_KEY_CLIENT_MODIFIED_TIME="clientModifiedTime";
	
	public static final String HEADER_KEY_ACCESS_TIME="accessTime";
	
	public static final String HEADER_KEY_GATEWAY_TYPE="gatewayType";
		
	private HttpHeaderCodes() {
		// making the constructor private to avoid instantiation,
		// as this is a only constants class.
	}
}
