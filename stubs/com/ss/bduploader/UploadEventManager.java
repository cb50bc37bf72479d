// Stand-in for the upload SDK's event log (outside code): uploaders add one event per upload and
// callers drain them.
package com.ss.bduploader;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadEventManager {
    public static final UploadEventManager instance = new UploadEventManager();

    private JSONArray events = new JSONArray();

    public synchronized void addEvent(JSONObject event) {
        events.put(event);
    }

    public synchronized JSONArray popAllEvents() {
        JSONArray popped = events;
        events = new JSONArray();
        return popped;
    }
}
