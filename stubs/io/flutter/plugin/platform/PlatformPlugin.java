// Stand-in for the Flutter embedding (outside code): answers the Dart side's platform requests for
// one activity; here the one that leaves the screen (SystemNavigator.pop finishes the activity).
package io.flutter.plugin.platform;

import android.app.Activity;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

public class PlatformPlugin {
    private final Activity activity;
    private final PlatformChannel platformChannel;

    public PlatformPlugin(Activity activity, PlatformChannel platformChannel) {
        this.activity = activity;
        this.platformChannel = platformChannel;
        // Only the request to leave the screen is answered here, while Flutter's PlatformPlugin
        // also handles clipboard, haptic, orientation and system chrome requests.
        platformChannel.setPlatformMessageHandler(new PlatformChannel.PlatformMessageHandler() {
            @Override
            public void popSystemNavigator() {
                PlatformPlugin.this.activity.finish();
            }
        });
    }

    /**
     * Applies again the system UI overlays the Dart side chose (after the activity's window changed);
     * the Dart side here chooses none, so the window keeps its own.
     */
    public void updateSystemUiOverlays() {
    }

    public void destroy() {
        platformChannel.setPlatformMessageHandler(null);
    }
}
