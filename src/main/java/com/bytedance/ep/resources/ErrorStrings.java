/*
 * Shares its simple name with com.bytedance.ep.res.ErrorStrings but lives in another package and
 * holds page list texts, so imports must pick the right one.
 */
package com.bytedance.ep.resources;

import com.bytedance.ep.teacher.android.R;

/** Texts of a page list's states. */
public final class ErrorStrings {
    public static final int emptyListText = R.string.page_list_empty;
    public static final int progress_message = R.string.progress_message;
    public static final int progress_reset_message = R.string.progress_reset_message;

    private ErrorStrings() {
    }
}
