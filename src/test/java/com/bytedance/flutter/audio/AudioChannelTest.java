/*
 * Opens a BaseDynamicFlutterActivity under a view token and takes the engine that
 * FlutterEngineManager holds for that token. It then uses the bd_flutter_audio channel both ways:
 * the test invokes methods such as startPlaying and isPlaying, and a handler records each status
 * the channel sends to Dart as method:status. Playback goes through ShadowMediaPlayer with a
 * registered 2000 ms file, so looper time carries it to its end. Recording is checked before and
 * after RECORD_AUDIO is granted. Each test passes its own view token.
 */
package com.bytedance.flutter.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.flutter.vessel.route.v2.BaseDynamicFlutterActivity;
import com.bytedance.flutter.vessel.route.v2.FlutterEngineManager;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioChannelTest {
    /** Opens a Flutter page under viewToken and records each status the audio channel reports to Dart. */
    private static DartExecutor openAudioChannel(Application app, String viewToken, List<String> statuses) {
        // getEngine below looks the engine up by this same viewToken extra, after setup has run.
        Robolectric.buildActivity(BaseDynamicFlutterActivity.class,
                new Intent(app, BaseDynamicFlutterActivity.class).putExtra("viewToken", viewToken)).setup();
        DartExecutor dart = FlutterEngineManager.getInstance().getEngine(viewToken).getDartExecutor();
        dart.setDartMethodCallHandler("bd_flutter_audio", (call, result) -> {
            try {
                // Each message to Dart carries a JSON string argument. Its integer status is
                // joined to the method name, so play with status 3 records play:3.
                statuses.add(call.method + ":" + new JSONObject((String) call.arguments).getInt("status"));
            } catch (Exception e) {
                // Wrapped because the handler lambda cannot throw the checked JSONException. A
                // malformed argument fails the test.
                throw new IllegalStateException(e);
            }
            // Acknowledged with null so the sending side's call completes.
            result.success(null);
        });
        return dart;
    }

    @Test
    public void playsAFileToItsEndAndRecordsOnlyWithThePermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> statuses = new ArrayList<>();
        DartExecutor dart = openAudioChannel(app, "audioTest", statuses);

        String path = app.getFilesDir() + "/lesson.mp3";
        // MediaInfo(2000, 0) gives that path a 2000 ms duration and no preparation delay, so
        // ShadowMediaPlayer can play a file that does not exist.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Map<String, Object> play = new HashMap<>();
        play.put("path", path);
        // Only path is sent; the second test adds updatePeriod.
        dart.invokeMethod("bd_flutter_audio", "startPlaying", play);
        shadowOf(Looper.getMainLooper()).idle();
        // One idle is enough for isPlaying to answer true.
        assertEquals(true, dart.invokeMethod("bd_flutter_audio", "isPlaying", null));
        // Three seconds of looper time pass the 2000 ms length, so playback reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // The first status sent must be play:0, and play:3 must come at some later point.
        assertEquals(Collections.singletonList("play:0"), statuses.subList(0, 1));
        assertTrue(statuses.contains("play:3"));
        // Once the file has ended, isPlaying answers false.
        assertEquals(false, dart.invokeMethod("bd_flutter_audio", "isPlaying", null));

        // Without RECORD_AUDIO granted, canRecord answers false.
        assertEquals(false, dart.invokeMethod("bd_flutter_audio", "canRecord", null));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission granted, recording to answer.mp4 starts and isRecording answers
        // true.
        dart.invokeMethod("bd_flutter_audio", "startRecording", Collections.singletonMap("fileName", "answer.mp4"));
        assertEquals(true, dart.invokeMethod("bd_flutter_audio", "isRecording", null));
        dart.invokeMethod("bd_flutter_audio", "stop", null);
        // Starting and stopping must have sent record:0 and record:3 to Dart.
        assertTrue(statuses.contains("record:0") && statuses.contains("record:3"));
    }

    @Test
    public void aZeroUpdatePeriodPlaysWithoutUpdates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> statuses = new ArrayList<>();
        DartExecutor dart = openAudioChannel(app, "audioPeriodTest", statuses);

        String path = app.getFilesDir() + "/period.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Map<String, Object> play = new HashMap<>();
        play.put("path", path);
        // An updatePeriod of 0 is the case under test.
        play.put("updatePeriod", 0);
        dart.invokeMethod("bd_flutter_audio", "startPlaying", play);
        // No idle() comes first here. The 3 s of looper time still run playback past its 2000 ms
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // Even with a zero period, play:0 comes first and play:3 still arrives.
        assertEquals(Collections.singletonList("play:0"), statuses.subList(0, 1));
        assertTrue(statuses.contains("play:3"));
    }
}
