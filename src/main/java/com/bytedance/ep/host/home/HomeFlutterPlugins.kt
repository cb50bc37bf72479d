package com.bytedance.ep.host.home

import com.bytedance.ep.ebase.flutter.ClassRoomPlugin
import com.bytedance.ep.ebase.flutter.FlutterCommonPlugin
import com.bytedance.ep.ebase.flutter.DeveloperPlugin
import com.bytedance.ep.ebase.flutter.GrowthSystemPlugin
import com.bytedance.ep.ebase.flutter.HomeworkPlugin
import com.bytedance.ep.ebase.flutter.LogPlugin
import com.bytedance.ep.ebase.flutter.ProfilePlugin
import com.bytedance.ep.ebase.flutter.TouristModePlugin
import com.bytedance.ep.ebase.launch.LaunchHelper
import com.bytedance.ep.ebase.pay.EPPayPlugin
import com.bytedance.ep.ebase.channel.NetworkChannelHandler
import com.bytedance.ep.ebase.channel.TuringChannelHandler
import com.bytedance.ep.ebase.settings.SettingsChannelPlugin
import com.bytedance.ep.i_account.IAccountService
import com.bytedance.ep.i_chooser.IChooserService
import com.bytedance.ep.i_gallery.IGalleryService
import com.bytedance.ep.i_im.IIMService
import com.bytedance.news.common.service.manager.ServiceManager
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.PluginRegistry

/**
 * Registers every home Flutter channel and plugin on one PluginRegistry; each registrarFor key has
 * to stay unique.
 */
object HomeFlutterPlugins {

    /**
     * 保证此插件的注册动作最多只会被执行一次。
     */
    private fun registerSelfOnce(registry: PluginRegistry): Boolean {
        // The canonical class name acts as a marker key in the registry, showing that this object
        // has already registered there.
        val clazz = HomeFlutterPlugins::class.java
        val className = clazz.canonicalName
        // Returns true if the marker is already present, so the caller skips registration;
        // otherwise it claims the marker and returns false.
        if (registry.hasPlugin(className)) {
            return true
        }

        // The marker is claimed before any plugin registers, so a repeat call on the same registry
        // stops here and never registers a channel twice.
        registry.registrarFor(className)
        return false
    }
    fun registerAllPlugins(engine: FlutterEngine?, registry: PluginRegistry) {
        // Repeated calls on the same registry return here, so a channel is never registered twice;
        // the engine parameter is not used.
        if (registerSelfOnce(registry)) {
            return
        }
        // network_plugin
        NetworkChannelHandler.register(
            registry.registrarFor(
                "com.bytedance.ep.ebase.network.NetworkPlugin"
            )
        )

        // Account
        ServiceManager.getService(IAccountService::class.java)
            ?.registerChannel(registry)

        // Services found through ServiceManager are optional; if one is missing, its channel is
        // silently skipped.
        ServiceManager.getService(IChooserService::class.java)
            ?.registerChooserPlugin(registry)

        ServiceManager.getService(IIMService::class.java)?.registerMethodChannel(registry)

        // Gallery
        ServiceManager.getService(IGalleryService::class.java)?.register(registry)

        // settings_plugin
        SettingsChannelPlugin.register(
            registry.registrarFor(
                "com.bytedance.ep.ebase.settings.SettingsPlugin"
            )
        )

        LogPlugin.registerWith(
            registry.registrarFor(
                "com.bytedance.ep.ebase.flutter.LogPlugin"
            )
        )

        // common_plugin
        FlutterCommonPlugin.registerWith(
            registry.registrarFor(
                "com.bytedance.ep.ebase.flutter.FlutterCommonPlugin"
            )
        )

        // account profile
        ProfilePlugin.register(
            registry.registrarFor(
                "com.bytedance.ep.ebase.flutter.ProfilePlugin"
            )
        )

        HomeworkPlugin.registerWith(
            registry.registrarFor(
                "com.bytedance.ep.ebase.flutter.HomeworkPlugin"
            )
        )

        DeveloperPlugin.registerWith(
            registry.registrarFor(
                "com.bytedance.ep.ebase.flutter.DeveloperPlugin"
            )
        )

        TuringChannelHandler.register(
            registry.registrarFor(
                "com.bytedance.ep.ebase.network.EPTurningPlugin"
            )
        )

        LaunchHelper.register(
            registry.registrarFor(
                "com.bytedance.ep.ebase.launch.LaunchHelper"
            )
        )

        GrowthSystemPlugin.registerWith(registry.registrarFor("com.bytedance.ep.ebase.flutter.GrowthSystemPlugin"))


        TouristModePlugin.registerWith(registry.registrarFor("com.bytedance.ep.ebase.flutter.EPTouristChannel"))

        ClassRoomPlugin.registerWith(registry.registrarFor("com.bytedance.ep.ebase.flutter.ClassRoomPlugin"))

        EPPayPlugin.registerWith(registry.registrarFor("com.bytedance.ep.ebase.pay.EPPayPlugin"))
    }
}
