/*
 * Starts a Flutter activity under the view token "accountTest" in Robolectric, takes the engine
 * that FlutterEngineManager holds for that same token, and sends account methods into its Dart
 * executor on the account channel. The first call passes no Result, so its return value is
 * compared directly. The other calls go through answer, which attaches a Result and then pumps the
 * main looper until one callback has written the reply. The activity is built before the engine
 * lookup, and both use the same token string.
 */
package com.bytedance.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.flutter.vessel.route.v2.BaseDynamicFlutterActivity;
import com.bytedance.flutter.vessel.route.v2.FlutterEngineManager;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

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
public class AccountChannelTest {
    @Test
    public void accountMethodChannelAnswersOverTheSignInStandIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The engine fetched below is looked up by the same "accountTest" token that this intent
        // carries.
        Robolectric.buildActivity(BaseDynamicFlutterActivity.class,
                new Intent(app, BaseDynamicFlutterActivity.class).putExtra("viewToken", "accountTest")).setup();
        DartExecutor dart = FlutterEngineManager.getInstance().getEngine("accountTest").getDartExecutor();
        assertEquals(false, dart.invokeMethod("plugins.bytedance.io/account_method", "getLoginStatus", null));

        Map<String, Object> login = new HashMap<>();
        login.put("phone", "13800000000");
        login.put("SMSCode", "0000");
        // The reply is a map, and only its "success" entry is checked; it must be false for this
        // phone and code pair.
        assertEquals(false, ((Map<?, ?>) answer(dart, "loginWithPhoneAndSMSCode", login)).get("success"));
        // A refused default-info check reaches Dart as an error, not as default flags.
        assertEquals("error", answer(dart, "checkDefaultInfo", null));
    }

    /** Dart's answer to an account method: its result, or "error" or "notImplemented". */
    private static Object answer(DartExecutor dart, String method, Object arguments) throws InterruptedException {
        // A one-slot array lets the anonymous Result hand its value back to this method; null
        // means that no callback has run yet.
        final Object[] answer = new Object[1];
        dart.invokeMethod("plugins.bytedance.io/account_method", method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // The error code and message are dropped, so callers only ever see the literal
                // "error".
                answer[0] = "error";
            }

            @Override
            public void notImplemented() {
                answer[0] = "notImplemented";
            }
        });
        // Up to 100 rounds of a 20 ms sleep plus a main-looper drain, about 2 s in all. The loop
        // stops early once any callback fills the slot and returns null if none does.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }
}
