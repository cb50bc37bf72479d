/*
 * Singleton form of the lifecycle bridge that holds its WindowController only through a
 * WeakReference, so this global object does not keep the controller alive.
 */
package com.edu.classroom.base.webview.bridge

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.BridgeContext as BridgeCallContext
import java.lang.ref.WeakReference

object WeakClassroomLifecycleModule {

    private var listenerRef: WeakReference<WindowController>? = null

    @BridgeMethod(privilege = "public", value = "classroom.close")
    fun close(@BridgeContext bridgeContext: BridgeCallContext) {
        // If the reference is unset or already cleared, the call is skipped but success is still
        // returned.
        listenerRef?.get()?.close()
        bridgeContext.respond(BridgeResult.createSuccessResult())
    }

    @BridgeMethod(privilege = "public", value = "classroom.pageLoad")
    fun onPageVisible(@BridgeContext bridgeContext: BridgeCallContext) {
        listenerRef?.get()?.show()
        bridgeContext.respond(BridgeResult.createSuccessResult())
    }

}
