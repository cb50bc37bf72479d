// Stand-in for the socialbase app downloader SDK (outside code), written from its callers.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.os.Environment;

import com.ss.android.socialbase.downloader.downloader.Downloader;

import java.io.File;

/** Downloads apks into the app's external Download folder through the Downloader. */
public final class AppDownloader {
    private static final AppDownloader INSTANCE = new AppDownloader();

    private AppDownloader() {
    }

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    /** The id the Downloader gives this URL's apk download. */
    public int getDownloadId(Context context, String url) {
        return Downloader.getDownloadId(url, savePath(context));
    }

    public int addDownloadTask(AppTaskBuilder task) {
        return Downloader.with(task.context)
                .url(task.url)
                .savePath(savePath(task.context))
                .mainThreadListener(task.mainThreadListener)
                .download();
    }

    private static String savePath(Context context) {
        File dir = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null && context != null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
