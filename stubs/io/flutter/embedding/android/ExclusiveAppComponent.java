// Stand-in for the Flutter embedding (outside code): a host (activity) that an engine may be
// attached to; only one at a time, so the host before is told to let go.
package io.flutter.embedding.android;

public interface ExclusiveAppComponent<T> {
    void detachFromFlutterEngine();

    T getAppComponent();
}
