// Stand-in for the Flutter embedding (outside code): told when the engine starts and stops showing
// frames on a surface.
package io.flutter.embedding.engine.renderer;

public interface FlutterUiDisplayListener {
    void onFlutterUiDisplayed();

    void onFlutterUiNoLongerDisplayed();
}
