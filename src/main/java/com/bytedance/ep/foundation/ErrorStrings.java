package com.bytedance.ep.foundation;

import com.bytedance.ep.teacher.android.R;

/** Texts of the shared progress dialog. */
public final class ErrorStrings {
    public static final int progress_message = R.string.dialog_progress_message;
    public static final int progress_reset_message = R.string.dialog_progress_reset_message;

    private ErrorStrings() {
    }
}
