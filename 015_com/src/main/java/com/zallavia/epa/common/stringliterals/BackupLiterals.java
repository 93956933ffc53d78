/*
 * Holds the user-facing text for the backup and restore screens, message boxes and tooltips, plus
 * a few integer status codes and short tokens, as static constants reached through the class name.
 * Every field is set from a literal, so each is a compile-time constant that the compiler copies
 * into any class reading it; after editing a value, the classes that use it must be recompiled as
 * well. Several messages are split into fragments that read as one sentence once a folder, file or
 * user name is placed between them, and their edge spaces, quotes and brackets decide how the
 * joined text looks.
 */
package com.zallavia.epa.common.stringliterals;

/**
 * Declared final with only a private constructor, so nothing can create an instance or extend the
 * class, and every member is used statically.
 */
public final class BackupLiterals {
	
	
  	public static final String BACKUP_LIST  = "Backup List";
  	public static final String FOLDERS_TO_SCAN_LABEL  = "Folders to be scanned for backup";
  	public static final String SELECT_FOLDERS_TO_BACKUP_LABEL = "Select the folders to Backup";
	/**
	 * Same text as SELECTED_FOLDERS_LABEL further down, but the two are separate constants, so
	 * editing one leaves the other unchanged.
	 */
	public static final String SELECTED_FOLDERS_TABLECOLUMN = "Selected Folders";
	public static final String LAST_BACKUP_TIME_TABLECOLUMN = "Last BackUp Time";
	public static final String SELECT_FOLDERS_TO_BACKUP_SHELL = "Select folders to Backup";
	public static final String APPLY_BUTTON = "Apply";
	public static final String RESTORE_CLOSE_BUTTON = "Close";
	/**
	 * The surrounding spaces are part of the value, as in CANCEL_BUTTON, so any equality check
	 * against a button's text must include them.
	 */
	public static final String SAVE_BUTTON = " Save ";
    public static final String RESELECT_BACKUP_LIST_BUTTON = "Reselect Backup List";
	public static final String FAILED_TO_ADD_MESSAGEBOX = "Failed To Add Folder(s)";
	public static final String ROOT_FOLDER_ERROR_MESSAGEBOX = "Root folders are not valid backup sources. Please choose a different folder.";
	public static final String SERVER_UNREACHABLE_MESSAGEBOX_TEXT = "Server unreachable";
	public static final String SERVER_UNREACHABLE_MESSAGEBOX = "Server unreachable, please try again later";
	/**
	 * Ends with an opening quote, and SAME_FOLDER_NAME_MESSAGEBOX2 starts with the closing one, so
	 * a name joined between them appears quoted: with "Docs" the result reads "Backup of a folder
	 * with the name 'Docs' already exists, please choose a different folder."
	 */
	public static final String SAME_FOLDER_NAME_MESSAGEBOX1 = "Backup of a folder with the name '";
	public static final String SAME_FOLDER_NAME_MESSAGEBOX2 = "' already exists, please choose a different folder.";
	public static final String CANCEL_BUTTON = " Cancel ";
	public static final String RESTORE_INFO_MESSAGEBOX_TITLE = "Warning!";
	/**
	 * The embedded newline breaks the message into two lines when shown; the space after it starts
	 * the second line with a blank.
	 */
	public static final String RESTORE_INFO_MESSAGEBOX_TEXT = "Restore operation could take many hours depending on number of files.Please ensure that system does not get into hibernate mode.\n For faster response,try restoring smaller sets of files at a time.";
	public static final String DEVICE_CREDENTIALS_WARNING = "Device credentials have expired, please register your device again.";
	public static final String AUTHORIZTION_FAILED = "Authoriztion failed";
	public static final String IMAGE_REMOVE_FOLDER = "Click here to remove the selected folder from your backup list.";
	public static final String IMAGE_ADD_FOLDER = "Click here to add the selected folder to your backup list.";
    public static final String SELECT_FOLDER_SUBFOLDER_LABEL = "Select a folder and click add to include the folder for backup. Double click any folder to view its subfolders.";
    public static final String MY_COMPUTER_LABEL = "My Computer";
    public static final String SELECTED_FOLDERS_LABEL = "Selected Folders";
    public static final String NEW_COLUMN_TABLECOLUMN = "New Column";
    public static final String SELECT_FOLDER_MESSAGEBOX = "Please select a folder and try again";
    /**
     * Holds the same text as NO_FOLDER_SELECTED_TEXT_MESSAGEBOX in the restore section; each is a
     * separate constant.
     */
    public static final String NO_FOLDER_SELECTED_MESSAGEBOX = "No folder selected";
    public static final String ROOT_FOLDER_NOT_ALLOWED_ERROR_MESSAGEBOX = "Root folders are not allowed for backup.";
	public static final String INVALID_SELECTION_MESSAGEBOX = "Invalid selection";
	/**
	 * First of three fragments: the second ends with "(" and the third starts with ")", so two
	 * names fill the gaps. With "A" and "B": "Sub-folder of A already exists, remove the folder(B)
	 * first."
	 */
	public static final String SUB_FOLDER_NAME_MESSAGEBOX1 = "Sub-folder of ";
	public static final String SUB_FOLDER_NAME_MESSAGEBOX2 = " already exists, remove the folder(";
	public static final String SUB_FOLDER_NAME_MESSAGEBOX3 = ") first.";
	public static final String FOLDER_ALREADY_ADDED_MESSAGEBOX = "Folder already added for Backup";
	public static final String FOLDER_ALREADY_EXISTS_MESSAGEBOX = "Folder already exists";
	public static final String PARENT_FOLDER_ALREADY_ADDED_MESSAGEBOX = "The current folder or one of its parent folders seems to have already been selected for backup.";
    public static final String FAILED_TO_ADD_FOLDER_MESSAGEBOX = "Failed to add folders";
    public static final String FAILED_TO_ADD_FOLDERS_TITLE = "Conflict detected";
    /**
     * The newline puts the second sentence on its own line.
     */
    public static final String FAILED_TO_ADD_FOLDER_MESSAGE = "A folder name conflict has been detected while adding the selected folders.\nPlease ensure that the selected folder names are unique.";
    public static final String SERVER_UNREACHABLE_CONNECTION_MESSAGEBOX = "Cannot connect to the server. Please check the network connection and try again. If the problem persists, please contact your Administrator.";
    public static final String BACKUP_MANAGER_SHELL = "Backup Manager";
    public static final String SELECTED_FODLERS_TOOLTIP = "The list of folders selected for Backup";
    public static final String FAILED_TO_REMOVE_FOLDER_MESSAGEBOX = "This is a default folder added by your Administrator and cannot be removed.";
	
    
    //restore literals
    public static final String NETWORK_CONNECTION_ERROR_MESSAGE = "Restore aborted.  Please check your network connection and try again.";
	public static final String NETWORK_CONNECTION_ERROR_MESSAGE1 = "If the problem persists, please contact your Administrator.";
	public static final String BACKUP_SETTINGS_GROUP = "Backup Settings";
    public static final String SETTINGS_SCREEN_ENABLE_BLUSYNC_TOOLTIP = "This will synchronize the selected folders with the rest of your devices configured with BluSync";
	public static final String AUTOMATIC_BACKUP_LABEL = "Automatic Backup";
	public static final String TURNON_AUTOMATIC_BACKUP_LABEL = "(Turns on automatic Backup)";
	public static final String BACKUP_FREQUENCY_LABEL = "Backup Interval:";
	public static final String APPLY_CHANGES_BUTTON = "Apply Interval";
	public static final String CONFIGURE_FODLERS_BUTTON = "Configure folders for backup";
	public static final String RESTORE_BACKEDUP_BUTTON = "Restore Backed-up device";
	public static final String RESTORE_BACKUP = "Restore Backup";
	public static final String SETTINGS_SAVED_MESSAGEBOX = "Settings Saved";
	public static final String SETTINGS_UPDATED_MESSAGEBOX = "Backup settings updated";
	/**
	 * The constant named for the enabled state holds "Disable" and DISABLED_BUTTON holds "Enable":
	 * the value is the action offered, opposite to the current state, while ENABLED_TEXT_LABEL and
	 * DISABLED_TEXT_LABEL name the state itself.
	 */
	public static final String ENABLED_BUTTON = "Disable";
	public static final String DISABLED_BUTTON = "Enable";
	public static final String ENABLED_TEXT_LABEL = "Enabled";
	public static final String DISABLED_TEXT_LABEL = "Disabled";
	
	
	
