/*
 * Gson model of the poll timing block: the next cursor, the fetch interval and the server "now"
 * time.
 */
package com.edu.classroom.channel.net.response;

import com.google.gson.annotations.SerializedName;

public class PollSchedule {

    /**
     * The defaults "1" and 1000 remain when the JSON omits cursor or fetch_interval. Gson builds
     * the object through the no-argument constructor and only overwrites the keys it finds.
     */
    @SerializedName("cursor")
    private String cursor = "1";

    @SerializedName("fetch_interval")
    private int fetchInterval = 1000;

    @SerializedName("now")
    private long serverTime;

    public PollSchedule() {
    }

    public String getCursor() {
        return cursor;
    }

    public int getFetchInterval() {
        return fetchInterval;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setFetchInterval(int fetchInterval) {
        this.fetchInterval = fetchInterval;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public String toString() {
        return "PollSchedule{" +
                "cursor='" + cursor + '\'' +
                ", fetchInterval=" + fetchInterval +
                ", serverTime=" + serverTime +
                '}';
    }
}
