// Stand-in for the socialbase downloader SDK (outside code), written from its callers.
package com.ss.android.socialbase.downloader.service;

/** Registers the downloader's services with it (see Downloader.registerServiceLoader). */
public class DownloadServiceLoader {
}
