// Stand-in for the socialbase app downloader SDK (outside code), written from its callers.
package com.ss.android.socialbase.appdownloader.service;

import com.ss.android.socialbase.downloader.service.DownloadServiceLoader;

/** Registers the app downloader's services with the Downloader. */
public class AppDownloadServiceLoader extends DownloadServiceLoader {
}
