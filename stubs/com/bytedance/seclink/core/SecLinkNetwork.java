// Stand-in for the safe-link SDK (outside code): the host's network, through which the SDK would ask its service.
package com.bytedance.seclink.core;

import org.json.JSONObject;

public interface SecLinkNetwork {
    interface Callback {
        void onSuccess(String response);

        void onFail(String message);
    }

    void post(String url, JSONObject body, Callback callback);

    String postSync(String url, JSONObject body) throws Exception;
}
