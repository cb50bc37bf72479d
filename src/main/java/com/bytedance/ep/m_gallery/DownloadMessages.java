/*
 * Holds the string ids for the gallery download's outcome messages (success, failure and no
 * network). The private constructor stops instances.
 */
package com.bytedance.ep.m_gallery;

import com.bytedance.ep.teacher.android.R;

/** What the gallery's download tells the user. */
public final class DownloadMessages {
    public static final int DOWNLOAD_SUCCESS = R.string.gallery_download_success;
    public static final int DOWNLOAD_FAILED = R.string.gallery_download_failed;
    public static final int NO_NETWORK = R.string.gallery_no_network;

    private DownloadMessages() {
    }
}
