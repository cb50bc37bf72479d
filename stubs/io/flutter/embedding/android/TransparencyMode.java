// Stand-in for the Flutter embedding (outside code): whether a FlutterView's surface is see-through.
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque,
    transparent
}
