/*
 * Re-exports two layout ids, for the base dialog and the save progress dialog, which are used to
 * inflate those dialogs.
 */
package com.bytedance.ep.foundation;

import com.bytedance.ep.teacher.android.R;

/** Layouts of the shared dialogs. */
public final class LayoutRes2 {
    public static final int dialog_base = R.layout.shell_dialog_base;
    public static final int dialog_save_progress = R.layout.save_progress_dialog;

    private LayoutRes2() {
    }
}
