// Stand-in for the Flutter embedding (outside code): the engine's native side. There is none here;
// it tells whether its engine is still alive, and keeps the start and end times (microseconds) of
// the start-up phases the stand-in goes through, in the native side's fixed order of phases.
package io.flutter.embedding.engine;

import java.util.Arrays;

public class FlutterJNI {
    private static final String[] INIT_PHASES = {"init_task", "native_init", "ber_shell_create", "log_icu_init",
            "dartvm_create", "platform_view_init", "vsync_waiter", "rasterizer_init", "shell_io_manger",
            "ui_animator_pre", "read_isolate_snapshort", "ui_animator_after", "shell_wait", "plugin_registry",
            "execute_dart_entry"};
    private static final long[] sInitTimestamps = new long[INIT_PHASES.length * 2];

    /**
     * Starts true with no attach step; Flutter's FlutterJNI reports attached only once
     * attachToNative has created the native shell.
     */
    private boolean attached = true;

    public boolean isAttached() {
        return attached;
    }

    void detachFromNativeAndReleaseResources() {
        attached = false;
    }

    /** Records that a start-up phase ran from the given time (microseconds) until now. */
    public static void nativeTraceEngineInitApmStartAndEnd(String phase, long startTimeMicros) {
        int index = Arrays.asList(INIT_PHASES).indexOf(phase);
        if (index >= 0) {
            synchronized (sInitTimestamps) {
                sInitTimestamps[index * 2] = startTimeMicros;
                sInitTimestamps[index * 2 + 1] = System.currentTimeMillis() * 1000;
            }
        }
    }

    /** Start and end time of each start-up phase, 0 for a phase that did not run. */
    public static long[] nativeGetEngineInitInfo() {
        synchronized (sInitTimestamps) {
            return sInitTimestamps.clone();
        }
    }
}
