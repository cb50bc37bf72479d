/*
 * Keeps one DiskLruCache per business name in a process-wide singleton and offers read, write,
 * lookup, path, clear and close operations on them. Caches open lazily on first use in a
 * subdirectory named after the business. They stay in a concurrent map until cleared or closed,
 * after which the next call reopens them. Every entry uses a single value at index 0. Most public
 * methods return quietly (null, false or nothing) when the business name or key is empty or the
 * cache cannot be opened.
 */
package com.bytedance.flutter.vessel.route;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LruHelper {
    private static volatile LruHelper mIns = null;

    private Context mContext = null;

    private Map<String, DiskLruCache> mCaches = null;

    private LruHelper(Context context) {
        mContext = context;

        mCaches = new ConcurrentHashMap<>();
    }

    /**
     * The version code becomes the DiskLruCache app version, and DiskLruCache discards a cache
     * whose stored version differs, so an update with a new version code starts each cache empty.
     * If the lookup fails, the version falls back to 1.
     */
    private int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Returns the stored instance or opens a new one; a failed open is not stored, so the next
     * call tries again.
     */
    private DiskLruCache getCache(String bizName) {
        DiskLruCache cache = mCaches.get(bizName);
        if (cache == null) {
            cache = open(mContext, bizName);
            if (cache == null) {
                return null;
            }

            mCaches.put(bizName, cache);
        }

        return cache;
    }

    /**
     * The external cache dir is used when it exists and external storage is mounted or not
     * removable; otherwise the internal cache dir is used. For example, business "news" gives
     * <cacheDir>/news.
     */
    private File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        File externalCacheDir = context.getExternalCacheDir();
        final boolean externalStorageAvailable = Environment.MEDIA_MOUNTED.equals(
                Environment.getExternalStorageState());
        if ((externalStorageAvailable || !Environment.isExternalStorageRemovable())
                && externalCacheDir != null) {
            cachePath = externalCacheDir.getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 获取单例
     *
     * @param context
     * @return
     */
    public static LruHelper getIns(Context context) {
        // Double-checked locking on the volatile field creates the instance once. Only the first
        // caller's context is used, and only its application context is kept.
        if (mIns == null) {
            synchronized (LruHelper.class) {
                if (mIns == null) {
                    mIns = new LruHelper(context.getApplicationContext());
                }
            }
        }
        return mIns;
    }

    private DiskLruCache open(Context context, String dir) {
        try {
            File file = getDiskCacheDir(context, dir);
            if (!file.exists()) {
                file.mkdirs();
            }

            // Each cache keeps one value per entry and is limited to 16 * 1024 * 1024 = 16,777,216
            // bytes. An IOException yields null, which getCache treats as unavailable.
            return DiskLruCache.open(file, getAppVersion(context), 1, 16 * 1024 * 1024);
        } catch (IOException e) {

        }

        return null;
    }

    /**
     * 清空
     */
    public void clearCache(String bizName) {
        if (TextUtils.isEmpty(bizName)) {
            return;
        }

        DiskLruCache cache = mCaches.get(bizName);
        if (cache != null) {
            try {
                // delete closes the cache and removes its files; the map entry is dropped only
                // when that succeeds, so a failed delete leaves the instance in place.
                cache.delete();
                mCaches.remove(bizName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭
     */
    public void closeCache(String bizName) {
        if (TextUtils.isEmpty(bizName)) {
            return;
        }

        DiskLruCache cache = mCaches.get(bizName);
        if (cache != null) {
            try {
                // Closing keeps the files on disk, and dropping the entry lets getCache reopen
                // them later.
                cache.close();
                mCaches.remove(bizName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否存在
     *
     * @param bizName 业务名称
     * @param key     key
     * @return
     */
    public boolean containsKey(String bizName, String key) {
        if (TextUtils.isEmpty(bizName) || TextUtils.isEmpty(key)) {
            return false;
        }

        DiskLruCache cache = getCache(bizName);
        if (cache == null) {
            return false;
        }
        boolean contains = false;

        DiskLruCache.Snapshot snapShot = null;
        try {
            // The snapshot only tests presence and is closed in finally, releasing its streams
            // whether or not the lookup failed.
            snapShot = cache.get(key);
            contains = snapShot != null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (snapShot != null) {
                snapShot.close();
            }
        }
        return contains;
    }

    /**
     * 获取缓存的路径
     *
     * @param bizName
     * @param key
     * @param singleFile
     * @return
     */
    public String getCacheFilePath(String bizName, String key, boolean singleFile) {
        if (TextUtils.isEmpty(bizName) || TextUtils.isEmpty(key)) {
            return null;
        }

        DiskLruCache cache = getCache(bizName);
        if (cache == null) {
            return null;
        }
        // With singleFile, key "abc" gives <cacheDir>/<biz>/abc.0, the file DiskLruCache uses for
        // value 0 of that key; otherwise the path is the cache directory itself.
        return singleFile ? new File(cache.getDirectory(), key + ".0").getPath() : cache.getDirectory().getPath();
    }

    /**
     * 读取缓存
     *
     * @param bizName 业务名称
     * @param key     key
     * @return
     * @throws IOException
     */
    public InputStream readCache(String bizName, String key) throws IOException {
        if (TextUtils.isEmpty(bizName) || TextUtils.isEmpty(key)) {
            return null;
        }
        DiskLruCache cache = getCache(bizName);
        if (cache == null) {
            return null;
        }

        InputStream result = null;
        DiskLruCache.Snapshot snapShot = null;

        try {
            // Returns the value-0 stream of the snapshot for the caller to read, or null when the
            // key is absent; IOExceptions propagate.
            snapShot = cache.get(key);
            if (snapShot != null) {
                result = snapShot.getInputStream(0);
            }
            return result;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * 写入缓存
     *
     * @param bizName     业务名称
     * @param key         key
     * @param inputStream value的InputStream
     * @throws IOException
     */
    public void writeToCache(String bizName, String key, InputStream inputStream)
            throws IOException {
        if (TextUtils.isEmpty(bizName)
                || TextUtils.isEmpty(key)
                || inputStream == null) {
            return;
        }
        DiskLruCache cache = getCache(bizName);
        if (cache == null) {
            return;
        }

        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;

        try {
            // Copies the input byte by byte into value 0, commits, then flushes the journal.
            // editor is nulled after commit so a later IOException, for example from flush, does
            // not abort a committed edit. A failure before commit aborts the edit and is rethrown.
            editor = cache.edit(key);
            outputStream = editor.newOutputStream(0);
            int b;
            while ((b = inputStream.read()) != -1) {
                outputStream.write(b);
            }
            editor.commit();
            editor = null;
            cache.flush();
        } catch (IOException e) {
            if (editor != null) {
                editor.abort();
            }
            throw e;
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * 写入缓存
     *
     * @param bizName 业务名称
     * @param key     key
     * @param value   value
     * @throws IOException
     */
    public void writeToCache(String bizName, String key, byte[] value) throws IOException {
        if (TextUtils.isEmpty(bizName)
                || TextUtils.isEmpty(key)
                || value == null) {
            return;
        }

        DiskLruCache cache = getCache(bizName);
        if (cache == null) {
            return;
        }

        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;

        try {
            editor = cache.edit(key);
            outputStream = editor.newOutputStream(0);
            // Follows the same commit-then-flush sequence as the stream variant but writes the
            // whole array at once.
            outputStream.write(value);
            editor.commit();
            editor = null;
            cache.flush();
        } catch (IOException e) {
            if (editor != null) {
                editor.abort();
            }
            throw e;
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }
}
