// Stand-in for the socialbase app downloader SDK (outside code), written from its callers.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;

/** An app (apk) download from a web page, handed to AppDownloader.addDownloadTask. */
public class AppTaskBuilder {
    final Context context;
    final String url;
    AbsDownloadListener mainThreadListener;
    String extra;

    public AppTaskBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public AppTaskBuilder mainThreadListener(AbsDownloadListener listener) {
        this.mainThreadListener = listener;
        return this;
    }

    /** A tag of the caller's kept with the task. */
    public AppTaskBuilder extra(String extra) {
        this.extra = extra;
        return this;
    }
}
