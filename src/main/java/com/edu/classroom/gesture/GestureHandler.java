/*
 * Takes GestureEvent values through onGesture, holds an optional listener that may be null, and
 * offers clear.
 */
package com.edu.classroom.gesture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface GestureHandler {
  void onGesture(@NotNull GestureEvent event);

  void setGestureListener(@Nullable GestureEvent listener);

  void clear();
}
