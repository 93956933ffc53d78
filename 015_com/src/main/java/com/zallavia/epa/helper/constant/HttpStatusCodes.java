package com.zallavia.epa.helper.constant;

/**
 * 
 * Http status codes defined for Files Commands on Media Central
 * 
 * Every http status that we use is added here
 * 
 * 
 */
public final class HttpStatusCodes {

	/**
	 * Success - OK
	 */

	public static final int HTTP_OK = 200;

	/**
	 * Success - Created ( When ever a new entity is created on the cloud.)
	 */
	public static final int HTTP_CREATED = 201;

	/**
	 * Success - Accepted
	 */
	public static final int HTTP_ACCEPTED = 202;

	/**
	 * Success - No Response
	 */
	public static final int HTTP_NO_RESPONSE = 204;

	/**
	 * Success - PARTIAL CONTENT
	 */
	public static final int HTTP_PARTIAL_CONTENT = 206;

	/**
	 * Redirection - Moved
	 */
	public static final int HTTP_REDIRECTION_MOVED = 301;

	/**
	 * Client Failure - Bad Request
	 */
	public static final int HTTP_BAD_REQUEST = 400;

	/**
	 * Client Failure - Unauthorized
	 */
	public static final int HTTP_UNAUTHORIZED = 401;

	/**
	 * Client Failure - Request Forbidden
	 */
	public static final int HTTP_FORBIDDEN = 403;

	/**
	 * Client Failure - Not Found
	 */
	public static final int HTTP_NOT_FOUND = 404;

	/**
	 * Client Failure - Time Out
	 */
	public static final int HTTP_REQUEST_TIMEOUT = 408;

	/**
	 * Duplicate path supplied
	 */
	public static final int HTTP_CONFLICT = 409;

	/**
	 * Failed because of some precondition not met
	 */
	public static final int HTTP_PRECONDITION_FAILED = 412;

	/**
	 * Failed because of wrong media type specified
	 */
	public static final int HTTP_UNSUPPORTED_MEDIA_TYPE = 415;

	/**
	 * Client License expired.
	 */

	public static final int HTTP_LICENSE_EXPIRED = 416;
	/**
	 * User limit reached
	 */
	public static final int HTTP_LICENSE_USERLIMIT_EXCEEDED = 417;
	/**
	 * Device limit reached
	 */
	public static final int HTTP_LICENSE_DEVICELIMIT_EXCEEDED = 418;

	/**
	 * Client Disk full.
	 */
	public static final int HTTP_LICENSE_DISKFULL = 419;

	/**
	 * User not allowed for this device. It's blocked at the server level
	 */
	public static final int HTTP_USERDEVICE_BLOCKED = 420;

	/**
	 * Session has expired for this user and device.
	 */
	public static final int HTTP_DEVICE_SESSION_EXPIRED = 421;

	/**
	 * There are no clouds attached for this user.
	 */
	public static final int HTTP_USER_NOCLOUDS_ATTACHED = 422;

	/**
	 * Mini cloud license limit exceeded.
	 */

	public static final int HTTP_LICENSE_MINICLOUD_EXCEEDED = 423;
	
	/**
	 * Codes 424 to 427 carry this application's own meanings. Read them against this class, not
	 * against what the HTTP standard assigns to the same numbers.
	 */
	public static final int HTTP_MULTIPLE_USER_LOGIN = 424;
	
	
	public static final int HTTP_IN_PROGRESS=425;
	
	public static final int HTTP_CONFLICTING_DEVICE =426;
 
	public static final int HTTP_ATTACHED_STORAGE_NOTFOUND=427;

	/**
	 * Auto sync / backup disabled
	 */
	public static final int HTTP_AUTO_SYNC_BACKUP_DISABLED = 425;

	/**
	 * Internal Error
	 */

	public static final int HTTP_INTERNAL_ERROR = 500;

	/**
	 * Not Implemented
	 */
	public static final int HTTP_NOT_IMPLEMENTED = 501;

	/**
	 * Server is overloaded
	 */

	public static final int HTTP_SERVER_OVERLOAD = 502;

	/**
	 * File not found.
	 */
	public static final int HTTP_FILE_NOT_FOUND = 507;

	/**
	 * Disk Full
	 */
	public static final int HTTP_SERVER_DISKFULL = 507;

	/**
	 * File has been found
	 */
	public static final int HTTP_FILE_FOUND = 302;
	
	/**
	 *For ODB Token expired
	 */	
	
	public static final int HTTP_ODB_TOKEN_EXPIRED= 204;
	/**
	 * Server Error
	 */

	public static final int HTTP_SERVER_DOWN = 503;

	/**
	 * Backup is already Running
	 */

	public static final int HTTP_BACKUP_RUNNING = 600;

	/**
	 * Codes 600 to 602 lie outside the 100 to 599 range HTTP defines. A range check such as status
	 * >= 400 && status < 600 does not include 600, 601 or 602, so test these by exact value.
	 */
	public static final int HTTP_RESTORE_RUNNNG = 601;
	/**
	 * Invalid path
	 */

	public static final int HTTP_INVALID_PATH = 602;
	
	/**
	 * Invalid User Storage exceeding from policy
	 */

	public static final int HTTP_STORAGE_EXCEED_FOR_USER = 449;

	/**
	 * User policy not found in the system
	 */

	public static final int HTTP_USER_POLICY_NOT_FOUND = 901;


	/**
	 * Preventing the default constructor to be called.
	 */
	private HttpStatusCodes() {
	}

}