	public static final String BACKUP_PROGRESS_GROUP = "Backup Details";
	public static final String BACKUP_INPROGRESS_LABEL = "Backup in progress";
	public static final String INITIATE_BACKUP_LABEL = "Click Initiate to start backup";
	public static final String BACKUP_INPROGRESS_CONNECTING_SERVER_LABEL ="Trying to connect to the server. This may take some time.";
	/**
	 * The trailing colon and space keep an appended time apart from the label, as in
	 * FILE_BEING_BACKEDUP_LABEL below.
	 */
	public static final String LAST_BACKUP_TIME_LABEL = "Last successfull backup at: ";
	public static final String FILE_BEING_BACKEDUP_LABEL = "File being backed up: ";
	public static final String INITIATE_BACKUP_BUTTON = "Initiate Backup";
	
	
	public static final String BACKUP_ACTIVITY_HISTORY_SHELL = "Backup - Activity History";
	public static final String RESTORE_FROM_GROUP = "Select the device to restore";
	public static final String SELECT_FOLDER_GROUP = "Select the destination folder";
	public static final String RESTORE_SELECT_FOLDER_FROM_GROUP ="Select a folder or a file to restore";
	public static final String SELECT_FOLDER_BUTTON = "Select Folder";
	public static final String RESTORE_BUTTON = "Restore";
	public static final String ZALLAVIA_TEXT_DIRECTORYDIALOG = "Zallavia";
	public static final String ZALLAVIA_MESSAGE_DIRECTORYDIALOG = "Select the directory you want to restore to";
	/**
	 * Same text as CLICK_RESTORE_LABEL; changing one does not change the other.
	 */
	public static final String RESTORE_STATUS_LABEL = "Click Restore to start restoration";
	public static final String NO_DEVICE_SELECTED_TEXT_MESSAGEBOX = "No device selected";
	public static final String NO_DEVICE_SELECTED_MESSAGE_MESSAGEBOX = "Please select a device to restore from";
	public static final String NO_FOLDER_SELECTED_TEXT_MESSAGEBOX = "No folder selected";
	public static final String NO_FOLDER_SELECTED_MESSAGE_MESSAGEBOX = "Please select a folder to restore to";
	public static final String INVALID_PATH_TEXT_MESSAGEBOX = "Error";
	public static final String INVALID_PATH_MESSAGE_MESSAGEBOX = "The selected path is not a valid folder";
	public static final String FOLDER_NOT_EMPTY_TEXT_MESSAGEBOX = "Folder not empty";
	public static final String FOLDER_NOT_EMPTY_MESSAGE_MESSAGEBOX = "The destination folder is not empty. Please note that any file with the same name will be overwritten.";
	public static final String REPLACE_WITH = "_DRIVE";
	public static final String RESTORATION_INPROGRESS_LABEL = "Restore in progress";
	public static final String CLICK_RESTORE_LABEL = "Click Restore to start restoration";
	public static final String FILE_BEING_RESTORED_LABEL = "File being restored: ";
	public static final String RESTORE_SUCCESSFULL = "Restored successfully";
	public static final String RESTORE_UNSUCCESSFULL = "Restore completed - ";
	public static final String RESTORE_LOADING_DEVICES = "Loading information";
	public static final String RESTORE_NO_FILES = "No files restored.";
	public static final String RESTORE_FROM_DEVICE_HELP = "Click a device to select all data on the device for restoration";
	public static final String RESTORE_FROM_DEVICE_HELP_1 = "Double click a device to drill down and select a specific folder or a file in it.";
	public static final String RESTORE_FROM_FOLDER_HELP_1 ="Selecting a folder will result in restoring all sub-folders and files under it.";
	public static final String RESTORE_TO_DESTINATION_FOLDER_HELP= "Restored data will be downloaded to this folder";
	/**
	 * Ends with a space so that a user name appended to it stays separated from "user".
	 */
	public static final String DEVICE_LIST_EMPTY_MESSAGE = "There is no device backed up for the user ";
	public static final String DEVICE_LIST_EMPTY_TEXT = "Device List is Empty";
	public static final String RESTORE_TOKEN_EXPIRED = "Error during restore. Token expired";
	public static final String RESTORE_DISKSPACE_ALERT = "Restore Alert";
	
