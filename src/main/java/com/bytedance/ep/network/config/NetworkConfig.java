/*
 * Abstract base that subclasses fill in with hosts, secrets, provider storage, monitoring and
 * library loading. The concrete methods here take defaults from AppConfig and answer cookie
 * questions with the abstract host getters. processRequestUrl is the one place where each request
 * URL can be redirected before filterUrl. onResponseStatus ends in onTaskStatusChanged's debug
 * log.
 */
package com.bytedance.ep.network.config;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.ep.appconfig.AppConfig;
import com.bytedance.ep.init.NetworkHosts;
import com.bytedance.ep.logservice.config.AppInfo2;
import com.ss.android.ttnet.api.RequestTask;
import com.ss.android.ttnet.api.cronet.CronetDepend;
import com.ss.android.ttnet.api.listener.NetworkListener;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * What the app tells its network stack: hosts, keys, common parameters, cookies, monitoring and
 * the Cronet loader (filled by NetworkDependImpl). Each request URL passes processRequestUrl, which
 * sends the app's API requests to the server the setting ep.api.host names, when set.
 */
public abstract class NetworkConfig extends com.ss.android.p.a.e.d {

    /** Where the app's context is reached from. */
    public interface ContextHolder {
        Context getContext();
    }

    public abstract boolean isEnabled();

    public abstract void saveMapToProvider(Context context, Map<String, ?> sharedPrefMap);

    public abstract boolean isListenerInitialized();

    public abstract boolean isLogTypeEnabled(String host);

    /**
     * task may be null, in which case the log shows "null". Unless a subclass overrides this
     * method, the status only reaches the debug log.
     */
    public void onTaskStatusChanged(RequestTask task, long taskType, int statusCode, String statusMessage) {
        Logger.d("NetworkConfig", "task " + (task != null ? task.r() : null) + " status " + statusCode + " " + statusMessage);
    }

    public abstract List<NetworkListener> getNetworkListeners();

    public abstract void monitorApiSample(long time, long sendTime, String url, String traceCode, String ip, int status, JSONObject jsonObject);

    public abstract void monitorCommonLog(String logType, JSONObject jsonObject);

    public abstract void monitorApiError(long time, long sendTime, String url, String traceCode, String ip, int status, JSONObject jsonObject);

    public abstract void setCookieDomains(String cookieDomains);

    public abstract Map<String, String> getExtraCommonParams();

    public abstract void loadLibrary(String libName);

    /**
     * The key comes from AppConfig, while getAppSecret is left to each subclass.
     */
    public String getAppKey() {
        return AppConfig.appKey;
    }

    public abstract String getAppSecret();

    public abstract String filterUrl(String url, Map<String, String> map);

    public abstract String getProviderString(Context context, String key, String defaultValue);

    public abstract int getProviderInt(Context context, String key, int defaultValue);

    public abstract String getBackupHost();

    public abstract String[] getConfigServers();

    public abstract String getApiHost();

    public abstract String getDomainHost();

    public abstract List<String> getDomainList();

    public abstract CronetDepend getCronetDepend();

    public abstract AppInfo2 getAppInfo();

    public abstract Application getApplication();

    /**
     * The holder is a method reference, so every getContext call asks getApplication afresh
     * instead of keeping one context.
     */
    public ContextHolder getContextHolder() {
        return this::getApplication;
    }

    /** The test environment that requests ask for (X-TT-ENV): BOE, then PPE, when enabled. */
    public String getEnv() {
        // BOE is checked first, so with both switches on the BOE environment wins. With neither
        // switch on, the result is empty.
        if (AppConfig.boeEnable) {
            return AppConfig.boeEnv;
        }
        return AppConfig.ppeEnable ? AppConfig.ppeEnv : "";
    }

    public String getBypassBoeJson() {
        return AppConfig.boeBypassJson;
    }

    /** A response's status as the API reported it. */
    public void onResponseStatus(RequestTask request, long timeStamp, int statusCode, String message) {
        onTaskStatusChanged(request, timeStamp, statusCode, message);
    }

    /** Each request URL: an API request goes to the server of the setting ep.api.host, then filterUrl. */
    public String processRequestUrl(String url, Map<String, String> data) {
        // Only URLs whose host is exactly in getDomainList are redirected, and subdomains pass
        // through as they are. With no server set or a null url, nothing is rewritten before
        // filterUrl.
        String server = NetworkHosts.getApiServer();
        if (!TextUtils.isEmpty(server) && url != null) {
            Uri uri = Uri.parse(url);
            if (getDomainList().contains(uri.getHost())) {
                // Path, query and fragment are kept. The authority becomes the server string
                // exactly as given, so it may include a port written as host:port.
                url = uri.buildUpon().scheme("http").encodedAuthority(server).build().toString();
            }
        }
        return filterUrl(url, data);
    }

    /** The cookie host whose cookies are shared, its backup, and the hosts that get them. */
    public String getCookieHost() {
        // The cookie host, its backup and the share list are the same values as the domain host,
        // backup host and domain list. Overriding those getters therefore also changes which hosts
        // share cookies.
        return getDomainHost();
    }

    public String getBackupCookieHost() {
        return getBackupHost();
    }

    public List<String> getShareCookieHosts() {
        return getDomainList();
    }

    /** The network stack's log level. */
    public int getLogConfig() {
        // Follows the logger's current level each time it is read.
        return Logger.getLogLevel();
    }

    /** Extra start options of the network stack: none. */
    public Object getInitOption() {
        return null;
    }
}
