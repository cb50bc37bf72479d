package com.edu.classroom.gesture;

import com.edu.classroom.gesture.model.GestureRecord2;

import org.jetbrains.annotations.NotNull;

/**
 * The detector reports onMatchStart when a match begins, onMatchContinue while it lasts,
 * onMatchEnd when it ends, onNoMatch for other frames and onDetectStop when detection stops;
 * model updates arrive through onGestureModelUpdate.
 */
public interface LiveGestureListener {
  void onDetectStop();

  void onMatchEnd();

  void onMatchContinue();

  void onNoMatch();

  void onMatchStart();

  void onGestureModelUpdate(@NotNull GestureRecord2 gestureRecord2);
}
