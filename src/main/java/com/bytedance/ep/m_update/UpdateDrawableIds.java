/*
 * Exposes two drawable resource ids, taken from other modules' R classes, as constants.
 */
package com.bytedance.ep.m_update;

public final class UpdateDrawableIds {
    public static final int iconResId =
            com.bytedance.ep.baselayout.R.drawable.corner_bg;
    public static final int bannerResId =
            com.bytedance.ep.basekxlintbuzhou.R.drawable.bg_update_phone_head;
}
