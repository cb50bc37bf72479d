/*
 * Holds immutable network settings that are filled in through a DSL builder. build() picks a
 * default host when none was set, choosing the boe host when boe is true.
 */
package com.edu.classroom.base.network

import com.bytedance.retrofit2.intercept.Interceptor
import com.edu.classroom.base.config.ClassroomConfigDsl

class NetworkConfig private constructor(builder: Builder) {
    val host: String = builder.host
    val http: Boolean = builder.http
    val boe: Boolean = builder.boe
    val interceptors = builder.interceptors

    /** Whether the video players keep their state in sync over the network. */
    val stateSyncEnabled: Boolean = builder.stateSyncEnabled

    @ClassroomConfigDsl
    class Builder {
        var http: Boolean = false
        var host: String = ""
        var boe: Boolean = false
        /**
         * Null means no extra interceptors; any given are appended after the built-in ones when
         * the Retrofit instance is created.
         */
        var interceptors: Set<Interceptor>? = null
        var stateSyncEnabled: Boolean = false

        fun build(): NetworkConfig {
            // An explicit host always wins over boe; with host "" and boe true, the host becomes
            // "class-boe.example".
            if (host.isEmpty()) {
                host = when {
                    boe -> "class-boe.example"
                    else -> "class.example"
                }
            }
            return NetworkConfig(this)
        }
    }
}
