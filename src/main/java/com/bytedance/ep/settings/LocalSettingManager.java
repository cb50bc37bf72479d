/*
 * Keeps app settings as one JSON tree in memory, mirrored to a single string entry in private
 * shared preferences. loadSettings parses the stored text into the cache, and getValue walks
 * nested objects along a path to reach a leaf. setValue builds any missing levels, writes the leaf
 * and marks the cache dirty. save and saveAsync write the tree back only while that dirty flag is
 * set. The cache stays null until loadSettings runs.
 */
package com.bytedance.ep.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.s.e;
import com.bytedance.ep.settings.api.SettingsLogSink;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setting本地部分管理类
 */
enum LocalSettingManager {
    INSTANCE;

    private static final String KEY_SETTING = "settings";
    private static final String SP_APP_SETTING = "app_setting";
    private static final String TAG = "LocalSettingManager";

    /**
     * 目前在sp中存的是json string
     * 解析后的对象（包括多层取值的最小单位、完整的对象），存放在此。
     */
    private JSONObject mDiskCache;

    private boolean hasLoaded = false;
    /**
     * Set by setValue on each real change, and cleared by save just before it takes its snapshot.
     */
    private AtomicBoolean mNeedSave = new AtomicBoolean(false);

    public JSONObject getCacheJson() {
        return mDiskCache;
    }

    /**
     * JSONObject values are compared by their serialized text and other values by equals, so a
     * stored Integer 1 and a new Long 1L count as different and get written.
     */
    private <T> boolean equalsCachedValue(String leaf, T value, String... path) {
        T vCache = getValue(leaf, path);
        if (value instanceof JSONObject) {
            return TextUtils.equals(value.toString(),
                    vCache != null ? vCache.toString() : null);
        } else {
            return value.equals(vCache);
        }
    }

    /**
     * 将存储的JSON树进行取值。不会改变jsonTree的结构
     *
     * @param leaf 目标值
     * @param path 不包括leaf的整条值路径，例如 “a”,“b”,“c”,“target”，则只需传入“a”,“b”,“c”
     */
    @SuppressWarnings("unchecked")
    private <T> T getValueFromSelectedJson(String leaf,
                                           JSONObject jsonTree,
                                           String... path) {
        if (jsonTree == null) {
            return null;
        }

        // Example: leaf "c" with path "a","b" on {"a":{"b":{"c":1}}} gives 1. A missing level, or
        // a level holding a non-object, gives null.
        if (path != null) {
            for (String l : path) {
                jsonTree = jsonTree.optJSONObject(l);
                if (jsonTree == null) {
                    //path中没有找到，返回null
                    return null;
                }
            }
        }
        return (T) jsonTree.opt(leaf);
    }

    public <T> T getValue(String leaf, String... path) {
        return getValueFromSelectedJson(leaf, mDiskCache, path);
    }

    public boolean hasLoaded() {
        return hasLoaded;
    }

    public void loadSettings(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_APP_SETTING, Context.MODE_PRIVATE);
        String strCache = sp.getString(KEY_SETTING, "");
        // Stored text that can't be parsed falls back to an empty object, so the cache isn't left
        // null after loading.
        try {
            mDiskCache = new JSONObject(strCache);
        } catch (JSONException e) {

            mDiskCache = new JSONObject();
        }
        hasLoaded = true;

        SettingsLogSink logger = SettingManager.getInstance().getLogger();
        if (logger != null) {
            logger.log(TAG, "loadAsyncSettings");
        }
    }

    public void save(Context ctx) {
        if (!mNeedSave.get()) {
            return;
        }
        String strCache;
        // The flag is cleared and the tree serialized under the same lock that setValue uses. A
        // write that lands after the snapshot therefore sets the flag again for the next save.
        synchronized (INSTANCE) {
            mNeedSave.set(false);
            strCache = mDiskCache != null ? mDiskCache.toString() : null;
        }
        if (strCache != null) {
            SharedPreferences sp = ctx.getSharedPreferences(SP_APP_SETTING,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(KEY_SETTING, strCache);
            editor.apply();

            SettingsLogSink logger = SettingManager
                    .getInstance().getLogger();
            if (logger != null) {
                logger.log(TAG, "save: cache = " + strCache);
            }
        }
    }

    public void saveAsync(final Context ctx) {
        // Checking here avoids starting a thread when nothing changed. save checks again because
        // another save may clear the flag first.
        if (!mNeedSave.get()) {
            return;
        }
        e thread = new e(new Runnable() {
            @Override
            public void run() {
                save(ctx);
            }
        }, "LocalSettingManagerSaveThread", true);

        thread.start();
    }


    /**
     * @param value 原始的基本数据类型，例如bool、int、string，或者组装的JSONObject。
     *              不要存 JSONArray，以及由 JSONObject 反解析的 HashMap
     */
    public <T> void setValue(String leaf,
                             T value,
                             String... path) {
        synchronized (INSTANCE) {
            // Identical writes return here, before logging or marking the cache dirty, so they
            // never cause a save.
            if (equalsCachedValue(leaf, value, path)) {
                return;
            }
            SettingsLogSink logger = SettingManager
                    .getInstance().getLogger();
            if (logger != null) {
                logger.log(TAG,
                        "setValue with key " + leaf + " and value " + value.toString());
            }
            setValue(mDiskCache, leaf, value, path);
            mNeedSave.set(true);
        }
    }

    /**
     * Creates an empty object for each missing level, then puts the leaf. Example: path "a","b"
     * with leaf "c" on {} yields {"a":{"b":{"c":v}}}. A level holding a non-object, such as "a":5,
     * is replaced by a new object. Errors are printed and swallowed.
     */
    private static <T> void setValue(JSONObject root,
                                     String leaf,
                                     T value,
                                     String... path) {
        try {
            JSONObject parent = root;
            if (path != null) {
                for (String l : path) {
                    JSONObject tmpChild = parent.optJSONObject(l);
                    if (tmpChild == null) {
                        tmpChild = new JSONObject();
                        parent.put(l, tmpChild);
                    }
                    parent = tmpChild;
                }
            }
            parent.put(leaf, value);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
}
