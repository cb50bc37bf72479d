// Stand-in for the socialbase downloader SDK (outside code), written from its callers.
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears a download's events; each method does nothing unless overridden. */
public abstract class AbsDownloadListener {
    public void onPrepare(DownloadInfo downloadInfo) {
    }

    public void onStart(DownloadInfo downloadInfo) {
    }

    public void onProgress(DownloadInfo downloadInfo) {
    }

    public void onPause(DownloadInfo downloadInfo) {
    }

    public void onSuccessed(DownloadInfo downloadInfo) {
    }

    public void onFailed(DownloadInfo downloadInfo, BaseException e) {
    }

    public void onCanceled(DownloadInfo downloadInfo) {
    }
}
