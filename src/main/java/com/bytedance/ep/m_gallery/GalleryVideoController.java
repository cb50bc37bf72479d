/*
 * Despite its name, this class holds only layout ids copied from the app's R class and has no
 * controller logic. It cannot be instantiated.
 */
package com.bytedance.ep.m_gallery;

import com.bytedance.ep.teacher.android.R;

/** The gallery's layouts: the screen, an image page, and a video's controller bar and layer. */
public final class GalleryVideoController {
    public static final int activity_gallery = R.layout.activity_gallery;
    public static final int gallery_image_page = R.layout.gallery_image_page;
    public static final int gallery_video_controller = R.layout.gallery_video_controller;
    public static final int gallery_video_layer = R.layout.gallery_video_layer;

    private GalleryVideoController() {
    }
}
