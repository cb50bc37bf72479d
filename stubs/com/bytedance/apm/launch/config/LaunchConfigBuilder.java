// Stand-in for the APM (performance monitoring) SDK (outside code): how app launches are traced.
package com.bytedance.apm.launch.config;

public final class LaunchConfigBuilder {
    private boolean trace;
    private boolean report;
    private long maxDuration;

    public LaunchConfigBuilder enableTrace() {
        trace = true;
        return this;
    }

    public LaunchConfigBuilder enableReport() {
        report = true;
        return this;
    }

    public LaunchConfigBuilder setMaxDuration(long duration) {
        maxDuration = duration;
        return this;
    }

    public LaunchConfig build() {
        return new LaunchConfig(trace, report, maxDuration);
    }

    public static final class LaunchConfig {
        public final boolean trace;
        public final boolean report;
        public final long maxDuration;

        LaunchConfig(boolean trace, boolean report, long maxDuration) {
            this.trace = trace;
            this.report = report;
            this.maxDuration = maxDuration;
        }
    }
}
