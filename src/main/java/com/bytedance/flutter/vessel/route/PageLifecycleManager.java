/*
 * Posts appear, disappear and destroy events for one uniquely named page through the
 * RouteAppPlugin found in the given registry.
 */
package com.bytedance.flutter.vessel.route;

import android.text.TextUtils;

import io.flutter.plugin.common.PluginRegistry;

public class PageLifecycleManager {

    private String mUniquePageName;
    private PluginRegistry mPluginRegistry;

    public PageLifecycleManager(String uniqueName, PluginRegistry pluginRegistry) {
        mUniquePageName = uniqueName;
        mPluginRegistry = pluginRegistry;
    }

    private void postLifecycleEvent(LifecycleState state) {
        // Nothing is posted when the page name is empty, the registry is null, or the registry
        // holds no route plugin.
        if (!TextUtils.isEmpty(mUniquePageName) && mPluginRegistry != null) {
            RouteAppPlugin plugin = RouteAppPlugin.getRouteAppPluginFromRegistry(mPluginRegistry);
            if (plugin != null) {
                plugin.postLifecycle(mUniquePageName, state);
            }
        }
    }

    public void onAppear() {
        postLifecycleEvent(LifecycleState.appear);
    }

    public void onDisappear() {
        postLifecycleEvent(LifecycleState.disappear);
    }

    public void onDestroy() {
        postLifecycleEvent(LifecycleState.destroy);
    }
}
