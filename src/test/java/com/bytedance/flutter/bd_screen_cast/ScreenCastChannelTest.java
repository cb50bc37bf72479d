package com.bytedance.flutter.bd_screen_cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.flutter.vessel.route.v2.BaseDynamicFlutterActivity;
import com.bytedance.flutter.vessel.route.v2.FlutterEngineManager;
import com.hpplay.sdk.source.api.o;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenCastChannelTest {
    private static final String CHANNEL = "bd_screen_cast";

    @Test
    @SuppressWarnings("unchecked")
    public void castsToTheReceiverTheScanFoundAndRefusesAnother() {
        o.addReceiver(new LelinkServiceInfo("Classroom TV", "tv-1"));
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(BaseDynamicFlutterActivity.class,
                new Intent(app, BaseDynamicFlutterActivity.class).putExtra("viewToken", "castTest")).setup();
        DartExecutor dart = FlutterEngineManager.getInstance().getEngine("castTest").getDartExecutor();
        List<Object> events = new ArrayList<>();
        dart.setDartMethodCallHandler(CHANNEL, (call, result) -> {
            events.add(call.method.equals("onError") ? ((Map<String, Object>) call.arguments).get("code") : call.method);
            result.success(null);
        });
        dart.invokeMethod(CHANNEL, "addScreenCastCallback", null);
        dart.invokeMethod(CHANNEL, "scanDevices", null);
        shadowOf(Looper.getMainLooper()).idle();
        List<Map<String, Object>> devices = (List<Map<String, Object>>) dart.invokeMethod(CHANNEL, "getDevices", null);
        assertEquals("Classroom TV", devices.get(0).get("device_name"));

        Map<String, Object> source = new HashMap<>();
        source.put("url", "http://127.0.0.1/lesson.mp4");
        Map<String, Object> play = new HashMap<>();
        play.put("play_source", source);
        play.put("device", devices.get(0));
        dart.invokeMethod(CHANNEL, "play", play);
        assertEquals(1, dart.invokeMethod(CHANNEL, "getStatus", null));
        assertEquals(true, ((Map<String, Object>) dart.invokeMethod(CHANNEL, "getSelectedDevice", null)).get("selected"));
        dart.invokeMethod(CHANNEL, "pause", null);
        assertEquals(2, dart.invokeMethod(CHANNEL, "getStatus", null));
        dart.invokeMethod(CHANNEL, "resume", null);
        dart.invokeMethod(CHANNEL, "seekTo", 30000);
        dart.invokeMethod(CHANNEL, "exit", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dart.invokeMethod(CHANNEL, "getStatus", null));
        assertTrue(o.a().e().isEmpty());
        assertEquals(Arrays.asList("onDevicesChanged", "onVideoPlay", "onPositionChanged", "onVideoPause",
                "onVideoPlay", "onPositionChanged", "onVideoExit"), events);

        events.clear();
        Map<String, Object> other = new HashMap<>();
        other.put("device_name", "Hall TV");
        other.put("device_identity", "tv-2");
        play.put("device", other);
        dart.invokeMethod(CHANNEL, "play", play);
        assertEquals(Arrays.asList(-29890), events);
    }
}
