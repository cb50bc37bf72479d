// Stand-in for the transbridge channel SDK (outside code): the bridge's channel to one host: it sets the
// handler of incoming calls and sends events out as method calls.
package com.bytedance.channel;

public class MessageChannel {
    private final MethodChannelMk channel;

    public MessageChannel(MethodChannelMk channel) {
        this.channel = channel;
    }

    public void setMethodCallHandler(MethodChannelMk.MethodCallHandlerMk handler) {
        channel.setMethodCallHandler(handler);
    }

    public void invokeMethod(String method, Object arguments) {
        channel.invokeMethod(method, arguments);
    }

    public void invokeMethod(String method, Object arguments, MethodChannelMk.ResultMk result) {
        channel.invokeMethod(method, arguments, result);
    }

    /** Answers one incoming call. */
    public interface MessageDecoder {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }
}
