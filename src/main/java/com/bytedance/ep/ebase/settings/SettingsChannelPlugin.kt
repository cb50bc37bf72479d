/*
 * Bridges the native SettingManager to Flutter over a channel that uses JSONMethodCodec. Flutter
 * reads the cached settings JSON with "getSettings", or writes values with "set". A "set" call
 * applies each key of its argument object through setValueAndNotify, then saves once
 * asynchronously. In the other direction, notifySettingsLoaded pushes a settings snapshot to
 * Flutter as "onSettingsLoaded", but only after register has stored the channel.
 */
package com.bytedance.ep.ebase.settings

import android.text.TextUtils
import com.bytedance.ep.settings.SettingManager
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.log.Logger
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import org.json.JSONObject
import java.util.HashMap

object SettingsChannelPlugin : MethodChannel.MethodCallHandler {

    private const val METHOD_CHANNEL_NAME = "ep_settings_method_channel"
    private const val METHOD_KEY_GET_SETTINGS = "getSettings"
    private const val METHOD_KEY_SET_SETTINGS = "set"
    private val settingsManager: SettingManager = SettingManager.getInstance()
    private var channel: MethodChannel? = null

    private fun refreshSettings() {
        settingsManager.saveAsync(ContextSupplier.applicationContext)
    }

    /**
     * fromServer defaults to false. SettingsListener passes true for server updates, while
     * SettingsInitializer uses the default from its write listener.
     */
    fun notifySettingsLoaded(jsonData: JSONObject?, fromServer: Boolean = false) {
        if (jsonData != null) {
            channel?.invokeMethod("onSettingsLoaded", HashMap<Any?, Any?>().apply {
                put("settingsData", jsonData)
                put("fromServer", fromServer)
            })
        }
    }

    private fun handleSetCall(call: MethodCall) {
        Logger.d("SettingsPlugin", call.arguments.toString())
        // JSONMethodCodec decodes arguments into org.json types, so a map arrives as a JSONObject.
        // Any other argument type is skipped and nothing is saved.
        if (call.arguments is JSONObject) {
            val arg = call.arguments as JSONObject
            for (it in arg.keys()) {
                val value = arg.opt(it)
                applySetting(it, value)
            }
            // Saving runs once after all keys are applied, not once per key.
            refreshSettings()
        }
    }

    private fun applySetting(key: Any, value: Any?) {
        if (key !is String) {
            return
        }
        if (TextUtils.isEmpty(key)) {
            return
        }
        // a dotted key like "a.b.c" sets "c" under the path "a", "b"
        val attrs = key.split(".")
        // A trailing dot, as in "a.", gives an empty last attribute with the path "a".
        val lastAttr = attrs.last()
        if (attrs.size > 1) {
            // This array holds every segment except the last: the loop fills indices 0 to size-2
            // and skips the final segment.
            val preAttrs = Array<String>(attrs.size - 1) { "" }
            attrs.forEachIndexed { index, item ->
                run {
                    if (index < preAttrs.size) {
                        preAttrs[index] = item
                    } else {
                        return@forEachIndexed
                    }
                }
            }
            settingsManager.setValueAndNotify(true, lastAttr, value, *preAttrs)
        } else {
            settingsManager.setValueAndNotify(true, lastAttr, value)
        }
    }

    fun register(registrar: PluginRegistry.Registrar) {
        val methodChannel = MethodChannel(
                registrar.messenger(), METHOD_CHANNEL_NAME,
                JSONMethodCodec.INSTANCE
        )
        methodChannel.setMethodCallHandler(this)
        channel = methodChannel
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        Logger.d("SettingsPlugin", "onMethodCall $method")
        when (method) {
            METHOD_KEY_GET_SETTINGS -> {
                // The reply is the whole cached JSON. Method names other than these two are
                // ignored.
                result.success(settingsManager.cacheJson)
            }
            METHOD_KEY_SET_SETTINGS -> {
                handleSetCall(call)
            }
        }
    }


}
