// Stand-in for the IM SDK (outside code): one protobuf request on its way and, once answered, its response.
package com.bytedance.im.core.internal.queue;

import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.Response;

public class RequestItem {
    private final long seqId;
    private final IMBaseHandler<?> handler;
    private final long startTime = System.currentTimeMillis();
    private Request request;
    private Response response;
    private Object[] params = new Object[0];
    private boolean forceHttp;
    private int wsMaxRetryCount = -1;
    private int wsRetryInterval = -1;
    private RequestCallback callback;
    private int code;
    private int status;
    private String statusMsg;

    public RequestItem(long seqId, IMBaseHandler<?> handler) {
        this.seqId = seqId;
        this.handler = handler;
    }

    /** An item that failed before it was sent, with the given code. */
    public static RequestItem buildError(int code) {
        RequestItem item = new RequestItem(0, null);
        item.setResult(code, code, "error " + code, null);
        return item;
    }

    public long getSeqId() {
        return seqId;
    }

    public IMBaseHandler<?> getHandler() {
        return handler;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getCmd() {
        return request == null || request.cmd == null ? 0 : request.cmd;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public Response getResponse() {
        return response;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object[] params) {
        this.params = params == null ? new Object[0] : params;
    }

    public boolean isForceHttp() {
        return forceHttp;
    }

    public void setForceHttp(boolean forceHttp) {
        this.forceHttp = forceHttp;
    }

    public void setWsMaxRetryCount(int count) {
        this.wsMaxRetryCount = count;
    }

    public void setWsRetryInterval(int interval) {
        this.wsRetryInterval = interval;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    /** Records the transport code (200 for an answer), the server's status and the response. */
    public void setResult(int code, int status, String statusMsg, Response response) {
        this.code = code;
        this.status = status;
        this.statusMsg = statusMsg;
        this.response = response;
    }

    public boolean isSuccess() {
        return code == 200 && status == 0 && response != null;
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
}
