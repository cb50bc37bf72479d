// Stand-in for the Flutter embedding (outside code): the work a Flutter activity does on its
// engine at each step of its life: obtain the engine, attach it, make the FlutterView, start the
// Dart entrypoint, report the lifecycle, hand activity events to the plugins, let go at the end.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;
import io.flutter.plugin.platform.PlatformPlugin;

public class FlutterActivityAndFragmentDelegate implements ExclusiveAppComponent<Activity> {
    private final Host host;
    private FlutterEngine flutterEngine;
    private FlutterView flutterView;
    private PlatformPlugin platformPlugin;
    private boolean isFlutterEngineFromHost;

    FlutterActivityAndFragmentDelegate(Host host) {
        this.host = host;
    }

    FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    void onAttach(Context context) {
        if (flutterEngine == null) {
            flutterEngine = host.provideFlutterEngine(context);
            isFlutterEngineFromHost = flutterEngine != null;
            if (flutterEngine == null) {
                flutterEngine = new FlutterEngine(context);
            }
        }
        if (host.shouldAttachEngineToActivity()) {
            flutterEngine.getActivityControlSurface().attachToActivity(this, host.getLifecycle());
        }
        if (platformPlugin == null) {
            platformPlugin = host.providePlatformPlugin(host.getActivity(), flutterEngine);
        }
        host.configureFlutterEngine(flutterEngine);
    }

    View onCreateView(Bundle savedInstanceState) {
        flutterView = new FlutterView(host.getActivity(), host.getRenderMode(), host.getTransparencyMode());
        SplashScreen splashScreen = host.provideSplashScreen();
        if (splashScreen == null) {
            flutterView.attachToFlutterEngine(flutterEngine);
            return flutterView;
        }
        final FrameLayout container = new FrameLayout(host.getActivity());
        container.addView(flutterView);
        final View splashView = splashScreen.createSplashView(host.getActivity(), savedInstanceState);
        container.addView(splashView);
        final SplashScreen shownSplash = splashScreen;
        flutterView.addOnFirstFrameRenderedListener(new FlutterUiDisplayListener() {
            @Override
            public void onFlutterUiDisplayed() {
                flutterView.removeOnFirstFrameRenderedListener(this);
                shownSplash.transitionToFlutter(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(splashView);
                    }
                });
            }

            @Override
            public void onFlutterUiNoLongerDisplayed() {
            }
        });
        flutterView.attachToFlutterEngine(flutterEngine);
        return container;
    }

    void onStart() {
        if (!flutterEngine.getDartExecutor().isExecutingDart()) {
            flutterEngine.getDartExecutor().executeDartEntrypoint(new DartExecutor.DartEntrypoint(
                    FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main"));
        }
    }

    void onResume() {
        flutterEngine.getLifecycleChannel().appIsResumed();
    }

    void onPause() {
        flutterEngine.getLifecycleChannel().appIsInactive();
    }

    void onStop() {
        flutterEngine.getLifecycleChannel().appIsPaused();
    }

    void onDestroyView() {
        if (flutterView != null) {
            flutterView.detachFromFlutterEngine();
        }
    }

    void onDetach() {
        if (host.shouldAttachEngineToActivity()) {
            if (host.getActivity().isChangingConfigurations()) {
                flutterEngine.getActivityControlSurface().detachFromActivityForConfigChanges();
            } else {
                flutterEngine.getActivityControlSurface().detachFromActivity();
            }
        }
        if (platformPlugin != null) {
            platformPlugin.destroy();
            platformPlugin = null;
        }
        if (host.shouldDestroyEngineWithHost() || !isFlutterEngineFromHost) {
            flutterEngine.getLifecycleChannel().appIsDetached();
            flutterEngine.destroy();
            flutterEngine = null;
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        flutterEngine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
    }

    void onNewIntent(Intent intent) {
        flutterEngine.getActivityControlSurface().onNewIntent(intent);
    }

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        flutterEngine.getActivityControlSurface().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    void onUserLeaveHint() {
        flutterEngine.getActivityControlSurface().onUserLeaveHint();
    }

    @Override
    public void detachFromFlutterEngine() {
        if (flutterView != null) {
            flutterView.detachFromFlutterEngine();
        }
    }

    @Override
    public Activity getAppComponent() {
        return host.getActivity();
    }

    interface Host {
        Activity getActivity();

        Lifecycle getLifecycle();

        FlutterEngine provideFlutterEngine(Context context);

        PlatformPlugin providePlatformPlugin(Activity activity, FlutterEngine flutterEngine);

        SplashScreen provideSplashScreen();

        void configureFlutterEngine(FlutterEngine flutterEngine);

        boolean shouldAttachEngineToActivity();

        boolean shouldDestroyEngineWithHost();

        RenderMode getRenderMode();

        TransparencyMode getTransparencyMode();
    }
}
