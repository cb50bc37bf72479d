// Stand-in for the socialbase downloader SDK (outside code), written from its callers.
package com.ss.android.socialbase.downloader.model;

import java.io.File;

/** The state of one download task; the listeners get it with each event. */
public class DownloadInfo {
    public static final int STATUS_PREPARE = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_SUCCESSED = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_CANCELED = 5;

    private final int id;
    private final String url;
    private final String name;
    private final String savePath;
    private volatile int status = STATUS_PREPARE;
    private volatile long curBytes;
    private volatile long totalBytes;
    private volatile String mimeType;

    public DownloadInfo(int id, String url, String name, String savePath) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.savePath = savePath;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getTargetFilePath() {
        return new File(savePath, name).getAbsolutePath();
    }

    public long getCurBytes() {
        return curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /** Percent done, 0 to 100; 0 while the size is unknown. */
    public int getDownloadProcess() {
        return totalBytes > 0 ? (int) (curBytes * 100 / totalBytes) : 0;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
