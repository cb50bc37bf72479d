// Stand-in for the IM SDK (outside code): the client's calls to the IM server: POST {httpHost}/im/api/{op}
// with a JSON body carrying the signed-in uid and token, sent through the app's HTTP transport (IClientBridge.sendHttp).
// The server answers {"status_code", "status_msg", "data"}; an unknown token gets HTTP 401, which the app hears through
// onTokenInvalid. Answers are handed back on the main thread.
package com.bytedance.im.core.internal;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.im.core.client.IClientBridge;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.internal.queue.http.HttpCallback;
import com.bytedance.im.core.internal.queue.http.HttpRequest;
import com.bytedance.im.core.internal.queue.http.HttpResponse;
import com.bytedance.im.core.model.IMError;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImApi {
    public static final String PATH = "/im/api/";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(IMError error);
    }

    private ImApi() {
    }

    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static int statusForHttpCode(int code) {
        return code == 401 ? IMEnum.StatusCode.INVALID_TOKEN : code;
    }

    public static void post(String op, JSONObject params, final Callback callback) {
        final IClientBridge bridge = IMClient.inst().getBridge();
        if (bridge == null) {
            fail(callback, IMError.from(-1, "the IM client has no bridge"));
            return;
        }
        JSONObject body = params == null ? new JSONObject() : params;
        try {
            body.put("uid", bridge.getUid());
            body.put("token", bridge.getToken());
        } catch (JSONException e) {
            fail(callback, IMError.from(-1, e.toString()));
            return;
        }
        HttpRequest request = new HttpRequest(IMClient.inst().getOptions().getHttpHost() + PATH + op,
                "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
        bridge.sendHttp(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response, String logId, String traceId, int code) {
                JSONObject answer;
                try {
                    answer = new JSONObject(new String(response.getData(), StandardCharsets.UTF_8));
                } catch (JSONException | RuntimeException e) {
                    fail(callback, IMError.from(-1, "malformed answer: " + e));
                    return;
                }
                int status = answer.optInt("status_code", -1);
                if (status != IMEnum.StatusCode.OK) {
                    fail(callback, new IMError(code, status, answer.optString("status_msg"), answer.optString("status_msg")));
                    return;
                }
                final JSONObject data = answer.optJSONObject("data") == null ? new JSONObject() : answer.optJSONObject("data");
                runOnMain(() -> {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                });
            }

            @Override
            public void onFailure(Exception exception, String logId, String traceId, int code) {
                int status = statusForHttpCode(code);
                if (status == IMEnum.StatusCode.INVALID_TOKEN) {
                    runOnMain(() -> bridge.onTokenInvalid(status));
                }
                fail(callback, new IMError(code, status, String.valueOf(exception.getMessage()), ""));
            }
        });
    }

    private static void fail(final Callback callback, final IMError error) {
        runOnMain(() -> {
            if (callback != null) {
                callback.onFailure(error);
            }
        });
    }
}
