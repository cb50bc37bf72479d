/*
 * Maps each of the update dialog's text roles to its string id in this module's R class, covering
 * the title, buttons, downloading and failure texts. The class holds only these constants.
 */
package com.bytedance.ep.m_update;

/**
 * String ids of the update dialog, gathered in one place.
 */
public final class UpdateStrings {
    public static final int defaultTitle = R.string.update_default_title;
    public static final int negativeText = R.string.update_later;
    public static final int positiveText = R.string.update_now;
    public static final int installText = R.string.update_install;
    public static final int downloadText = R.string.update_download;
    public static final int exitText = R.string.update_exit;
    public static final int downloadingTitle = R.string.update_downloading;
    public static final int backgroundText = R.string.update_background;
    public static final int failedTitle = R.string.update_failed;
    public static final int retryText = R.string.update_retry;
}
