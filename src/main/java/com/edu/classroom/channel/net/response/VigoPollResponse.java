/*
 * Gson model of one poll reply, as returned by ResponseDecoder.decode. It holds the status code
 * inherited from BaseResponse, the message list under "data", the poll schedule under "extra", an
 * internal_ext string and an ev_extra status block. Each of these stays null when its key is
 * absent.
 */
package com.edu.classroom.channel.net.response;

import com.edu.classroom.channelmanager.message.model.ChannelMessageData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VigoPollResponse extends BaseResponse {

    @SerializedName("data")
    private List<ChannelMessageData> messages;

    @SerializedName("extra")
    private PollSchedule pollSchedule;

    @SerializedName("internal_ext")
    private String internalExt;

    @SerializedName("ev_extra")
    private EvStatusInfo evExtra;

    public EvStatusInfo getEvExtra() {
        return evExtra;
    }

    public String getInternalExt() {
        return internalExt;
    }

    public List<ChannelMessageData> getMessages() {
        return messages;
    }

    public PollSchedule getPollSchedule() {
        return pollSchedule;
    }

    public void setInternalExt(String internalExt) {
        this.internalExt = internalExt;
    }

    public void setMessages(List<ChannelMessageData> messages) {
        this.messages = messages;
    }

    public void setPollSchedule(PollSchedule pollSchedule) {
        this.pollSchedule = pollSchedule;
    }

    /**
     * Leaves out internalExt and evExtra. The message list and the schedule print through their
     * own toString.
     */
    @Override
    public String toString() {
        return "VigoPollResponse{" +
                "messages=" + messages +
                ", pollSchedule=" + pollSchedule +
                ", statusCode=" + statusCode +
                '}';
    }
}
