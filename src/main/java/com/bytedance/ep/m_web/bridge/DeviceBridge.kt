/*
 * Answers two JS bridge calls with device facts for web pages: a status bar height converted to
 * density-independent units, and a 0 or 1 notch flag. Each handler builds a JSONObject with code 1
 * and replies once through context.respond as a success result.
 */
package com.bytedance.ep.m_web.bridge

import com.bytedance.common.utility.q
import com.bytedance.ep.utils.DeviceInfoUtil
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.BridgeContext as IBridgeContext
import org.json.JSONObject

class DeviceBridge {

    /**
     * 获取系统状态栏高度
     */
    @BridgeMethod("app.getStatusBarHeight")
    fun getStatusBarHeight(@BridgeContext context: IBridgeContext) {
        val obj = JSONObject()
        val statusBarHeight = q.k(context.getActivity())
        obj.put("code", 1)
        // When there is no activity the height is left out but code stays 1. Example: 72 from q.k
        // at density 3.0 gives 72 / 3 + 0.5 = 24.5.
        context.getActivity()?.resources?.displayMetrics
            ?.let {
                obj.put("height", (statusBarHeight / it.density) + 0.5F)
            }
        context.respond(BridgeResult.createSuccessResult(obj))
    }

    /**
     * app.hasNotch → { code: 1, hasNotch: 0 | 1}
     * 判断设备是否有刘海
     */
    @BridgeMethod("app.hasNotch")
    fun hasNotch(@BridgeContext context: IBridgeContext) {
        val obj = JSONObject().apply {
            put("code", 1)
            put(
                "hasNotch",
                if (DeviceInfoUtil.hasNotch(context.getActivity())) 1 else 0
            )
        }

        context.respond(BridgeResult.createSuccessResult(obj))
    }
}
