/*
 * Wires the Flutter plugins into a registry. The two-argument entry point first puts
 * BDAccountPlugin on the engine's own plugin set, then both entry points register the rest through
 * per-key registrars. A marker key claimed on the first pass makes any later pass over the same
 * registry return at once.
 */
package io.flutter.plugins;

import com.alvabex.xg_base_video_player.XgBaseVideoPlayerPlugin;
import com.android.plugin.applog.ApplogPlugin;
import com.android.plugin.leakdetector.LeakDetectorPlugin;
import com.bytedance.account.BDAccountPlugin;
import com.bytedance.android.alog.AlogPlugin;
import com.bytedance.ep.ep_common.EpCommonPlugin;
import com.bytedance.ep.ep_homework_module.EpHomeworkModulePlugin;
import com.bytedance.ep.ep_model.EpModelPlugin;
import com.bytedance.flutter.audio.AudioPlugin;
import com.bytedance.flutter.bd_background_media_control.BdBackgroundMediaControlPlugin;
import com.bytedance.flutter.bd_screen_cast.BdScreenCastPlugin;
import com.bytedance.flutter.ep_search_module.EpSearchModulePlugin;
import com.bytedance.flutter.plugin.network.TtNetworkPlugin;
import com.bytedance.flutter.vessel.bridge.VesselBridgeManager;
import com.bytedance.flutter.vessel.bridge.VesselPlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Registers the plugins of the packages the app's Flutter side uses, once per registry, each under
 * its own key (the bd_vessel bridge under the key its holder is looked up by). Where two plugin
 * classes answer one channel (ep_common, ep_homework_module, ep_search_module), one is registered.
 */
public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine, PluginRegistry registry) {
        // The has check keeps a repeat call with the same engine from adding a second
        // BDAccountPlugin instance; this plugin goes only to the engine, never to the registry.
        if (!flutterEngine.getPlugins().has(BDAccountPlugin.class)) {
            flutterEngine.getPlugins().add(new BDAccountPlugin());
        }
        registerWith(registry);
    }

    public static void registerWith(PluginRegistry registry) {
        // Returning here means each plugin's registerWith runs at most once per registry.
        if (alreadyRegisteredWith(registry)) {
            return;
        }
        VesselPlugin.registerWith(registry.registrarFor(VesselBridgeManager.PLUGIN_NAME));
        TtNetworkPlugin.registerWith(registry.registrarFor("com.bytedance.flutter.plugin.network.TtNetworkPlugin"));
        ApplogPlugin.registerWith(registry.registrarFor("com.android.plugin.applog.ApplogPlugin"));
        LeakDetectorPlugin.registerWith(registry.registrarFor("com.android.plugin.leakdetector.LeakDetectorPlugin"));
        AlogPlugin.registerWith(registry.registrarFor("com.bytedance.android.alog.AlogPlugin"));
        AudioPlugin.register(registry.registrarFor("com.bytedance.flutter.audio.AudioPlugin"));
        EpCommonPlugin.registerWith(registry.registrarFor("com.bytedance.ep.ep_common.EpCommonPlugin"));
        EpModelPlugin.registerWith(registry.registrarFor("com.bytedance.ep.ep_model.EpModelPlugin"));
        EpHomeworkModulePlugin.registerWith(registry.registrarFor("com.bytedance.ep.ep_homework_module.EpHomeworkModulePlugin"));
        EpSearchModulePlugin.registerWith(registry.registrarFor("com.bytedance.flutter.ep_search_module.EpSearchModulePlugin"));
        XgBaseVideoPlayerPlugin.registerWith(registry.registrarFor("com.alvabex.xg_base_video_player.XgBaseVideoPlayerPlugin"));
        BdScreenCastPlugin.registerWith(registry.registrarFor("com.bytedance.flutter.bd_screen_cast.BdScreenCastPlugin"));
        BdBackgroundMediaControlPlugin.registerWith(registry.registrarFor("com.bytedance.flutter.bd_background_media_control.BdBackgroundMediaControlPlugin"));
    }

    private static boolean alreadyRegisteredWith(PluginRegistry registry) {
        // The class's own canonical name is the marker key, distinct from every plugin key
        // registered below.
        String key = GeneratedPluginRegistrant.class.getCanonicalName();
        if (registry.hasPlugin(key)) {
            return true;
        }
        // Asking for the registrar claims the key, so the next check finds it. The claim comes
        // before any plugin registers, so a pass that stops partway is still treated as done by
        // later calls.
        registry.registrarFor(key);
        return false;
    }
}
