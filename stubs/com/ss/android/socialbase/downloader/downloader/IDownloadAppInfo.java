// Stand-in for the socialbase downloader SDK (outside code), written from its callers.
package com.ss.android.socialbase.downloader.downloader;

/** The app's identity, given to the downloader at init. */
public interface IDownloadAppInfo {
    String getAppId();

    int getUpdateVersionCode();

    String getDeviceId();
}
