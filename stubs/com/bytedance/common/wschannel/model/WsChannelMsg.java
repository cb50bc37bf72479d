// Stand-in for the websocket channel SDK (outside code): one frame of the channel. On the wire it is a JSON text
// frame {"seq_id", "log_id", "service", "method", "payload_encoding", "payload" (Base64)}.
package com.bytedance.common.wschannel.model;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class WsChannelMsg {
    private final long seqId;
    private final long logId;
    private final int service;
    private final int method;
    private final String payloadEncoding;
    private final byte[] payload;

    public WsChannelMsg(long seqId, long logId, int service, int method, String payloadEncoding, byte[] payload) {
        this.seqId = seqId;
        this.logId = logId;
        this.service = service;
        this.method = method;
        this.payloadEncoding = payloadEncoding;
        this.payload = payload;
    }

    public long getSeqId() {
        return seqId;
    }

    public long getLogId() {
        return logId;
    }

    public int getService() {
        return service;
    }

    public int getMethod() {
        return method;
    }

    public String getPayloadEncoding() {
        return payloadEncoding;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String toJson() {
        try {
            return new JSONObject()
                    .put("seq_id", seqId)
                    .put("log_id", logId)
                    .put("service", service)
                    .put("method", method)
                    .put("payload_encoding", payloadEncoding)
                    .put("payload", payload == null ? "" : Base64.encodeToString(payload, Base64.NO_WRAP))
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public static WsChannelMsg fromJson(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        return new WsChannelMsg(json.optLong("seq_id"), json.optLong("log_id"), json.optInt("service"), json.optInt("method"),
                json.optString("payload_encoding"), Base64.decode(json.optString("payload"), Base64.NO_WRAP));
    }
}
