package com.bytedance.timonbase.scene.config

import com.google.gson.annotations.SerializedName

/**
 * 重新进入后台的场景配置
 */
data class StrictBackgroundScene(
    // 是否开启
    @SerializedName("enable")
    val enable: Boolean = false,
    // 重复进出后台，其中进入后台的耗时阈值
    @SuppressWarnings("SpellCheckingInspection")
    @SerializedName("enter_background_duration_threshold")
    val enterBackgroundDurationThreshold: Int = 15 * 1000,
    // 重复进出后台，冷启动的耗时阈值
    @SuppressWarnings("SpellCheckingInspection")
    @SerializedName("cold_launch_duration_threshold")
    val coldLaunchDurationThreshold: Int = 20 * 1000
)
