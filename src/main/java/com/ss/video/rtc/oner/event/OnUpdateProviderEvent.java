/*
 * Builds a provider-update event from a JSON object, either pushed over signaling (type UPDATE) or
 * returned by an HTTP request (type HTTP_REQUEST). Both paths fill a GetRtcServiceResponse with
 * the required provider, token, appID, roomID and userID, the optional message and groupRoomID,
 * the decoded app sign and the config policy. Only the signaling path also reads per-room tokens.
 * A missing required key throws JSONException before any event is returned.
 */
package com.ss.video.rtc.oner.event;

import com.ss.video.rtc.oner.onerengineimpl.GetRtcServiceResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnUpdateProviderEvent {

    // data
    public GetRtcServiceResponse response = new GetRtcServiceResponse();
    // type
    public OnUpdateProviderEvent.Type type;

    public static OnUpdateProviderEvent fromSignaling(JSONObject jsonObject) throws JSONException {
        OnUpdateProviderEvent event = new OnUpdateProviderEvent();
        // type
        event.type = OnUpdateProviderEvent.Type.UPDATE;
        // response
        event.response.provider = jsonObject.getString("provider");
        event.response.token = jsonObject.getString("token");
        event.response.appID = jsonObject.getString("appID");
        event.response.roomID = jsonObject.getString("roomID");
        event.response.userID = jsonObject.getString("userID");
        // Absent optional keys become null rather than empty strings.
        event.response.message = jsonObject.optString("message", null);
        event.response.groupRoomID = jsonObject.optString("groupRoomID", null);

        // roomTokens
        JSONObject roomTokens = jsonObject.optJSONObject("roomTokens");
        // A missing roomTokens object yields an empty map, never null.
        event.response.roomTokens = JsonToRoomMap(roomTokens);

        // app sign, comma separated hex bytes
        String sign = jsonObject.optString("appSign", null);
        // Each comma-separated entry drops its first two characters and the rest is read as hex,
        // so "0x1f,0xa0" gives {0x1f, -96} after the byte cast. An empty or absent appSign leaves
        // sign untouched. An entry of two characters or fewer, or one that is not hex after them,
        // throws StringIndexOutOfBoundsException or NumberFormatException, not JSONException.
        if (sign != null && sign.length() > 0) {
            String[] values = sign.split(",");
            event.response.sign = new byte[values.length];
            for (int i = 0; i < values.length; i++) {
                event.response.sign[i] = (byte) Integer.parseInt(values[i].substring(2), 16);
            }
        }

        GetRtcServiceResponse.parseConfigPolicy(event.response, jsonObject);

        return event;
    }

    /**
     * Parses the same way as fromSignaling except that roomTokens is not read, so
     * response.roomTokens keeps whatever value GetRtcServiceResponse starts with.
     */
    public static OnUpdateProviderEvent fromHttpResponse(JSONObject jsonObject) throws JSONException {
        OnUpdateProviderEvent event = new OnUpdateProviderEvent();
        // type
        event.type = OnUpdateProviderEvent.Type.HTTP_REQUEST;
        // response
        event.response.provider = jsonObject.getString("provider");
        event.response.token = jsonObject.getString("token");
        event.response.appID = jsonObject.getString("appID");
        event.response.roomID = jsonObject.getString("roomID");
        event.response.userID = jsonObject.getString("userID");
        event.response.message = jsonObject.optString("message", null);

        // group
        event.response.groupRoomID = jsonObject.optString("groupRoomID", null);

        // app sign, comma separated hex bytes
        String sign = jsonObject.optString("appSign", null);
        if (sign != null && sign.length() > 0) {
            String[] values = sign.split(",");
            event.response.sign = new byte[values.length];
            for (int i = 0; i < values.length; i++) {
                event.response.sign[i] = (byte) Integer.parseInt(values[i].substring(2), 16);
            }
        }

        GetRtcServiceResponse.parseConfigPolicy(event.response, jsonObject);
        return event;
    }

    /**
     * Maps each key of roomTokens to a response built by GetRtcServiceResponse.fromSignaling from
     * that key's value. optJSONObject gives null when a value is not an object.
     */
    private static Map<String, GetRtcServiceResponse> JsonToRoomMap(JSONObject roomTokens) {
        Map<String, GetRtcServiceResponse> roomTokenMap = new HashMap<>();
        if (roomTokens == null) {
            return roomTokenMap;
        }
        Iterator<String> roomIds = roomTokens.keys();
        while (roomIds.hasNext()) {
            // roomID
            String roomID = roomIds.next();
            roomTokenMap.put(roomID, GetRtcServiceResponse.fromSignaling(roomTokens.optJSONObject(roomID)));
        }
        return roomTokenMap;
    }

    /**
     * Omits message, groupRoomID, sign, roomTokens and the event type.
     */
    @Override
    public String toString() {
        return "OnUpdateProviderEvent{" +
                "provider='" + response.provider + '\'' +
                ", token='" + response.token + '\'' +
                ", appId='" + response.appID + '\'' +
                ", roomId='" + response.roomID + '\'' +
                ", userId='" + response.userID + '\'' +
                '}';
    }

    public enum Type {
        UPDATE,
        HTTP_REQUEST
    }
}
