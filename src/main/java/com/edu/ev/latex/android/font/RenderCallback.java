/*
 * Receives a render outcome: onError with a possibly null Throwable, or onSuccess with a possibly
 * null Bitmap.
 */
package com.edu.ev.latex.android.font;

import android.graphics.Bitmap;

import org.jetbrains.annotations.Nullable;

public interface RenderCallback {
    void onError(@Nullable Throwable e);
    void onSuccess(@Nullable Bitmap bitmap);
}
