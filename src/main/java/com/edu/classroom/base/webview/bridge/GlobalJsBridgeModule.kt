/*
 * Registers bridge methods that web pages call asynchronously: alert, app and device info, event
 * monitoring and toasts. Each method ends by sending a success response through the bridge
 * context, so the page's callback fires even when nothing visible happened. getAppInfo is the only
 * method marked protected; the other three are public.
 */
package com.edu.classroom.base.webview.bridge

import android.os.Build
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.common.utility.q
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.BridgeContext as BridgeCallContext
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import org.json.JSONObject
import java.util.HashMap

object GlobalJsBridgeModule {

    @BridgeMethod(privilege = "public", sync = "ASYNC", value = "classroom.alert")
    fun alert(
        @BridgeContext bridgeContext: BridgeCallContext,
        @BridgeParam("title") content: String,
        @BridgeParam("message") message: String,
        @BridgeParam("confirm_text") confirmText: String,
        @BridgeParam("cancel_text") cancelText: String
    ) {
        bridgeContext.respond(BridgeResult.createSuccessResult(null, null))
    }

    @BridgeMethod(privilege = "protected", sync = "ASYNC", value = "classroom.getAppInfo")
    fun getAppInfo(@BridgeContext bridgeContext: BridgeCallContext) {
        // Reads the config on every call, so the reply shows the current account and device
        // values. aid and app_version are turned into strings, and the other values go in as the
        // config returns them.
        val appProperty = ClassroomConfig.requireConfig().appProperty
        val accountInfo = ClassroomConfig.requireConfig().accountInfo
        val appInfoMap = HashMap<String, Any?>()
        appInfoMap["aid"] = appProperty.aid.toString()
        appInfoMap["user_id"] = accountInfo.userId()
        appInfoMap["did"] = appProperty.deviceId()
        appInfoMap["net_type"] = NetworkUtils.f(bridgeContext.activity)
        appInfoMap["app_version"] = appProperty.appVersion.toString()
        // sdk_version is a fixed literal and is not read from the config.
        appInfoMap["sdk_version"] = "6.7.0.1"
        appInfoMap["os_version"] = Build.VERSION.RELEASE
        appInfoMap["device_model"] = Build.MODEL
        appInfoMap["install_id"] = appProperty.installId()
        appInfoMap["channel"] = appProperty.channel
        bridgeContext.respond(BridgeResult.createSuccessResult(JSONObject(appInfoMap)))
    }

    @BridgeMethod(privilege = "public", sync = "ASYNC", value = "classroom.monitor")
    fun monitor(
        @BridgeContext bridgeContext: BridgeCallContext,
        @BridgeParam("event") event: String,
        @BridgeParam("category") category: JSONObject?,
        @BridgeParam("metric") metric: JSONObject?,
        @BridgeParam("extra") extra: JSONObject?
    ) {
        // Logs every argument before forwarding. Null category, metric or extra objects are passed
        // to SdkMonitor unchanged.
        Logger.d(
            "GlobalJsBridgeModuleImpl",
            "sendLog event = $event " + ", category = $category , metric = $metric , extra = $extra"
        )
        SdkMonitor.monitorEvent(event, category, metric, extra)
        bridgeContext.respond(BridgeResult.createSuccessResult(null, null))
    }

    @BridgeMethod(privilege = "public", sync = "ASYNC", value = "classroom.toast")
    fun toast(@BridgeContext bridgeContext: BridgeCallContext, @BridgeParam("text") content: String) {
        // Without an activity no toast is shown, but success is still returned.
        val activity = bridgeContext.getActivity()
        if (activity != null) {
            q.e(activity, content)
        }
        bridgeContext.respond(BridgeResult.createSuccessResult(null, null))
    }
}
