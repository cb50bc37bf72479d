/*
 * Describes one outgoing signaling message: its name (getRTCService, joinRoom, leaveRoom or
 * report, given as constants), target room, JSON body, acknowledgement callback and creation time.
 * Instances are made through the nested builder, which stamps the time when build is called.
 */
package com.ss.video.rtc.oner.event;

import com.ss.video.rtc.oner.socket.client.Ack;

import org.json.JSONObject;

public class SignalingRequest {
    // name
    // getRTCService
    public final static String GET_RTC_SERVICE = "getRTCService";

    // joinRoom
    public final static String JOIN_ROOM = "joinRoom";

    // leaveRoom
    public final static String LEAVE_ROOM = "leaveRoom";

    // report log
    public final static String REPORT = "report";

    // signaling
    public String signaling;
    // roomId
    public String roomId;
    // message
    public JSONObject message;
    // ack
    public Ack ack;
    // send time
    public long time;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Leaves out roomId and ack.
     */
    @Override
    public String toString() {
        return "SignalingRequest{" +
                "signaling='" + signaling + '\'' +
                ", message=" + message +
                ", time=" + time +
                '}';
    }

    /**
     * Setters return the same builder for chaining, and any field left unset stays null in the
     * request. Calling build more than once gives separate requests that share the same message
     * and ack references, but each gets a fresh time.
     */
    public static class Builder {
        private String signaling;
        private JSONObject message;
        private Ack ack;
        private String roomId;

        public Builder setSignaling(String signaling) {
            this.signaling = signaling;
            return this;
        }

        public Builder setMessage(JSONObject message) {
            this.message = message;
            return this;
        }

        public Builder setAck(Ack ack) {
            this.ack = ack;
            return this;
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public SignalingRequest build() {
            SignalingRequest request = new SignalingRequest();
            request.roomId = this.roomId;
            request.signaling = this.signaling;
            request.message = this.message;
            request.ack = this.ack;
            // Wall-clock milliseconds at the moment build runs.
            request.time = System.currentTimeMillis();
            return request;
        }
    }
}
