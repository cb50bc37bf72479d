/*
 * Gson-mapped, serializable message record holding id, type, string payload, sequence, room and
 * send timestamp, plus a local receive time. JSON keys use snake_case names, with sendTime bound
 * to "timestamp". recvTime has no annotation, so Gson matches it by its field name.
 */
package com.edu.classroom.channel.model;

import com.edu.classroom.channel.monitor2.TimeUtil2;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EVMessageModel implements Serializable {

    @SerializedName("msg_id")
    private int msgId;

    @SerializedName("msg_type")
    private String msgType;

    @SerializedName("payload")
    private String payload;

    @SerializedName("seq_id")
    private int seqId;

    @SerializedName("room_id")
    private int roomId;

    @SerializedName("timestamp")
    private long sendTime;

    /**
     * Set from TimeUtil2 when the object is constructed. Because the class has a no-argument
     * constructor, Gson runs this initializer too, so parsed messages get the parse time unless
     * the JSON itself carries recvTime.
     */
    private long recvTime = TimeUtil2.getCurrentTimeMillis();

    public EVMessageModel() {
    }

    public int getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getPayload() {
        return payload;
    }

    public long getRecvTime() {
        return recvTime;
    }

    public int getRoomId() {
        return roomId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setRecvTime(long recvTime) {
        this.recvTime = recvTime;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public String toString() {
        // The output includes the full payload string.
        return "EVMessageModel{" +
                "msgId=" + msgId +
                ", msgType='" + msgType + '\'' +
                ", payload='" + payload + '\'' +
                ", seqId=" + seqId +
                ", roomId=" + roomId +
                ", sendTime=" + sendTime +
                ", recvTime=" + recvTime +
                '}';
    }
}
