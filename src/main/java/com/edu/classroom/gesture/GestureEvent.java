package com.edu.classroom.gesture;

/**
 * Receives what the gesture detector sees in each frame: how many hands, and the action id of
 * the gesture they make.
 */
public interface GestureEvent {
    void onDetected(int handCount, int gestureType);
}
