package com.edu.classroom.base.webview

import com.bytedance.sdk.bridge.js.auth.g_2
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.webview.bridge.GlobalJsBridgeModule

object BridgeInitializer {
    fun init() {
        // Configure the bridge SDK and its JS auth only when enabled in the settings
        if (ClassroomConfig.requireConfig().settings.enableBridgeAuth().invoke()) {
            // Single-letter builder calls are left as named; only their order (build, apply
            // config, then state) is shown here.
            val builder = com.bytedance.sdk.bridge.b.b_2()
            builder.c(false)
            builder.h("nativeapp")
            builder.g(false)
            val config = builder.a()
            com.bytedance.sdk.bridge.e.d_3.a(config)
            val globalState = com.bytedance.sdk.bridge.n.f.b.c
            globalState.c(true)
            globalState.a().add(com.bytedance.sdk.bridge.js.auth.b.a_4)
            com.bytedance.sdk.bridge.js.auth.a.b.c(null)
            val bridgeHandler = com.bytedance.sdk.bridge.js.auth.c.d()
            bridgeHandler.b(g_2.o())
            com.bytedance.sdk.bridge.n.c.f.o(bridgeHandler)
        }
        // The whitelist filter and the global module are registered whether or not bridge auth is
        // enabled, so pages rely on them in both modes.
        com.bytedance.sdk.bridge.js.auth.c.d().b(UrlWhitelistFilter())
        com.bytedance.sdk.bridge.n.c.f.m(GlobalJsBridgeModule)
    }

}
