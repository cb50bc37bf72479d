// Stand-in for the Flutter embedding (outside code): the first embedding's view of a Flutter page,
// on a SurfaceView. It is the binary messenger of its FlutterNativeView (see DartMessenger) and a
// texture registry; nothing is drawn.
package io.flutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterView extends SurfaceView implements BinaryMessenger, TextureRegistry {
    private final FlutterViewRunner runner;

    public FlutterView(Context context) {
        this(context, null);
    }

    public FlutterView(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    public FlutterView(Context context, AttributeSet attrs, FlutterNativeView nativeView) {
        super(context, attrs);
        runner = new FlutterViewRunner(this, new FlutterViewRunner.FirstFrameTarget() {
            @Override
            public void onFirstFrame() {
                FlutterView.this.onFirstFrame();
            }
        }, nativeView);
    }

    public FlutterNativeView getFlutterNativeView() {
        return runner.nativeView();
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return runner.nativeView() == null ? null : runner.nativeView().getPluginRegistry();
    }

    public void runFromBundle(FlutterRunArguments args) {
        runner.runFromBundle(args);
    }

    public void onStart() {
        runner.lifecycle("AppLifecycleState.inactive");
    }

    public void onPause() {
        runner.lifecycle("AppLifecycleState.inactive");
    }

    public void onPostResume() {
        runner.lifecycle("AppLifecycleState.resumed");
    }

    public void onStop() {
        runner.lifecycle("AppLifecycleState.paused");
    }

    /**
     * Does nothing in this stub, unlike Flutter's FlutterView, which sends a memory-pressure
     * warning to the Dart side on its system channel.
     */
    public void onMemoryPressure() {
    }

    public void onFirstFrame() {
        runner.firstFrame();
    }

    public void addFirstFrameListener(FirstFrameListener listener) {
        runner.firstFrameListeners.add(listener);
    }

    public void removeFirstFrameListener(FirstFrameListener listener) {
        runner.firstFrameListeners.remove(listener);
    }

    /** Lets go of the activity (its plugins are detached from it) but keeps the engine. */
    public void detachActivity() {
        if (getFlutterNativeView() != null) {
            getPluginRegistry().detach();
        }
    }

    public FlutterNativeView detach() {
        return runner.detach();
    }

    public void destroy() {
        runner.destroy();
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        getFlutterNativeView().send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        getFlutterNativeView().send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        getFlutterNativeView().setMessageHandler(channel, handler);
    }

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        return getFlutterNativeView().getRenderer().createSurfaceTexture();
    }

    public interface Provider {
        FlutterView getFlutterView();
    }

    public interface FirstFrameListener {
        void onFirstFrame();
    }
}
