/*
 * Request payload that Gson serializes, carrying a list of access keys with an os code and a
 * message type.
 */
package com.bytedance.ies.geckoclient.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterModel {

    @SerializedName("gecko_accesskey")
    private List<String> accessKey;

    @SerializedName("msg_type")
    private int msgType;

    @SerializedName("os")
    private int osType;

    /**
     * The argument order is osType then msgType, which differs from the field order. Swapping two
     * int arguments compiles silently and sends wrong codes.
     */
    public RegisterModel(List<String> accessKey, int osType, int msgType) {
        this.accessKey = accessKey;
        this.osType = osType;
        this.msgType = msgType;
    }

    /**
     * Unlike OperatorModel, the access key here is a list.
     */
    public List<String> getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(List<String> accessKey) {
        this.accessKey = accessKey;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
