// Stand-in for the Flutter embedding (outside code): the Dart side's requests to the platform on
// "flutter/platform" (JSON method calls), handed to the PlatformMessageHandler that is set.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PlatformChannel {
    private final MethodChannel channel;
    private PlatformMessageHandler platformMessageHandler;

    public PlatformChannel(DartExecutor dartExecutor) {
        channel = new MethodChannel(dartExecutor, "flutter/platform", JSONMethodCodec.INSTANCE);
        channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                if (platformMessageHandler == null) {
                    result.notImplemented();
                } else if ("SystemNavigator.pop".equals(call.method)) {
                    platformMessageHandler.popSystemNavigator();
                    result.success(null);
                } else {
                    // Only SystemNavigator.pop is served. Flutter's channel also handles calls
                    // such as clipboard, haptic feedback and system chrome, which here answer not
                    // implemented.
                    result.notImplemented();
                }
            }
        });
    }

    public void setPlatformMessageHandler(PlatformMessageHandler platformMessageHandler) {
        this.platformMessageHandler = platformMessageHandler;
    }

    public interface PlatformMessageHandler {
        void popSystemNavigator();
    }
}
