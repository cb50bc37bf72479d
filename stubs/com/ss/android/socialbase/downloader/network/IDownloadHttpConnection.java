// Stand-in for the socialbase downloader SDK (outside code), written from its callers.
package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

/** One open download response. */
public interface IDownloadHttpConnection {
    String getResponseHeaderField(String name);

    /** Releases the connection after the body was read. */
    void end();

    InputStream getInputStream() throws IOException;

    void cancel();

    int getResponseCode() throws IOException;
}
