/*
 * Bridges a Flutter method channel using the JSON codec to the settings manager singleton.
 * registerWith must run first to create the shared channel; until then sendToFlutter does nothing.
 * An incoming "getSettings" call returns the manager's cached JSON, and "set" writes each key of a
 * JSON object argument into the manager, splitting dotted keys into a path, then saves
 * asynchronously. sendToFlutter pushes a settings object to Dart as "onSettingsLoaded" with a flag
 * telling whether it came from the server.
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

object SettingsPlugin :  MethodChannel.MethodCallHandler{


    private const val METHOD_CHANNEL = "ep_settings_method_channel"
    private const val TAG = "SettingsPlugin"


    private var methodChannel: MethodChannel? = null
    private val service = SettingManager.getInstance()

    fun registerWith(registrar: PluginRegistry.Registrar) {
        methodChannel = MethodChannel(registrar.messenger(), METHOD_CHANNEL, JSONMethodCodec.INSTANCE).apply {
            setMethodCallHandler(SettingsPlugin)
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        Logger.d(TAG, "onMethodCall $method")
        when (method?: return) {
            "getSettings" -> result.success(service.cacheJson)
            "set" -> setValue(call)
        }
    }

    fun sendToFlutter(settings: JSONObject?, fromServer: Boolean = false) {
        // A null settings object is dropped rather than sent, so Dart never receives a null
        // "settingsData".
        if (settings == null) return
        methodChannel?.invokeMethod("onSettingsLoaded", hashMapOf(
                "settingsData" to settings,
                "fromServer" to fromServer))
    }

    private fun setValue(call: MethodCall) {
        Logger.d(TAG, call.arguments.toString())
        val arguments = call.arguments
        // Only a JSONObject argument is applied; any other argument type changes nothing and
        // triggers no save.
        if (arguments is JSONObject) {
            arguments.keys().forEach {
                val value = arguments.opt(it)
                setValue(it, value)
            }
            // Saving runs once after every key is applied, not once per key.
            save()
        }
    }

    // A dotted key "a.b.c" sets "c" under the path ["a", "b"].
    private fun setValue(key: Any?, value: Any?) {
        if (key !is String) return
        if (TextUtils.isEmpty(key)) return
        // For "a.b.c" this gives ["a", "b", "c"], and "c" becomes the key that is written.
        val keys: List<String> = key.split(".")
        val realKey = keys.last()
        if (keys.size > 1) {
            var count = 0
            val presetExts = Array<String?>(keys.size - 1) {null}
            // Copies every segment but the last into presetExts: for ["a", "b", "c"], count 0
            // stores "a", count 1 stores "b", and at count 2 the check fails, so the array ends as
            // ["a", "b"] with no null slots.
            val each = fun (k: String) {
                if (count < keys.size -1) {
                    presetExts[count] = k
                }
                count++
            }

            keys.forEach(each)
            service.setValueAndNotify(true, realKey, value, *presetExts)
        } else {
            service.setValueAndNotify(true, realKey, value)
        }
    }

    private fun save() {
        service.saveAsync(ContextSupplier.applicationContext)
    }
}
