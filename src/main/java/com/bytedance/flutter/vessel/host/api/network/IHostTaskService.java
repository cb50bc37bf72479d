/*
 * Declares cancellation of running transfers, with an int id for downloads and a long id for
 * uploads.
 */
package com.bytedance.flutter.vessel.host.api.network;

/**
 * Running download and upload tasks, which can be cancelled by their id.
 */
public interface IHostTaskService {
    void cancelDownload(int downloadId);

    void cancelUpload(long taskId);
}
