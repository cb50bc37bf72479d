/*
 * Supplies the network stack's app-side dependencies. Hosts and config servers come from
 * NetworkHosts, and keys, versions and extra common params from AppConfig. It also covers
 * shared-provider reads and writes, native library loading, and monitor and listener hooks.
 * Monitor calls go to MonitorHelper, listeners come from ListenerRegistry, and task status changes
 * are relayed to the CallbackHolder listener. The only state is the Application given to the
 * constructor.
 */
package com.bytedance.ep.network;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.ep.appconfig.AppConfig;
import com.bytedance.ep.business_utils.monitor.MonitorHelper;
import com.bytedance.ep.cronet.CronetLoader;
import com.bytedance.ep.init.NetworkHosts;
import com.bytedance.ep.shell.applog.AppInfoHolder;
import com.bytedance.ep.logservice.config.AppInfo2;
import com.bytedance.ep.network.config.NetworkConfig;
import com.bytedance.ep.utils.AbiHelper;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.librarian.Librarian;
import com.ss.android.common.util.MultiProcessSharedProvider;
import com.ss.android.ttnet.api.cronet.CronetDepend;
import com.ss.android.token.TokenLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class NetworkDependImpl extends NetworkConfig {

    private Application application;

    public NetworkDependImpl(Application application) {
        this.application = application;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void saveMapToProvider(Context context, Map<String, ?> sharedPrefMap) {
        try {
            MultiProcessSharedProvider.Editor editor = MultiProcessSharedProvider.getEditor(context);
            if (sharedPrefMap == null) {
                return;
            }
            for (Map.Entry<String, ?> next : sharedPrefMap.entrySet()) {
                Object value = next.getValue();
                if (value instanceof Integer) {
                    editor.putInt(next.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(next.getKey(), (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(next.getKey(), (Float) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(next.getKey(), (Boolean) value);
                } else if (value instanceof String) {
                    editor.putString(next.getKey(), (String) value);
                }
            }
            editor.commit();
        } catch (Throwable th) {
        }
    }

    @Override
    public boolean isListenerInitialized() {
        // Uses the same ListenerRegistry that getNetworkListeners reads.
        return ListenerRegistry.INSTANCE.isInitialized();
    }

    @Override
    public boolean isLogTypeEnabled(String host) {
        return MonitorUtils.getLogTypeSwitch(host);
    }

    @Override
    public void onTaskStatusChanged(com.ss.android.ttnet.api.RequestTask task, long taskType, int statusCode, String statusMessage) {
        // The superclass handling runs first; the external listener, if one is set, is told
        // afterwards.
        super.onTaskStatusChanged(task, taskType, statusCode, statusMessage);
        TaskCallback listener = CallbackHolder.INSTANCE.getListener();
        if (listener != null) {
            listener.onTaskUpdate(task, taskType, statusCode, statusMessage);
        }
    }

    @Override
    public List<com.ss.android.ttnet.api.listener.NetworkListener> getNetworkListeners() {
        // Copies the registry's listeners into a new list, so changes the caller makes to it don't
        // reach the registry.
        List<com.ss.android.ttnet.api.listener.NetworkListener> list = new ArrayList();
        for (com.ss.android.ttnet.api.listener.NetworkListener l : ListenerRegistry.INSTANCE.getListeners()) {
            list.add(l);
        }
        return list;
    }

    @Override
    public void monitorApiSample(long time, long sendTime, String url, String traceCode, String ip, int status, JSONObject jsonObject) {
        // ip is passed before traceCode, the reverse of this method's own parameter order.
        MonitorHelper.reportSla(time, sendTime, url, ip, traceCode, status, jsonObject);
    }

    @Override
    public void monitorCommonLog(String logType, JSONObject jsonObject) {
        MonitorHelper.reportCommonLog(logType, jsonObject);
    }

    @Override
    public void monitorApiError(long time, long sendTime, String url, String traceCode, String ip, int status, JSONObject jsonObject) {
        MonitorHelper.reportApiError(time, sendTime, url, ip, traceCode, status, jsonObject);
    }

    @Override
    public void setCookieDomains(String cookieDomains) {
        // Splits on commas, drops empty parts and strips one leading dot, so ".foo,,bar" yields
        // [foo, bar] while a lone "." is kept as is. Null or empty input leaves the TokenLogger
        // hosts unchanged.
        if (!TextUtils.isEmpty(cookieDomains)) {
            List<String> cookieHostList = new ArrayList();
            String[] list = cookieDomains.split(",");
            if (list != null && list.length > 0) {
                for (String host : list) {
                    if (!TextUtils.isEmpty(host)) {
                        if (host.length() > 1 && host.startsWith(".")) {
                            host = host.substring(1);
                        }
                        cookieHostList.add(host);
                    }
                }
            }
            TokenLogger.setCookieHosts(cookieHostList);
            Logger.d("NetworkTTNetDepend", "cookieHostList: " + cookieHostList.toString());
        }
    }

    @Override
    public Map<String, String> getExtraCommonParams() {
        Map<String, String> params = new HashMap();
        // time_zone is the default zone ID; host_abi is added only when AbiHelper returns a
        // non-empty value.
        params.put("time_zone", TimeZone.getDefault().getID());
        params.put("last_update_version_code", "" + AppConfig.getLastUpdateVersionCode());
        params.put("last_channel", AppConfig.getLastChannel());
        String abi = AbiHelper.getHostAbi();
        if (!TextUtils.isEmpty(abi)) {
            params.put("host_abi", abi);
        }
        return params;
    }

    @Override
    public void loadLibrary(String libName) {
        // Only an Exception from Librarian falls back to System.loadLibrary; an Error propagates
        // to the caller.
        try {
            Librarian.loadLibrary(libName, application);
        } catch (Exception e) {
            System.loadLibrary(libName);
        }
    }

    @Override
    public String getAppKey() {
        // When debug is enabled, AppConfig's key is used; otherwise the superclass value is kept.
        return AppConfig.isDebugEnabled() ? AppConfig.appKey : super.getAppKey();
    }

    @Override
    public String getAppSecret() {
        return AppConfig.appSecret;
    }

    @Override
    public String filterUrl(String url, Map<String, String> map) {
        // Applies only to local_test with a positive debug update version code and a plugin config
        // v2 URL. With update version code 100 and debug code 5,
        // "channel=local_test&update_version_code=100" becomes
        // "channel=local_dev&update_version_code=5". Other URLs pass through unchanged.
        if ("local_test".equals(AppConfig.getChannel()) && NetworkHosts.getDebugUpdateVersionCode() > 0 && url.contains("/api/plugin/config/v2/")) {
            return url.replace("channel=local_test", "channel=local_dev").replace("update_version_code=" + AppConfig.getUpdateVersionCode(), "update_version_code=" + NetworkHosts.getDebugUpdateVersionCode());
        } else {
            return url;
        }
    }

    @Override
    public String getProviderString(Context context, String key, String defaultValue) {
        // Reads from the same provider that saveMapToProvider writes to.
        return MultiProcessSharedProvider.getReader(context).getString(key, defaultValue);
    }

    @Override
    public String getBackupHost() {
        return NetworkHosts.getBackupHost();
    }

    @Override
    public int getProviderInt(Context context, String key, int defaultValue) {
        return MultiProcessSharedProvider.getReader(context).getInt(key, defaultValue);
    }

    @Override
    public String[] getConfigServers() {
        return NetworkHosts.getConfigServers();
    }

    @Override
    public String getApiHost() {
        return NetworkHosts.getApiHost();
    }

    @Override
    public String getDomainHost() {
        return NetworkHosts.getDomainHost();
    }

    @Override
    public List<String> getDomainList() {
        return NetworkHosts.getDomainList();
    }

    @Override
    public CronetDepend getCronetDepend() {
        // Returns a new CronetLoader on each call.
        return new CronetLoader();
    }

    @Override
    public AppInfo2 getAppInfo() {
        return AppInfoHolder.INSTANCE.getAppInfo();
    }

    @Override
    public Application getApplication() {
        return this.application;
    }
}
