package com.bytedance.ep.m_web.bridge

import com.bytedance.ep.analytics.CurrentStore
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.utils.ChannelUtil
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.log.Logger
import com.bytedance.sdk.bridge.api.BridgeService
import com.bytedance.sdk.bridge.d
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONException
import org.json.JSONObject

class BridgeServiceImpl : BridgeService {

    @Volatile
    private var isInit = false

    override fun initBridgeSDK() {
        // The flag is set before any work, so init runs at most once, even if it throws partway
        // through.
        if(isInit) return
        isInit = true
        var ts = System.currentTimeMillis()
        try {
            RegisterPermissionHelper.register()
            com.bytedance.sdk.bridge.n.f.b.c(true)
            com.bytedance.sdk.bridge.n.f.b.a().add(com.bytedance.sdk.bridge.js.auth.b)
            var te = System.currentTimeMillis()
            var props= JSONObject()
            // Elapsed milliseconds from the start up to the auth registration, e.g. 1000 to 1012
            // gives 12. The interceptor setup below is not counted.
            props.put("initBridgeSDKCostTime",te-ts)
            AppLogNewUtils.onEventV3("bridgesdk_register_cost",props)
            com.bytedance.sdk.bridge.js.auth.c.d().apply {
                b(BridgeInterceptor)
            }.also {
                com.bytedance.sdk.bridge.n.c.f.o(it)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * config BridgeSDK
     */
    override fun initBridgeConfig(): com.bytedance.sdk.bridge.b {
        return com.bytedance.sdk.bridge.b.b().apply {
            c(AppConfig.isTestEnv)
            e(true)
            h(AppConfig.getPlatform())
            f(ContextSupplier.getApplicationContext())
        }.a()
    }

    /**
     * lazy init BridgeSDK config
     */
    override fun initBridgeLazyConfig(): d {
        // The local test channel selects the test access key; every other channel uses the regular
        // key.
        val accessKey = if (ChannelUtil.isLocalTest()) {
            "YOUR_TEST_ACCESS_KEY"
        } else {
            "YOUR_ACCESS_KEY"
        }
        return d.b().apply { 
            b(AppConfig.getAppId())
            c(AppConfig.getVersionName())
            e(CurrentStore.getValue())
            a(accessKey)
        }.d()
    }

    /**
     * log jsb error info
     */
    override fun reportErrorInfo(tag: String, msg: String) {
        Logger.i(tag, msg)
    }
}
