package com.drariza.scene.base.network_monitor

/**
 * UNAVAILABLE means no connectivity; UNKNOWN means connected but the type is not WiFi or mobile.
 */
enum class NetworkType {
    /** WiFi连接 */
    WIFI,

    /** 移动数据连接 */
    MOBILE,

    /** 未知连接 */
    UNKNOWN,

    /** 无网络连接 */
    UNAVAILABLE,
}
