// Stand-in for the Flutter embedding (outside code): what an ActivityAware plugin gets of the
// activity its engine is attached to.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry;

public interface ActivityPluginBinding {
    Activity getActivity();

    /** The activity's androidx Lifecycle, wrapped in a HiddenLifecycleReference. */
    Object getLifecycle();

    void addRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener);

    void removeRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener);

    void addActivityResultListener(PluginRegistry.ActivityResultListener listener);

    void removeActivityResultListener(PluginRegistry.ActivityResultListener listener);

    void addOnNewIntentListener(PluginRegistry.NewIntentListener listener);

    void removeOnNewIntentListener(PluginRegistry.NewIntentListener listener);

    void addOnUserLeaveHintListener(PluginRegistry.UserLeaveHintListener listener);

    void removeOnUserLeaveHintListener(PluginRegistry.UserLeaveHintListener listener);
}
