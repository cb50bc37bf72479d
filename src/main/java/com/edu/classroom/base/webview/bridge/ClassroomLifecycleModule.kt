/*
 * Exposes classroom.close and classroom.pageLoad to web pages and forwards them to close and show
 * on an optional WindowController that is held by a strong reference.
 */
package com.edu.classroom.base.webview.bridge

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.BridgeContext as BridgeCallContext

class ClassroomLifecycleModule() {

    private var listener: WindowController? = null

    @BridgeMethod(privilege = "public", value = "classroom.close")
    fun close(@BridgeContext bridgeContext: BridgeCallContext) {
        // Replies with success even when no controller is set, so the page never gets a failure
        // from these calls.
        listener?.close()
        bridgeContext.respond(BridgeResult.createSuccessResult())
    }

    @BridgeMethod(privilege = "public", value = "classroom.pageLoad")
    fun pageLoad(@BridgeContext bridgeContext: BridgeCallContext) {
        listener?.show()
        bridgeContext.respond(BridgeResult.createSuccessResult())
    }

}
