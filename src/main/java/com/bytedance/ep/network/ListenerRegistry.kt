/*
 * Exposes an initialization flag and a read-only listener list, both modifiable only internally.
 */
package com.bytedance.ep.network

import com.ss.android.ttnet.api.listener.NetworkListener

object ListenerRegistry {
    var isInitialized = false
        private set

    val listeners: List<NetworkListener<*>> = ArrayList()
}
