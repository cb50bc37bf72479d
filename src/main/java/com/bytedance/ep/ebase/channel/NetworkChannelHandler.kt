/*
 * Bridges Flutter's ep_network_method_channel to native network state. onMethodCall sends each
 * method name to a reply helper, and each helper asks the Presenter held in the companion, which
 * is shared by every handler. The add and remove callbacks attach this handler's single listener
 * to NetworkChangeManager, and that listener pushes each new network type back over the same
 * channel as onNetworkChange. The Wi-Fi name is read from WifiManager and passed through
 * getWifiSsid, which masks it in tourist mode. A Presenter must be assigned before any call for
 * real answers to come back.
 */
package com.bytedance.ep.ebase.channel

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.NetworkChangeManager
import com.bytedance.ep.utils.log.Logger
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass

/**
 * The constructor's channel is kept so the listener can call back into Dart on the same channel
 * that delivered the calls.
 */
class NetworkChannelHandler(methodChannel: MethodChannel) : MethodChannel.MethodCallHandler {
    /**
     * Supplies the network facts answered over the channel and receives the exceptions the handler
     * catches; NetworkPresenter implements it.
     */
    interface Presenter {
        fun isMobile(): Boolean
        fun isWifi(): Boolean
        fun isNetworkAvailable(): Boolean
        fun getNetworkType(): Int
        fun handleException(e: Throwable)
    }

    companion object {
        /**
         * While this is null, replies fall back to false, or 0 for the type, and caught exceptions
         * reach no presenter.
         */
        private var sPresenter: Presenter? = null

        fun getPresenter(): Presenter? {
            return sPresenter
        }

        fun setPresenter(presenter: Presenter?) {
            sPresenter = presenter
        }

        /**
         * Same effect as setPresenter; NetworkPresenter.registerPresenter uses this entry.
         */
        fun assignPresenter(presenter: Presenter?) {
            setPresenter(presenter)
        }

        // Hides the real SSID while the app runs in tourist mode
        @Proxy("getSSID")
        @TargetClass("android.net.wifi.WifiInfo")
        @JvmStatic
        fun getWifiSsid(wifiInfo: WifiInfo): String? {
            val isTouristMode = TouristMode.isTouristMode()
            Logger.i("WifiInfoProxy", "tourist mode: $isTouristMode")
            // In tourist mode the placeholder is returned in place of the real SSID, and
            // replyWifiName later turns that placeholder into an empty string.
            return if (isTouristMode) {
                "<unknown ssid>"
            } else {
                wifiInfo.ssid
            }
        }

        fun register(registrar: PluginRegistry.Registrar) {
            // Binds the named channel on the registrar's messenger and gives a new handler that
            // same channel for its later onNetworkChange pushes.
            val channel =
                MethodChannel(
                    registrar.messenger(),
                    "ep_network_method_channel"
                )
            channel.setMethodCallHandler(NetworkChannelHandler(channel))
        }
    }

    private val channel = methodChannel

    /**
     * One listener object per handler, so add and remove hand NetworkChangeManager the identical
     * instance; only the current type's value is sent and the previous type is ignored.
     */
    private val networkListener = object : NetworkChangeManager.NetworkChangeListener {
        override fun onNetworkChange(
            curNetworkType: BaseNetworkUtils.NetworkType,
            prevNetworkType: BaseNetworkUtils.NetworkType
        ) {
            // A failing invokeMethod is passed to the presenter and does not propagate into
            // NetworkChangeManager.
            try {
                channel.invokeMethod("onNetworkChange", curNetworkType.value)
            } catch (e: Throwable) {
                getPresenter()?.handleException(e)
            }
        }
    }

    private fun addNetworkListener() {
        NetworkChangeManager.addNetworkChangeListener(networkListener)
    }

    private fun removeNetworkListener() {
        NetworkChangeManager.removeNetworkChangeListener(networkListener)
    }

    @SuppressLint("MissingPermission")
    private fun replyWifiName(result: MethodChannel.Result?) {
        try {
            val wifiManager: WifiManager =
                ContextSupplier.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // If info is null, or getWifiSsid gives null, the outer let yields null and the elvis
            // replies an empty string.
            val info: WifiInfo? = wifiManager.connectionInfo
            info?.let {
                // Every double-quote character is removed and the placeholder collapses to empty,
                // so "Office" becomes Office and <unknown ssid> becomes an empty string.
                getWifiSsid(it)?.let { wifiName ->
                    val ssid = wifiName.replace(Regex("\""), "")
                        .replace(
                            "<unknown ssid>",
                            ""
                        )
                    result?.success(ssid)
                }
            } ?: result?.success("")
        } catch (e: Exception) {
            // Any failure here, such as the system-service cast, is answered with an empty name,
            // not an error.
            result?.success("")
        }
    }

    /**
     * The four reply helpers follow one pattern: ask the presenter and substitute a default when
     * it is absent.
     */
    private fun replyIsMobile(result: MethodChannel.Result?) {
        result?.let {
            val isMobile = getPresenter()?.isMobile() ?: false
            it.success(isMobile)
        }
    }

    private fun replyNetworkType(result: MethodChannel.Result?) {
        result?.let {
            val networkType = getPresenter()?.getNetworkType() ?: 0
            it.success(networkType)
        }
    }

    private fun replyIsWifi(result: MethodChannel.Result?) {
        result?.let {
            val isWifi = getPresenter()?.isWifi() ?: false
            it.success(isWifi)
        }
    }

    private fun replyIsNetworkAvailable(result: MethodChannel.Result?) {
        result?.let {
            val networkAvailable = getPresenter()?.isNetworkAvailable() ?: false
            it.success(networkAvailable)
        }
    }

    /**
     * A null or unknown method name gets no reply. An exception that escapes a helper goes to the
     * presenter and is answered with error code 100001 and the exception text.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        try {
            val method = call.method ?: return
            when (method) {
                "getWifiName" -> replyWifiName(result)
                "isMobile" -> replyIsMobile(result)
                "getNetworkType" -> replyNetworkType(result)
                "isWifi" -> replyIsWifi(result)
                "isNetworkAvailable" -> replyIsNetworkAvailable(result)
                "addNetworkChangeCallback" -> addNetworkListener()
                "removeNetworkChangeCallback" -> removeNetworkListener()
                else -> {
                }
            }
        } catch (e: Throwable) {
            getPresenter()?.handleException(e)
            result.error("100001", e.toString(), null)
        }
    }
}
