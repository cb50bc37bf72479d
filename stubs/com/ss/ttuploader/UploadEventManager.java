// Stand-in for the upload SDK's event log (outside code): uploaders add one event per upload and
// callers drain them.
package com.ss.ttuploader;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadEventManager {
    public static final UploadEventManager instance = new UploadEventManager();

    private JSONArray imageEvents = new JSONArray();

    public synchronized void addImageEvent(JSONObject event) {
        imageEvents.put(event);
    }

    public synchronized JSONArray popAllImageEvents() {
        JSONArray events = imageEvents;
        imageEvents = new JSONArray();
        return events;
    }
}
