// Stand-in for the transbridge core SDK (outside code): the answer of one bridge method: a code (1 success,
// 0 error, -1 no privilege, -2 not found), a message, data, and the forms it can be sent in.
package com.bytedance.transbridge.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public interface IBridgeResult<T> {
    int code();

    String message();

    T data();

    EnumSet<ResultType> type();

    JsonElement toJson();

    Map<String, Object> toMap();

    enum ResultType {
        STANDARD,
        JSON,
        SUCCESS,
        ERROR,
        SEND_RESULT,
        AI_RESULT
    }

    abstract class BridgeResultStub<T> implements IBridgeResult<T> {
        public static IBridgeResult<JsonObject> createBridgeResult(final int code, final String message, final JsonObject data) {
            return new BridgeResultStub<JsonObject>() {
                @Override
                public int code() {
                    return code;
                }

                @Override
                public String message() {
                    return message;
                }

                @Override
                public JsonObject data() {
                    return data;
                }

                @Override
                public EnumSet<ResultType> type() {
                    return EnumSet.of(ResultType.JSON);
                }

                @Override
                public JsonElement toJson() {
                    JsonObject json = new JsonObject();
                    json.addProperty("code", code);
                    json.addProperty("message", message);
                    json.add("data", data);
                    return json;
                }

                @Override
                public Map<String, Object> toMap() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    map.put("message", message);
                    map.put("data", data);
                    return map;
                }
            };
        }
    }
}
