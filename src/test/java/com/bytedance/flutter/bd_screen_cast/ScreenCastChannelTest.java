/*
 * Takes the screen cast channel through a whole cast session on two paths: a receiver the Lelink
 * scan finds, and a DLNA renderer used when that scan finds none. Each test opens a page whose
 * DartExecutor sends calls and also records, through a Dart call handler, the callbacks the plugin
 * sends back, so their order can be asserted. A session runs scan, getDevices, play with a device
 * map taken from that list, pause, resume or seek, and exit, reading getStatus between steps.
 */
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

import org.fourthline.cling.StandInNetwork;
import org.fourthline.cling.StandInRenderer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
        LelinkServiceInfo tv = new LelinkServiceInfo("Classroom TV", "tv-1");
        o.addReceiver(tv);
        DartExecutor dart = open("castTest");
        List<Object> events = new ArrayList<>();
        dart.setDartMethodCallHandler(CHANNEL, (call, result) -> {
            // onError callbacks are recorded by their code, so a refused play shows up in events
            // as a number; every other callback is recorded by its method name, and each one is
            // answered with success.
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
        // This device map names tv-2, an identity the scan never returned, so play is refused: the
        // only event is onError with code -29890, and no onVideoPlay follows.
        dart.invokeMethod(CHANNEL, "play", play);
        assertEquals(Arrays.asList(-29890), events);
        o.removeReceiver(tv);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aScanThatFindsNoLelinkReceiverMovesToTheDlnaRenderer() {
        StandInRenderer tv = new StandInRenderer("uuid:tv-3", "Hall TV");
        StandInNetwork.add(tv);
        DartExecutor dart = open("dlnaTest");
        List<String> events = new ArrayList<>();
        dart.setDartMethodCallHandler(CHANNEL, (call, result) -> events.add(call.method));
        dart.invokeMethod(CHANNEL, "addScreenCastCallback", null);
        dart.invokeMethod(CHANNEL, "scanDevices", null);
        // The looper is advanced seven seconds instead of only idled, which lets delayed work run,
        // so the scan can move from finding no Lelink receiver to listing the DLNA renderer before
        // getDevices is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Map<String, Object> device = ((List<Map<String, Object>>) dart.invokeMethod(CHANNEL, "getDevices", null)).get(0);
        assertEquals("Hall TV", device.get("device_name"));

        Map<String, Object> play = new HashMap<>();
        play.put("play_source", Collections.singletonMap("url", "http://127.0.0.1/lesson.mp4"));
        play.put("device", device);
        dart.invokeMethod(CHANNEL, "play", play);
        assertEquals("PLAYING", tv.state);
        dart.invokeMethod(CHANNEL, "pause", null);
        assertEquals(2, dart.invokeMethod(CHANNEL, "getStatus", null));
        dart.invokeMethod(CHANNEL, "seekTo", 30000);
        dart.invokeMethod(CHANNEL, "exit", null);
        assertEquals("http://127.0.0.1/lesson.mp4", tv.uri);
        // seekTo was given 30000 and the renderer holds 00:00:30, so the channel takes
        // milliseconds and sends the position to the renderer as an hours:minutes:seconds string.
        assertEquals("00:00:30", tv.position);
        // One exact list covers the whole session: SetAVTransportURI and Play come from play,
        // Pause from pause, Seek from seekTo and Stop from exit, and the volume and position reads
        // between them must appear in this order too.
        assertEquals(Arrays.asList("SetAVTransportURI", "Play", "GetVolume", "GetPositionInfo", "Pause", "Seek",
                "GetPositionInfo", "Stop"), tv.received);
        // Only inclusion is checked here, so further callbacks, in any order, also pass.
        assertTrue(events.containsAll(Arrays.asList("onDevicesChanged", "onVideoPlay", "onVideoPause", "onVideoExit")));
    }

    /**
     * Builds the page for the given viewToken and returns the DartExecutor of the engine that
     * FlutterEngineManager keeps under that token; each test uses its own token.
     */
    private static DartExecutor open(String viewToken) {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(BaseDynamicFlutterActivity.class,
                new Intent(app, BaseDynamicFlutterActivity.class).putExtra("viewToken", viewToken)).setup();
        return FlutterEngineManager.getInstance().getEngine(viewToken).getDartExecutor();
    }
}
