/*
 * Result callback for loading a doodle bitmap: either an id with a bitmap that may be null, or an
 * error.
 */
package com.edu.classroom.doodle.callback;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BitmapCallback {
    void onBitmapLoaded(@NotNull String id, @Nullable Bitmap bitmap);

    void onError(@Nullable Throwable error);
}
