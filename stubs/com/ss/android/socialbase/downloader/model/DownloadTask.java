// Stand-in for the socialbase downloader SDK (outside code), written from its callers.
package com.ss.android.socialbase.downloader.model;

import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;

import java.util.ArrayList;
import java.util.List;

/** One download being set up; download() starts it and returns its id. */
public class DownloadTask {
    private final Downloader downloader;
    private String url;
    private List<String> backupUrls = new ArrayList<>();
    private String name;
    private String savePath;
    private List<HttpHeader> extraHeaders = new ArrayList<>();
    private int retryCount;
    private AbsDownloadListener mainThreadListener;
    private AbsDownloadListener subThreadListener;

    public DownloadTask(Downloader downloader) {
        this.downloader = downloader;
    }

    public DownloadTask url(String url) {
        this.url = url;
        return this;
    }

    public DownloadTask backupUrls(List<String> backupUrls) {
        this.backupUrls = backupUrls == null ? new ArrayList<String>() : new ArrayList<>(backupUrls);
        return this;
    }

    /** The file name; the URL's last path segment when not set. */
    public DownloadTask name(String name) {
        this.name = name;
        return this;
    }

    public DownloadTask savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadTask extraHeaders(List<HttpHeader> extraHeaders) {
        this.extraHeaders = extraHeaders == null ? new ArrayList<HttpHeader>() : new ArrayList<>(extraHeaders);
        return this;
    }

    /** How many more times a failed download is tried, going through the backup URLs in turn. */
    public DownloadTask retryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** A listener whose methods run on the main thread. */
    public DownloadTask mainThreadListener(AbsDownloadListener listener) {
        this.mainThreadListener = listener;
        return this;
    }

    /** A listener whose methods run on the download's own thread. */
    public DownloadTask subThreadListener(AbsDownloadListener listener) {
        this.subThreadListener = listener;
        return this;
    }

    public int download() {
        return downloader.download(this);
    }

    public String getUrl() {
        return url;
    }

    public List<String> getBackupUrls() {
        return backupUrls;
    }

    public String getName() {
        return name;
    }

    public String getSavePath() {
        return savePath;
    }

    public List<HttpHeader> getExtraHeaders() {
        return extraHeaders;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public AbsDownloadListener getMainThreadListener() {
        return mainThreadListener;
    }

    public AbsDownloadListener getSubThreadListener() {
        return subThreadListener;
    }
}
