/*
 * Checks that an SSPaySession refuses a pay request whose tt_sign does not verify against the key
 * set with BasePaySession.setPubKey, and starts one that does. It also checks that a TYPE_WEIXIN
 * session cannot be created here. request builds the JSON a session takes, with sdk_info and
 * trade_info under data. The test signs PayRequest.parse(...).validateStr with a fresh RSA key to
 * produce a tt_sign that passes.
 */
package com.bytedance.flutter.vessel_extra.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySessionTest {
    private static String request(int way, String ttSign) throws Exception {
        JSONObject sdkInfo = new JSONObject().put("order_info", "order=1").put("sign", "s").put("sign_type", "RSA");
        JSONObject tradeInfo = new JSONObject().put("way", way).put("tt_sign", ttSign);
        return new JSONObject().put("data", new JSONObject().put("sdk_info", sdkInfo).put("trade_info", tradeInfo)).toString();
    }

    @Test
    public void aliPaySignedByTheTradeKeyEndsUnpaidAndAnUnsignedOneNeverStarts() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] result = new Object[2];
        SSPayCallback callback = (code, str) -> {
            result[0] = code;
            result[1] = str;
        };
        try {
            // A bad signature makes start throw PayException before the callback ever runs, so
            // result[0] stays null.
            SSPayManager.inst().newSession(activity, null, request(SSPaySession.TYPE_ALIPAY, "bad"), callback).start();
            fail();
        } catch (PayException expected) {
            assertNull(result[0]);
        }

        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        BasePaySession.setPubKey(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys.getPrivate());
        // The signed text comes from a request with an empty tt_sign, and the signature still
        // verifies once placed in the request below, so validateStr cannot depend on tt_sign.
        signature.update(PayRequest.parse(request(SSPaySession.TYPE_ALIPAY, "")).validateStr.getBytes());
        String ttSign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        SSPaySession session = SSPayManager.inst().newSession(activity, null, request(SSPaySession.TYPE_ALIPAY, ttSign), callback);
        session.start();
        // The session reports back later, so the test sleeps and idles the main looper for up to
        // 100 rounds of 20 ms until the callback fills result.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(SSPaySession.RESULT_CANCEL, result[0]);
        assertEquals("6001", result[1]);
    }

    @Test(expected = WXNotInstalledException.class)
    public void weChatPayNeedsWeChat() throws Exception {
        // newSession itself throws WXNotInstalledException, before start, even with no activity
        // given.
        SSPayManager.inst().newSession(null, null, request(SSPaySession.TYPE_WEIXIN, ""), (code, str) -> { });
    }
}
