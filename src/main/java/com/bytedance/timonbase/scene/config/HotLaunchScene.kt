package com.bytedance.timonbase.scene.config

import com.google.gson.annotations.SerializedName

/**
 * 热启动场景的相关配置，可以控制是否开启，以及开启时的热启动耗时阈值。
 */
data class HotLaunchScene(
    // 是否开启
    @SerializedName("enable")
    val enable: Boolean = false,
    // 热启动耗时阈值
    @SuppressWarnings("SpellCheckingInspection")
    @SerializedName("hot_launch_duration_threshold")
    val hotLaunchDurationThreshold: Int = 30 * 1000
)
