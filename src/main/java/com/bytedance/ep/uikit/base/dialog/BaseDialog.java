/*
 * Dialog subclass that adds nothing beyond the two platform constructors: one with the default
 * theme and one with a theme resource.
 */
package com.bytedance.ep.uikit.base.dialog;

import android.app.Dialog;
import android.content.Context;

/** The shared UI kit's dialog: a plain dialog in the given theme. */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
