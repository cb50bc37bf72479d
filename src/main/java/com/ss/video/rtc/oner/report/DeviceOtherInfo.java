package com.ss.video.rtc.oner.report;

public class DeviceOtherInfo {
    // 内存
    public int memory;
    // cpu 总使用率
    public float cpuTotalUsage;
    // 应用 cpu 使用率
    public float cpuAppUsage;
    /**
     * Fields carry no units or ranges here; callers fill them in directly.
     */
    public int totalVolume;
}
