/*
 * Holds the upload result codes as long constants: server and internal failures are 10501–10503,
 * token, parameter and throttling problems are 10401–10407, and SUCCESS is 2000.
 */
package com.bytedance.im.sugar.multimedia;

public class UploadErrorCode {
    public static final long UNKNOWN_ERROR = 10501;
    public static final long SERVER_ERROR = 10502;
    public static final long INTERNAL_ERROR = 10503;
    public static final long TOKEN_CHECK_FAILED = 10401;
    public static final long ACCESS_KEY_MISSING = 10402;
    public static final long TOKEN_MISSING = 10403;
    public static final long REQUEST_THROTTLING = 10404;
    public static final long ACTION_NOT_SUPPORTED = 10405;
    public static final long MISS_CORE_PARAMS = 10406;
    public static final long MISS_PARAMS = 10407;
    public static final long SUCCESS = 2000;
}
