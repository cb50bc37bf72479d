/*
 * Pairs the detected connection type with the RTC-reported quality, which may be null.
 */
package com.drariza.scene.base.network_monitor

class NetworkSnapshot(
    val type: NetworkType, //当前真实的网络类型
    val status: NetworkStatus?, //RTC体感网络质量
)
