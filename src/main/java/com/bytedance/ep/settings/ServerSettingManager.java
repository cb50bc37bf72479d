/*
 * Fetches settings from the server at most once an hour after a success, and spaces attempts at
 * least two minutes apart. fetchIfNeeded applies these limits and submits a fetch task. The task
 * reports back through a handler on the main looper, where handleMsg clears the in-progress flag.
 * On success it merges the result's top-level keys into the local cache, saves asynchronously and
 * notifies SettingManager's listeners of the outcome.
 */
package com.bytedance.ep.settings;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.s.c;
import com.bytedance.ep.settings.api.SettingsListener;
import com.bytedance.ep.settings.api.SettingsLogSink;
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * setting服务端部分管理类
 */
class ServerSettingManager implements WeakHandler.IHandler {
    private WeakHandler handler;
    private Context appContext;

    private final LocalSettingManager localSettings;

    private static ServerSettingManager instance;

    /**
     * 上次成功访问settings的时间。为了防止抖动，避免反复访问网络。
     */
    private long lastFetchTime;


    /**
     * 上次访问settings的时间。用于限速
     */
    private long lastRequestTime;


    /**
     * Stops fetches from overlapping. It is set before submitting a task and cleared only in
     * handleMsg.
     */
    private boolean fetching;

    private ServerSettingManager() {
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
        this.localSettings = LocalSettingManager.INSTANCE;
        this.lastFetchTime = 0;
        this.lastRequestTime = 0;
        this.fetching = false;
    }

    static ServerSettingManager getInstance() {
        if (instance == null) {
            synchronized (ServerSettingManager.class) {
                if (instance == null) {
                    instance = new ServerSettingManager();
                }
            }
        }

        return instance;
    }

    private void saveFetchResult(SettingsFetchTask.SettingsFetchResult result) {
        // Stamped only on success, so a failure delays the next attempt only by the two-minute
        // request spacing.
        lastFetchTime = System.currentTimeMillis();

        boolean needSave = false;
        if ((result.appConfig != null) && saveAllSettings(result.appConfig)) {
            needSave = true;
        }


        /**
         * 未修改时，不需要保存
         */
        if (needSave) {
            localSettings.saveAsync(this.appContext);
        }
    }

    private void notifyListeners(boolean successed) {
        SettingsLogSink logger = SettingManager.getInstance().getLogger();
        if (logger != null) {
            logger.log("ServerSettingManager", "notifyListeners");
        }
        List<SettingsListener> listeners =
                SettingManager.getInstance().getListeners();
        // Walks the listeners from last to first, passing the outcome and the live cache object
        // rather than a copy.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            final SettingsListener l = listeners.get(i);
            if (l == null) {
                //通知时，过滤掉空的监听器
                continue;
            }
            l.onSettingsChanged(successed, localSettings.getCacheJson());
        }
    }

    private void onFetchSuccess(SettingsFetchTask.SettingsFetchResult result) {
        SettingsLogSink logger = SettingManager.getInstance().getLogger();
        if (logger != null) {
            logger.log("ServerSettingManager",
                    "onGetSettingOK with data " + result.appConfig.toString());
        }
        saveFetchResult(result);

        notifyListeners(true);
    }

    /**
     * 将data中的每个key写入本地设置，有写入时返回true
     */
    private boolean saveAllSettings(JSONObject data) {
        // Writes each top-level key at the root with no path, storing nested objects whole.
        // Returns true whenever data has any key, even if every value was unchanged. saveAsync
        // still skips writing when nothing was marked dirty.
        Iterator it = data.keys();
        boolean saved = false;
        while (it.hasNext()) {
            String key = (String) it.next();
            Object value = data.opt(key);
            localSettings.setValue(key, value);
            saved = true;
        }
        return saved;
    }

    void fetchIfNeeded(Context context) {
        final long now = System.currentTimeMillis();

        if (fetching) {
            /**
             * 正在获取中，不新起获取线程。
             */
            return;
        }

        appContext = context.getApplicationContext();
        // With lastFetchTime at 0 this check passes at once. After a success, calls within the
        // next 3,600,000 ms return here.
        if ((now - lastFetchTime) <= (60 * 60 * 1000)) {
            /**
             * 上次获取的时间，在 60 分钟内，没有超时
             */
            return;
        }

        if (!BaseNetworkUtils.isNetworkAvailable(context)) {
            /**
             * 网络条件不佳
             */
            return;
        }

        // (20 * 60 * 1000) / 10 is 120,000 ms, so attempts, successful or not, are spaced at least
        // two minutes apart.
        if ((now - lastRequestTime) <= (20 * 60 * 1000) / 10) {
            /**
             * 两次请求间隔不够，进行限速
             */
            return;
        }

        lastRequestTime = now;
        fetching = true;
        c.c().submit(new SettingsFetchTask(this.appContext, handler));
    }

    @Override
    public void handleMsg(Message message) {
        // A message with what 0 carries a fetch result on success. A message with what 1 reports a
        // failure, with its cause in arg1.
        switch (message.what) {
            case 0:
                fetching = false;

                if (message.obj instanceof SettingsFetchTask.SettingsFetchResult) {
                    onFetchSuccess(
                            (SettingsFetchTask.SettingsFetchResult) message.obj);
                }

                break;
            case 1:
                fetching = false;
                notifyListeners(false);
                break;
            default:
                break;
        }
    }
}
