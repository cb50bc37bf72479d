// Stand-in for the Flutter embedding (outside code): the first embedding's engine behind a
// FlutterView: its Dart executor (the binary messenger, see DartMessenger), renderer and plugin
// registry. There is no Dart VM; running a bundle records its entrypoint.
package io.flutter.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.nio.ByteBuffer;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterNativeView implements BinaryMessenger {
    private final FlutterJNI flutterJNI = new FlutterJNI();
    private final DartExecutor dartExecutor = new DartExecutor(flutterJNI);
    private final FlutterRenderer renderer = new FlutterRenderer(flutterJNI);
    private final AndroidImageLoader imageLoaderRegistry = new AndroidImageLoader();
    private final FlutterPluginRegistry pluginRegistry;
    private final Context context;
    private View flutterView;
    private boolean applicationIsRunning;
    private boolean destroyed;

    public FlutterNativeView(Context context) {
        this(context, false);
    }

    public FlutterNativeView(Context context, boolean isBackgroundView) {
        this.context = context;
        pluginRegistry = new FlutterPluginRegistry(this, context);
    }

    public void attachViewAndActivity(View flutterView, Activity activity) {
        this.flutterView = flutterView;
        pluginRegistry.attach(flutterView, activity);
    }

    public void detachFromFlutterView() {
        pluginRegistry.detach();
        flutterView = null;
    }

    public void destroy() {
        pluginRegistry.destroy();
        flutterView = null;
        destroyed = true;
    }

    public boolean isAttached() {
        return !destroyed;
    }

    public void runFromBundle(FlutterRunArguments args) {
        if (args.entrypoint == null) {
            throw new AssertionError("An entrypoint must be specified");
        }
        // There is no check that the engine is still attached, so a bundle still runs after
        // destroy here, while Flutter's FlutterNativeView throws an AssertionError.
        if (applicationIsRunning) {
            throw new AssertionError("This Flutter engine instance is already running an application");
        }
        dartExecutor.executeDartEntrypoint(
                new DartExecutor.DartEntrypoint(args.bundlePath, args.libraryPath, args.entrypoint));
        applicationIsRunning = true;
    }

    public boolean isApplicationRunning() {
        return applicationIsRunning;
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return pluginRegistry;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public FlutterJNI getFlutterJNI() {
        return flutterJNI;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public AndroidImageLoader getImageLoaderRegistry() {
        return imageLoaderRegistry;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        // Messages are forwarded even after destroy here, while Flutter's FlutterNativeView drops
        // them once it is detached from the engine.
        dartExecutor.send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        dartExecutor.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        dartExecutor.setMessageHandler(channel, handler);
    }
}
