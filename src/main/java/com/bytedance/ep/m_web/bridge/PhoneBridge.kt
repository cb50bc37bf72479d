/*
 * Opens the system dialer prefilled with a number that a web page sends through the
 * system.callPhone bridge call. Exactly one response goes back: success once the dial activity
 * starts, an error otherwise.
 */
package com.bytedance.ep.m_web.bridge

import android.content.Intent
import android.net.Uri
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.BridgeContext as IBridgeContext

class PhoneBridge {

    /**
     * 触发拨打电话
     * system.callPhone {
     *   phone_number: string
     * }
     */
    @BridgeMethod("system.callPhone")
    fun callPhone(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("phone_number") phoneNumber: String?
    ) {
        val activity = context.getActivity()
        activity?.let {
            try {
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:$phoneNumber")
                intent.data = data
                it.startActivity(intent)
            } catch (e: Exception) {
                context.respond(BridgeResult.createErrorResult())
                return
            }
            context.respond(BridgeResult.createSuccessResult())
        }
        if (activity == null) {
            context.respond(BridgeResult.createErrorResult())
        }
    }
}