	public static final String  SELECT_FOLDER_TO_RESTORE = "Select Device/Folder to restore";
	public static final String RESTORE_IN_PROGRESS = "";
	public static final String RESTORE_ALL_VERSIONS ="Restore all versions";
	/**
	 * After the newline the second line begins with two spaces, which are part of the value.
	 */
	public static final String RESTORE_DISKSPACE_ALERT_MESSAGE = "Selecting all versions may result in a long restore operation and consume a lot of space on your hard drive. \n  Make sure there is enough disk space available.";
	public static final String RESTORE_FOLDER_FILE_COLUMN_NAME = "Folders/Files";
	public static final String RESTORE_SIZE_COLUMN_NAME = "Size(KB)";
	public static final String RESTORE_MODIFIED_TIME_COLUMN_NAME = "ModifiedTime"; 
	public static final String RESTORE_VERSION_COLUMN_NAME = "Versions";
	public static final String LICENSE_EXPIRED_MESSAGE = "License has Expired.  Please contact your Administrator.";
    /**
     * The leading space, also in SESSION_EXPIRED_MESSAGE, keeps any text placed before it
     * separated by one space.
     */
    public static final String DEVICE_BLOCKED_MESSAGE = " User Device Blocked.";
	public static final String SESSION_EXPIRED_MESSAGE = " User Session Expired.";
	public static final String RESTORE_DEVICE_COLUMN = "Device" ;
	public static final String RESTORE_USER_NAME_COLUMN ="Username" ;
	public static final String BACKUP_UPLOAD = "BackUpUpload";
	public static final String CLOUD_DISKSPACE_FULL_TEXT_TOOLTIP = "Cloud disk space full";
	/**
	 * The two leading spaces are part of the value and show when it is displayed alone.
	 */
	public static final String CLOUD_DISKSPACE_FULL_MESSAGE_TOOLTIP  = "  Your Zallavia Installation has reached its maximum storage limit.";
	public static final String UPLOAD_FAILED_TEXT_TOOLTIP = "Upload failed  ";
	/**
	 * Pairs with UPLOAD_FAILED_MESSAGE_TOOLTIP2 around a file name. With "a.txt" the joined text
	 * is " The file a.txt  could not be uploaded due to lack of disk space on the server.", with
	 * two spaces after the name because the second fragment starts with two.
	 */
	public static final String UPLOAD_FAILED_MESSAGE_TOOLTIP1 =" The file ";
	public static final String UPLOAD_FAILED_MESSAGE_TOOLTIP2  = "  could not be uploaded due to lack of disk space on the server.";
	public static final String FOLDER_NOT_EXISTS_MESSAGE_TOOLTIP = "Following folder or drive does not exist";
	
	     
	    //BluSyncActivity History  
	    public static final String BLUSYNC_BACKUP_ACTIVITY_HISTORY_TABLE_CRAWL_STATUS = "Status";
		public static final String BLUSYNC_BACKUP_ACTIVITY_HISTORY_TABLE_BACKUP_COUNT_COLUMN="Upload Count" ;
		public static final String BLUSYNC_BACKUP_ACTIVITY_HISTORY_TABLE_BACKUP_START_TIME_COLUMN = "Backup Start Time";
		/**
		 * The value carries anchor tags around its words; a control that does not interpret that
		 * markup would display the tags literally.
		 */
		public static final String ACTIVITY_DETAILS_LINK = "<a>Backup Activity Details</a>";	    
		public static final String REMOVE = "Remove";
		public static final String ADD = "Add";
		
