package com.bytedance.timonbase.scene.config

import com.google.gson.annotations.SerializedName

/**
 * 冷启动场景的相关配置，可以控制是否开启，以及开启时的冷启动耗时阈值。(单位ms，默认30s)
 */
data class ColdLaunchScene(
    // 是否开启
    @SerializedName("enable")
    val enable: Boolean = false,
    // 冷启动耗时阈值
    @SuppressWarnings("SpellCheckingInspection")
    @SerializedName("cold_launch_duration_threshold")
    val coldLaunchDurationThreshold: Int = 30 * 1000

)
