/*
 * Public constants that alias uikit view ids for the content root, divider, title bar icons,
 * loading, load-more and refresh animations, error and tips views, and the snack bar parts.
 */
package com.bytedance.ep.res;

import com.bytedance.ep.teacher.android.R;

/** View ids of the shared UI kit's layouts. */
public final class ViewIds {
    public static final int contentRoot = R.id.uikit_content_root;
    public static final int divider = R.id.uikit_divider;
    public static final int error_button = R.id.uikit_error_button;
    public static final int error_image = R.id.uikit_error_image;
    public static final int extra_text = R.id.uikit_extra_text;
    public static final int left_icon_1 = R.id.uikit_left_icon_1;
    public static final int left_icon_2 = R.id.uikit_left_icon_2;
    public static final int load_more_lottie = R.id.uikit_load_more_lottie;
    public static final int load_more_text = R.id.uikit_load_more_text;
    public static final int loadingAnimation = R.id.uikit_loading_animation;
    public static final int loading_icon = R.id.uikit_loading_icon;
    public static final int loading_lottie = R.id.uikit_loading_lottie;
    public static final int messageText = R.id.uikit_message_text;
    public static final int refresh_lottie = R.id.uikit_refresh_lottie;
    public static final int right_icon_1 = R.id.uikit_right_icon_1;
    public static final int right_icon_2 = R.id.uikit_right_icon_2;
    public static final int snackBarContainer = R.id.uikit_snack_bar_container;
    public static final int snackBarIcon = R.id.uikit_snack_bar_icon;
    public static final int snackBarText = R.id.uikit_snack_bar_text;
    public static final int tips_text = R.id.uikit_tips_text;
    /**
     * This title is uikit_title, a different id from IdResources.title, which is dialog_title.
     */
    public static final int title = R.id.uikit_title;

    /**
     * Private so that no instance exists.
     */
    private ViewIds() {
    }
}
