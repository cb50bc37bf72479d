// Stand-in for the Flutter embedding (outside code): connects an engine's plugins to the engine and
// to the one activity the engine is attached to at a time, and hands that activity's events on.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.flutter.embedding.android.ExclusiveAppComponent;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

public class FlutterEngineConnectionRegistry implements PluginRegistry, ActivityControlSurface {
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private ExclusiveAppComponent<Activity> exclusiveActivity;
    private Binding activityBinding;

    FlutterEngineConnectionRegistry(Context applicationContext, FlutterEngine flutterEngine) {
        pluginBinding = new FlutterPlugin.FlutterPluginBinding(applicationContext, flutterEngine);
    }

    @Override
    public void add(FlutterPlugin plugin) {
        if (has(plugin.getClass())) {
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(pluginBinding);
        // Only ActivityAware plugins are wired up here; Flutter's registry also binds
        // ServiceAware, BroadcastReceiverAware and ContentProviderAware plugins to a service,
        // receiver or provider.
        if (plugin instanceof ActivityAware && activityBinding != null) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    @Override
    public boolean has(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.containsKey(pluginClass);
    }

    @Override
    public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.get(pluginClass);
    }

    @Override
    public void remove(Class<? extends FlutterPlugin> pluginClass) {
        FlutterPlugin plugin = plugins.get(pluginClass);
        if (plugin == null) {
            return;
        }
        if (plugin instanceof ActivityAware && activityBinding != null) {
            ((ActivityAware) plugin).onDetachedFromActivity();
        }
        plugin.onDetachedFromEngine(pluginBinding);
        plugins.remove(pluginClass);
    }

    @Override
    public void removeAll() {
        for (Class<? extends FlutterPlugin> pluginClass : new ArrayList<>(plugins.keySet())) {
            remove(pluginClass);
        }
    }

    void destroy() {
        detachFromActivity();
        removeAll();
    }

    /** Attaches the engine to the activity of a Flutter host; the host before it is told to let go. */
    @Override
    public void attachToActivity(ExclusiveAppComponent<Activity> exclusiveActivity, Lifecycle lifecycle) {
        if (this.exclusiveActivity != null && this.exclusiveActivity != exclusiveActivity) {
            this.exclusiveActivity.detachFromFlutterEngine();
        }
        detachFromActivity();
        this.exclusiveActivity = exclusiveActivity;
        attach(exclusiveActivity.getAppComponent(), lifecycle);
    }

    /** Attaches the engine to a plain activity that hosts it in a view or fragment. */
    public void attachToActivity(Activity activity, Lifecycle lifecycle) {
        if (exclusiveActivity != null) {
            exclusiveActivity.detachFromFlutterEngine();
            exclusiveActivity = null;
        }
        detachFromActivity();
        attach(activity, lifecycle);
    }

    private void attach(Activity activity, Lifecycle lifecycle) {
        activityBinding = new Binding(activity, lifecycle);
        // Every ActivityAware plugin gets onAttachedToActivity, even after
        // detachFromActivityForConfigChanges; Flutter instead calls
        // onReattachedToActivityForConfigChanges when reattaching after a config change, and also
        // attaches its platform views controller to the new activity.
        for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    private Activity attachedActivity() {
        return activityBinding == null ? null : activityBinding.activity;
    }

    @Override
    public void detachFromActivityForConfigChanges() {
        if (activityBinding != null) {
            for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
                if (plugin instanceof ActivityAware) {
                    ((ActivityAware) plugin).onDetachedFromActivityForConfigChanges();
                }
            }
            activityBinding = null;
            exclusiveActivity = null;
        }
    }

    @Override
    public void detachFromActivity() {
        if (activityBinding != null) {
            for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
                if (plugin instanceof ActivityAware) {
                    ((ActivityAware) plugin).onDetachedFromActivity();
                }
            }
            activityBinding = null;
            exclusiveActivity = null;
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        boolean handled = false;
        if (activityBinding != null) {
            for (io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener
                    : new ArrayList<>(activityBinding.permissionsListeners)) {
                handled = listener.onRequestPermissionsResult(requestCode, permissions, grantResult) || handled;
            }
        }
        return handled;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        if (activityBinding != null) {
            for (io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener
                    : new ArrayList<>(activityBinding.resultListeners)) {
                handled = listener.onActivityResult(requestCode, resultCode, data) || handled;
            }
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (activityBinding != null) {
            for (io.flutter.plugin.common.PluginRegistry.NewIntentListener listener
                    : new ArrayList<>(activityBinding.newIntentListeners)) {
                listener.onNewIntent(intent);
            }
        }
    }

    @Override
    public void onUserLeaveHint() {
        if (activityBinding != null) {
            for (io.flutter.plugin.common.PluginRegistry.UserLeaveHintListener listener
                    : new ArrayList<>(activityBinding.userLeaveHintListeners)) {
                listener.onUserLeaveHint();
            }
        }
    }

    /**
     * Empty, so plugins never see the bundle; Flutter hands it to the OnSaveInstanceStateListeners
     * registered through the activity binding (addOnSaveStateListener), which this Binding does
     * not offer.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    /**
     * Empty as well; Flutter passes the restored bundle to those same
     * OnSaveInstanceStateListeners.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle) {
    }

    private static final class Binding implements ActivityPluginBinding {
        final Activity activity;
        final HiddenLifecycleReference lifecycle;
        final Set<io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener> permissionsListeners = new HashSet<>();
        final Set<io.flutter.plugin.common.PluginRegistry.ActivityResultListener> resultListeners = new HashSet<>();
        final Set<io.flutter.plugin.common.PluginRegistry.NewIntentListener> newIntentListeners = new HashSet<>();
        final Set<io.flutter.plugin.common.PluginRegistry.UserLeaveHintListener> userLeaveHintListeners = new HashSet<>();

        Binding(Activity activity, Lifecycle lifecycle) {
            this.activity = activity;
            this.lifecycle = new HiddenLifecycleReference(lifecycle);
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public Object getLifecycle() {
            return lifecycle;
        }

        @Override
        public void addRequestPermissionsResultListener(io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener) {
            permissionsListeners.add(listener);
        }

        @Override
        public void removeRequestPermissionsResultListener(io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener) {
            permissionsListeners.remove(listener);
        }

        @Override
        public void addActivityResultListener(io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener) {
            resultListeners.add(listener);
        }

        @Override
        public void removeActivityResultListener(io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener) {
            resultListeners.remove(listener);
        }

        @Override
        public void addOnNewIntentListener(io.flutter.plugin.common.PluginRegistry.NewIntentListener listener) {
            newIntentListeners.add(listener);
        }

        @Override
        public void removeOnNewIntentListener(io.flutter.plugin.common.PluginRegistry.NewIntentListener listener) {
            newIntentListeners.remove(listener);
        }

        @Override
        public void addOnUserLeaveHintListener(io.flutter.plugin.common.PluginRegistry.UserLeaveHintListener listener) {
            userLeaveHintListeners.add(listener);
        }

        @Override
        public void removeOnUserLeaveHintListener(io.flutter.plugin.common.PluginRegistry.UserLeaveHintListener listener) {
            userLeaveHintListeners.remove(listener);
        }
    }
}
