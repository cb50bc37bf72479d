// Stand-in for the TTVideoEngine video SDK (outside code): one download into the app's files: its state, bytes
// and error. resume queues it, suspend stops it where it is (a later resume goes on from there),
// invalidateAndCancel stops it and removes its file.
package com.ss.ttvideoengine.download;

import com.ss.ttvideoengine.utils.Error;

import java.io.File;

public abstract class DownloadTask {
    public static final int STATE_INIT = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_SUSPENDED = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_CANCELED = 5;

    final Downloader downloader;
    volatile int state = STATE_INIT;
    volatile long bytesReceived;
    volatile long bytesExpectedToReceive;
    volatile Error error;
    private String description;

    DownloadTask(Downloader downloader) {
        this.downloader = downloader;
    }

    abstract String key();

    File file() {
        return new File(downloader.directory(), Integer.toHexString(key().hashCode()) + ".mp4");
    }

    public int getState() {
        return state;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public long getBytesExpectedToReceive() {
        return bytesExpectedToReceive;
    }

    public Error getError() {
        return error;
    }

    public String getTaskDescription() {
        return description;
    }

    public void setTaskDescription(String description) {
        this.description = description;
    }

    /** The downloaded file, once the download is complete. */
    public String getAvailableLocalFilePath() {
        return state == STATE_COMPLETED ? file().getPath() : null;
    }

    public void resume() {
        downloader.resume(this);
    }

    public void suspend() {
        downloader.suspend(this);
    }

    public void invalidateAndCancel() {
        downloader.cancel(this);
    }
}
