/*
 * Re-exports resource ids for the chooser's backgrounds and text. Despite the class name, six of
 * the eight are colour ids and only folderDivider and placeholder are drawables, so read each one
 * with the matching Resources call.
 */
package com.bytedance.ep.m_chooser;

/**
 * The chooser's backgrounds, placeholder and text colours.
 */
public final class ChooserDrawables {
    public static final int folderBackgroundDark = R.color.folderBackgroundDark;
    public static final int folderBackgroundLight = R.color.folderBackgroundLight;
    public static final int folderDivider = R.drawable.chooser_folder_divider;
    public static final int placeholder = R.drawable.chooser_media_placeholder;
    public static final int tabNormalColor = R.color.tabNormalColor;
    public static final int tabSelectedColor = R.color.tabSelectedColor;
    public static final int titleTextColorAlt = R.color.titleTextColorAlt;
    public static final int title_background = R.color.title_background;

    private ChooserDrawables() {
    }
}
