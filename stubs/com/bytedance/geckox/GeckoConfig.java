// Stand-in for the Gecko resource-package SDK (outside code), written from its callers.
package com.bytedance.geckox;

import android.content.Context;

import com.bytedance.geckox.statistic.EventCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Where the Gecko client asks for packages, for which app, which channels, and where it keeps them. */
public final class GeckoConfig {
    final Context context;
    final String host;
    final String appId;
    final String appVersion;
    final String accessKey;
    final List<String> channels;
    final long defaultChannelVersion;
    final File resRootDir;
    final boolean checkOnStart;
    final EventCallback statisticMonitor;

    private GeckoConfig(Builder builder) {
        context = builder.context;
        host = builder.host;
        appId = builder.appId;
        appVersion = builder.appVersion;
        accessKey = builder.accessKey;
        channels = Collections.unmodifiableList(new ArrayList<>(builder.channels));
        defaultChannelVersion = builder.defaultChannelVersion;
        resRootDir = builder.resRootDir;
        checkOnStart = builder.checkOnStart;
        statisticMonitor = builder.statisticMonitor;
    }

    public File getResRootDir() {
        return resRootDir;
    }

    public static final class Builder {
        private final Context context;
        private String host;
        private String appId;
        private String appVersion;
        private String accessKey;
        private List<String> channels = new ArrayList<>();
        private long defaultChannelVersion;
        private File resRootDir;
        private boolean checkOnStart;
        private EventCallback statisticMonitor;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** The package server: "host[:port]" (https) or a URL with its scheme. */
        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder accessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        /** The channels asked for on each check, besides those already on disk. */
        public Builder channels(String... channels) {
            this.channels = new ArrayList<>(Arrays.asList(channels));
            return this;
        }

        /** The version a channel with nothing on disk reports to the server. */
        public Builder defaultChannelVersion(long version) {
            this.defaultChannelVersion = version;
            return this;
        }

        public Builder resRootDir(File dir) {
            this.resRootDir = dir;
            return this;
        }

        /** Whether create() starts a check of the config's access key right away. */
        public Builder checkOnStart(boolean checkOnStart) {
            this.checkOnStart = checkOnStart;
            return this;
        }

        public Builder statisticMonitor(EventCallback monitor) {
            this.statisticMonitor = monitor;
            return this;
        }

        public GeckoConfig build() {
            if (host == null || resRootDir == null) {
                throw new IllegalArgumentException("Gecko needs a host and a resource directory");
            }
            return new GeckoConfig(this);
        }
    }
}
