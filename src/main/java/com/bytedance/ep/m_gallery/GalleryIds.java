/*
 * Re-exports the gallery's view ids from the app's R class as constants, so gallery code looks
 * them up through this one class. Each constant holds exactly the matching R.id value.
 */
package com.bytedance.ep.m_gallery;

import com.bytedance.ep.teacher.android.R;

/** The gallery's view ids. */
public final class GalleryIds {
    public static final int view_pager = R.id.view_pager;
    public static final int close_btn = R.id.close_btn;
    public static final int page_index = R.id.page_index;
    public static final int tv_send = R.id.tv_send;
    public static final int gallery_image_view = R.id.gallery_image_view;
    public static final int gallery_gif_view = R.id.gallery_gif_view;
    public static final int gallery_tip_text = R.id.gallery_tip_text;
    public static final int gallery_download_btn = R.id.gallery_download_btn;
    public static final int gallery_bottom_bar = R.id.gallery_bottom_bar;
    public static final int gallery_bottom_view = R.id.gallery_bottom_view;
    /**
     * The remaining ids name the video controls and states: the play button, seek and progress
     * bars, time texts, start button, retry layout and loading view.
     */
    public static final int gallery_play_btn = R.id.gallery_play_btn;
    public static final int gallery_seek_bar = R.id.gallery_seek_bar;
    public static final int gallery_progress_bar = R.id.gallery_progress_bar;
    public static final int gallery_current_time = R.id.gallery_current_time;
    public static final int gallery_duration = R.id.gallery_duration;
    public static final int gallery_video_start_btn = R.id.gallery_video_start_btn;
    public static final int gallery_video_retry_layout = R.id.gallery_video_retry_layout;
    public static final int gallery_video_loading = R.id.gallery_video_loading;

    /**
     * Only static constants live here, so construction is blocked.
     */
    private GalleryIds() {
    }
}
