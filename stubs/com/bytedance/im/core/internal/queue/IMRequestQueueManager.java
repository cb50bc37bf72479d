// Stand-in for the IM SDK (outside code): sends the protobuf requests the handlers build
// to the IM server (path /im/api/proto, through the app's HTTP transport) and hands each answer back to its handler on
// the main thread.
package com.bytedance.im.core.internal.queue;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.ImApi;
import com.bytedance.im.core.internal.queue.http.HttpCallback;
import com.bytedance.im.core.internal.queue.http.HttpRequest;
import com.bytedance.im.core.internal.queue.http.HttpResponse;
import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.Response;

import java.io.IOException;

public final class IMRequestQueueManager {

    private static final IMRequestQueueManager INSTANCE = new IMRequestQueueManager();

    private IMRequestQueueManager() {
    }

    public static IMRequestQueueManager inst() {
        return INSTANCE;
    }

    public void send(final RequestItem item) {
        IMClient client = IMClient.inst();
        if (client.getBridge() == null) {
            finish(item, -1, -1, "no bridge", null);
            return;
        }
        byte[] data = Request.ADAPTER.encode(item.getRequest());
        HttpRequest request = new HttpRequest(client.getOptions().getHttpHost() + ImApi.PATH + "proto",
                "application/x-protobuf", data);
        client.getBridge().sendHttp(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response, String logId, String traceId, int code) {
                try {
                    Response decoded = Response.ADAPTER.decode(response.getData());
                    finish(item, code, 0, "", decoded);
                } catch (IOException | RuntimeException e) {
                    finish(item, code, -1, "malformed response: " + e, null);
                }
            }

            @Override
            public void onFailure(Exception exception, String logId, String traceId, int code) {
                finish(item, code, ImApi.statusForHttpCode(code), String.valueOf(exception), null);
            }
        });
    }

    private static void finish(final RequestItem item, int code, int status, String statusMsg, Response response) {
        item.setResult(code, status, statusMsg, response);
        ImApi.runOnMain(() -> {
            if (item.getHandler() != null) {
                item.getHandler().handleMsg(item);
            }
        });
    }
}
