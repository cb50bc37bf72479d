// Stand-in for the Flutter embedding (outside code): lets plugins written for the first embedding
// (PluginRegistry.Registrar) run on an engine of the current one. Each registrar is added to the
// engine as a plugin, so it learns the engine's activity and hands its listeners on to it.
package io.flutter.embedding.engine.plugins.shim;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.AndroidImageLoader;
import io.flutter.view.FlutterView;
import io.flutter.view.TextureRegistry;

public class ShimPluginRegistry implements PluginRegistry {
    private final FlutterEngine flutterEngine;
    private final Map<String, Object> pluginMap = new HashMap<>();
    private final List<ShimRegistrar> registrars = new ArrayList<>();
    private ActivityPluginBinding activityBinding;
    private Context applicationContext;

    public ShimPluginRegistry(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
        flutterEngine.getPlugins().add(new ShimRegistrarAggregate());
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        if (pluginMap.containsKey(pluginKey)) {
            throw new IllegalStateException("Plugin key " + pluginKey + " is already in use");
        }
        pluginMap.put(pluginKey, null);
        ShimRegistrar registrar = new ShimRegistrar(pluginKey);
        registrars.add(registrar);
        return registrar;
    }

    @Override
    public boolean hasPlugin(String pluginKey) {
        return pluginMap.containsKey(pluginKey);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T valuePublishedByPlugin(String pluginKey) {
        return (T) pluginMap.get(pluginKey);
    }

    /** Tells every registrar when the engine is attached to or detached from an activity. */
    private final class ShimRegistrarAggregate implements FlutterPlugin, ActivityAware {
        @Override
        public void onAttachedToEngine(FlutterPluginBinding binding) {
            applicationContext = binding.getApplicationContext();
        }

        /**
         * Empty in this stub; Flutter's shim passes engine detachment on to each registrar, which
         * calls its view-destroy listeners with a null view.
         */
        @Override
        public void onDetachedFromEngine(FlutterPluginBinding binding) {
        }

        @Override
        public void onAttachedToActivity(ActivityPluginBinding binding) {
            activityBinding = binding;
            for (ShimRegistrar registrar : registrars) {
                registrar.attach(binding);
            }
        }

        @Override
        public void onDetachedFromActivityForConfigChanges() {
            onDetachedFromActivity();
        }

        @Override
        public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
            onAttachedToActivity(binding);
        }

        @Override
        public void onDetachedFromActivity() {
            for (ShimRegistrar registrar : registrars) {
                registrar.detach();
            }
            activityBinding = null;
        }
    }

    private final class ShimRegistrar implements Registrar {
        private final String pluginKey;
        private final List<RequestPermissionsResultListener> permissionsListeners = new ArrayList<>();
        private final List<ActivityResultListener> resultListeners = new ArrayList<>();
        private final List<NewIntentListener> newIntentListeners = new ArrayList<>();
        private final List<UserLeaveHintListener> userLeaveHintListeners = new ArrayList<>();
        private ActivityPluginBinding binding;

        ShimRegistrar(String pluginKey) {
            this.pluginKey = pluginKey;
            if (activityBinding != null) {
                attach(activityBinding);
            }
        }

        void attach(ActivityPluginBinding binding) {
            this.binding = binding;
            for (RequestPermissionsResultListener listener : permissionsListeners) {
                binding.addRequestPermissionsResultListener(listener);
            }
            for (ActivityResultListener listener : resultListeners) {
                binding.addActivityResultListener(listener);
            }
            for (NewIntentListener listener : newIntentListeners) {
                binding.addOnNewIntentListener(listener);
            }
            for (UserLeaveHintListener listener : userLeaveHintListeners) {
                binding.addOnUserLeaveHintListener(listener);
            }
        }

        void detach() {
            binding = null;
        }

        @Override
        public Activity activity() {
            return binding == null ? null : binding.getActivity();
        }

        @Override
        public Context context() {
            return applicationContext;
        }

        @Override
        public Context activeContext() {
            return binding == null ? context() : binding.getActivity();
        }

        @Override
        public BinaryMessenger messenger() {
            return flutterEngine.getDartExecutor();
        }

        @Override
        public TextureRegistry textures() {
            return flutterEngine.getRenderer();
        }

        @Override
        public FlutterView view() {
            throw new UnsupportedOperationException("The current embedding has no io.flutter.view.FlutterView");
        }

        @Override
        public AndroidImageLoader imageLoaderRegistry() {
            return flutterEngine.getImageLoaderRegistry();
        }

        @Override
        public Registrar publish(Object value) {
            pluginMap.put(pluginKey, value);
            return this;
        }

        @Override
        public Registrar addRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
            permissionsListeners.add(listener);
            if (binding != null) {
                binding.addRequestPermissionsResultListener(listener);
            }
            return this;
        }

        @Override
        public Registrar addActivityResultListener(ActivityResultListener listener) {
            resultListeners.add(listener);
            if (binding != null) {
                binding.addActivityResultListener(listener);
            }
            return this;
        }

        @Override
        public Registrar addNewIntentListener(NewIntentListener listener) {
            newIntentListeners.add(listener);
            if (binding != null) {
                binding.addOnNewIntentListener(listener);
            }
            return this;
        }

        @Override
        public Registrar addUserLeaveHintListener(UserLeaveHintListener listener) {
            userLeaveHintListeners.add(listener);
            if (binding != null) {
                binding.addOnUserLeaveHintListener(listener);
            }
            return this;
        }

        /**
         * This stub drops the listener; Flutter's shim keeps it and calls its onViewDestroy with
         * null when the engine detaches.
         */
        @Override
        public Registrar addViewDestroyListener(ViewDestroyListener listener) {
            return this;
        }
    }
}
