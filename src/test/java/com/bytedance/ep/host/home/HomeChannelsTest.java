/*
 * Reaches the home through StartApp (launch, then the consent tap) and calls the home engine's
 * channels in two ways. app.call waits up to 10 s for a Result and turns JSON text into maps.
 * dart.invokeMethod is used directly where a call returns at once, needs no reply, or needs a
 * handler of its own. Some checks then read state the calls change, such as TouristMode, or
 * listeners added to LaunchHelper and GrowthSystemPlugin.
 */
package com.bytedance.ep.host.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;

import com.bytedance.ep.StartApp;
import com.bytedance.ep.ebase.flutter.ClassRoomPlugin;
import com.bytedance.ep.ebase.flutter.GrowthSystemPlugin;
import com.bytedance.ep.ebase.launch.LaunchHelper;
import com.bytedance.ep.shell.TouristMode;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The home's channels, each called as the Dart side would once consent has opened the home. */
@RunWith(RobolectricTestRunner.class)
public class HomeChannelsTest {
    @Test
    public void eachChannelOfTheHomeAnswers() throws Exception {
        StartApp app = new StartApp();
        app.launch();
        app.tap("Agree");
        assertEquals(MainActivity.class, app.shown.getClass());
        // The executor is taken once; setDartMethodCallHandler on it later catches what the native
        // side sends to Dart.
        DartMessenger dart = ((MainActivity) app.shown).getFlutterEngine().getDartExecutor();

        assertEquals("1001", ((Map<?, ?>) app.call("ep_common_channel", "getAppInfo", null)).get("aid"));
        String version = "Android " + Build.VERSION.RELEASE;
        assertEquals(version, app.call("ep_common", "getPlatformVersion", null));
        assertEquals(version, app.call("ep_model", "getPlatformVersion", null));
        assertTrue(app.call("ep_settings_method_channel", "getSettings", null) != null);
        assertEquals(true, app.call("ep_network_method_channel", "isNetworkAvailable", null));
        assertTrue(((String) app.call("ep_profile_channel", "getNativeCache", null)).endsWith("M"));
        assertEquals(false, app.call("ep_developer_channel", "getETEnable", null));
        // The JSON text reaches the method as the map {animated=false}.
        assertEquals(true, app.call("ep_common_channel", "turnOnProtectionMode", "{\"animated\":false}"));
        // Without a reply the Dart future of the off switch never completes.
        assertEquals(true, app.call("ep_common_channel", "turnOffProtectionMode", "{\"animated\":false}"));
        // No WeChat app here: a WeChat payment fails.
        assertEquals(-2, dart.invokeMethod("ep_pay_method_channel", "pay", "{\"trade_info\":{\"way\":1}}"));

        app.call("ep_tourist_channel", "notifyNativeTouristModeSwitch", "{\"is_tourist_mode\":true}");
        assertTrue(TouristMode.INSTANCE.isTouristMode());

        // The classroom channel answers the home and tells it of the classroom's events.
        assertEquals("", app.call("ep_class_room_channel", "onUserNameModified", null));
        List<Object> told = new ArrayList<>();
        // Each call is stored as method name plus arguments, so the exit of lesson 7L shows as
        // notifyClassroomExit{lessonId=7}.
        dart.setDartMethodCallHandler("ep_class_room_channel", (call, result) -> told.add(call.method + call.arguments));
        ClassRoomPlugin.INSTANCE.notifyClassroomExit(7L);
        assertEquals("[notifyClassroomExit{lessonId=7}]", told.toString());

        // Methods the home only tells the app of, with no reply.
        List<String> heard = new ArrayList<>();
        LaunchHelper.INSTANCE.addListener(() -> {
            heard.add("flutter init");
            return Unit.INSTANCE;
        });
        // A null Result is passed because these methods send no reply.
        dart.invokeMethod("ep_launch_method_channel", "onFlutterInit", null, (MethodChannel.Result) null);
        dart.invokeMethod("growth_channel", "sendGrowScoreInfo", "{\"score\":3}", (MethodChannel.Result) null);
        // The listener is added after the score was sent, yet the list below expects the score, so
        // the sent config must reach a listener added later.
        GrowthSystemPlugin.INSTANCE.registerListener(config -> {
            heard.add(config);
            return Unit.INSTANCE;
        });
        dart.invokeMethod("ep_homework_channel", "openAndroidMarket", Map.of("market_url", "market://details?id=x"), (MethodChannel.Result) null);
        assertEquals("[flutter init, {\"score\":3}]", heard.toString());
        // The market link has no component, so it is read from the application's started intents
        // rather than followed.
        Intent market = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=x", market.getDataString());
    }
}
