package com.bytedance.ep.shell.downloader;

import com.ss.android.socialbase.downloader.network.h_2;

/**
 * Adds no members of its own; it only marks this class as an h_2.
 */
public class DownloadNetworkHelper implements h_2 {
}
