// Stand-in for the BdTuring captcha SDK (outside code): the app's identity and hooks for the verification service.
package com.bytedance.bdturing;

import android.content.Context;


import org.json.JSONObject;

public class BdTuringConfig {
    public enum RegionType {
        REGION_CN, REGION_BOE
    }

    /** Hears the SDK's analytics events. */
    public interface EventReporter {
        void onEvent(String event, JSONObject params);
    }

    /** Hears the outcome of a sign-in check the SDK ran. */
    public interface LoginChecker {
        void onCheck(int type, String ticket, JSONObject extra);
    }

    public final Context context;
    public final String appId;
    public final String appName;
    public final String appVersion;
    public final String updateVersionCode;
    public final String language;
    public final String channel;
    public final String deviceId;
    public final String installId;
    public final RegionType region;
    public final EventReporter eventReporter;
    public final LoginChecker loginChecker;
    public final com.bytedance.bdturing.twiceverify.b twiceVerifyCallback;

    private BdTuringConfig(b builder, Context context) {
        this.context = context;
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.appVersion = builder.appVersion;
        this.updateVersionCode = builder.updateVersionCode;
        this.language = builder.language;
        this.channel = builder.channel;
        this.deviceId = builder.deviceId;
        this.installId = builder.installId;
        this.region = builder.region;
        this.eventReporter = builder.eventReporter;
        this.loginChecker = builder.loginChecker;
        this.twiceVerifyCallback = builder.twiceVerifyCallback;
    }

    public static class b {
        private String appId = "";
        private String appName = "";
        private String appVersion = "";
        private String updateVersionCode = "";
        private String language = "";
        private String channel = "";
        private String deviceId = "";
        private String installId = "";
        private RegionType region = RegionType.REGION_CN;
        private EventReporter eventReporter;
        private LoginChecker loginChecker;
        private com.bytedance.bdturing.twiceverify.b twiceVerifyCallback;

        public b D(String appId) {
            this.appId = appId;
            return this;
        }

        public b E(String appName) {
            this.appName = appName;
            return this;
        }

        public b F(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public b G(String updateVersionCode) {
            this.updateVersionCode = updateVersionCode;
            return this;
        }

        public b O(String language) {
            this.language = language;
            return this;
        }

        public b I(String channel) {
            this.channel = channel;
            return this;
        }

        public b J(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public b N(String installId) {
            this.installId = installId;
            return this;
        }

        public b Q(RegionType region) {
            this.region = region;
            return this;
        }

        public b K(EventReporter reporter) {
            this.eventReporter = reporter;
            return this;
        }

        public b P(LoginChecker checker) {
            this.loginChecker = checker;
            return this;
        }

        public b R(com.bytedance.bdturing.twiceverify.b callback) {
            this.twiceVerifyCallback = callback;
            return this;
        }

        public BdTuringConfig H(Context context) {
            return new BdTuringConfig(this, context);
        }
    }
}
