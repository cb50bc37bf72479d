package com.edu.classroom.base.webview.bridge

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.e
import java.lang.ref.WeakReference

object WeakClassroomLifecycleModule {

    /**
     * A weak reference keeps this singleton from holding a window controller after it is gone.
     */
    private var listenerRef: WeakReference<WindowController>? = null

    @BridgeMethod(privilege = "public", value = "classroom.close")
    fun close(@BridgeContext bridgeContext: e) {
        // If the controller was collected, the call is skipped but the page still receives
        // success.
        listenerRef?.get()?.close()
        bridgeContext.a(BridgeResult.j())
    }

    @BridgeMethod(privilege = "public", value = "classroom.pageLoad")
    fun onPageVisible(@BridgeContext bridgeContext: e) {
        listenerRef?.get()?.show()
        bridgeContext.a(BridgeResult.j())
    }

}
