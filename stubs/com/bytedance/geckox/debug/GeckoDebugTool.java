// Stand-in for the Gecko resource-package SDK (outside code), written from its callers.
package com.bytedance.geckox.debug;

import android.content.Context;

/** Keeps the debug config for the Gecko debug tool; the stand-in has no debug screens of its own. */
public final class GeckoDebugTool {
    private static volatile GeckoDebugConfig config;

    private GeckoDebugTool() {
    }

    public static void init(Context context, GeckoDebugConfig debugConfig) {
        config = debugConfig;
    }

    public static GeckoDebugConfig getConfig() {
        return config;
    }
}
