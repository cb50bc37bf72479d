/*
 * Bundles a loaded SDK proxy with its app id, event handler setter, preload flag and
 * elapsed-realtime creation time.
 */
package com.edu.classroom.base.engine

import com.edu.classroom.compat.IOnerSDKProxy

data class WrappedEngine(
    val appId: String,
    val onLine: Boolean,
    @JvmField val engine: IOnerSDKProxy,
    @JvmField val proxyEngineHandler: EngineHandlerSetter,
    @JvmField val preload: Boolean,
    @JvmField val createTime: Long,
)
