/*
 * Builds report error codes by adding a server-failure offset to a channel base code, as used by
 * the signaling and websocket reports.
 */
package com.ss.video.rtc.oner.report;

public class OnerReportErrorCode {
    /**
     * Server failures count down from this value, so SERVER_NOT_REACHABLE is 9997 and
     * SERVER_INVALID_RESPONSE is 9993.
     */
    private static final int GENERIC_UNKNOWN_ERROR = 9999;
    private static final int SERVER_UNKNOWN_HOST = GENERIC_UNKNOWN_ERROR - 1;
    private static final int SERVER_NOT_REACHABLE = GENERIC_UNKNOWN_ERROR - 2;
    private static final int SERVER_WRITE_FAIL = GENERIC_UNKNOWN_ERROR - 3;
    private static final int SERVER_ACK_TIMEOUT = GENERIC_UNKNOWN_ERROR - 4;
    private static final int SERVER_RESPONSE_READFAIL = GENERIC_UNKNOWN_ERROR - 5;
    private static final int SERVER_INVALID_RESPONSE = GENERIC_UNKNOWN_ERROR - 6;
    
    public static final int ONER_WEBSOCKET_BASE_CODE = 7350000;
    /**
     * 7350000 + 9997 = 7359997.
     */
    public static final int ONER_WEBSOCKET_SERVER_NOT_REACHABLE = ONER_WEBSOCKET_BASE_CODE + SERVER_NOT_REACHABLE;
    
    public static final int ONER_SIGNALING_BASE_CODE = 7360000;
    /**
     * 7360000 + 9993 = 7369993.
     */
    public static final int ONER_SIGNALING_BAD_RESPONSE = ONER_SIGNALING_BASE_CODE + SERVER_INVALID_RESPONSE;
}
