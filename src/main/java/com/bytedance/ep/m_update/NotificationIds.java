/*
 * Holds two unrelated sets of ints: four fixed ids, 1 to 4, and the update dialog's view ids from
 * this module's R class.
 */
package com.bytedance.ep.m_update;

/**
 * The update notifications' ids and the update dialog's view ids, gathered in one place.
 */
public final class NotificationIds {
    /**
     * The four values are distinct, so none can be mistaken for another when compared or used as a
     * key.
     */
    public static final int PROGRESS = 1;
    public static final int DOWNLOAD_FAILED = 2;
    public static final int INSTALL_READY = 3;
    public static final int UPDATE_AVAILABLE = 4;

    public static final int iconImage = R.id.update_icon;
    public static final int titleText = R.id.update_title;
    public static final int contentText = R.id.update_content;
    public static final int positiveButton = R.id.update_positive;
    public static final int negativeButton = R.id.update_negative;
    public static final int progressLayout = R.id.update_progress_layout;
    public static final int progressText = R.id.update_progress_text;
    public static final int progressBar = R.id.update_progress_bar;
}
