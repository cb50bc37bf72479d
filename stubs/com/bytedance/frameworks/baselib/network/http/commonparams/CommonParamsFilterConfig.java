// Stand-in for the network library under com.bytedance.frameworks.baselib.network (outside code), written from its callers.
package com.bytedance.frameworks.baselib.network.http.commonparams;

import org.json.JSONException;
import org.json.JSONObject;

/** Holds the app's local filter config for common parameters, read from its assets at start. */
public final class CommonParamsFilterConfig {
    private static final CommonParamsFilterConfig INSTANCE = new CommonParamsFilterConfig();
    private volatile JSONObject localConfig;

    private CommonParamsFilterConfig() {
    }

    public static CommonParamsFilterConfig getInstance() {
        return INSTANCE;
    }

    /** Keeps the JSON config; text that is not a JSON object throws. */
    public void setLocalCommonParamsConfig(String config) throws JSONException {
        localConfig = new JSONObject(config);
    }
}
