// Stand-in for the Flutter embedding (outside code): the first embedding's view of a Flutter page
// on a TextureView, for pages that must move and fade like other views. It does what FlutterView
// does; nothing is drawn.
package io.flutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.nio.ByteBuffer;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterTextureView extends TextureView implements BinaryMessenger, TextureRegistry {
    private final FlutterViewRunner runner;

    public FlutterTextureView(Context context) {
        this(context, null);
    }

    public FlutterTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    public FlutterTextureView(Context context, AttributeSet attrs, FlutterNativeView nativeView) {
        super(context, attrs);
        runner = new FlutterViewRunner(this, new FlutterViewRunner.FirstFrameTarget() {
            @Override
            public void onFirstFrame() {
                FlutterTextureView.this.onFirstFrame();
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

    public void onFirstFrame() {
        runner.firstFrame();
    }

    public void addFirstFrameListener(FlutterView.FirstFrameListener listener) {
        runner.firstFrameListeners.add(listener);
    }

    public void removeFirstFrameListener(FlutterView.FirstFrameListener listener) {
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
        FlutterTextureView getFlutterView();
    }
}
