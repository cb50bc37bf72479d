// Stand-in for the socialbase downloader SDK (outside code), written from its callers.
package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

/** Opens download connections through the app's own network stack. */
public interface IDownloadHttpService {
    IDownloadHttpConnection downloadWithConnection(int timeout, String url, List<HttpHeader> headers) throws IOException;
}
