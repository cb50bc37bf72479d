// Stand-in for the Flutter embedding (outside code): which Dart bundle and entrypoint to run.
package io.flutter.view;

public class FlutterRunArguments {
    public String bundlePath;
    public String entrypoint;
    public String libraryPath;
    public String defaultPath;
}
