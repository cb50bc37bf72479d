// Stand-in for the TTVideoEngine video SDK (outside code): fetches a JSON document (a video's play info) for the SDK.
package com.ss.ttvideoengine.net;

import com.ss.ttvideoengine.utils.Error;

import org.json.JSONObject;

public abstract class TTVNetClient {
    public abstract void startTask(String url, CompletionListener listener);

    public void cancel() {
    }

    public interface CompletionListener {
        void onCompletion(JSONObject jsonObject, Error error);
    }
}
