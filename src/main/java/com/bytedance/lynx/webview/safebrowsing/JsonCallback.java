/*
 * Declares a single-method callback that receives one JSON object.
 */
package com.bytedance.lynx.webview.safebrowsing;

import org.json.JSONObject;

public interface JsonCallback {
    /**
     * 接收一个 JSON 数据的回调.
     */
    void accept(JSONObject json);
}
