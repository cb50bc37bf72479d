// Stand-in for the IM SDK (outside code): how the app's transport reports an HTTP request.
package com.bytedance.im.core.internal.queue.http;

public interface HttpCallback {
    void onResponse(HttpResponse response, String logId, String traceId, int code);

    void onFailure(Exception exception, String logId, String traceId, int code);
}
