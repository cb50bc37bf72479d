/*
 * Holds the scene-detection switches and thresholds read from JSON by Gson, using the
 * SerializedName keys. The strict background, cold launch and hot launch sections are nullable and
 * default to null, so callers must handle them being absent.
 */
package com.bytedance.timonbase.scene.config

import com.google.gson.annotations.SerializedName

/**
 * silenceThreshold defaults to 10 * 60 * 1000L = 600000 ms, which is ten minutes.
 * backgroundTolerableDuration defaults to 0, and canUseRunningAppProcesses defaults to true.
 */
data class SenseConfig(
    /**
     * 是否启用静默场景
     */
    @SuppressWarnings("SpellCheckingInspection")
    @SerializedName("silent_scene_enable")
    val silenceEnable: Boolean = false,

    /**
     * 静默阈值，单位 ms
     */
    @SuppressWarnings("SpellCheckingInspection")
    @SerializedName("silent_scene_threshold")
    val silenceThreshold: Long = 10 * 60 * 1000L,

    @SuppressWarnings("SpellCheckingInspection")
    @SerializedName("multi_process_enable")
    val multiProcessEnable: Boolean = false,

    @SuppressWarnings("SpellCheckingInspection")
    @SerializedName("foreground_use_broadcast")
    val foregroundUseBroadcast: Boolean = false,

    @SerializedName("use_running_app_processes")
    val canUseRunningAppProcesses: Boolean = true,

    @SerializedName("background_tolerable_duration")
    val backgroundTolerableDuration: Long = 0,

    /**
     * 严格回到后台场景的配置
     */
    @SerializedName("strict_background_scene")
    val strictBackgroundScene: StrictBackgroundScene? = null,

    @SerializedName("cold_launch_scene")
    val coldLaunchScene: ColdLaunchScene? = null,

    @SerializedName("hot_launch_scene")
    val hotLaunchScene: HotLaunchScene? = null,

)
