/*
 * Answers network-state queries from Flutter over a method channel and lets Flutter subscribe to
 * connectivity changes. registerWith creates the channel and a plugin bound to it, and
 * onMethodCall dispatches on the method name. The yes/no and type answers come from the shared
 * static methodCallHandler, which the host sets. If it is unset, the answers are false or 0. The
 * Wi-Fi name is read directly from WifiManager.
 */
package com.bytedance.ep.ebase.network

import android.content.Context
import android.net.wifi.WifiManager
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.NetworkChangeManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class NetworkPlugin(val methodChannel: MethodChannel): MethodChannel.MethodCallHandler {
    /**
     * This is built once per plugin, so the add and remove calls pass the same listener object to
     * NetworkChangeManager.
     */
    private val networkChangeListener = NetworkChangeCallback(this)

    interface NetworkStateHandler {

        fun isWifi2(): Boolean

        fun isMobile2(): Boolean

        fun isNetworkAvailable2(): Boolean

        fun getNetworkType2(): Int

        fun onError(e: Throwable)

    }

    companion object {
        /**
         * This is shared by every instance and also receives errors from onMethodCall.
         */
        var methodCallHandler: NetworkStateHandler? = null

        private const val METHOD_CHANNEL = "ep_network_method_channel"

        fun registerWith(registrar: PluginRegistry.Registrar) {
            MethodChannel(registrar.messenger(), METHOD_CHANNEL).apply {
                setMethodCallHandler(NetworkPlugin(this))
            }
        }
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        try {
            // A null method name returns without a reply. Unknown names fall through the when and
            // also get no reply, as do the add and remove calls.
            when (methodCall.method ?: return) {
                "addNetworkChangeCallback" -> addNetworkChangeCallback()
                "removeNetworkChangeCallback" -> removeNetworkChangeCallback()
                "isWifi" -> isWifi(result)
                "isMobile" -> isMobile(result)
                "isNetworkAvailable" -> isNetworkAvailable(result)
                "getNetworkType" -> getNetworkType(result)
                "getWifiName" -> getWifiName(result)
            }
        } catch (throwable: Throwable) {
            methodCallHandler?.onError(throwable)
            // Any throwable from a branch is first passed to methodCallHandler and then returned
            // to Flutter as error code 100001.
            result.error("100001", throwable.toString(), null)
        }
    }

    private fun addNetworkChangeCallback() {
        NetworkChangeManager.addNetworkChangeListener(networkChangeListener)
    }

    private fun removeNetworkChangeCallback() {
        NetworkChangeManager.removeNetworkChangeListener(networkChangeListener)
    }

    private fun isWifi(result: MethodChannel.Result?) {
        result?.success(methodCallHandler?.isWifi2() ?: false)
    }

    private fun isMobile(result: MethodChannel.Result?) {
        result?.success(methodCallHandler?.isMobile2() ?: false)
    }

    private fun isNetworkAvailable(result: MethodChannel.Result?) {
        result?.success(methodCallHandler?.isNetworkAvailable2() ?: false)
    }

    private fun getNetworkType(result: MethodChannel.Result?) {
        result?.success(methodCallHandler?.getNetworkType2() ?: 0)
    }

    private fun getWifiName(result: MethodChannel.Result?) {
        try {
            val wifiManager =
                ContextSupplier.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

            val wifiInfo = wifiManager.connectionInfo
            if (wifiInfo != null) {
                val rawName = wifiInfo.ssid
                if (rawName != null) {
                    // Quote characters are stripped, so a value such as "\"Home\"" becomes Home,
                    // and the placeholder <unknown ssid> becomes an empty string.
                    val name = rawName.replace("\"".toRegex(), "")
                        .replace("<unknown ssid>", "")
                    result?.success(name)
                    return
                }
            }
            result?.success("")
        } catch (e: Exception) {
            // Exceptions here produce an empty name instead of reaching the error reply in
            // onMethodCall.
            result?.success("")
        }
    }
}
