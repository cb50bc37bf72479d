/*
 * A process-wide singleton that buffers preloader log events as JSON objects. addEvent appends
 * under a class lock, and popAllEvents returns the gathered array and starts a new empty one.
 */
package com.ss.ttpreloader.preloader;

import org.json.JSONArray;
import org.json.JSONObject;

public enum PreloaderEventManager {
    instance;
    private static final String TAG = "PreloaderEventManager";
    private JSONArray mJsonArray = new JSONArray();
    public static final String mLogType = "video_preloader";

    PreloaderEventManager() {
    }

    public final JSONArray popAllEvents() {
        JSONArray jsonArray = mJsonArray;
        synchronized (PreloaderEventManager.class) {
            mJsonArray = new JSONArray();
            return jsonArray;
        }
    }

    protected final void addEvent(JSONObject jsonObject) {
        synchronized (PreloaderEventManager.class) {
            this.mJsonArray.put(jsonObject);
        }
    }
}
