/*
 * Tests the flutter/bd_vessel bridge channel one module at a time. Before each test, startPage
 * registers the vessel services and initializes VesselManager with the application, empty app
 * info, and one executor that runs each task directly for all three pools. It then sets up a
 * Flutter activity under view token "bridgeTest" and keeps that activity's Dart executor. call
 * sends one method with a Result that fills a three-slot array and drains the main looper once
 * before returning. The tests cover device info, a storage round trip, an unknown method,
 * invokeNative, settings, refused payments and a network request through a loopback server.
 */
package com.bytedance.flutter.vessel.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.flutter.VesselServiceInitializer;
import com.bytedance.flutter.vessel.VesselManager;
import com.bytedance.flutter.vessel.route.v2.BaseDynamicFlutterActivity;
import com.bytedance.flutter.vessel.route.v2.FlutterEngineManager;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VesselBridgeTest {
    private static final String CHANNEL = "flutter/bd_vessel";
    private DartExecutor dart;

    @Before
    public void startPage() {
        final Application app = RuntimeEnvironment.getApplication();
        VesselServiceInitializer.registerServices(app);
        VesselManager.getInstance().initVessel(new VesselManager.InitParamsGetter() {
            @Override
            public Context context() {
                return app;
            }

            @Override
            public VesselManager.IThreadPoolGetter threadPoolGetter() {
                // Runnable::run executes each task right away on the calling thread, so pool work
                // happens within the call that posts it.
                final Executor direct = Runnable::run;
                return new VesselManager.IThreadPoolGetter() {
                    @Override
                    public Executor getCpuThreadPool() {
                        return direct;
                    }

                    @Override
                    public Executor getIOThreadPool() {
                        return direct;
                    }

                    @Override
                    public Executor getSerialThreadPool() {
                        return direct;
                    }
                };
            }

            @Override
            public Map<String, String> appInfo() {
                return new HashMap<>();
            }
        });
        Robolectric.buildActivity(BaseDynamicFlutterActivity.class,
                new Intent(app, BaseDynamicFlutterActivity.class).putExtra("viewToken", "bridgeTest")).setup();
        dart = FlutterEngineManager.getInstance().getEngine("bridgeTest").getDartExecutor();
    }

    private Object[] call(String method, Map<String, Object> params) {
        // Slot 0 gets a success value, slot 1 the error code or "notImplemented", and slot 2 the
        // error message; slots for callbacks that did not run stay null.
        final Object[] answer = new Object[3];
        dart.invokeMethod(CHANNEL, method, params, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer[1] = errorCode;
                answer[2] = errorMessage;
            }

            @Override
            public void notImplemented() {
                answer[1] = "notImplemented";
            }
        });
        // The looper is drained only once, so a reply posted later is missed; this is why the
        // network test polls.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void deviceAndStorageModulesAnswerAndAnUnknownMethodIsAnError() throws Exception {
        // Method names take the form Module.method, and the reply's data object holds the
        // platform.
        JSONObject info = (JSONObject) call("Device.getSystemInfo", null)[0];
        assertEquals("android", info.getJSONObject("data").getString("platform"));

        Map<String, Object> set = new HashMap<>();
        set.put("key", "grade");
        set.put("value", Collections.singletonMap("level", "five"));
        // The stored value is a map, so reading it back must give an equal map under data.
        call("Storage.setStorage", set);
        Map<?, ?> got = (Map<?, ?>) call("Storage.getStorage", Collections.<String, Object>singletonMap("key", "grade"))[0];
        assertEquals(Collections.singletonMap("level", "five"), got.get("data"));

        // An unknown module and method gives the error code "-1000" in slot 1.
        assertEquals("-1000", call("Nothing.here", null)[1]);
    }

    @Test
    public void invokeNativeAnswersOnceTheHostIsCalled() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("methodName", "refresh");
        params.put("args", Collections.singletonMap("page", "home"));
        // The success map must carry code 1 for a host method name with its args.
        assertEquals(1, ((Map<?, ?>) call("App.invokeNative", params)[0]).get("code"));
    }

    @Test
    public void settingsModuleAnswersFromTheLastSettingsFetch() throws Exception {
        // Settings are stored as if fetched, with max_class_size set to 40, before the bridge
        // reads them by name.
        com.bytedance.news.common.settings.SettingsManager.updateSettings(RuntimeEnvironment.getApplication(),
                new com.bytedance.news.common.settings.model.SettingsData(new JSONObject().put("max_class_size", 40), null));
        JSONObject got = (JSONObject) call("Settings.getSettings", Collections.<String, Object>singletonMap("name", "max_class_size"))[0];
        assertEquals(40, got.getInt("data"));
    }

    @Test
    public void payIsRefusedForAnUnsignedOrderAndWithoutWeChat() throws Exception {
        JSONObject tradeInfo = new JSONObject().put("way", 2).put("tt_sign", "forged");
        JSONObject order = new JSONObject().put("sdk_info", new JSONObject().put("sign", "s")).put("trade_info", tradeInfo);
        Map<String, Object> payInfo = new HashMap<>();
        // Gson turns the JSON order into nested Maps, which are wrapped twice under data as the
        // pay call reads them.
        payInfo.put("data", Collections.singletonMap("data", new com.google.gson.Gson().fromJson(order.toString(), Map.class)));
        // The refusal arrives as an error whose message is JSON containing code -4.
        assertTrue(((String) call("Pay.pay", Collections.<String, Object>singletonMap("payInfo", payInfo))[2]).contains("\"code\":-4"));
        tradeInfo.put("way", 1);
        // The Map is rebuilt because the earlier one was converted before way changed to 1; with
        // wxAppId added, the expected code becomes -3.
        payInfo.put("data", Collections.singletonMap("data", new com.google.gson.Gson().fromJson(order.toString(), Map.class)));
        payInfo.put("wxAppId", "wx_test");
        assertTrue(((String) call("Pay.pay", Collections.<String, Object>singletonMap("payInfo", payInfo))[2]).contains("\"code\":-3"));
    }

    @Test
    public void networkModuleRequestsThroughTheHost() throws Exception {
        // A loopback server on a free port answers /lessons with the body [1,2].
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lessons", exchange -> {
            byte[] body = "[1,2]".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Object[] answer = null;
            Map<String, Object> request = Collections.singletonMap("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/lessons");
            // call is sent only once; the later rounds just sleep and drain the looper until slot
            // 0 is filled, for at most 100 rounds of 20 ms.
            for (int i = 0; i < 100 && (answer == null || answer[0] == null); i++) {
                answer = answer == null ? call("Network.doRequest", request) : answer;
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The reply's data carries status_code as a Number and the body as raw bytes.
            Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) answer[0]).get("data");
            assertEquals(200, ((Number) data.get("status_code")).intValue());
            assertEquals("[1,2]", new String((byte[]) data.get("body")));
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
