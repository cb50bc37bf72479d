/*
 * Drives the background media control channel the way Dart would, and checks that it puts a
 * foreground notification on BackgroundAudioService and then removes it. Robolectric creates the
 * service and registers it as the binder for its component, so a bind made from the channel
 * reaches this instance. The activity built with the viewToken owns the engine whose DartExecutor
 * the test calls into. The calls run in order: listening begins, play info is set, then show and
 * hide.
 */
package com.bytedance.flutter.bd_background_media_control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.flutter.vessel.route.v2.BaseDynamicFlutterActivity;
import com.bytedance.flutter.vessel.route.v2.FlutterEngineManager;
import com.bytedance.ies.ugc.aweme.classroom.background.audio.BackgroundAudioService;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundMediaControlChannelTest {
    private static final String CHANNEL = "bytedance.com/background_media_control";

    @Test
    public void showsThePlayInfoInAForegroundNotificationUntilHidden() {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundAudioService service = Robolectric.setupService(BackgroundAudioService.class);
        // Registers the binder this service returns for its component, so binding to
        // BackgroundAudioService yields the same instance whose shadow the notification checks
        // read.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundAudioService.class), service.onBind(null));
        Robolectric.buildActivity(BaseDynamicFlutterActivity.class,
                new Intent(app, BaseDynamicFlutterActivity.class).putExtra("viewToken", "mediaTest")).setup();
        DartExecutor dart = FlutterEngineManager.getInstance().getEngine("mediaTest").getDartExecutor();
        dart.invokeMethod(CHANNEL, "begin_listening_media_control_event", null);
        // Runs whatever the listening call posted to the main looper before play info is sent;
        // show is idled the same way before the notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Object> info = new HashMap<>();
        info.put("title", "Lesson 1");
        info.put("current_play_state", true);
        info.put("duration", 60.0);
        assertEquals(true, dart.invokeMethod(CHANNEL, "update_play_info", info));
        dart.invokeMethod(CHANNEL, "show_media_control", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        dart.invokeMethod(CHANNEL, "hide_media_control", null);
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
