/*
 * Re-exports the view ids the chooser code looks up, taken from this package's R, so no import is
 * needed. The names mix camelCase and snake_case exactly as the layouts declare them. Every
 * constant must name an id that some layout declares, or this class does not compile. Keeping the
 * ids in one class lets chooser code refer to them through ChooserIds instead of R.
 */
package com.bytedance.ep.m_chooser;

/**
 * The chooser's view ids.
 */
public final class ChooserIds {
    public static final int bottom_layout = R.id.bottom_layout;
    public static final int captionText = R.id.captionText;
    public static final int chooser_sdv_selected_image = R.id.chooser_sdv_selected_image;
    public static final int durationText = R.id.durationText;
    public static final int expandMore = R.id.expandMore;
    public static final int finishText = R.id.finishText;
    public static final int folderCheck = R.id.folderCheck;
    public static final int folderContainer = R.id.folderContainer;
    public static final int folderCount = R.id.folderCount;
    public static final int folderCover = R.id.folderCover;
    public static final int folderList = R.id.folderList;
    public static final int folderName = R.id.folderName;
    public static final int iv_preview_selected_mask = R.id.iv_preview_selected_mask;
    public static final int iv_select = R.id.iv_select;
    public static final int maskView = R.id.maskView;
    public static final int pagerTabIndicator = R.id.pagerTabIndicator;
    public static final int placeholderView = R.id.placeholderView;
    public static final int preview_title_layout = R.id.preview_title_layout;
    public static final int preview_view_pager = R.id.preview_view_pager;
    public static final int rv_selected_thumbnails = R.id.rv_selected_thumbnails;
    public static final int selectButton = R.id.selectButton;
    /**
     * selectIndex and tv_select_index are separate ids, so a view declared under one is not found
     * with the other.
     */
    public static final int selectIndex = R.id.selectIndex;
    public static final int select_layout = R.id.select_layout;
    public static final int selectedBadge = R.id.selectedBadge;
    public static final int selected_thumbnail_layout = R.id.selected_thumbnail_layout;
    public static final int sendContainer = R.id.sendContainer;
    public static final int sendText = R.id.sendText;
    public static final int thumbnailView = R.id.thumbnailView;
    public static final int titleLayout = R.id.titleLayout;
    public static final int titleLeftImage = R.id.titleLeftImage;
    public static final int titleText = R.id.titleText;
    public static final int titleWrapper = R.id.titleWrapper;
    public static final int tv_confirm = R.id.tv_confirm;
    public static final int tv_select_index = R.id.tv_select_index;
    public static final int tv_small_image_tip = R.id.tv_small_image_tip;
    public static final int typeIcon = R.id.typeIcon;
    public static final int videoIcon = R.id.videoIcon;
    public static final int viewPager = R.id.viewPager;
    public static final int mediaGrid = R.id.mediaGrid;
    public static final int emptyHint = R.id.emptyHint;
    public static final int permissionView = R.id.permissionView;
    public static final int chooserContent = R.id.chooserContent;

    private ChooserIds() {
    }
}
