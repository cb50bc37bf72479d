// Stand-in for the Flutter embedding (outside code): what the first embedding's two views
// (FlutterView on a SurfaceView, FlutterTextureView on a TextureView) do alike: own or borrow a
// FlutterNativeView, attach it to the view and its activity, run a bundle, tell the Dart side the
// lifecycle on "flutter/lifecycle", and report the first frame once a bundle runs (nothing is
// drawn here).
package io.flutter.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StringCodec;

final class FlutterViewRunner {
    interface FirstFrameTarget {
        void onFirstFrame();
    }

    final List<FlutterView.FirstFrameListener> firstFrameListeners = new ArrayList<>();
    private final FirstFrameTarget target;
    private FlutterNativeView nativeView;
    private BasicMessageChannel<String> lifecycleChannel;

    FlutterViewRunner(View view, FirstFrameTarget target, FlutterNativeView nativeView) {
        this.target = target;
        Activity activity = activityOf(view.getContext());
        this.nativeView = nativeView != null ? nativeView : new FlutterNativeView(view.getContext().getApplicationContext());
        this.nativeView.attachViewAndActivity(view, activity);
        lifecycleChannel = new BasicMessageChannel<>(this.nativeView, "flutter/lifecycle", StringCodec.INSTANCE);
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    FlutterNativeView nativeView() {
        return nativeView;
    }

    void runFromBundle(FlutterRunArguments args) {
        assertAttached();
        nativeView.runFromBundle(args);
        // Flutter's view hears of its first frame when the engine has drawn one. Here the report
        // is posted to the main looper right after the bundle starts, so listeners hear it after
        // runFromBundle returns even though nothing is drawn.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (nativeView != null) {
                    target.onFirstFrame();
                }
            }
        });
    }

    void firstFrame() {
        for (FlutterView.FirstFrameListener listener : new ArrayList<>(firstFrameListeners)) {
            listener.onFirstFrame();
        }
    }

    void lifecycle(String state) {
        if (nativeView != null) {
            lifecycleChannel.send(state);
        }
    }

    FlutterNativeView detach() {
        if (nativeView == null) {
            return null;
        }
        FlutterNativeView view = nativeView;
        view.detachFromFlutterView();
        nativeView = null;
        return view;
    }

    void destroy() {
        if (nativeView != null) {
            nativeView.destroy();
            nativeView = null;
        }
    }

    private void assertAttached() {
        if (nativeView == null || !nativeView.isAttached()) {
            throw new AssertionError("Platform view is not attached");
        }
    }
}
