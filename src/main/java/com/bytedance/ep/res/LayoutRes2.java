/*
 * Layout ids for the standard alert dialog, the bottom list dialog and that list's rows.
 */
package com.bytedance.ep.res;

import com.bytedance.ep.teacher.android.R;

/** Layouts of the shared UI kit's standard dialogs. */
public final class LayoutRes2 {
    public static final int standard_alert_dialog = R.layout.shell_standard_alert_dialog;
    public static final int standard_bottom_list_dialog = R.layout.shell_standard_bottom_list_dialog;
    public static final int bottom_list_item = R.layout.shell_bottom_list_item;

    private LayoutRes2() {
    }
}
