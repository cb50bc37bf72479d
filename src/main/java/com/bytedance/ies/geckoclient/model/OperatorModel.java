/*
 * Plain data holder that Gson fills from JSON describing one operation. The @SerializedName keys
 * differ from the field names, so renaming a field is harmless, but changing a key breaks parsing.
 * Fields missing from the JSON keep Java defaults: 0 for the numbers and null for the key and
 * list.
 */
package com.bytedance.ies.geckoclient.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperatorModel {
    @SerializedName("task_id")
    private long taskId;

    @SerializedName("os")
    private int osType;

    @SerializedName("push_method_type")
    private int pushMethodType;

    @SerializedName("access_key")
    private String accessKey;

    /**
     * The JSON key is the singular "channel", yet it maps to a list of strings; a payload that
     * carries a single string here will not parse.
     */
    @SerializedName("channel")
    private List<String> channelList;

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public List<String> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<String> channelList) {
        this.channelList = channelList;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public int getPushMethodType() {
        return pushMethodType;
    }

    public void setPushMethodType(int pushMethodType) {
        this.pushMethodType = pushMethodType;
    }

    /**
     * The task id is a long, so ids above the int range keep their full value.
     */
    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }
}
