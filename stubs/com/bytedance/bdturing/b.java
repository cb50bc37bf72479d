// Stand-in for the BdTuring captcha SDK (outside code): the verification service. No verification service can be
// reached from this device to judge a challenge, so each verification is answered as failed (it grants nothing).
package com.bytedance.bdturing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class b {
    public static final int CODE_SERVICE_UNAVAILABLE = 998;

    private static final b INSTANCE = new b();

    private final Challenge challenge = new Challenge();
    private volatile BdTuringConfig config;

    /** What the next verification is about. */
    public static class Challenge {
        private String sessionId = "";
        private int challengeCode;
        private String deviceId = "";
        private String installId = "";

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setChallengeCode(int challengeCode) {
            this.challengeCode = challengeCode;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setInstallId(String installId) {
            this.installId = installId;
        }

        public int getChallengeCode() {
            return challengeCode;
        }
    }

    public static b f() {
        return INSTANCE;
    }

    public void g(BdTuringConfig config) {
        this.config = config;
    }

    public BdTuringConfig getConfig() {
        return config;
    }

    public Challenge e() {
        return challenge;
    }

    /** Runs a verification of the given type; the callback hears that it failed. */
    public void j(Activity activity, int type, final c callback) {
        final JSONObject result = new JSONObject();
        try {
            result.put("challenge_code", challenge.challengeCode).put("type", type)
                    .put("message", "the verification service is not available");
        } catch (JSONException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.a(CODE_SERVICE_UNAVAILABLE, result));
    }
}
