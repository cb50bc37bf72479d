/*
 * Re-exports the chooser's drawable ids from this package's R. The arrows and the back icon come
 * in normal and Alt pairs, alongside enabled and disabled confirm backgrounds, two tab states, and
 * an image and a video type icon.
 */
package com.bytedance.ep.m_chooser;

/**
 * The chooser's icons.
 */
public final class ChooserIcons {
    public static final int arrowDown = R.drawable.chooser_arrow_down;
    public static final int arrowDownAlt = R.drawable.chooser_arrow_down_alt;
    public static final int arrowUp = R.drawable.chooser_arrow_up;
    public static final int arrowUpAlt = R.drawable.chooser_arrow_up_alt;
    public static final int backIcon = R.drawable.chooser_back_icon;
    public static final int backIconAlt = R.drawable.chooser_back_icon_alt;
    public static final int bg_confirm_disabled = R.drawable.bg_confirm_disabled;
    public static final int bg_confirm_enabled = R.drawable.bg_confirm_enabled;
    public static final int imageType = R.drawable.chooser_image_type;
    public static final int tabDisabled = R.drawable.chooser_tab_disabled;
    public static final int tabEnabled = R.drawable.chooser_tab_enabled;
    public static final int videoType = R.drawable.chooser_video_type;

    private ChooserIcons() {
    }
}
