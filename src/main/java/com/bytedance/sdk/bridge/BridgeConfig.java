/*
 * Holds the settings for a bridge, built through the nested ConfigBuilder, whose build() copies
 * the builder's flags and context into a new BridgeConfig. The four feature flags are nullable
 * Boolean objects, and their getters turn null into false, so a flag the builder never set reads
 * as off. The builder itself seeds only the async flag and the base URL. The handler list always
 * starts empty and is handed out live for callers to fill.
 */
package com.bytedance.sdk.bridge;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.sdk.bridge.api.BridgeHandler;

import java.util.ArrayList;

public class BridgeConfig {

    private Boolean cacheEnabled;
    private String name;
    private Boolean asyncEnabled;
    private Boolean syncEnabled;
    private Boolean secureEnabled;
    private Context context;
    private String baseUrl;
    private BridgeHandler defaultHandler;
    private ArrayList<BridgeHandler> handlers;
    private boolean debug;

    public Context getContext() {
        return context;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    @Nullable
    public BridgeHandler getDefaultHandler() {
        return defaultHandler;
    }

    /**
     * Returns the list itself rather than a copy, so handlers a caller adds stay in this config.
     */
    public ArrayList<BridgeHandler> getHandlers() {
        return handlers;
    }

    public String getName() {
        return name;
    }

    /**
     * Null means never set and reads as false. For example, a config built from new
     * ConfigBuilder() with only setSyncEnabled(true) reports secure false, cache false, async true
     * and sync true.
     */
    public Boolean isSecureEnabled() {
        return secureEnabled == null ? false : secureEnabled;
    }

    public Boolean isCacheEnabled() {
        return cacheEnabled == null ? false : cacheEnabled;
    }

    public Boolean isAsyncEnabled() {
        return asyncEnabled == null ? false : asyncEnabled;
    }

    public Boolean isSyncEnabled() {
        return syncEnabled == null ? false : syncEnabled;
    }

    public boolean isDebug() {
        return debug;
    }

    private BridgeConfig(Boolean cacheEnabled, String name, Boolean asyncEnabled,
                         Boolean syncEnabled,Boolean secureEnabled, BridgeHandler defaultHandler,
                         String baseUrl,boolean debug, Context context) {
        this.cacheEnabled = cacheEnabled;
        this.name = name;
        this.asyncEnabled = asyncEnabled;
        this.syncEnabled = syncEnabled;
        this.secureEnabled = secureEnabled;
        this.defaultHandler = defaultHandler;
        this.context = context;
        this.baseUrl = baseUrl;
        this.debug = debug;
        // Every new config starts with its own empty handler list, whatever the builder held.
        handlers = new ArrayList<>();
    }

    public static class ConfigBuilder {

        private Boolean cacheFlag;
        private Boolean asyncFlag;
        private Boolean syncFlag;
        private Boolean secureFlag;
        private BridgeHandler handler;
        private String config;
        private String baseUrl;
        private Context context;
        private boolean debugFlag;

        /**
         * Async starts true, so it stays on unless setAsyncEnabled is called with false or null,
         * and the base URL gets a fixed default; the other flags stay null.
         */
        public ConfigBuilder(){
            asyncFlag = true;
            baseUrl = "https://jsb.example/";
        }

        /**
         * Nothing in this builder assigns the handler field, so configs built here return null
         * from getDefaultHandler; the value passed to setName becomes the config name.
         */
        public BridgeConfig build() {
            return new BridgeConfig(cacheFlag, config, asyncFlag, syncFlag, secureFlag,
                    handler, baseUrl, debugFlag, context);
        }

        public ConfigBuilder setSecureEnabled(Boolean secureEnabled) {
            this.secureFlag = secureEnabled;
            return this;
        }

        public ConfigBuilder setCacheEnabled(Boolean cacheEnabled) {
            this.cacheFlag = cacheEnabled;
            return this;
        }

        public ConfigBuilder setSyncEnabled(Boolean syncEnabled) {
            this.syncFlag = syncEnabled;
            return this;
        }

        public ConfigBuilder setDebug(boolean debugFlag) {
            this.debugFlag = debugFlag;
            return this;
        }

        public ConfigBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ConfigBuilder setAsyncEnabled(Boolean asyncEnabled) {
            this.asyncFlag = asyncEnabled;
            return this;
        }

        @Deprecated
        public ConfigBuilder setName(String config) {
            this.config = config;
            return this;
        }
    }
}
