// Stand-in for the TTVideoEngine video SDK (outside code): told what the downloader's tasks do.
package com.ss.ttvideoengine.download;

import com.ss.ttvideoengine.utils.Error;

import java.util.List;

public interface IDownloaderListener {
    void downloaderStateChanged(Downloader downloader, DownloadTask task, int state);

    void downloaderWriteData(Downloader downloader, DownloadTask task, long bytesWritten, long timeMS);

    void downloaderDidResume(Downloader downloader, DownloadTask task, long fileOffset, long expectedTotalBytes);

    void downloaderDidComplete(Downloader downloader, DownloadTask task, Error error);

    void downloaderDidLoadAllTask(Downloader downloader, List<DownloadTask> allTasks, Error error);
}
