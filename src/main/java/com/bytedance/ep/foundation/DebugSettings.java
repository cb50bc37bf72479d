/*
 * Holds dialog theme style ids. Both constants point to the same style, so the two dialog kinds
 * currently look alike.
 */
package com.bytedance.ep.foundation;

import com.bytedance.ep.teacher.android.R;

/** Themes of the shared dialogs. */
public final class DebugSettings {
    public static final int base_dialog_theme = R.style.ShellBaseDialog;
    public static final int progress_dialog_theme = R.style.ShellBaseDialog;

    private DebugSettings() {
    }
}
