// Stand-in for the socialbase downloader SDK (outside code), written from its callers.
package com.ss.android.socialbase.downloader.exception;

/** Why a download failed: an error code (an HTTP status, or a negative code of the downloader) and a message. */
public class BaseException extends Exception {
    public static final int ERROR_IO = -1;
    public static final int ERROR_EMPTY_URL = -2;

    private final int errorCode;

    public BaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public BaseException(int errorCode, Throwable cause) {
        super(cause == null ? null : String.valueOf(cause.getMessage()), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
