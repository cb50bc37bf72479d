// Stand-in for the Gecko resource-package SDK (outside code), written from its callers.
package com.bytedance.geckox.debug;

import android.content.Context;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the Gecko debug tool shows and checks: the app, its access keys and the resource directory. */
public final class GeckoDebugConfig {
    public enum AccessKeyType {
        LOCAL_TEST,
        ONLINE
    }

    public final Context context;
    public final String appVersion;
    public final long defaultChannelVersion;
    public final String deviceId;
    public final String appId;
    public final String host;
    public final List<String> updatePriorities;
    public final List<Pair<String, AccessKeyType>> accessKeys;
    public final File resRootDir;

    private GeckoDebugConfig(Builder builder) {
        context = builder.context;
        appVersion = builder.appVersion;
        defaultChannelVersion = builder.defaultChannelVersion;
        deviceId = builder.deviceId;
        appId = builder.appId;
        host = builder.host;
        updatePriorities = builder.updatePriorities;
        accessKeys = builder.accessKeys;
        resRootDir = builder.resRootDir;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private String appVersion;
        private long defaultChannelVersion;
        private String deviceId;
        private String appId;
        private String host;
        private List<String> updatePriorities = new ArrayList<>();
        private List<Pair<String, AccessKeyType>> accessKeys = new ArrayList<>();
        private File resRootDir;

        Builder(Context context) {
            this.context = context;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder defaultChannelVersion(long version) {
            this.defaultChannelVersion = version;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder updatePriorities(String... priorities) {
            this.updatePriorities = new ArrayList<>(Arrays.asList(priorities));
            return this;
        }

        @SafeVarargs
        public final Builder accessKeys(Pair<String, AccessKeyType>... accessKeys) {
            this.accessKeys = new ArrayList<>(Arrays.asList(accessKeys));
            return this;
        }

        public Builder resRootDir(File dir) {
            this.resRootDir = dir;
            return this;
        }

        public GeckoDebugConfig build() {
            return new GeckoDebugConfig(this);
        }
    }
}
