// Stand-in for the TTVideoEngine video SDK (outside code): the SDK's own net client, over okhttp; it answers on a
// background thread.
package com.ss.ttvideoengine.net;

import com.ss.ttvideoengine.utils.Error;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TTHTTPNetwork extends TTVNetClient {
    static final OkHttpClient CLIENT = new OkHttpClient();
    private Call call;

    @Override
    public void startTask(String url, final CompletionListener listener) {
        try {
            call = CLIENT.newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            listener.onCompletion(null, new Error("kTTVideoErrorDomainHTTPDNS", -9997, e.getMessage()));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onCompletion(null, new Error("kTTVideoErrorDomainHTTPDNS", -9996, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                try {
                    listener.onCompletion(new JSONObject(body), null);
                } catch (JSONException e) {
                    listener.onCompletion(null, new Error("kTTVideoErrorDomainFetchingInfo", response.code(), body));
                }
            }
        });
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
