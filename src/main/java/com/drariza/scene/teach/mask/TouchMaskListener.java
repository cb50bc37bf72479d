/*
 * Single callback that takes a MotionEvent, which callers may pass as null.
 */
package com.drariza.scene.teach.mask;

import android.view.MotionEvent;

import org.jetbrains.annotations.Nullable;

public interface TouchMaskListener {
    void handleRootTouch(@Nullable MotionEvent ev);
}
