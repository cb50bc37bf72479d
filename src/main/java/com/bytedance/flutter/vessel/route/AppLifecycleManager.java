/*
 * Passes app foreground and background flips from ActivityStack on to Flutter. Each PluginRegistry
 * gets one listener, which looks up that registry's RouteAppPlugin and posts a background or
 * foreground lifecycle state. The static map keys listeners by registry, so adding the same
 * registry twice registers only once, and removal can find the exact listener to unregister.
 */
package com.bytedance.flutter.vessel.route;

import android.content.Context;

import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * 监听App前后台切换的帮助类
 */
public class AppLifecycleManager {
    private static Map<PluginRegistry, ActivityStack.AppLifecycleListener> mPluginRegistryMap = new HashMap<>();

    public static void addAppLifecycleListener(Context context, final PluginRegistry pluginRegistry) {
        // Makes sure the shared activity callbacks exist before the listener is added;
        // ActivityStack ignores repeat calls.
        ActivityStack.getInstance().registerActivityLifecycleCallback(context);
        if (!mPluginRegistryMap.containsKey(pluginRegistry)) {
            ActivityStack.AppLifecycleListener lifecycleListener = new ActivityStack.AppLifecycleListener() {
                @Override
                public void onLifecycleChanged(boolean isBackground) {
                    if (isBackground) {
                        onBackground(pluginRegistry);
                    } else {
                        onForeground(pluginRegistry);
                    }
                }
            };
            mPluginRegistryMap.put(pluginRegistry, lifecycleListener);
            ActivityStack.getInstance().addListener(lifecycleListener);
        }
    }

    private static void onBackground(PluginRegistry pluginRegistry) {
        postLifecycleEvent(pluginRegistry, LifecycleState.background);
    }

    private static void onForeground(PluginRegistry pluginRegistry) {
        postLifecycleEvent(pluginRegistry, LifecycleState.foreground);
    }

    private static void postLifecycleEvent(PluginRegistry pluginRegistry, LifecycleState lifecycleState) {
        if (pluginRegistry != null) {
            // Looked up when each event fires, so a registry without the plugin simply gets no
            // event.
            RouteAppPlugin plugin = RouteAppPlugin.getRouteAppPluginFromRegistry(pluginRegistry);
            if (plugin != null) {
                plugin.postLifecycle("", lifecycleState);
            }
        }
    }

    public static void removeAppLifecycleListener(PluginRegistry pluginRegistry) {
        // For a registry that was never added, remove returns null, and removeListener ignores
        // null.
        ActivityStack.AppLifecycleListener listener = mPluginRegistryMap.remove(pluginRegistry);
        ActivityStack.getInstance().removeListener(listener);
    }
}
