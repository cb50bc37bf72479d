/*
 * Runs the video player's download channel end to end under Robolectric. A local HTTP server
 * serves fixed bytes, a Flutter activity supplies an engine, and the test calls the download
 * methods the way the Dart side would. It waits until the task reports a local file, checks that
 * file against the served bytes and that events arrived, then cancels and expects both the file
 * and the task to be gone.
 */
package com.alvabex.xg_base_video_player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.flutter.vessel.route.v2.BaseDynamicFlutterActivity;
import com.bytedance.flutter.vessel.route.v2.FlutterEngineManager;
import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDownloadTest {
    private static final byte[] VIDEO = "not really a video, but its bytes".getBytes();
    private HttpServer server;

    @Before
    public void serveVideo() throws Exception {
        // Port 0 lets the system pick a free port, which the task URL later reads back through
        // server.getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", exchange -> {
            exchange.sendResponseHeaders(200, VIDEO.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(VIDEO);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void urlTaskDownloadsFromTheFlutterSideAndCancelRemovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers 1 << 20 = 1048576 blocks as total, free and available for the download
        // directory, so space queries on it under Robolectric see room.
        ShadowStatFs.registerStats(new File(app.getFilesDir(), "ttvideo_download"), 1 << 20, 1 << 20, 1 << 20);
        // The viewToken extra is the key the engine is fetched by on the next line.
        Robolectric.buildActivity(BaseDynamicFlutterActivity.class,
                new Intent(app, BaseDynamicFlutterActivity.class).putExtra("viewToken", "videoTest")).setup();
        DartExecutor dart = FlutterEngineManager.getInstance().getEngine("videoTest").getDartExecutor();
        final List<Object> events = new ArrayList<>();
        dart.listen("xg_base_video_player/downloadEvents", null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void endOfStream() {
            }
        });
        JSONArray tasks = new JSONArray().put(new JSONObject().put("type", "url").put("desc", "lesson 1")
                .put("urls", new JSONArray().put("http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4")));
        dart.invokeMethod("xg_base_video_player/download", "addTasks", tasks);
        // resumeTasks follows addTasks with the same array, so it acts on tasks that already
        // exist.
        dart.invokeMethod("xg_base_video_player/download", "resumeTasks", tasks);

        final List<Object> loaded = new ArrayList<>();
        // getAllTasks answers by calling back into Dart on the same channel; this handler captures
        // that call's arguments, and the first of them is the task list read below.
        dart.setDartMethodCallHandler("xg_base_video_player/download", (call, result) -> {
            loaded.add(call.arguments);
            result.success(null);
        });
        String path = null;
        // Polls at most 200 times at 20 ms, about 4 seconds, until the first task reports
        // localFilePath; optString with a null fallback keeps path null while the key is absent.
        for (int i = 0; i < 200 && path == null; i++) {
            Thread.sleep(20);
            loaded.clear();
            dart.invokeMethod("xg_base_video_player/download", "getAllTasks", null);
            JSONObject task = ((JSONArray) loaded.get(0)).getJSONObject(0);
            path = task.optString("localFilePath", null);
        }
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(path).toPath()));
        assertFalse(events.isEmpty());

        dart.invokeMethod("xg_base_video_player/download", "cancelTasks", tasks);
        // The deletion is checked right after the cancel call returns, with no waiting, so the
        // file must already be gone by then.
        assertFalse(new File(path).exists());
        loaded.clear();
        dart.invokeMethod("xg_base_video_player/download", "getAllTasks", null);
        assertEquals(0, ((JSONArray) loaded.get(0)).length());
    }
}
