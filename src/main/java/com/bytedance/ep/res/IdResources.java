/*
 * View id constants for the standard dialog layouts: title, content, the two buttons with their
 * divider, and the list view with its item text.
 */
package com.bytedance.ep.res;

import com.bytedance.ep.teacher.android.R;

/** View ids of the shared UI kit's standard dialogs. */
public final class IdResources {
    public static final int title = R.id.dialog_title;
    public static final int content = R.id.dialog_content;
    public static final int positive_button = R.id.dialog_positive_button;
    public static final int negative_button = R.id.dialog_negative_button;
    public static final int button_divider = R.id.dialog_button_divider;
    public static final int list_view = R.id.dialog_list_view;
    public static final int item_text = R.id.dialog_item_text;

    private IdResources() {
    }
}
