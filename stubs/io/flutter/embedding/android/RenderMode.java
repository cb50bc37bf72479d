// Stand-in for the Flutter embedding (outside code): the kind of view a FlutterView draws in.
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture,
    image
}
