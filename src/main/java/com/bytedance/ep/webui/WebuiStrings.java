package com.bytedance.ep.webui;

import com.bytedance.ep.web.R;

/**
 * Texts of the browser's download notes and error view.
 */
public final class WebuiStrings {
    public static final int downloadProgress = R.string.webui_download_progress;
    public static final int downloadStarted = R.string.webui_download_started;
    public static final int downloadFailed = R.string.webui_download_failed;
    public static final int downloadPaused = R.string.webui_download_paused;
    public static final int downloadCanceled = R.string.webui_download_canceled;
    public static final int downloadSucceeded = R.string.webui_download_succeeded;
    public static final int networkErrorText = R.string.webui_network_error;
    public static final int errorText = R.string.webui_page_error;

    private WebuiStrings() {
    }
}
