// Stand-in for the socialbase downloader SDK (outside code), written from its callers.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.service.DownloadServiceLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files over HTTP on worker threads: through the app's IDownloadHttpService when init
 * gave one, else OkHttp. The file is written as name.tmp and renamed when complete. A task's id is
 * its URL and save path, so the same download asked for twice is one task.
 */
public final class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private static final List<DownloadServiceLoader> SERVICE_LOADERS = new ArrayList<>();
    private static volatile DownloaderBuilder builder;

    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final ExecutorService defaultExecutor = Executors.newCachedThreadPool();
    private final OkHttpClient okHttpClient = new OkHttpClient();

    private Downloader() {
    }

    public static void init(DownloaderBuilder downloaderBuilder) {
        builder = downloaderBuilder;
    }

    public static void registerServiceLoader(DownloadServiceLoader loader) {
        synchronized (SERVICE_LOADERS) {
            SERVICE_LOADERS.add(loader);
        }
    }

    public static Downloader getInstance(Context context) {
        return INSTANCE;
    }

    public static DownloadTask with(Context context) {
        return new DownloadTask(INSTANCE);
    }

    public static int getDownloadId(String url, String savePath) {
        return (url + "|" + new File(savePath == null ? "" : savePath).getAbsolutePath()).hashCode();
    }

    public DownloadInfo getDownloadInfo(int id) {
        Task task = tasks.get(id);
        return task == null ? null : task.info;
    }

    public DownloadInfo getDownloadInfo(String url, String savePath) {
        return getDownloadInfo(getDownloadId(url, savePath));
    }

    /** Whether the task is waiting or running. */
    public boolean isDownloading(int id) {
        Task task = tasks.get(id);
        return task != null && (task.info.getStatus() == DownloadInfo.STATUS_PREPARE
                || task.info.getStatus() == DownloadInfo.STATUS_DOWNLOADING);
    }

    /** Whether a failed task can be started again. */
    public boolean canResume(int id) {
        Task task = tasks.get(id);
        return task != null && task.info.getStatus() == DownloadInfo.STATUS_FAILED;
    }

    /** Stops a running task and keeps it for resume, which starts it over. */
    public void pause(int id) {
        Task task = tasks.get(id);
        if (task != null && isDownloading(id)) {
            task.paused = true;
            task.canceled = true;
        }
    }

    public void resume(int id) {
        Task task = tasks.get(id);
        if (task != null && (canResume(id) || task.paused)) {
            task.paused = false;
            start(task);
        }
    }

    public void setMainThreadListener(int id, AbsDownloadListener listener) {
        Task task = tasks.get(id);
        if (task != null) {
            task.mainThreadListener = listener;
        }
    }

    /** Stops the task and removes its partial file; a finished file stays. */
    public void cancel(int id) {
        Task task = tasks.get(id);
        if (task != null) {
            task.canceled = true;
        }
    }

    public int download(DownloadTask request) {
        if (request.getUrl() == null || request.getUrl().isEmpty()) {
            return 0;
        }
        String name = request.getName();
        if (name == null || name.isEmpty()) {
            name = Uri.parse(request.getUrl()).getLastPathSegment();
            if (name == null || name.isEmpty()) {
                name = String.valueOf(request.getUrl().hashCode());
            }
        }
        int id = getDownloadId(request.getUrl(), request.getSavePath());
        Task running = tasks.get(id);
        if (running != null && isDownloading(id)) {
            running.mainThreadListener = request.getMainThreadListener();
            running.subThreadListener = request.getSubThreadListener();
            return id;
        }
        Task task = new Task(request, new DownloadInfo(id, request.getUrl(), name, request.getSavePath()));
        tasks.put(id, task);
        start(task);
        return id;
    }

    private void start(final Task task) {
        task.canceled = false;
        task.info.setStatus(DownloadInfo.STATUS_PREPARE);
        task.notify(Event.PREPARE, null);
        DownloaderBuilder config = builder;
        ExecutorService executor = config != null && config.ioThreadExecutorService != null
                ? config.ioThreadExecutorService : defaultExecutor;
        executor.execute(() -> run(task));
    }

    private void run(Task task) {
        List<String> urls = new ArrayList<>();
        urls.add(task.request.getUrl());
        urls.addAll(task.request.getBackupUrls());
        BaseException failure = null;
        for (int attempt = 0; attempt <= Math.max(0, task.request.getRetryCount()); attempt++) {
            try {
                fetch(task, urls.get(attempt % urls.size()));
                if (task.canceled) {
                    finishCanceled(task);
                } else {
                    task.info.setStatus(DownloadInfo.STATUS_SUCCESSED);
                    task.notify(Event.SUCCESSED, null);
                }
                return;
            } catch (BaseException e) {
                failure = e;
            } catch (IOException e) {
                failure = new BaseException(BaseException.ERROR_IO, e);
            }
            if (task.canceled) {
                finishCanceled(task);
                return;
            }
        }
        new File(task.info.getTargetFilePath() + ".tmp").delete();
        task.info.setStatus(DownloadInfo.STATUS_FAILED);
        task.notify(Event.FAILED, failure);
    }

    private void finishCanceled(Task task) {
        new File(task.info.getTargetFilePath() + ".tmp").delete();
        task.info.setStatus(DownloadInfo.STATUS_CANCELED);
        task.notify(task.paused ? Event.PAUSE : Event.CANCELED, null);
    }

    private void fetch(Task task, String url) throws IOException, BaseException {
        Connection connection = open(url, task.request.getExtraHeaders());
        try {
            int code = connection.code;
            if (code < 200 || code >= 300) {
                throw new BaseException(code, "HTTP " + code + " for " + url);
            }
            task.info.setMimeType(connection.mimeType);
            task.info.setTotalBytes(connection.length);
            task.info.setCurBytes(0);
            task.info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
            task.notify(Event.START, null);
            File dir = new File(task.info.getSavePath());
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot make " + dir);
            }
            File temp = new File(task.info.getTargetFilePath() + ".tmp");
            long lastReport = 0;
            try (InputStream in = connection.in; OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (task.canceled) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    task.info.setCurBytes(task.info.getCurBytes() + read);
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 100) {
                        lastReport = now;
                        task.notify(Event.PROGRESS, null);
                    }
                }
            }
            if (task.info.getTotalBytes() <= 0) {
                task.info.setTotalBytes(task.info.getCurBytes());
            }
            task.notify(Event.PROGRESS, null);
            File target = new File(task.info.getTargetFilePath());
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("Cannot move the download to " + target);
            }
        } finally {
            connection.close();
        }
    }

    private Connection open(String url, List<HttpHeader> headers) throws IOException {
        DownloaderBuilder config = builder;
        if (config != null && config.httpService != null) {
            final IDownloadHttpConnection connection = config.httpService.downloadWithConnection(0, url, headers);
            String length = connection.getResponseHeaderField("Content-Length");
            return new Connection(connection.getResponseCode(), connection.getResponseHeaderField("Content-Type"),
                    length == null ? -1 : Long.parseLong(length.trim()), connection.getInputStream(), connection::end);
        }
        Request.Builder request = new Request.Builder().url(url);
        for (HttpHeader header : headers) {
            if (header.getName() != null && header.getValue() != null) {
                request.addHeader(header.getName(), header.getValue());
            }
        }
        final Response response = okHttpClient.newCall(request.build()).execute();
        return new Connection(response.code(), response.header("Content-Type"), response.body().contentLength(),
                response.body().byteStream(), response::close);
    }

    private static final class Connection {
        final int code;
        final String mimeType;
        final long length;
        final InputStream in;
        final Runnable closer;

        Connection(int code, String mimeType, long length, InputStream in, Runnable closer) {
            this.code = code;
            this.mimeType = mimeType;
            this.length = length;
            this.in = in;
            this.closer = closer;
        }

        void close() {
            try {
                in.close();
            } catch (IOException ignored) {
                // already closed
            }
            closer.run();
        }
    }

    private enum Event {
        PREPARE, START, PROGRESS, PAUSE, SUCCESSED, FAILED, CANCELED
    }

    private static final class Task {
        final DownloadTask request;
        final DownloadInfo info;
        volatile AbsDownloadListener mainThreadListener;
        volatile AbsDownloadListener subThreadListener;
        volatile boolean canceled;
        volatile boolean paused;

        Task(DownloadTask request, DownloadInfo info) {
            this.request = request;
            this.info = info;
            this.mainThreadListener = request.getMainThreadListener();
            this.subThreadListener = request.getSubThreadListener();
        }

        void notify(Event event, BaseException e) {
            final AbsDownloadListener sub = subThreadListener;
            if (sub != null) {
                deliver(sub, event, e);
            }
            final AbsDownloadListener main = mainThreadListener;
            if (main != null) {
                Looper looper = Looper.getMainLooper();
                if (looper == null || looper.getThread() == Thread.currentThread()) {
                    deliver(main, event, e);
                } else {
                    new Handler(looper).post(() -> deliver(main, event, e));
                }
            }
        }

        private void deliver(AbsDownloadListener listener, Event event, BaseException e) {
            switch (event) {
                case PREPARE:
                    listener.onPrepare(info);
                    break;
                case START:
                    listener.onStart(info);
                    break;
                case PROGRESS:
                    listener.onProgress(info);
                    break;
                case PAUSE:
                    listener.onPause(info);
                    break;
                case SUCCESSED:
                    listener.onSuccessed(info);
                    break;
                case FAILED:
                    listener.onFailed(info, e);
                    break;
                default:
                    listener.onCanceled(info);
                    break;
            }
        }
    }
}
