// Stand-in for the APM (performance monitoring) SDK (outside code): its debug output switch.
package com.bytedance.apm.util.debug;

public final class DebugSwitch {
    private static volatile boolean enabled;

    private DebugSwitch() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
