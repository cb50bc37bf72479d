/*
 * Public entry point to settings: a lazily created singleton that joins the local cache and the
 * server fetcher and holds the logger, listeners and write reporter they read. init must run
 * first, because setValue, setValueAndNotify, saveAsync and fetchSettingsAsync do nothing until it
 * has. Writes only change the in-memory tree, so saveAsync must follow to persist them.
 */
package com.bytedance.ep.settings;

import android.content.Context;

import com.bytedance.ep.settings.api.EventReporter;
import com.bytedance.ep.settings.api.LocationProvider;
import com.bytedance.ep.settings.api.SettingsListener;
import com.bytedance.ep.settings.api.SettingsLogSink;
import com.bytedance.ep.utils.ContextSupplier;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * setting控制类
 * SettingManager -> {
 * ServerSettingManager - {LocalSettingManager - {mDiskCache}}
 * }
 */
public class SettingManager {
    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile SettingManager instance;
    /**
     * Static, so the fetch task reads it without a manager reference. Each init call replaces it.
     */
    private static LocationProvider locationProvider;

    private EventReporter writeListener;
    private boolean initialized = false;

    private final ServerSettingManager serverManager;
    private final LocalSettingManager localManager;

    private Context appContext;
    private SettingsLogSink logger;
    private final List<SettingsListener> listeners;

    private SettingManager() {
        this.serverManager = ServerSettingManager.getInstance();
        this.localManager = LocalSettingManager.INSTANCE;
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public static SettingManager getInstance() {
        if (instance == null) {
            synchronized (SettingManager.class) {
                if (instance == null) {
                    instance = new SettingManager();
                }
            }
        }
        return instance;
    }

    static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    List<SettingsListener> getListeners() {
        return this.listeners;
    }

    public JSONObject getCacheJson() {
        return localManager.getCacheJson();
    }

    public SettingsLogSink getLogger() {
        return logger;
    }

    /**
     * setting取值。
     *
     * @param leaf         目标值
     * @param defaultValue 默认值，为null时直接返回取到的值
     * @param path         不包括leaf的整条值路径，例如 “a”,“b”,“c”,“target”，则只需传入“a”,“b”,“c”
     */
    @SuppressWarnings("unchecked")
    public <T> T getValueOrDefault(String leaf, T defaultValue, String... path) {
        Object result = localManager.getValue(leaf, path);
        // A null default turns off type checks and returns whatever is stored, possibly null.
        if (defaultValue == null) {
            return (T) result;
        }

        if (result != null && result.getClass() == defaultValue.getClass()) {
            return (T) result;
        }

        //Integer/Float 转为默认值的 Long/Double 类型
        if (result != null) {
            // Example: a stored Integer 5 with default 0L returns 5L. A stored Float 0.1f with
            // default 0.0 returns 0.1, because going through the string avoids the widened
            // 0.10000000149. Any other mismatch, such as a String against an Integer default,
            // returns the default.
            if (result.getClass() == Integer.class && defaultValue.getClass() == Long.class) {
                return (T) Long.valueOf(result.toString());
            } else if (result.getClass() == Float.class && defaultValue.getClass() == Double.class) {
                return (T) Double.valueOf(result.toString());
            }
        }
        return defaultValue;
    }

    /**
     * SettingsManager 初始化
     *
     * @param context    上下文，加载本地settings用
     * @param baseHost   后台接口地址，便于拼settings的接口地址
     * @param locationProvider 地址信息提供方式（非必需）
     */
    public void init(
            Context context,
            String baseHost,
            LocationProvider locationProvider) {
        // The context is stored as passed, not narrowed to the application context.
        this.appContext = context;
        this.initialized = true;
        // Read only by fetch tasks built after this call, since each task builds its URL in its
        // constructor.
        SettingsFetchTask.baseHost = baseHost;
        SettingManager.locationProvider = locationProvider;
    }

    /**
     * 从本地加载settings
     */
    public void loadSettings() {
        // The launch loads settings before init runs, so the application's context stands in.
        localManager.loadSettings(this.appContext != null ? this.appContext : ContextSupplier.INSTANCE.getApplicationContext());
    }

    /**
     * 增加监听器
     *
     * @param listener 监听器
     */
    public void addListener(SettingsListener listener) {
        // Duplicates are ignored. A null listener can be stored once, but notification skips it.
        if (this.listeners.contains(listener)) {
            return;
        }
        this.listeners.add(listener);
        // A listener added after loading receives the current tree at once instead of waiting for
        // the next change.
        if (localManager.hasLoaded() && (listener != null)) {
            listener.onSettingsParsed(localManager.getCacheJson());
        }
    }

    public void setWriteListener(EventReporter listener) {
        this.writeListener = listener;
    }

    /**
     * 设置 setting 值，并通知 writeListener
     */
    public <T> void setValue(String leaf,
                             T value,
                             String... path) {
        if (!initialized) {
            return;
        }
        setValueAndNotify(false, leaf, value, path);
    }

    /**
     * 设置 setting 值；isOnlyLocal 为 false 时通知 writeListener
     */
    public <T> void setValueAndNotify(boolean isOnlyLocal,
                                      String leaf,
                                      T value,
                                      String... path) {
        if (!initialized) {
            return;
        }
        // The local write happens even when isOnlyLocal is true. That flag only suppresses the
        // report.
        localManager.setValue(leaf, value, path);
        if (!isOnlyLocal && writeListener != null) {
            writeListener.reportEvent(leaf, path);
        }
    }

    /**
     * 异步保存settings
     */
    public void saveAsync(final Context ctx) {
        if (!initialized) {
            return;
        }
        localManager.saveAsync(ctx);
    }

    /**
     * 需要最新的settings时，触发访问settings接口
     */
    public void fetchSettingsAsync(final Context context) {
        if (!initialized) {
            return;
        }
        // Whether a request actually goes out depends on the server manager's in-progress, network
        // and timing checks.
        serverManager.fetchIfNeeded(context);
    }
}