		public static final String  USERLIMIT_EXCEEDED = "User Limit Exceeded";
		public static final String USERLIMIT_EXCEEDED_TOOLTIP1 ="The storage space limit for backup has been reached";
		
		//error codes
		
		public static final int NETWORK_ERROR_WHILE_BKUP_CODE = 909 ;
		/**
		 * Together with the other int codes here (909, 911, 912, 913, 1981, 1992, 1996, 2304)
		 * every value is distinct, and as compile-time constants they can serve as case labels of
		 * one switch without clashing.
		 */
		public static final int USER_EXIT_WHILE_BKUP_CODE = 911 ; 
		public static final int MACHINE_UTIL_EXCEED_BKUP_CODE = 912;
		public static final String CHUNK_FOLDER_NAME="CHUNK";
		public static final int SERVER_ERROR_BKUP_FAIL_CODE=2304 ;
		
		public static final int USER_FORCED_STOP_BKUP_CODE =1992;
		public static final int USER_LIMIT_EXCEED_BKUP_CODE = 1981;
		public static final int SERVER_OVERLOAD_ERROR_CODE = 1996;
		public static final int NETWORK_ERROR_BKUP_DEFERRED_CODE = 913;
		public static final String MACHINE_UTILS_EXCEED_TOOLTIP = "Machine Utils Exceeded";
		public static final String MACHINE_UTILS_EXCEED_TOOLTIP_1 ="Your machine utilization exceeded the limits set in the policy";
		public static final String PRIVACY_GATEWAY_NOTFOUND_TOOLTIP = "Privacy Gateway Not Found";
		public static final String PRIVACY_GATEWAY_NOTFOUND_TOOLTIP_1 = "Unable to connect to the server.";	
    /// USER STORAGE EXCEED OR STORAGE FULL TOOLTIP
		public static final String USER_STORAGE_EXCEED_TOOLTIP_1 = "The storage space limit has been reached. Please contact your Administrator.";
		public static final String NETWORK_DRIVE="Network Drive";
		public static final String EXTERNAL_DRIVE="Removable Disk";
		public static final String CD_DRIVE="CD Drive";
		public static final String LOCAL_DRIVE="Local Disk";

		/**
		 * Matched with String.equals, the comparison is case-sensitive, so "all" would not equal
		 * this value; the same holds for the one-letter FULL_BACKUP.
		 */
		public static final String ALL_DRIVES_SELECTED= "ALL";
		
    //BackupUpload Status
		
		public static final String PRE_BACKUP = "PreBackup";
		public static final String FULL_BACKUP = "F";
    public static final String SERVICE_UNAVAILABLE_TEXT = "Service Unavailable";
    public static final String SERVICE_UNAVAILABLE_MESSAGEBOX = "Service unavailable, please try again later";

	/**
	 * Empty and private: its only effect is that no code outside this class can create an
	 * instance.
	 */
	private BackupLiterals(){
		//do Nothing
	}
	

}
