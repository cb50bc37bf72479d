/*
 * Collects the gallery's drawable ids as constants in one class, so gallery code refers to them
 * here. The private constructor below stops instances.
 */
package com.bytedance.ep.m_gallery;

import com.bytedance.ep.teacher.android.R;

/** The gallery's drawables. */
public final class GalleryDrawables {
    public static final int gallery_icon_active = R.drawable.gallery_icon_active;
    public static final int gallery_icon_inactive = R.drawable.gallery_icon_inactive;
    public static final int gallery_shadow_bg = R.drawable.gallery_shadow_bg;
    public static final int gallery_tip_bg = R.drawable.gallery_tip_bg;

    private GalleryDrawables() {
    }
}
