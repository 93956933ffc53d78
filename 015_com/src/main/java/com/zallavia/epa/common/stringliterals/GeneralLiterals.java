/*
 * Holds the general text of the client's windows, menus, tooltips, account and support-request
 * screens, together with a few plain tokens such as "true", "false" and upper-case mode names, as
 * static constants reached through the class name. Nearly all are literals and so compile-time
 * constants copied into the classes that read them; the two tooltip messages taken from
 * PropertyHelper are the exception, and their text has to be changed in that class. Some messages
 * are built by joining fragments whose leading or trailing newlines and spaces decide the layout.
 */
package com.zallavia.epa.common.stringliterals;

import com.zallavia.epa.core.helper.PropertyHelper;

/**
 * Not declared final, but the only constructor is private, so code outside the class can neither
 * instantiate nor extend it.
 */
public class GeneralLiterals {
	
	public static final String DECOUPLE_BUTTON = "Decouple this computer from server";
	public static final String ACCOUNT_DETAILS_PANEL = "Account Details";		
    /**
     * The trailing space separates an appended value: "Connected to " plus "host1" gives
     * "Connected to host1"; the other "... is " and "... as " labels work the same way.
     */
    public static final String CONNECTED_TO_LABEL = "Connected to ";
	public static final String CONNECTED_AS_LABEL = "Connected as ";
	public static final String DEVICE_REGISTERED_AS_LABEL = "Device registered as ";
    public static final String PUBLIC_IP_LABEL = "Last known public IP is ";
	public static final String PRIVATE_IP_LABEL = "Last known local IP is ";
	public static final String DECOUPLE_BOX_TEXT = "Decouple Device";
	public static final String DECOUPLE_BOX_MESSAGE = "This action will de-couple the device from Zallavia server and will trigger a full backup if you choose to re-couple it again later.\nAre you sure you want to proceed?";
	public static final String LAST_KNOWN_SERVER_LABEL = "Last known Server is ";
	/**
	 * These section labels carry two spaces on each side as part of the value, unlike the matching
	 * TOOLTIP_ constants, so comparisons against them must keep the padding.
	 */
	public static final String LABEL_MEDIA = "  Media  ";
	public static final String LABEL_SETTINGS = "  Sync  ";
	public static final String LABEL_ACCOUNT = "  Account  ";
	public static final String LABEL_BACKUP = "  Backup  ";
	public static final String LABEL_SUPPORT = "  Support  ";
	public static final String LABEL_NOTIFICATION = "  Notifications  ";
	public static final String LABEL_UI_TITLE = "Zallavia";
	public static final String TOOLTIP_SETTINGS = "Sync Settings";
	public static final String TOOLTIP_ACCOUNT = "Account";
	public static final String TOOLTIP_MEDIA = "Media";
	public static final String TOOLTIP_BACKUP = "Backup Settings";
	public static final String TOOLTIP_SUPPORT = "Support";
	public static final String TOOLTIP_NOTIFICATION ="Notifications";
	public static final String SAVE_CHANGES_NOTIFICATION_MESSAGEBOX = "Do you want to save your changes?";
	/**
	 * Anchor tags mark the linked words inside the stored text; in LICENSE_STATUS_LINK only "Click
	 * here" sits inside them, leaving the rest as plain text.
	 */
	public static final String SUPPORT_REQUEST_LINK = "<a>Support Request</a>";
	public static final String HELP_LINK = "<a>Help</a>"; 
	public static final String SUPPORT_REQUEST_DIALOG = "Support Request";
	public static final String SUPPORT_REQUEST_ERROR_TEXT = "Incomplete Data";
	public static final String SUPPORT_REQUEST_ERROR_MESSAGE = "One or more fields have been left unfilled. Please fill in all the data.";
	public static final String LICENSE_TEXT="  The license for your Zallavia Installation has expired .  Click the link below to update your license";
	public static final String LICENSE_BUTTON_TEXT="Rescan License Information";
	public static final String LICENSE_STATUS_LINK = "<a>Click here</a> to review your current license status";
	public static final String LICENSE_UPDATE_FAILED_MESSAGEBOX = "License Update Failed";
	public static final String CLOUD_NOT_REACHABLE_MESSAGEBOX = "Cloud not reachable";
	public static final String LICENSE_EXPIRED_TEXT_MESSAGEBOX = "License Expired";
	public static final String LICENSE_EXPIRED_MESSAGE_MESSAGEBOX = "The cloud license has expired";
	public static final String LICENSE_REACTIVATED_TEXT_MESSAGEBOX = "Server license reactivated";
	public static final String LICENSE_REACTIVATED_MESSAGE_MESSAGEBOX = "Your Zallavia Installation license has been renewed. Blusync will now configure your new settings";
	public static final String UPDATING_BUTTON = "Updating";
	public static final String CONTACT_GROUP = "How should we contact you?";
    public static final String QUERY_GROUP = "What is your query?";
    public static final String EMAIL_ADDRESS_LABEL = "Email Address";
    public static final String TOPIC_LABEL = "Topic";
    public static final String DESCRIPTION_LABEL = "Description";
    public static final String ATTACH_LOGS_BUTTON = "Attach Logs";
    public static final String SEND_LOGS_BUTTON = "Send";
    public static final String SUPPORT_REQUEST_LOGS_SUCCESSFULL_TEXT_MESSAGEBOX = "Logs have been sent Successfully";
	public static final String SUPPORT_REQUEST_SUCCESSFULL_TEXT_MESSAGEBOX = "Support Request Raised Successfully";
	public static final String SUPPORT_REQUEST_SUCCESSFULL_MESSAGE_MESSAGEBOX1 = "Logs have been sent Successfully to our server.";
	/**
	 * This and the next fragment start with a newline, so each begins a new line when appended to
	 * the message before it.
	 */
	public static final String SUPPORT_REQUEST_SUCCESSFULL_MESSAGE_MESSAGEBOX2 = "\n Please note this for all future correspondence.";
	public static final String SUPPORT_REQUEST_SUCCESSFULL_MESSAGE_MESSAGEBOX3 = "\nLog id will be attached in your request mail.";
	/**
	 * Ends with a newline so the next fragment starts a second line: joined they read "Failed to
	 * send logs." then "You can still write to us."
	 */
	public static final String SEND_LOGS_FAILED_MESSAGE_MESSAGEBOX = "Failed to send logs.\n";
	public static final String SEND_LOGS_FAILED_MESSAGE_MESSAGEBOX1 = "You can still write to us.";
	public static final String SEND_LOGS_FAILED_TEXT_MESSAGEBOX="Request Failed";	
	public static final String FILL_FIELDS_MESSAGE_MESSAGEBOX = "Please fill in the required fields.";
	public static final String FILL_FIELDS_TEXT_MESSAGEBOX = "Error";
	public static final String LABEL_ZALLAVIA_FOLDER = "Open Zallavia Folder";
	public static final String LABEL_SETTING = "Settings";
	public static final String LABEL_PORTAL ="My Backup Files";
	public static final String LABEL_MYFILES = "My Files";
	public static final String LABEL_SEARCH = "Search ";
	public static final String LABEL_WEBSITE = "Goto vendor.example";
	public static final String LABEL_RESTORE = "Restore";
	public static final String LABEL_SUPPORT_LOGS = "Support Request";
	public static final String LABEL_SUPPORT_REQUEST ="Send Request";
	public static final String LABEL_DECOUPLE = "Decouple User";
	public static final String LABEL_DISALBED = "BluSync Disabled";
	public static final String LABEL_EXIT = "Exit";
	public static final String TOOLTIP_SYSTRAY = "Zallavia BluSync";
	public static final String BLUSYNC_TEXT_TOOLTIP = "Zallavia Blusync";
	public static final String BLUSYNC_MESSAGE_TOOLTIP = "BluSync Started";
	public static final String LICENSE_EXPIRED_TEXT_TOOLTIP = "Server License Expired";
	public static final String LICENSE_EXPIRED_MESSAGE_TOOLTIP = "Server License Expired";
	public static final String LICENSE_EXPIRED_TEXT_MENUITEM = "License Expired";
	public static final String INITIATE_BACKUP_LABEL_1 = "Initiate backup";
	public static final String INITIATE_POLICY_REFRESH = "Refresh Policy";
	public static final String POLICY_REFRESH_INPROGRESS = "Refreshing Policy";
	public static final String INITIATE_SYNC_POLICY_REFRESH = "Refresh Sync Policy";
	public static final String DEVICE_BLOCKED_TEXT_TOOLTIP = "Device Blocked By User";
	/**
	 * Unlike the literals around it, the value is read from PropertyHelper, so the shown text is
	 * whatever that field holds.
	 */
	public static final String DEVICE_BLOCKED_MESSAGE_TOOLTIP = PropertyHelper.DEVICE_BLOCKED_MESSAGE_TOOLTIP;
	public static final String LOGIN_CREDENTIALS_EXPIRED_TEXT_TOOLTIP = "Login Credentials Expired";
	public static final String LOGIN_CREDENTIALS_EXPIRED_MESSAGE_TOOLTIP = PropertyHelper.LOGIN_CREDENTIALS_EXPIRED_MESSAGE_TOOLTIP;
	public static final String INVALID_EMAIL_ID = "Incorrect Email Id";
	public static final String SYNC_OR_BACKUP_DISABLED_MESSAGE_TOOLTIP = "We're sorry, but an unexpected error has occured.  Please try logging in again";
	public static final String INVALID_EMAIL_ID_MESSAGE = "The email id provided is not in the expected format.";
	/**
	 * These match what String.valueOf gives for a boolean; String.equals is case-sensitive, so
	 * "True" would not match.
	 */
	public static final String STRING_TRUE = "true";
	public static final String STRING_FALSE = "false";
	public static final String EMPTY_STRING = "";	
	public static final String SUPPORT_REQUEST_QUERY="Do you want to add end point logs with request?";
	public static final String SUPPORT_REQUEST_QUERY_TITLE = "Support request";
	/**
	 * The trailing newline leaves any text appended after it on the next line.
	 */
	public static final String DECOPULE_RESTORE_OR_BACKUP_IN_PROGRESS = "Restore/Backup is in progress.\n";
	public static final String BACKUP_SETTINGS_ERROR_MSG = "Policy is disabled for the user";
	public static final String DECOUPLE_ERROR_TITLE = "Cannot Decouple";
	public static final String DECOUPLE_ERROR_MSG ="Could not connect to server. User will not be decoupled from the device.";
	/**
	 * Upper-case tokens; a case-sensitive comparison with "backup" or "sync" would fail.
	 */
	public static final String STRING_BACKUP = "BACKUP";
	public static final String STRING_SYNC = "SYNC";
	public static final String STRING_RESTORE = "RESTORE";

	/**
	 * Empty and private: its only effect is that no code outside this class can create an instance
	 * or subclass it.
	 */
	private GeneralLiterals(){
		//do Nothing
	}
}
