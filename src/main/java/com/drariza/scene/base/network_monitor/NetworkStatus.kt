package com.drariza.scene.base.network_monitor

/**
 * Mapped from RTC quality levels: 1-2 GOOD, 3 NORMAL, 4 BAD, 5 DISCONNECTED.
 */
enum class NetworkStatus {
    /** 网络质量好 */
    GOOD,

    /** 网络质量一般 */
    NORMAL,

    /** 网络质量差 */
    BAD,

    /** 连接中断 */
    DISCONNECTED,

    /** 状态未知 */
    UNKNOWN,
}
