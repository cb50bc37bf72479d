// Stand-in for the Flutter embedding (outside code): engine switches read from an intent's boolean
// extras ("trace-startup" and the like) as "--name" arguments.
package io.flutter.embedding.engine;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FlutterShellArgs {
    private static final String[] SWITCHES = {"trace-startup", "start-paused", "disable-service-auth-codes",
            "use-test-fonts", "enable-dart-profiling", "enable-software-rendering", "skia-deterministic-rendering",
            "trace-skia", "trace-systrace", "dump-skp-on-shader-compilation", "cache-sksl", "verbose-logging"};

    private final List<String> args;

    public FlutterShellArgs(List<String> args) {
        this.args = args;
    }

    public static FlutterShellArgs fromIntent(Intent intent) {
        List<String> args = new ArrayList<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Only these boolean extras are read; Flutter's fromIntent also passes valued extras
            // such as dart-flags as --name=value.
            for (String name : SWITCHES) {
                if (extras.getBoolean(name, false)) {
                    args.add("--" + name);
                }
            }
        }
        return new FlutterShellArgs(args);
    }

    public String[] toArray() {
        return args.toArray(new String[0]);
    }
}
