/*
 * Re-exports dimension ids from the app's R, so shared dialog code can use them without importing
 * that R. The values are resource ids, not pixel sizes; read them through a Resources call to get
 * the size.
 */
package com.bytedance.ep.foundation;

import com.bytedance.ep.teacher.android.R;

/** Sizes of the shared base dialog. */
public final class DimenResources {
    public static final int dialog_horizontal_margin = R.dimen.shell_dialog_horizontal_margin;
    public static final int title_padding_top = R.dimen.shell_dialog_title_padding_top;
    public static final int title_padding_bottom = R.dimen.shell_dialog_title_padding_bottom;
    public static final int title_padding_bottom_with_message = R.dimen.shell_dialog_title_padding_bottom_with_message;
    public static final int title_padding_horizontal = R.dimen.shell_dialog_title_padding_horizontal;

    private DimenResources() {
    }
}
