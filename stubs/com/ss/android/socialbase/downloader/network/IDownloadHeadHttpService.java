// Stand-in for the socialbase downloader SDK (outside code), written from its callers.
package com.ss.android.socialbase.downloader.network;

/** The app's service for HEAD requests before a download; the stand-in sends none. */
public interface IDownloadHeadHttpService {
}
