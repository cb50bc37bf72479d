/*
 * Checks that an event posted to Flutter without a view goes to exactly one bridge host: the one
 * bound to a plain view, not the one bound to the activity's content view. The bridge's channel
 * factory returns a channel that records each two-argument invokeMethod call. Each record is
 * tagged by whether that channel's view is the content view. Two hosts are delegated, content
 * first, then the event is posted with a null view and the main looper is drained.
 */
package com.bytedance.flutter.vessel.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.bytedance.channel.MethodChannelMk;
import com.bytedance.transbridgefluimpl.spec.flutter.FlutterBridgeImpl;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VesselEventTest {

    @Test
    public void anEventWithoutAViewGoesToAPageHostBeforeAContentOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final View content = activity.findViewById(android.R.id.content);
        final List<String> sent = new ArrayList<>();
        // The factory is called with a name and a view for each channel. Comparing that view by
        // identity with content is what separates "to content" from "to page".
        FlutterBridgeImpl bridge = new FlutterBridgeImpl((name, view) -> new MethodChannelMk() {
            @Override
            public void invokeMethod(String method, Object arguments) {
                sent.add(method + (view == content ? " to content" : " to page"));
            }

            @Override
            public void invokeMethod(String method, Object arguments, ResultMk result) {
            }

            @Override
            public void setMethodCallHandler(MethodCallHandlerMk handler) {
            }
        });
        bridge.delegate(activity, content);
        // The page host is registered after the content host, so the test expects the later host
        // to win over the earlier one.
        bridge.delegate(activity, new View(activity));

        VesselBridgeManager.postEventToFlutter(null, "onSettingsUpdated", new JsonObject());
        // Runs any work queued on the main looper, so a posted delivery has happened before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A singleton list means the content host received nothing, not merely that it came
        // second.
        assertEquals(Collections.singletonList("onSettingsUpdated to page"), sent);
    }
}
