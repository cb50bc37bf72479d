/*
 * Two dialog colour resource ids, exposed as public constants under these names.
 */
package com.bytedance.ep.res;

import com.bytedance.ep.teacher.android.R;

/** Colours of the shared UI kit's standard dialogs. */
public final class AppColors {
    public static final int item_divider = R.color.dialog_item_divider;
    public static final int cancel_text = R.color.dialog_cancel_text;

    private AppColors() {
    }
}
