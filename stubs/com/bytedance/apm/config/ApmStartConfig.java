// Stand-in for the APM (performance monitoring) SDK (outside code): what the agent starts with: the app's
// identity, its report switches and server URLs.
package com.bytedance.apm.config;

import com.bytedance.apm.core.DynamicParams;

import i.network.apm.NetImpl;

import java.util.List;

import org.json.JSONObject;

public final class ApmStartConfig {
    public final Builder values;

    private ApmStartConfig(Builder builder) {
        values = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public JSONObject header;
        public int aid;
        public String deviceId;
        public String updateVersionCode;
        public String versionName;
        public DynamicParams dynamicParams;
        public boolean logSendEnabled;
        public boolean blockEnabled;
        public NetImpl netClient;
        public boolean batteryEnabled;
        public long delayMs;
        public boolean trafficEnabled;
        public boolean fpsEnabled;
        public boolean debugMode;
        public List<String> configUrls;
        public List<String> atlasUrls;

        public Builder setHeader(JSONObject value) {
            header = value;
            return this;
        }

        public Builder setAid(int value) {
            aid = value;
            return this;
        }

        public Builder setDeviceId(String value) {
            deviceId = value;
            return this;
        }

        public Builder setUpdateVersionCode(String value) {
            updateVersionCode = value;
            return this;
        }

        public Builder setVersionName(String value) {
            versionName = value;
            return this;
        }

        public Builder setDynamicParams(DynamicParams value) {
            dynamicParams = value;
            return this;
        }

        public Builder setLogSendEnabled(boolean value) {
            logSendEnabled = value;
            return this;
        }

        public Builder setBlockEnabled(boolean value) {
            blockEnabled = value;
            return this;
        }

        public Builder setNetClient(NetImpl value) {
            netClient = value;
            return this;
        }

        public Builder setBatteryEnabled(boolean value) {
            batteryEnabled = value;
            return this;
        }

        public Builder setDelayMs(long value) {
            delayMs = value;
            return this;
        }

        public Builder setTrafficEnabled(boolean value) {
            trafficEnabled = value;
            return this;
        }

        public Builder setFpsEnabled(boolean value) {
            fpsEnabled = value;
            return this;
        }

        public Builder setDebugMode(boolean value) {
            debugMode = value;
            return this;
        }

        public Builder setConfigUrls(List<String> value) {
            configUrls = value;
            return this;
        }

        public Builder setAtlasUrls(List<String> value) {
            atlasUrls = value;
            return this;
        }

        public ApmStartConfig build() {
            return new ApmStartConfig(this);
        }
    }
}
