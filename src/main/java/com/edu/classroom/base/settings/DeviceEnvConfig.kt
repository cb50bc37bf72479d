/*
 * Holds a settings class for each resource the device environment checks cover.
 */
package com.edu.classroom.base.settings

/**
 * The device environment checks' settings, one part per resource (classroom_env_settings).
 */
class DeviceEnvConfig {
    class MemEnvConfig
    class DiskEnvConfig
    class CpuEnvConfig
    class NetEnvConfig
}
