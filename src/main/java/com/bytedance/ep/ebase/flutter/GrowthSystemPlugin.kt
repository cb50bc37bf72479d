/*
 * Keeps the latest growth configuration string that Flutter sends and shares it with native
 * listeners. The channel uses JSONMethodCodec, so arguments arrive as JSON values and not as
 * standard codec types. The flow is in two steps: asyncGetConfig asks Flutter for "growScoreInfo"
 * without waiting for a reply, and Flutter answers later by calling "sendGrowScoreInfo". That call
 * stores the string and passes it to every registered listener.
 */
package com.bytedance.ep.ebase.flutter

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

object GrowthSystemPlugin : MethodChannel.MethodCallHandler {
    private const val METHOD_CHANNEL = "growth_channel"

    private var methodChannel: MethodChannel? = null
    /**
     * Holds "" until the first config arrives, so listeners must be ready to receive an empty
     * string.
     */
    private var configJson : String = ""
    private val listeners = arrayListOf<(t: String )->Unit>()

    fun registerWith(registrar: PluginRegistry.Registrar) {
        methodChannel = MethodChannel(
            registrar.messenger(),
            METHOD_CHANNEL,
            JSONMethodCodec.INSTANCE
        )
        methodChannel?.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            GrowthChannelMethod.SEND_GROWTH_INFO -> onConfigReceived(call)
        }
    }

    private fun onConfigReceived(call: MethodCall) {
        // toString on the JSON argument gives its JSON text, and a null argument is stored as "".
        configJson = call.arguments?.toString() ?: ""
        listeners.forEach {
            it.invoke(configJson)
        }
    }

    fun asyncGetConfig() {
        methodChannel?.invokeMethod(
            GrowthChannelMethod.GET_GROWTH_INFO,
            ""
        )
    }

    fun registerListener(listener: (data: String) -> Unit) {
        // Registering the same lambda reference again does not add it twice, but it is still
        // called again with the current config.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        // New listeners get the cached value at once, even before Flutter has sent anything.
        listener.invoke(configJson)
    }

    fun unRegisterListener(listener: (data: String) -> Unit) {
        // Removal compares references, so the caller must pass the same lambda object it
        // registered.
        listeners.remove(listener)
    }

    interface GrowthChannelMethod {
        companion object {

            const val SEND_GROWTH_INFO = "sendGrowScoreInfo"

            const val GET_GROWTH_INFO = "growScoreInfo"

        }
    }


}
