// Stand-in for the APM (performance monitoring) SDK (outside code): what the agent is set up with.
package com.bytedance.apm.config;

import com.bytedance.apm.launch.config.LaunchConfigBuilder;

public final class ApmInitConfig {
    public final int bufferCount;
    public final boolean blockDetectEnabled;
    public final int reportMode;
    public final long reportInterval;
    public final boolean trafficMonitorEnabled;
    public final LaunchConfigBuilder.LaunchConfig launchConfig;
    public final long delayTime;

    private ApmInitConfig(Builder builder) {
        bufferCount = builder.bufferCount;
        blockDetectEnabled = builder.blockDetectEnabled;
        reportMode = builder.reportMode;
        reportInterval = builder.reportInterval;
        trafficMonitorEnabled = builder.trafficMonitorEnabled;
        launchConfig = builder.launchConfig;
        delayTime = builder.delayTime;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int bufferCount;
        private boolean blockDetectEnabled;
        private int reportMode;
        private long reportInterval;
        private boolean trafficMonitorEnabled;
        private LaunchConfigBuilder.LaunchConfig launchConfig;
        private long delayTime;

        public Builder setBufferCount(int count) {
            bufferCount = count;
            return this;
        }

        public Builder setBlockDetectEnabled(boolean enabled) {
            blockDetectEnabled = enabled;
            return this;
        }

        public Builder setReportMode(int mode) {
            reportMode = mode;
            return this;
        }

        public Builder setReportInterval(long interval) {
            reportInterval = interval;
            return this;
        }

        public Builder setTrafficMonitorEnabled(boolean enabled) {
            trafficMonitorEnabled = enabled;
            return this;
        }

        public Builder setLaunchConfig(LaunchConfigBuilder.LaunchConfig config) {
            launchConfig = config;
            return this;
        }

        public Builder setDelayTime(long delay) {
            delayTime = delay;
            return this;
        }

        public ApmInitConfig build() {
            return new ApmInitConfig(this);
        }
    }
}
