/*
 * Configures the JS bridge SDK: one-time global setup, the SDK config, a lazily requested result
 * carrying app identity, and error logging. initBridgeSDK registers permission rules, enables the
 * bridge globally, adds the auth-page listener, records how long that took, and attaches the
 * interceptor-carrying AuthDispatcher as a WebView bridge handler.
 */
package com.bytedance.ep.m_web.bridge

import com.bytedance.ep.analytics.CurrentStore
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.utils.ChannelUtil
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.log.Logger
import com.bytedance.sdk.bridge.api.BridgeService
import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.BridgeResult2
import com.bytedance.sdk.bridge.config.BridgeGlobalState
import com.bytedance.sdk.bridge.js.WebViewBridgeHelper
import com.bytedance.sdk.bridge.js.auth.AuthDispatcher
import com.bytedance.sdk.bridge.js.auth.AuthPageListener
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONException
import org.json.JSONObject

class BridgeServiceImpl : BridgeService {

    /**
     * Set before any setup work, so later calls return early even if the first attempt threw.
     */
    @Volatile
    private var isInit = false

    override fun initBridgeSDK() {
        if(isInit) return
        isInit = true
        // The measured cost covers permission registration and global-state setup only; te is
        // taken before the analytics event and the interceptor wiring.
        var ts = System.currentTimeMillis()
        try {
            RegisterPermissionHelper.register()
            BridgeGlobalState.INSTANCE.setEnabled(true)
            BridgeGlobalState.INSTANCE.listeners.add(AuthPageListener)
            var te = System.currentTimeMillis()
            var props= JSONObject()
            props.put("initBridgeSDKCostTime",te-ts)
            AppLogNewUtils.onEventV3("bridgesdk_register_cost",props)
            // The same dispatcher instance receives the interceptor and is then registered as a
            // handler.
            AuthDispatcher.getInstance().apply {
                addInterceptor(BridgeInterceptor)
            }.also {
                WebViewBridgeHelper.addBridgeHandler(it)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * config BridgeSDK
     */
    override fun initBridgeConfig(): BridgeConfig {
        return BridgeConfig.ConfigBuilder().apply {
            // Caching is on only in test environments, while debug mode is always on.
            setCacheEnabled(AppConfig.isTestEnv)
            setDebug(true)
            setName(AppConfig.platform)
            setContext(ContextSupplier.applicationContext)
        }.build()
    }

    /**
     * lazy init BridgeSDK config
     */
    override fun initBridgeLazyConfig(): BridgeResult2 {
        // The key depends on whether this is a local-test channel and travels in the callbackId
        // field, next to the app id, version name and current store value.
        val accessKey = if (ChannelUtil.isLocalTest()) {
            "YOUR_TEST_ACCESS_KEY"
        } else {
            "YOUR_ACCESS_KEY"
        }
        return BridgeResult2.ResultBuilder().apply {
            setCode(AppConfig.id)
            setMessage(AppConfig.versionName)
            setData(CurrentStore.getValue())
            setCallbackId(accessKey)
        }.build()
    }

    /**
     * log jsb error info
     */
    override fun reportErrorInfo(tag: String, msg: String) {
        Logger.i(tag, msg)
    }
}
