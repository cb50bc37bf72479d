/*
 * Checks the tt_network channel end to end. send makes a real HTTP request to a local server and
 * returns the code, the status and the body. getFilePath builds paths under the app's files
 * directory and refuses a path that climbs out of it. The call helper turns the channel's
 * asynchronous reply into a plain return value by waiting on a latch while idling the main looper,
 * so work the plugin posts there can finish.
 */
package com.bytedance.flutter.plugin.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.flutter.vessel.route.v2.BaseDynamicFlutterActivity;
import com.bytedance.flutter.vessel.route.v2.FlutterEngineManager;
import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TtNetworkChannelTest {
    /**
     * Returns the success value as a map. It returns null when the channel answers with an error,
     * answers notImplemented, or gives no answer in time, because those paths only release the
     * latch.
     */
    private static Map<?, ?> call(DartExecutor dart, String method, Map<String, Object> arguments) throws Exception {
        final Object[] answer = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        dart.invokeMethod("tt_network", method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
                done.countDown();
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                done.countDown();
            }

            @Override
            public void notImplemented() {
                done.countDown();
            }
        });
        // Waits at most 500 rounds of 20 ms, about ten seconds, and idles the main looper between
        // waits; a reply posted to the main looper can only run during those idles.
        for (int i = 0; i < 500 && !done.await(20, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (Map<?, ?>) answer[0];
    }

    @Test
    public void sendReachesTheServerAndFilePathsStayInTheAppFiles() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/hello", exchange -> {
            byte[] body = ("you sent " + exchange.getRequestMethod()).getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(BaseDynamicFlutterActivity.class,
                new Intent(app, BaseDynamicFlutterActivity.class).putExtra("viewToken", "networkTest")).setup();
        DartExecutor dart = FlutterEngineManager.getInstance().getEngine("networkTest").getDartExecutor();
        try {
            Map<String, Object> send = new HashMap<>();
            send.put("method", "GET");
            send.put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/hello");
            Map<?, ?> reply = call(dart, "send", send);
            assertEquals(0, reply.get("code"));
            assertEquals(200, reply.get("status_code"));
            assertArrayEquals("you sent GET".getBytes(), (byte[]) reply.get("body"));
        } finally {
            server.stop(0);
        }

        Map<String, Object> path = new HashMap<>();
        path.put("path", "lessons");
        path.put("fileName", "a.mp3");
        assertEquals(new File(app.getFilesDir(), "lessons/a.mp3").getAbsolutePath(), call(dart, "getFilePath", path).get("filePath"));
        // A path with .. would leave the files directory, so the reply carries code -1 instead of
        // a filePath.
        path.put("path", "../outside");
        assertEquals(-1, call(dart, "getFilePath", path).get("code"));
    }
}
