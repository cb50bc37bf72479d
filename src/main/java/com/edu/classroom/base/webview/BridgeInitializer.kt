/*
 * Sets up the JS bridge for web views. When the enableBridgeAuth setting returns true, it
 * configures the bridge SDK and enables the global bridge state. It also wires an auth dispatcher
 * with a privilege interceptor into the web view bridge. Whether or not that block runs, it adds a
 * URL whitelist interceptor and registers GlobalJsBridgeModule.
 */
package com.edu.classroom.base.webview

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.webview.bridge.GlobalJsBridgeModule

object BridgeInitializer {
    fun init() {
        // Configure the bridge SDK and its JS auth only when enabled in the settings
        if (ClassroomConfig.requireConfig().settings.enableBridgeAuth.invoke()) {
            val builder = com.bytedance.sdk.bridge.BridgeConfig.ConfigBuilder()
            builder.setCacheEnabled(false)
            builder.setName("nativeapp")
            builder.setAsyncEnabled(false)
            val config = builder.build()
            com.bytedance.sdk.bridge.MessageDispatcher.init(config)
            val globalState = com.bytedance.sdk.bridge.config.BridgeGlobalState.INSTANCE
            globalState.setEnabled(true)
            globalState.getListeners().add(com.bytedance.sdk.bridge.js.auth.AuthPageListener)
            com.bytedance.sdk.bridge.js.auth.JsAuthConfig.checker = null
            val bridgeHandler = com.bytedance.sdk.bridge.js.auth.AuthDispatcher.getInstance()
            bridgeHandler.addInterceptor(com.bytedance.sdk.bridge.js.auth.AuthPrivilegeManager.getInstance())
            com.bytedance.sdk.bridge.js.WebViewBridgeHelper.addBridgeHandler(bridgeHandler)
        }
        // These two steps run even when bridge auth is disabled, so the whitelist filter is added
        // whatever the setting says.
        com.bytedance.sdk.bridge.js.auth.AuthDispatcher.getInstance().addInterceptor(UrlWhitelistFilter())
        com.bytedance.sdk.bridge.js.WebViewBridgeHelper.registerJsBridgeGlobal(GlobalJsBridgeModule)
    }

}
