/*
 * Six layout resource ids of the shell kit, covering the title bar, loading state, refresh header,
 * and loading and message dialogs, under these constant names.
 */
package com.bytedance.ep.res;

import com.bytedance.ep.teacher.android.R;

/** Layouts of the shared UI kit. */
public final class LayoutIds {
    public static final int title_bar = R.layout.shell_title_bar;
    public static final int layout_loading_state = R.layout.shell_loading_state;
    public static final int layout_refresh_header = R.layout.shell_refresh_header;
    public static final int dialog_loading_view = R.layout.shell_dialog_loading_view;
    public static final int loadingDialog = R.layout.shell_loading_dialog;
    public static final int messageDialog = R.layout.shell_message_dialog;

    private LayoutIds() {
    }
}
