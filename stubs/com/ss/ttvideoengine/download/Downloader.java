// Stand-in for the TTVideoEngine video SDK (outside code): the video downloader. Its tasks, one
// per key, download over HTTP (okhttp) into the app's files, a limited number at a time, going on
// from the bytes already on disk; it tells its listener each step. A task is known for the life
// of the process.
package com.ss.ttvideoengine.download;

import android.content.Context;
import android.os.StatFs;

import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.net.TTHTTPNetwork;
import com.ss.ttvideoengine.net.TTVNetClient;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.utils.Error;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private static final String DOMAIN = "kTTVideoErrorDomainDownload";

    private final OkHttpClient http = new OkHttpClient();
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    private final Map<DownloadTask, Future<?>> running = new HashMap<>();
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private IDownloaderListener listener;
    private long limitFreeDiskSize;
    private File directory;

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public IDownloaderListener getListener() {
        return listener;
    }

    public void setListener(IDownloaderListener listener) {
        this.listener = listener;
    }

    public synchronized void setMaxDownloadOperationCount(long count) {
        executor = Executors.newFixedThreadPool((int) Math.max(1, count));
    }

    public void setLimitFreeDiskSize(long bytes) {
        limitFreeDiskSize = bytes;
    }

    synchronized File directory() {
        return directory;
    }

    /** Reports every task known, after the folder they download to is set up. */
    public void loadAllTasks(Context context) {
        List<DownloadTask> all;
        synchronized (this) {
            directory = new File(context.getFilesDir(), "ttvideo_download");
            directory.mkdirs();
            all = new ArrayList<>(tasks.values());
        }
        if (listener != null) {
            listener.downloaderDidLoadAllTask(this, all, null);
        }
    }

    public synchronized DownloadURLTask urlTask(String[] urls, String key, String videoId) {
        DownloadTask task = tasks.get(key);
        if (!(task instanceof DownloadURLTask)) {
            task = new DownloadURLTask(this, urls, key, videoId);
            tasks.put(key, task);
        }
        return (DownloadURLTask) task;
    }

    public DownloadVidTask vidTask(VideoModel videoModel, Resolution resolution) {
        return vidTask(new DownloadVidTask(this, null, videoModel, resolution));
    }

    public DownloadVidTask vidTask(String videoId, Resolution resolution, boolean bytevc1, boolean dash, boolean https) {
        return vidTask(new DownloadVidTask(this, videoId, null, resolution));
    }

    private synchronized DownloadVidTask vidTask(DownloadVidTask task) {
        DownloadTask known = tasks.get(task.key());
        if (known instanceof DownloadVidTask) {
            return (DownloadVidTask) known;
        }
        tasks.put(task.key(), task);
        return task;
    }

    synchronized void resume(final DownloadTask task) {
        if (directory == null || running.containsKey(task) || task.state == DownloadTask.STATE_COMPLETED) {
            return;
        }
        changeState(task, DownloadTask.STATE_RUNNING);
        running.put(task, executor.submit(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        }));
    }

    synchronized void suspend(DownloadTask task) {
        Future<?> future = running.remove(task);
        if (future != null) {
            future.cancel(true);
            changeState(task, DownloadTask.STATE_SUSPENDED);
        }
    }

    synchronized void cancel(DownloadTask task) {
        Future<?> future = running.remove(task);
        if (future != null) {
            future.cancel(true);
        }
        tasks.remove(task.key());
        if (directory != null) {
            task.file().delete();
        }
        task.bytesReceived = 0;
        changeState(task, DownloadTask.STATE_CANCELED);
    }

    private void download(DownloadTask task) {
        Error error = null;
        try {
            String url = urlOf(task);
            File file = task.file();
            long offset = file.length();
            if (limitFreeDiskSize > 0 && new StatFs(file.getParent()).getAvailableBytes() < limitFreeDiskSize) {
                throw new IllegalStateException("not enough free disk space");
            }
            Request.Builder request = new Request.Builder().url(url);
            if (offset > 0) {
                request.header("Range", "bytes=" + offset + "-");
            }
            try (Response response = http.newCall(request.build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                boolean partial = response.code() == 206;
                long start = partial ? offset : 0;
                long length = response.body().contentLength();
                task.bytesExpectedToReceive = length < 0 ? -1 : start + length;
                task.bytesReceived = start;
                if (listener != null) {
                    listener.downloaderDidResume(this, task, start, task.bytesExpectedToReceive);
                }
                long began = System.currentTimeMillis();
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file, partial)) {
                    byte[] buffer = new byte[64 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        out.write(buffer, 0, read);
                        task.bytesReceived += read;
                        if (listener != null) {
                            listener.downloaderWriteData(this, task, read, System.currentTimeMillis() - began);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            error = new Error(DOMAIN, -1, String.valueOf(e.getMessage()));
        }
        synchronized (this) {
            if (running.remove(task) == null) {
                return;
            }
        }
        task.error = error;
        changeState(task, error == null ? DownloadTask.STATE_COMPLETED : DownloadTask.STATE_FAILED);
        if (listener != null) {
            listener.downloaderDidComplete(this, task, error);
        }
    }

    private String urlOf(DownloadTask task) throws Exception {
        if (task instanceof DownloadURLTask) {
            String[] urls = ((DownloadURLTask) task).getUrls();
            if (urls == null || urls.length == 0) {
                throw new IllegalStateException("no url");
            }
            return urls[0];
        }
        DownloadVidTask vidTask = (DownloadVidTask) task;
        if (vidTask.videoModel == null) {
            String api = vidTask.fetchListener == null ? null
                    : vidTask.fetchListener.apiString(new HashMap<String, String>(), vidTask.getVideoId(), vidTask.apiVersion);
            if (api == null || api.isEmpty()) {
                throw new IllegalStateException("no play api for " + vidTask.getVideoId());
            }
            vidTask.videoModel = fetch(vidTask.netClient != null ? vidTask.netClient : new TTHTTPNetwork(), api);
        }
        String[] urls = vidTask.videoModel.allVideoURLs(vidTask.getResolution());
        if (urls == null || urls.length == 0) {
            throw new IllegalStateException("no url for " + vidTask.getResolution());
        }
        return urls[0];
    }

    private static VideoModel fetch(TTVNetClient client, String url) throws Exception {
        final Object[] answer = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        client.startTask(url, new TTVNetClient.CompletionListener() {
            @Override
            public void onCompletion(JSONObject jsonObject, Error error) {
                answer[0] = jsonObject;
                answer[1] = error;
                done.countDown();
            }
        });
        done.await();
        if (answer[0] == null) {
            throw new IllegalStateException(String.valueOf(answer[1]));
        }
        VideoModel model = new VideoModel();
        model.extractFields((JSONObject) answer[0]);
        return model;
    }

    private void changeState(DownloadTask task, int state) {
        task.state = state;
        if (listener != null) {
            listener.downloaderStateChanged(this, task, state);
        }
    }
}
