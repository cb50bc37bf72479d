// Stand-in for the web offline SDK (falconx, outside code), written from its callers.
package com.bytedance.falconx;

import android.content.Context;
import android.net.Uri;

import com.bytedance.geckox.statistic.EventCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** Which URLs are served offline (patterns), from which package directories, and for which access key. */
public final class WebOfflineConfig {
    final Context context;
    final String host;
    final String accessKey;
    final String region;
    final List<Pattern> cachePrefix;
    final List<Uri> cacheDirs;
    final String deviceId;
    final List<IWebOfflineInterceptor> interceptors;
    final boolean serverMonitor;
    final EventCallback statisticMonitor;

    private WebOfflineConfig(Builder builder) {
        context = builder.context;
        host = builder.host;
        accessKey = builder.accessKey;
        region = builder.region;
        cachePrefix = builder.cachePrefix;
        cacheDirs = builder.cacheDirs;
        deviceId = builder.deviceId;
        interceptors = builder.interceptors;
        serverMonitor = builder.serverMonitor;
        statisticMonitor = builder.statisticMonitor;
    }

    public static final class Builder {
        private final Context context;
        private String host;
        private String accessKey;
        private String region;
        private List<Pattern> cachePrefix = new ArrayList<>();
        private List<Uri> cacheDirs = new ArrayList<>();
        private String deviceId;
        private List<IWebOfflineInterceptor> interceptors = new ArrayList<>();
        private boolean serverMonitor;
        private EventCallback statisticMonitor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder accessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        /** URLs matching one of these (find) are looked up offline. */
        public Builder cachePrefix(List<Pattern> patterns) {
            this.cachePrefix = new ArrayList<>(patterns);
            return this;
        }

        /** The Gecko resource directories the packages are read from. */
        public Builder cacheDirs(List<Uri> dirs) {
            this.cacheDirs = new ArrayList<>(dirs);
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder interceptors(List<IWebOfflineInterceptor> interceptors) {
            this.interceptors = new ArrayList<>(interceptors);
            return this;
        }

        /** Kept for the caller; the stand-in reports to no monitoring server. */
        public Builder serverMonitor(boolean serverMonitor) {
            this.serverMonitor = serverMonitor;
            return this;
        }

        public Builder statisticMonitor(EventCallback monitor) {
            this.statisticMonitor = monitor;
            return this;
        }

        public WebOfflineConfig build() {
            return new WebOfflineConfig(this);
        }
    }
}
