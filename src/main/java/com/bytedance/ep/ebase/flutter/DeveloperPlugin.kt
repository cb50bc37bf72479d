/*
 * Bridges a Flutter method channel to the developer service, forwarding the log upload toggle and
 * reporting whether that feature is enabled.
 */
package com.bytedance.ep.ebase.flutter

import android.text.TextUtils
import com.bytedance.ep.i_developer.IDeveloperService
import com.bytedance.news.common.service.manager.ServiceManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

object DeveloperPlugin : MethodChannel.MethodCallHandler {
    /**
     * Looked up once, on first use; when no implementation is registered this is null, upload
     * requests are dropped and the enabled query answers false.
     */
    private val developerService: IDeveloperService? by lazy {
        ServiceManager.getService(IDeveloperService::class.java)
    }

    @Suppress("unused")
    fun registerWith(registrar: PluginRegistry.Registrar) {
        val channel = MethodChannel(registrar.messenger(), "ep_developer_channel")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        when {
            TextUtils.equals(method, "handleETLogUpLoad") -> {
                // A missing or null isOpen argument both become false.
                val isOpen = if (call.hasArgument("isOpen")) (call.argument<Boolean>("isOpen")
                        ?: false) else false
                developerService?.handleETLogUpLoad(isOpen)
            }
            TextUtils.equals(method, "getETEnable") -> {
                val enable = developerService?.getETEnable() ?: false
                result.success(enable)
            }
        }
    }
}
