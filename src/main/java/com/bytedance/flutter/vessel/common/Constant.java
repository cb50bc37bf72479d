/*
 * Holds shared string keys, event names and error codes used across the bridge and host code. The
 * KEY_ strings name fields in parameter and result maps, and the EVENT_ strings name upload and
 * download notifications. Each error_code_ value pairs by suffix with the error_msg_ text of the
 * same name.
 */
package com.bytedance.flutter.vessel.common;

public class Constant {

  public static final String TEMP_FILE_SUFFIX = ".tmp";
  /**
   * Group 1 captures everything up to and including the last slash, and group 2 captures the
   * trailing file name, so "a/b/c.png" yields "a/b/" and "c.png". A string with no slash does not
   * match.
   */
  public static final String REG_FILE_NAME = "(.*\\/)([^\\/]*)$";
  public static final String KEY_USER_KEY = "userKey";
  public static final String KEY_HEADER = "header";
  public static final String KEY_AUTHORIZATION = "authorization";
  public static final String KEY_URL = "url";
  public static final String KEY_TASK_ID = "task_id";
  public static final String KEY_TOTAL_BYTES_EXPECTED = "total_bytes_expected";
  public static final String KEY_PROGRESS = "progress";
  public static final String KEY_TOTAL_BYTES_DONE = "total_bytes_done";
  public static final String KEY_STATUS_CODE = "status_code";
  public static final String KEY_ERR_MSG = "err_msg";
  public static final String KEY_FILE_PATH = "file_path";
  public static final String EVENT_UPLOAD_FAIL = "upload_fail";
  public static final String EVENT_UPLOAD_PROGRESS_UPDATE = "upload_progress_update";
  public static final String EVENT_UPLOAD_COMPLETE = "upload_complete";
  public static final String EVENT_DOWNLOAD_FAIL = "download_fail";
  public static final String EVENT_DOWNLOAD_PROGRESS_UPDATE = "download_progress_update";
  public static final String EVENT_DOWNLOAD_COMPLETE = "download_complete";
  public static final String KEY_DRAWABLE_URL = "drawableName";
  // Pics/video service
  public static final String KEY_UPLOAD_DOMAIN = "uploadDomain";
  public static final String KEY_UPLOAD_PATH = "uploadPath";
  public static final String KEY_PARAM_FILE_PATH = "filePath"; // The unified setup is filePath，not filepath
  public static final String KEY_PARAM_FILE_TYPE = "fileType";
  public static final String FILE_TYPE_IMAGE = "image";
  public static final String FILE_TYPE_VIDEO = "video";

  /**
   * The four codes run from -1000 down to -1003, one for each error_msg_ constant below.
   */
  public static final int error_code_bridge_not_existed = -1000;
  public static final int error_code_bridge_not_supported = -1001;
  public static final int error_code_service_not_existed = -1002;
  public static final int error_code_args_error = -1003;


  public static final String error_msg_bridge_not_existed = "Interface method not found";
  public static final String error_msg_bridge_not_supported = "Interface method is being developed, not currently supported";
  public static final String error_msg_service_not_existed = "The host does not implement the interface";
  public static final String error_msg_args_error = "Parameter abnormal";

}
