// Stand-in for the transbridge channel SDK (outside code): a method channel as the bridge sees it, whatever
// carries it: calls in (to a MethodCallHandlerMk) and out, each answered through a ResultMk.
package com.bytedance.channel;

public interface MethodChannelMk {
    void invokeMethod(String method, Object arguments);

    void invokeMethod(String method, Object arguments, ResultMk result);

    void setMethodCallHandler(MethodCallHandlerMk handler);

    interface MethodCallHandlerMk {
        void onMethodCall(MethodCallMk call, ResultMk result);
    }

    interface ResultMk {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }

    abstract class Stub implements MethodChannelMk {
    }

    abstract class ResultStub implements ResultMk {
    }
}
