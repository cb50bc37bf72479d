/*
 * Drives three log channels from the Dart side of a live engine and checks where each one lands on
 * the host. Applog events land in AppLog's recorded list, alog lines land in the Android log, and
 * leak reports land as a started LeakDetailActivity.
 */
package com.android.plugin.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.plugin.leakdetector.LeakDetailActivity;
import com.bytedance.flutter.vessel.route.v2.BaseDynamicFlutterActivity;
import com.bytedance.flutter.vessel.route.v2.FlutterEngineManager;
import com.ss.android.common.applog.AppLog;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogChannelsTest {
    @Test
    public void applogAlogAndLeakDetectorChannelsReachTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseDynamicFlutterActivity activity = Robolectric.buildActivity(BaseDynamicFlutterActivity.class,
                new Intent(app, BaseDynamicFlutterActivity.class).putExtra("viewToken", "logTest")).setup().get();
        DartExecutor dart = FlutterEngineManager.getInstance().getEngine("logTest").getDartExecutor();

        Map<String, Object> event = new HashMap<>();
        event.put("event", "lesson_open");
        event.put("extJsonStr", "{\"lesson\":7}");
        // onEventV3 parses extJsonStr into the event's params and answers with a map whose code is
        // 0; here lesson 7 comes back as the int 7 under params.
        assertEquals(0, ((Map<?, ?>) dart.invokeMethod("applog", "onEventV3", event)).get("code"));
        JSONObject last = AppLog.events().get(AppLog.events().size() - 1);
        assertEquals("lesson_open", last.getString("event"));
        assertEquals(7, last.getJSONObject("params").getInt("lesson"));
        event.put("extJsonStr", "{not json");
        // Unparsable extJsonStr makes the same call answer with code -1.
        assertEquals(-1, ((Map<?, ?>) dart.invokeMethod("applog", "onEventV3", event)).get("code"));

        Map<String, Object> log = new HashMap<>();
        log.put("tag", "flutter_page");
        log.put("message", "page shown");
        // The null fourth argument sends the call without waiting for an answer; the message is
        // expected as the first log entry under the given tag.
        dart.invokeMethod("alog", "alog_info", log, null);
        assertEquals("page shown", ShadowLog.getLogsForTag("flutter_page").get(0).msg);

        dart.invokeMethod("leakdetector", "display_leaks", java.util.Collections.singletonMap("leaks_data", "[\"HomePage\"]"));
        // The intent is read from the hosting activity's shadow, so the leak page has to be
        // started from that activity with leaks_data passed through.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeakDetailActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("leaks_data").contains("HomePage"));
    }
}
