/*
 * Receives log text sent from Flutter over a named method channel and writes it to the debug log.
 * registerWith must run first to bind the channel to this singleton; only calls named "log" are
 * acted on.
 */
package com.bytedance.ep.ebase.flutter

import android.text.TextUtils
import com.bytedance.ep.utils.log.Logger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

object LogPlugin : MethodChannel.MethodCallHandler {
    private const val METHOD_CHANNEL = "ep_log_method_channel"
    private const val TAG = "LogPlugin"

    private var methodChannel: MethodChannel? = null

    fun registerWith(registrar: PluginRegistry.Registrar) {
        methodChannel = MethodChannel(registrar.messenger(), METHOD_CHANNEL).also {
            it.setMethodCallHandler(this)
        }
    }

    /**
     * The result is never answered, neither for "log" nor for any other method name.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (TextUtils.equals(call.method, "log")) {
            Logger.d(TAG, call.arguments.toString())
        }
    }
}
