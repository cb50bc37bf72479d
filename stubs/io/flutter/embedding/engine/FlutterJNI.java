// Stand-in for the Flutter embedding (outside code): the engine's native side. There is none here;
// it only tells whether its engine is still alive.
package io.flutter.embedding.engine;

public class FlutterJNI {
    private boolean attached = true;

    public boolean isAttached() {
        return attached;
    }

    void detachFromNativeAndReleaseResources() {
        attached = false;
    }

    /** Start and end times of an engine start phase, for the native tracer; nothing traces here. */
    public static void nativeTraceEngineInitApmStartAndEnd(String phase, long startTimeMicros) {
    }
}
