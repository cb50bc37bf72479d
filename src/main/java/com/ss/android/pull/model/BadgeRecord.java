package com.ss.android.pull.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Badge display counters kept as JSON; the previous show time is moved to lastLast when a new one
 * is stored.
 */
public class BadgeRecord {
    private int showTimes;
    private long lastBadgeShowTime;
    private long lastLastBadgeShowTime;

    /**
     * Malformed input is logged, and fields that were not read stay at 0.
     */
    public BadgeRecord(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.showTimes = jSONObject.optInt("badge_show_times", 0);
            this.lastBadgeShowTime = jSONObject.optLong("last_badge_show_time", 0);
            this.lastLastBadgeShowTime = jSONObject.optLong("last_last_badge_show_time", 0);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public int getShowTimes() {
        return this.showTimes;
    }

    public long getLastLastBadgeShowTime() {
        return this.lastLastBadgeShowTime;
    }

    public long getLastBadgeShowTime() {
        return this.lastBadgeShowTime;
    }

    public BadgeRecord setShowTimes(int i) {
        this.showTimes = i;
        return this;
    }

    public BadgeRecord setLastLastBadgeShowTime(long j) {
        this.lastLastBadgeShowTime = j;
        return this;
    }

    public BadgeRecord setLastBadgeShowTime(long j) {
        this.lastBadgeShowTime = j;
        return this;
    }

    @Override
    public String toString() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("badge_show_times", this.showTimes);
            jSONObject.put("last_badge_show_time", this.lastBadgeShowTime);
            jSONObject.put("last_last_badge_show_time", this.lastLastBadgeShowTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }
}
