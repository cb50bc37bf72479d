/*
 * Holds one media item's state as Gson reads and writes it, with JSON keys set by the
 * SerializedName annotations. Type and status are plain ints whose codes are listed in the nested
 * MediaType and MediaStatus types. equals and hashCode compare by field values and leave mediaId
 * out, and toString is for logging.
 */
package com.edu.classroom.classvideo.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FSMMediaData {
    @SerializedName("identifier")
    public String identifier;
    @SerializedName("play_progress")
    public int playProgress;
    @SerializedName("media_id")
    public String mediaId;

    /**
     * Integer codes for media_status, from 0 for unknown up to 5 for loading.
     */
    public @interface MediaStatus {

        @SerializedName("Status_Loading")
        int STATUS_LOADING = 5;
        @SerializedName("Status_Pausing")
        int STATUS_PAUSING = 4;
        @SerializedName("Status_Playing")
        int STATUS_PLAYING = 3;
        @SerializedName("Status_Start")
        int STATUS_START = 1;
        @SerializedName("Status_Stop")
        int STATUS_STOP = 2;
        @SerializedName("Status_Unknown")
        int STATUS_UNKNOWN = 0;
    }

    public @interface MediaType {

        @SerializedName("MediaType_Audio")
        int MEDIA_TYPE_AUDIO = 1;
        @SerializedName("MediaType_Unknown")
        int MEDIA_TYPE_UNKNOWN = 0;
        @SerializedName("MediaType_Video")
        int MEDIA_TYPE_VIDEO = 2;
    }

    @SerializedName("media_type")
    public int mediaType;
    @SerializedName("media_status")
    public int mediaStatus;

    /**
     * Without SerializedName, Gson uses the field name tags as the JSON key.
     */
    public List<String> tags;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof FSMMediaData)) {
            return false;
        }
        FSMMediaData data = (FSMMediaData) obj;
        if (data.mediaStatus == mediaStatus && data.identifier.equals(identifier) && data.playProgress == playProgress && data.mediaType == mediaType && data.tags == tags) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: progress 10, video type 2 and playing status 3 give identifier.hashCode() + 10
        // + (2 + 10) * 3, which is identifier.hashCode() + 46.
        return identifier.hashCode() + playProgress + ((mediaType + 10) * mediaStatus);
    }

    @Override
    public String toString() {
        // Only status, identifier and progress appear, and a trailing space is kept, e.g.
        // "media_status 3 identifier a play_progress 10 ".
        return "media_status " + mediaStatus + " identifier " + identifier + " play_progress " + playProgress + " ";
    }

}
