// Stand-in for the IM SDK (outside code): why an IM request failed.
package com.bytedance.im.core.model;

import com.bytedance.im.core.internal.queue.RequestItem;

public class IMError {
    private final int code;
    private final int status;
    private final String statusMsg;
    private final String checkMsg;

    public IMError(int code, int status, String statusMsg, String checkMsg) {
        this.code = code;
        this.status = status;
        this.statusMsg = statusMsg;
        this.checkMsg = checkMsg;
    }

    public static IMError from(RequestItem item) {
        if (item == null) {
            return new IMError(-1, -1, "no request", "");
        }
        return new IMError(item.getCode(), item.getStatus(), item.getStatusMsg(), "");
    }

    public static IMError from(int status, String message) {
        return new IMError(status, status, message, message);
    }

    /** The transport code as text: "200" when the server answered, so the failure is the server's. */
    public String getCheck() {
        return String.valueOf(code);
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getCheckMsg() {
        return checkMsg;
    }

    @Override
    public String toString() {
        return "IMError{code=" + code + ", status=" + status + ", msg=" + statusMsg + "}";
    }
}
