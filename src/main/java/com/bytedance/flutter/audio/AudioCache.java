/*
 * Downloads remote audio into a disk LRU cache on a two-thread pool and reports each outcome to a
 * listener on the main thread. startDownload filters requests and records each key's URL in
 * pendingUrls, so the same key and URL pair is not queued twice while it is in flight.
 * DownloadTask2 streams the HTTP body into a cache editor, commits it, then posts a message with
 * what 0 or 1 to the main-looper handler, which calls the listener. The task always clears its
 * pending entry when it ends, and getCacheEntry reads committed entries back as snapshots.
 */
package com.bytedance.flutter.audio;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AudioCache {
    private DiskLruCache diskCache;
    private CacheListener listener;

    /**
     * Maps a cache key to the URL being downloaded for it; pool threads remove entries while
     * startDownload adds them, so every access synchronizes on the map itself.
     */
    private final Map<String, String> pendingUrls = new HashMap<>();

    public interface CacheListener {
        void onSuccess(String key, String remoteUrl, String localPath);

        void onError(String cacheKey, String remoteUrl, String message);
    }

    /**
     * Two worker threads, so at most two downloads run at once and further tasks wait in the
     * queue.
     */
    private final Executor executor = Executors.newFixedThreadPool(2);
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever pool thread
     * finished; what 0 means success and 1 means error.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 0:
                    listener.onSuccess(data.getString("key"), data.getString("remoteUrl"), data.getString("localUrl"));
                    break;
                case 1:
                    listener.onError(data.getString("key"), data.getString("remoteUrl"), data.getString("errorInfo"));
                    break;
            }
        }
    };

    public AudioCache(Context context) {
        try {
            // One value per entry and a 300 MB cap (1024*1024*300 = 314,572,800 bytes), past which
            // least-recently used entries are evicted; if opening fails, diskCache stays null and
            // the public methods do nothing.
            diskCache = DiskLruCache.open(new File(context.getCacheDir(), "audio_cache"), 1, 1, 1024 * 1024 * 300);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    class DownloadTask2 implements Runnable {
        private final String key;
        private final String url;

        public DownloadTask2(String key, String url) {
            this.key = key;
            this.url = url;
        }

        @Override
        public void run() {
            InputStream is = null;
            OutputStream os = null;
            DiskLruCache.Editor edit = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setReadTimeout(5000);
                connection.setConnectTimeout(5000);
                connection.setDoInput(true);
                connection.connect();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = connection.getInputStream();
                    // The editor is opened only after a 200 response, so a failed request leaves
                    // the cache untouched.
                    edit = diskCache.edit(key);
                    os = edit.newOutputStream(0);
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                    os.flush();
                    edit.commit();
                    notifySuccess(key, url, edit.getString(0));
                } else {
                    // Any non-200 status, redirects included, reports the server's reason phrase
                    // and writes nothing to the cache.
                    notifyError(key, url, connection.getResponseMessage());
                }
            } catch (Exception e) {
                notifyError(key, url, e.getMessage());
                // Aborting discards a partial write so a half-downloaded body never becomes a
                // readable entry; edit is still null when the failure came before the editor was
                // opened.
                if (edit != null) {
                    edit.abortUnlessCommitted();
                }
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                // Runs after success and after failure alike, so the same key can be requested
                // again later.
                removePending(key);
            }
        }
    }

    private void removePending(String key) {
        synchronized (pendingUrls) {
            pendingUrls.remove(key);
        }
    }

    private void notifyError(String key, String remoteUrl, String errorInfo) {
        if (listener != null) {
            Message message = Message.obtain();
            message.what = 1;
            Bundle data = new Bundle();
            data.putString("key", key);
            data.putString("remoteUrl", remoteUrl);
            data.putString("errorInfo", errorInfo);
            handler.sendMessage(message);
        }
    }

    private void notifySuccess(String key, String remoteUrl, String localUrl) {
        if (listener != null) {
            Message message = Message.obtain();
            message.what = 0;
            Bundle data = new Bundle();
            data.putString("key", key);
            data.putString("remoteUrl", remoteUrl);
            data.putString("localUrl", localUrl);
            message.setData(data);
            handler.sendMessage(message);
        }
    }

    public void startDownload(String key, String url) {
        // Requests are dropped without notice when the cache did not open, the URL is empty, or it
        // does not start with "http" (which also admits https).
        if (diskCache == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            return;
        }
        synchronized (pendingUrls) {
            // Only the exact same URL for the same key is treated as a duplicate; a different URL
            // for that key replaces the map entry and starts a second task.
            if (url.equals(pendingUrls.get(key))) {
                return;
            }
            pendingUrls.put(key, url);
            Runnable task = new DownloadTask2(key, url);
            executor.execute(task);
        }
    }

    /**
     * Returns null when the cache is unavailable or holds no entry for the key; any exception from
     * the read is printed and also yields null.
     */
    public DiskLruCache.Snapshot getCacheEntry(String key) {
        if (diskCache != null) {
            try {
                return diskCache.get(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
