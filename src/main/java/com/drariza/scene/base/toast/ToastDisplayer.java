/*
 * Declares one method for showing a message string within a given Activity.
 */
package com.drariza.scene.base.toast;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface ToastDisplayer {
    
    void show(@NotNull Activity activity, @NotNull String message);
}
