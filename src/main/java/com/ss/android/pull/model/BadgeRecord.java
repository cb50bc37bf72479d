/*
 * Holds a show counter and two timestamps and converts them to and from a JSON string under the
 * keys badge_show_times, last_badge_show_time and last_last_badge_show_time. toString writes the
 * same keys the constructor reads, so its output can be passed back in.
 */
package com.ss.android.pull.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BadgeRecord {
    private int showTimes;
    private long lastBadgeShowTime;
    private long lastLastBadgeShowTime;

    /**
     * Missing keys read as 0; if the string does not parse, the exception is printed and all three
     * fields keep their default of 0.
     */
    public BadgeRecord(String json) {
        try {
            JSONObject record = new JSONObject(json);
            this.showTimes = record.optInt("badge_show_times", 0);
            this.lastBadgeShowTime = record.optLong("last_badge_show_time", 0);
            this.lastLastBadgeShowTime = record.optLong("last_last_badge_show_time", 0);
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

    /**
     * The setters return this, so updates can be chained before toString.
     */
    public BadgeRecord setShowTimes(int showTimes) {
        this.showTimes = showTimes;
        return this;
    }

    public BadgeRecord setLastLastBadgeShowTime(long lastLastBadgeShowTime) {
        this.lastLastBadgeShowTime = lastLastBadgeShowTime;
        return this;
    }

    public BadgeRecord setLastBadgeShowTime(long lastBadgeShowTime) {
        this.lastBadgeShowTime = lastBadgeShowTime;
        return this;
    }

    @Override
    public String toString() {
        JSONObject record = new JSONObject();
        try {
            record.put("badge_show_times", this.showTimes);
            record.put("last_badge_show_time", this.lastBadgeShowTime);
            record.put("last_last_badge_show_time", this.lastLastBadgeShowTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return record.toString();
    }
}
