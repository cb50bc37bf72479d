package com.bytedance.ep.m_chooser;

/**
 * The chooser's layouts.
 */
public final class ChooserLayouts {
    public static final int folderDialog = R.layout.chooser_folder_dialog;
    public static final int folderItem = R.layout.chooser_folder_item;
    public static final int mediaItem = R.layout.chooser_media_item;
    public static final int mediaFragment = R.layout.chooser_media_fragment;

    private ChooserLayouts() {
    }
}
