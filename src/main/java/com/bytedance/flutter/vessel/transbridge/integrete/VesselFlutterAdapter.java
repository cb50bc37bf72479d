/*
 * Bridges the transbridge channel interfaces onto one Flutter MethodChannel. The factory wraps the
 * same channel whatever name or view is passed. Incoming Flutter calls are wrapped as
 * MethodCallStubImpl and ResultImpl before they reach a MethodCallHandlerMk, and results are
 * forwarded back. A call answered with notImplemented is handed again to the handler stored
 * statically by the most recently constructed adapter.
 */
package com.bytedance.flutter.vessel.transbridge.integrete;

import android.view.View;

import com.bytedance.channel.MethodCallMk;
import com.bytedance.channel.MethodChannelFactory;
import com.bytedance.channel.MethodChannelMk;
import com.bytedance.flutter.vessel.support.NonNull;
import com.bytedance.flutter.vessel.support.Nullable;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Flutter与之通信用的Channel，如flutter默认的MethodChannel */
public class VesselFlutterAdapter implements MethodChannelFactory {
    private MethodChannel vesselChannel;
    /**
     * Static, so each new adapter replaces it for every ResultImpl, including those created by
     * earlier adapters; it must be set before any notImplemented reply.
     */
    private static MethodChannelMk.MethodCallHandlerMk vesselMethodCallHandlerMk;

    public VesselFlutterAdapter(MethodChannel vesselChannel, MethodChannelMk.MethodCallHandlerMk vesselMethodCallHandlerMk) {
        this.vesselChannel = vesselChannel;
        VesselFlutterAdapter.vesselMethodCallHandlerMk = vesselMethodCallHandlerMk;
    }

    @Override
    public MethodChannelMk createMethodChannel(String name, View view) {
        return new MethodChannelImpl(vesselChannel);
    }

    public static class ResultImpl extends MethodChannelMk.ResultStub {
        private MethodCall mMethod;
        private MethodChannel.Result mResult;

        public ResultImpl(MethodChannel.Result result, MethodCall call) {
            this.mResult = result;
            this.mMethod = call;
        }

        @Override
        public void error(String code, @Nullable String message, @Nullable Object details) {
            mResult.error(code, message, details);
        }

        /**
         * Instead of telling Flutter the method is missing, this redispatches the same call and
         * result to the static fallback handler with a fresh wrapper. If that handler also answers
         * notImplemented, the call is passed to it again, so it must eventually reply with success
         * or error.
         */
        @Override
        public void notImplemented() {
            vesselMethodCallHandlerMk.onMethodCall(new MethodCallStubImpl(mMethod), new ResultImpl(mResult, mMethod));
        }

        @Override
        public void success(@Nullable Object result) {
            mResult.success(result);
        }
    }

    public static class MethodChannelImpl extends MethodChannelMk.Stub {
        private MethodChannel channel;

        public MethodChannelImpl(MethodChannel channel) {
            this.channel = channel;
        }

        /**
         * Invokes a method on this channel without expecting a result.
         *
         * @param method the name String of the method.
         * @param arguments the arguments for the invocation, possibly null.
         */
        @Override
        public void invokeMethod(@NonNull String method, Object arguments) {
            // A null channel means the handler was cleared, and calls are then dropped silently.
            if (channel == null) return;
            channel.invokeMethod(method, arguments);
        }

        @Override
        public void setMethodCallHandler(@Nullable final MethodChannelMk.MethodCallHandlerMk methodCallHandlerMk) {
            // Clearing the handler also detaches the channel for good: afterwards every invoke and
            // any new handler on this wrapper is ignored.
            if (methodCallHandlerMk == null) {
                if (channel != null) {
                    channel.setMethodCallHandler(null);
                }
                channel = null;
                return;
            }
            if (channel == null)
                return;
            channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                @Override
                public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                    // Each incoming call gets new wrappers; ResultImpl keeps the call so
                    // notImplemented can redispatch it.
                    methodCallHandlerMk.onMethodCall(new MethodCallStubImpl(call), new ResultImpl(result, call));
                }
            });
        }

        @Override
        public void invokeMethod(@NonNull String method, Object arguments, @Nullable final MethodChannelMk.ResultMk resultMk) {
            if (channel == null)
                return;
            // A null resultMk means the reply is not needed.
            if (resultMk == null) {
                channel.invokeMethod(method, arguments);
                return;
            }
            // Each Flutter callback maps one-to-one onto the same-named ResultMk callback.
            channel.invokeMethod(method, arguments, new MethodChannel.Result() {
                @Override
                public void error(String code, String message, Object details) {
                    resultMk.error(code, message, details);
                }

                @Override
                public void notImplemented() {
                    resultMk.notImplemented();
                }

                @Override
                public void success(Object result) {
                    resultMk.success(result);
                }
            });
        }
    }

    /**
     * Read-only view of a Flutter MethodCall. name() is the method string and arguments() the raw
     * arguments, which may be a JsonElement when GsonMethodCodec decoded them from JSON.
     */
    public static class MethodCallStubImpl extends MethodCallMk.Stub {
        private final MethodCall call;

        public MethodCallStubImpl(MethodCall call) {
            this.call = call;
        }

        @Override
        @Nullable
        public <T> T argument(String key) {
            return call.argument(key);
        }

        @Override
        public Object arguments() {
            return call.arguments;
        }

        @Override
        public boolean hasArgument(String key) {
            return call.hasArgument(key);
        }

        @Override
        public String name() {
            return call.method;
        }
    }
}
