/*
 * Read-only Gson model of an ev_extra block. Absent keys leave the code at 0 and the URL null.
 */
package com.edu.classroom.channel.net.response;

import com.google.gson.annotations.SerializedName;

public class EvStatusInfo {

    @SerializedName("ev_status_code")
    private int evStatusCode;

    @SerializedName("new_url")
    private String newUrl;

    public int getEvStatusCode() {
        return evStatusCode;
    }

    public String getNewUrl() {
        return newUrl;
    }
}
