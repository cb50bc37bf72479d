/*
 * Three string ids for dialog buttons. bottom_dialog_cancel points at the general cancel_text
 * string, not a dialog-specific one.
 */
package com.bytedance.ep.res;

import com.bytedance.ep.teacher.android.R;

/** Texts of the shared UI kit's standard dialogs. */
public final class ErrorStrings {
    public static final int default_positive_text = R.string.dialog_default_positive_text;
    public static final int default_negative_text = R.string.dialog_default_negative_text;
    public static final int bottom_dialog_cancel = R.string.cancel_text;

    private ErrorStrings() {
    }
}
