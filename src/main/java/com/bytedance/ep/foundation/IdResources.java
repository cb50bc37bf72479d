/*
 * Re-exports view ids from the app's R, so dialog code refers to them through one class. The first
 * group belongs to the base dialog layout; the second, after the nested comment, belongs to the
 * save progress dialog.
 */
package com.bytedance.ep.foundation;

import com.bytedance.ep.teacher.android.R;

/** View ids of the shared base dialog. */
public final class IdResources {
    /**
     * Each constant equals its R.id value, so findViewById with it returns a view only in a layout
     * that declares that id.
     */
    public static final int title_text = R.id.dialog_title_text;
    public static final int content_container = R.id.dialog_content_container;
    public static final int content_text = R.id.dialog_content_text;
    public static final int scroll_indicator = R.id.dialog_scroll_indicator;
    public static final int divider = R.id.dialog_divider;
    public static final int left_button = R.id.dialog_left_button;
    public static final int neutral_button = R.id.dialog_neutral_button;
    public static final int right_button = R.id.dialog_right_button;

    /** The save progress dialog's views. */
    public static final int progress_percent = R.id.progress_percent;
    public static final int progress_message = R.id.progress_message;
    public static final int cancel_icon = R.id.cancel_icon;
    public static final int success_icon = R.id.success_icon;
    public static final int lottie_icon = R.id.lottie_icon;
    public static final int save_progress_bar = R.id.save_progress_bar;

    private IdResources() {
    }
}
