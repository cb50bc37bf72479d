package com.edu.classroom.gesture;

import com.edu.classroom.gesture.model.GestureRecord2;

import org.jetbrains.annotations.NotNull;

/**
 * Lifecycle runs start, pause and resume, stop, then destroy; model updates arrive through
 * onGestureModelUpdate.
 */
public interface LiveGestureListener {
  void start();

  void pause();

  void resume();

  void stop();

  void destroy();

  void onGestureModelUpdate(@NotNull GestureRecord2 gestureRecord2);
}
