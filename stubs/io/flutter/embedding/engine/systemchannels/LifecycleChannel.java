// Stand-in for the Flutter embedding (outside code): tells the Dart side the app's lifecycle state
// as text messages on "flutter/lifecycle".
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StringCodec;

public class LifecycleChannel {
    private final BasicMessageChannel<String> channel;

    public LifecycleChannel(DartExecutor dartExecutor) {
        channel = new BasicMessageChannel<>(dartExecutor, "flutter/lifecycle", StringCodec.INSTANCE);
    }

    public void appIsInactive() {
        channel.send("AppLifecycleState.inactive");
    }

    public void appIsResumed() {
        channel.send("AppLifecycleState.resumed");
    }

    public void appIsPaused() {
        channel.send("AppLifecycleState.paused");
    }

    public void appIsDetached() {
        channel.send("AppLifecycleState.detached");
    }
}
