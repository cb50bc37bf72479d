package com.bytedance.ep.webui;

import com.bytedance.ep.web.R;

/**
 * View ids of the browser layouts.
 */
public final class WebuiViewIds {
    public static final int webviewContainer = R.id.webui_webview_container;
    public static final int webContainerId = R.id.webui_webview_container;
    public static final int progressBar = R.id.webui_progress_bar;
    public static final int progressBarId = R.id.webui_progress_bar;
    public static final int customViewLayoutContainer = R.id.webui_custom_view_container;
    public static final int customViewLayout = R.id.webui_custom_view;
    public static final int toastText = R.id.webui_toast;
    public static final int btnShare = R.id.webui_btn_share;
    public static final int errorImageId = R.id.webui_error_image;
    public static final int tipTextId = R.id.webui_tip_text;

    private WebuiViewIds() {
    }
}
