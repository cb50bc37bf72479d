/*
 * Turns any SDK response object into a map for Flutter through Gson. The response's JSON object
 * fields are copied in, and "success" is set last. Both outcomes answer through result.success, so
 * the Flutter side tells them apart by that flag, not by a channel error.
 */
package com.bytedance.account;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers an account_method call with what the sign-in SDK answered: the response's fields as a
 * map, with "success" telling whether the call succeeded.
 */
public final class ResultHelper {
    private static final Gson GSON = new Gson();

    private ResultHelper() {
    }

    public static void sendSuccess(MethodChannel.Result result, Object response) {
        result.success(toMap(response, true));
    }

    public static void sendError(MethodChannel.Result result, Object response) {
        result.success(toMap(response, false));
    }

    /**
     * replySuccess and replyError behave exactly as sendSuccess and sendError.
     */
    public static void replySuccess(MethodChannel.Result result, Object response) {
        sendSuccess(result, response);
    }

    public static void replyError(MethodChannel.Result result, Object response) {
        sendError(result, response);
    }

    private static Map<String, Object> toMap(Object response, boolean success) {
        Map<String, Object> map = new HashMap<>();
        if (response != null) {
            try {
                JsonElement json = GSON.toJsonTree(response);
                // A response that serializes to something other than an object, such as a plain
                // string, adds no fields. A null response yields just the flag, and a "success"
                // field in the response is overwritten by it.
                if (json.isJsonObject()) {
                    map.putAll(GSON.<Map<String, Object>>fromJson(json, new TypeToken<Map<String, Object>>() {
                    }.getType()));
                }
            } catch (RuntimeException e) {
                // When Gson throws, the response's text goes under "message" instead.
                map.put("message", String.valueOf(response));
            }
        }
        map.put("success", success);
        return map;
    }
}
