/*
 * Accepts a touch handler as a Kotlin Function2 that takes a View and a MotionEvent and returns
 * Unit.
 */
package com.drariza.scene.chat.callback;

import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public interface TouchListenerHolder {
    void setOnTouchListener(@NotNull Function2<? super View, ? super MotionEvent, Unit> listener);
}
