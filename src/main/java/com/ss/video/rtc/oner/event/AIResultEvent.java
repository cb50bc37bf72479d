/*
 * Carries one AI result as its result type and its JSON payload, with both references stored as
 * given.
 */
package com.ss.video.rtc.oner.event;

import com.ss.video.rtc.oner.OnerDefines;

import org.json.JSONObject;

public class AIResultEvent {
    public OnerDefines.ResultType type;
    public JSONObject resultJson;

    public AIResultEvent(OnerDefines.ResultType type, JSONObject resultJson) {
        this.type = type;
        this.resultJson = resultJson;
    }
}
