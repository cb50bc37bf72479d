package com.bytedance.ep.m_chooser;

/**
 * The chooser screen's and its preview's layouts.
 */
public final class LayoutRes2 {
    public static final int fragmentPublishChooser = R.layout.chooser_fragment_publish_chooser;
    public static final int select_image_preview_show = R.layout.select_image_preview_show;
    public static final int select_image_preview_show_header_item = R.layout.select_image_preview_show_header_item;

    private LayoutRes2() {
    }
}
