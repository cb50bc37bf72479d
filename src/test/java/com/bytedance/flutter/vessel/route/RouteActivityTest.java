/*
 * Covers how a page passes its route extra to Dart once Dart reports on tt_route_app that the
 * route channel is ready. It does this for BaseDynamicFlutterActivity, which is reached through
 * FlutterEngineManager, and for FlutterRouteActivity, which is reached through a FlutterView kept
 * by FlutterViewManager. In both cases the page answers onRouteChannelReady by calling navigateTo
 * on the same channel, and the test's Dart handler records that call.
 */
package com.bytedance.flutter.vessel.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.flutter.vessel.route.v2.BaseDynamicFlutterActivity;
import com.bytedance.flutter.vessel.route.v2.FlutterEngineManager;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteActivityTest {
    @Test
    public void routePageIsPushedWhenTheChannelIsReadyAndClosedByPopFlutterView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseDynamicFlutterActivity.class)
                .putExtra("route", "/course").putExtra("viewToken", "routeTest");
        ActivityController<BaseDynamicFlutterActivity> controller =
                Robolectric.buildActivity(BaseDynamicFlutterActivity.class, intent).setup();
        BaseDynamicFlutterActivity activity = controller.get();
        DartExecutor dart = FlutterEngineManager.getInstance().getEngine("routeTest").getDartExecutor();
        final List<MethodCall> calls = new ArrayList<>();
        // The handler keeps every call and answers it with true, so the page's outgoing navigateTo
        // can be inspected.
        dart.setDartMethodCallHandler("tt_route_app", (call, result) -> {
            calls.add(call);
            result.success(true);
        });

        dart.invokeMethod("tt_route_app", "onRouteChannelReady", null);

        assertEquals("navigateTo", calls.get(0).method);
        assertEquals("/course", calls.get(0).<String>argument("url"));
        assertEquals(activity.getUniquePageName(), calls.get(0).<String>argument("route"));
        assertFalse(activity.isFinishing());

        // popFlutterView must name the activity's unique page name, the same value sent as route
        // with navigateTo, for this activity to finish.
        dart.invokeMethod("tt_route_app", "popFlutterView",
                Collections.<String, Object>singletonMap("routeName", activity.getUniquePageName()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstEmbeddingRouteActivityShowsItsCoverUntilTheRouteIsShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlutterRouteActivity.class)
                .putExtra("route", "/homework").putExtra("viewToken", "v1Test");
        FlutterRouteActivity activity = Robolectric.buildActivity(FlutterRouteActivity.class, intent).setup().get();
        // The FlutterView registered under the viewToken is cast to io.flutter.view.FlutterView to
        // reach its DartExecutor through the native view.
        DartExecutor dart = ((io.flutter.view.FlutterView) FlutterViewManager.instance().getFlutterView("v1Test"))
                .getFlutterNativeView().getDartExecutor();
        final List<String> routes = new ArrayList<>();
        dart.setDartMethodCallHandler("tt_route_app", (call, result) -> {
            if ("navigateTo".equals(call.method)) {
                routes.add(call.<String>argument("url"));
            }
            result.success(true);
        });
        // The cover stays visible after setup; once onRouteChannelReady has been handled, a single
        // navigateTo carries /homework and the cover is gone.
        assertEquals(android.view.View.VISIBLE, activity.getCoverView().getVisibility());

        dart.invokeMethod("tt_route_app", "onRouteChannelReady", null);

        assertEquals(Collections.singletonList("/homework"), routes);
        assertEquals(android.view.View.GONE, activity.getCoverView().getVisibility());
    }
}
