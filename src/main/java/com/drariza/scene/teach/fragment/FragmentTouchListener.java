/*
 * Single callback that receives each touch MotionEvent; the argument may be null.
 */
package com.drariza.scene.teach.fragment;

import android.view.MotionEvent;

import org.jetbrains.annotations.Nullable;

public interface FragmentTouchListener {
    void dispatchTouchEvent(@Nullable MotionEvent ev);
}
