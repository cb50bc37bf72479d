// Stand-in for the socialbase downloader SDK (outside code), written from its callers.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

import java.util.concurrent.ExecutorService;

/** The downloader's setup, handed to Downloader.init. */
public class DownloaderBuilder {
    final Context context;
    IDownloadHttpService httpService;
    IDownloadHeadHttpService headHttpService;
    ExecutorService cpuThreadExecutorService;
    ExecutorService ioThreadExecutorService;
    boolean multiProcess;
    boolean independentProcess;
    IDownloadAppInfo appInfo;

    public DownloaderBuilder(Context context) {
        this.context = context;
    }

    public DownloaderBuilder httpService(IDownloadHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public DownloaderBuilder headHttpService(IDownloadHeadHttpService headHttpService) {
        this.headHttpService = headHttpService;
        return this;
    }

    public DownloaderBuilder cpuThreadExecutorService(ExecutorService executorService) {
        this.cpuThreadExecutorService = executorService;
        return this;
    }

    /** The threads downloads run on. */
    public DownloaderBuilder ioThreadExecutorService(ExecutorService executorService) {
        this.ioThreadExecutorService = executorService;
        return this;
    }

    /** Kept for the caller; the stand-in runs every download in the app's process. */
    public DownloaderBuilder multiProcess(boolean multiProcess) {
        this.multiProcess = multiProcess;
        return this;
    }

    /** Kept for the caller; the stand-in runs every download in the app's process. */
    public DownloaderBuilder independentProcess(boolean independentProcess) {
        this.independentProcess = independentProcess;
        return this;
    }

    public DownloaderBuilder appInfo(IDownloadAppInfo appInfo) {
        this.appInfo = appInfo;
        return this;
    }
}
