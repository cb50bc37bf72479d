// Stand-in for the transbridge core SDK (outside code): turns the method calls of a channel into bridge
// calls: the arguments become a JSON object (a map, a JSON value or nothing), the answer goes back
// through the channel's result.
package com.bytedance.transbridge.core;

import android.view.View;

import com.bytedance.channel.MessageChannel;
import com.bytedance.channel.MethodCallMk;
import com.bytedance.channel.MethodChannelMk;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public abstract class AbsBridgetMethodCallHandler implements MethodChannelMk.MethodCallHandlerMk {
    private static final Gson GSON = new Gson();

    protected static JsonObject toJsonObject(Object arguments) {
        if (arguments instanceof JsonObject) {
            return (JsonObject) arguments;
        }
        if (arguments == null) {
            return new JsonObject();
        }
        JsonElement element = arguments instanceof String ? GSON.fromJson((String) arguments, JsonElement.class)
                : GSON.toJsonTree(arguments);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    public static class DefaultMethodCallHandler extends AbsBridgetMethodCallHandler {
        private final View view;
        private final IBridgeCall bridgeCall;

        public DefaultMethodCallHandler(View view, IBridgeCall bridgeCall) {
            this.view = view;
            this.bridgeCall = bridgeCall;
        }

        @Override
        public void onMethodCall(MethodCallMk call, final MethodChannelMk.ResultMk result) {
            bridgeCall.call(call.name(), toJsonObject(call.arguments()), view, new MessageChannel.MessageDecoder() {
                @Override
                public void success(Object value) {
                    result.success(value);
                }

                @Override
                public void error(String code, String message, Object details) {
                    result.error(code, message, details);
                }

                @Override
                public void notImplemented() {
                    result.notImplemented();
                }
            });
        }
    }
}
