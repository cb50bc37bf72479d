// Stand-in for the Flutter embedding (outside code): the first embedding's static front of the
// process-wide FlutterLoader.
package io.flutter.view;

import android.content.Context;
import android.os.Handler;

import io.flutter.FlutterInjector;

public class FlutterMain {
    public static void startInitialization(Context applicationContext) {
        FlutterInjector.instance().flutterLoader().startInitialization(applicationContext);
    }

    public static void ensureInitializationComplete(Context applicationContext, String[] args) {
        FlutterInjector.instance().flutterLoader().ensureInitializationComplete(applicationContext, args);
    }

    public static void ensureInitializationCompleteAsync(Context applicationContext, String[] args, Handler callbackHandler,
                                                         Runnable callback) {
        FlutterInjector.instance().flutterLoader().ensureInitializationCompleteAsync(applicationContext, args,
                callbackHandler, callback);
    }

    public static String findAppBundlePath(Context applicationContext) {
        FlutterInjector.instance().flutterLoader().startInitialization(applicationContext);
        return FlutterInjector.instance().flutterLoader().findAppBundlePath();
    }
}
