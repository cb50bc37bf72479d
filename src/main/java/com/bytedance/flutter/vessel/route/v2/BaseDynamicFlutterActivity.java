/*
 * Activity that sends both plugin-registration hooks, registry-only and engine-plus-registry, to
 * FlutterHelper's generated registrant call. After stopping, it forces a pre-draw pass on the
 * window's decor view, but only when EnterTransitionCrashOptimizer has a context and the API level
 * is at least Lollipop.
 */
package com.bytedance.flutter.vessel.route.v2;

import android.os.Build;

import com.bytedance.flutter.vessel.utils.FlutterHelper;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

public class BaseDynamicFlutterActivity extends DynamicFlutterActivity {
    @Override
    protected void onRegisterPlugins(PluginRegistry pluginRegistry) {
        FlutterHelper.callGeneratedPluginRegistrant(pluginRegistry);
    }

    @Override
    protected void onRegisterPlugins(FlutterEngine flutterEngine, PluginRegistry pluginRegistry) {
        FlutterHelper.callGeneratedPluginRegistrant(flutterEngine, pluginRegistry);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the enter-transition optimizer is active, dispatch a pre-draw pass after stopping
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any throwable from the pre-draw dispatch is swallowed, so onStop always completes.
            try {
                getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable ignore) {
            }
        }
    }
}
