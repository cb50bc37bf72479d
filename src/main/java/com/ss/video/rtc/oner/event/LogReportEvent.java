/*
 * Carries one log entry to report, as a type string and a JSON payload.
 */
package com.ss.video.rtc.oner.event;

import org.json.JSONObject;

public class LogReportEvent {

    // report type
    public String type;
    public JSONObject log;

    public LogReportEvent(String type, JSONObject log) {
        this.type = type;
        this.log = log;
    }
}
