// Stand-in for the Flutter embedding (outside code): loads the engine once per process. With no
// native library or compiled Dart bundle here, initialization records the settings and the bundle
// path (flutter_assets in the app's data folder) and reports its phases to the monitor callback.
package io.flutter.embedding.engine.loader;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;

import io.flutter.util.PathUtils;

public class FlutterLoader {
    private Settings settings;
    private Context applicationContext;
    private boolean initialized;
    private onBundleRunListener bundleRunListener;

    public void startInitialization(Context applicationContext) {
        startInitialization(applicationContext, new Settings());
    }

    public void startInitialization(Context applicationContext, Settings settings) {
        // No main-thread check here; Flutter's startInitialization throws IllegalStateException
        // off the main thread.
        if (this.settings != null) {
            return;
        }
        long start = SystemClock.uptimeMillis();
        this.settings = settings;
        this.applicationContext = applicationContext.getApplicationContext() != null
                ? applicationContext.getApplicationContext() : applicationContext;
        if (settings.monitorCallback != null) {
            settings.monitorCallback.onMonitor("flutter_loader_init", SystemClock.uptimeMillis() - start);
        }
    }

    public void ensureInitializationComplete(Context applicationContext, String[] args) {
        if (initialized) {
            return;
        }
        // Starts initialization with default settings when none ran; Flutter's loader throws
        // IllegalStateException when startInitialization was not called first.
        if (settings == null) {
            startInitialization(applicationContext);
        }
        initialized = true;
        if (bundleRunListener != null) {
            bundleRunListener.onBundleRun(new long[0]);
        }
    }

    public void ensureInitializationCompleteAsync(Context applicationContext, String[] args, Handler callbackHandler,
                                                  final Runnable callback) {
        // Completes synchronously on the calling thread, then posts the callback; Flutter's loader
        // finishes its work in the background before posting it.
        ensureInitializationComplete(applicationContext, args);
        callbackHandler.post(callback);
    }

    public boolean initialized() {
        return initialized;
    }

    public String findAppBundlePath() {
        return applicationContext == null ? "flutter_assets"
                : new File(PathUtils.getDataDirectory(applicationContext), "flutter_assets").getPath();
    }

    public void setOnBundleRunListener(onBundleRunListener listener) {
        bundleRunListener = listener;
    }

    public interface MonitorCallback {
        void onMonitor(String type, long time);
    }

    /** Loads the engine's native libraries from the host's own folder, where the host supplies them. */
    public interface SoLoader {
        void loadLibrary(String libraryName);
    }

    public interface onBundleRunListener {
        void onBundleRun(long[] timestamps);
    }

    public static class Settings {
        private MonitorCallback monitorCallback;
        private String nativeLibraryDir;
        private SoLoader soLoader;

        public void setMonitorCallback(MonitorCallback monitorCallback) {
            this.monitorCallback = monitorCallback;
        }

        public void setNativeLibraryDir(String nativeLibraryDir) {
            this.nativeLibraryDir = nativeLibraryDir;
        }

        public String getNativeLibraryDir() {
            return nativeLibraryDir;
        }

        public void setSoLoader(SoLoader soLoader) {
            this.soLoader = soLoader;
        }
    }
}
