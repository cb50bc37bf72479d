package com.bytedance.ep.shell.downloader;

import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService;

/**
 * Adds no members of its own; it only marks this class as an IDownloadHeadHttpService.
 */
public class DownloadNetworkHelper implements IDownloadHeadHttpService {
}
