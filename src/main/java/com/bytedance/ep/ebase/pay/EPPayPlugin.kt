/*
 * Connects a Flutter method channel to a payment session. registerWith binds the channel to this
 * singleton handler. onMethodCall takes a "pay" call whose argument is a JSON string, wraps it,
 * and starts a session on the top activity with a WeChat API object and a result handler. The
 * WeChat API is kept in singleton state and reused across calls.
 */
package com.bytedance.ep.ebase.pay

import android.text.TextUtils
import com.bytedance.common.utility.h
import com.bytedance.ep.ebase.R
import com.bytedance.ep.utils.ActivityStackManager
import com.bytedance.ep.utils.log.Logger
import com.bytedance.flutter.vessel_extra.pay.PayException
import com.bytedance.flutter.vessel_extra.pay.SSPayManager
import com.bytedance.flutter.vessel_extra.pay.UnsupportedPayException
import com.bytedance.flutter.vessel_extra.pay.WXNotInstalledException
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import org.json.JSONObject

object EPPayPlugin : MethodChannel.MethodCallHandler {
    private const val METHOD_CHANNEL = "ep_pay_method_channel"

    private const val TAG = "EPPayChannel"

    private var methodChannel: MethodChannel? = null
    /**
     * Passed to the session as null when the h.a check rejects the app id, and creation is tried
     * again on the next call.
     */
    private var mWxApi: IWXAPI? = null

    /**
     * Creates the pay method channel and routes its calls to this plugin.
     */
    fun registerWith(registrar: PluginRegistry.Registrar) {
        val channel = MethodChannel(registrar.messenger(), METHOD_CHANNEL)
        channel.setMethodCallHandler(this)
        methodChannel = channel
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val func = call.method
        Logger.d(TAG, "onMethodCall $func")

        // Only "pay" is handled; any other method name, or a non-String argument, returns without
        // answering result.
        when {
            TextUtils.equals(func, "pay") -> {
                val args = call.arguments
                if (args is String) {
                    // Wraps the argument under "data", so "{"a":1}" becomes {"data":{"a":1}}.
                    // Invalid JSON throws JSONException here, outside the try below.
                    val data = JSONObject().apply {
                        this.put("data", JSONObject(args))
                    }
                    // Throws if the stack has no top activity.
                    val topActivity = ActivityStackManager.getTopActivity()!!
                    // The WeChat API is created lazily from the app id resource on first payment
                    if (mWxApi == null) {
                        val appId = topActivity.resources.getString(R.string.wx_app_id)
                        if (!h.a(appId)) {
                            mWxApi = WXAPIFactory.createWXAPI(topActivity, appId)
                        }
                    }

                    // The three caught exception types all report -2; otherwise the result is left
                    // to PayResultHandler(result).
                    try {
                        SSPayManager.inst()
                            .newSession(topActivity, mWxApi, data.toString(), PayResultHandler(result))
                            .start()
                    } catch (e: WXNotInstalledException) {
                        sendCallback(result, -2)
                    } catch (e: UnsupportedPayException) {
                        sendCallback(result, -2)
                    } catch (e: PayException) {
                        sendCallback(result, -2)
                    }
                }
            }
        }
    }

    /**
     * Completes the Flutter call with the code as an Int. A Flutter Result may be answered only
     * once.
     */
    internal fun sendCallback(result: MethodChannel.Result, resultCode: Int) {
        Logger.d(TAG, "onPayResult with code $resultCode")
        result.success(resultCode)
    }

}
