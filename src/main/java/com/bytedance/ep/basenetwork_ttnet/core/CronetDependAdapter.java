/*
 * Supplies the networking stack's dependency callbacks from app configuration. install builds the
 * single adapter and stores the NetworkConfig and its AppInfo in static fields. ensureInitialized
 * then hands that adapter to the config's CronetDepend until that call reports success. App and
 * version values come from AppInfo and fall back to an empty string when it is null, while device,
 * install and user ids come from AppLogService. install must run before ensureInitialized, which
 * reads the stored config.
 */
package com.bytedance.ep.basenetwork_ttnet.core;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.ep.logservice.AppLogService;
import com.bytedance.ep.logservice.config.AppInfo2;
import com.bytedance.ep.network.config.NetworkConfig;

import org.json.JSONObject;

public class CronetDependAdapter extends com.bytedance.ttnet.cronet.AbsCronetDependAdapter {
    /**
     * The constructor writes these statics, so a second install replaces the config for every
     * caller.
     */
    private static CronetDependAdapter instance;
    private static NetworkConfig dependency;
    private static AppInfo2 appInfo;
    /**
     * Set from the initializer's result; while false, each ensureInitialized call tries again.
     */
    private static boolean initialized;

    private CronetDependAdapter(NetworkConfig dependency) {
        this.dependency = dependency;
        if (this.dependency != null) {
            this.appInfo = dependency.getAppInfo();
        }
    }

    public static void ensureInitialized() {
        if (initialized) {
            return;
        }

        com.ss.android.ttnet.api.cronet.CronetDepend initializer = dependency.getCronetDepend();
        // If the config has no CronetDepend, nothing happens and initialized stays false.
        if (initializer != null) {
            initialized = initializer.a(instance);
        }
    }

    public static void install(NetworkConfig dependency) {
        instance = new CronetDependAdapter(dependency);
    }

    @Override
    public void doLoadLibrary(String name) {
        // With no config installed, the request to load the library is ignored.
        if (dependency != null) {
            dependency.loadLibrary(name);
        }
    }

    @Override
    public String getAbClient() {
        return appInfo != null ? appInfo.getAbClient() : "";
    }

    @Override
    public String getAbFeature() {
        return appInfo != null ? appInfo.getAbFeature() : "";
    }

    @Override
    public String getAbFlag() {
        return appInfo != null ? String.valueOf(appInfo.getAbFlag()) : "";
    }

    @Override
    public String getAbVersion() {
        return appInfo != null ? appInfo.getAbVersion() : "";
    }

    @Override
    public String getAppId() {
        long aid = 0;
        if (appInfo != null) {
            aid = appInfo.getAid();
        }
        // An aid of 0 or less, including when AppInfo is missing, yields null rather than the
        // empty string the other getters use.
        return (aid > 0) ? String.valueOf(aid) : null;
    }

    @Override
    public String getAppName() {
        return appInfo != null ? appInfo.getAppName() : "";
    }

    @Override
    public String getBypassBOEJSON() {
        // A non-empty value from the config wins; otherwise the base class value is used.
        if (!TextUtils.isEmpty(dependency.getBypassBoeJson())) {
            return dependency.getBypassBoeJson();
        }
        return super.getBypassBOEJSON();
    }

    @Override
    public String getChannel() {
        return appInfo != null ? appInfo.getChannel() : "";
    }

    @Override
    public String getDeviceId() {
        String did = null;
        if (AppLogService.getApi() != null) {
            did = AppLogService.getApi().getDeviceId();
        }
        Logger.d("CronetDependAdapter", "did = " + did);
        // An empty or missing device id is reported as null.
        return TextUtils.isEmpty(did) ? null : did;
    }

    @Override
    public String getIId() {
        // Install and user ids become null without the AppLogService api, whereas open udid and
        // UUID fall back to an empty string.
        return AppLogService.getApi() != null ? AppLogService.getApi().getInstallId() : null;
    }

    @Override
    public String getManifestVersionCode() {
        return appInfo != null ? String.valueOf(appInfo.getManifestVersionCode()) : "";
    }

    @Override
    public String getOpenUdid() {
        return AppLogService.getApi() != null ? AppLogService.getApi().getOpenUdid() : "";
    }

    @Override
    public String getUUID() {
        return AppLogService.getApi() != null ? AppLogService.getApi().getUuid() : "";
    }

    @Override
    public String getUpdateVersionCode() {
        return appInfo != null ? String.valueOf(appInfo.getUpdateVersionCode()) : "";
    }

    @Override
    public String getUserId() {
        return AppLogService.getApi() != null ? AppLogService.getApi().getUserId() : null;
    }

    @Override
    public String getVersionCode() {
        return appInfo != null ? String.valueOf(appInfo.getVersionCode()) : "";
    }

    @Override
    public String getVersionName() {
        return appInfo != null ? appInfo.getVersion() : "";
    }

    @Override
    public boolean loggerDebug() {
        // Debug logging is on when Logger debug is on or the channel is exactly local_test.
        return Logger.debug() || (appInfo != null && "local_test".equals(appInfo.getChannel()));
    }

    @Override
    public boolean needCustomLoadLibrary() {
        // Reports custom loading whenever a config is installed, which routes loading to
        // doLoadLibrary.
        return dependency != null;
    }

    @Override
    public void sendAppMonitorEvent(String json, String s) {
        // JSON parse errors and any failure in monitorCommonLog are caught and printed, so a bad
        // payload never reaches the caller; note the log type s is passed first.
        try {
            if (Logger.debug()) {
                Logger.d("CronetDependAdapter", "Get monitor json = " + json + " logType = " + s);
            }
            if (dependency != null) {
                dependency.monitorCommonLog(s, new JSONObject(json));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
