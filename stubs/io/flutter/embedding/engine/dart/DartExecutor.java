// Stand-in for the Flutter embedding (outside code): starts the engine's Dart entrypoint and is
// its binary messenger (see DartMessenger for how a test calls the app's channels). There is no
// Dart VM: executing an entrypoint records it and marks the engine as running.
package io.flutter.embedding.engine.dart;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterJNI;

/**
 * Subclasses the messenger, so DartMessenger.of accepts an executor directly; Flutter's
 * DartExecutor instead implements BinaryMessenger by delegating to a DartMessenger it owns.
 */
public class DartExecutor extends DartMessenger {
    private final FlutterJNI flutterJNI;
    private DartEntrypoint executedEntrypoint;

    public DartExecutor(FlutterJNI flutterJNI) {
        this.flutterJNI = flutterJNI;
    }

    public FlutterJNI getFlutterJNI() {
        return flutterJNI;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (executedEntrypoint != null) {
            return;
        }
        long startMicros = System.currentTimeMillis() * 1000;
        executedEntrypoint = dartEntrypoint;
        FlutterJNI.nativeTraceEngineInitApmStartAndEnd("execute_dart_entry", startMicros);
    }

    public boolean isExecutingDart() {
        return executedEntrypoint != null;
    }

    public DartEntrypoint getExecutedEntrypoint() {
        return executedEntrypoint;
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointLibrary;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this(pathToBundle, null, dartEntrypointFunctionName);
        }

        public DartEntrypoint(String pathToBundle, String dartEntrypointLibrary, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointLibrary = dartEntrypointLibrary;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main");
        }
    }
}
