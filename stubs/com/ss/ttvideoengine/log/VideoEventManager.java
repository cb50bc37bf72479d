// Stand-in for the TTVideoEngine video SDK (outside code): the playback events the players record, kept until read.
package com.ss.ttvideoengine.log;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoEventManager {
    public static final VideoEventManager instance = new VideoEventManager();

    private JSONArray events = new JSONArray();
    private VideoEventListener listener;

    public synchronized void setListener(VideoEventListener listener) {
        this.listener = listener;
    }

    public void addEvent(JSONObject event) {
        VideoEventListener current;
        synchronized (this) {
            events.put(event);
            current = listener;
        }
        if (current != null) {
            current.onEvent();
            current.onEventV2(event.toString());
        }
    }

    public synchronized JSONArray popAllEvents() {
        JSONArray all = events;
        events = new JSONArray();
        return all;
    }
}
