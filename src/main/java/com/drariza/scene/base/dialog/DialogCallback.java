/*
 * Declares callbacks for a DialogDelegate being shown or dismissed; both accept null.
 */
package com.drariza.scene.base.dialog;

import org.jetbrains.annotations.Nullable;

public interface DialogCallback {

    void onShow(@Nullable DialogDelegate dialog);

    void onDismiss(@Nullable DialogDelegate dialog);
}
