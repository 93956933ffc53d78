/*
 * Integer result codes that adapters return. Each group restarts its own small numbering, so the
 * same value means different things depending on the operation: 1 is DEVICE_CONFLICT,
 * FILE_UPLOAD_RESPONSE_NULL and FILE_DOWNLOAD_RESPONSE_NULL.
 */
package com.zallavia.epa.core.constant;

public final class AdapterResponseCodes {
  private AdapterResponseCodes() {}

  // while checking device status
  public static final int DEVICE_UNIQUE = 2;
  public static final int DEVICE_CONFLICT = 1;
  public static final int DEVICE_ERROR = 0;
  public static final int DEVICE_UNAUTHORIZED_CONNECTION = 3;

  /**
   * Upload codes run from 1 to 4, with 3 for success.
   */
  public static final int FILE_UPLOAD_RESPONSE_NULL = 1;
  public static final int FILE_UPLOAD_RESPONSE_FAILED = 2;
  public static final int FILE_UPLOAD_SUCCESS = 3;
  public static final int FILE_UPLOAD_CONFLICT = 4;

  /**
   * In the download group the values are not in declaration order: success is 4 and internal error
   * is 3, so compare against the constants rather than by position.
   */
  public static final int FILE_DOWNLOAD_RESPONSE_NULL = 1;
  public static final int FILE_DOWNLOAD_RESPONSE_FAILED = 2;
  public static final int FILE_DOWNLOAD_SUCESS = 4;
  public static final int FILE_DOWNLOAD_INTERNAL_ERROR = 3;
  public static final int FILE_DOWNLOAD_FILE_NOT_FOUND = 5;

  /** All Codes belonging to Node / Cloud */
  public static final int LICENSE_CHECK_FAILED = 1000;
  /**
   * The node and cloud codes fill 1000 through 1013 with no gaps and no overlap with the small
   * group codes; 1012 is declared before 1011.
   */
  public static final int DEVICE_LIMIT_EXCEEDED = 1001;
  public static final int NULL_RESPONSE = 1002;
  public static final int LICENSE_ACTIVE = 1003;
  public static final int USERLIMIT_EXCEEDED = 1004;
  public static final int LICENSE_EXPIRED = 1005;
  public static final int LICENSE_DISK_FULL = 1006;
  public static final int FILE_TOO_LARGE_FOR_CLOUD_DISK_FULL = 1007;
  public static final int AUTH_TOKEN_ERROR = 1008;
  public static final int DEVICE_BLOCKED = 1009;
  public static final int OPERATION_UNAUTHORIZED_FOR_FILE = 1010;
  public static final int SERVER_DOWN = 1012;
  public static final int USER_STORAGE_EXCEEDED = 1011;
  public static final int USER_POLICY_NOT_FOUND = 1013;

}
