/*
 * Holds the device-environment check settings: an enable flag, the loop interval in milliseconds,
 * and four per-resource configs for memory, disk, cpu and network. parse reads them from a JSON
 * string into this instance and returns it, so values persist until a later parse replaces them.
 */
package com.edu.classroom.base.settings

import com.bytedance.sdk.bridge.Logger
import com.edu.classroom.base.utils.GsonUtil2
import org.json.JSONObject

class ClassroomEnvSettings() {

    private var envEnabled: Boolean = false
    // 下次对于环境的采集时间
    var checkLoopInterval = 10 * 1000
        private set

    /**
     * The four configs start as default instances, so the getters never return null, even before
     * or without a successful parse.
     */
    var memoryConfig: DeviceEnvConfig.MemEnvConfig = DeviceEnvConfig.MemEnvConfig()
        private set
    var diskConfig: DeviceEnvConfig.DiskEnvConfig = DeviceEnvConfig.DiskEnvConfig()
        private set
    var cpuConfig: DeviceEnvConfig.CpuEnvConfig = DeviceEnvConfig.CpuEnvConfig()
        private set
    var networkConfig: DeviceEnvConfig.NetEnvConfig = DeviceEnvConfig.NetEnvConfig()
        private set

    fun isEnvEnabled(): Boolean {
        return envEnabled
    }

    fun parse(cfg: String?): ClassroomEnvSettings {
        try {
            val jsonObject = JSONObject(cfg)
            this.envEnabled = jsonObject.optBoolean("env_enabled", false)
            // With no env_check_loop_interval key, the interval falls back to 10 * 1000 = 10000
            // ms, the same value as the field's initializer.
            checkLoopInterval = jsonObject.optInt("env_check_loop_interval", 10 * 1000)
            // A missing section gives null, which Gson turns into null, so the config keeps its
            // previous value.
            memoryConfig =
                GsonUtil2.gson
                    .fromJson<DeviceEnvConfig.MemEnvConfig>(
                        jsonObject.optJSONObject("memory")?.toString(),
                        DeviceEnvConfig.MemEnvConfig::class.java
                    ) ?: memoryConfig
            diskConfig =
                GsonUtil2.gson.fromJson<DeviceEnvConfig.DiskEnvConfig>(
                    jsonObject.optJSONObject("disk")?.toString(),
                    DeviceEnvConfig.DiskEnvConfig::class.java
                ) ?: diskConfig
            cpuConfig =
                GsonUtil2.gson.fromJson<DeviceEnvConfig.CpuEnvConfig>(
                    jsonObject.optJSONObject("cpu")?.toString(),
                    DeviceEnvConfig.CpuEnvConfig::class.java
                ) ?: cpuConfig
            networkConfig =
                GsonUtil2.gson.fromJson<DeviceEnvConfig.NetEnvConfig>(
                    jsonObject.optJSONObject("network")?.toString(),
                    DeviceEnvConfig.NetEnvConfig::class.java
                ) ?: networkConfig
        } catch (e: Exception) {
            // The exception is only logged, not rethrown, so fields assigned before the failure
            // keep their new values. A malformed disk section, for example, leaves envEnabled, the
            // interval and memoryConfig updated.
            Logger.e("ClassroomEnvSettings", "ClassroomEnvSettings format error")
        }

        return this
    }
}
