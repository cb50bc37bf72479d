/*
 * Exposes the gallery's two send-button string ids: the plain one and the one with a count.
 */
package com.bytedance.ep.m_gallery;

import com.bytedance.ep.teacher.android.R;

/** The gallery's texts. */
public final class GalleryStrings {
    public static final int send = R.string.gallery_send;
    public static final int send_count = R.string.gallery_send_count;

    private GalleryStrings() {
    }
}
